/*
 * Scene and map metadata keyed by string, and both maps start empty. Each scene holds an inclusive
 * range of map ids that expandMapList turns into a list, plus the id of the next scene.
 */
package com.pelsavio;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

public class MapsConfig {

    public static class MapMeta {
        public int id;
        public String posKey;
        public int[] direction;
    }

    public static class SceneMeta {
        public int id;
        public String name;
        public int[] mapList;
        public int nextUnlockLaps;
        public int nextSceneId;
        public String scenesUrl;
        /**
         * Starts as a one-element array holding 0, not null.
         */
        public int[] offSet = new int[1];

        /**
         * mapList holds an inclusive range, not a list: [3, 6] expands to 3, 4, 5, 6.
         */
        public Array<Integer> expandMapList(){
            Array<Integer> result = new Array<>();
            // Needs at least two elements; a first value above last yields an empty array.
            int first = mapList[0];
            int last = mapList[1];
            for(int i = first; i <= last; i++){
                // Each int is boxed into an Integer for the libGDX Array.
                result.add(i);
            }
            return result;
        }
    }

    public ObjectMap<String, SceneMeta> scene;
    public ObjectMap<String, MapMeta> map;

    public MapsConfig() {
        scene = new ObjectMap<>();
        map = new ObjectMap<>();
    }

}
