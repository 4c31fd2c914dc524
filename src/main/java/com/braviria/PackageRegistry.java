/*
 * Keeps every loaded package under two keys: its file path for load and unload, and its package
 * name for resolving item urls. getItem finds an item without loading anything, and findItem also
 * loads its assets. createNode builds a scene node from an item through LoadState.createNode.
 */
package com.braviria;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;

/** The loaded UI packages, by name and by file; items are found as "pkg/item" or "ui://pkg/item". */
public class PackageRegistry {
    final ObjectMap<String, PackageData> byName = new ObjectMap<>();
    final ObjectMap<String, PackageData> byPath = new ObjectMap<>();

    /** Loads the .fui once; a second call returns the loaded package. */
    public PackageData load(String fuiPath) {
        PackageData pkg = byPath.get(fuiPath);
        if (pkg == null) {
            // Reads the whole file into memory and parses its item table now; textures, sounds and
            // definitions stay unloaded.
            pkg = add(new PackageFile(fuiPath, Gdx.files.internal(fuiPath).readBytes()));
        }
        return pkg;
    }

    PackageData add(PackageFile file) {
        PackageData pkg = new PackageData(this, file);
        byPath.put(file.path, pkg);
        // A second package with the same name replaces the first in byName, while both stay in
        // byPath.
        byName.put(pkg.name, pkg);
        return pkg;
    }

    public void unload(String fuiPath) {
        // An unknown path does nothing; a known one loses its name entry too before its assets are
        // disposed.
        PackageData pkg = byPath.remove(fuiPath);
        if (pkg != null) {
            byName.remove(pkg.name);
            pkg.dispose();
        }
    }

    /** The item with its texture, sound or component definition loaded; null when absent. */
    public PackageItem findItem(String url) {
        PackageItem item = getItem(url);
        if (item != null) item.packageRef.loadAsset(item);
        return item;
    }

    /** The item by "pkg/item" or "ui://pkg/item", nothing loaded; null when absent. */
    PackageItem getItem(String url) {
        String path = url.startsWith("ui://") ? url.substring(5) : url;
        int slash = path.indexOf('/');
        if (slash < 0) return null;
        PackageData pkg = byName.get(path.substring(0, slash));
        return pkg == null ? null : pkg.itemsByName.get(path.substring(slash + 1));
    }

    /** A node built from the component or image; null when absent. */
    public SceneNode createNode(String url) {
        PackageItem item = findItem(url);
        return item == null ? null : createNode(item);
    }

    public SceneNode createNode(PackageItem item) {
        // Image and MovieClip items get matching node types; any other item is treated as a
        // component, whose extension then picks the class.
        ObjectType type = item.itemType == PackageItemType.Image ? ObjectType.Image
                : item.itemType == PackageItemType.MovieClip ? ObjectType.MovieClip : ObjectType.Component;
        SceneNode node = LoadState.createNode(null, type, item);
        node.loadFromTemplate(item);
        return node;
    }
}
