// Stand-in for the Mintegral ("MTG") SDK com.mintegral.msdk.out.InterstitialVideoListener (the members the code implements).
package com.mintegral.msdk.out;

public interface InterstitialVideoListener {
    void onVideoLoadSuccess(String unitId);

    void onVideoLoadFail(String errorMsg);

    void onAdShow();

    void onAdClose(boolean isCompleteView);

    void onShowFail(String errorMsg);
}
