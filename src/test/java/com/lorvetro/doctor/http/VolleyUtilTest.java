/*
 * Checks two VolleyUtil helpers that build requests from an ApiParams. buildGetUrl appends the
 * entries as a query in insertion order, encoding values and leaving nulls out. beanToParams reads
 * a bean's fields into an ApiParams and drops values that count as empty.
 */
package com.lorvetro.doctor.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What VolleyUtil sends from an ApiParams: the GET query (buildGetUrl) and the form map
 * (post/post1/post2 return the ApiParams itself from getParams).
 */
@RunWith(RobolectricTestRunner.class)
public class VolleyUtilTest {

    @Test
    public void getUrlKeepsInsertionOrderEncodesValuesAndSkipsNulls() {
        ApiParams params = new ApiParams()
                .with("token", "a b&c")
                .with("pageNo", 2)
                .with("name", null)
                .with("key", "头孢");
        String url = VolleyUtil.buildGetUrl("http://host.example/api/list", params);
        // A space becomes +, & becomes %26, and non-ASCII text is percent-encoded byte by byte;
        // the null name leaves no pair and no stray &.
        assertEquals("http://host.example/api/list?token=a+b%26c&pageNo=2&key=%E5%A4%B4%E5%AD%A2", url);
    }

    @Test
    public void getUrlWithoutParamsIsUnchanged() {
        // With no entries, no ? is appended.
        assertEquals("http://host.example/api/list",
                VolleyUtil.buildGetUrl("http://host.example/api/list", new ApiParams()));
    }

    /** Fields of a bean become parameters; empty, "null" and 0 values are left out. */
    static class Query {
        String name = "张三";
        String city = "";
        String ward = "null";
        /**
         * Zero counts as empty here, so age is dropped while bed 12 is kept as "12".
         */
        Integer age = 0;
        Integer bed = 12;
        String note = null;
    }

    @Test
    public void beanToParamsLeavesOutEmptyValues() {
        ApiParams params = VolleyUtil.beanToParams(new Query());
        assertTrue(params.containsKey("name"));
        assertEquals("12", params.get("bed"));
        assertFalse(params.containsKey("city"));
        assertFalse(params.containsKey("ward"));
        assertFalse(params.containsKey("age"));
        assertFalse(params.containsKey("note"));
    }
}
