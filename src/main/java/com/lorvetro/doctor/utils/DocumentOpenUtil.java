package com.lorvetro.doctor.utils;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Intents that open a local file in another app, by its type.
 */
public class DocumentOpenUtil {

    private DocumentOpenUtil() {
    }

    /** A VIEW intent for the file at path, typed from its extension (see FileUtil). */
    public static Intent openFile(String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed when the context starting it is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Uri.fromFile(file), FileUtil.getFileOpenType(file));
        return intent;
    }
}
