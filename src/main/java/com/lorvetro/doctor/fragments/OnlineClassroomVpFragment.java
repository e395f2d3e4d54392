/*
 * Shows one document library entry as a single page: an attachment icon, the subject, a read count
 * and a shortened creation date. Tapping the page opens the document details screen for that
 * entry. The entry is handed in through newInstance and kept in a plain field, not in the
 * fragment's arguments.
 */
package com.lorvetro.doctor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvetro.doctor.BaseFragment;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.DocumentLibraryDetailsActivity;
import com.lorvetro.doctor.activitys.MainActivity;
import com.lorvetro.doctor.bean.DocLibBean;
import com.lorvetro.doctor.utils.DateFormatUtil;

public class OnlineClassroomVpFragment extends BaseFragment<MainActivity> {

    @BindView(R.id.onlineClassroomVp2Iv)
    ImageView onlineClassroomVp2Iv;
    @BindView(R.id.onlineClassroomVp2SubjectTv)
    TextView onlineClassroomVp2SubjectTv;
    @BindView(R.id.onlineClassroomVp2ReadTimesTv)
    TextView onlineClassroomVp2ReadTimesTv;
    @BindView(R.id.onlineClassroomVp2DateTv)
    TextView onlineClassroomVp2DateTv;

    private DocLibBean.DataEntity dataEntity;

    public static OnlineClassroomVpFragment newInstance(DocLibBean.DataEntity dataEntity,
                                                        Bundle... ARG_PARAMS) {
        OnlineClassroomVpFragment mFragment = new OnlineClassroomVpFragment();
        // The entry is stored directly rather than in a Bundle. A fragment that the system
        // recreates through its no-argument constructor therefore has a null entry, and the null
        // checks below take over.
        mFragment.dataEntity = dataEntity;
        // Only the first extra Bundle is used as arguments; any further ones are ignored.
        if (ARG_PARAMS.length > 0)
            mFragment.setArguments(ARG_PARAMS[0]);
        return mFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.online_classroom_vpager2_item;
    }

    @Override
    public void initWeight(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no entry set, a tap does nothing.
                if (dataEntity == null)
                    return;
                startActivity(new Intent(mActivity, DocumentLibraryDetailsActivity.class)
                        .putExtra(getString(R.string.literatureId), dataEntity.literatureId));
            }
        });

        if (dataEntity != null) {
            // GONE rather than INVISIBLE, so an absent attachment icon also gives up its space in
            // the layout.
            if (dataEntity.attachment)
                onlineClassroomVp2Iv.setVisibility(View.VISIBLE);
            else
                onlineClassroomVp2Iv.setVisibility(View.GONE);
            onlineClassroomVp2SubjectTv.setText(dataEntity.literatureSubject);
            onlineClassroomVp2ReadTimesTv.setText(dataEntity.readTimes + "");
            // The stored timestamp pattern is parsed and rewritten as month-day hour:minute, which
            // drops the year and the seconds.
            onlineClassroomVp2DateTv.setText(DateFormatUtil.dateStrToStr(dataEntity.createDate, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
        }
    }
}
