/*
 * Precomputes one colour per controller page from a gear definition, and sets the chosen page's
 * colour on a node when the page is written. The table is filled once in the constructor, so later
 * changes to the node's colour or to the definition do not reach it.
 */
package com.braviria;

class ColorGear extends Gear {

    /**
     * One colour int per page, indexed by page number.
     */
    int[] frames;

    ColorGear(GearDef def, SceneNode node) {
        super(def);
        // One entry per page; this.size comes from the superclass constructor.
        this.frames = new int[this.size];

        int color = 0;

        // Frames start from the configured default or, without one, from the node's current
        // colour; keyed values then override single frames.
        if (def.defaultValue != null)
            color = ((GearDef.IntValue) def.defaultValue).value;

        int i = 0;
        if (def.defaultValue != null) {
            while (i < this.frames.length) {
                this.frames[i] = color;
                i++;
            }
        } else {
            while (i < this.frames.length) {
                // Every page gets the node's colour as it is at construction time.
                this.frames[i] = node.getColor();
                i++;
            }
        }

        if (def.values != null) {
            int j = 0;

            // With three pages, indices {2, -1, 5} and values {A, B, C}, only frames[2] becomes A.
            // values must be at least as long as indices, and a repeated index keeps the later
            // value.
            while (j < def.indices.length) {
                i = def.indices[j];

                // Index -1 marks a key with no matching page, so it is skipped along with
                // out-of-range indices.
                if (i < this.frames.length && i != -1)
                    this.frames[i] = ((GearDef.IntValue) def.values[j]).value;

                j++;
            }
        }
    }

    @Override
    void writeIndexed(SceneNode node, SceneNode container, int page, boolean asAnimator) {
        this.index = page;
        // page must be within frames; it is also stored as the current index.
        node.setColor(this.frames[page]);
    }
}
