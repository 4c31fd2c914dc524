// Stand-in for the Mintegral ("MTG") SDK com.mintegral.msdk.out.MTGSplashLoadListener.
package com.mintegral.msdk.out;

public interface MTGSplashLoadListener {
    void onLoadSuccessed(int reqType);

    void onLoadFailed(String msg, int reqType);
}
