/*
 * Tracks saved word cards, animal cards and a capped Amazon card count, and rolls random rewards
 * from them. onCreate binds the saved table and its data object. onModulesReady then picks one
 * excluded word and one excluded animal, saving the choice, and fills the index pools that the
 * random pickers, grant methods and drawMysteryItem rely on. Mutators mark the table dirty only
 * when they actually change data. pickWeightedCount reads a staged config to decide how many
 * Amazon cards a reward gives.
 */
package com.galralio.psrsesenser;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.braviria.UiUtils;
import com.pelsavio.ItemManagerData;
import com.pelsavio.YamaxunConfig;
import com.galralio.smsassster.SavedTable;
import com.galralio.smsassster.GameModule;
import com.galralio.smsassster.ServerResponse;

public class AmazonCardPicker extends GameModule {
    private SavedTable notifier;
    private ItemManagerData data;
    /**
     * Holds every word index except excludeWordIndex. It stays empty until onModulesReady runs.
     */
    private IntArray wordIndices=new IntArray();
    private IntArray animalIndices=new IntArray() ;

    @Override
    protected void onCreate() {
        super.onCreate();
        this.notifier=gameDataRegistry.itemData;
        data= (ItemManagerData) notifier.getData();
    }

  
    @Override
    public void onModulesReady() {
        super.onModulesReady();
        //单词排除一个
        if(data.excludeWordIndex==-1){
            // A value of -1 means no exclusion has been chosen yet. Both bounds are inclusive, so
            // any valid index can be drawn. Marking the table dirty saves the choice, so the same
            // item stays excluded in later sessions.
            data.excludeWordIndex=MathUtils.random(0,data.wordCounts.length-1);
            notifier.markDirty(true);
        }
        if(data.excludeAnimalIndex==-1){
            data.excludeAnimalIndex=MathUtils.random(0,data.animalCounts.length-1);
            notifier.markDirty(true);
        }
        //初始化除排除项外的所有单词和动物
        for(int i=0;i<data.wordCounts.length;i++){
            if(i==data.excludeWordIndex)continue;
            wordIndices.add(i);
        }
        for(int i=0;i<data.animalCounts.length;i++){
            if(i==data.excludeAnimalIndex)continue;
            animalIndices.add(i);
        }

    }

    /*返回拥有的单词数量*/
    public int countWordsOwned(){
        // Counts distinct indices with a positive count, not total cards. The excluded index
        // counts too if it holds cards.
        int counter=0;
        for(int i=0;i<data.wordCounts.length;i++){
            if(data.wordCounts[i]>0)counter++;
        }
        return counter;
    }
    public int countAnimalsOwned(){
        int counter=0;
        for(int i=0;i<data.animalCounts.length;i++){
            if(data.animalCounts[i]>0)counter++;
        }
        return counter;
    }
    /*获取亚马逊卡数量*/
    public int getCardCount(){
        return data.cardCount;
    }
    public int randomAnimalIndex(){return animalIndices.random();}
    public int randomWordIndex(){return wordIndices.random();}

    /**
     * The cap applies only through addCards, because setCardCount stores any value unchanged.
     */
    public int getMaxCards(){
        return 100;
    }
    public void setCardCount(int count){
        if(data.cardCount!=count){
            data.cardCount=count;
            notifier.markDirty(true);
        }
    }
    /*增加单词卡数量*/
    public void addWordCount(int wordIndex,int delta){
        // Negative or out-of-range indices are ignored. delta may be negative, and nothing stops
        // the count from dropping below zero.
        if(wordIndex<0)return;
        if(wordIndex< data.wordCounts.length){
            data.wordCounts[wordIndex]+=delta;
            notifier.markDirty(true);
        }
    }
    /*增加动物数量*/
    public void addAnimalCount(int animalIndex,int delta){
        if(animalIndex<0)return;
        if(animalIndex< data.animalCounts.length){
            data.animalCounts[animalIndex]+=delta;
            notifier.markDirty(true);
        }
    }
    /*拥有了至少一张动物卡*/
    public boolean hasAnimal(int index){
        if(index<0)return false;
        if(index< data.animalCounts.length){
            return data.animalCounts[index]>0;
        }
        return false;
    }
    /*拥有了至少一张单词卡*/
    public boolean hasWord(int index){
        if(index<0)return false;
        if(index< data.wordCounts.length){
            return data.wordCounts[index]>0;
        }
        return false;
    }

