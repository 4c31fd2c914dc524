/*
 * Builds the desktop configuration, a 540x960 window capped at 60 frames per second in the
 * foreground. It then starts the shared game with the desktop platform host and a share object
 * whose callback ignores the shared text.
 */
package com.galralio.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.galralio.smsassster.GameLauncher;

import sharesdk.ShareSdkStandIn;

/**
 * The desktop start: GameLauncher in a 1080x1920-proportioned window, run from the assets folder
 * (Gdx.files.internal). Flags come as system properties: -DisLog=true -Dtestmode=true -Dskipguide=true.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Dice Cat");
        // Half of 1080x1920 in each dimension, keeping the 9:16 ratio.
        config.setWindowedMode(540, 960);
        config.setForegroundFPS(60);
        // the share-invite SDK's stand-in; the desktop has no share sheet (the stand-in logs a share)
        ShareSdkStandIn shareSdk = new ShareSdkStandIn(text -> { });
        new Lwjgl3Application(new GameLauncher(new DesktopSdk(), shareSdk), config);
    }
}
