// The Android host for a run on this machine (no device here): Robolectric starts the app from
// its manifest, the Display plays the surface and frame callbacks, and the commands read from
// standard input are delivered; what the app logs is printed.
//   tap X Y | drag X1 Y1 X2 Y2 | back | pause | resume | frames N | restart | quit
//   views | type ID TEXT | press ID   (the Android window in front: a dialog, else the activity)
//   network on|off
package robohost;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import abservice.AbConfigService;

import static org.robolectric.Shadows.shadowOf;

/**
 * 360 by 640 dp at xxhdpi, three pixels per dp, is the 1080 by 1920 of WIDTH and HEIGHT;
 * FlagsApplication is the application class the run starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGles.class, qualifiers = "w360dp-h640dp-xxhdpi", application = FlagsApplication.class)
public class AppRunner {

    /**
     * Pixel size of the surface the Display plays; tests also use it for screen positions such as
     * the right edge.
     */
    public static final int WIDTH = 1080, HEIGHT = 1920;

    /**
     * Runs this class's tests with JUnit outside a build tool, prints each failure's trace and
     * exits with 0 on success or 1 otherwise.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppRunner.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the manifest's launcher activity, as the device's launcher does, up to resumed. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        // The device plays any media source, for an hour: long enough that no run sees a looping
        // source's end (Robolectric's player posts each end after a loop twice).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        // Class.forName loads the manifest's activity class, and asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume, the states that pause, stop
        // and destroy later undo on restart.
        return Robolectric.buildActivity(type, main).setup();
    }

    /** Runs the main thread's queue for about ms milliseconds while the render thread draws. */
    public static void idle(long ms) {
        // Steps in 16 ms slices and rounds up: ms 20 runs two slices, and ms 0 runs none. Each
        // slice advances the main looper's clock, then calls Display.sleep(16) before the next
        // slice.
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Display.sleep(16);
        }
    }

    /** The back key goes to the window in front: a dialog showing, else the activity. */
    public static void back(Activity activity) {
        View window = front(activity);
        // Only the activity's own decor view takes the activity path; a dialog gets the key pair
        // on its window's view. Both down and up are sent, as a real key press delivers them.
        if (window == activity.getWindow().getDecorView()) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else {
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    /** The Android window in front: the last dialog still showing, else the activity's. */
    public static View front(Activity activity) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the most recently shown dialog backwards, so a dialog opened over another
        // counts as in front; hidden ones are passed over.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) return dialogs.get(i).getWindow().getDecorView();
        }
        return activity.getWindow().getDecorView();
    }

    /** The view of that resource id name in the window in front, or null. */
    public static View find(Activity activity, String id) {
        return find(front(activity), id);
    }

    private static View find(View view, String id) {
        // A view without an id (getId not above 0) never matches, but its children are still
        // searched; the first match in depth-first order wins.
        if (view.getId() > 0 && id.equals(idName(view))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String idName(View view) {
        try {
            // An id not backed by a resource makes getResourceEntryName throw; the name is then
            // null, so the view counts as unnamed.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /** Prints the shown views of the window in front: id, type, text, and whether enabled. */
    private static void printViews(View view, String indent) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() > 0 ? idName(view) : null;
        // Only views with a resource name or text are printed, with "-" for a text view without a
        // name; indentation grows two spaces per tree level, printed or not.
        if (id != null || view instanceof TextView) {
            System.out.println(indent + (id != null ? id : "-") + " " + view.getClass().getSimpleName()
                    + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "")
                    + (view.isEnabled() ? "" : " (disabled)"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    /** Turns the device's network on or off, as its connectivity service reports it. */
    public static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // On is a connected Wi-Fi network; off is a null active network, which is how Robolectric
        // reports none.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** A finger drawn from one point to another over about 200 ms, rested there, then lifted. */
    public static void drag(float x1, float y1, float x2, float y2) {
        // Touches go straight to the Android view behind the game's graphics, so they take the
        // same input path a finger would.
        View view = ((AndroidGraphics) Gdx.graphics).getView();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        // Twelve moves, one per 16 ms slice, reach the end point at i = 12; their event times run
        // from t+16 to t+192, and the lift is stamped t+400 after the 200 ms rest.
        for (int i = 1; i <= 12; i++) {
            idle(16);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 12, y1 + (y2 - y1) * i / 12, 0));
        }
        idle(200);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    public static void tap(float x, float y) {
        View view = ((AndroidGraphics) Gdx.graphics).getView();
        long t = SystemClock.uptimeMillis();
        // Down and up are sent back to back without idling in between; only their event times
        // differ, by 50 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void run() throws Exception {
        LinkedBlockingQueue<String> commands = new LinkedBlockingQueue<>();
        // A daemon thread reads standard input, so the loop below never blocks on it and the
        // thread does not keep the JVM alive; at the end of input it queues quit so the run ends.
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                String line;
                while ((line = in.readLine()) != null) commands.add(line.trim());
            } catch (Exception ignored) {
            }
            commands.add("quit");
        }, "stdin");
        reader.setDaemon(true);
        reader.start();

        // -Dqualifiers=es (for example) adds to the device configuration above: a Spanish device.
        String qualifiers = System.getProperty("qualifiers");
        // This is applied before launch, so the activity is created under the changed
        // configuration.
        if (qualifiers != null) RuntimeEnvironment.setQualifiers("+" + qualifiers);
        // -Dabconfig=FILE: the A/B config service's stand-in answers from FILE, on a free port here
        String abConfig = System.getProperty("abconfig");
        // Port 0 lets the service pick a free port, which becomes part of ab.address; it is set
        // before launch so the app sees it from the start.
        if (abConfig != null) System.setProperty("ab.address", "http://localhost:" + AbConfigService.start(abConfig, 0));
        ActivityController<? extends Activity> controller = launch();
        Activity activity = controller.get();
        Display display = new Display(WIDTH, HEIGHT);

        while (true) {
            // Every pass idles one slice first, so frames keep coming while no command waits; poll
            // then waits up to another 16 ms.
            idle(16);
            // A failure the Display kept from its render thread ends the run, with that failure as
            // the cause.
            if (display.failure != null) throw new AssertionError("the render thread died", display.failure);
            String cmd = commands.poll(16, TimeUnit.MILLISECONDS);
            if (cmd == null || cmd.isEmpty()) continue;
            // Words are split on runs of whitespace, and each command is echoed with "> " so the
            // output shows what follows from which command.
            String[] w = cmd.split("\\s+");
            System.out.println("> " + cmd);
            // quit is checked before the switch, since a break inside the switch would leave only
            // the switch, not the loop.
            if (w[0].equals("quit")) break;
            switch (w[0]) {
                case "tap":
                    tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
                    break;
                case "drag":
                    drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
                    break;
                case "back":
                    back(activity);
                    // Printing whether the activity is finishing shows whether the back key closed
                    // it or something in front took it.
                    System.out.println("activity finishing: " + activity.isFinishing());
                    break;
                case "pause":
                    controller.pause();
                    break;
                case "resume":
                    controller.resume();
                    break;
                case "frames":
                    // N frames are N slices of 16 ms.
                    idle(16L * Integer.parseInt(w[1]));
                    break;
                case "restart":
                    // The old activity is finished and taken through pause, stop and destroy, and
                    // its display is stopped, before a new launch and display replace both; later
                    // commands then reach the new activity.
                    activity.finish();
                    controller.pause().stop().destroy();
                    display.stop();
                    controller = launch();
                    activity = controller.get();
                    display = new Display(WIDTH, HEIGHT);
                    break;
                case "views":
                    printViews(front(activity), "");
                    break;
                // Splitting with a limit of 3 keeps the text's own spaces: "type name a b" sets
                // the text "a b".
                case "type":
                    ((TextView) find(activity, w[1])).setText(cmd.split("\\s+", 3)[2]);
                    break;
                case "press":
                    // performClick runs the view's click handling directly, with no touch at any
                    // position.
                    find(activity, w[1]).performClick();
                    break;
                case "network":
                    network(w[1].equals("on"));
                    break;
                default:
                    System.out.println("unknown command");
            }
        }
        // Stops the render side once quit or the end of input leaves the loop.
        display.stop();
    }
}
