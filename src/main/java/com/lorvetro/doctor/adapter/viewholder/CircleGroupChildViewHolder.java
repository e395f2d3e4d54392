/*
 * Binds one circle into a list row with an icon, name, summary, member, topic and today counts,
 * and a join/leave button. come_from_where picks the doctor circle (10) or the patient circle,
 * both for the image path and for the join and quit URLs. A tap on the button sends a GET request.
 * On a successful reply, the matching callback shows a toast, sends message 200 to the handler
 * passed in, and swaps the button image. With a null handler, the button is hidden and no row
 * click listener is installed.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.zalritra.appframework.core.lib.json.JsonParser;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.GroupDetailActivity;
import com.lorvetro.doctor.bean.CircleDataResult;
import com.lorvetro.doctor.bean.ResultInfoTwo;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.Toaster;
import com.lorvetro.doctor.utils.Utils;

public class CircleGroupChildViewHolder extends BaseFinalViewHolder<BaseActivity, CircleDataResult.CircleRealData> {
    @BindView(R.id.ENIV_Icon)
    public ExpandNetworkImageView ENIV_Icon;
    @BindView(R.id.tilte)
    public TextView tilte;//圈子名字
    @BindView(R.id.ll_bottom)
    public LinearLayout mBottom;//最下部的布局
    @BindView(R.id.summary)
    public TextView summary;//圈子简介
    @BindView(R.id.recom_item_menber)
    public TextView menber;//成员
    @BindView(R.id.recom_item_topic)
    public TextView topics;//主题
    @BindView(R.id.item_today)
    public TextView todaytopics;//今日新增帖子
    @BindView(R.id.addGroup)
    public ImageView addGroup;//加圈按钮
    @BindView(R.id.mLL)
    public LinearLayout mLL;//整个item的容器,用于设置点击事件

    private boolean isComeFromRC = false; //是否隐藏底部统计信息
    private int come_from_where = 10; //来源，10为医生圈子，其他为患者圈子
    /**
     * Receives message 200 after a successful join or quit; whether it is null also decides if the
     * button and the row click are enabled.
     */
    private Handler mHandler;

    public CircleGroupChildViewHolder(BaseActivity activity, ViewGroup parent, Handler handler, boolean isCome, int come_from_where) {
        super(activity, parent, R.layout.item_recommend_group_class_member);
        this.mHandler = handler;
        this.isComeFromRC = isCome;
        this.come_from_where = come_from_where;
    }

    /**
     * Shared by every join request of this holder. It parses the reply as ResultInfoTwo and acts
     * only when isResponseOk is true; an error response does nothing.
     */
    private final VolleyUtil.HttpCallback mAddToCircleCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            ResultInfoTwo result = new JsonParser(response).parse(ResultInfoTwo.class);
            if (result.isResponseOk()) {
                Toaster.show(getContext(), "成功加入圈子");
                mHandler.sendEmptyMessage(200);
                // Gray marks the joined state, matching the isAttentioned check in setData.
                addGroup.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_add_gray));
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {

        }
    };

    /**
     * Mirrors the join callback: on success it shows a toast, notifies the handler and turns the
     * button back to green.
     */
    VolleyUtil.HttpCallback mQuitCircleCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            ResultInfoTwo result = new JsonParser(response).parse(ResultInfoTwo.class);
            if (result.isResponseOk()) {
                Toaster.show(getContext(), "成功退出圈子");
                mHandler.sendEmptyMessage(200);
                addGroup.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_add_green));
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {

        }
    };

    @Override
    public void setData(final CircleDataResult.CircleRealData data) {
        getCurrPosition();
        ImageParam param = new ImageParam(0f, ImageParam.Type.Circle);
        param.setDefaultImageResId(R.mipmap.icon_circle_default);
        param.setDefaultImageResId(R.mipmap.icon_circle_default);
        String url;
        // A value of 10 selects the sns_doctor image path; any other value uses sns.
        if (come_from_where == 10) {
            url = "http://www.hospital.example:8686/sns_doctor";
        } else {
            url = "http://www.hospital.example:8686/sns";
        }
        VolleyUtil.loadImage(url + data.getPhotoUrl(), ENIV_Icon, param);
        tilte.setText(data.getCircleName());
        summary.setText(data.getSubject());
        if (isComeFromRC) {
            mBottom.setVisibility(View.GONE);
            menber.setVisibility(View.GONE);
            topics.setVisibility(View.GONE);
            todaytopics.setVisibility(View.GONE);
        } else {
            menber.setVisibility(View.VISIBLE);
            topics.setVisibility(View.VISIBLE);
            todaytopics.setVisibility(View.VISIBLE);
        }
        menber.setVisibility(View.VISIBLE);
        topics.setVisibility(View.VISIBLE);
        todaytopics.setVisibility(View.VISIBLE);
        // Concatenating with "" turns the counts into Strings, so setText shows them as text;
        // today's count gets the "今日:" prefix.
        menber.setText(data.getAttentionCount() + "");
        topics.setText(data.getPostCount() + "");
        todaytopics.setText("今日:" + data.getTodayPostCount());

        // Without a handler, the button is hidden and the row gets no click listener. With one, a
        // row tap opens GroupDetailActivity with come_from_where and the circle id.
        if (mHandler == null) {
            addGroup.setVisibility(View.GONE);
        } else {
            addGroup.setVisibility(View.VISIBLE);
            mLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context ctx = v.getContext();
                    Intent intent = new Intent(ctx, GroupDetailActivity.class);
                    intent.putExtra("come_from_where", come_from_where);
                    intent.putExtra(Constant.KEY_TEXT, data.getCircleId());
                    ctx.startActivity(intent);
                }
            });
        }
        // The button image follows isAttentioned on every bind: gray when already joined, green
        // otherwise.
        if (data.isAttentioned()) {
            addGroup.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_add_gray));
        } else {
            addGroup.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_add_green));
        }

        addGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses quit or join from isAttentioned as it was bound; the callbacks change
                // only the image, not this flag.
                if (data.isAttentioned()) {
                    String url;
                    if (come_from_where == 10)
                        url = UrlConfig.getCircleQuitUrl(data.getCircleId(), Utils.getToken());
                    else
                        url = UrlConfig.getPatientCircleQuitUrl(data.getCircleId(), Utils.getToken());
                    VolleyUtil.get(url, true, mQuitCircleCallback);
                } else {
                    // The join URL also depends on come_from_where: 10 uses the doctor endpoint
                    // and any other value the patient one. Both URLs carry the circle id and the
                    // current token.
                    VolleyUtil.get(come_from_where == 10 ?
                            UrlConfig.getCircleAddUrl(data.getCircleId(), Utils.getToken()) : UrlConfig.getPatientCircleAddUrl(data.getCircleId(), Utils.getToken()), true, mAddToCircleCallback);
                }
            }
        });
    }
}
