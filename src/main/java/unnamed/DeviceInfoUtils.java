/*
 * Static helpers that return device and connection fields as strings; every method returns a
 * non-null string, and failures or missing data become empty text.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.pgl.sys.ces.b;
import com.pgl.sys.ces.out.ISdkInfo;

import org.json.JSONArray;

public class DeviceInfoUtils {

    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        return "";
    }

    public static String getEmptyJsonArray(Context context) {
        JSONArray jsonArray = new JSONArray();
        if (context == null) {
            return jsonArray.toString();
        }
        return "[]";
    }

    /**
     * 获取连接信息字段，以[<!>]分隔
     */
    public static String getConnectionInfo(Context context) {
        String connectionInfo = null;
        try {
            // When the SDK info object is present, the result is three empty fields, each closed
            // by the [<!>] separator; any Throwable leaves it null, and null becomes empty text
            // below.
            ISdkInfo sdkInfo = b.e();
            if (sdkInfo != null) {
                sdkInfo.getConnectionInfo();
                connectionInfo = ""+"[<!>]"+""+"[<!>]"+""+"[<!>]";
            }
        } catch (Throwable e) {

        }
        if (connectionInfo != null) {
            connectionInfo = connectionInfo.trim();
        } else {
            connectionInfo = "";
        }
        return connectionInfo;
    }
}
