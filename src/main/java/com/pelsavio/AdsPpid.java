/*
 * Lists ad placements, each pairing a short tag with a numeric position id. Constants built with
 * only a tag take the shared video position id; the others give their id explicitly.
 */
package com.pelsavio;

public enum AdsPpid {

    Video_Slot_OnceMore("ji_4"),
    Video_Gold_Multiple("ji_1"),
    Video_Money_Multiple("ji_2"),
    Video_Slot_Multiple("ji_3"),
    Video_Gain_Dice("ji_5"),
    Video_Gain_Step("ji_6"),
    Video_Real_LuckyPackage("ji_7"),
    Video_Real_Bubble("ji_8"),
    Video_Real_Spin("ji_9"),
    Video_PiggyBank("ji_10"),

    FullAd_Gold_Claim("fl_1", 2001),
    FullAd_Money_Claim("fl_2", 2001),
    FullAd_Slot_Claim("fl_3", 2001),
    FullAd_Mystery_Claim("fl_4", 2001),
    FullAd_Mstery_SwChip("fl_5", 2001),
    FullAd_PiggyBank_Claim("fl_6", 2001),

    OPEN_AD("fl_0", 1001),
    ;

    public String tag;

    public int positionId;
    /**
     * As a compile-time constant, this can be read inside the enum constructor, which Java forbids
     * for other static fields.
     */
    public static final int COM_VIDEO_POSITION_ID = 1010;

    AdsPpid(String tag) {
        this.tag = tag;
        this.positionId = COM_VIDEO_POSITION_ID;
    }

    AdsPpid(String tag, int positionId){
        this.tag = tag;
        this.positionId = positionId;
    }
}
