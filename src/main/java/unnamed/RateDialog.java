/*
 * Shows the rating prompt for the stage passed as the first argument and logs every outcome with
 * that stage. Showing marks the evaluate guide with 2 for stage 2 and with 3 for any other stage.
 * Rating marks it with 1, logs a rating of 5 and opens the store page. Feedback and close only log
 * before hiding. setArguments must run before the dialog is shown.
 */
package unnamed;

import com.braviria.Button;
import com.galralio.smsassster.BaseAdScreen;

/**
 * The rating prompt, argument 1 after the second map unlocks, 2 after the first $10. Rating
 * opens the store page and ends the prompts; feedback opens the feedback mail.
 */
public class RateDialog extends BaseAdScreen {
    private int evaluateStage;

    public RateDialog() {
        loadComponent("main_com/评价弹窗");
    }

    @Override
    public void setArguments(Object[] args) {
        super.setArguments(args);
        // args[0] must be an Integer; a missing or non-integer first argument throws here.
        evaluateStage = (int) args[0];
    }

    @Override
    protected void onShown() {
        playerCore.gameWorld.markEvaluateGuide(evaluateStage == 2 ? 2 : 3);
        playerCore.game.eventRouter.logRateShow(evaluateStage);
    }

    @Override
    protected void onEnter() {
        ((Button) findChild("m_btnRate")).setClickListener(btn -> {
            // Mark 1 is written only here. Feedback and close leave the mark that was written when
            // the dialog was shown.
            playerCore.gameWorld.markEvaluateGuide(1);
            playerCore.game.eventRouter.logRateRate(evaluateStage, 5);
            app.platform.openStorePage();
            hide();
        });
        ((Button) findChild("m_btnFeedback")).setClickListener(btn -> {
            playerCore.game.eventRouter.logRateFeedback(evaluateStage);
            app.platform.sendFeedbackEmail();
            hide();
        });
        ((Button) findChild("m_btnClose")).setClickListener(btn -> {
            playerCore.game.eventRouter.logRateClose(evaluateStage, 0);
            hide();
        });
    }
}
