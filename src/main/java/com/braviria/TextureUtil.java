/*
 * Decodes the file into a Pixmap and uploads it as a Texture; the Pixmap is disposed in finally,
 * so its memory is released even when creating the texture throws.
 */
package com.braviria;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

/** Loads image files as textures. */
public class TextureUtil {
    public static Texture load(FileHandle file) {
        Pixmap pixmap = new Pixmap(file);
        try {
            return new Texture(pixmap);
        } finally {
            pixmap.dispose();
        }
    }
}
