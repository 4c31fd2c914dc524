// Stand-in for the device's EGL context (android-all's native one), for Robolectric: no GL behind it.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    final long handle;

    public EGLContextImpl(long handle) {
        this.handle = handle;
    }

    /**
     * Returns null, while the real context hands back its GL wrapper.
     */
    @Override
    public GL getGL() {
        return null;
    }
}
