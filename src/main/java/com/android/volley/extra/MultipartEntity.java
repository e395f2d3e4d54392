/*
 * Builds a multipart/form-data request body in memory. Each add call appends one part (boundary
 * line, headers, blank line, content, CRLF) to mOutputStream. The closing boundary is added only
 * when the body is read through writeTo or toByteArray, so parts can still be added afterwards and
 * the body read again. getContentType must be sent with the body, because both use the boundary
 * chosen in the constructor. I/O errors are printed and swallowed, and a failing file part is
 * removed again.
 */
package com.android.volley.extra;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Random;

/**
 * multipart/form-data body: text fields and files, written one part after the other between
 * boundary lines (RFC 7578).
 */
public class MultipartEntity {
    private static final String NEW_LINE = "\r\n";
    private static final String DEFAULT_FILE_TYPE = "application/octet-stream";
    private static final char[] BOUNDARY_CHARS =
            "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final String mBoundary;
    private final ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();

    public MultipartEntity() {
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        // Makes 30 picks from 64 characters; the boundary is not checked against the content it
        // separates.
        for (int i = 0; i < 30; i++) {
            sb.append(BOUNDARY_CHARS[random.nextInt(BOUNDARY_CHARS.length)]);
        }
        mBoundary = sb.toString();
    }

    /** multipart/form-data with this body's boundary. */
    public String getContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    /** Adds a text field (UTF-8). */
    public void addStringPart(String name, String value) {
        try {
            writeBoundary();
            write("Content-Disposition: form-data; name=\"" + name + "\"" + NEW_LINE);
            write("Content-Type: text/plain; charset=UTF-8" + NEW_LINE);
            write(NEW_LINE);
            // A null value is sent as an empty field.
            write(value == null ? "" : value);
            write(NEW_LINE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Adds a file as application/octet-stream. */
    public void addFilePart(String name, File file) {
        addFilePart(name, file, DEFAULT_FILE_TYPE);
    }

    /** Adds a file with the given content type; the file name is sent as its own name. */
    public void addFilePart(String name, File file, String mimeType) {
        InputStream in = null;
        // The body's size before this part, the point it is cut back to if the part fails.
        int start = mOutputStream.size();
        try {
            writeBoundary();
            write("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"" + NEW_LINE);
            write("Content-Type: " + (mimeType == null ? DEFAULT_FILE_TYPE : mimeType) + NEW_LINE);
            write("Content-Transfer-Encoding: binary" + NEW_LINE);
            write(NEW_LINE);
            in = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            // File bytes are copied raw, 4096 at a time, bypassing the UTF-8 write.
            while ((len = in.read(buffer)) != -1) {
                mOutputStream.write(buffer, 0, len);
            }
            write(NEW_LINE);
        } catch (IOException e) {
            e.printStackTrace();
            // Rollback: the bytes are copied, the stream is reset, and only the first start bytes
            // are written back. With start at 120, a part that failed after 5000 bytes leaves the
            // body at 120 bytes again.
            byte[] kept = mOutputStream.toByteArray();
            mOutputStream.reset();
            mOutputStream.write(kept, 0, start);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The whole body with its closing boundary. */
    public byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    public void writeTo(OutputStream out) throws IOException {
        out.write(mOutputStream.toByteArray());
        // Written on each call and never stored, so the body stays open for more parts.
        out.write(("--" + mBoundary + "--" + NEW_LINE).getBytes("UTF-8"));
    }

    private void writeBoundary() throws IOException {
        write("--" + mBoundary + NEW_LINE);
    }

    private void write(String s) throws UnsupportedEncodingException, IOException {
        mOutputStream.write(s.getBytes("UTF-8"));
    }
}
