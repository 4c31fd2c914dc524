/*
 * A single running context. launch builds the viewport, root node, stage, batch, package registry
 * and audio in a fixed order, then the services, handlers and start scene, and finally installs
 * input routing and the first screen. Each render binds the display, advances logic with a capped
 * delta, then lays out and draws the tree. resize, pause and resume forward to the viewport, the
 * size listeners and the audio. Key and wheel input go to the newest listener first, and touches
 * go to the stage. Loaded scenes are tracked by name, so unloadAssets can keep packages that
 * another loaded scene still lists.
 */
package com.braviria;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.braviria.tswen.ActionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: loads the fonts and packages of each scene setup, runs the frame (actions,
 * schedulers, screens), dispatches input and keeps the current screen.
 */
public class AppContext {
    /**
     * Set by the constructor and by launch, so the last context built or launched wins; destroy
     * clears it only while it still points to that instance.
     */
    public static AppContext current;

    /** Language indices used by {@link FontSpec#setLanguage(int)}. */
    static final String[] LANGUAGES = {"en", "zh", "tw", "es", "pt", "fr", "de", "ja", "ru"};

    /**
     * Read during launch and afterwards: nodeFactories is copied into the context's own map at
     * launch, so later edits to it are not seen, while sceneSetups is looked up live by loadAssets
     * and unloadAssets.
     */
    public static class AppConfig {
        public int localizeWidth;
        public int localizeHeight;
        public FontSpec defaultFont;
        public String defaultLanguage = "en";
        public List<Service.Factory> serviceFactories = new ArrayList<>();
        public List<Handler.Factory> handlerFactories = new ArrayList<>();
        public Map<String, Node.Factory> nodeFactories = new HashMap<>();
        public Map<String, ScreenSetup> sceneSetups = new HashMap<>();
        public String startScene;
        /**
         * launch calls create on this without a null check, so it must be set.
         */
        public ScreenFactory startScreenFactory;
    }

    public interface ScreenFactory {
        ScreenManager create();
    }

    public interface ScreenCallback {
        void onDone(ScreenManager screen);
    }

    public interface LoadCallback {
        void onLoaded(int count, boolean success);
    }

    /**
     * loadAssets loads dependencies, then packages, then fonts, then skeletons; unloadAssets only
     * considers packages, so dependencies stay loaded.
     */
    public static class ScreenSetup {
        public List<String> packages = new ArrayList<>();
        public List<String> dependencies = new ArrayList<>();
        public List<String> skeletons = new ArrayList<>();
        /**
         * Filled only through addFont, so every entry is this setup's own copy.
         */
        final List<FontSpec> fonts = new ArrayList<>();

        /** The spec is copied, so the caller may change and add it again. */
        public void addFont(FontSpec spec) {
            fonts.add(new FontSpec(spec));
        }
    }

    public static class FontSpec {
        public String itemName;
        public String family;
        public String name;
        public int size;
        public int stroke;
        public String charsFile;
        public float baseScale = 1f;
        public float scale = 1f;
        public int language;

        public FontSpec(String ttf, int size, int stroke, String charsFile) {
            this.name = ttf;
            this.size = size;
            this.stroke = stroke;
            this.charsFile = charsFile;
            // family is the file name without its folder or last extension: "fonts/Arial.ttf"
            // gives "Arial", while ".ttf", whose only dot is at index 0, keeps the whole name.
            String file = ttf.substring(ttf.lastIndexOf('/') + 1);
            this.family = file.indexOf('.') > 0 ? file.substring(0, file.lastIndexOf('.')) : file;
            this.itemName = UiUtils.sizedFontName(family, size, stroke);
        }

        public FontSpec(String ttf, int size, int stroke) {
            this(ttf, size, stroke, null);
        }

        /**
         * Every field is a primitive or a String, so changing the copy never changes the original.
         */
        public FontSpec(FontSpec other) {
            this.itemName = other.itemName;
            this.family = other.family;
            this.name = other.name;
            this.size = other.size;
            this.stroke = other.stroke;
            this.charsFile = other.charsFile;
            this.baseScale = other.baseScale;
            this.scale = other.scale;
            this.language = other.language;
        }

