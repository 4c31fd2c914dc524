/*
 * Holds Data records in a string-keyed map that the constructor creates empty. Each record keeps
 * ids, an order key, display text, two EventBuilder values, an icon and two long time values.
 */
package com.pelsavio;

import com.badlogic.gdx.utils.ObjectMap;
import com.braviria.EventBuilder;

public class DuihuanresData {

    public static class Data{
        public int id;
        public int type;
        public String orderKey;
        // 兑换物
        public String centerText;
        // 右侧奖励
        public EventBuilder rewardVal;
        public EventBuilder outVal;
        public String icon;
        public long createTime;
        public long okTime;
        public int collectValueType;
    }

    public ObjectMap<String, Data> outMap;
    public DuihuanresData() {
        outMap = new ObjectMap<>();
    }



}
