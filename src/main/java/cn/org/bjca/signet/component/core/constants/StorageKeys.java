package cn.org.bjca.signet.component.core.constants;

import cn.org.bjca.signet.component.core.bean.results.UserStateResult;

/**
 * 存储键名常量定义
 */
public interface StorageKeys {

    // ==================== 证书相关 ====================

    /**
     * RSA 登录证书
     */
    String RSA_LOGIN_CERT = "RSA_LOGIN_CERT";

    /**
     * SM2 登录证书
     */
    String SM2_LOGIN_CERT = "SM2_LOGIN_CERT";

    // ==================== 用户列表相关 ====================

    /**
     * 用户列表
     */
    String KEY_USER_LIST = "KEY_USER_LIST";

    /**
     * 随机种子
     */
    String KEY_SEED_RANDOM = "KEY_SEED_RANDOM";

    // ==================== 离线签名缓存相关 ====================

    /**
     * 离线签名 RSA
     */
    String KEY_OFFLINE_SIGN_RSA = "KEY_OFFLINE_SIGN_RSA";

    /**
     * 离线登录 RSA
     */
    String KEY_OFFLINE_LOGIN_RSA = "KEY_OFFLINE_LOGIN_RSA";

    /**
     * 离线签名 SM2
     */
    String KEY_OFFLINE_SIGN_SM2 = "KEY_OFFLINE_SIGN_SM2";

    /**
     * 离线登录 SM2
     */
    String KEY_OFFLINE_LOGIN_SM2 = "KEY_OFFLINE_LOGIN_SM2";

    // ==================== 用户证书相关 ====================

    /**
     * 用户 RSA 签名证书
     */
    String RSA_SIGN_CERT = "RSA_SIGN_CERT";

    /**
     * 用户 SM2 签名证书
     */
    String SM2_SIGN_CERT = "SM2_SIGN_CERT";

    // ==================== 用户信息相关 ====================

    /**
     * 用户姓名信息
     */
    String KEY_USER_NAME_INFO = "KEY_USER_NAME_INFO";

    /**
     * 用户身份证号信息
     */
    String KEY_USER_IDNUM_INFO = "KEY_USER_IDNUM_INFO";

    /**
     * 用户手机号
     */
    String KEY_USER_MOBILE = "KEY_USER_MOBILE";

    // ==================== 密钥相关 ====================

    /**
     * RSA 签名密钥
     */
    String KEY_SIGN_RSA = "KEY_SIGN_RSA";

    /**
     * SM2 签名密钥
     */
    String KEY_SIGN_SM2 = "KEY_SIGN_SM2";

    /**
     * RSA 登录密钥
     */
    String KEY_LOGIN_RSA = "KEY_LOGIN_RSA";

    /**
     * SM2 登录密钥
     */
    String KEY_LOGIN_SM2 = "KEY_LOGIN_SM2";

    // ==================== 登录相关 ====================

    /**
     * 登录随机数
     */
    String KEY_LOGIN_RANDOM = "KEY_LOGIN_RANDOM";

    // ==================== 指纹相关 ====================

    /**
     * 指纹 IV
     */
    String KEY_FINGER_IV = "KEY_FINGER_IV";

    /**
     * 指纹加密结果
     */
    String KEY_FINGER_ENC_RESULT = "KEY_FINGER_ENC_RESULT";

    // ==================== 其他 ====================

    /**
     * 访问令牌
     */
    String KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN";

    /**
     * 用户名
     */
    String KEY_USER_NAME = "KEY_USER_NAME";

    /**
     * 签名图片
     */
    String KEY_SIGN_IMAGE = "KEY_SIGN_IMAGE";

    /**
     * 应用策略
     */
    String APP_POLICY = "APP_POLICY";

    /**
     * 离线签名 RSA 证书
     */
    String CERT_OFFLINE_SIGN_RSA = "CERT_OFFLINE_SIGN_RSA";

    /**
     * 离线登录 RSA 证书
     */
    String CERT_OFFLINE_LOGIN_RSA = "CERT_OFFLINE_LOGIN_RSA";

    /**
     * 离线签名 SM2 证书
     */
    String CERT_OFFLINE_SIGN_SM2 = "CERT_OFFLINE_SIGN_SM2";

    /**
     * 离线登录 SM2 证书
     */
    String CERT_OFFLINE_LOGIN_SM2 = "CERT_OFFLINE_LOGIN_SM2";

    // ==================== 用户状态 ====================

    /**
     * 获取用户状态
     *
     * @return 用户状态结果
     */
    UserStateResult getUserState();
}