        public void setBaseScale(float baseScale) {
            this.baseScale = baseScale;
        }

        public void setLanguage(int language) {
            this.language = language;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }
    }

    public interface KeyListener {
        boolean onKey(int keycode);
    }

    /** A localized value set: a text or an image path per language. */
    public static class LocalizedValue {
        public ObjectMap<String, String> values = new ObjectMap<>();
        public ObjectMap<String, String> texts = new ObjectMap<>();
        public ObjectMap<String, LocalizedValue> variants;
        public int localized;
        public int type;
    }

    /** The player's vibration switch, kept in the preferences. */
    public static class Vibration {
        public boolean enabled = true;

        /**
         * Writes the switch under "vibration" in the "sound" preferences, the key launch reads
         * back at start.
         */
        public void save() {
            Gdx.app.getPreferences("sound").putBoolean("vibration", enabled).flush();
        }
    }

    /** Builds nodes from package components ("pkg/comp" or "ui://pkg/comp"). */
    public class NodeFactory {
        /**
         * Throws instead of returning null, so a wrong path fails at the call.
         */
        public SceneNode create(String path) {
            SceneNode node = packages.createNode(path);
            if (node == null) {
                throw new FuiException("component not found: " + path);
            }
            return node;
        }
    }

    /**
     * Fonts generated from the scene setups' TTF files, by sized name. An outlined variant
     * "family_size_stroke" of a loaded font is generated on its first use.
     */
    public static class FontAssets {
        /**
         * items and specs share the same itemName keys; specs lets getItem derive outlined
         * variants from a font that is already loaded.
         */
        final ObjectMap<String, PackageItem> items = new ObjectMap<>();
        final ObjectMap<String, FontSpec> specs = new ObjectMap<>();

        /**
         * A loaded name is found directly. Otherwise the text before the last underscore must name
         * a loaded spec: with "Arial_24" loaded, "Arial_24_2" copies that spec, sets stroke 2 and
         * generates the font. A suffix that is not an integer throws NumberFormatException, and an
         * unknown prefix gives null.
         */
        public PackageItem getItem(String name) {
            PackageItem item = items.get(name);
            int cut = name.lastIndexOf('_');
            if (item == null && cut > 0 && specs.containsKey(name.substring(0, cut))) {
                FontSpec spec = new FontSpec(specs.get(name.substring(0, cut)));
                spec.stroke = Integer.parseInt(name.substring(cut + 1));
                spec.itemName = name;
                item = add(spec);
            }
            return item;
        }

        /**
         * Goes through getItem, so asking about a variant name can generate and store that
         * variant.
         */
        public boolean hasItem(String name) {
            return getItem(name) != null;
        }

        /**
         * Generates the font at once and replaces any entry with the same name.
         */
        PackageItem add(FontSpec spec) {
            PackageItem item = new PackageItem();
            item.itemName = spec.itemName;
            item.fontInfo = FontData.generate(spec);
            items.put(spec.itemName, item);
            specs.put(spec.itemName, spec);
            return item;
        }
    }

    /** Sounds and music of the packages, with the player's on/off switches. */
    public class SoundManager {
        /**
         * Gdx.app is null outside a running application; then both switches start on without
         * reading preferences.
         */
        private boolean soundOn = Gdx.app == null || Gdx.app.getPreferences("sound").getBoolean("sound", true);
        private boolean musicOn = Gdx.app == null || Gdx.app.getPreferences("sound").getBoolean("music", true);
        /**
         * Master volume: multiplied into every sound and set on the current music.
         */
        private float volume = 1f;
        private Music music;
        /**
         * Kept even when the track was not found, so setMusicOn(true) can retry it.
         */
        private String musicName;

        public void playSound(String name) {
            playWithVolume(name, 1f);
        }

