/*
 * The constructor loads the invite package and the page's component. setArguments fills the fields
 * from a positional array before the screen shows. onEnter wires the buttons: the action button
 * reports a click for crossId, close reports a close, and both hide the screen. onShown puts the
 * title, image and amount on screen and reports the promotion as shown.
 */
package unnamed;

import com.braviria.Button;
import com.braviria.UiUtils;
import com.galralio.smsassster.BaseAdScreen;

/** A cross promotion: title, image and reward; the action button reports the click, close drops the promotion. */
public class CrossPromotionDialog extends BaseAdScreen {
    private int crossId;
    private String cta;
    private String title;
    private String imageUrl;
    private double amount;

    public CrossPromotionDialog() {
        context.loadPackage("res/invite.fui");
        loadComponent("invite/导量/页面_导量");
    }

    @Override
    protected void onEnter() {
        Button action = (Button) findChild("btnOK");
        action.setTitle(cta);
        action.setClickListener(btn -> {
            playerCore.sharePresenter.clickCrossPromotion(crossId);
            hide();
        });
        ((Button) findChild("mBtnClose")).setClickListener(btn -> {
            playerCore.sharePresenter.closeCrossPromotion(crossId);
            hide();
        });
    }

    @Override
    protected void onShown() {
        setTitle(title);
        findChild("image").setIcon(imageUrl);
        findChild("rewardText").setTitle("$" + UiUtils.format("#.##", amount));
        // Reports the promotion as shown each time the screen appears.
        playerCore.sharePresenter.doSuccessShowedCrossPromotion();
    }

    @Override
    public void setArguments(Object[] args) {
        super.setArguments(args);
        // Positions: 0 is the id, 1 the action text, 2 the title, 3 the image URL and 5 the
        // amount. The casts unbox an Integer and a Double, and any other type throws
        // ClassCastException.
        crossId = (int) args[0];
        cta = (String) args[1];
        title = (String) args[2];
        imageUrl = (String) args[3];
        amount = (double) args[5];
    }
}
