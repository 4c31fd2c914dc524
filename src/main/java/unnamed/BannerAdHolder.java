/*
 * Pairs an IronSource banner layout with the loader that owns it, so banner shown and closed
 * events are forwarded to that loader.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import com.ironsource.mediationsdk.IronSourceBannerLayout;

public class BannerAdHolder {
    public IronSourceBannerLayout banner;
    IronSourceBannerLoader listener;

    public BannerAdHolder(IronSourceBannerLoader listener, IronSourceBannerLayout banner) {
        this.banner = banner;
        this.listener = listener;
    }


    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public void notifyBannerClosed() {
        // A null listener makes each notification a no-op.
        if (this.listener != null) {
            this.listener.onBannerClosed();
        }

    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public void notifyBannerShown() {
        if (this.listener != null) {
            this.listener.onBannerShown();
        }

    }

}
