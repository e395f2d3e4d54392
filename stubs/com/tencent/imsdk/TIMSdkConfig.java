// Stand-in for the Tencent IM SDK (TIM, com.tencent.imsdk; not served whole by a registry): only the members the app calls.
package com.tencent.imsdk;

/**
 * Settings given to TIMManager.init. Each setter returns this config so calls can be chained.
 */
public class TIMSdkConfig {

    private final int sdkAppId;
    private String accountType;
    private boolean crashReport;
    /**
     * Stored only; the real SDK acts on these log settings.
     */
    private boolean logPrint;
    private TIMLogLevel logLevel;
    private String logPath;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public TIMSdkConfig setAccoutType(String accountType) {
        this.accountType = accountType;
        return this;
    }

    public TIMSdkConfig enableCrashReport(boolean enable) {
        this.crashReport = enable;
        return this;
    }

    public TIMSdkConfig enableLogPrint(boolean enable) {
        this.logPrint = enable;
        return this;
    }

    public TIMSdkConfig setLogLevel(TIMLogLevel level) {
        this.logLevel = level;
        return this;
    }

    public TIMSdkConfig setLogPath(String path) {
        this.logPath = path;
        return this;
    }
}
