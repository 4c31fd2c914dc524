/*
 * Drives MainActivity under Robolectric with AppRunner and a Display. It covers the platform's
 * links and store page, startup test flags, taps and the back key reaching the game, lifecycle
 * forwarding, rewarded video callbacks across a restart, the PayPal cash-out dialog and a full
 * share-invite flow fed from A/B and share-value files. Time passes only through AppRunner.idle,
 * so every step is followed by enough idling for posted work, dialogs and screens to appear before
 * they are checked.
 */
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
import android.view.View;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.LifecycleListener;
import com.braviria.AppContext;
import com.braviria.FadeScreen;
import com.braviria.SceneNode;
import com.braviria.TextField;
import com.galralio.psrsesenser.ShareInvitePresenter;
import com.galralio.smsassster.MainGame;
import com.galralio.ssdsk.SdkCallback;
import com.pelsavio.AdsPpid;

import abservice.AbConfigService;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import robohost.AppRunner;
import robohost.DeviceGles;
import robohost.Display;
import unnamed.CrossPromotionDialog;
import unnamed.InviteSuccessDialog;
import unnamed.MainScreen;
import unnamed.GuideOverlay;
import unnamed.ShareDetailDialog;
import unnamed.ShareRewardDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGles.class)
public class MainActivityTest {

    @SuppressWarnings("unchecked")
    private static ActivityController<MainActivity> launch() throws Exception {
        // The launch result is cast to the typed controller so tests can pause, resume and destroy
        // it.
        return (ActivityController<MainActivity>) AppRunner.launch();
    }

