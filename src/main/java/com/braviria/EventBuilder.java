/*
 * Stores an amount as a long and does arithmetic by returning new instances, so the receiver never
 * changes.
 */
package com.braviria;

import java.util.Locale;

/**
 * A gold or cash amount. Immutable: each operation returns a new amount. Saved as {"value":n}.
 */
public class EventBuilder {
    private long value;

    /**
     * Leaves value at 0.
     */
    private EventBuilder() {
    }

    public EventBuilder(long value) {
        this.value = value;
    }

    public EventBuilder add(long amount) {
        // Sums beyond the long range wrap around, as Java long arithmetic does.
        return new EventBuilder(value + amount);
    }

    public EventBuilder add(EventBuilder amount) {
        return add(amount.value);
    }

    public EventBuilder subtract(long amount) {
        return new EventBuilder(value - amount);
    }

    public EventBuilder subtract(EventBuilder amount) {
        return subtract(amount.value);
    }

    public boolean isGreaterOrEqual(EventBuilder other) {
        return value >= other.value;
    }

    public long value() {
        return value;
    }

    /** Grouped digits, e.g. 1,234,567. */
    public String format() {
        // Locale.US fixes the grouping separator to a comma on every device; -1234 gives -1,234.
        return String.format(Locale.US, "%,d", value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
