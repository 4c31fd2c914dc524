// Stand-in for the Mintegral ("MTG") SDK com.mintegral.msdk.out.InterstitialListener (the members the code implements).
package com.mintegral.msdk.out;

public interface InterstitialListener {
    void onInterstitialLoadSuccess();

    void onInterstitialLoadFail(String errorMsg);

    void onInterstitialShowSuccess();

    void onInterstitialShowFail(String errorMsg);

    void onInterstitialClosed();
}
