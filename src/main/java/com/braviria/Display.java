/*
 * Keeps static copies of the current AppContext's fonts, viewport and resize flag so widgets can
 * reach them without a context. bind copies the values as they are at that moment, so these fields
 * reflect the context only as of the last bind. The style name and the wheel listeners are instead
 * read from AppContext.current on every call.
 */
package com.braviria;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.viewport.Viewport;

/** Static face of the running AppContext for widgets that have no context at hand. */
public class Display {
    public static AppContext.FontAssets fontAssets;
    public static ObjectMap<String, AppContext.FontSpec> fontSpecs;
    public static AppContext.FontSpec defaultFont;
    public static Viewport metrics;
    public static boolean resized;
    /** The scissor area of the clip being drawn. */
    public static final ClipState clipState = new ClipState();

    public static class ClipState {
        public final Rectangle bounds = new Rectangle();
    }

    /** Points the face at the context; AppContext calls it at launch and each frame. */
    static void bind(AppContext context) {
        fontAssets = context.fontAssets;
        fontSpecs = context.fontSpecs;
        defaultFont = context.defaultFont;
        metrics = context.viewport;
        resized = context.resized;
    }

    public static String getStyleName() {
        return AppContext.current.getStyleName();
    }

    public static void addWheelListener(WheelListener listener) {
        AppContext.current.wheelListeners.add(listener);
    }

    public static void removeWheelListener(WheelListener listener) {
        // Removal compares by identity, so only the same listener instance is removed.
        AppContext.current.wheelListeners.removeValue(listener, true);
    }
}
