/*
 * Persisted ad counters: per-key play, daily, round and total counts in string-keyed maps, the
 * daily and total completed-video counts, and interstitial trigger rules keyed by int.
 */
package com.pelsavio;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;

public class AdsData {

    /**
     * A new trigger starts with every field at zero.
     */
    public static class FullAdTrigger{
        //当前完成total次广告总数量达到多少次时触发
        public int total = 0;
        //当前完成的对应广告数量达到多少次时触发
        public int roundCount = 0;
        //距离上一次展示之后每隔几次触发
        public int interval = 0;

        @Override
        public String toString() {
            // The label says intervals, in the plural, although the field is named interval.
            return "total:"+total+", roundCount:"+roundCount+", intervals:"+interval;
        }
    }

    /**
     * Every map starts empty rather than null, but get on a missing key returns a null Integer, so
     * unboxing it directly throws.
     */
    public AdsData() {
        playCount = new ObjectMap<>();
	    dailyPlayCount = new ObjectMap<>();
        roundOpenCount = new ObjectMap<>();
        totalCount = new ObjectMap<>();
        // IntMap uses primitive int keys, unlike the string maps with boxed Integer values.
        fullAdTriggers = new IntMap<>();
    }
    //视频广告次数
    public ObjectMap<String, Integer> playCount;
	// 每日视频广告展示次数
	public ObjectMap<String, Integer> dailyPlayCount;
    // 每一轮触发广告的记录
    public ObjectMap<String, Integer> roundOpenCount;
    // 总次数记录
    public ObjectMap<String, Integer> totalCount;

    /**
     * Both counters start at zero on a new instance.
     */
    public int dailyVideoFinishCount;
    public int totalVideoFinishCount;
    //插屏广告触发条件
    public IntMap<FullAdTrigger> fullAdTriggers;
}
