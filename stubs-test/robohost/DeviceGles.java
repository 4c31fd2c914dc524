// Stand-in for the device's OpenGL ES 2.0 driver (Robolectric's GLES20 calls do nothing): shaders
// compile and link, and the driver reports "OpenGL ES 2.0" with no extensions.
package robohost;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@Implements(GLES20.class)
public class DeviceGles extends ShadowGLES20 {

    /**
     * Compile status reads 1 and any other shader query reads 0 (an info-log length of 0, for
     * example). The absolute put fills the caller's current slot without moving the buffer's
     * position.
     */
    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    /**
     * Likewise, link status reads 1 and any other program query reads 0.
     */
    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
    }

    /**
     * Any other name, such as GL_EXTENSIONS, gives "" rather than null.
     */
    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "";
    }
}
