/*
 * start rereads the folder and replaces the whole set each time it runs, so a flag file added
 * later counts only after the next start. isFlagEnabled only looks the name up in the set.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Debug switches of a test build (testmode, skipguide, skipvideo, abtest): a switch is on when
 * a file of its name lies in the app's external "flags" folder when {@link #start} runs.
 */
public class Bootstrap {

    private static final Set<String> flags = new HashSet<>();

    public static void start(Context context) {
        File dir = context.getExternalFilesDir("flags");
        // getExternalFilesDir can return null, and list returns null when the folder cannot be
        // read; either way, every flag ends up off.
        String[] names = dir != null ? dir.list() : null;
        // Both methods lock the set, so a lookup never sees it half rebuilt.
        synchronized (flags) {
            flags.clear();
            if (names != null) {
                for (String name : names) {
                    flags.add(name);
                }
            }
        }
    }

    public static boolean isFlagEnabled(String name) {
        synchronized (flags) {
            return flags.contains(name);
        }
    }
}
