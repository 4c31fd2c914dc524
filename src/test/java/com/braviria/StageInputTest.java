/*
 * Checks that a stage turns a touch into a button click only when the press and the release both
 * land inside the button's bounds.
 */
package com.braviria;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.Vector2;
import org.junit.Test;

public class StageInputTest {
    @Test
    public void tapReachesButtonClickListener() {
        AppContext app = new AppContext();
        app.scheduler = new Scheduler();
        app.root = new SceneNode();
        app.stage = new Stage(app.root);
        Button button = new Button();
        button.setSize(200, 100);
        button.setPosition(50, 60);
        app.root.addChild(button);
        app.root.updateRecursive();
        int[] clicks = {0};
        button.setClickListener(b -> clicks[0]++);

        // The button covers x 50 to 250 and y 60 to 160, so (100, 100) is inside and this pair is
        // the only complete click.
        app.stage.touchDown(new Vector2(100, 100), 0);
        app.stage.touchUp(new Vector2(100, 100), 0);
        // a touch that ends outside the button is no click
        app.stage.touchDown(new Vector2(100, 100), 0);
        app.stage.touchUp(new Vector2(600, 100), 0);
        // nor is one that starts outside it
        app.stage.touchDown(new Vector2(600, 100), 0);
        app.stage.touchUp(new Vector2(100, 100), 0);

        // Of the three press-release pairs only the first counts, so the listener and the button's
        // own tally both read 1.
        assertEquals(1, clicks[0]);
        assertEquals(1, button.getClickCount());
    }
}
