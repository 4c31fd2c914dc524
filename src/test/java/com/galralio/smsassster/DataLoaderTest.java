/*
 * Saves a GameData through DataLoader under one name and loads it again with a new loader,
 * checking that a number, an EventBuilder amount and a set entry survive. A proxied Gdx.app
 * answers getPreferences with file-backed preferences in a temporary directory and returns null
 * for every other method.
 */
package com.galralio.smsassster;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.braviria.EventBuilder;
import com.pelsavio.GameData;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.junit.Test;

public class DataLoaderTest {
    @Test
    public void savedTableComesBackAfterRestart() throws Exception {
        File dir = Files.createTempDirectory("prefs").toFile();
        // the host's part: Gdx.app hands out file-backed preferences by name
        Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Application.class},
                (proxy, method, args) -> method.getName().equals("getPreferences")
                        ? new Lwjgl3Preferences(new FileHandle(new File(dir, (String) args[0]))) : null);

        // The directory is new, so this first load starts from no saved data.
        GameData data = (GameData) new DataLoader().load("RollingDice_GameData", GameData.class).data;
        data.diceCount = 7;
        data.gold = new EventBuilder(1234567);
        data.unlockScenes.add(102);
        new DataLoader().save("RollingDice_GameData", data);

        // The proxy builds a new Lwjgl3Preferences on each call, so these values can only come
        // from the file the save wrote.
        GameData loaded = (GameData) new DataLoader().load("RollingDice_GameData", GameData.class).data;
        assertEquals(7, loaded.diceCount);
        assertEquals(1234567, loaded.gold.value());
        assertEquals(true, loaded.unlockScenes.contains(102));
    }
}
