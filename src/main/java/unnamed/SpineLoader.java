/*
 * Reads binary Spine skeletons with libGDX and caches each one, with its animations by name, in
 * entries under its file name without extension.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;

/**
 * Loads the scene setups' spine skeletons (".skel" beside a ".atlas" of the same name) and keeps
 * them by file name without extension ("res/spine/role_cat/role_cat.skel" is "role_cat").
 */
public class SpineLoader {
    /**
     * A cached skeleton; load never sets offset, so it stays 0 until a caller sets it.
     */
    public static class Entry {
        public SkeletonData skeletonData;
        public ObjectMap<String, Animation> animations = new ObjectMap<>();
        public float offset;
    }

    public final ObjectMap<String, Entry> entries = new ObjectMap<>();

    public void load(String skelPath) {
        FileHandle file = Gdx.files.internal(skelPath);
        String name = file.nameWithoutExtension();
        // A second load of the same name does nothing, even from another folder, so two skeletons
        // that share a file name keep the first.
        if (entries.containsKey(name)) return;
        // The atlas must sit beside the .skel; libGDX throws here if it is missing, before
        // anything is cached.
        TextureAtlas atlas = new TextureAtlas(file.sibling(name + ".atlas"));
        Entry entry = new Entry();
        entry.skeletonData = new SkeletonBinary(atlas).readSkeletonData(file);
        for (Animation animation : entry.skeletonData.getAnimations()) {
            entry.animations.put(animation.getName(), animation);
        }
        entries.put(name, entry);
    }
}
