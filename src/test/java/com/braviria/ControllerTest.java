/*
 * Writes a tiny package as text, loads its .fui bytes into a registry and builds the box
 * component, then switches its controller to check that a Display gear shows and hides the tick
 * child.
 */
package com.braviria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ControllerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pageChangeAppliesTheGears() throws Exception {
        // The tick's gear lists only page ok, the first page of state, so the tick starts shown.
        PackageWriter.write("package t\ncomponent name=dot w=10 h=10\ncomponent name=box w=64 h=64\n"
                + "controller name=state pages=ok,no\nchild component name=tick src=dot x=0 y=0 w=10 h=10\n"
                + "gear type=Display ctrl=state pages=ok\n", "t", folder.getRoot());
        AppContext app = new AppContext();
        app.scheduler = new Scheduler();
        app.root = new SceneNode();
        app.stage = new Stage(app.root);
        app.packages = new PackageRegistry();
        app.packages.add(new PackageFile("res/t.fui", Files.readAllBytes(new File(folder.getRoot(), "t.fui").toPath())));

        SceneNode box = app.packages.createNode("t/box");
        SceneNode tick = box.findChild("tick");
        assertTrue(tick.visible);
        // Page no is absent from the gear, so the tick hides; going back to ok shows it again,
        // covering both directions.
        box.stage.setState("state", "no");
        assertFalse(tick.visible);
        assertEquals("no", box.stage.getSelectedPage("state"));
        box.stage.setState("state", "ok");
        assertTrue(tick.visible);
    }
}
