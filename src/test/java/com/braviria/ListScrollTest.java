/*
 * Drives a ScrollableList through the stage's touch events, scheduler frames and the action
 * manager. Every test builds the same package through listOfRows, which also sets Gdx.app to a
 * proxy; tearDown clears that global and Gdx.input so the stubs do not leak into other test
 * classes.
 */
package com.braviria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ListScrollTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        Gdx.app = null;
        Gdx.input = null;
    }

    private AppContext app;
    private SceneNode page;

    private ScrollableList listOfRows() throws Exception {
        return listOfRows("");
    }

    /** Six 100-high rows (650 with the spacing) in a 300-high list; listAttrs adds to the list's line. */
    private ScrollableList listOfRows(String listAttrs) throws Exception {
        // Each row is a Button with an up/down controller, so a touch on it can end in a click.
        PackageWriter.write("package t\ncomponent name=row w=300 h=100 type=Button\ncontroller name=button pages=up,down\n"
                + "component name=page w=300 h=300\nchild list name=list x=0 y=0 w=300 h=300" + listAttrs + "\n", "t", folder.getRoot());
        app = new AppContext();
        app.scheduler = new Scheduler();
        app.root = new SceneNode();
        app.stage = new Stage(app.root);
        app.packages = new PackageRegistry();
        // Only getType answers, with Android; every other Application call returns null.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class[]{Application.class},
                (proxy, method, args) -> method.getName().equals("getType") ? Application.ApplicationType.Android : null);
        app.packages.add(new PackageFile("res/t.fui", Files.readAllBytes(new File(folder.getRoot(), "t.fui").toPath())));
        page = app.packages.createNode("t/page");
        ScrollableList list = (ScrollableList) page.findChild("list");
        // Rows come from the skin after the page is created, and their total height exceeds the
        // list's, so it can scroll.
        for (int i = 0; i < 6; i++) list.addFromSkin("t/row");
        app.root.addChild(page);
        // Layout and update run before any touch so the rows have positions to hit.
        page.beginLayout();
        app.root.updateRecursive();
        return list;
    }

    @Test
    public void dragScrollsTheListAndTakesTheTouchFromItsButton() throws Exception {
        ScrollableList list = listOfRows();
        int[] clicks = {0};
        ((Button) list.getChild(0)).setClickListener(b -> clicks[0]++);

        // Down at y 50 lands on the first row, then the finger moves 20 up.
        app.stage.touchDown(new Vector2(150, 50), 0);
        app.stage.touchDragged(new Vector2(150, 30), 0);
        // One frame lets the drag apply before release.
        app.scheduler.update(1 / 60f);
        app.stage.touchUp(new Vector2(150, 30), 0);

        // The drag took the touch from the row, so its release is no click, and the content moved
        // up by the 20 dragged.
        assertEquals(0, clicks[0]);
        assertEquals(-20f, list.getContentY(), 0.5f);
    }

    @Test
    public void wheelAndDragOverAListThatDoesNotScrollLeaveItInPlace() throws Exception {
        ScrollableList list = listOfRows(" scroll=none");
        // getX answers 150 and every other call 50, so the wheel is read over the first row at
        // (150, 50).
        Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class[]{Input.class},
                (proxy, method, args) -> method.getName().equals("getX") ? 150 : 50);
        // An identity unproject keeps screen and stage coordinates equal.
        Display.metrics = new ScreenViewport() {
            @Override
            public Vector2 unproject(Vector2 screenCoords) {
                return screenCoords;
            }
        };

        // With scroll=none the wheel is not consumed.
        assertFalse(list.onScrolled(3));
        app.stage.touchDown(new Vector2(150, 50), 0);
        app.stage.touchDragged(new Vector2(150, 30), 0);
        app.scheduler.update(1 / 60f);
        app.stage.touchUp(new Vector2(150, 30), 0);
        app.scheduler.update(1 / 60f);

        assertEquals(0f, list.getContentY(), 0f);
    }

    @Test
    public void releaseAfterADragOnBothAxesFlingsVertically() throws Exception {
        ScrollableList list = listOfRows(" scroll=Both");
        // Frames between down, drag and up give the touch elapsed time, so the release carries a
        // velocity.
        app.stage.touchDown(new Vector2(150, 250), 0);
        app.scheduler.update(1 / 60f);
        app.stage.touchDragged(new Vector2(150, 200), 0);
        app.scheduler.update(1 / 60f);
        app.scheduler.update(1 / 60f);
        app.stage.touchUp(new Vector2(150, 200), 0);
        app.scheduler.update(1 / 60f);

        // The drag alone moves 50, so an offset past -50 shows the fling kept moving vertically
        // after release.
        assertTrue(list.getContentY() < -50f);
    }

    @Test
    public void bounceMovesOutThenBack() throws Exception {
        ScrollableList list = listOfRows();
        list.bounce(1f);
        app.actionManager.act(0.5f);
        // Six rows totalling 650 in a 300-high list leave 350 of overflow; after 0.5 of act time
        // the content is at the far end, -350, and two more steps bring it back to 0.
        assertEquals(-350f, list.getContentY(), 0.5f);
        app.actionManager.act(0.5f);
        app.actionManager.act(0.5f);
        assertEquals(0f, list.getContentY(), 0.5f);
    }

    @Test
    public void clickThatRemovesTheListEndsTheTouch() throws Exception {
        ScrollableList list = listOfRows();
        int[] clicks = {0};
        ((Button) list.getChild(0)).setClickListener(b -> {
            clicks[0]++;
            // Removing the page inside the click detaches the list while its touch is still being
            // handled.
            page.remove();
        });

        app.stage.touchDown(new Vector2(150, 50), 0);
        app.stage.touchUp(new Vector2(150, 50), 0);

        assertEquals(1, clicks[0]);
        // The touch already ended, so a second release finds nothing and the stage reports it
        // unhandled.
        assertFalse(app.stage.touchUp(new Vector2(150, 50), 0));
    }
}
