// The Android host for a run on this machine (no device here): Robolectric starts the app from
// its manifest, the Display plays the surface and frame callbacks, and the commands read from
// standard input are delivered; what the app logs is printed.
//   tap X Y | back | pause | resume | frames N | quit
package robohost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowLog;

import abservice.AbConfigService;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGles.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class AppRunner {

    public static final int WIDTH = 1080, HEIGHT = 1920;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppRunner.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the manifest's launcher activity, as the device's launcher does, up to resumed. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, main).setup();
    }

    /** Runs the main thread's queue for about ms milliseconds while the render thread draws. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Display.sleep(16);
        }
    }

    public static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    public static void tap(float x, float y) {
        View view = ((AndroidGraphics) Gdx.graphics).getView();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        LinkedBlockingQueue<String> commands = new LinkedBlockingQueue<>();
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

        // -Dabconfig=FILE: the A/B config service's stand-in answers from FILE, on a free port here
        String abConfig = System.getProperty("abconfig");
        if (abConfig != null) System.setProperty("ab.address", "http://localhost:" + AbConfigService.start(abConfig, 0));
        ActivityController<? extends Activity> controller = launch();
        Activity activity = controller.get();
        Display display = new Display(WIDTH, HEIGHT);

        while (true) {
            idle(16);
            String cmd = commands.poll(16, TimeUnit.MILLISECONDS);
            if (cmd == null || cmd.isEmpty()) continue;
            String[] w = cmd.split("\\s+");
            System.out.println("> " + cmd);
            if (w[0].equals("quit")) break;
            switch (w[0]) {
                case "tap":
                    tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
                    break;
                case "back":
                    back(activity);
                    System.out.println("activity finishing: " + activity.isFinishing());
                    break;
                case "pause":
                    controller.pause();
                    break;
                case "resume":
                    controller.resume();
                    break;
                case "frames":
                    idle(16L * Integer.parseInt(w[1]));
                    break;
                default:
                    System.out.println("unknown command");
            }
        }
        display.stop();
    }
}
