/*
 * Keeps a Mintegral splash handler so its owner can later release it through destroy, which calls
 * the handler's onDestroy.
 */
package unnamed;

import com.mintegral.msdk.out.MTGSplashHandler;

public class SplashAdHolder {
    public MTGSplashHandler splashHandler;


    public SplashAdHolder(MTGSplashHandler splashHandler) {
        this.splashHandler = splashHandler;
    }

    public void destroy() {
        splashHandler.onDestroy();
    }

}
