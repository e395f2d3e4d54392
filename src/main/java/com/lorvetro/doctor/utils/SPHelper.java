/*
 * Provides static read and write helpers over one private preferences file, obtained from the
 * DoctorApplication singleton on each call. Objects are stored as JSON strings produced by the
 * application's converter, either under a caller key or under the object's simple class name. Most
 * writes use commit, which writes synchronously and returns whether it succeeded. The
 * multi-process variants open the same file with MODE_MULTI_PROCESS, so the framework rechecks the
 * file on disk when it is requested.
 */
package com.lorvetro.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lorvetro.doctor.DoctorApplication;

import java.util.Map;

public class SPHelper {
    /**
     * Every method here uses this one file; SPHelperForChat uses a different file, so clear here
     * leaves chat data alone.
     */
    private final static String FILENAME = "doc_framework";

    //存储Object数据类型
    public static boolean putObjDefault(Object obj) {
        // The key is the runtime class's simple name, so a subclass instance is stored under the
        // subclass name, and getObjDefault with the parent class will not find it. A null obj
        // throws at getClass.
        SharedPreferences settings = DoctorApplication.getInstance().getSharedPreferences(FILENAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(obj.getClass().getSimpleName(), DoctorApplication.getInstance().getGson().toJson(obj));
        return editor.commit();
    }

    //存储Object数据类型
    public static boolean putObj(String key, Object obj) {
        SharedPreferences settings = DoctorApplication.getInstance().getSharedPreferences(FILENAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The converter turns obj into a JSON string; read it back with getObj and the same key.
        editor.putString(key, DoctorApplication.getInstance().getGson().toJson(obj));
        return editor.commit();
    }

    //获取Object数据类型
    public static <T> T getObj(String key, Class<T> clazz) {
        // A missing key passes an empty string to the converter rather than null.
        return DoctorApplication.getInstance().getGson().fromJson(DoctorApplication.getInstance().getSharedPreferences(FILENAME, Activity.MODE_PRIVATE).getString(key, ""), clazz);
    }

    public static <T> T getObjDefault(Context context, Class<T> cls) {
        // Reads through the given context instead of the application, but uses the same file name
        // and mode, so it sees the same data.
        return DoctorApplication.getInstance().getGson().fromJson(context.getSharedPreferences(FILENAME, Activity.MODE_PRIVATE).getString(cls.getSimpleName(), ""), cls);
    }

    //存储String数据类型
    public static boolean putString(String key, String value) {
        SharedPreferences settings = DoctorApplication.getInstance().getSharedPreferences(FILENAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    //存储Int数据类型
    public static boolean putInt(String key, int value) {
        SharedPreferences settings = DoctorApplication.getInstance().getSharedPreferences(FILENAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    //存储Boolean数据类型
    public static boolean putBoolean(String key, Boolean value) {
        SharedPreferences settings = DoctorApplication.getInstance().getSharedPreferences(FILENAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The parameter is a boxed Boolean, so a null value throws when it is unboxed for
        // putBoolean.
        editor.putBoolean(key, value);
        return editor.commit();
    }

    //获取String数据类型
    public static String getString(String key) {
        // An absent key and a stored empty string both return "", so use the two-argument overload
        // to tell them apart.
        return DoctorApplication.getInstance().getSharedPreferences(FILENAME, Activity.MODE_PRIVATE).getString(key, "");
    }


    /**
     * 清楚指定key的对应value
     *
     * @param key
     */
    public static void removeString(String key) {
        // Removes the key whatever type was stored under it.
        DoctorApplication.getInstance().getSharedPreferences(FILENAME, Activity.MODE_PRIVATE).edit().remove(key).commit();
    }

    public static String getString(String key, String defaultValue) {
        return DoctorApplication.getInstance().getSharedPreferences(FILENAME, Activity.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * 根据key获得boolean数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return DoctorApplication.getInstance().getSharedPreferences(FILENAME, Activity.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    /**
     * 根据key获得int数据
     *
     * @param key
     * @param defValue
     * @return
     */
    public static int getInt(String key, int defValue) {
        // Reading a key that was stored with another type throws ClassCastException.
        return DoctorApplication.getInstance().getSharedPreferences(FILENAME, Activity.MODE_PRIVATE).getInt(key, defValue);
    }

    /**
     * 根据key获得long数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static long getLong(String key, long defaultValue) {
        // This class has no putLong, so only values written by other code are found here.
        return DoctorApplication.getInstance().getSharedPreferences(FILENAME, Activity.MODE_PRIVATE).getLong(key, defaultValue);
    }

    /**
     * 根据key获得float数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static float getFloat(String key, float defaultValue) {
        return DoctorApplication.getInstance().getSharedPreferences(FILENAME, Activity.MODE_PRIVATE).getFloat(key, defaultValue);
    }

    /**
     * 多进程模式
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static Boolean getBooleanInMulty(String key, boolean defaultValue) {
        // MODE_MULTI_PROCESS makes the framework reload the file when it changed on disk, so
        // values written by another process become visible.
        return DoctorApplication.getInstance().getSharedPreferences(FILENAME, Activity.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getBoolean(key, defaultValue);
    }

    /**
     * 多进程模式
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static String getStringInMulty(String key, String defaultValue) {
        return DoctorApplication.getInstance().getSharedPreferences(FILENAME, Activity.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getString(key, defaultValue);
    }

    /**
     * 多进程模式
     *
     * @param key
     * @param value
     */
    public static void putBooleanInMulty(String key, boolean value) {
        SharedPreferences.Editor editor = DoctorApplication.getInstance().getSharedPreferences(FILENAME, Activity.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).edit();
        // apply writes in the background and returns nothing, unlike the commit-based writers.
        editor.putBoolean(key, value).apply();
    }

    /**
     * 多进程模式
     *
     * @param key
     * @param value
     */
    public static boolean putStringInMulty(String key, String value) {
        SharedPreferences settings = DoctorApplication.getInstance().getSharedPreferences(FILENAME, Activity.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * 清除所有保存数据
     */
    public static void clear() {
        // Removes every key in this file, including stored objects.
        DoctorApplication.getInstance().getSharedPreferences(FILENAME, Activity.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * 获取所有保存的数据
     *
     * @param context
     * @return
     */
    public static Map<String, ?> getAllByFileName(Context context) {
        // Returns every entry of this file, read through the supplied context.
        return context.getSharedPreferences(FILENAME, Activity.MODE_PRIVATE).getAll();
    }
}
