package unnamed;

import com.braviria.ButtonNode;
import com.galralio.smsassster.PlayerEventType;

public class UnlockTabDialog extends BaseDialog {

    @Override
    protected void onEnter() {
        ((ButtonNode) findChild("m_btnGo")).addClickListener((ButtonNode.Listener) t -> {
            this.playerCore.dispatchEvent(PlayerEventType.OnNextSceneSwitch);
            hide();
        });
    }

    @Override
    protected void prepareContent() {
        tracker.track("tab", "unlock");
        super.prepareContent();
    }
}
