/*
 * Renders one conversation in the consult list: a type icon after the name, an unread dot, the
 * last message with a draft label, a relative time, and either one avatar or up to four group
 * member avatars. ConsultAdapter only creates ConsultListViewHolder rows. Butter Knife fills the
 * holder's view fields from item_consult_list, and setData writes one ConsultBean.ResultsList into
 * them. setData sets every view it touches in each branch, so a reused row keeps nothing from its
 * previous item.
 */
package com.lorvetro.doctor.adapter;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalAdapter;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.ConsultBean;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.TimeFormatUtil;
import com.lorvetro.doctor.widget.BaselineImageSpan;

public class ConsultAdapter extends BaseFinalAdapter<BaseActivity, ConsultBean.ResultsList> {

    public ConsultAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public ConsultListViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new ConsultListViewHolder(getContext(),parent);
    }

    public class ConsultListViewHolder extends BaseFinalViewHolder<BaseActivity,ConsultBean.ResultsList>{

        @BindView(R.id.item_photo)
        ExpandNetworkImageView itemPhoto;
        @BindView(R.id.GroupPhoto_LL)
        LinearLayout mGroupPhoto_LL;
        @BindView(R.id.MemberOne)
        ExpandNetworkImageView MemberOne;
        @BindView(R.id.MemberTwo)
        ExpandNetworkImageView MemberTwo;
        @BindView(R.id.MemberThere)
        ExpandNetworkImageView MemberThree;
        @BindView(R.id.MemberFour)
        ExpandNetworkImageView MemberFour;
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_time)
        TextView itemTime;
        @BindView(R.id.item_question)
        TextView itemQuestion;
        @BindView(R.id.img_red_dot)
        ImageView imgRedDot;

        public ConsultListViewHolder(BaseActivity activity, ViewGroup parent) {
            super(activity, parent, R.layout.item_consult_list);
        }

        @Override
        public void setData(ConsultBean.ResultsList data) {
            // extension4 selects the icon shown after the name: 6 clinic, 7 consultation, 11
            // private, 10 presentation. Any other value, including null, leaves drable at 0, and
            // the name is then shown without an icon.
            int drable =0;
            if ("6".equals(data.getExtension4())) {
                drable = R.mipmap.icon_clinic;
            } else if ("7".equals(data.getExtension4())) {
                drable = R.mipmap.icon_consultation;
            } else if ("11".equals(data.getExtension4())) {
                drable = R.mipmap.icon_private;
            } else if ("10".equals(data.getExtension4())) {
                drable = R.mipmap.icon_presentation;
            }
            if (drable!=0) {
                BaselineImageSpan imgSpan3 = new BaselineImageSpan(getContext(), drable);
                // The text " icon" is only a placeholder for the image span to cover. With
                // extension1 "Ward A" the string is "Ward A icon", length 11, so the span runs
                // from index 7 to 11 and the drawable replaces those four letters.
                SpannableString spanString3 = new SpannableString(data.getExtension1() + " icon");
                spanString3.setSpan(imgSpan3, spanString3.length() - 4, spanString3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemName.setText(spanString3);
            }else {
                itemName.setText(data.getExtension1());
            }
            // extension3 equal to "1" shows the red dot; any other value hides it with GONE so it
            // takes no space.
            if ("1".equals(data.getExtension3())) {
                imgRedDot.setVisibility(View.VISIBLE);
            } else {
                imgRedDot.setVisibility(View.GONE);
            }
            // A non-empty value stored under "cg" plus the target id counts as a saved draft for
            // this conversation; the empty default means none.
            String draft=SPHelper.getString("cg"+data.getTargetId(),"");
            if (!TextUtils.isEmpty(draft)){
                // Html.fromHtml renders the font tag, which puts a red bracketed label before the
                // last message text.
                itemQuestion.setText(Html.fromHtml("<font color= #b22222>[草稿] </font>"+data.getLastMessage()));
            }else
            itemQuestion.setText(data.getLastMessage());
            itemTime.setText(TimeFormatUtil.getTimeBeforeCurrentTime(data.getLastTime()));

            // All four member avatars start hidden and are shown one by one below. This keeps a
            // reused row that showed four avatars from keeping extra ones for a group with fewer.
            MemberOne.setVisibility(View.GONE);
            MemberTwo.setVisibility(View.GONE);
            MemberThree.setVisibility(View.GONE);
            MemberFour.setVisibility(View.GONE);
            // Avatars are drawn as circles and fall back to the default head portrait while
            // loading and on error.
            ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
            param.defaultImageResId = R.mipmap.icon_head_portrait;
            param.errorImageResId = R.mipmap.icon_head_portrait;
            // Only targetType "2" with extension4 "0" gets the grid of member avatars, built from
            // a comma-separated extension2; every other item shows the single itemPhoto.
            if ("2".equals(data.getTargetType())&&"0".equals(data.getExtension4())) {
                itemPhoto.setVisibility(View.GONE);
                mGroupPhoto_LL.setVisibility(View.VISIBLE);
                String[] url = data.getExtension2() == null ? new String[0] : data.getExtension2().split(",");
                // split always returns at least one element for a non-empty string, so this else
                // branch is reached only when extension2 is null or has no content at all, e.g. ",".
                if (url.length > 0) {
                    // Only indices 0 to 3 have a case, so a list of six URLs shows the first four
                    // and ignores the rest.
                    for (int i = 0; i < url.length; i++)
                        switch (i) {
                            case 0:
                                // URL rule shared by all four cases: an empty entry loads the bare
                                // server base, an entry containing "http:" is used as is, and
                                // anything else, such as "/img/a.png", has the base prefixed.
                                VolleyUtil.loadImage((TextUtils.isEmpty(url[0])? "http://www.hospital.example:8686/doctor":(url[0].contains("http:")?url[0]:"http://www.hospital.example:8686/doctor"+url[0])), MemberOne,param);
                                MemberOne.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                VolleyUtil.loadImage((TextUtils.isEmpty(url[1])? "http://www.hospital.example:8686/doctor":(url[1].contains("http:")?url[1]:"http://www.hospital.example:8686/doctor"+url[1])), MemberTwo,param);
                                MemberTwo.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                VolleyUtil.loadImage((TextUtils.isEmpty(url[2])? "http://www.hospital.example:8686/doctor":(url[2].contains("http:")?url[2]:"http://www.hospital.example:8686/doctor"+url[2])), MemberThree,param);
                                MemberThree.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                VolleyUtil.loadImage((TextUtils.isEmpty(url[3])? "http://www.hospital.example:8686/doctor":(url[3].contains("http:")?url[3]:"http://www.hospital.example:8686/doctor"+url[3])), MemberFour,param);
                                MemberFour.setVisibility(View.VISIBLE);
                                break;
                        }
                } else {// 没有头像时显示一个默认群头像
                    VolleyUtil.loadImage("http://www.hospital.example:8686/doctor", MemberOne,param);
                    VolleyUtil.loadImage("http://www.hospital.example:8686/doctor", MemberTwo,param);
                    VolleyUtil.loadImage("http://www.hospital.example:8686/doctor", MemberThree,param);
                    VolleyUtil.loadImage("http://www.hospital.example:8686/doctor", MemberFour,param);
                }
            } else {
                mGroupPhoto_LL.setVisibility(View.GONE);
                itemPhoto.setVisibility(View.VISIBLE);
                // Same URL rule as the member avatars, applied to the whole extension2 value.
                VolleyUtil.loadImage((TextUtils.isEmpty(data.getExtension2())?"http://www.hospital.example:8686/doctor":(data.getExtension2().contains("http:")?data.getExtension2():"http://www.hospital.example:8686/doctor"+data.getExtension2())), itemPhoto, param);
            }
        }
    }
}
