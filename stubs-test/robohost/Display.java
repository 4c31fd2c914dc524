// Stand-in for the device's display: calls the libGDX renderer's surface and frame callbacks on a
// render thread, as a GLSurfaceView's GL thread does, with a GL10 that answers the version query.
package robohost;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class Display {

    /**
     * Read at construction, so Gdx.graphics must be set first; if it is null, the render thread
     * fails and failure holds the exception.
     */
    private final AndroidGraphics graphics = (AndroidGraphics) Gdx.graphics;
    private final Thread thread;
    /**
     * Volatile so that stop(), called on another thread, is seen by the render loop.
     */
    private volatile boolean running = true;
    /** What ended the render thread, if it died. */
    public volatile Throwable failure;

    /** Creates the surface (the game's create() runs) and draws a frame every 16 ms until stop. */
    public Display(int width, int height) {
        // Every call but glGetString returns the zero of its return type, so int or boolean
        // returns don't unbox a null and throw.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (p, m, a) -> m.getName().equals("glGetString")
                        ? ((Integer) a[0] == GL10.GL_VERSION ? "OpenGL ES 2.0" : "") : zero(m.getReturnType()));
        // Created, then sized, then frames: the order a GLSurfaceView's thread keeps.
        thread = new Thread(() -> {
            try {
                graphics.onSurfaceCreated(gl, null);
                graphics.onSurfaceChanged(gl, width, height);
                while (running) {
                    graphics.onDrawFrame(gl);
                    sleep(16);
                }
            } catch (Throwable t) {
                // Catching Throwable keeps Errors from the game too.
                t.printStackTrace();
                failure = t;
            }
        }, "GLThread");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * The loop ends after its current frame; join gives up after 2 s without an error.
     */
    public void stop() throws InterruptedException {
        running = false;
        thread.join(2000);
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
    }

    private static Object zero(Class<?> t) {
        if (t == boolean.class) return false;
        if (t == int.class) return 0;
        if (t == long.class) return 0L;
        if (t == float.class) return 0f;
        return null;
    }
}
