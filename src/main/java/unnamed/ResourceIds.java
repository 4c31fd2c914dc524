/*
 * Resolves an Android resource id by name, taking the type name from a fixed 13-entry table by
 * index and the package from the context. It returns 0 when Resources is null or the name is not
 * found, and a type outside 0 to 12 throws ArrayIndexOutOfBoundsException.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

public class ResourceIds {
      public final static String ResourceTypeNames[] = {
        TextCodec.decode(""), TextCodec.decode(""), TextCodec.decode(""), TextCodec.decode(""),
        TextCodec.decode(""), TextCodec.decode(""), TextCodec.decode(""),
        TextCodec.decode(""), TextCodec.decode(""), TextCodec.decode(""), TextCodec.decode(""),TextCodec.decode(""),TextCodec.decode("")
    };

    public static int getResourceId(Context c, String name, int type) {
        final Resources res = c.getResources();
        int resId = 0;
        if (res != null) resId = res.getIdentifier(name, ResourceTypeNames[type], c.getPackageName());
        return resId;
    }
}
