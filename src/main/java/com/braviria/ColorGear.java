package com.braviria;

class IntStateTrack extends AppStore {

    int[] frames;

    IntStateTrack(ConfigKeys configKeys, SceneNode state) {
        super(configKeys);
        // One entry per frame; this.size comes from the superclass constructor.
        this.frames = new int[this.size];

        int color = 0;

        // Frames start from the configured default or, without one, from the node's current
        // colour; keyed values then override single frames.
        if (configKeys.defaultValue != null)
            color = ((ConfigKeys.IntValue) configKeys.defaultValue).value;

        int i = 0;
        if (configKeys.defaultValue != null) {
            while (i < this.frames.length) {
                this.frames[i] = color;
                i++;
            }
        } else {
            while (i < this.frames.length) {
                this.frames[i] = state.getColor();
                i++;
            }
        }

        if (configKeys.values != null) {
            int j = 0;

            while (j < configKeys.indices.length) {
                i = configKeys.indices[j];

                // Index -1 marks a key with no matching frame, so it is skipped along with
                // out-of-range indices.
                if (i < this.frames.length && i != -1)
                    this.frames[i] = ((ConfigKeys.IntValue) configKeys.values[j]).value;

                j++;
            }
        }
    }

    @Override
    void writeIndexed(SceneNode pivot, SceneNode container, int frame, boolean asAnimator) {
        this.index = frame;
        // frame must be within frames; it is also stored as the current index.
        pivot.setColor(this.frames[frame]);
    }
}
