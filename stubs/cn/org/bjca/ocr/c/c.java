// Stand-in for BJCA's OCR and face-liveness library (cn.org.bjca.ocr, not served by any registry):
// its file helpers.
package cn.org.bjca.ocr.c;

import java.io.FileOutputStream;
import java.io.IOException;

public class c {
    /** Creates the folder (and its parents). */
    public static void a(String dir) {
        new java.io.File(dir).mkdirs();
    }

    /** Writes the bytes to the file. */
    public static void a(byte[] data, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
