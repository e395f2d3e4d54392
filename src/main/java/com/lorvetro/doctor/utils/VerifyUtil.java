package com.lorvetro.doctor.utils;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.bean.LoginResultInfo;

import java.lang.reflect.Field;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数据校验工具类
 */

public class VerifyUtil {

    /**
     * 如果为空返回空串
     *
     * @param str
     * @return
     */
    public static String nullToEmpty(String str) {
        // The literal text "null" is also treated as empty.
        return TextUtils.isEmpty(str) || "null".equals(str) ? "" : str;
    }

    /**
     * 文本是否为空
     *
     * @param str
     * @return
     */
    public static boolean isEmpty(String str) {
        return nullToEmpty(str).isEmpty();
    }

    /**
     * 文本框输入框是否为空
     *
     * @param checkEt
     * @param checkHint
     * @param <T>
     * @return
     */
    public static <T extends TextView> boolean textIsNotNull(T checkEt, CharSequence checkHint) {
        boolean flag = false;
        // Shows the hint as a toast and returns false when the field is empty.
        if (checkEt.length() == 0) {
            Toast.makeText(DoctorApplication.getInstance(), checkHint, Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 输入框长度是否超过
     *
     * @param checkEt
     * @param checkHint
     * @param length
     * @return
     */
    public static <T extends TextView> boolean checkeTextLength(T checkEt, CharSequence checkHint, int length) {
        boolean flag = false;
        if (textIsNotNull(checkEt, checkHint)) {
            // Any text longer than length shows the same hint and returns false.
            if (checkEt.length() != 0 && checkEt.length() <= length) {
                flag = true;
            } else {
                Toast.makeText(DoctorApplication.getInstance(), checkHint, Toast.LENGTH_SHORT).show();
            }
        }
        return flag;
    }

    /**
     * 文本框输入正则验证
     *
     * @param checkEt
     * @param checkHint
     * @param res
     * @param <T>
     * @return
     */
    public static <T extends TextView> boolean checkeTextView(T checkEt, CharSequence checkHint, String res) {
        boolean flag = false;
        if (textIsNotNull(checkEt, checkHint)) {// 输入框不为空
            // The whole text must match the pattern, because matches() is used rather than find().
            Pattern p = Pattern.compile(res);
            Matcher m = p.matcher(checkEt.getText().toString());
            if (!m.matches()) {
                Toast.makeText(DoctorApplication.getInstance(), checkHint, Toast.LENGTH_SHORT).show();
            } else {
                flag = true;
            }

        }
        return flag;
    }

    /**
     * 判断两个输入框内容是否相同
     *
     * @param checkEt1
     * @param checkEt2
     * @param checkHint
     * @param <T>
     * @return
     */
    public static <T extends TextView> boolean checkeTwoEtEquals(T checkEt1, T checkEt2, CharSequence checkHint) {
        boolean flag = false;
        // Both texts are trimmed first, so they are equal even when only leading or trailing
        // spaces differ.
        if (checkEt1.getText().toString().trim().equals(checkEt2.getText().toString().trim())) {
            flag = true;
        } else {
            Toast.makeText(DoctorApplication.getInstance(), checkHint, Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    /**
     * 判断两个输入框内容是否相同 不使用TextView的方式
     *
     * @param checkEt1
     * @param checkEt2
     * @param checkHint
     * @param <T>
     * @return
     */
    public static <T extends CharSequence> boolean checkeTwoEtEquals(T checkEt1, T checkEt2, CharSequence checkHint) {
        boolean flag = false;
        // Uses TextUtils.equals, which compares the characters of both sequences. Without
        // trimming, a trailing space counts as a difference.
        if (TextUtils.equals(checkEt1, checkEt2)) {
            flag = true;
        } else {
            Toast.makeText(DoctorApplication.getInstance(), checkHint, Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    /**
     * 判断两个输入框内容是否不同
     *
     * @param checkEt1
     * @param checkEt2
     * @param checkHint
     * @param <T>
     * @return
     */
    public static <T extends TextView> boolean checkeTwoEtNotEquals(T checkEt1, T checkEt2, CharSequence checkHint) {
        boolean flag = false;
        if (checkEt1.getText().toString().trim().equals(checkEt2.getText().toString().trim())) {
            Toast.makeText(DoctorApplication.getInstance(), checkHint, Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 判断两个输入框内容是否不同 不使用TextView的方式
     *
     * @param checkEt1
     * @param checkEt2
     * @param checkHint
     * @param <T>
     * @return
     */
    public static <T extends CharSequence> boolean checkeTwoEtNotEquals(T checkEt1, T checkEt2, CharSequence checkHint) {
        boolean flag = false;
        if (TextUtils.equals(checkEt1, checkEt2)) {
            Toast.makeText(DoctorApplication.getInstance(), checkHint, Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 获取登录token
     *
     * @return
     */
    public static String getToken() {
        // Reads the stored login info. Both getters return null when it is absent.
        LoginResultInfo info = (LoginResultInfo) SystemConfig.getObject("login_info");
        return info != null ? info.getToken() : null;
    }

    /**
     * 获取医生Id
     *
     * @return
     */
    public static String getDoctorId() {
        LoginResultInfo info = (LoginResultInfo) SystemConfig.getObject("login_info");
        return info != null ? info.getUserId() : null;
    }

    /**
     * 检查所有String字段 如果是空处理成空串 防止空指针
     *
     * @param obj
     * @param <T>
     * @return
     */
    public static <T> T notNullBean(T obj) {
        // Only fields declared on this class are covered, not those of superclasses. Null String
        // fields and fields holding the text "null" are set to "". A null obj throws.
        Class clazz = obj.getClass();
        //获得对象的所有属性
        Field[] fields = clazz.getDeclaredFields();
        //遍历所有属性
        Field.setAccessible(fields, true);
        for (Field field : fields) {
            try {
                Object val = field.get(obj);
                //得到属性的类型
                Class type = field.getType();

                //如果是String类型
                if (String.class.equals(type)) {
                    //非null安全处理
                    if (val == null || "null".equals(val)) {
                        field.set(obj, "");
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    /**
     * 将空String初始化为空串
     *
     * @param tList
     * @param <T>
     * @return
     */
    public static <T> List<T> notNullListBean(List<T> tList) {
        // Each element is changed in place, and the same list is returned.
        for (int i = 0; i < tList.size(); i++) {
            tList.set(i, VerifyUtil.notNullBean(tList.get(i)));
        }
        return tList;
    }

}
