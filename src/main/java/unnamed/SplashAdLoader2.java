package unnamed;

import android.app.Activity;

/**
 * Sets up the splash ad once the game is entered: the AB test id and contact mail it reports
 * under, and the activity it shows in.
 */
public class SplashAdLoader2 {

    private static final SplashAdLoader2 INSTANCE = new SplashAdLoader2();

    private int testId;
    private String mail;
    private Activity activity;

    public static SplashAdLoader2 getInstance() {
        return INSTANCE;
    }

    public void init(int testId, String mail, Activity activity) {
        this.testId = testId;
        this.mail = mail;
        this.activity = activity;
        AppLog.log("SplashAdLoader2", "init test " + testId + " mail " + mail);
    }
}
