/*
 * Drives TextCounter actions through an ActionManager against a TextField whose setText is
 * captured in shown, checking the formatted text partway through a roll and at its end.
 */
package com.braviria.tswen;

import static org.junit.Assert.assertEquals;

import com.braviria.TextField;

import org.junit.Test;

/** A counter rolls a text's number to its target in the format it is given. */
public class CounterTest {
    private final ActionManager manager = new ActionManager();
    private String shown;
    private final TextField label = new TextField() {
        @Override
        public void setText(String value) {
            shown = value;
        }
    };

    @Test
    public void rollsToTargetWithDivisorFormat() {
        TextCounter counter = (TextCounter) Actions.counter(1f, 0, 12345, "$", " won");
        counter.withDivisor(100, "0.00");
        manager.add(counter, label);
        manager.act(0.5f);
        // Half of the 1 s roll from 0 to 12345 gives about 6172, divided by 100 and written to two
        // places between the prefix and the suffix.
        assertEquals("$61.72 won", shown);
        manager.act(0.6f);
        // The extra 0.6 s passes the duration, so the value settles on 12345, shown as 123.45.
        assertEquals("$123.45 won", shown);
    }

    @Test
    public void rollsToTargetInShortForm() {
        TextCounter counter = (TextCounter) Actions.counterWithEase(1f, 1000, 2500000, null, null, EaseType.QuartOut);
        counter.setFormat("kmbt");
        manager.add(counter, label);
        manager.act(1f);
        // At the full second the ease no longer matters: 2500000 in the kmbt form is 2.5m, with
        // nothing around it from the null prefix and suffix.
        assertEquals("2.5m", shown);
    }
}
