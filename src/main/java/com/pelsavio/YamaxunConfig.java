/*
 * Holds a list of weight-and-card-count items and a list of Integer counts, both created empty.
 */
package com.pelsavio;

import com.badlogic.gdx.utils.Array;

public class YamaxunConfig {

	public static class YamaxunItem {
		public int[] weight;
		public long cardCount;
	}

	public Array<YamaxunItem> weights;

	public Array<Integer> countList;

	public YamaxunConfig() {
		weights = new Array<>();
		countList = new Array<>();
	}
}
