/*
 * Shows one cell for each share item, with its icon and label, and ties a tap on the cell to a
 * share. The resource id of the tapped icon picks the ShareSDK platform. share then fills the
 * platform's parameters from the shared ShareContent, writes the platform name into it, and starts
 * the share. ShareSDK reports the outcome through a listener. report posts each outcome through a
 * main-looper handler, so the dialog's callback always runs on the main thread.
 */
package com.lorvetro.doctor.adapter;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.ShareContent;
import com.lorvetro.doctor.bean.ShareGvItem;
import com.lorvetro.doctor.widget.dialog.ShareDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Platforms of the share dialog. Tapping one shares the content there and reports the result to
 * the dialog on the main thread: 1 done, 2 failed, 3 cancelled.
 */
public class ShareGvAdapter extends BaseAdapter {
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_CANCEL = 3;

    private final FragmentActivity mContext;
    private final ArrayList<ShareGvItem> mDatas;
    private final ShareContent mShareContent;
    private final ShareDialogFragment.ShareGvInterface mCallBack;
    /**
     * Bound to the main looper whichever thread builds the adapter, so posted callbacks run on the
     * UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public ShareGvAdapter(FragmentActivity context, ArrayList<ShareGvItem> datas, ShareContent shareContent,
                          ShareDialogFragment.ShareGvInterface callBack) {
        mContext = context;
        mDatas = datas;
        mShareContent = shareContent;
        mCallBack = callBack;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ShareGvItem getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_share_gv, parent, false);
        }
        final ShareGvItem item = mDatas.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_share_icon)).setImageResource(item.shareGvIcon);
        ((TextView) convertView.findViewById(R.id.tv_share_label)).setText(item.shareGvLable);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An icon that matches no platform gives null, which share ignores.
                share(platformName(item.shareGvIcon));
            }
        });
        return convertView;
    }

    /**
     * The ShareSDK platform of a share icon; null for an icon of no platform.
     */
    static String platformName(int icon) {
        // Compares resource ids, so a tap on an item whose icon is not one of these four shares
        // nothing.
        if (icon == R.mipmap.ssdk_oks_classic_wechat) {
            return Wechat.NAME;
        } else if (icon == R.mipmap.ssdk_oks_classic_wechatmoments) {
            return WechatMoments.NAME;
        } else if (icon == R.mipmap.ssdk_oks_classic_qq) {
            return QQ.NAME;
        } else if (icon == R.mipmap.ssdk_oks_classic_qzone) {
            return QZone.NAME;
        }
        return null;
    }

    private void share(final String platformName) {
        // Without a platform or content there is nothing to share, so the tap is dropped silently.
        if (platformName == null || mShareContent == null) {
            return;
        }
        Platform plat = ShareSDK.getPlatform(platformName);
        // If ShareSDK returns no platform, the tap ends here and the dialog gets no report.
        if (plat == null) {
            return;
        }
        // The name is written into the shared content object, so anything that reads it afterwards
        // sees the last platform chosen.
        mShareContent.platformName = platformName;
        Platform.ShareParams sp = new Platform.ShareParams();
        // WeChat Moments shows only the title, so the text stands in for it there
        sp.setTitle(WechatMoments.NAME.equals(platformName) ? mShareContent.text : mShareContent.shareTitle);
        sp.setUrl(mShareContent.url);
        sp.setTitleUrl(mShareContent.titleUrl);
        sp.setText(mShareContent.text);
        sp.setSite(mShareContent.site);
        sp.setSiteUrl(mShareContent.siteUrl);
        // An empty image address is left unset rather than passed on.
        if (!TextUtils.isEmpty(mShareContent.imageUrl)) {
            sp.setImageUrl(mShareContent.imageUrl);
        }
        // Every share goes out as a web page, whatever the platform.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // A new listener is set on each share, so each outcome is reported under the platform name
        // captured for this tap.
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                report(platformName, STATE_COMPLETE);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                report(platformName, STATE_ERROR);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                report(platformName, STATE_CANCEL);
            }
        });
        plat.share(sp);
    }

    private void report(final String platformName, final int state) {
        // Without a callback the outcome is dropped, though the share itself still went ahead.
        if (mCallBack == null) {
            return;
        }
        // The callback runs later on the main thread, even when report is already called there, so
        // the dialog sees it after the current work ends.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallBack.shareCallBack(platformName, state);
            }
        });
    }
}
