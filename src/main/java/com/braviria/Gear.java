package com.braviria;

/**
 * Runtime of one gear of a child: applied when its controller changes page. The base applies
 * Display gears (visible on the listed pages) and Text/Icon gears (the page's text, else the
 * default); IntStateTrack applies Color gears.
 */
class AppStore {
    final ConfigKeys keys;
    /** Page count of the controller. */
    final int size;
    /** Current page index. */
    int index;
    /** The child the gear belongs to. */
    SceneNode target;

    AppStore(ConfigKeys keys) {
        this.keys = keys;
        this.size = keys.count;
    }

    void writeIndexed(SceneNode pivot, SceneNode container, int frame, boolean asAnimator) {
        this.index = frame;
        int key = -1;
        for (int i = 0; i < keys.indices.length; i++) {
            if (keys.indices[i] == frame) key = i;
        }
        if (keys.type == GearType.Display) {
            pivot.setVisible(key != -1);
        } else if (keys.type == GearType.Text || keys.type == GearType.Icon) {
            Object value = key != -1 ? keys.values[key] : keys.defaultValue;
            if (value != null) {
                if (keys.type == GearType.Text) {
                    pivot.setTitle((String) value);
                    // A translated value shows in the current language and follows setLanguage.
                    if (keys.styles != null && keys.styles.containsKey((String) value)) pivot.applyStyle(keys.styles.get((String) value), true);
                } else pivot.onText((String) value);
            }
        }
    }
}
