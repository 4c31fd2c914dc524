/*
 * Looks up the name of the current process by matching its pid against the running processes
 * reported by ActivityManager. The main process is taken to be the one named after the package.
 * Any failure or a missing match yields null, which makes both boolean checks return false.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

public class ProcessUtils
{
    // 判断是否是主进程
    public static boolean isMainProcess(Context context) {
        Context applicationContext = context.getApplicationContext();
        final String processName = getProcessName(applicationContext);
        final String mainProcessName = context.getPackageName();
        // A null processName (lookup failed) compares unequal, giving false.
        return mainProcessName.equals(processName);
    }

    // 获取当前进程名
    public static String getProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            // The service name comes from TextDecoder and the result is cast to ActivityManager. A
            // ClassCastException or any other Exception is caught below, and the method returns
            // null.
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(TextDecoder.decode(""));
            if (mActivityManager == null) return null;
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                    .getRunningAppProcesses()) {
                // Null entries in the process list are skipped rather than dereferenced.
                if (appProcess == null) continue;
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isProcessNamed(Context context, String ns) {
        // Null or empty names never match, even if the lookup also returned null.
        if (TextUtils.isEmpty(ns)) return false;
        Context applicationContext = context.getApplicationContext();
        final String processName = getProcessName(applicationContext);
        return ns.equals(processName);
    }
}
