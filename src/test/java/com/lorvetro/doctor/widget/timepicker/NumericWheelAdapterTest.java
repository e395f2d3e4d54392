/*
 * Checks NumericWheelAdapter's mapping from wheel index to number text. Index i shows minimum + i,
 * the count is maximum - minimum + 1, and indexes outside that range give null. The maximum length
 * matches the digit count of the largest value: 2 for 23, 3 for 100.
 */
package com.lorvetro.doctor.widget.timepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class NumericWheelAdapterTest {

    @Test
    public void hoursWheelHoldsZeroToTwentyThree() {
        NumericWheelAdapter hours = new NumericWheelAdapter(0, 23);
        assertEquals(24, hours.getItemsCount());
        assertEquals("0", hours.getItem(0));
        assertEquals("23", hours.getItem(23));
        assertNull(hours.getItem(24));
        // A negative index gives null rather than throwing.
        assertNull(hours.getItem(-1));
        assertEquals(2, hours.getMaximumLength());
    }

    @Test
    public void indexIsOffsetFromMinimum() {
        NumericWheelAdapter quantity = new NumericWheelAdapter(1, 100);
        assertEquals(100, quantity.getItemsCount());
        assertEquals("1", quantity.getItem(0));
        // Index 99 is 1 + 99 = 100, the last item.
        assertEquals("100", quantity.getItem(99));
        assertEquals(3, quantity.getMaximumLength());
    }
}
