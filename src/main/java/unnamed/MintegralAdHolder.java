/*
 * Keeps the pieces of one loaded Mintegral native ad together. The handler, the campaign and the
 * video flag are fixed when it is built, while adView is not set by the constructor and stays null
 * until assigned.
 */
package unnamed;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.MtgNativeHandler;

/** A loaded Mintegral native ad: its handler and campaign, and the view it was bound into. */
public class MintegralAdHolder {
    final MtgNativeHandler handler;
    final Campaign campaign;
    final boolean videoEnabled;
    MintegralNativeLayout adView;

    MintegralAdHolder(MtgNativeHandler handler, Campaign campaign, boolean videoEnabled) {
        this.handler = handler;
        this.campaign = campaign;
        this.videoEnabled = videoEnabled;
    }
}
