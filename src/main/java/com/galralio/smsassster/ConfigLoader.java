package com.galralio.smsassster;

import com.braviria.JsonLoader;
import com.braviria.Loadable;
import com.pelsavio.DuihuanresConfig;
import com.pelsavio.GlobaalConfixag;
import com.pelsavio.MsaspsCsonfig;
import com.pelsavio.PiggyBankConfig;
import com.pelsavio.ReadwardzzConfigs;
import com.pelsavio.SslsostsMsacshsisneConfig;
import com.pelsavio.YamaxunConfig;

/**
 * Holds the config tables read from JSON files. Each field stays null until load() runs.
 */
public class ConfigLoader implements Loadable {

    public SslsostsMsacshsisneConfig slotConfig;
    public GlobaalConfixag globalConfig;
    public DuihuanresConfig duihuanConfig;
    public ReadwardzzConfigs rewardConfig;
    public PiggyBankConfig piggyBankConfig;
    public YamaxunConfig yamaxunConfig;
    public MsaspsCsonfig msaspsConfig;
    public final JsonLoader fileLoader;

    public ConfigLoader(MainGame app) {
        fileLoader = new JsonLoader();
    }

    @Override
    public void load() {
        globalConfig = fileLoader.load(GlobaalConfixag.class, (GlobaalConfixag) null, "QuanjuConfig.json");
        duihuanConfig = fileLoader.load(DuihuanresConfig.class, (DuihuanresConfig) null, "DuihuanConfig.json");
        slotConfig = fileLoader.load(SslsostsMsacshsisneConfig.class, (SslsostsMsacshsisneConfig) null, "SlotConfig.json");
        msaspsConfig = fileLoader.load(MsaspsCsonfig.class, (MsaspsCsonfig) null, "DituConfig.json");
        rewardConfig = (ReadwardzzConfigs) fileLoader.load(ReadwardzzConfigs.class, (ReadwardzzConfigs) null, "JiangliConfig.json");
        piggyBankConfig = (PiggyBankConfig) fileLoader.load(PiggyBankConfig.class, (PiggyBankConfig) null, "PiggyBank.json");
        yamaxunConfig = (YamaxunConfig) fileLoader.load(YamaxunConfig.class, (YamaxunConfig) null, "Yamaxun.json");
    }

    @Override
    public void dispose() {
    }
}
