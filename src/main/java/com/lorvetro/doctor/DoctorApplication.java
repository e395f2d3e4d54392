/*
 * Starts the app's services and acts as the chat library's source of user profiles. On creation it
 * stores itself in a static singleton, registers with the event bus, and runs every SDK set-up
 * step in order on the calling thread: speech, push, chat, share, network, JPush, WeChat,
 * analytics, Tencent IM, logging, Gson and the image loader. When a "connect_rongyun_success"
 * event arrives, it registers itself as the user-info provider and re-posts each incoming chat
 * message as a "rongyun_message_arrivals" event. Gson and ACache are shared through getters that
 * create them on first use.
 */
package com.lorvetro.doctor;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.iflytek.cloud.SpeechUtility;
import com.lorvetro.doctor.bean.LoginResultInfo;
import com.lorvetro.doctor.http.RequestManager;
import com.lorvetro.doctor.utils.ACache;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.widget.WeakHandler;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushListener;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.push.RongPushClient;

import java.io.File;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Extends MultiDexApplication, and implements RongIM.UserInfoProvider so the chat UI can ask
 * getUserInfo for names and avatars.
 */
public class DoctorApplication extends MultiDexApplication implements RongIM.UserInfoProvider{
    public static  boolean hasOrder = false;
    /**
     * Set in onCreate, so it stays null until the framework has created the application.
     */
    private static DoctorApplication instance = null;//Application入口对象
    /**
     * Created with the no-argument constructor in onCreate, so it is bound to the looper of the
     * thread running onCreate.
     */
    public static Handler mhandler;

    //消息处理
    private WeakHandler handler = new WeakHandler();
    //解析对象
    private Gson gson;
    //本地缓存对象
    private ACache aCache;
    private IWXAPI api;

    /**
     * Returns null if called before onCreate has run.
     */
    public static DoctorApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mhandler = new Handler();
        // Registration is needed for the @Subscriber method onConnectRongYunSuccess to receive its
        // tagged event.
        EventBus.getDefault().register(this);
        initApplication();

    CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    // 仅在主进程中设置
    if (MsfSdkUtils.isMainProcess(this)) {
        // 设置离线消息监听器
        TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
            @Override
            public void handleNotification(TIMOfflinePushNotification notification) {
                // Each offline push notification is shown with the app's logo icon.
                notification.doNotify(getApplicationContext(), R.mipmap.icon_logo);
            }
        });
    }
}
    /**
     * 初始化图片缓存、API、等
     */
    private void initApplication() {
        // The Runnable is invoked directly with run(), not posted or started on a thread, so all
        // of this set-up finishes before onCreate returns.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //科大讯飞初始化
                SpeechUtility.createUtility(instance, "appid=YOUR_IFLYTEK_APP_ID");
                // If one of these four calls throws, the rest of this block is skipped, but the
                // stack trace is printed and the later steps still run.
                try {
                    // 小米推送初始化
                    RongPushClient.registerMiPush(instance, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
                    // 华为推送初始化
                    RongPushClient.registerHWPush(instance);
                    // 融云消息提供者接口初始化
                    RongIM.init(instance);
                    //初始化shareSDK
                    ShareSDK.initSDK(instance);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //初始化网络请求
                RequestManager.init(instance);
                // JPush debug logging is on only when the build's IS_OUTERNET flag is false.
                JPushInterface.setDebugMode(!BuildConfig.IS_OUTERNET);
                JPushInterface.init(instance);

                // Kept for getApi, which returns null until this line has run.
                api = WXAPIFactory.createWXAPI(instance, "YOUR_WECHAT_APP_ID", false);
                MobclickAgent.setScenarioType(instance, MobclickAgent.EScenarioType.E_UM_NORMAL);

                /**
                 * 初始化腾讯云通信
                 */
                initTim();
                LogUtils.configTagPrefix = "medic ";
                LogUtils.configAllowLog = BuildConfig.LOG_DEBUG;
                gson = new Gson();
                // Empty or failed URIs show the default image; bitmaps are cached on disk but not
                // in memory and fade in over 100 ms.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.mipmap.pregnancy_default_image)
                        .showImageOnFail(R.mipmap.pregnancy_default_image).cacheInMemory(false)
                        .cacheOnDisk(true).displayer(new FadeInBitmapDisplayer(100))
                        .considerExifParams(true).build();
                try {
                    // 初始化ImageLoader
                    File cacheDir = new File(Constant.APP_ROOT, "imageCache");
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    // The disk cache is an LRU cache with hashed file names, capped at 50 * 1024 *
                    // 1024 = 52,428,800 bytes and 10,000 files.
                    ImageLoaderConfiguration imgconfig = new ImageLoaderConfiguration.Builder(
                            getApplicationContext())
                            .defaultDisplayImageOptions(options)
                            .denyCacheImageMultipleSizesInMemory()
                            .diskCache(new LruDiskCache(cacheDir, null, new HashCodeFileNameGenerator(),
                                    50 * 1024 * 1024, 10000))

                            .diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(10000)
                            .writeDebugLogs().build();
                    ImageLoader.getInstance().init(imgconfig);
                } catch (Exception e) {
                    // A failure here is only printed, and start-up goes on without the image
                    // loader configured.
                    e.printStackTrace();
                }
            }
        };
        runnable.run();
    }
    /**
     * Configures Tencent IM to log at DEBUG level into a folder on external storage. The init
     * result is only logged, so a failed init does not stop start-up.
     */
    public void initTim() {
        // 替换为腾讯云通信的 SDKAppID
        TIMSdkConfig config = new TIMSdkConfig(0)
                .setAccoutType("YOUR_TIM_ACCOUNT_TYPE")
                .enableCrashReport(false)
                .enableLogPrint(true)
                .setLogLevel(TIMLogLevel.DEBUG)
                .setLogPath(Environment.getExternalStorageDirectory().getPath() + "/petpet/");
        boolean inited = TIMManager.getInstance().init(getApplicationContext(), config);
        if (inited) {
            Log.i("腾讯云通信", "init success");
        } else {
            Log.i("腾讯云通信", "init fail");
        }
    }

    // 获取当前进程名
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess :
                activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }


    /**
     * Normally already set by initApplication. Otherwise a new instance is created on the first
     * call.
     */
    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * The cache is created from this application context on the first call and reused after that.
     */
    public ACache getaCache() {
        if (aCache == null) {
            aCache = ACache.get(this);
        }
        return aCache;
    }

    /**
     * The field is set by its initializer, so it is available even before onCreate.
     */
    public WeakHandler getHandler() {
        return handler;
    }

    /**
     * Null until initApplication has created the WeChat API.
     */
    public IWXAPI getApi() {
        return api;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded during start-up.
        MultiDex.install(this);

    }

    /**
     * Receives the logged-in user's id after the chat connection succeeds. It registers this class
     * as the profile provider with caching on and seeds the cache through getUserInfo(userId).
     */
    @Subscriber(tag = "connect_rongyun_success")
    public void onConnectRongYunSuccess(final String userId) {

        RongIM.setUserInfoProvider(this, true);
        RongIM.getInstance().refreshUserInfoCache(getUserInfo(userId));
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int i) {
                // Every received message posts the captured userId, not the message, under the
                // arrival tag. The listener returns false for each message.
                EventBus.getDefault().post(userId, "rongyun_message_arrivals");
                return false;
            }
        });
    }

    //通过userID 提供rongyunID,name,头像
    @Override
    public UserInfo getUserInfo(String s) {
        LoginResultInfo info = (LoginResultInfo) SystemConfig.getObject("login_info");
        if (info == null) {
            return new UserInfo("123", "没有登录用户", Uri.parse(""));
        } else {
            if (info.getUserId().equals(s)) {
                String url = info.getPhoto();
                if (TextUtils.isEmpty(url)) {
                    url = "";
                } else {
                    url = "http://www.doctor-app.example:8686/doctor" + url;
                }
                return new UserInfo(info.getUserId(), info.getNickname(), Uri.parse(url));
            } else {
                return null;
            }
        }
    }
}
