/*
 * Holds integer codes for the app project, the user type and the client platform, plus the base
 * URL for app update requests. All values are compile-time constants with no behaviour.
 */
package com.lorvetro.doctor.utils;

/**
 * App升级相关配置类
 */
public class UpdateConfig {

    public static final int app_project_healthsc = 1;
    public static final int app_project_bsky = 2;
    public static final int app_project_hlwyy = 3;

    public static final int user_type_patient = 1;          // 用户类型-患者
    public static final int user_type_doctor = 2;           // 用户类型-医生
    public static final int user_type_medical_network = 3;
    public static final int user_type_pharmacist = 4;       // 用户类型-药剂师

    public static final int app_type_android = 1;           // App类型-Android
    public static final int app_type_ios = 2;               // App类型-Ios

    public static final String UPDATE_URL = "http://www.update-server.example/";        // App升级URL
}