        /**
         * With sound off there is no lookup and no log.
         */
        public void playWithVolume(String name, float soundVolume) {
            if (!soundOn) return;
            PackageItem item = packages.findItem(name);
            if (item != null && item.sound != null) {
                // The effective level is the product: soundVolume 0.5 with master 0.8 plays at
                // 0.4.
                item.sound.play(soundVolume * volume);
            } else {
                UiUtils.log("SoundManager", "sound not found", name);
            }
        }

        public void playMusic(String name) {
            musicName = name;
            PackageItem item = packages.findItem(name);
            Music next = item != null ? item.music : null;
            // Only a different track is stopped; the same track is kept, and its looping and
            // volume are set again.
            if (music != null && music != next) music.stop();
            music = next;
            if (music == null) {
                UiUtils.log("SoundManager", "music not found", name);
                return;
            }
            music.setLooping(true);
            music.setVolume(volume);
            if (musicOn) music.play();
        }

        public void setVolume(float volume) {
            this.volume = volume;
            if (music != null) music.setVolume(volume);
        }

        public boolean isSoundOn() {
            return soundOn;
        }

        public void setSoundOn(boolean on) {
            soundOn = on;
            Gdx.app.getPreferences("sound").putBoolean("sound", on).flush();
        }

        public boolean isMusicOn() {
            return musicOn;
        }

        /**
         * The switch is saved first. Turning on with no track retries the last requested name;
         * otherwise the current track is played or paused in place.
         */
        public void setMusicOn(boolean on) {
            musicOn = on;
            Gdx.app.getPreferences("sound").putBoolean("music", on).flush();
            if (music == null && on && musicName != null) {
                playMusic(musicName);
            } else if (music != null) {
                if (on) music.play(); else music.pause();
            }
        }

        /**
         * Pause and resume act only on music; resume also honours the player's music switch.
         */
        void pause() {
            if (music != null) music.pause();
        }

        void resume() {
            if (music != null && musicOn) music.play();
        }
    }

    public AppConfig config;
    public final ActionManager actionManager = new ActionManager();
    public Scheduler scheduler;
    public Scheduler focusScheduler;
    public Stage stage;
    public Batch batch;
    public Transform stageTransform;
    public Viewport viewport;
    public SceneNode root;
    public PackageRegistry packages;
    public final unnamed.SpineLoader spineAssets = new unnamed.SpineLoader();
    public final NodeFactory nodeFactory = new NodeFactory();
    public final ObjectMap<String, Node.Factory> nodeFactories = new ObjectMap<>();
    public final FontAssets fontAssets = new FontAssets();
    public final ObjectMap<String, FontSpec> fontSpecs = new ObjectMap<>();
    public FontSpec defaultFont;
    public final Array<Service> services = new Array<>();
    public final Array<Handler> handlers = new Array<>();
    public ObjectMap<String, ObjectMap<String, String>> localeOverrides;
    public final Vibration vibration = new Vibration();
    public SoundManager audio;
    public ScreenManager currentScreen;
    public boolean inputEnabled = true;
    public boolean resized;
    private String language = "en";
    /**
     * Ordered arrays typed by class, so toArray yields typed snapshots in insertion order for
     * dispatch.
     */
    private final Array<KeyListener> keyListeners = new Array<>(true, 4, KeyListener.class);
    private final Array<SceneNode.SizeListener> sizeListeners = new Array<>(true, 4, SceneNode.SizeListener.class);
    final Array<WheelListener> wheelListeners = new Array<>(true, 4, WheelListener.class);
    /**
     * Each scene name appears once; unloadAssets uses this list to decide which packages are still
     * needed.
     */
    private final Array<String> loadedScenes = new Array<>();
    private final Rectangle viewBounds = new Rectangle();
    /**
     * Fade state: a switchDuration above zero means a switch is running, and finishSwitch sets it
     * back to zero.
     */
    private ScreenManager leavingScreen;
    private float switchTime;
    private float switchDuration;
    private ScreenCallback switchDone;

    public AppContext() {
        current = this;
    }

