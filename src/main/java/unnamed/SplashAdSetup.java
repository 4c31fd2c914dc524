/*
 * Keeps the test id, contact mail and activity given to init in one shared instance and logs the
 * id and mail on each call; a later init replaces all three.
 */
package unnamed;

import android.app.Activity;

/**
 * Sets up the splash ad once the game is entered: the AB test id and contact mail it reports
 * under, and the activity it shows in.
 */
public class SplashAdSetup {

    private static final SplashAdSetup INSTANCE = new SplashAdSetup();

    private int testId;
    private String mail;
    private Activity activity;

    public static SplashAdSetup getInstance() {
        return INSTANCE;
    }

    public void init(int testId, String mail, Activity activity) {
        this.testId = testId;
        this.mail = mail;
        this.activity = activity;
        AppLog.log("SplashAdSetup", "init test " + testId + " mail " + mail);
    }
}
