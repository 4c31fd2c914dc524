/*
 * Persisted player progress: dice, currencies, map and scene position, guide state, lifetime
 * counters and piggy-bank state. Every field is public and mutable, and the constructor sets the
 * defaults for a new player.
 */
package com.pelsavio;

import com.badlogic.gdx.utils.IntArray;
import com.braviria.EventBuilder;

public class GameData {

	/**
	 * These five fields are not set in the constructor, so a new record starts with each of them
	 * at 0.
	 */
	public long diceTime;
	public int finishRoundDuration;
	public int curMapRingsCount;
	public int curMapId;
	public int sceneId;

	/**
	 * New records start at version 150 with 50 dice, and every IntArray starts empty rather than
	 * null.
	 */
	public GameData(){
		version = 150;
		openCount = 0;
		todayOpenCount = 0;
		mapRewardList = new IntArray();
        rewardedListId = new IntArray();
		diceCount = 50;
		unlockScenes = new IntArray();
		// gold and cashCoin are both built from the same starting value, 0.
		gold = new EventBuilder(0);
		cashCoin = new EventBuilder(0);
		guideStep = 0;
		finishGuideIds = new IntArray();
		// Starts as five '0' characters.
		evaluateGuide = "00000";
		allowShowSign = true;
        piggyBankClaimTimes = 0;
        // piggyBankRewardCount, below, is not set here and starts at 0.
        piggyBankReward = 0L;
	}

	public int version;
	// 总共打开使用的次数
	public int openCount;
	public int todayOpenCount;
	public int mapRewardRandomCount;
	public IntArray mapRewardList;
	public IntArray rewardedListId;
	public int totalRoundCount;
	public int diceCount;
	public IntArray unlockScenes;
	public EventBuilder gold;
	public EventBuilder cashCoin;
	public int guideStep;
	public IntArray finishGuideIds;
	public String evaluateGuide;
	public boolean allowShowSign;
	public int claimGoldMoneyCount;
	public int guideLinkId;
	public int throwDiceTotal;
	public int pickMoneyTotal;
	public int pickGoldTotal;

    /**
     * piggyBankType and piggyBankTarget are not set in the constructor and start at 0, while
     * PiggyBankData.type starts at 1.
     */
    public int piggyBankType;
    public int piggyBankTarget;
    public int piggyBankClaimTimes;
    public long piggyBankReward;
	public int piggyBankRewardCount;
}
