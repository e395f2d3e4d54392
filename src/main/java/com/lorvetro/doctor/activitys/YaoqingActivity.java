/*
 * Shows an invitation page with a QR code for a per-user invitation address and shares it.
 * initWeight builds the address from the stored login's user id and encodes it on a worker thread.
 * Each tap on one of four rows sets the platform on a share content object, which is built once
 * and cached in shareContent. share then fills ShareSDK share parameters and registers a listener
 * that reports the outcome to a callback. The callback shows a toast.
 */
package com.lorvetro.doctor.activitys;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.apkfuns.logutils.LogUtils;
import com.google.zxing.WriterException;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.LoginResultInfo;
import com.lorvetro.doctor.bean.ShareContent;
import com.lorvetro.doctor.utils.FileUtil;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.widget.zxImg.FormatTools;
import com.lorvetro.doctor.widget.zxing.encode.CodeCreator;
import com.mob.tools.utils.UIHandler;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

public class YaoqingActivity extends BaseActivity {
    @BindView(R.id.code_img)
    ImageView code_img;
    private String url;
    private ShareContent shareContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_yaoqing;
    }

    @Override
    public void initWeight() {
        LoginResultInfo loginResultInfo = SystemConfig.getObject("login_info", LoginResultInfo.class);

        // Must be set before any click, since getShareContent copies it into the cached share
        // content only once.
        url = "http://www.invite.example:8686/UserPlatform/api/inviting/sysUserInvited/"+loginResultInfo.getUserId();
        // QR encoding runs off the main thread, and the bitmap is set through runOnUiThread
        // because views are only touched on the UI thread. If encoding fails, the image stays
        // empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = CodeCreator.createQRCode(url);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            code_img.setBackground(new BitmapDrawable(bitmap));
                        }
                    });
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }



    @OnClick({R.id.ly_one, R.id.ly_two, R.id.ly_three, R.id.ly_four})
    public void onClick(View view) {
        shareContent = getShareContent();
        if (shareContent == null) {
            return;
        }
        // Each click overwrites platformName on the same cached object. There is no default, so
        // another id would keep the previous platform.
        switch (view.getId()) {
            case R.id.ly_one:
                shareContent.platformName = Wechat.NAME;
                break;
            case R.id.ly_two:
                shareContent.platformName = WechatMoments.NAME;
                break;
            case R.id.ly_three:
                shareContent.platformName = QQ.NAME;
                break;
            case R.id.ly_four:
                shareContent.platformName = QZone.NAME;
                break;
        }
        share(shareContent, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String text = "";
                // arg1 is set by the listener in share: 1 success, 2 failure, 3 cancel; any other
                // value shows an empty toast.
                switch (msg.arg1) {
                    case 1: {
                        // 成功
                        text = "分享成功";
                    }
                    break;
                    case 2: {
                        // 失败
                        text = "分享失败";
                    }
                    break;
                    case 3: {
                        // 取消
                        text = "分享已取消";
                    }
                    break;
                }
                Toast.makeText(YaoqingActivity.this, text, Toast.LENGTH_LONG).show();
                return false;
            }
        });
    }

    /**
     * Created on first use and then cached, so later calls return the same object with the values
     * copied at that time.
     */
    private ShareContent getShareContent() {
        if (shareContent == null) {
            shareContent = new ShareContent();

            shareContent.shareTitle = "互联网医院在线开具电子处方，药品配送到家，预约...";
            shareContent.titleUrl = url;
            shareContent.url = url;
            shareContent.text = "互联网医院，关注您和家人的健康!";
            shareContent.site = "示例在线诊疗平台";
            shareContent.siteUrl = url;
        }
        return shareContent;
    }

    /**
     * Builds the share parameters from shareContent and starts the share on the named platform;
     * the outcome reaches callback through UIHandler.
     */
    public void share(final ShareContent shareContent, final Handler.Callback callback) {
        Platform plat = null;
        plat = ShareSDK.getPlatform(shareContent.platformName);
        Platform.ShareParams sp = new Platform.ShareParams();
        if (sp != null && shareContent != null) {
            // WeChat Moments gets the body text as its title, and every other platform gets
            // shareTitle.
            if (shareContent.platformName.equals(WechatMoments.NAME)) {
                sp.setTitle(shareContent.text);
            } else {
                sp.setTitle(shareContent.shareTitle);
            }
            sp.setUrl(shareContent.url);
            sp.setTitleUrl(shareContent.titleUrl);
            sp.setText(shareContent.text);
            sp.text=shareContent.text;
            sp.setSite(shareContent.site);
            sp.setSiteUrl(shareContent.siteUrl);
            // With no image URL, the launcher logo is written to a local file and its path used
            // instead.
            if (TextUtils.isEmpty(shareContent.getImageUrl())) {
                sp.setImagePath(getLogoFile().getAbsolutePath());
                sp.imagePath = getLogoFile().getAbsolutePath();
            } else {
                sp.setImageUrl(shareContent.getImageUrl());
            }
            sp.setShareType(Platform.SHARE_WEBPAGE);
            // If ShareSDK returns no platform for the name, nothing is shared and callback is
            // never called.
            if (plat != null) {
                // 设置分享事件回调
                plat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        LogUtils.e("onComplete");
                        // Each outcome posts a Message whose arg1 tells the callback which toast
                        // to show; obj carries the platform.
                        Message msg = new Message();
                        msg.arg1 = 1;
                        msg.obj = platform;
                        UIHandler.sendMessage(msg, callback);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        LogUtils.e("onError");
                        throwable.printStackTrace();
                        Message msg = new Message();
                        msg.arg1 = 2;
                        msg.obj = platform;
                        UIHandler.sendMessage(msg, callback);

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        LogUtils.e("onCancel");
                        Message msg = new Message();
                        msg.arg1 = 3;
                        msg.obj = platform;
                        UIHandler.sendMessage(msg, callback);
                    }
                });
                // 执行图文分享
                plat.share(sp);
            }
        }
    }

    /**
     * Turns the launcher icon into a stream, writes it to ic_user.jpg under
     * Constant.APP_FOREVER_IMG (creating the file if needed) and returns that file.
     */
    public File getLogoFile() {
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_launcher2);
        InputStream is = FormatTools.getInstance().Drawable2InputStream(drawable);
        File file = new File(Constant.APP_FOREVER_IMG, "ic_user" + ".jpg");
        FileUtil.createFileIfNeed(file.getAbsolutePath());
        FileUtil.InToFile(is, file);
        return file;
    }
}
