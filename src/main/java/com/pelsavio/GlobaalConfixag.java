package com.pelsavio;

import com.badlogic.gdx.utils.ObjectMap;

public class GlobaalConfixag {
    public ObjectMap<String, String> tipsMap;

    /**
     * tipsMap starts empty, so lookups before loading return null.
     */
    public GlobaalConfixag() {
        tipsMap = new ObjectMap<>();
    }

}
