/*
 * Reads big-endian values from a package's byte array, advancing one shared position as each value
 * is read. Strings are stored as unsigned short indices into the string table given to the
 * constructor. Records find their blocks through hasSection or seekSection, which move the
 * position to the start of a block. Callers must seek first and then read fields in exactly the
 * order they were written, since nothing here checks types or lengths.
 */
package com.braviria;

/**
 * Big-endian reader over a package's bytes with the package string table. A record at offset
 * base starts with a block table: a block count byte, then one int per block holding the block's
 * offset from base (0 = no block).
 */
class DataReader {
    final byte[] data;
    String[] strings;
    /** Current read position; nested records use it as their base. */
    int position;

    DataReader(byte[] data, String[] strings) {
        this.data = data;
        this.strings = strings;
    }

    /** Moves to block n of the record at base; false (position kept) when the block is absent. */
    boolean hasSection(int base, int n) {
        // The count byte is signed, so a count above 127 reads as negative and every block then
        // reads as absent.
        int count = data[base];
        if (n >= count) return false;
        // Block offsets follow the count byte, four bytes each: for a record at 100, block 2's
        // offset is at 109.
        int at = base + 1 + 4 * n;
        int offset = ((data[at] & 0xff) << 24) | ((data[at + 1] & 0xff) << 16) | ((data[at + 2] & 0xff) << 8) | (data[at + 3] & 0xff);
        if (offset == 0) return false;
        position = base + offset;
        return true;
    }

    /**
     * The result is ignored: when the block is absent, later reads continue from the position the
     * reader already had.
     */
    void seekSection(int base, int n) {
        hasSection(base, n);
    }

    void endSection(int pos) {
        position = pos;
    }

    /** A string-table index; 65534 is null and 65533 the empty string. */
    String readString() {
        // Masking makes the index unsigned, so table indices up to 65532 are reachable.
        int index = readShort() & 0xffff;
        if (index == 65534) return null;
        if (index == 65533) return "";
        return strings[index];
    }

    boolean readBoolean() {
        return data[position++] == 1;
    }

    byte readByte() {
        return data[position++];
    }

    short readShort() {
        int v = ((data[position] & 0xff) << 8) | (data[position + 1] & 0xff);
        position += 2;
        // The cast keeps the sign: bytes FF FF give -1, and a caller that treats the result as a
        // count then skips its loop.
        return (short) v;
    }

    int readInt() {
        int v = ((data[position] & 0xff) << 24) | ((data[position + 1] & 0xff) << 16) | ((data[position + 2] & 0xff) << 8) | (data[position + 3] & 0xff);
        position += 4;
        return v;
    }

    /** Pixel values (positions, sizes, font sizes, counts): stored as int32, as in FairyGUI's format. */
    float readFloat() {
        // The int is converted rather than reinterpreted, so a stored 12 gives 12.0f.
        return readInt();
    }

    /** Fractions and factors (scale, pivot, alpha, rotation, delays), float32. */
    float readScaledFloat() {
        // The bits are reinterpreted, so 0x3F800000 gives 1.0f.
        return Float.intBitsToFloat(readInt());
    }

    void skipBytes(int count) {
        position += count;
    }

    /** Skips a colour (4 bytes) that follows a "has colour" flag. */
    void skipBlock() {
        position += 4;
    }

    /** A UTF-8 text with an unsigned short length, as in the package header and string table. */
    String readUtf() {
        // The length is unsigned, up to 65535, and counts bytes rather than characters.
        int len = readShort() & 0xffff;
        String s = new String(data, position, len, java.nio.charset.StandardCharsets.UTF_8);
        position += len;
        return s;
    }
}
