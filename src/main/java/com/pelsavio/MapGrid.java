/*
 * Builds a fixed 10 by 10 board of 185 by 102 cells. Each cell is placed by SlotLayout.position
 * from its column, row and column parity, and the cells are stored in a map keyed by "xi-yi". Each
 * cell also gets a 1-based index, an inset rectangle and a drawing order. initMap must run before
 * map is read, because the field starts null.
 */
package com.pelsavio;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ObjectMap;

import unnamed.SlotLayout;

public class MapGrid {

    public static class Map {
        public int index;
        public int type;
        public Vector2 pos;
        public float w, h;
        public int xi, yi;
        public boolean isOpen;
        public boolean isXiEven;
        public Rectangle curRect;
        public int order;

        public Map(){
        }

        /**
         * For the 102-high cells built below this is pos.y + 76.5.
         */
        public float getLabelY(){
            return pos.y + h * 0.75f;
        }

        public void updateRect(float paddingW, float paddingH){
            // This makes a new Rectangle on every call, so a caller holding the old one keeps the
            // old bounds. Padding larger than half the cell size gives a negative width or height.
            curRect = new Rectangle(pos.x + paddingW, pos.y + paddingH, w - paddingW * 2, h - paddingH * 2);
        }

        public String getKey(){
            return xi + "-" + yi;
        }

        public float getCenterX() {
            // For the cells built here this is pos.x + 92.5.
            return pos.x + w * 0.5f;
        }
    }

    public ObjectMap<String, Map> map;

    public void initMap(){
        // This replaces the whole map, so Map instances from an earlier call are no longer
        // reachable through it.
        map = buildCells();
    }

    /**
     * Builds 100 cells, 10 by 10, keyed "xi-yi", so xi 3 and yi 7 is "3-7".
     */
    public ObjectMap<String, Map> buildCells() {
        ObjectMap<String, Map> result = new ObjectMap<>();
        int[][] values = new int[10][10];
        int index = 0;
        for(int i = 0; i < values.length; i++){
            for(int j = 0; j < values[i].length; j++) {
                Map map = new Map();
                // Incremented first, so index runs 1 to 100 in xi-major order: (0,0) is 1, (9,9)
                // is 100.
                index ++;
                map.w = 185;
                map.h = 102;
                // Columns xi 0, 2, 4, 6 and 8 are even, and the parity feeds both the position and
                // the order.
                map.isXiEven = i % 2 == 0;
                map.index = index;
                map.pos = SlotLayout.position(i, j, map.isXiEven);
                map.xi = i;
                map.yi = j;
                // With the 185 by 102 cell this leaves an 85 by 62 rect offset 50, 20 from pos.
                map.updateRect(50, 20);
                // For yi 4, order is 42 when xi is even and 41 when odd.
                map.order = map.isXiEven ? j * 10 + 2 : j * 10 + 1;
                result.put(map.getKey(), map);
            }
        }
        return result;
    }

}
