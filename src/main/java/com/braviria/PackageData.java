/*
 * Indexes one opened package and loads its assets lazily. The constructor walks the item table and
 * the sprite table once. It creates every PackageItem, gives component and movie clip items their
 * own reader over a copy of their raw bytes, and links each image to its atlas item and rectangle.
 * loadAsset is then called per item when first needed, from PackageRegistry.findItem or
 * LoadState.build. dispose releases the textures and audio it created.
 */
package com.braviria;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * A loaded package: its items by name. Item records (block 0 of the file): short count, then each
 * an int length and type, id, name, file, width, height, then by type: Image a scale byte (2 = tiled);
 * Component its extension type byte and raw data (int length + bytes); MovieClip raw data; Sound a
 * music flag. Sprite records (block 1): image item, atlas item, x, y, width, height, rotated.
 * Textures, sounds and component definitions are made on first use.
 */
class PackageData {
    final PackageRegistry registry;
    final PackageFile file;
    final String id;
    final String name;
    final Array<PackageItem> items = new Array<>();
    final ObjectMap<String, PackageItem> itemsByName = new ObjectMap<>();

    PackageData(PackageRegistry registry, PackageFile file) {
        this.registry = registry;
        this.file = file;
        this.id = file.id;
        this.name = file.name;
        DataReader reader = file.reader;
        reader.seekSection(file.base, 0);
        int count = reader.readShort();
        for (int i = 0; i < count; i++) {
            // next is the end of this record, from the int length before it, so fields left unread
            // are skipped.
            int next = reader.readInt() + reader.position;
            PackageItem item = new PackageItem();
            item.packageRef = this;
            item.mainFile = file;
            item.packageName = name;
            item.packageId = id;
            // The item type is stored as its PackageItemType ordinal.
            item.itemType = PackageItemType.values()[reader.readByte()];
            item.originalName = reader.readString();
            item.itemName = reader.readString();
            item.filePath = reader.readString();
            // Sizes are truncated to whole pixels.
            item.width = (int) reader.readFloat();
            item.height = (int) reader.readFloat();
            switch (item.itemType) {
                case Image:
                    item.tiled = reader.readByte() == 2;
                    // The region name joins this package's name and the item's, e.g. Main/star.
                    item.regionName = name + "/" + item.itemName;
                    break;
                case Component:
                    // The definition object exists from here with its extension type, but its
                    // blocks stay unread until loadAsset.
                    item.loadState = new LoadState();
                    item.loadState.type = ObjectType.values()[reader.readByte()];
                    item.rawData = readRaw(reader);
                    break;
                case MovieClip:
                    item.rawData = readRaw(reader);
                    break;
                case Sound:
                    item.streamed = reader.readBoolean();
                    break;
                default:
                    break;
            }
            reader.endSection(next);
            items.add(item);
            itemsByName.put(item.itemName, item);
        }
        reader.seekSection(file.base, 1);
        count = reader.readShort();
        for (int i = 0; i < count; i++) {
            // Each sprite row links an image item to an atlas item, both by names read in the item
            // table above.
            PackageItem item = itemsByName.get(reader.readString());
            AtlasData sprite = item.atlasInfo = new AtlasData();
            sprite.atlas = itemsByName.get(reader.readString());
            item.atlasName = sprite.atlas.itemName;
            sprite.x = reader.readInt();
            sprite.y = reader.readInt();
            sprite.width = reader.readInt();
            sprite.height = reader.readInt();
            item.needsRotation = sprite.rotated = reader.readBoolean();
        }
    }

    /**
     * Copies the length-prefixed bytes into a reader of their own that shares this file's string
     * table. A component's section offsets then count from its own start.
     */
    private DataReader readRaw(DataReader reader) {
        byte[] raw = new byte[reader.readInt()];
        System.arraycopy(reader.data, reader.position, raw, 0, raw.length);
        reader.skipBytes(raw.length);
        return new DataReader(raw, reader.strings);
    }

    /** Loads what the item needs to be shown or played, once. */
    void loadAsset(PackageItem item) {
        switch (item.itemType) {
            case Image:
                // An image is cut from its atlas: the atlas texture is loaded first through the
                // recursive call, then shared by every region cut from it.
                if (item.textureRegion == null && item.atlasInfo != null) {
                    AtlasData sprite = item.atlasInfo;
                    loadAsset(sprite.atlas);
                    item.texture = sprite.atlas.texture;
                    item.textureRegion = new SpriteRegion(item.texture, sprite.x, sprite.y, sprite.width, sprite.height, sprite.rotated);
                }
                break;
            case Atlas:
                // File paths in items are relative to the package file's folder.
                if (item.texture == null) item.texture = new Texture(Gdx.files.internal(file.folder() + item.filePath));
                break;
            case Sound:
                if (item.streamed && item.music == null) item.music = Gdx.audio.newMusic(Gdx.files.internal(file.folder() + item.filePath));
                if (!item.streamed && item.sound == null) item.sound = Gdx.audio.newSound(Gdx.files.internal(file.folder() + item.filePath));
                break;
            case Component:
                // A null children array marks a definition not yet read; resetting the position
                // lets the raw reader be parsed from its start.
                if (item.loadState.children == null) {
                    item.rawData.position = 0;
                    item.loadState.read(item.rawData, this);
                }
                break;
            case MovieClip:
                if (item.animation == null) {
                    item.animation = new AnimationData();
                    item.rawData.position = 0;
                    item.animation.read(item.rawData, this);
                }
                break;
            default:
                break;
        }
    }

    void dispose() {
        for (PackageItem item : items) {
            // Only atlas items own textures; image items only point at them, so disposing those as
            // well would free the same texture twice.
            if (item.itemType == PackageItemType.Atlas && item.texture != null) item.texture.dispose();
            if (item.sound != null) item.sound.dispose();
            if (item.music != null) item.music.dispose();
            // References are cleared so a later loadAsset creates them again; parsed component
            // definitions are kept.
            item.texture = null;
            item.textureRegion = null;
            item.sound = null;
            item.music = null;
        }
    }
}
