/*
 * Supplies only the row holder. Paging and data handling come from BaseFinalAdapter, and each row
 * is built as a RecommendCircleViewHolder on the activity's context.
 */
package com.lorvetro.doctor.adapter;

import android.view.ViewGroup;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalAdapter;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.adapter.viewholder.RecommendCircleViewHolder;
import com.lorvetro.doctor.bean.CircleDataResult;

/**
 * Paged list of recommended circles.
 */
public class RecommendCircleAdapter extends BaseFinalAdapter<BaseActivity, CircleDataResult.CircleRealData> {

    public RecommendCircleAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public BaseFinalViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows share this one holder type.
        return new RecommendCircleViewHolder(getContext(), parent);
    }
}
