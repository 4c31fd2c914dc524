/*
 * Shows a confirmation overlay built from a loaded UI package, resizes it to the game context
 * whenever that context reports a size change, and reports the user's choice to a single optional
 * ConfirmListener. Closing, Yes and No each hide the page before calling the listener; the policy
 * and terms buttons only open external pages through the game platform and leave the page visible.
 * The size listener registered in the constructor is kept in a field so onRemoved can unregister
 * it.
 */
package unnamed;

import com.braviria.Button;
import com.braviria.FadeScreen;
import com.braviria.SceneNode;
import com.galralio.smsassster.MainGame;

public class ConfirmPage extends FadeScreen {
    private MainGame game;
    private ConfirmPage.ConfirmListener listener;
    private final SceneNode.SizeListener loadedCallback;

    public ConfirmPage() {
        context.loadPackage("res/aslkw_loading.fui");
        loadComponent("loading/确认页面");

        // The cast requires the context to be a MainGame, because the policy and terms buttons
        // later go through game.platform.
        game = (MainGame) context;

        // The listener ignores the new size and reads the width and height from the context again
        // in onLoaded.
        SceneNode.SizeListener sl = c -> {
            onLoaded();
        };
        context.addSizeListener(sl);
        // Keeping the same lambda instance matters: removeSizeListener in onRemoved needs this
        // exact object to unregister it.
        this.loadedCallback = sl;
    }

    @Override
    protected void onEnter() {
        Button btnClose = (Button) findChild("m_btnClose");
        // Close and No behave the same way, so dismissing the page counts as a cancel. The
        // listener is checked for null on each click because setConfirmListener may never have
        // been called.
        btnClose.setClickListener(t -> {
            hide();
            if (listener != null) {
                listener.onCancel();
            }
        });
        Button btnYes = (Button) findChild("m_btnYes");
        btnYes.setClickListener(t -> {
            hide();
            if (listener != null) {
                listener.onConfirm();
            }
        });

        Button btnNo = (Button) findChild("m_btnNo");
        btnNo.setClickListener(t -> {
            hide();
            if (listener != null) {
                listener.onCancel();
            }
        });
        Button btnPolicy = (Button) findChild("policyBtn");
        btnPolicy.setClickListener(t -> {
            game.platform.openPrivacyPolicy();
        });
        Button btnTerms = (Button) findChild("termsBtn");
        btnTerms.setClickListener(t -> {
            game.platform.openTermsOfService();
        });
    }

    @Override
    protected void onShown() {
    }

    public void setConfirmListener(ConfirmPage.ConfirmListener l) {
        this.listener = l;
    }

    @Override
    public void onRemoved() {
        // Unregistering before super.onRemoved stops resize callbacks from reaching a page that
        // has been removed.
        context.removeSizeListener(loadedCallback);
        super.onRemoved();
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * The background is optional, but the page itself is always sized to the full context area.
     */
    public void onLoaded() {
        if (background != null) {
            background.setSize(context.getWidth(), context.getHeight());
        }
        setSize(context.getWidth(), context.getHeight());
    }

    @Override
    public void setArguments(Object[] args) {
        super.setArguments(args);
        LoadingScene loadingPage = (LoadingScene) args[0];
    }
}
