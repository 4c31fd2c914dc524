/*
 * begin must run before end in every frame. end adds the nanoseconds since begin and the frame's
 * delta time. Once the summed delta reaches one second, it logs the averages and resets all
 * counters.
 */
package com.galralio.smsassster;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.TimeUtils;
import com.braviria.UiUtils;

/**
 * Debug statistics for logging builds: brackets each frame and logs the frame rate and the time
 * spent in the game's frame once a second.
 */
public class DebugPanel {
    private final MainGame game;
    private long frameStart;
    private long busyNanos;
    private int frames;
    private float elapsed;

    public DebugPanel(MainGame game) {
        this.game = game;
    }

    public void begin() {
        frameStart = TimeUtils.nanoTime();
    }

    public void end() {
        busyNanos += TimeUtils.nanoTime() - frameStart;
        frames++;
        elapsed += Gdx.graphics.getDeltaTime();
        if (elapsed >= 1f) {
            // Average work per frame in milliseconds: 480,000,000 ns over 60 frames gives 8 ms.
            // frames is at least 1 here because it was just incremented.
            UiUtils.log("DebugPanel", "fps", Gdx.graphics.getFramesPerSecond(),
                    "frame ms", busyNanos / 1000000f / frames, "screen", game.getCurrentScreen());
            busyNanos = 0;
            frames = 0;
            elapsed = 0;
        }
    }
}
