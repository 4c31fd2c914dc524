/*
 * Strips UBB-style tags from a string in one left-to-right pass, building the plain text and a
 * parallel list that gives each kept character its colour. Colour tags nest through a stack of
 * outer colours, style tags vanish, and anything else in brackets stays as literal text. The
 * buffers are reused, so each parse replaces the previous result, and getColor answers by
 * plain-text index.
 */
package com.braviria;

import com.badlogic.gdx.utils.IntArray;

/**
 * Rich text (UBB markup): [color=#RRGGBB]..[/color] colours its part, [b], [i], [u], [size=..] and
 * [font=..] are dropped. parse keeps the plain text and the colour of each of its characters.
 */
public class TextLayout {
    private final StringBuilder text = new StringBuilder();
    /** Per plain-text character: the colour, or -1 for the default. */
    private final IntArray colors = new IntArray();
    private final IntArray stack = new IntArray();

    public void parse(String source) {
        text.setLength(0);
        colors.clear();
        stack.clear();
        int current = -1;
        int i = 0, n = source.length();
        while (i < n) {
            char c = source.charAt(i);
            if (c == '[') {
                // indexOf returns -1 when no ']' follows, and then the '[' is kept as text.
                int end = source.indexOf(']', i);
                if (end > i) {
                    String tag = source.substring(i + 1, end);
                    if (tag.startsWith("color=")) {
                        // The outer colour is pushed so the matching [/color] restores it: in
                        // [color=#ff0000]a[color=#00ff00]b[/color]c, 'c' is red again.
                        stack.add(current);
                        // A value that cannot be parsed keeps the outer colour but still pushes,
                        // so its closing tag pops back correctly.
                        current = parseColor(tag.substring(6), current);
                        i = end + 1;
                        continue;
                    } else if (tag.equals("/color")) {
                        // A closing tag with no matching opener falls back to -1, the default.
                        current = stack.size > 0 ? stack.pop() : -1;
                        i = end + 1;
                        continue;
                    } else if (isStyleTag(tag)) {
                        i = end + 1;
                        continue;
                    }
                }
            }
            // Unknown tags fall through to here one character at a time, so '[x]' stays as three
            // literal characters.
            text.append(c);
            colors.add(current);
            i++;
        }
    }

    private static boolean isStyleTag(String tag) {
        // Handles both opening and closing forms and ignores any value, so [size=20] and [/size]
        // are both dropped.
        String name = tag.startsWith("/") ? tag.substring(1) : tag;
        int eq = name.indexOf('=');
        if (eq >= 0) name = name.substring(0, eq);
        return name.equals("b") || name.equals("i") || name.equals("u") || name.equals("size") || name.equals("font");
    }

    private static int parseColor(String value, int fallback) {
        String hex = value.startsWith("#") ? value.substring(1) : value;
        try {
            // Parsing as a long accepts eight hex digits, and the mask keeps the low 24 bits:
            // 'FF112233' gives 0x112233. The result is never negative, so it cannot be confused
            // with the -1 default marker.
            return (int) (Long.parseLong(hex, 16) & 0xFFFFFF);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public String getText() {
        return text.toString();
    }

    /** The colour (0xRRGGBB) of the plain-text character at idx, or def where no tag sets one. */
    public int getColor(int idx, int def) {
        // Out-of-range indices also return def, so callers need no bounds check.
        if (idx < 0 || idx >= colors.size) return def;
        int c = colors.get(idx);
        return c == -1 ? def : c;
    }
}
