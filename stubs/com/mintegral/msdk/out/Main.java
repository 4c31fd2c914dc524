// Main-thread poster shared by the Mintegral ("MTG") SDK stand-ins.
package com.mintegral.msdk.out;

import android.os.Handler;
import android.os.Looper;

final class Main {
    static final Handler handler = new Handler(Looper.getMainLooper());
}
