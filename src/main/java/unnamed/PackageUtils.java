/*
 * Static helpers that query PackageManager for another app's install state, version code, label
 * and version name, and for the update state of the calling app. Every query catches its failures
 * and returns a fallback instead: false, -1, null or an empty string. isUpdatedSinceInstall
 * instead treats missing package info as updated.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PackageUtils {

    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null context or an empty name returns false before querying. Any exception, including
        // a name not found, also returns false.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
/**
     * 获取指定app的版本号
     *
     * @param context     上下文
     * @param packageName 包名
     *
     * @return 版本号
     */
    public static int getVersionCode(Context context, String packageName) {
        int versionCode = -1;
        // A null context or package name returns -1 at once. Any failed lookup also leaves -1.
        if (context == null || packageName == null) {
            return versionCode;
        }

        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // ignore
        }
        return versionCode;
    }


    public static String getAppLabel(Context context, String packageName) {

        if (packageName == null) {
            return null;
        }

        String label = null;
        // A null context throws inside this try, so it yields null like any other failure.
        try {
            PackageManager pkgManager = context.getPackageManager();
            ApplicationInfo appInfo = pkgManager.getApplicationInfo(packageName, 0);
            if (appInfo != null) {
                label = pkgManager.getApplicationLabel(appInfo).toString();
            }
        } catch (Exception e) {
        }
        return label;
    }

    public static boolean isUpdatedSinceInstall(Context context, PackageInfo packageInfo) {
        boolean result = false;
        try {
            // A null argument falls back to the calling app's own package info. If that lookup
            // fails too, the result is true.
            if (packageInfo == null) {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (packageInfo == null) {

            result = true;

        } else {
            // A fresh install has equal times, so the result is false. Any later update makes
            // lastUpdateTime greater and the result true.
            if (packageInfo.lastUpdateTime > packageInfo.firstInstallTime) {
                result = true;
            }
        }

        return result;
    }

    /**
     * 获取指定app的版本名
     *
     * @param context     上下文
     * @param packageName 包名
     *
     * @return 版本名
     */
    public static String getVersionName(Context context, String packageName) {
        String versionName = "";
        // A null context or package name returns the empty string, and so does a failed lookup.
        if (context == null || packageName == null) {
            return versionName;
        }

        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // ignore
        }
        return versionName;
    }

}