    /**
     * Creates the frame machinery, runs onSetup, loads the start scene's assets, runs onInit and
     * initInput, then opens the start screen.
     */
    public void launch(AppConfig config) {
        // Set again, in case another context was built after this one.
        current = this;
        this.config = config;
        // The world keeps at least the design size and grows along one axis to match the window's
        // aspect ratio.
        viewport = new ExtendViewport(config.localizeWidth, config.localizeHeight);
        // The tree is y-down like the package layouts; touches unproject into the same space.
        ((OrthographicCamera) viewport.getCamera()).setToOrtho(true);
        // Centring the camera on half the world size keeps world (0, 0) at a screen corner.
        viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        scheduler = new Scheduler();
        focusScheduler = new Scheduler();
        root = new SceneNode();
        // stageTransform is the root's own transform object, not a copy.
        stageTransform = root.transform;
        stage = new Stage(root);
        batch = new Batch();
        packages = new PackageRegistry();
        audio = new SoundManager();
        vibration.enabled = Gdx.app.getPreferences("sound").getBoolean("vibration", true);
        for (Map.Entry<String, Node.Factory> e : config.nodeFactories.entrySet()) {
            nodeFactories.put(e.getKey(), e.getValue());
        }
        language = config.defaultLanguage;
        if (config.defaultFont != null) {
            defaultFont = new FontSpec(config.defaultFont);
        }
        // The root is sized before onSetup, so services and handlers already see the design size.
        root.setSize(getWidth(), getHeight());
        Display.bind(this);
        // Services and handlers exist before the start scene loads, and onInit runs after its
        // assets are available.
        onSetup();
        if (config.startScene != null) {
            loadAssets(config.startScene, null);
        }
        onInit();
        initInput();
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                return dispatchKey(keycode);
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // While inputEnabled is false, presses and drags are dropped, but touchUp still
                // reaches the stage so a press that began earlier can end.
                return inputEnabled && stage.touchDown(toStage(screenX, screenY), pointer);
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                return inputEnabled && stage.touchDragged(toStage(screenX, screenY), pointer);
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                return stage.touchUp(toStage(screenX, screenY), pointer);
            }

