package cn.org.bjca.signet.component.core.constants;

import cn.org.bjca.signet.component.core.utils.EncodingUtil;

/**
 * API URL 路径常量定义
 *
 * <p>定义了后端 API 的相对路径。</p>
 *
 */
public interface ApiPaths {

    // ==================== 用户证书管理 ====================

    /**
     * 申请证书
     */
    String REQ_CERT_PATH = "m2/reqcert";

    /**
     * 自服务注册
     */
    String SELF_REG_PATH = "m2/selfreg";

    /**
     * 激活设备
     */
    String ACTIVE_DEVICE_PATH = "m2/activedevice";

    /**
     * 用户登录
     */
    String USER_LOGIN_PATH = "m2/userlogin";

    /**
     * 用户激活
     */
    String USER_ACTIVE_PATH = "m2/useractive";

    /**
     * 预检查
     */
    String PRE_CHECK_PATH = "m2/precheck";

    /**
     * 使用授权码注册
     */
    String REG_WITH_AUTH_CODE_PATH = "m2/regwithauthcode";

    /**
     * 检查 PIN 码
     */
    String CHECK_PIN_PATH = "m2/checkpin";

    /**
     * 更新个人印章
     */
    String UPDATE_PERSONAL_SEAL_PATH = "m/updatepersonalseal";

    /**
     * 获取用户密钥状态
     */
    String GET_USER_KEY_STATE_PATH = "m2/getuserkeystate";

    /**
     * 使用用户账号注册
     */
    String REG_WITH_USER_ACCOUNT_PATH = "m2/regwithuseraccount";

    /**
     * 重新激活
     */
    String REACTIVE_PATH = "m/reactive";

    // ==================== 签名相关 ====================

    /**
     * 请求挑战签名
     */
    String REQ_CHALLENGE_SIGN_PATH = "m2/reqchallengesign";

    /**
     * 请求本地证书
     */
    String REQ_LOCAL_CERT_PATH = "m2/reqlocalcert";

    /**
     * 记录本地签名数据
     */
    String RECORD_LOCAL_SIGN_DATA_PATH = "m2/recordlocalsigndata";

    /**
     * 签名文档初始化
     */
    String SIGN_DOCU_INIT_PATH = "m2/signdocuinit";

    /**
     * 签名文档完成
     */
    String SIGN_DOCU_FINISH_PATH = "m2/signdocufinish";

    /**
     * 添加签名数据任务
     */
    String ADD_SIGN_DATA_JOB_PATH = "m2/addsigndatajob";

    /**
     * 获取签名数据
     */
    String GET_SIGN_DATA_PATH = "m/getsigndata";

    /**
     * 初始化签名
     */
    String SIGN_INIT_PATH = "m2/signinit";

    /**
     * 签署数据
     */
    String SIGN_DATA_PATH = "m/signdata";

    /**
     * 完成签名数据
     */
    String SIGN_DATA_FINISH_PATH = "m2/signdatafinish";

    /**
     * 完成签名数据（m 路径）
     */
    String SIGN_DATA_FINISH_V1_PATH = "m/signdatafinish";

    // ==================== 图片与配置相关 ====================

    /**
     * 获取签章位置
     */
    String GET_SIGN_LOCATION_PATH = "m2/getsignlocation";

    /**
     * 上传身份证图片
     */
    String UPLOAD_ID_CARD_IMAGE_PATH = "m2/uploadidcardimage";

    /**
     * 上传活体检测图片
     */
    String UPLOAD_LIVE_IMAGE_PATH = "m2/uploadliveimage";

    /**
     * 获取应用配置
     */
    String GET_APP_CONFIG_PATH = "m2/getappconfig";

    /**
     * 获取应用策略
     */
    String GET_APP_POLICY_PATH = "m2/getapppolicy";

    // ==================== 企业印章相关 ====================

    /**
     * 获取企业印章
     */
    String GET_ENTERPRISE_SEAL_PATH = "m2/getenterpriseseal";

    /**
     * 获取企业印章图片
     */
    String GET_ENTERPRISE_SEAL_IMAGE_PATH = "m2/getenterprisesealimage";

    // ==================== 文件上传 ====================

    /**
     * 上传文件
     */
    String UPLOAD_FILE_PATH = "m2/uploadfile";

    // ==================== 设备管理 ====================

    /**
     * 获取设备列表
     */
    String GET_DEVICE_LIST_PATH = "m2/getdevicelist";

    /**
     * 移除用户设备
     */
    String REMOVE_USER_DEVICE_PATH = "m2/removeuserdevice";

    /**
     * 上报问题
     */
    String REPORT_BUG_PATH = "m/reportbug";

    // ==================== 缓存和常量 ====================

    /**
     * 离线签名缓存目录
     */
    String OFFLINE_CACHE_DIR = "/" + EncodingUtil.encode("BJCA".getBytes()).substring(0, 4) + "/"
            + EncodingUtil.encode("offlineSignCache".getBytes()).substring(0, 6);

    /**
     * 成功返回码
     */
    String SUCCESS_CODE = "0";
}
