package com.lorvetro.doctor.patientcircle;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvetro.doctor.DoctorApplication;

/**
 * Preferences of the patient circle, kept in their own "share_data" file. put stores a value by its
 * type; get reads a key back in the type of the default given, and returns the default when the
 * key is not set.
 */
public class SPUtils {

    /**
     * 保存在手机里面的文件名
     */
    public static final String FILE_NAME = "share_data";

    private SPUtils() {
    }

    /**
     * 保存数据，按值的类型选择存储方法；其他类型存为 toString()
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSP(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object == null) {
            // A null value deletes the key instead of storing anything.
            editor.remove(key);
        } else {
            // Other types are stored as text and come back as a String, so get needs a String
            // default for them.
            editor.putString(key, object.toString());
        }
        // commit writes at once and blocks until the file is written.
        editor.commit();
    }

    /**
     * 得到保存数据，类型由默认值决定
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSP(context);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // With a default of another type, or null, this returns the stored value in whatever type
        // it has.
        return sp.contains(key) ? sp.getAll().get(key) : defaultObject;
    }

    /**
     * The preferences file of the application.
     */
    public static SharedPreferences getSP() {
        // Uses the application as context, so no caller context is needed.
        return getSP(DoctorApplication.getInstance());
    }

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
