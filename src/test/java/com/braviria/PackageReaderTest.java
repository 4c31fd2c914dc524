package com.braviria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The shipped view sources, written by PackageWriter, read back through the package readers. */
public class PackageReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final PackageRegistry packages = new PackageRegistry();

    @Before
    public void writeAndLoad() throws Exception {
        File dir = folder.getRoot();
        for (File source : new File("src/main/views").listFiles()) {
            // The file name without .txt becomes the package name, so x.txt is read back from
            // res/x.fui.
            String name = source.getName().replace(".txt", "");
            String text = new String(Files.readAllBytes(source.toPath()), StandardCharsets.UTF_8);
            PackageWriter.write(text, name, dir);
            packages.add(new PackageFile("res/" + name + ".fui", Files.readAllBytes(new File(dir, name + ".fui").toPath())));
        }
    }

    private static SceneObject child(LoadState state, String name) {
        // Linear search; the first child with that name wins.
        for (SceneObject child : state.children) {
            if (name.equals(child.name)) return child;
        }
        throw new AssertionError("no child " + name);
    }

    private static ControllerData controller(LoadState state, String name) {
        for (ControllerData c : state.controllers) {
            if (name.equals(c.name)) return c;
        }
        throw new AssertionError("no controller " + name);
    }

    @Test
    public void loadingScreenHasWhatLoadingSceneLooksUp() {
        LoadState screen = packages.findItem("loading/加载界面").loadState;
        assertEquals(1080f, screen.width, 0f);
        child(screen, "bg");
        assertEquals(ObjectType.ProgressBar, child(screen, "m_bar").sourceItem.loadState.type);
        assertEquals(1f, ((ProgressBarBehavior) child(screen, "m_bar").behavior).max, 0f);
        // nameIndex maps a page name to its index and returns the -1 fallback for an absent name;
        // android is page 1 of tab.
        assertEquals(1, controller(screen, "tab").nameIndex.get("android", -1));
        assertEquals(1, controller(screen, "isFirstOpen").nameIndex.get("yes", -1));

        PackageItem box = child(screen, "m_btn").sourceItem;
        assertEquals(ObjectType.Button, box.loadState.type);
        // The button's own item must resolve by its name within the same package.
        packages.findItem("loading/" + box.itemName);
        assertArrayEquals(new String[]{"ok", "no"}, controller(box.loadState, "state").pageNames);

        PackageItem links = packages.findItem("ui://loading/" + child(screen, "m_textBtn").sourceItem.itemName);
        assertEquals(1, controller(links.loadState, "tab").nameIndex.get("yes", -1));
        assertEquals("Privacy Policy", ((ButtonDef) child(links.loadState, "policyBtn").behavior).title);
        // Per-language texts live on the child's style, keyed by language code, apart from the
        // button's title.
        assertEquals("Privacy Policy", child(links.loadState, "policyBtn").style.texts.get("en"));
        assertEquals("Política de privacidade", child(links.loadState, "policyBtn").style.texts.get("pt"));
        assertEquals(ObjectType.Button, child(links.loadState, "termsBtn").sourceItem.loadState.type);

        // getItem also finds sound items, with a folder in the path.
        assertEquals(PackageItemType.Sound, packages.getItem("loading/sound/sound_logo出现").itemType);
    }

    @Test
    public void confirmPageHasItsButtons() {
        LoadState page = packages.findItem("ui://loading/确认页面").loadState;
        child(page, "bg");
        for (String name : new String[]{"m_btnClose", "m_btnYes", "m_btnNo", "policyBtn", "termsBtn"}) {
            assertEquals(ObjectType.Button, child(page, name).sourceItem.loadState.type);
            assertNotNull(((ButtonDef) child(page, name).behavior).title);
        }
        assertEquals("Privacy and Terms", ((TextBehavior) child(page, "title").behavior).text);
        // An unknown item yields null rather than throwing.
        assertNull(packages.findItem("loading/none"));
    }

    @Test
    public void gearsAreLinkedToTheirControllerPages() {
        LoadState box = packages.findItem("loading/勾选框").loadState;
        // The first gear of tick is a Display gear on controller index 1, with count 2 and only
        // page index 0 listed.
        GearDef tick = child(box, "tick").gears[0];
        assertEquals(GearType.Display, tick.type);
        assertEquals(1, tick.controllerIndex);
        assertEquals(2, tick.count);
        assertArrayEquals(new int[]{0}, tick.indices);

        // A Text gear keeps a default text plus styles keyed by that text, each with texts keyed
        // by language code.
        GearDef text = child(packages.findItem("loading/加载界面").loadState, "loadingText").gears[0];
        assertEquals(GearType.Text, text.type);
        assertEquals("Loading...", text.defaultValue);
        assertEquals("Cargando...", text.styles.get("Loading...").texts.get("es"));
        assertEquals(1, text.indices[1]);
    }

    @Test
    public void everyShippedComponentReads() {
        int components = 0;
        // Walks every item of every registered package, so all shipped views are covered.
        for (PackageData pkg : packages.byName.values()) {
            for (PackageItem item : pkg.items) {
                if (item.itemType == PackageItemType.Component) {
                    for (SceneObject child : packages.findItem(pkg.name + "/" + item.itemName).loadState.children) {
                        // A child's object type must match the type of the item it points at; the
                        // child's name labels a failure.
                        if (child.type == ObjectType.Image) assertEquals(child.name, PackageItemType.Image, child.sourceItem.itemType);
                        if (child.type == ObjectType.Component) assertEquals(child.name, PackageItemType.Component, child.sourceItem.itemType);
                    }
                    components++;
                }
            }
        }
        // The count keeps an empty or unread source folder from passing the loop vacuously.
        assertTrue(components > 40);
    }

    @Test
    public void mainScreenHasWhatMainScreenLooksUp() {
        // Follows the chain from the main screen to its world child, the header and dice button,
        // then the piggy bank button, resolving each child's item by name in the main package.
        SceneObject world = child(packages.findItem("main/主界面").loadState, "main");
        assertEquals("GameWorld", world.className);
        LoadState main = packages.findItem("main/" + world.sourceItem.itemName).loadState;
        child(main, "m_world");
        assertEquals("HeaderLayer", child(main, "m_header").className);
        LoadState dice = packages.findItem("main/" + child(main, "m_btnDice").sourceItem.itemName).loadState;
        for (String name : new String[]{"m_diceTime", "m_diceTimeInfo", "m_diceMax", "bar", "icon"}) child(dice, name);
        LoadState header = packages.findItem("main/" + child(main, "m_header").sourceItem.itemName).loadState;
        LoadState piggy = packages.findItem("main/" + child(header, "m_btnPiggyBank").sourceItem.itemName).loadState;
        assertEquals(0, controller(piggy, "state").nameIndex.get("underway", -1));
        // Transitions are looked up by name; change and come each hold two items.
        assertEquals(2, piggy.transitions.get("change").items.length);
        assertEquals(2, packages.findItem("common/云朵开场动画").loadState.transitions.get("come").items.length);
    }

    static class CustomNode extends SceneNode {
    }

    @Test
    public void builderMakesOneNodePerRecordWithItsGears() throws Exception {
        // A new AppContext is made just to register the Custom factory that createNode uses for
        // className=Custom.
        new AppContext().nodeFactories.put("Custom", CustomNode::new);
        // g is listed only on page b, not the initial page a, so it starts hidden.
        String text = "package t\ncomponent name=c w=100 h=50\ncontroller name=state pages=a,b\n"
                + "child graph name=g x=5 y=6 w=10 h=10\ngear type=Display ctrl=state pages=b\n"
                + "child graph name=custom x=0 y=0 w=10 h=10 className=Custom\n";
        PackageWriter.write(text, "t", folder.getRoot());
        packages.add(new PackageFile("res/t.fui", Files.readAllBytes(new File(folder.getRoot(), "t.fui").toPath())));

        SceneNode node = packages.createNode("ui://t/c");

        assertEquals(100f, node.getWidth(), 0f);
        SceneNode g = node.findChild("g");
        // Record coordinates copy straight onto the node.
        assertEquals(5f, g.getX(), 0f);
        assertFalse(g.visible);
        assertTrue(node.findChild("custom") instanceof CustomNode);
        // Selecting b applies the gear and shows g.
        node.stage.setState("state", "b");
        assertTrue(g.visible);
    }

    @Test
    public void relationsFollowTheParentSize() {
        SceneNode parent = new SceneNode();
        parent.setSize(1080, 1920);
        SceneNode fill = new SceneNode();
        fill.setSize(1080, 1920);
        SceneNode bottom = new SceneNode();
        bottom.setPosition(190, 1480);
        EdgeRules fillRules = new EdgeRules();
        // Rules are built by hand, with target -1 and no percentages, to check that size listeners
        // on the parent move and resize children.
        fillRules.target = -1;
        fillRules.sideTypes = new SideType[]{SideType.width_width, SideType.height_height};
        fillRules.usePercent = new boolean[2];
        EdgeRules bottomRules = new EdgeRules();
        bottomRules.target = -1;
        bottomRules.sideTypes = new SideType[]{SideType.center_center, SideType.bottom_bottom};
        bottomRules.usePercent = new boolean[2];
        parent.addSizeListener(new LoadState.Relations(fill, new EdgeRules[]{fillRules}, parent));
        parent.addSizeListener(new LoadState.Relations(bottom, new EdgeRules[]{bottomRules}, parent));

        // The parent grows by 100 x 200: fill grows by the same, bottom keeps its centre by moving
        // 100 / 2 = 50 to 240 and its bottom gap by moving 200 to 1680.
        parent.setSize(1180, 2120);

        assertEquals(1180f, fill.getWidth(), 0f);
        assertEquals(2120f, fill.getHeight(), 0f);
        assertEquals(240f, bottom.getX(), 0f);
        assertEquals(1680f, bottom.getY(), 0f);
    }
}
