package com.braviria;

/**
 * Runtime of one gear of a child: applied when its controller changes page. The base applies
 * Display gears (visible on the listed pages) and Text/Icon gears (the page's text, else the
 * default); ColorGear applies Color gears.
 */
class Gear {
    final GearDef keys;
    /** Page count of the controller. */
    final int size;
    /** Current page index. */
    int index;
    /** The child the gear belongs to. */
    SceneNode target;

    Gear(GearDef keys) {
        this.keys = keys;
        this.size = keys.count;
    }

    void writeIndexed(SceneNode node, SceneNode container, int page, boolean asAnimator) {
        this.index = page;
        int key = -1;
        for (int i = 0; i < keys.indices.length; i++) {
            if (keys.indices[i] == page) key = i;
        }
        if (keys.type == GearType.Display) {
            node.setVisible(key != -1);
        } else if (keys.type == GearType.Text || keys.type == GearType.Icon) {
            Object value = key != -1 ? keys.values[key] : keys.defaultValue;
            if (value != null) {
                if (keys.type == GearType.Text) {
                    node.setTitle((String) value);
                    // A translated value shows in the current language and follows setLanguage.
                    if (keys.styles != null && keys.styles.containsKey((String) value)) node.applyStyle(keys.styles.get((String) value), true);
                } else node.onText((String) value);
            }
        }
    }
}
