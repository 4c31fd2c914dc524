/*
 * Checks that ScreenManager keeps one dialog per class and sends the back key to the top dialog: a
 * blocking top consumes it, a non-blocking top lets it fall through.
 */
package com.braviria;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Test;

public class ScreenManagerTest {
    public static class InfoDialog extends FadeScreen {
    }

    public static class ClosingDialog extends FadeScreen {
        @Override
        public boolean isBlocking() {
            // Hides itself when asked, so one back press both closes it and counts as handled.
            hide();
            return true;
        }
    }

    @After
    public void tearDown() {
        Gdx.app = null;
    }

    @Test
    public void dialogsStackOnePerClassAndBackKeyAsTopDialogDecides() {
        AppContext app = new AppContext();
        app.scheduler = new Scheduler();
        app.root = new SceneNode();
        app.stage = new Stage(app.root);
        // Only getType answers, with Android, and the stub is in place before the back key is
        // registered; tearDown clears it.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
                new Class[]{Application.class},
                (proxy, method, args) -> method.getName().equals("getType") ? Application.ApplicationType.Android : null);
        ScreenManager screen = new ScreenManager();
        app.root.addChild(screen);
        screen.registerBackKey();

        InfoDialog info = screen.getOrCreate(InfoDialog.class);
        // A second request for the same class returns the existing instance.
        assertSame(info, screen.getOrCreate(InfoDialog.class));
        ClosingDialog closing = screen.getOrCreate(ClosingDialog.class);

        // the top dialog closes itself and consumes the key
        assertTrue(app.dispatchKey(Input.Keys.BACK));
        assertTrue(closing.removed);
        // the dialog below does not block: the key passes and it stays open
        assertFalse(app.dispatchKey(Input.Keys.BACK));
        assertFalse(info.removed);
        assertTrue(screen.hasScreens());
    }
}
