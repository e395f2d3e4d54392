/*
 * Checks how ApiParams turns values into the strings of its form map. Numbers, floats and booleans
 * become their text, null values add no entry, and put replaces an earlier value under the same
 * key.
 */
package com.lorvetro.doctor.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The form map that VolleyUtil sends (post/post1/post2 return the ApiParams itself from getParams).
 */
public class ApiParamsTest {

    @Test
    public void valuesAreSentAsTheirTextNullsAreLeftOutAndLaterValuesReplaceEarlierOnes() {
        ApiParams params = new ApiParams()
                .with("pageSize", Integer.MAX_VALUE)
                .with("ratio", 0.5f)
                .with("online", true)
                .with("usage", null)
                .with("pageNo", 1);
        params.put("pageNo", "3");
        assertEquals(String.valueOf(Integer.MAX_VALUE), params.get("pageSize"));
        assertEquals("0.5", params.get("ratio"));
        assertEquals("true", params.get("online"));
        assertEquals("3", params.get("pageNo"));
        // Four keys: usage was null and never entered, and pageNo was replaced rather than added a
        // second time.
        assertEquals(4, params.size());
    }
}
