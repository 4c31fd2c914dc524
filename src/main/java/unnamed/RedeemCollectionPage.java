/*
 * Fills one scrolling list with three sections: the card count row, then a divider and a
 * four-column grid of the 26 letters, then a divider and a four-column grid of 30 animals. Each
 * cell shows whether the player has that item. A three-state "page" control and the scroll
 * position are kept in step both ways: picking a page scrolls to its section, and scrolling sets
 * the page from how far the content has moved. Passing "animalTab" as the first argument opens the
 * page on the animals.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.braviria.Button;
import com.braviria.UiUtils;
import com.braviria.FilledImage;
import com.braviria.SceneNode;
import com.braviria.ScrollableList;
import com.galralio.smsassster.BaseAdScreen;

public class RedeemCollectionPage extends BaseAdScreen {
    private String tabName;
    private ScrollableList collectList;

    public RedeemCollectionPage() {
        // 资源包
        context.loadPackage("res/aslkw_duihuan.fui");

        loadComponent("redeem/兑换收集字母页面");

        setScreenMode(0);

        // The page takes the full width and height of the context.
        setSize(context.getWidth(), context.getHeight());

        FilledImage fixedContainerImage = (FilledImage)findChild("m_headerBg");

        fixedContainerImage.setSkew(0, app.platform.getNotchHeight());
    }

    private void layoutLetters() {
        int currentRow = 0;
        int currentColumn = 0;
        float startX = 0;
        float startY = 0;
        float posX = startX;
        SceneNode gridContainer = new SceneNode();

        collectList.addFromSkin("redeem/收集页面-横线");

        // There are 26 cells, one per letter from a to z, four per row, so the last row holds two
        // letters.
        for (int i = 0; i < 26; i++) {
            // Starting a new row resets x and moves y down by one cell height of 280 plus the gap
            // of 34.
            if (currentColumn >= 4) {
                currentColumn = 0;
                posX = startX;
                currentRow += 1;
                startY += 280 + 34;
            }

            SceneNode cell = gridContainer.addChildByName("redeem/收集页面-字母");
            char letter = (char)('a' + i);

            // Letters not yet collected take their icon from the adc_no folder; collected ones
            // take it from adc.
            if (!playerCore.amazonCardPicker.hasWord(i)) {
                cell.setIcon("res/img/adc_no/" + letter + ".png");
            } else {
                cell.setIcon("res/img/adc/" + letter + ".png");
            }
            cell.setPosition(posX, startY);
            // x advances by the cell's own width plus the same 34 gap.
            posX += cell.getWidth() + 34;
            currentColumn += 1;
        }

        // The height fits every row. For 26 letters currentRow ends at 6, giving 7 × 280 + 6 × 34
        // = 2164.
        gridContainer.setSize(collectList.getWidth(), (currentRow + 1) * 280 + currentRow * 34);

        collectList.addItem(gridContainer);
    }

    private void updateCountLabel() {
        collectList.addFromSkin("redeem/收集页面-亚马逊卡").setTitle("x" + playerCore.amazonCardPicker.getCardCount());
    }

    private void layoutAnimals() {
        int currentRow = 0;
        int currentColumn = 0;
        float startX = 0;
        float startY = 0;
        float posX = startX;
        SceneNode gridContainer = new SceneNode();
        final int CELL_HEIGHT = 192;

        collectList.addFromSkin("redeem/收集页面-横线");

        // 30 animals in rows of four give eight rows, the last with two animals.
        for (int i = 0; i < 30; i++) {
            if (currentColumn >= 4) {
                currentColumn = 0;
                posX = startX;
                currentRow += 1;
                startY += CELL_HEIGHT + 20;
            }

            SceneNode cell = gridContainer.addChildByName("redeem/收集页面-动物");
            cell.setPosition(posX, startY);

            boolean locked = !playerCore.amazonCardPicker.hasAnimal(i);

            // Icon numbers are 1-based and padded to two digits: i = 4 gives img_ani05.png, and i
            // = 9 gives img_ani10.png.
            cell.setIcon("res/img/animal/img_ani" + ((i + 1 < 10) ? "0" : "") + (i + 1) + ".png");
            // The cell's own state switches between the locked and unlocked look.
            cell.stage.setState("state", locked ? "lock" : "unlock");

            posX += cell.getWidth() + 34;
            currentColumn += 1;
        }

        // currentRow ends at 7, so the height is 8 × 192 + 7 × 20 = 1676.
        gridContainer.setSize(collectList.getWidth(), (currentRow + 1) * CELL_HEIGHT + currentRow * 20);

        collectList.addItem(gridContainer);

    }

    @Override
    protected void onEnter() {
        // The close button only hides the page.
        Button close = (Button) findChild("m_btnBlack");
        close.setClickListener(e->{
                    hide();
                });


    }

    @Override
    public boolean isBlocking() {

        hide();
        return true;
    }

    @Override
    protected void onShown() {
        // The list is looked up before any item is added, so the add order below fixes the child
        // indexes. Index 0 is the count row, 1 and 2 are the letters divider and grid, and 3 and 4
        // are the animals divider and grid.
        collectList = (ScrollableList) findChild("m_collectList");

        collectList.setCullEnabled(false);

        updateCountLabel();

        layoutLetters();

        layoutAnimals();

        context.audio.playSound("main/sound/Book按钮");

        // Choosing page 0, 1 or 2 scrolls over 0.3 to the count row, the letters divider or the
        // animals divider.
        stage.addPageListener(((group, frontIndex) -> {
            if (group.equals("page")) {
                switch (frontIndex) {
                    case 0:
                        collectList.scrollToChild(0,0.3f);
                        break;
                    case 1:
                        collectList.scrollToChild(1,0.3f);
                        break;
                    case 2:
                        collectList.scrollToChild(3,0.3f);
                }

            }
        }));

        // Opens on the animal page when setArguments asked for it. The page listener above is
        // already registered at this point.
        if(tabName!= null){
            if( tabName.equals("animal")){
                stage.setState("page", "2");
            }
        }



        collectList.addScrollListener(()->{

            Array<SceneNode> children = collectList.getItems();
            // This runs only once more than three items exist, which is after both grids have been
            // added.
            if(children.size>3){

                // The first boundary is 70% down the count row. The second is 70% of the way into
                // the letters grid (child 2), measured from the grid's top.
                float firstContainerY = children.get(0).getHeight() *0.7f;
                float secondContainerY = children.get(2).getY() + children.get(2).getHeight() * 0.7f;

                // Content y is negated to give how far the list has scrolled down.
                float currentY = -collectList.getContentY();


                // For example, with a count row 100 high, the page turns from 0 to 1 once 70 has
                // been scrolled.
                if(currentY>=secondContainerY){
                    //第三个
                    stage.setState("page", "2");


                }else if(currentY>=firstContainerY && currentY< secondContainerY){
                    stage.setState("page", "1");

                    //第二个
                }else{
                    //第一个
                    stage.setState("page", "0");
                }
                UiUtils.log("getContainerY:",children.get(3).getY(),-collectList.getContentY());
            }
        });
    }

    @Override
    public void setArguments(Object[] args) {
        super.setArguments(args);
        if(args!=null && args.length>0){
            // args[0] is cast to String, so a non-string first argument throws. Any other string
            // leaves tabName null.
            if(((String)args[0]).equals("animalTab")){
                tabName = "animal";
            }
        }

    }

    @Override
    public void onRemoved() {
        super.onRemoved();

    }
}
