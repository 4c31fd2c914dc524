/*
 * Holds item metadata in two string-keyed maps of ItemMeta, config100 and config150. The
 * constructor creates both empty, so a fresh instance has no null map.
 */
package com.pelsavio;

import com.badlogic.gdx.utils.ObjectMap;

public class DuihuanresConfig {

    public static class ItemMeta{
        public int id;
        public String title;
        public String cardStr;
        public int rewardType;
        public int rewardVal;
        public int collectType;
        public int collectVal;
        public int collectValueType;
    }

    public ObjectMap<String, ItemMeta> config100;

    public ObjectMap<String, ItemMeta> config150;

    public DuihuanresConfig() {
        config100 = new ObjectMap<>();
        config150 = new ObjectMap<>();
    }

}
