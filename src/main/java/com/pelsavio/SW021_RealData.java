/*
 * Holds player state for prizes, bubbles, spins and a lucky package. The constructor creates the
 * three collections empty, starts spinRoundCount at 1, marks a new spin day and sets
 * specialWeightPrizeId to -1.
 */
package com.pelsavio;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;

public class SW021_RealData {

	public static class BubblePrize{
		public int prizeId;
	}

	public static class SpinPrize{
		public int prizeId;
		public String type;
		public boolean isClaimed;
	}

	public IntMap<Float> prizeList;
	public IntMap<BubblePrize> bubbleList;
	public Array<SpinPrize> spinList;
	public long spinRefreshTime;
	public boolean allowClickRefresh;
	public boolean hasObtainedSpinReward;
	public int spinRoundCount;
	public boolean isSpinNewDay;
	public long luckyPackageCd;
	public int luckyPackageRewardCount;

	public SW021_RealData(){
		// This assignment sits above the field's declaration, which is legal because field
		// initialisers run before the constructor body and this field has no initialiser.
		specialWeightPrizeId = -1;
		prizeList = new IntMap<>();
		bubbleList = new IntMap<>();
		spinList = new Array<>();
		spinRoundCount = 1;
		isSpinNewDay = true;
	}

	public int roundCount;
	public int specialWeightPrizeId;
	public long startTime;
	public long endTime;
}
