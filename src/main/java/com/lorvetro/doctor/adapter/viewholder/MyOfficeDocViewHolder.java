/*
 * Shows one doctor of a list in a row: name, office, hospital with departments and a circular
 * avatar. setData runs for each bound item, and getUnitsName builds the department part of the
 * hospital line. The avatar loads through VolleyUtil with an ImageParam that the holder keeps
 * across binds.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.DocListResaultBean;
import com.lorvetro.doctor.http.VolleyUtil;

import java.util.List;

public class MyOfficeDocViewHolder extends BaseFinalViewHolder<BaseActivity, DocListResaultBean.DocInfoBean> {
    @BindView(R.id.doc_photo)
    ExpandNetworkImageView docPhoto;
    @BindView(R.id.doc_name)
    TextView docName;
    @BindView(R.id.job)
    TextView job;
    @BindView(R.id.from_hospital)
    TextView fromHospital;
    /**
     * Created on the first setData call and reused afterwards; its placeholder and error images
     * are overwritten on every bind.
     */
    ImageParam param = null;


    public MyOfficeDocViewHolder(BaseActivity context, ViewGroup parent) {
        super(context, parent, R.layout.item_office_doc);
    }

    @Override
    public void setData(DocListResaultBean.DocInfoBean data) {

        docName.setText(data.getDoctorName());

        // A null or empty office hides the line, and any other value makes it visible again,
        // because a recycled row may have hidden it before.
        if (TextUtils.isEmpty(data.getOffice())) {
            job.setVisibility(View.GONE);
        } else {
            job.setVisibility(View.VISIBLE);
            job.setText(data.getOffice());
        }

        fromHospital.setText(data.getHospitalName() + "-" + getUnitsName(data.unitsName));

        if (param == null) {
            param = new ImageParam(0, ImageParam.Type.Circle);
        }
        // Gender "1" picks icon_man_doctor for both the placeholder and the error image; any other
        // value, null included, picks icon_woman_doctor.
        param.defaultImageResId = "1".equals(data.getGender()) ? R.mipmap.icon_man_doctor : R.mipmap.icon_woman_doctor;
        param.errorImageResId = "1".equals(data.getGender()) ? R.mipmap.icon_man_doctor : R.mipmap.icon_woman_doctor;
        VolleyUtil.loadImage("http://www.hospital.example:8686/doctor" + data.getAvatarUrl(), docPhoto, param);
    }

    /**
     * Appends each unit's departmentName followed by 、. Units A and B give A、B, so a doctor at
     * hospital H shows H-A、B. A null or empty list gives an empty string and the line reads H-.
     */
    private String getUnitsName(List<DocListResaultBean.DocInfoBean.units> list){
        StringBuilder sb = new StringBuilder();
        if (list != null){
            for(DocListResaultBean.DocInfoBean.units unitsname : list ){
                sb.append(unitsname.departmentName).append("、");
            }
            // drop the trailing separator
            if(sb.length() > 0){
                sb.setLength(sb.length() - 1);
            }
        }

        return sb.toString();
    }
}