    public void addCards(int n){
        // Only the upper bound is clamped. For example, cardCount 95 plus n 10 gives 105, which is
        // stored as 100. A negative n is not floored.
        int targetCount=data.cardCount+n;
        if(targetCount>=getMaxCards()){
            targetCount=getMaxCards();
        }
        setCardCount(targetCount);
    }
    public void grantAllWords(){
        // Grants one of each pooled word, so the excluded word is never granted here.
        for(int i=0;i<wordIndices.size;i++){
            addWordCount(wordIndices.get(i),1);
        }
    }
    public void grantAllAnimals(){
        for(int i=0;i<animalIndices.size;i++){
            addAnimalCount(animalIndices.get(i),1);
        }
    }

    public ServerResponse drawMysteryItem() {
        int cardCount = getCardCount();
        //权重数组：构建权重列表：0 = 亚马逊卡，1 = 动物，2 = 字母
        int[] weightList;
        //起步概率
        if (cardCount >= 98)  weightList=new int[]{0, 6, 5};
        else if (cardCount >= 80)  weightList=new int[]{5, 6, 5};
        else if (cardCount >= 60)  weightList=new int[]{10, 6, 5};
        else {
            //基础权重
            weightList=new int[]{20, 6, 5};
            // The switch is read only below 60 cards. With the switch at 1, the weights are
            // 82,6,5, so an Amazon card has an 82/93 share. At 98 or more cards its weight is 0,
            // leaving only an animal or a word.
            if (gameManager.getSdkData().bigAmazonSwitch == 1) {
                UiUtils.log("亚马逊大数值","big_amazon_switch=1，亚马逊卡初始权重=82");
                weightList=new int[]{82, 6, 5};
            } else UiUtils.log("亚马逊大数值","big_amazon_switch=2，亚马逊卡初始权重=20");;
        }
        // The returned position selects the branch below: 0 is an Amazon card, 1 an animal and 2 a
        // word.
        int result = UiUtils.randomIndex(weightList, "MysteryItem");

        ServerResponse response = new ServerResponse();
        int indx=-1;

        switch (result) {
            case 0:
                // 亚马逊卡
                response.setSpecialCode(1);
                break;
            case 1:
                // 动物
                indx=randomAnimalIndex();
                // An animal reward is written with setServerCode and a word reward with
                // setClientCode. For an Amazon card, indx stays -1, so the debug line leaves out
                // the index.
                response.setServerCode(indx,1);
                break;
            case 2:
                // 字母
                indx=randomWordIndex();
                response.setClientCode(indx,1);
                break;
        }


        if(UiUtils.debugEnabled){
            // The order of these names matches the positions in weightList.
            String fullName[]={"亚马逊卡","动物","字母"};
            String weightText="";
            for(int i=0;i<weightList.length;i++) {
                String ccount=String.valueOf(weightList[i]);
                String name = fullName[i];
                weightText= weightText+ "" + name + "=" + ccount + ((i == weightList.length - 1) ? "" : ",");
            }
            UiUtils.log("MysteryItem","CardCount:"+cardCount);
            UiUtils.log("MysteryItem","FinalWeightList:"+weightText);
            UiUtils.log("MysteryItem",  "Random Result:" + fullName[result] +  ((indx!=-1)?", cardIndex"+indx:""));
        }
        return response;
    }

    /**
     * 按当前亚马逊卡数量所属阶段的权重随机出一个数量;开关未开启或结果越界时返回1
     */
    public int pickWeightedCount() {

        // When the switch is not 1, the method skips the config and returns 1.
        if (gameManager.getSdkData().bigAmazonSwitch == 1) {
            int myLevel=getCardCount();
            YamaxunConfig config=gameManager.configs.yamaxunConfig;
            Array<Integer> countList = config.countList;
            Array<YamaxunConfig.YamaxunItem> weights = config.weights;
            //找到当前卡数所属的阶段配置
            YamaxunConfig.YamaxunItem item = weights.get(0);
            for(int i=0;i<weights.size;i++){
                YamaxunConfig.YamaxunItem level=weights.get(i);
                if(level.cardCount<myLevel){
                    item=level;
                }
            }
            int index = UiUtils.randomIndex(item.weight, "amazonCount");
            // If the drawn position is past the end of countList, the method falls through and
            // returns 1.
            if(index<countList.size){
                int count=countList.get(index);
                if(UiUtils.debugEnabled){
                    StringBuilder sb = new StringBuilder();
                    sb.append("[");
                    for (int i = 0; i < item.weight.length; i++) {
                        if(i<item.weight.length-1){
                            sb.append(item.weight[i]).append(",");
                        }else {
                            sb.append(item.weight[i]).append("]");
                        }
                    }
                    String myInfo="计算亚马逊卡数量,当前拥有="+myLevel;
                    String rightInfo="符合阶段配置="+ item.cardCount+"-->"+sb.toString();
                    UiUtils.log("亚马逊大数值",myInfo,rightInfo,"随机结果="+count);
                }
                return count;
            }
        }

        return 1;
    }
}
