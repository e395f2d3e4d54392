/*
 * Binds one post into a list row: the poster's avatar, name, title and hospital, the subject with
 * badge icons, comment and read counts, date, circle name and up to three thumbnails. setData runs
 * on each bind, and a tap on the circle area opens GroupDetailActivity with the post's snsId.
 * Badges are built by putting placeholder words in front of the subject and then covering each
 * word with an image span. Images load through VolleyUtil from one fixed host, with separate path
 * prefixes for avatars and post images.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.GroupDetailActivity;
import com.lorvetro.doctor.bean.LetterResult;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.BaselineImageSpan;

/**
 * Fields must not be private, because the binding class in the same package assigns them directly
 * from the item_circle layout.
 */
public class CircleDetailOtherLetterViewHolder extends BaseFinalViewHolder<BaseActivity, LetterResult.LetterData> {
    @BindView(R.id.headAver)
    ExpandNetworkImageView headAver;
    @BindView(R.id.stateType)
    TextView stateType;
    @BindView(R.id.mTV_userName)
    TextView userName;
    @BindView(R.id.mTV_Lv)
    TextView Lv;
    @BindView(R.id.group_topic_sub)
    TextView topicSub;
    /**
     * Made visible when the post has images; it holds the three thumbnail slots below.
     */
    @BindView(R.id.groupHotLetterContanier)
    LinearLayout groupHotLetterContanier;
    @BindView(R.id.GHLChild01)
    LinearLayout GHLChild01;
    @BindView(R.id.GHLChild02)
    LinearLayout GHLChild02;
    @BindView(R.id.GHLChild03)
    LinearLayout GHLChild03;
    @BindView(R.id.mTV_alikeCircle)
    TextView alikeCircle;
    @BindView(R.id.mTV_refreshTime)
    TextView refreshTime;
    @BindView(R.id.mTV_comment)
    TextView comment;
    @BindView(R.id.mTV_dianzan)
    TextView dianzan;
    @BindView(R.id.ll_accessCircle)
    LinearLayout ll_accessCircle;

    public CircleDetailOtherLetterViewHolder(BaseActivity activity, ViewGroup parent) {
        super(activity, parent, R.layout.item_circle);
    }

