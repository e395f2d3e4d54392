package com.lorvetro.doctor.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Local file helpers.
 */
public class FileUtil {

    private FileUtil() {
    }

    /** Creates the file (and its parent directories) when it does not exist yet. */
    public static void createFileIfNeed(String path) {
        File file = new File(path);
        // Any existing path, a directory included, is left untouched.
        if (file.exists()) {
            return;
        }
        File parent = file.getParentFile();
        // A bare relative name has no parent, so nothing is created.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The directory path, created when missing. */
    public static String getRecordFilePath(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Whole text of a UTF-8 file; "" when it cannot be read. */
    public static String readFile(String path) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            char[] buffer = new char[4096];
            int len;
            while ((len = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        // After a read error this holds whatever was read before it, or "" if opening failed.
        return sb.toString();
    }

    /** Copies the stream into the file (overwriting it) and closes the stream; after a read or write error no file is left. */
    public static void InToFile(InputStream in, File file) {
        OutputStream out = null;
        try {
            // Opening truncates an existing file before any byte is copied.
            out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // Only an IOException gets here; the partial copy is removed, and since opening the
            // stream had already emptied any earlier file, nothing of it remains.
            file.delete();
        } finally {
            try {
                // The caller's stream is closed on every path, so it cannot be reused afterwards.
                in.close();
            } catch (IOException ignored) {
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** MIME type for opening the file with another app, from its extension (any type when unknown). */
    public static String getFileOpenType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // A name without a dot, or ending in one like "report.", has no extension to look up.
        if (dot < 0 || dot == name.length() - 1) {
            return "*/*";
        }
        // Locale.US keeps lowercasing independent of the device language; "Photo.JPG" becomes
        // "jpg" and maps to "image/jpeg".
        String ext = name.substring(dot + 1).toLowerCase(Locale.US);
        for (String[] pair : MIME_TYPES) {
            if (pair[0].equals(ext)) {
                return pair[1];
            }
        }
        return "*/*";
    }

    /**
     * Keys must be lowercase and without the dot, because lookup compares against the lowercased
     * extension.
     */
    private static final String[][] MIME_TYPES = {
            {"pdf", "application/pdf"},
            {"doc", "application/msword"},
            {"docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {"xls", "application/vnd.ms-excel"},
            {"xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {"ppt", "application/vnd.ms-powerpoint"},
            {"pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {"txt", "text/plain"},
            {"htm", "text/html"},
            {"html", "text/html"},
            {"jpg", "image/jpeg"},
            {"jpeg", "image/jpeg"},
            {"png", "image/png"},
            {"gif", "image/gif"},
            {"bmp", "image/bmp"},
            {"mp3", "audio/x-mpeg"},
            {"amr", "audio/amr"},
            {"wav", "audio/x-wav"},
            {"mp4", "video/mp4"},
            {"3gp", "video/3gpp"},
            {"avi", "video/x-msvideo"},
            {"apk", "application/vnd.android.package-archive"},
            {"zip", "application/zip"},
            {"rar", "application/x-rar-compressed"},
    };
}
