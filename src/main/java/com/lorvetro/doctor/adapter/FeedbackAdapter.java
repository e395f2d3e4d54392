package com.lorvetro.doctor.adapter;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalAdapter;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.Feedback1Activity;
import com.lorvetro.doctor.bean.FeedbackListBean;
import com.lorvetro.doctor.bean.ReplayEntity;
import com.lorvetro.doctor.bean.UpdataFeedback;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.VerifyUtil;
import com.lorvetro.doctor.widget.CommonDialogListener;
import com.lorvetro.doctor.widget.dialog.FeedbackReplyDialogFragment;
import com.lorvetro.doctor.widget.view.ListviewForScrollView;

import java.util.ArrayList;

public class FeedbackAdapter extends BaseFinalAdapter<Feedback1Activity, FeedbackListBean.DataEntity> {
    private UpdataFeedback bean;
    private SparseBooleanArray isLookReplyLvs = new SparseBooleanArray();

    public FeedbackAdapter(Feedback1Activity context) {
        super(context);
        bean = getContext().getGson().fromJson(SPHelper.getString("UpdataFeedback", getContext().getGson().toJson(new UpdataFeedback())), UpdataFeedback.class);
    }

    @Override
    public BaseFinalViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedbackListAdapterGroupVH(getContext(), parent);
    }

    public class FeedbackListAdapterGroupVH extends BaseFinalViewHolder<Feedback1Activity, FeedbackListBean.DataEntity> {

        @BindView(R.id.feedbackVH1RedPointView)
        View feedbackVH1RedPointView;
        @BindView(R.id.feedbackVH1ContentTv)
        TextView feedbackVH1ContentTv;
        @BindView(R.id.feedbackVH1DateTv)
        TextView feedbackVH1DateTv;
        @BindView(R.id.feedbackVH1ReplyCountTv)
        TextView feedbackVH1ReplyCountTv;
        @BindView(R.id.feedbackVH1Llay)
        LinearLayout feedbackVH1Llay;
        @BindView(R.id.feedbackVH1ReplyLv)
        ListviewForScrollView feedbackVH1ReplyLv;

        private FeedbackReplyAdapter replyAdapter;

        public FeedbackListAdapterGroupVH(Feedback1Activity activity, ViewGroup parent) {
            super(activity, parent, R.layout.feedback1_group_viewholder);
            setIsRecyclable(false);
        }

        public void initReplyData(final FeedbackListBean.DataEntity data) {
            ApiParams params = new ApiParams();
            params.put("token", VerifyUtil.getToken());
            params.put("feedBackId", data.feedBackId);

            VolleyUtil.get1ForParams("https://hospital.example:8686/mom/api/feedBack/replayList", params, false, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    LogUtils.e(response);
                    ArrayList<ReplayEntity> tempItems = null;
                    try {
                        tempItems = getContext().getGson().fromJson(response, new TypeToken<ArrayList<ReplayEntity>>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (tempItems != null && tempItems.size() > 0) {
                        data.replay.clear();
                        data.replay.addAll(VerifyUtil.<ReplayEntity>notNullListBean(tempItems));
                    }
                    data.readState = true;
                    replyAdapter.notifyDataSetChanged();
                    notifyItemChanged(getCurrPosition());
                    if (bean.feedbackIds.contains(data.feedBackId)) {
                        bean.feedbackIds.remove(data.feedBackId);
                        SPHelper.putString("UpdataFeedback", getContext().getGson().toJson(bean));
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    LogUtils.e(url);
                }
            });
        }

        @Override
        public void setData(final FeedbackListBean.DataEntity data) {
            // Toggles the reply list; loads replies when expanding
            feedbackVH1Llay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isLookReplyLvs.get(getCurrPosition(), false)) {
                        isLookReplyLvs.put(getCurrPosition(), true);
                        initReplyData(data);
                        feedbackVH1ReplyLv.setVisibility(View.VISIBLE);
                    } else {
                        isLookReplyLvs.put(getCurrPosition(), false);
                        feedbackVH1ReplyLv.setVisibility(View.GONE);
                    }
                    data.isExpand = isLookReplyLvs.get(getCurrPosition(), false);
                    notifyItemChanged(getCurrPosition());
                }
            });
            feedbackVH1ReplyCountTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!VerifyUtil.isEmpty(data.feedBackId)) {
                        Bundle bundle = new Bundle();
                        bundle.putString(getContext().getString(R.string.feedBackId), data.feedBackId);
                        FeedbackReplyDialogFragment.newInstance((BaseActivity) getContext(), new CommonDialogListener() {
                            @Override
                            public void onCommonComplete(int dialogNum) {
                                if (dialogNum == 1) {
                                    initReplyData(data);
                                }
                            }
                        }, bundle).show();
                    }
                }
            });

            feedbackVH1ContentTv.setText(data.content);
            feedbackVH1DateTv.setText(data.createDate);

            if (data.replay == null) {
                data.replay = new ArrayList<ReplayEntity>();
            }
            feedbackVH1ReplyCountTv.setText("回复 " + data.replay.size());
            if (replyAdapter == null) {
                replyAdapter = new FeedbackReplyAdapter((BaseActivity) getContext(), VerifyUtil.<ReplayEntity>notNullListBean(data.replay));
                feedbackVH1ReplyLv.setAdapter(replyAdapter);
            }
            if (isLookReplyLvs.get(getCurrPosition(), false)) {
                feedbackVH1ReplyLv.setVisibility(View.VISIBLE);
                data.readState = true;
                if (bean.feedbackIds.contains(data.feedBackId)) {
                    bean.feedbackIds.remove(data.feedBackId);
                    SPHelper.putString("UpdataFeedback", getContext().getGson().toJson(bean));
                }
            } else {
                feedbackVH1ReplyLv.setVisibility(View.GONE);
            }
            if (data.readState) {
                feedbackVH1RedPointView.setVisibility(View.GONE);
            } else {
                if (isLookReplyLvs.get(getCurrPosition(), false)) {
                    feedbackVH1RedPointView.setVisibility(View.GONE);
                } else {
                    feedbackVH1RedPointView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
