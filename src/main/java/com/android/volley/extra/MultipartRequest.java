/*
 * Sends a multipart/form-data body built from an internal entity and reads the reply as text. The
 * caller fills the entity through getMultiPartEntity. Volley then calls getBodyContentType and
 * getBody when sending, parses the bytes in parseNetworkResponse and hands the resulting string to
 * deliverResponse.
 */
package com.android.volley.extra;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * Volley request with a multipart/form-data body (file uploads); the response is read as a
 * string. Parts are added through getMultiPartEntity() before the request is queued.
 */
public class MultipartRequest extends Request<String> {
    private final MultipartEntity mMultiPartEntity = new MultipartEntity();
    private final Response.Listener<String> mListener;

    public MultipartRequest(int method, String url, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    public MultipartEntity getMultiPartEntity() {
        return mMultiPartEntity;
    }

    @Override
    public String getBodyContentType() {
        return mMultiPartEntity.getContentType();
    }

    @Override
    public byte[] getBody() {
        // The entity is serialized on every call, so all its parts must be added before the
        // request runs.
        return mMultiPartEntity.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset comes from the Content-Type header; Volley's parser falls back to
            // ISO-8859-1 when the header names none.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // If the charset name is not supported, the platform default charset is used instead.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // With a null listener the result is dropped without any error.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
