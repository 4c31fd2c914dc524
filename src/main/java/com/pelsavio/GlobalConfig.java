/*
 * Holds a map of string tips keyed by string.
 */
package com.pelsavio;

import com.badlogic.gdx.utils.ObjectMap;

public class GlobalConfig {
    public ObjectMap<String, String> tipsMap;

    /**
     * tipsMap starts empty, so lookups before loading return null.
     */
    public GlobalConfig() {
        tipsMap = new ObjectMap<>();
    }

}
