/*
 * Shows the unlock-new-scene dialog: onShown sets the stage's tab state to unlock, and the go
 * button dispatches OnNextSceneSwitch and then closes the dialog.
 */
package unnamed;

import com.braviria.Button;
import com.galralio.smsassster.BaseAdScreen;
import com.galralio.smsassster.PlayerEventType;

public class UnlockTabDialog extends BaseAdScreen {

    public UnlockTabDialog() {
        loadComponent("main_com/解锁新场景");
    }

    @Override
    protected void onEnter() {
        ((Button) findChild("m_btnGo")).setClickListener(t -> {
            playerCore.dispatch(PlayerEventType.OnNextSceneSwitch);
            hide();
        });
    }

    @Override
    protected void onShown() {
        stage.setState("tab", "unlock");
        super.onShown();
    }
}
