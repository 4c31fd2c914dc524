/*
 * Reads the game's JSON configuration files into public typed fields through a single JsonLoader.
 * Every field stays null until load runs, and PlayerCore.getTipForCode reads globalConfig, so load
 * has to happen before such lookups. dispose releases nothing.
 */
package com.galralio.smsassster;

import com.braviria.JsonLoader;
import com.braviria.Loadable;
import com.pelsavio.DuihuanresConfig;
import com.pelsavio.GlobalConfig;
import com.pelsavio.MapsConfig;
import com.pelsavio.PiggyBankConfig;
import com.pelsavio.RewardConfigs;
import com.pelsavio.SlotMachineConfig;
import com.pelsavio.YamaxunConfig;

public class ConfigLoader implements Loadable {

    public SlotMachineConfig slotConfig;
    public GlobalConfig globalConfig;
    public DuihuanresConfig duihuanConfig;
    public RewardConfigs rewardConfig;
    public PiggyBankConfig piggyBankConfig;
    public YamaxunConfig yamaxunConfig;
    public MapsConfig mapsConfig;
    public final JsonLoader fileLoader;

    public ConfigLoader(MainGame app) {
        fileLoader = new JsonLoader();
    }

    @Override
    public void load() {
        globalConfig = fileLoader.load(GlobalConfig.class, null, "QuanjuConfig.json");
        duihuanConfig = fileLoader.load(DuihuanresConfig.class, null, "DuihuanConfig.json");
        slotConfig = fileLoader.load(SlotMachineConfig.class, null, "SlotConfig.json");
        mapsConfig = fileLoader.load(MapsConfig.class, null, "DituConfig.json");
        rewardConfig = fileLoader.load(RewardConfigs.class, null, "JiangliConfig.json");
        piggyBankConfig = fileLoader.load(PiggyBankConfig.class, null, "PiggyBank.json");
        yamaxunConfig = fileLoader.load(YamaxunConfig.class, null, "Yamaxun.json");
    }

    @Override
    public void dispose() {
    }
}
