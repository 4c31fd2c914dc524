/*
 * Loads the settings UI package before building the info component from it, wires the close button
 * on enter, and closes itself on back.
 */
package unnamed;

import com.braviria.Button;
import com.galralio.smsassster.BaseAdScreen;

/** The settings' info page (package res/aslkw_setting.fui); closed by m_btnClose or the back key. */
public class InfoScreen extends BaseAdScreen {
    public InfoScreen() {
        context.loadPackage("res/aslkw_setting.fui");
        loadComponent("setting/信息页面");
    }

    @Override
    protected void onEnter() {
        ((Button) findChild("m_btnClose")).setClickListener(btn -> hide());
    }

    @Override
    public boolean isBlocking() {
        // Hides and returns true, so the back press is consumed here.
        hide();
        return true;
    }
}