            @Override
            public boolean scrolled(float amountX, float amountY) {
                // Only vertical scroll is forwarded, reduced to -1, 0 or 1.
                return dispatchWheel((int) Math.signum(amountY));
            }
        });
        // Catching BACK routes it through dispatchKey instead of letting the system handle it.
        Gdx.input.setCatchKey(com.badlogic.gdx.Input.Keys.BACK, true);
        showScreen(config.startScreenFactory.create());
    }

    /** The services and handlers are made from the config's factories. */
    public void onSetup() {
        for (Service.Factory factory : config.serviceFactories) {
            services.add(factory.create());
        }
        for (Handler.Factory factory : config.handlerFactories) {
            handlers.add(factory.create());
        }
    }

    public void onInit() {
    }

    protected void initInput() {
    }

    private Vector2 toStage(int screenX, int screenY) {
        // Allocates a vector per event; unproject applies the viewport's screen area and the
        // y-down camera.
        return viewport.unproject(new Vector2(screenX, screenY));
    }

    /** The listener added last hears the key first; the first one that consumes it stops it. */
    public boolean dispatchKey(int keycode) {
        // Walks a snapshot, so a listener may add or remove listeners while handling the key.
        KeyListener[] items = keyListeners.toArray();
        for (int i = items.length - 1; i >= 0; i--) {
            if (items[i].onKey(keycode)) {
                return true;
            }
        }
        return false;
    }

    boolean dispatchWheel(int amount) {
        WheelListener[] items = wheelListeners.toArray();
        for (int i = items.length - 1; i >= 0; i--) {
            if (items[i].onScrolled(amount)) {
                return true;
            }
        }
        return false;
    }

    public void addKeyListener(KeyListener listener) {
        keyListeners.add(listener);
    }

    public void removeKeyListener(KeyListener listener) {
        keyListeners.removeValue(listener, true);
    }

    public void addSizeListener(SceneNode.SizeListener listener) {
        sizeListeners.add(listener);
    }

    public void removeSizeListener(SceneNode.SizeListener listener) {
        sizeListeners.removeValue(listener, true);
    }

    /** Design width, widened or narrowed to the screen's aspect ratio. */
    public float getWidth() {
        return viewport.getWorldWidth();
    }

    public float getHeight() {
        return viewport.getWorldHeight();
    }

    public Rectangle getViewBounds() {
        // Returns the same Rectangle each time, so its values change on the next call.
        return viewBounds.set(0, 0, getWidth(), getHeight());
    }

    public String getLanguage() {
        return language;
    }

    /** Switches the language and redraws every localized text and image. */
    public void setLanguage(String language) {
        // Setting the current language again does nothing; a null language throws here.
        if (language.equals(this.language)) return;
        this.language = language;
        UiUtils.log("AppContext", "language", language);
        applyStyles(root);
    }

    /**
     * Depth-first walk, parent before children, passing a null style with force set to every node.
     */
    private void applyStyles(SceneNode node) {
        node.applyStyle(null, true);
        for (int i = 0; i < node.children.size; i++) {
            applyStyles(node.children.items[i]);
        }
    }

    /** The font style of the current language, a key of fontSpecs. */
    public String getStyleName() {
        return language;
    }

    public ScreenManager getCurrentScreen() {
        return currentScreen;
    }

    public void loadPackage(String fuiPath) {
        packages.load(fuiPath);
    }

    /** Loads a scene setup: its dependencies, packages, fonts and skeletons. */
    public void loadAssets(String scene, LoadCallback callback) {
        // An unknown scene reports a count of 0 and failure, and loads nothing.
        ScreenSetup setup = config.sceneSetups.get(scene);
        if (setup == null) {
            if (callback != null) callback.onLoaded(0, false);
            return;
        }
        // count is the number of entries processed: one dependency, two packages, one font and no
        // skeletons report 4. A path listed in both lists counts twice.
        int count = 0;
        for (String path : setup.dependencies) {
            loadPackage(path);
            count++;
        }
        for (String path : setup.packages) {
            loadPackage(path);
            count++;
        }
        for (FontSpec spec : setup.fonts) {
            loadFont(spec);
            count++;
        }
        for (String path : setup.skeletons) {
            spineAssets.load(path);
            count++;
        }
        // Loading the same scene again keeps a single entry in loadedScenes.
        if (!loadedScenes.contains(scene, false)) loadedScenes.add(scene);
        Display.bind(this);
        if (callback != null) callback.onLoaded(count, true);
    }

    /** Unloads the scene's own packages that no other loaded scene uses. */
    public void unloadAssets(String scene) {
        ScreenSetup setup = config.sceneSetups.get(scene);
        // removeValue returns false for a scene that is not loaded, so unknown or already unloaded
        // scenes are ignored.
        if (setup == null || !loadedScenes.removeValue(scene, false)) return;
        for (String path : setup.packages) {
            boolean used = false;
            // A package is kept if any remaining loaded scene lists it as a package or a
            // dependency.
            for (String other : loadedScenes) {
                ScreenSetup o = config.sceneSetups.get(other);
                used |= o.packages.contains(path) || o.dependencies.contains(path);
            }
            if (!used) packages.unload(path);
        }
    }

    private void loadFont(FontSpec spec) {
        // spec.language must be 0 to 8 to index LANGUAGES, otherwise this throws.
        String lang = LANGUAGES[spec.language];
        if (!fontAssets.hasItem(spec.itemName)) {
            fontAssets.add(spec);
        }
        // The first spec with a chars file claims its language's slot; later ones for that
        // language are ignored.
        if (spec.charsFile != null && !fontSpecs.containsKey(lang)) {
            fontSpecs.put(lang, spec);
        }
        // A defaultFont configured at launch is copied in before any scene loads, so it takes
        // precedence over this fallback.
        if (defaultFont == null) defaultFont = spec;
    }

    /** Drops the actions the context runs for the object. */
    public void release(Object owner) {
        // Handles any mix of roles: a node that is also a listener is removed from both places.
        if (owner instanceof SceneNode) {
            actionManager.clear((SceneNode) owner);
        }
        if (owner instanceof KeyListener) keyListeners.removeValue((KeyListener) owner, true);
        if (owner instanceof SceneNode.SizeListener) sizeListeners.removeValue((SceneNode.SizeListener) owner, true);
    }

    /**
     * Sized to the whole view and added as the root's newest child.
     */
    private void showScreen(ScreenManager screen) {
        currentScreen = screen;
        screen.setSize(getWidth(), getHeight());
        root.addChild(screen);
        screen.beginLayout();
    }

    /**
     * Opens the new screen over the current one, fades it in over the duration, then removes the
     * old screen and hands the new one to the callback.
     */
    public void switchScreen(ScreenFactory factory, float duration, ScreenCallback done) {
        // The old screen stays in the tree until finishSwitch removes it.
        leavingScreen = currentScreen;
        ScreenManager screen = factory.create();
        showScreen(screen);
        switchDuration = duration;
        switchTime = 0;
        switchDone = done;
        // A zero or negative duration finishes at once, including the callback, before this method
        // returns.
        if (duration <= 0) {
            finishSwitch();
        } else {
            screen.setAlpha(0);
        }
    }

    private void finishSwitch() {
        // Always ends fully opaque, even if the last faded frame stopped short of 1.
        currentScreen.setAlpha(1);
        if (leavingScreen != null) {
            leavingScreen.remove();
            leavingScreen = null;
        }
        // The callback is cleared before it runs, so a callback that starts another switch keeps
        // its own.
        ScreenCallback done = switchDone;
        switchDone = null;
        switchDuration = 0;
        if (done != null) done.onDone(currentScreen);
    }

    /** One frame of logic: actions, scheduled nodes, a running screen switch. */
    public void update(float delta) {
        // Order per frame: global tasks, then actions, then the context's scheduler, then the
        // fade.
        TaskScheduler.global.update(delta);
        actionManager.act(delta);
        scheduler.update(delta);
        if (switchDuration > 0) {
            // With duration 0.5, alpha is 0.4 after 0.2 s, and finishSwitch runs once 0.5 s or
            // more has passed.
            switchTime += delta;
            if (switchTime >= switchDuration) {
                finishSwitch();
            } else {
                currentScreen.setAlpha(switchTime / switchDuration);
            }
        }
    }

    public void render() {
        Display.bind(this);
        // The delta is capped at 0.1 s, so after a long stall logic advances by at most a tenth of
        // a second.
        update(Math.min(Gdx.graphics.getDeltaTime(), 0.1f));
        // Logic runs before layout and drawing, so changes made in update show in the same frame.
        stage.flush();
        viewport.apply();
        root.updateRecursive();
        batch.begin(viewport.getCamera().combined);
        root.draw(batch);
        batch.end();
        // resized stays true from a resize until the end of the next render.
        resized = false;
    }

    public void resize() {
        viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        resized = true;
        root.setSize(getWidth(), getHeight());
        if (currentScreen != null) currentScreen.setSize(getWidth(), getHeight());
        // Walks a snapshot, so a listener may remove itself while being notified.
        SceneNode.SizeListener[] items = sizeListeners.toArray();
        for (SceneNode.SizeListener listener : items) {
            listener.onSizeChanged(root);
        }
    }

    public void onPause() {
        // audio is null until launch, so pause and resume before that do nothing.
        if (audio != null) audio.pause();
    }

    public void onResume() {
        if (audio != null) audio.resume();
    }

    /** Closes the screens, then the subclass's onDispose, then the drawing resources. */
    public void destroy() {
        if (currentScreen != null) {
            currentScreen.remove();
            currentScreen = null;
        }
        onDispose();
        // batch is null if launch never ran.
        if (batch != null) batch.dispose();
        if (current == this) current = null;
    }

    public void onDispose() {
    }
}
