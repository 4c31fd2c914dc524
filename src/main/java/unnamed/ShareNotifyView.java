/*
 * Self-contained notification bar. Building it marks the share notice as shown and logs that, so
 * constructing the bar counts as showing it. The share button logs, opens the details from entry 2
 * and removes the bar; close only removes it.
 */
package unnamed;

import com.braviria.Button;
import com.braviria.SceneNode;
import com.galralio.smsassster.MainGame;
import com.galralio.smsassster.PlayerCore;

/** The share notify bar (main/分享通知栏): shown once; its button opens the share details, close removes it. */
public class ShareNotifyView extends SceneNode {
    public ShareNotifyView() {
        loadComponent("main/分享通知栏");
        setPosition(40, 360); // in the header, below its buttons and the piggy bank
        PlayerCore player = ((MainGame) context).gameManager;
        player.sharePresenter.markShareNotifyShown();
        player.game.eventRouter.logShareNotifyShown();
        ((Button) findChild("m_btnShare")).setClickListener(btn -> {
            player.game.eventRouter.logShareNotify();
            player.sharePresenter.showShareDetail(2);
            remove();
        });
        ((Button) findChild("m_btnClose")).setClickListener(btn -> remove());
    }
}
