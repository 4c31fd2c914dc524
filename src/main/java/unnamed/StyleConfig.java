/*
 * Per-Style lookup of timeouts, names and texts, filled through chainable put methods and read
 * back with fallbacks.
 */
package unnamed;

import static com.support.ads.StringResolver.resolve;

import com.common.enum2.Style;

import java.util.HashMap;
import java.util.Map;

public class StyleConfig {
    private Map<Style, Long> timeouts = new HashMap<>();
    private Map<Style, String> names = new HashMap<>();
    private Map<Style, String> texts = new HashMap<>();

    public StyleConfig putName(Style style, String name) {
        names.put(style, name);
        return this;
    }

    public StyleConfig putTimeout(Style style, long timeout) {
        timeouts.put(style, timeout);
        return this;
    }

    public long getTimeout(Style style) {
        if (timeouts.containsKey(style)) {
            return timeouts.get(style);
        }
        // A style with no stored timeout gets 1000 * 10 = 10000.
        return 1000 * 10;
    }

    public String getName(Style style) {
        // Returns null for a style with no name set.
        return names.get(style);
    }

    public StyleConfig putText(Style style, String text) {
        texts.put(style, text);
        return this;
    }

    public String getText(Style style) {
        // An unset style yields the empty initial text, but a null stored explicitly is returned
        // as null. Every call logs the style name with the text.
        String text = "";
        if (texts.containsKey(style)) {
            text = texts.get(style);
        }
        AppLog.log(resolve(""), resolve("") + style.getName() + resolve("") + text);
        return text;
    }
}
