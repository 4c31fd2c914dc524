// The app as the runner starts it: before MainApplication's own start, the test-build flags named in
// the system property robohost.flags (comma-separated, e.g. -Drobohost.flags=testmode,skipvideo) are
// put as files into the app's external "flags" folder, as a tester puts them on a device. The app's log
// is printed from here on, so what its start logs shows too; as on a device (setprop log.tag.TAG D),
// -Dlog.tag.TAG=D makes a tag loggable at that level.
package robohost;

import android.util.Log;

import java.io.File;
import java.io.IOException;

import dalvenix.mgdice.MainApplication;

import org.robolectric.shadows.ShadowLog;

public class FlagsApplication extends MainApplication {

    @Override
    public void onCreate() {
        // Set first, so the log of everything below and of MainApplication's start reaches
        // standard output.
        ShadowLog.stream = System.out;
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("log.tag.")) {
                // substring(8) drops "log.tag.", and the level is the letter's index in "VDIWEA"
                // plus Log.VERBOSE: D gives 1 + 2 = 3, Log.DEBUG, and an unlisted letter gives -1
                // + 2 = 1.
                ShadowLog.setLoggable(key.substring(8), "VDIWEA".indexOf(System.getProperty(key).charAt(0)) + Log.VERBOSE);
            }
        }
        File dir = getExternalFilesDir("flags");
        // An unset property splits to one empty name, which is skipped; names are trimmed, so "a,
        // b" works.
        for (String name : System.getProperty("robohost.flags", "").split(",")) {
            if (!name.trim().isEmpty()) {
                try {
                    new File(dir, name.trim()).createNewFile();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // Called last, so the flag files are in place before the app's own start.
        super.onCreate();
    }
}
