/*
 * Shows the signed-in doctor's profile, read from the object cached under "doctor_info" in
 * SystemConfig. When that object or its data is missing, the screen opens LoginActivity and
 * finishes itself instead of rendering. Otherwise it loads the avatar into a circular image, fills
 * name, hospital with its joined department names, office and two HTML-rendered texts, and makes
 * the title bar's right text start the BJCASDK doctor flow.
 */
package com.lorvetro.doctor.activitys;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.values.EnvType;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.DoctorDepartmentsEntity;
import com.lorvetro.doctor.bean.DoctorDetailsInfoBean;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.widget.view.BaseTitle;

/**
 * 医生简介
 */
public class UserDataActivity extends BaseActivity {
    @BindView(R.id.item_photo)
    ExpandNetworkImageView itemPhoto;
    @BindView(R.id.doc_name)
    TextView docName;
    @BindView(R.id.doc_from)
    TextView docFrom;
    @BindView(R.id.doc_technical)
    TextView docTechnical;
    @BindView(R.id.tv_good_at)
    TextView tvGoodAt;
    @BindView(R.id.tv_kingdom)
    TextView tvKingdom;
    @BindView(R.id.mbaseTitle)
    BaseTitle baseTitle;
    /**
     * Stays null until initWeight reads the cache; nothing else assigns it.
     */
    DoctorDetailsInfoBean docinfo = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_userdata;
    }

    @Override
    public void initWeight() {

        docinfo = SystemConfig.getObject("doctor_info", DoctorDetailsInfoBean.class);
        if (null != docinfo && docinfo.data != null) {
            // Circle shape crops the avatar into a round image.
            ImageParam paramright = new ImageParam(0.0f, ImageParam.Type.Circle);

            // Gender "1" selects the male placeholder; any other value, null included, selects the
            // female one, for both loading and failure.
            paramright.defaultImageResId = "1".equals(docinfo.data.gender) ? R.mipmap.icon_man_doctor : R.mipmap.icon_woman_doctor;
            paramright.errorImageResId = "1".equals(docinfo.data.gender) ? R.mipmap.icon_man_doctor : R.mipmap.icon_woman_doctor;
            VolleyUtil.loadImage("http://api.hospital.example:8686/doctor" + docinfo.data.avatarUrl, itemPhoto, paramright);

            docName.setText(docinfo.data.doctorName);
            // Department names are joined with commas, for example "Cardiology" and "Surgery" give
            // "Cardiology,Surgery," and the trailing comma is then cut; an empty list leaves the
            // text as just the hospital name followed by "-".
            StringBuilder sb = new StringBuilder();
            for (DoctorDepartmentsEntity depart : docinfo.data.unitsName) {
                sb.append(depart.departmentName);
                sb.append(",");
            }
            if (sb.length() > 0)
                sb.setLength(sb.length() - 1);
            docFrom.setText(docinfo.data.hospitalName + "-" + sb.toString());
            docTechnical.setText(docinfo.data.office);

            // Both fields are rendered as HTML with no image getter and no tag handler, so only
            // Html's built-in tags are styled.
            tvGoodAt.setText(Html.fromHtml(docinfo.data.description, null, null));
            tvKingdom.setText(Html.fromHtml(docinfo.data.good, null, null));

            // The listener is set only in the branch where profile data exists, so the title
            // action does nothing when the screen is about to close.
            baseTitle.getRightTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("/hlwyy-new-dev".equals("/hlwyy-new")) {
                        BJCASDK.getInstance().setServerUrl(EnvType.INTEGRATE);
                    } else {
                        BJCASDK.getInstance().setServerUrl(EnvType.PUBLIC);
                    }

                    // Runs on every tap after the server environment is set, passing this activity
                    // as the context.
                    BJCASDK.getInstance().startDoctor(UserDataActivity.this, "YOUR_BJCA_CLIENT_ID");
                }
            });
        } else {
            // With no cached profile the user is sent to log in and this screen is finished.
            launchActivity(LoginActivity.class);
            AppManager.getAppManager().finishActivity();
        }
    }

    @OnClick({R.id.item_photo})
    public void onClick() {
    }
}
