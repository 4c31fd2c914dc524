// Stand-in for the Mintegral ("MTG") SDK com.mintegral.msdk.out.BannerAdListener (the members the code implements).
package com.mintegral.msdk.out;

public interface BannerAdListener {
    void onLoadFailed(String errorMsg);

    void onLoadSuccessed();

    void onLogImpression();

    void onCloseBanner();
}
