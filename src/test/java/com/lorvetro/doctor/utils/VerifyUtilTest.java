/*
 * Checks how VerifyUtil handles both a real null and the literal text "null". Single strings map
 * to empty text. notNullBean and notNullListBean rewrite such String fields of a bean, or of each
 * bean in a list, and return it.
 */
package com.lorvetro.doctor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Server texts "null" and null count as empty, and beans are cleaned of them before display. */
@RunWith(RobolectricTestRunner.class)
public class VerifyUtilTest {

    /**
     * Row holds one field of each kind: a real null, the text "null", and a real value that must
     * survive.
     */
    static class Row {
        String name = null;
        String dept = "null";
        String bed = "12";
    }

    @Test
    public void nullAndTheTextNullAreEmpty() {
        assertEquals("", VerifyUtil.nullToEmpty(null));
        assertEquals("", VerifyUtil.nullToEmpty("null"));
        // Only lowercase "null" matches; case is not folded.
        assertEquals("NULL", VerifyUtil.nullToEmpty("NULL"));
        assertTrue(VerifyUtil.isEmpty("null"));
        // A blank string does not count as empty for isEmpty.
        assertFalse(VerifyUtil.isEmpty(" "));
    }

    @Test
    public void beansGetEmptyTextInsteadOfNull() {
        Row row = VerifyUtil.notNullBean(new Row());
        assertEquals("", row.name);
        assertEquals("", row.dept);
        assertEquals("12", row.bed);

        List<Row> rows = new ArrayList<>();
        rows.add(new Row());
        assertEquals("", VerifyUtil.notNullListBean(rows).get(0).dept);
    }
}
