/*
 * Checks add, subtract, comparison and grouped formatting of one EventBuilder value.
 */
package com.braviria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EventBuilderTest {
    @Test
    public void goldAddsSpendsAndFormats() {
        EventBuilder gold = new EventBuilder(1000000).add(234567).subtract(new EventBuilder(34567));
        // 1000000 + 234567 - 34567 = 1200000.
        assertEquals(1200000, gold.value());
        // the wallet's enough-gold check before a spend
        assertTrue(gold.isGreaterOrEqual(new EventBuilder(1200000)));
        // One unit above the balance fails, so an exactly equal amount is the largest that passes.
        assertFalse(gold.isGreaterOrEqual(new EventBuilder(1200001)));
        assertEquals("1,200,000", gold.format());
    }
}
