/*
 * Runs scene nodes, text layout, fills, clipping and the batch against stubbed libGDX globals.
 * setUpGdx loads the natives once and installs proxies for app, graphics, files and GL; zero
 * supplies default results and answers interface return types with further stubs so chained calls
 * never see null. context builds the shared AppContext and binds it to Display, and each drawing
 * test calls it first.
 */
package com.braviria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.DiceSprite;

/**
 * The drawing layer on the desktop JVM: FreeType and Pixmap natives are real, GL is a recorder
 * that accepts every shader and notes which program each draw call used.
 */
public class RenderTest {
    /**
     * Program handles in draw order, appended by the GL stub on each glDrawElements.
     */
    static final IntArray drawPrograms = new IntArray();
    /**
     * program holds the last glUseProgram argument, nextHandle gives each other int-returning GL
     * call a new positive handle, and deletedTextures counts glDeleteTexture calls.
     */
    static int program, nextHandle = 1, deletedTextures;

    @SuppressWarnings("unchecked")
    static <T> T stub(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    static Object zero(Class<?> t) {
        if (t == int.class) return 0;
        if (t == boolean.class) return false;
        if (t == float.class) return 0f;
        if (t == long.class) return 0L;
        // Other reference types, such as String, get null.
        return t.isInterface() ? stub(t, (p, m, a) -> zero(m.getReturnType())) : null;
    }

    @BeforeClass
    public static void setUpGdx() {
        GdxNativesLoader.load();
        Gdx.app = stub(Application.class, (p, m, a) -> zero(m.getReturnType()));
        Gdx.graphics = stub(Graphics.class, (p, m, a) -> zero(m.getReturnType()));
        // Every FileHandle request resolves its first argument under src/main/assets, so assets
        // load from the source tree.
        Gdx.files = stub(Files.class, (p, m, a) -> m.getReturnType() == com.badlogic.gdx.files.FileHandle.class
                ? new Lwjgl3FileHandle(new File("src/main/assets", (String) a[0]), Files.FileType.Absolute) : zero(m.getReturnType()));
        Gdx.gl = Gdx.gl20 = stub(GL20.class, (p, m, a) -> {
            switch (m.getName()) {
                case "glGetShaderiv":
                case "glGetProgramiv":
                    IntBuffer b = (IntBuffer) a[2];
                    int name = (Integer) a[1];
                    // Compile and link status read 1, so every shader is accepted; any other
                    // parameter reads 0.
                    b.put(b.position(), name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
                    return null;
                case "glUseProgram":
                    program = (Integer) a[0];
                    return null;
                case "glDrawElements":
                    drawPrograms.add(program);
                    return null;
                case "glGetString":
                    return "OpenGL ES 2.0";
                case "glGetError":
                    return 0;
                case "glDeleteTexture":
                    deletedTextures++;
                    return null;
                default:
                    return m.getReturnType() == int.class ? nextHandle++ : zero(m.getReturnType());
            }
        });
    }

    @Test
    public void transformPlacesRotatedChildAroundItsAnchoredPivot() {
        SceneNode parent = new SceneNode();
        SceneNode child = new SceneNode();
        parent.addChild(child);
        parent.setPosition(10, 20);
        child.setSize(200, 100);
        child.setPosition(100, 50);
        // A centred pivot with the flag true sits at (100, 50) local and is anchored at the
        // position.
        child.setPivot(0.5f, 0.5f, true);
        child.setRotation(90);
        parent.updateRecursive();
        // The right middle (200, 50) turns a quarter clockwise (y down) about the pivot (100, 50).
        Vector2 p = child.transform.affine.transformPoint(200, 50);
        // The offset (100, 0) from the pivot becomes (0, 100); the anchored pivot at (100, 50)
        // puts the point at (100, 150) in the parent, plus the parent's (10, 20).
        assertEquals(110, p.x, 1e-3f);
        assertEquals(170, p.y, 1e-3f);
        // (110, 169) sits just inside the turned edge; (300, 70) is outside the turned box.
        assertTrue(child.hitTest(110, 169));
        assertFalse(child.hitTest(300, 70));
    }

    @Test
    public void textLayoutStripsMarkupAndColoursItsPart() {
        TextLayout layout = new TextLayout();
        layout.parse("[b]Win[/b] [color=#ff0000]100[/color] coins");
        // Tags are removed and do not count toward character indices.
        assertEquals("Win 100 coins", layout.getText());
        // Index 4 is the 1 of 100, inside the colour span; index 8 is the c of coins, which gets
        // the default.
        assertEquals(0xff0000, layout.getColor(4, 0xffffff));
        assertEquals(0xffffff, layout.getColor(8, 0xffffff));
    }

    @Test
    public void radialFillUsesOneQuadPerStartedQuarter() {
        float[] v = new float[80];
        // Each quad is 4 vertices of 5 floats, so vertex k's x and y sit at k * 5 and k * 5 + 1.
        assertEquals(1, DefaultEventListener.fillRadialClockwise(v, 0, 0, 0, 100, 100, 0.25f));
        // centre, top middle, top-right corner, right middle
        assertArrayEquals(new float[]{50, 50, 50, 0, 100, 0, 100, 50},
                new float[]{v[0], v[1], v[5], v[6], v[10], v[11], v[15], v[16]}, 1e-3f);
        // A full fill starts all four quarters, using all 80 floats.
        assertEquals(4, DefaultEventListener.fillRadialCounterClockwise(v, 0, 0, 0, 100, 100, 1f));
    }

    @Test
    public void progressBarFillFollowsTheInstanceWidth() {
        ProgressBar bar = new ProgressBar();
        SceneNode fill = new SceneNode();
        bar.setSize(700, 40);
        fill.setSize(700, 40);
        bar.addChild(fill);
        bar.namedChildren = new ObjectMap<>();
        // The fill child is registered under bar before onLoad, which receives null here.
        bar.namedChildren.put("bar", fill);
        bar.onLoad(null);
        // A 200-wide instance of the 700-wide component: half of max fills half of 200.
        bar.setSize(200, 24);
        bar.setValue(50);
        assertEquals(100, fill.getWidth(), 1e-3f);
    }

    /** A context with the view, packages, the quad batch and the text font at size 40 (plain and stroked). */
    static AppContext context() {
        AppContext ctx = new AppContext();
        // A 1080 x 1920 world with a y-down camera, so positions read like screen coordinates.
        ctx.viewport = new ExtendViewport(1080, 1920);
        ((OrthographicCamera) ctx.viewport.getCamera()).setToOrtho(true);
        ctx.viewport.update(1080, 1920, true);
        ctx.scheduler = new Scheduler();
        ctx.packages = new PackageRegistry();
        ctx.batch = new Batch();
        AppContext.FontSpec spec = new AppContext.FontSpec("res/yyuanrrou.ttf", 40, 0, "res/font/words.txt");
        // Both the plain and the stroke-2 variants are generated, each under the item name its
        // spec derives, which getItem("yyuanrrou_40") finds later.
        for (int stroke : new int[]{0, 2}) {
            AppContext.FontSpec s = new AppContext.FontSpec(spec.name, 40, stroke, spec.charsFile);
            PackageItem font = new PackageItem();
            font.itemName = s.itemName;
            font.fontInfo = FontData.generate(s);
            ctx.fontAssets.items.put(s.itemName, font);
        }
        ctx.defaultFont = spec;
        // Binding makes these assets reachable through Display, as the font lookup in the newline
        // test relies on; each call rebinds a new context.
        Display.bind(ctx);
        return ctx;
    }

    @Test
    public void textStartingWithANewlineHasTwoLines() {
        context();
        TextBehavior format = new TextBehavior();
        format.fontSize = 40;
        format.autoSize = 1;
        format.text = "\nWorld";
        SceneObject record = new SceneObject();
        record.behavior = format;
        TextField text = new TextField();
        text.copyFrom(record);
        text.onCopy(record);
        Glyph h = Display.fontAssets.getItem("yyuanrrou_40").fontInfo.lookup.get('H');
        // A leading newline still counts as a line, so the height exceeds one and a half line
        // heights.
        assertTrue(text.getHeight() > 1.5f * h.lineHeight);
    }

    @Test
    public void loadingAnotherFileReleasesTheImagesOwnTexture() {
        context();
        FilledImage image = new FilledImage("res/spine/role_cat/role_cat.png");
        // Counting relative to the current total keeps the check independent of other tests.
        int deleted = deletedTextures;
        image.setRegion("res/spine/saiziiii/saiziiii.png");
        assertEquals(deleted + 1, deletedTextures);
    }

    private static FilledImage filled(FillMethod method, float amount) {
        ImageBehavior format = new ImageBehavior();
        format.fillMethod = method;
        format.fillAmount = amount;
        SceneObject record = new SceneObject();
        record.behavior = format;
        FilledImage image = new FilledImage("res/spine/role_cat/role_cat.png");
        image.copyFrom(record);
        // The update applies the copied fill before vertices are read.
        image.updateRecursive();
        return image;
    }

    @Test
    public void horizontalFillFromTheRecordDrawsPartOfTheImage() {
        context();
        float[] v = new float[20];
        // With 5 floats per vertex, v[5] is the second vertex's x.
        filled(FillMethod.Horizontal, 0.5f).computeVertices(0, 0, v);
        // the right corners of the 4-wide image sit at half its width
        assertEquals(2, v[5], 1e-3f);
    }

    @Test
    public void radialFillFollowsTheImageSize() {
        context();
        FilledImage image = filled(FillMethod.Radial360, 1f);
        image.setSize(8, 4);
        float[] v = new float[80];
        image.computeVertices(0, 0, v);
        float right = 0;
        // Sixteen vertices of 5 floats; the widest x must reach the new width 8.
        for (int i = 0; i < 16; i++) right = Math.max(right, v[i * 5]);
        assertEquals(8, right, 1e-3f);
    }

    @Test
    public void clipOfAMovedNodeIsNarrowedByItsPads() {
        AppContext ctx = context();
        SceneNode node = new SceneNode();
        node.setPosition(50, 0);
        node.setSize(100, 100);
        // Only the last pad is 10; the scissor starts at 50 + 10 = 60 and spans 100 - 10 = 90, so
        // that pad trims the left side.
        node.setClip(true, 0, 0, 0, 10);
        node.updateRecursive();
        ctx.batch.begin(ctx.viewport.getCamera().combined);
        node.draw(ctx.batch);
        ctx.batch.end();
        assertEquals(60, node.clip.scissorBounds.x, 1e-3f);
        assertEquals(90, node.clip.scissorBounds.width, 1e-3f);
    }

    @Test
    public void nodeTreeDrawsThroughBatch() {
        AppContext ctx = context();
        // The skeleton data is loaded first so setSkeleton can find saiziiii by name.
        ctx.spineAssets.load("res/spine/saiziiii/saiziiii.skel");

        SceneNode root = new SceneNode();
        FilledImage image = new FilledImage("res/spine/role_cat/role_cat.png");
        root.addChild(image);

        TextBehavior format = new TextBehavior();
        format.hasStroke = true;
        format.strokeWidth = 2;
        format.color = 0xffffff;
        format.fontSize = 40;
        format.autoSize = 1;
        format.text = "Hello\nWorld";
        SceneObject record = new SceneObject();
        record.behavior = format;
        TextField text = new TextField();
        text.copyFrom(record);
        text.onCopy(record);
        ScrollableList list = new ScrollableList();
        list.setSize(600, 300);
        list.addChild(text);
        root.addChild(list);

        DiceSprite dice = new DiceSprite();
        dice.setSkeleton("saiziiii");
        dice.setAnimation("stand", false);
        dice.setSkin("3_2");
        root.addChild(dice);

        Glyph h = ctx.fontAssets.getItem("yyuanrrou_40").fontInfo.lookup.get('H');
        // Glyph metrics sit inside the line box: a positive offset and a bottom above the line
        // height.
        assertTrue(h.yOffset > 0 && h.yOffset + h.height < h.lineHeight);
        // Two lines, so taller than two line heights.
        assertTrue(text.getHeight() > 2 * h.lineHeight);

        // Drops draws recorded by earlier tests.
        drawPrograms.clear();
        root.updateRecursive();
        ctx.batch.begin(ctx.viewport.getCamera().combined);
        root.draw(ctx.batch);
        ctx.batch.end();

        // The image with the quad shader, the text's outline pass, then the skeleton.
        assertEquals(3, drawPrograms.size);
        // Handles come from the stub's counter, so equal handles identify the very program used.
        assertEquals(ctx.batch.getShader("texture").shader.getHandle(), drawPrograms.get(0));
        assertEquals(ctx.batch.getShader("text_outline").shader.getHandle(), drawPrograms.get(1));
        // The skeleton's draw is checked through the renderer's sprite count rather than by
        // program.
        assertEquals(1, ctx.batch.spineRenderer.getRenderedSprites());
    }
}
