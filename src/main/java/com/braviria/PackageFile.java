/*
 * Checks a package file's header and prepares a reader over it with the string table attached, so
 * later reads can resolve string indices. The constructor must finish before PackageData parses
 * items, since item names are read through reader.strings.
 */
package com.braviria;

import java.nio.charset.StandardCharsets;

/**
 * An opened .fui file: "FGUI", version (int), id and name (UTF), then a block table whose blocks
 * are 0 the items, 1 the sprites, 2 the string table (int count, then UTF strings).
 */
class PackageFile {
    final String path;
    final String id;
    final String name;
    final DataReader reader;
    /** Position of the block table. */
    final int base;

    PackageFile(String path, byte[] bytes) {
        this.path = path;
        // The first four bytes must match the magic and a version int must follow, so input
        // shorter than 8 bytes is rejected before any read.
        if (bytes.length < 8 || !"FGUI".equals(new String(bytes, 0, 4, StandardCharsets.US_ASCII))) {
            throw new FuiException("not a UI package: " + path);
        }
        // No string table yet: id and name are inline UTF, not table indices.
        reader = new DataReader(bytes, null);
        reader.position = 4;
        int version = reader.readInt();
        if (version != PackageWriter.VERSION) throw new FuiException("unsupported package version " + version + ": " + path);
        id = reader.readUtf();
        name = reader.readUtf();
        // Block offsets count from here, the point where PackageWriter places its file Record.
        base = reader.position;
        reader.seekSection(base, 2);
        String[] strings = new String[reader.readInt()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = reader.readUtf();
        }
        reader.strings = strings;
    }

    /** The folder of the file, where its atlas images and sounds lie. */
    String folder() {
        // E.g. ui/main.fui gives ui/; a bare main.fui gives an empty prefix.
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash + 1);
    }
}
