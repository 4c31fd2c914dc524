/*
 * Keeps a list of persisted data tables and moves each one between its in-memory data and the
 * DataLoader. registerTables configures the serializer and registers every table, then readTables
 * loads them. A table with its dirty flag set is written back by autoSaveTick, one table per call
 * once it has waited its interval, or by saveDirtyTables, which writes every dirty table at once.
 */
package com.galralio.smsassster;

import com.badlogic.gdx.utils.Array;
import com.braviria.UiUtils;
import com.pelsavio.AdsData;
import com.pelsavio.DailySignData;
import com.pelsavio.DuihuanresData;
import com.pelsavio.ItemManagerData;
import com.pelsavio.PiggyBankData;
import com.pelsavio.ShareInviteData;
import com.pelsavio.SlotMachineData;
import com.pelsavio.GameData;

public class GameDataRegistry
{
    public SavedTable gameData;
    public SavedTable adData;
    public SavedTable redeemData;
    public SavedTable slotMachineData;
    public SavedTable itemData;
    public SavedTable dailySignData;
    public DataLoader serializer =new DataLoader();
    public SavedTable shareInviteData;
    public SavedTable piggyBankData;

    private String keyPrefix = "RollingDice";
    /**
     * Registration order is also the order in which tables are read and checked for saving.
     */
    private Array<SavedTable> tables = new Array<>(SavedTable.class);



    void registerTables(PlayerCore gameManager)
    {
        // The serializer is configured before any table is registered or read.
        serializer.configure(gameManager.configs.yamaxunConfig);
        gameData=registerTable("GameData", GameData.class);
        adData=registerTable("AdData", AdsData.class);
        redeemData=registerTable("Redeem", DuihuanresData.class);
        slotMachineData=registerTable("SlotMachine", SlotMachineData.class);
        itemData = registerTable("ItemManager", ItemManagerData.class);
        dailySignData = registerTable("DailySign", DailySignData.class);
        shareInviteData=registerTable("ShareInviteData", ShareInviteData.class);
        piggyBankData = registerTable("PiggyBankData",PiggyBankData.class);

        // gameData saves after 3 accumulated units of dirty time. Other tables keep the SavedTable
        // default.
        gameData.autoSaveInterval=3;
    }
    void readTables()
    {
        // Every table is read first. text is cleared in a second pass only after all tables are
        // done.
        for(int i=0;i<tables.size;i++)
        {
            SavedTable table=tables.get(i);
            // Each load returns both a data object and a text form, and both are stored on the
            // table.
            DataLoader.Result result= serializer.load(table.name, table.dataClass);
            table.data=result.data;
            table.text=result.text;
        }

        for(int i=0;i<tables.size;i++)
        {
            SavedTable table=tables.get(i);
            table.text=null;
        }
    }

    public SavedTable registerTable(String key, Class dataClass)
    {
        SavedTable table=new SavedTable();

        if (key!=null&&!key.isEmpty()) {
            // A key gives "RollingDice_" plus the key; a null or empty key gives just the prefix.
            table.name = keyPrefix + "_" + key;
        }
        else {
            table.name = keyPrefix;
        }

        table.dataClass = dataClass;

        tables.add(table);
        return table;
    }
    public void saveDirtyTables()
    {
        for (int i=0;i<tables.size;i++)
        {
            SavedTable table =tables.get(i);
            if (table.dirty)
            {
                // The flag is cleared before the write.
                table.dirty=false;
                serializer.save(table.name,table.data);
            }
        }
    }
    public void autoSaveTick(float delta)
    {
        for (int i=0;i<tables.size;i++)
        {
            SavedTable table =tables.get(i);
            if (!table.dirty)continue;

            // Only dirty tables accumulate time, and elapsed restarts after each save.
            table.elapsed+=delta;

            // Starting from an elapsed of 0 with a delta of 1 per call, gameData (interval 3) is
            // written on the third call.
            if (table.elapsed<table.autoSaveInterval) continue;

            // Because the loop returns after this save, tables later in the list get no delta in
            // this call.
            table.elapsed =0;
            table.dirty=false;

            if(UiUtils.debugEnabled)
            {
                long startTime = System.nanoTime();                                             // 记录保存开始时间
                serializer.save(table.name,table.data);
                long endTime = System.nanoTime();                                               // 记录保存结束时间
                float avgTimeMs=(endTime-startTime)/1000000f;                                   // 耗时由纳秒换算为毫秒
                UiUtils.log("save", table.name,avgTimeMs);
            }
            else
            {
                serializer.save(table.name,table.data);
            }

            // 每次最多保存一个数据表
            return;
        }
    }
}
