package dalvenix.mgdice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.LifecycleListener;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import robohost.AppRunner;
import robohost.DeviceGles;
import robohost.Display;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGles.class)
public class MainActivityTest {

    @SuppressWarnings("unchecked")
    private static ActivityController<MainActivity> launch() throws Exception {
        return (ActivityController<MainActivity>) AppRunner.launch();
    }

    /** The game's first frames: waits until its create() is done and frames are drawn. */
    private static Display play() {
        Display display = new Display(AppRunner.WIDTH, AppRunner.HEIGHT);
        for (int i = 0; i < 1000 && Gdx.graphics.getFrameId() < 2; i++) AppRunner.idle(16);
        return display;
    }

    @Test
    public void privacyTermsContactAndStoreOpenTheirIntents() throws Exception {
        MainActivity activity = launch().get();
        ShadowActivity shadow = shadowOf(activity);
        String store = "market://details?id=" + activity.getPackageName();
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "com.android.vending";
        storeApp.activityInfo.name = "Store";
        storeApp.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), storeApp);

        activity.game.openPrivacyPolicy();
        AppRunner.idle(16);
        assertEquals("https://dicecat.example/privacy.html", shadow.getNextStartedActivity().getDataString());
        activity.game.openTermsOfService();
        AppRunner.idle(16);
        assertEquals("https://dicecat.example/terms.html", shadow.getNextStartedActivity().getDataString());
        activity.game.contactUs();
        AppRunner.idle(16);
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@dicecat.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        activity.game.openStorePage();
        AppRunner.idle(16);
        assertEquals(store, shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void appStartReadsTheTestFlagsTheGameGets() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertTrue(new File(app.getExternalFilesDir("flags"), "testmode").createNewFile());
        app.onCreate();
        MainActivity activity = launch().get();
        assertTrue(activity.game.getFlag("testmode", false));
        assertFalse(activity.game.getFlag("skipvideo", false));
    }

    @Test
    public void tapReachesTheLoadingScreensPrivacyButton() throws Exception {
        MainActivity activity = launch().get();
        Display display = play();
        AppRunner.tap(390, 1765);
        AppRunner.idle(300);
        display.stop();
        assertEquals("https://dicecat.example/privacy.html", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backKeyGoesToTheGameNotTheActivity() throws Exception {
        MainActivity activity = launch().get();
        Display display = play();
        List<Integer> keys = new CopyOnWriteArrayList<>();
        InputProcessor game = Gdx.input.getInputProcessor();
        Gdx.input.setInputProcessor(new InputMultiplexer(new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                keys.add(keycode);
                return false;
            }
        }, game));
        AppRunner.back(activity);
        assertFalse(activity.isFinishing());
        AppRunner.idle(200);
        display.stop();
        assertTrue(keys.contains(Input.Keys.BACK));
    }

    @Test
    public void pauseAndResumeReachTheGame() throws Exception {
        ActivityController<MainActivity> controller = launch();
        Display display = play();
        List<String> calls = new CopyOnWriteArrayList<>();
        Gdx.app.addLifecycleListener(new LifecycleListener() {
            public void pause() { calls.add("pause"); }
            public void resume() { calls.add("resume"); }
            public void dispose() { }
        });
        controller.pause();
        controller.resume();
        AppRunner.idle(200);
        display.stop();
        assertEquals(List.of("pause", "resume"), calls);
    }
}
