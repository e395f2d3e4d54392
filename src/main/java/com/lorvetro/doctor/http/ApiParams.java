package com.lorvetro.doctor.http;

import java.util.LinkedHashMap;

/**
 * Request parameters: VolleyUtil puts them in the query string (buildGetUrl, which skips null
 * values) or sends them as the form body (post/post1/post2 getParams). Values are kept as strings;
 * the insertion order is the order of the query string.
 */
public class ApiParams extends LinkedHashMap<String, String> {

    /**
     * LinkedHashMap is Serializable, so the class fixes its own serial id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Adds a parameter and returns this, so calls can be chained. The value is kept as its
     * string form (numbers as written by String.valueOf); a null value is left out, as the
     * form body cannot carry it.
     */
    public ApiParams with(String key, Object value) {
        // A null value leaves any earlier value for the key in place. A repeated key replaces the
        // value but keeps its first position in the order.
        if (value != null) {
            put(key, String.valueOf(value));
        }
        return this;
    }
}
