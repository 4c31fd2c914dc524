// Stand-in for the Mintegral ("MTG") SDK com.mintegral.msdk.out.MTGSplashShowListener (the members the code implements).
package com.mintegral.msdk.out;

public interface MTGSplashShowListener {
    void onShowSuccessed();

    void onShowFailed(String msg);

    void onDismiss(int type);
}
