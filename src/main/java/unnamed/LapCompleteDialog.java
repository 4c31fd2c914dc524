/*
 * Loads its layout when built and writes the world's total round count into lapText each time it
 * is shown. On enter, the close button is set to hide the dialog.
 */
package unnamed;

import com.braviria.Button;
import com.galralio.smsassster.BaseAdScreen;

/** Shown when the first lap of a map is finished: the lap count and the map; closed by its button. */
public class LapCompleteDialog extends BaseAdScreen {
    public LapCompleteDialog() {
        loadComponent("main_com/完成一圈");
    }

    @Override
    protected void onShown() {
        findChild("lapText").setTitle(String.valueOf(playerCore.gameWorld.getTotalRoundCount()));
    }

    @Override
    protected void onEnter() {
        ((Button) findChild("m_btnClose")).setClickListener(btn -> hide());
    }
}
