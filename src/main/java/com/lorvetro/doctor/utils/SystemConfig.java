package com.lorvetro.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.DoctorApplication;

/**
 * Persistent key/value store of the app (its own SharedPreferences file). Objects are kept as
 * JSON together with their class name, so getObject(key) gives back an object of the stored class
 * (login_info: LoginResultInfo, doctor_info: DoctorDetailsInfoBean, mother_info: MothersResultInfo).
 * Storing null removes the key.
 */
public class SystemConfig {
    private static final String FILENAME = "system_config";
    /** suffix of the entry that keeps the class name of a stored object */
    private static final String CLASS_SUFFIX = "@class";

    private static final Gson GSON = new Gson();

    private SystemConfig() {
    }

    /**
     * The application's preferences file; before the application is set (e.g. a screen restored
     * first) the current activity's application context is used. Null when neither exists.
     */
    private static SharedPreferences getPreferences() {
        Context context = DoctorApplication.getInstance();
        if (context == null) {
            Activity activity = AppManager.getAppManager().currentActivity();
            if (activity != null) {
                context = activity.getApplicationContext();
            }
        }
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
    }

    /** Stores an object under key; null removes the key. */
    public static boolean putObject(String key, Object value) {
        SharedPreferences sp = getPreferences();
        if (sp == null) {
            return false;
        }
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
            editor.remove(key + CLASS_SUFFIX);
        } else {
            editor.putString(key, GSON.toJson(value));
            editor.putString(key + CLASS_SUFFIX, value.getClass().getName());
        }
        return editor.commit();
    }

    /** The object stored under key, of the class it was stored with; null if none. */
    public static Object getObject(String key) {
        SharedPreferences sp = getPreferences();
        if (sp == null) {
            return null;
        }
        String className = sp.getString(key + CLASS_SUFFIX, null);
        String json = sp.getString(key, null);
        if (className == null || json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, Class.forName(className));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The object stored under key, read as the given class; null if none. */
    public static <T> T getObject(String key, Class<T> clazz) {
        SharedPreferences sp = getPreferences();
        if (sp == null) {
            return null;
        }
        String json = sp.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The flag stored under key; false if none. */
    public static boolean getBoolean(String key) {
        SharedPreferences sp = getPreferences();
        if (sp == null) {
            return false;
        }
        Object value = sp.getAll().get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value instanceof String && Boolean.parseBoolean((String) value);
    }

    /** Removes everything (logout). */
    public static void clear() {
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            sp.edit().clear().commit();
        }
    }
}
