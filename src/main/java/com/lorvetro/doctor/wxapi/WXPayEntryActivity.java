/*
 * Receives WeChat SDK callbacks on this activity and reports payment results. initWeight takes the
 * shared API from the application, or creates one, and hands it the launch intent; onNewIntent
 * does the same for later intents, and the SDK answers through onReq or onResp. A pay response
 * shows a toast, and success also posts an event tagged "PayCallBack"; the activity then finishes.
 */
package com.lorvetro.doctor.wxapi;

import android.content.Intent;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.BaseTitle;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;
    @BindView(R.id.baseTitle)
    BaseTitle baseTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wechatpay_callback;
    }

    @Override
    public void initWeight() {
        // api must be set here, because onNewIntent uses it without a null check.
        api = DoctorApplication.getInstance().getApi();
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        }
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent rather than the one that first
        // started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        showToastSHORT("onReq, openId = " + req.openId);
    }


    @Override
    public void onResp(BaseResp resp) {
        LogUtils.e("onPayFinish, errCode = " + resp.errCode);
        LogUtils.e(resp.errStr);
        LogUtils.e(resp);

        // 5: WeChat pay command type
        if (resp.getType() == 5) {
            String tips = null;
            // -1 means failed or already paid, -2 cancelled, 0 success; any other code leaves tips
            // null, so no toast is shown but the activity still finishes.
            switch (resp.errCode) {
                case -1:
                    tips = "失败或已支付";
                    break;
                case -2:
                    tips = "取消";
                    break;
                case 0:
                    EventBus.getDefault().post("", "PayCallBack");
                    tips = "成功";
                    break;
                default:
                    break;
            }
            if (tips != null)
                showToastSHORT("微信支付" + tips);

            finish();
        }
    }
}
