/*
 * Holds a gear's definition and the page it was last set to. writeIndexed matches a page index to
 * the definition's keyed entry and applies it to the node.
 */
package com.braviria;

/**
 * Runtime of one gear of a child: applied when its controller changes page. The base applies
 * Display gears (visible on the listed pages) and Text/Icon gears (the page's text, else the
 * default); ColorGear applies Color gears.
 */
class Gear {
    final GearDef def;
    /** Page count of the controller. */
    final int size;
    /** Current page index. */
    int index;
    /** The child the gear belongs to. */
    SceneNode target;

    Gear(GearDef def) {
        this.def = def;
        // The value is copied at construction, so the definition's page count must already be
        // filled in when the gear is created.
        this.size = def.count;
    }

    void writeIndexed(SceneNode node, SceneNode container, int page, boolean asAnimator) {
        this.index = page;
        int key = -1;
        // The loop does not stop at a match, so if a page is listed twice the last entry wins.
        for (int i = 0; i < def.indices.length; i++) {
            if (def.indices[i] == page) key = i;
        }
        if (def.type == GearType.Display) {
            node.setVisible(key != -1);
        } else if (def.type == GearType.Text || def.type == GearType.Icon) {
            Object value = key != -1 ? def.values[key] : def.defaultValue;
            // A null value, whether keyed or default, leaves the node's title or icon as it was.
            if (value != null) {
                if (def.type == GearType.Text) {
                    node.setTitle((String) value);
                    // A translated value shows in the current language and follows setLanguage.
                    if (def.styles != null && def.styles.containsKey((String) value)) node.applyStyle(def.styles.get((String) value), true);
                } else node.setIcon((String) value);
            }
        }
    }
}
