/*
 * Displays a user or group QR code: intent extras supply the type, content, hospital name, display
 * name and avatar, which are packed as JSON into a query parameter of a fixed URL, encoded as a
 * bitmap and drawn in a square QRview. The avatar is loaded twice, as a circle in the header and
 * into a second image view, both given defaultpic. initWeight writes to every bound view, so it
 * needs the bindings in place.
 */
package com.lorvetro.doctor.activitys;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.google.zxing.WriterException;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.QRmsgBean;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.view.BaseTitle;
import com.lorvetro.doctor.widget.view.QRview;
import com.lorvetro.doctor.widget.zxing.encode.CodeCreator;

public class QRshowActivity extends BaseActivity {

    /**
     * Created lazily in initWeight and reused on later calls, so the defaultpic seen on the first
     * call sticks.
     */
    ImageParam param = null;
    String url;

    @BindView(R.id.baseTitle)
    BaseTitle baseTitle;
    @BindView(R.id.head_img)
    ExpandNetworkImageView headImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.mqrview)
    QRview mqrview;
    @BindView(R.id.img_log_icon)
    ImageView imgLogIcon;

    private String type = "";
    private String strContent = "";
    private String strName = "";
    private String headurl = "";
    private String title = "二维码";
    private String tips = "";
    private String hospitalName ;
    private int defaultpic = R.mipmap.ic_launcher;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_show;
    }

    @Override
    public void initWeight() {

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            type = bundle.getString("type");
            strContent = bundle.getString("strContent");
            hospitalName = bundle.getString("hospitalName");
            strName = bundle.getString("strName");
            headurl = bundle.getString("headurl");
            defaultpic = bundle.getInt("defaultpic", R.mipmap.ic_launcher);
        }

        int screenwith = Utils.getWindowWidth(this);
        // Square side is two thirds of the window width; e.g. 1080 px gives 1080*2/3 = 720 px,
        // multiplying first to lose less to integer division.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenwith * 2 / 3, screenwith * 2 / 3);
        mqrview.setLayoutParams(lp);


        // Built after the extras are read, since it copies type, strContent and hospitalName into
        // the payload.
        url = getQRurl();
        // Any other type keeps the default title and an empty tip; only group changes the corner
        // color.
        if("user".equals(type)) {
            title = "我的二维码";
            tips = "扫一扫二维码，添加好友";
        } else   if("group".equals(type)) {
            title = "群二维码";
            tips = "扫一扫二维码，申请入群";
            mqrview.setCornerColor(ContextCompat.getColor(this,R.color.color006e6a));
        }
        baseTitle.getTitleTv().setText(title);
        mqrview.setTips(tips);
        tvName.setText(strName);

        try {
            Bitmap bmap = CodeCreator.createQRCode(url);
            mqrview.SetQRBitmap(bmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        if (param == null) {
            param = new ImageParam(0, ImageParam.Type.Circle);
            param.defaultImageResId = defaultpic;
            param.errorImageResId = defaultpic;
        }
        VolleyUtil.loadImage(headurl, headImg, param);

        Utils.loadUserHeadByImageLoad(headurl, imgLogIcon,defaultpic);

    }

    private String getQRurl() {


        QRmsgBean bean = new QRmsgBean();
        bean.setMsg(strContent);
        bean.setType(type);
        bean.setHospitalName(hospitalName);

        return "http://weixin.portal.example/weixin/personalCenter/ihosload" + "?json=" + getGson().toJson(bean).toString();
    }

}