    @Override
    public void setData(final LetterResult.LetterData data) {

        // The listener is replaced on each bind, so the final data it captures is the row's
        // current post.
        ll_accessCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context ctx = v.getContext();
                Intent intent = new Intent(ctx, GroupDetailActivity.class);
                intent.putExtra(Constant.KEY_TEXT, data.snsId);
                ctx.startActivity(intent);
            }
        });

        //头像网络加载
        ImageParam headParam = new ImageParam(0f, ImageParam.Type.Circle);
        // Gender "1" picks the male placeholder and any other non-empty value the female one; null
        // or empty falls back to male. The same icon is shown while loading and on error.
        if (!TextUtils.isEmpty(data.gender)) {
            if ("1".equals(data.gender)) {
                headParam.defaultImageResId = R.mipmap.icon_man_doctor;
                headParam.errorImageResId = R.mipmap.icon_man_doctor;
            } else {
                headParam.defaultImageResId = R.mipmap.icon_woman_doctor;
                headParam.errorImageResId = R.mipmap.icon_woman_doctor;
            }
        } else {
            headParam.defaultImageResId = R.mipmap.icon_man_doctor;
            headParam.errorImageResId = R.mipmap.icon_man_doctor;
        }

        // The avatar path is appended directly to the doctor host prefix and drawn with the Circle
        // image type set above.
        VolleyUtil.loadImage("http://www.hospital.example:8686/doctor" + data.getHeadUrl(), headAver, headParam);
        String SubStr = data.getSubject();


        // Each flag that is set adds a five-letter marker plus a space before the subject. For
        // example, tag1 "1" and essence true with subject "Hi" give "ic_hd ic_ji Hi".
        StringBuffer sb = new StringBuffer();
        if ("1".equals(data.tag1))
            sb.append("ic_hd ");
        if ("1".equals(data.hotPost))
            sb.append("ic_ht ");
        if (data.essence)
            sb.append("ic_ji ");
        if ("1".equals(data.newPost))
            sb.append("ic_xi ");
        sb.append(SubStr);
        if (sb.length() > 0) {
            String sbstr = sb.toString();
            SpannableString spanString0 = new SpannableString(sbstr);
            // indexOf finds the first occurrence of each marker. In the example, hdindex is 0 and
            // jjindex is 6, so the five-character spans [0,5) and [6,11) are drawn as the
            // R.mipmap.huodong and R.mipmap.jing images, and the spaces stay as gaps.
            int hdindex = sbstr.indexOf("ic_hd");
            int htindex = sbstr.indexOf("ic_ht");
            int jjindex = sbstr.indexOf("ic_ji");
            int jxindex = sbstr.indexOf("ic_xi");
            if (hdindex != -1) {
                BaselineImageSpan imgSpan0 = new BaselineImageSpan(getContext(), R.mipmap.huodong);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the image from spreading over text inserted at
                // either edge.
                spanString0.setSpan(imgSpan0, hdindex, hdindex + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            if (htindex != -1) {
                BaselineImageSpan imgSpan1 = new BaselineImageSpan(getContext(), R.mipmap.re);
                spanString0.setSpan(imgSpan1, htindex, htindex + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            if (jjindex != -1) {
                BaselineImageSpan imgSpan2 = new BaselineImageSpan(getContext(), R.mipmap.jing);
                spanString0.setSpan(imgSpan2, jjindex, jjindex + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (jxindex != -1) {
                BaselineImageSpan imgSpan3 = new BaselineImageSpan(getContext(), R.mipmap.xin);
                spanString0.setSpan(imgSpan3, jxindex, jxindex + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            topicSub.setVisibility(View.VISIBLE);
            topicSub.setText(spanString0);
        }
        // Visibility is reset first and then hidden again for an empty name, so the view matches
        // the current item on every bind.
        userName.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(data.getPosterName())) {
            userName.setText(data.getPosterName());
        } else {
            userName.setVisibility(View.GONE);
        }
        // Lv is made visible before testing, so a row recycled from an empty duty shows it again.
        Lv.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(data.duty)) {
            Lv.setText(data.duty);
        } else {
            Lv.setVisibility(View.GONE);
        }
        stateType.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(data.hospitalName)) {
            stateType.setText(data.hospitalName);
        } else {
            stateType.setVisibility(View.GONE);
        }

        // Concatenating with "" yields a String, so setText shows the count as text.
        comment.setText(data.getCommentCount() + "");
        dianzan.setText(data.getReadTimes());
        refreshTime.setText(data.getPostingDate());
        // When the current activity is GroupDetailActivity, the circle label is hidden. Otherwise
        // it shows snsName; with a null snsName, its visibility and text stay as the last bind
        // left them.
        if (Utils.isCurrentActivityByClassName(getContext(), GroupDetailActivity.class.getName())) {
            alikeCircle.setVisibility(View.GONE);
        } else if (data.snsName != null) {
            alikeCircle.setVisibility(View.VISIBLE);
            alikeCircle.setText(data.snsName);
        }
        if (data.images != null) {
            groupHotLetterContanier.setVisibility(View.VISIBLE);
        }
        ImageParam param = new ImageParam(0f, ImageParam.Type.Round);
        // The slots are emptied before refilling so a recycled row does not keep thumbnails from
        // an earlier post.
        GHLChild01.removeAllViews();
        GHLChild02.removeAllViews();
        GHLChild03.removeAllViews();
        if (data.images != null) {
            // Only indexes 0 to 2 have cases, so a post with five images shows its first three and
            // skips the rest. Each image goes into its own slot.
            for (int i = 0; i < data.images.size(); i++) {
                switch (i) {
                    case 0:
                        // Passing the slot as root makes inflate attach the new layout to it and
                        // return the slot itself. The slot's descendant with id zivType01 then
                        // receives the image.
                        View view = View.inflate(getContext(), R.layout.include_group_letter_image09, GHLChild01);
                        ExpandNetworkImageView eniv01 = (ExpandNetworkImageView) view.findViewById(R.id.zivType01);
                        // Thumbnails load from miniImageUrl under the sns_doctor prefix, and all
                        // three share one rounded ImageParam.
                        VolleyUtil.loadImage("http://www.hospital.example:8686/sns_doctor" + data.images.get(0).miniImageUrl, eniv01, param);
                        break;
                    case 1:
                        View view1 = View.inflate(getContext(), R.layout.include_group_letter_image09, GHLChild02);
                        ExpandNetworkImageView eniv02 = (ExpandNetworkImageView) view1.findViewById(R.id.zivType01);
                        VolleyUtil.loadImage("http://www.hospital.example:8686/sns_doctor" + data.images.get(1).miniImageUrl, eniv02, param);
                        break;
                    case 2:
                        View view2 = View.inflate(getContext(), R.layout.include_group_letter_image09, GHLChild03);
                        ExpandNetworkImageView eniv03 = (ExpandNetworkImageView) view2.findViewById(R.id.zivType01);
                        VolleyUtil.loadImage("http://www.hospital.example:8686/sns_doctor" + data.images.get(2).miniImageUrl, eniv03, param);
                        break;
                }
            }
        }
    }

}
