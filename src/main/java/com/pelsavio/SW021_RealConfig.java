/*
 * Holds spin and prize settings: spin weights, progress-keyed weight items and prizes keyed by int
 * id.
 */
package com.pelsavio;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;

public class SW021_RealConfig {

	public static class WeightItem {
		public float progress;
		public int[] weight;
	}

	public final float[] countList = new float[]{ 1f,0.5f, 0.2f, 0.1f, 0.01f};

	/**
	 * Repeats countList as text, so changing one without the other leaves them disagreeing.
	 */
	public final String countListStr = "[1, 0.5, 0.2, 0.1, 0.01]";

	public static class PrizeItem {
		public String name;
		public String cnName;
		public int id;
		public int target;
		public int[] weight;
		/**
		 * Each PrizeItem gets its own new array of these three ascending values unless it is
		 * replaced.
		 */
		public float[] progressList = new float[]{0.89f, 0.93f, 0.99f};
		public String icon;
		public String chipIcon;
		public int iconCount;
		public int basicWeight;
	}

	public static class SpinWeights{
		public int lowValue;
		public int dice;
		public int highValue;
		public int random;
	}

	public SpinWeights spinWeights;
	public Array<WeightItem> countWeights;
	public IntMap<PrizeItem> rewards;

}
