/*
 * Base for sub-managers of a RealRewardManager. init must be called first; it copies the parent's
 * data, game manager and config into protected fields. Subclasses then override the empty onStart,
 * onStop and onPpidReady hooks.
 */
package unnamed;

import com.pelsavio.AdsPpid;
import com.pelsavio.SW021_RealConfig;
import com.pelsavio.SW021_RealData;
import com.galralio.smsassster.PlayerCore;

public class RealManagerBase {
    protected String tag = "SW021_RealMgr";

    protected RealRewardManager parent;
    protected PlayerCore host;
    protected SW021_RealData data;
    protected SW021_RealConfig config;

    public void init(RealRewardManager parent) {
        this.parent = parent;
        this.data = parent.data;
        this.host = parent.gameManager;
        this.config = parent.config;
    }

    protected void setActive(boolean active) {
        parent.refreshDataModel(active);
    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onPpidReady(AdsPpid ppid) {

    }
}