    /** The game's first frames: waits until its create() is done and frames are drawn. */
    private static Display play() {
        Display display = new Display(AppRunner.WIDTH, AppRunner.HEIGHT);
        // Idles in 16 ms steps, up to 1000 times, until the frame id reaches 2, so the game's
        // create and first frames are done.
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
        // Registers a store app that resolves the market intent, so the store link has something
        // to open.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), storeApp);

        activity.platform.openPrivacyPolicy();
        // Each call is followed by an idle so the started activity reaches the shadow before it is
        // read.
        AppRunner.idle(16);
        assertEquals("https://dicecat.example/privacy.html", shadow.getNextStartedActivity().getDataString());
        activity.platform.openTermsOfService();
        AppRunner.idle(16);
        assertEquals("https://dicecat.example/terms.html", shadow.getNextStartedActivity().getDataString());
        activity.platform.contactUs();
        AppRunner.idle(16);
        // Contact opens a chooser whose inner intent carries the support address in EXTRA_EMAIL.
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@dicecat.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        activity.platform.openStorePage();
        AppRunner.idle(16);
        // The store page opens the market URI built from the package name.
        assertEquals(store, shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void appStartReadsTheTestFlagsTheGameGets() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // The flag file must be newly created; onCreate runs again because the application had
        // already started before the file existed.
        assertTrue(new File(app.getExternalFilesDir("flags"), "testmode").createNewFile());
        app.onCreate();
        MainActivity activity = launch().get();
        assertTrue(activity.platform.getFlag("testmode", false));
        // An absent flag gives the default, false.
        assertFalse(activity.platform.getFlag("skipvideo", false));
    }

    @Test
    public void tapReachesTheLoadingScreensPrivacyButton() throws Exception {
        MainActivity activity = launch().get();
        Display display = play();
        // The point in AppRunner's screen coordinates where the loading screen draws its privacy
        // button; the 300 ms idle lets the tap and the intent go through.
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
        // The game's own processor is kept and put behind a recorder that returns false, so the
        // key still goes on to the game.
        InputProcessor game = Gdx.input.getInputProcessor();
        Gdx.input.setInputProcessor(new InputMultiplexer(new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                keys.add(keycode);
                return false;
            }
        }, game));
        AppRunner.back(activity);
        // The activity is not finishing, so back was not taken as leaving.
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
        // Added after play so the game is already running; only pause and resume are recorded.
        Gdx.app.addLifecycleListener(new LifecycleListener() {
            public void pause() { calls.add("pause"); }
            public void resume() { calls.add("resume"); }
            public void dispose() { }
        });
        controller.pause();
        controller.resume();
        AppRunner.idle(200);
        display.stop();
        // Both arrive, in this order.
        assertEquals(List.of("pause", "resume"), calls);
    }

    /** A host that hears only which rewarded videos finished. */
    private static SdkCallback videoResults(String host, List<String> results) {
        // Every call on the proxy returns null; only onVideoResult adds this host's name.
        return (SdkCallback) Proxy.newProxyInstance(SdkCallback.class.getClassLoader(), new Class<?>[]{SdkCallback.class},
                (p, m, a) -> {
                    if (m.getName().equals("onVideoResult")) results.add(host);
                    return null;
                });
    }

    @Test
    public void afterARestartARewardedVideoReportsToTheNewHostOnly() throws Exception {
        List<String> results = new CopyOnWriteArrayList<>();
        ActivityController<MainActivity> first = launch();
        Display display = play();
        first.get().platform.setCallback(videoResults("first", results));
        first.get().finish();
        // The first activity is finished and taken through pause, stop and destroy while its
        // callback is still set.
        first.pause().stop().destroy();
        display.stop();

        MainActivity second = launch().get();
        second.platform.setCallback(videoResults("second", results));
        // The second launch gets 1500 ms to set up before the video and another 1500 ms for the
        // result.
        AppRunner.idle(1500);
        second.platform.showVideoAd(AdsPpid.Video_Gain_Dice);
        AppRunner.idle(1500);
        // Only the second host hears the result; the first, though its callback was never unset,
        // hears nothing.
        assertEquals(List.of("second"), results);
    }

    @Test
    public void payPalDialogConfirmsATypedAddressOnlyWithANetwork() throws Exception {
        MainActivity activity = launch().get();
        List<String> orders = new CopyOnWriteArrayList<>();
        // Records each confirmed order as "id account".
        activity.platform.setCashOutListener((cashId, account) -> orders.add(cashId + " " + account));
        activity.platform.openCashOutDialog(1, "cash7", "");
        AppRunner.idle(16);
        View ok = AppRunner.find(activity, "btn_ok");
        // OK starts disabled while the address field is empty and enables once an address is
        // typed.
        assertFalse(ok.isEnabled());
        ((TextView) AppRunner.find(activity, "tv_cash_edit")).setText("player@mail.example");
        assertTrue(ok.isEnabled());

        AppRunner.network(false);
        // With no network, OK opens a NetworkDialog instead of confirming.
        ok.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NetworkDialog);
        // This btn_ok is looked up after the NetworkDialog opened; clicking it leaves no order
        // behind.
        AppRunner.find(activity, "btn_ok").performClick();
        assertTrue(orders.isEmpty());

        AppRunner.network(true);
        ok.performClick();
        // With the network back the same OK confirms once, with the key the dialog was opened for,
        // and the button is no longer shown.
        assertEquals(List.of("cash7 player@mail.example"), orders);
        assertFalse(ok.isShown());
    }

    private static void await(BooleanSupplier done) {
        // Like play's loop but for any condition: up to 1500 idles of 16 ms, returning quietly on
        // timeout.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) AppRunner.idle(16);
    }

    /**
     * Scans from the end, so it gives the newest screen of that type, or null.
     */
    private static <T> T last(List<FadeScreen> shown, Class<T> type) {
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) return type.cast(shown.get(i));
        }
        return null;
    }

    /** Taps a dialog's button once its opening has played. */
    private static void tapOnceShown(float x, float y) {
        // The 600 ms covers the dialog's opening before the tap lands.
        AppRunner.idle(600);
        AppRunner.tap(x, y);
    }

    /**
     * The first GuideOverlay among the current screen's children, or null.
     */
    private static SceneNode guide() {
        for (SceneNode child : AppContext.current.getCurrentScreen().getChildren()) {
            if (child instanceof GuideOverlay) return child;
        }
        return null;
    }

    private static File json(String text) throws Exception {
        // A temporary file holding the given text, used for the A/B answers and the share values.
        File file = File.createTempFile("values", ".json");
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    @Test
    public void shareInviteAndCrossPromotionGoThroughTheShellsShareSdk() throws Exception {
        // the A/B service turns real money, share invite and cross promotion on; the share SDK's values
        File tests = json("{\"ji_ab\": {\"lucky_gold_switch\": 1}, \"fun_game_switch\": {\"share_invite_switch\": 1, \"cross_switch\": 1}}");
        File share = json("{\"detail\": {\"minimumWithdrawBalance\": 50, \"rewardedBalance\": 12.5, \"rewardedCount\": 2},"
                + " \"shareSuccess\": true, \"shareType\": 1, \"rewards\": {\"2\": {\"unrewardBalance\": 1.5}},"
                + " \"cross\": [{\"id\": 7, \"cta\": \"Play\", \"title\": \"Try it\", \"imgDef\": \"\", \"imgGif\": \"\", \"rewardAmount\": 0.5}]}");
        // Both properties are set only around launch and cleared in the finally block so no later
        // test sees them.
        System.setProperty("ab.address", "http://localhost:" + AbConfigService.start(tests.getPath(), 0));
        System.setProperty("shareconfig", share.getPath());
        // Cleared so the awaits below can't match a game left by an earlier test.
        AppContext.current = null;
        MainActivity activity;
        try {
            activity = launch().get();
        } finally {
            System.clearProperty("ab.address");
            System.clearProperty("shareconfig");
        }
        Display display = play();
        await(() -> AppContext.current.getCurrentScreen() instanceof MainScreen);
        // a new player's first-roll guide (a GuideOverlay on the main screen): OK
        await(() -> guide() != null);
        SceneNode guide = guide();
        tapOnceShown(540, 1098);
        // Waits for the OK tap to remove the guide before going on.
        await(() -> guide.removed);
        // Filled on the game thread and read here, hence a copy-on-write list; the listener is
        // added through postRunnable so it runs on that thread, and it records created screens
        // only.
        List<FadeScreen> shown = new CopyOnWriteArrayList<>();
        Gdx.app.postRunnable(() -> AppContext.current.getCurrentScreen().addScreenListener((screen, created) -> {
            if (created) shown.add(screen);
        }));
        ShareInvitePresenter presenter = ((MainGame) AppContext.current).gameManager.sharePresenter;

        // the invite button's page shows the SDK's detail; the main screen then asks for a cross
        // promotion, which opens over it, and Play reports the click and closes it
        Gdx.app.postRunnable(() -> presenter.showShareDetail(1));
        await(() -> last(shown, CrossPromotionDialog.class) != null);
        // rewardedBalance 12.5 from the share values shows as $12.5.
        assertEquals("$12.5", ((TextField) last(shown, ShareDetailDialog.class).findChild("rewardText")).getDisplayText());
        assertEquals("Try it", ((TextField) last(shown, CrossPromotionDialog.class).findChild("title")).getDisplayText());
        // Play sits at (540, 1220), and the dialog closes on it.
        tapOnceShown(540, 1220);
        await(() -> last(shown, CrossPromotionDialog.class).removed);
        assertTrue(last(shown, CrossPromotionDialog.class).removed);

        // Share opens the system's share sheet, and the SDK's result opens the success dialog
        tapOnceShown(540, 1220);
        await(() -> last(shown, InviteSuccessDialog.class) != null);
        assertTrue(last(shown, InviteSuccessDialog.class) != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // minimumWithdrawBalance 50 appears in the shared text as $50.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("$50"));

        // closing both shows the unclaimed share reward; Claim confirms it and the dialog closes
        tapOnceShown(924, 524);
        // Two taps at the close point shut the success dialog and then the share page.
        tapOnceShown(924, 524);
        await(() -> last(shown, ShareRewardDialog.class) != null);
        // Claim, at the same point as Play and Share.
        tapOnceShown(540, 1220);
        await(() -> last(shown, ShareRewardDialog.class).removed);
        assertTrue(last(shown, ShareRewardDialog.class).removed);
        // and it is paid in: the page shows 12.5 + 1.5
        Gdx.app.postRunnable(() -> presenter.showShareDetail(1));
        // Waits until the newest created screen is the detail page again.
        await(() -> shown.get(shown.size() - 1) instanceof ShareDetailDialog);
        display.stop();
        // 12.5 plus the unrewardBalance 1.5 of reward 2 gives $14.
        assertEquals("$14", ((TextField) last(shown, ShareDetailDialog.class).findChild("rewardText")).getDisplayText());
    }
}
