/*
 * Reads ANDROID_ID from secure settings and calls back at once on the caller's thread, passing an
 * empty string in place of null.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

/** Finds the device id the analytics events carry. */
public class DeviceIdFetcher {
    public interface DeviceIdCallback {
        void onDeviceId(String deviceId);
    }

    public static void fetchDeviceId(Context context, DeviceIdCallback callback) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        callback.onDeviceId(id == null ? "" : id);
    }
}
