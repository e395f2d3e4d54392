/*
 * Parses a stored JSON string into annotated beans by walking down a path of keys to one node and
 * passing that node to JsonUtil. The path comes from the target class's @PropertyObject orderKeys.
 * mFlags sets how many keys are walked and whether the last node is an object, read by parse, or
 * an array, read by parseList. checkKeys requires the key count to match the flag exactly. mFlags
 * and mJson must be set through a constructor, reset or the setters before parsing, and one
 * instance can be reused by calling reset.
 */
package com.zalritra.appframework.core.lib.json;

import com.zalritra.appframework.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 便于json解析的工具类
 *
 */

public class JsonParser {

    /**
     * Each flag is its own bit, but the switches compare for equality, so flags joined with |
     * match no case and end in the "wrong flag" exception. The name shows the path: each OBJ is
     * one nested object and a trailing ARRAY means the last key names an array. For example,
     * FLAG_OBJ_OBJ_ARRAY with orderKeys {"a","b","c"} reads root.a.b.c as an array.
     */
    public static final int FLAG_DEFAULT = 1;// 非数组
    public static final int FLAG_OBJ = 1 << 1;
    public static final int FLAG_OBJ_ARRAY = 1 << 2;// 基本的数组
    public static final int FLAG_OBJ_OBJ = 1 << 3;
    public static final int FLAG_OBJ_OBJ_ARRAY = 1 << 4;
    public static final int FLAG_ARRAY = 1 << 5;
    public static final int FLAG_OBJ_OBJ_OBJ = 1 << 6;
    public static final int FLAG_OBJ_OBJ_OBJ_OBJ = 1<<7;
    public static final int FLAG_OBJ_OBJ_OBJ_ARRAY = 1 << 8;
    
    private int mFlags;
    private String mJson;
    
    /**
     * Leaves mFlags at 0 and mJson null, which matches no case, so reset must come before parse or
     * parseList.
     */
    protected JsonParser() {

    }
    public JsonParser(String json){
    	this(FLAG_DEFAULT, json);
    }
    public JsonParser(int flags, String json) {
        this.mFlags = flags;
        this.mJson = json;
    }
    /**重新设置flag和json，返回自身*/
    public JsonParser reset(int flags, String json) {
             this.mFlags = flags;
             this.mJson = json;
             return this;
    }
    
    public int getFlags() {
        return mFlags;
    }

    public JsonParser setFlags(int flags) {
        this.mFlags = flags;
        return this;
    }
    
    public void setJson(String json){
        this.mJson = json;
    }
    
    /**
     * 针对数组类型的flag，以数组返回。
     * @param classz
     * @return
     */
    public <T> List<T> parseList(Class<T> classz){
        
        // parseList needs the annotation because every array flag reads orderKeys, so a missing
        // one throws at once, while parse only warns.
        PropertyObject obj = classz.getAnnotation(PropertyObject.class);
        
        if(obj == null)
            throw new RuntimeException("caused by the class="+classz.getName()+"haven't annotation @PropertyObject");
       
        String[] orderKeys = obj.orderKeys();
        JSONArray array = null;
        
        try {
        switch (mFlags) {
        case FLAG_OBJ_ARRAY:
            checkKeys(orderKeys, 2);
            array = new JSONObject(mJson).getJSONObject(orderKeys[0]).getJSONArray(orderKeys[1]);
            break;
        case FLAG_ARRAY:
            checkKeys(orderKeys, 1);
            array = new JSONObject(mJson).getJSONArray(orderKeys[0]);
            break;
        case FLAG_OBJ_OBJ_ARRAY:
            checkKeys(orderKeys, 3);
            array = new JSONObject(mJson).getJSONObject(orderKeys[0])
                    .getJSONObject(orderKeys[1]).getJSONArray(orderKeys[2]);
            break;
        case FLAG_OBJ_OBJ_OBJ_ARRAY:
            checkKeys(orderKeys, 4);
            array = new JSONObject(mJson).getJSONObject(orderKeys[0])
                    .getJSONObject(orderKeys[1]).getJSONObject(orderKeys[2])
                    .getJSONArray(orderKeys[3]);
            break;

        // FLAG_DEFAULT and the object-only flags are rejected here and must be used with parse.
        default:
            throw new RuntimeException("wrong flag="+mFlags);
         }

        } catch (JSONException e) {
            // Covers bad JSON text, a missing key, and a key whose value has the wrong type. The
            // checkKeys RuntimeException is not a JSONException, so it passes through unwrapped.
            throw new RuntimeException("orderKeys = "+ Arrays.toString(orderKeys) +" is wrong ,please check the keys ",e);
        }
        
        //最终才放数据
        List<T> beans = new ArrayList<T>();
       // fillList builds one bean per array element. An element that is not a JSON object is
       // skipped, so the list can be shorter than the array.
       JsonUtil.fillList(array, beans, classz);
      
        return beans;
    }
    

    /**
     * 针对非数组类型的flag，以非数组返回。
     * @param classz
     * @return
     */
    public <T> T parse(Class<T> classz){
        
        PropertyObject obj  = classz.getAnnotation(PropertyObject.class);
        if(obj == null)
            Logger.w("JsonParser"," Be careful: class="+classz.getName()+"haven't annotation @PropertyObject");
        // With no annotation, orderKeys is null, and only FLAG_DEFAULT avoids calling checkKeys on
        // it.
        String[] orderKeys = obj == null ? null:obj.orderKeys();
       
        JSONObject jsonObj  = null;
        try {
        switch (mFlags) {
        case FLAG_DEFAULT:
            jsonObj = new JSONObject(mJson);
            break;
        case FLAG_OBJ:
            checkKeys(orderKeys, 1);
            jsonObj = new JSONObject(mJson).getJSONObject(orderKeys[0]);
            break;
        case FLAG_OBJ_OBJ:
            checkKeys(orderKeys, 2);
            jsonObj = new JSONObject(mJson).getJSONObject(orderKeys[0]).getJSONObject(orderKeys[1]);
            break;
        case FLAG_OBJ_OBJ_OBJ:
            checkKeys(orderKeys, 3);
            jsonObj = new JSONObject(mJson).getJSONObject(orderKeys[0])
                    .getJSONObject(orderKeys[1]).getJSONObject(orderKeys[2]);
            break;
        case FLAG_OBJ_OBJ_OBJ_OBJ:
            checkKeys(orderKeys, 4);
            jsonObj = new JSONObject(mJson).getJSONObject(orderKeys[0])
                    .getJSONObject(orderKeys[1]).getJSONObject(orderKeys[2])
                    .getJSONObject(orderKeys[3]);
            break;
        default:
            throw new RuntimeException("wrong flag=" + mFlags);
        }
     }catch (JSONException e) {
        throw new RuntimeException(e);
      }
       
        // The chosen object fills a new instance of classz and the fields it inherits.
        return JsonUtil.parse(jsonObj, classz);
    }
    
    /**
     * The length must match exactly, so extra keys are rejected as well as missing ones.
     */
    private void checkKeys(String[] orderKeys, int needLength) {
        if (orderKeys.length != needLength) {
            throw new RuntimeException("the keys.length is wrong or mFlag="+mFlags+" is wrong");
        }
    }
}
