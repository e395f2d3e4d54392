/*
 * Binds one row of the user's published-letter list and handles its delete and open actions.
 * setData reads two pieces of state from the hosting MyPublishLetterActivity. The mode flag
 * decides whether a delete button can appear, and the selected tab index chooses both the delete
 * endpoint and the detail screen. A delete passes through a confirmation dialog and then a
 * token-authenticated request. Only a parsed, successful response reaches the
 * DeleteLetterListener, which receives the row position read at bind time.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.zalritra.appframework.core.lib.json.JsonParser;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.LetterDetailActivity;
import com.lorvetro.doctor.activitys.MyPublishLetterActivity;
import com.lorvetro.doctor.adapter.MyPushLetterAdapter;
import com.lorvetro.doctor.bean.LetterResult;
import com.lorvetro.doctor.bean.ResultInfoTwo;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.patientcircle.PatientLetterDetailActivity;
import com.lorvetro.doctor.utils.DialogCallback;
import com.lorvetro.doctor.utils.DialogUtil;
import com.lorvetro.doctor.utils.Toaster;
import com.lorvetro.doctor.utils.Utils;

public class MyPushLetterViewHolder extends BaseFinalViewHolder<BaseActivity, LetterResult.LetterData>{
    @BindView(R.id.tv_subject)
    TextView mTv_subject;
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.tv2)
    TextView mTv2;
    @BindView(R.id.tv3)
    TextView mTv3;
    @BindView(R.id.tv_del)
    TextView tv_del;
    @BindView(R.id.iv_reddot)
    ImageView iv_reddot;
    @BindView(R.id.ll)
    RelativeLayout mLl_container;


    private String postId = "";

    Activity mActivity;
    MyPushLetterAdapter.DeleteLetterListener mListener;

    /**
     * Inflates the item layout; the listener is only called after the server confirms a delete,
     * and removing the row is left to it.
     */
    public MyPushLetterViewHolder(BaseActivity context, ViewGroup root, MyPushLetterAdapter.DeleteLetterListener listener) {
        super(context, root, R.layout.item_my_publish_letter);
        mActivity = context;
        mListener = listener;
    }

    @Override
    public void setData(final LetterResult.LetterData data) {

        // Read once per bind and captured by the click handlers, so the listener receives the
        // index this row had when it was last bound.
        final int position = getCurrPosition();
        mTv_subject.setText(data.getSubject());
        postId = data.getId();
        // The cast is unchecked, so this holder must be hosted by MyPublishLetterActivity; any
        // other activity throws ClassCastException here.
        boolean isReply = ((MyPublishLetterActivity)mActivity).isModelFlag();

        if(!isReply){
            // Every branch sets the button's visibility, so a recycled holder never keeps a
            // previous row's delete button.
            tv_del.setVisibility(View.GONE);
        }else{
            // Delete is offered only when the post's poster id equals the logged-in user's id;
            // getPosterId must be non-null or this call throws.
            if(data.getPosterId().equals(Utils.getLoginInfo().getUserId())){
                tv_del.setVisibility(View.VISIBLE);
                tv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.showMyDialog(mActivity, "确认删除该回复?", "确定", new DialogCallback() {
                            @Override
                            public void handEvent() {// 确定
                                String url = "";
                                // The tab is read when the user confirms, not at bind time. Tab 0
                                // uses the doctor post endpoint, and any other index uses the
                                // patient post endpoint.
                                if(((MyPublishLetterActivity)mActivity).getCurrentSelect()==0){
                                    url = "https://www.hospital.example:8686/sns_doctor/api/post/delPost";
                                }else{
                                    url = "https://www.hospital.example:8686/sns/api/post2/delPost";
                                }
                                VolleyUtil.getForParams(url,
                                        new ApiParams().with("token",Utils.getToken())
                                                .with("postId",data.getId()),true, new VolleyUtil.HttpCallback() {

                                            @Override
                                            public void onResponse(String url, String result) {
                                                try {
                                                    // A parse failure, or a null bean reaching
                                                    // isResponseOk, lands in the catch below and shows
                                                    // the generic server-error toast.
                                                    ResultInfoTwo bean = new JsonParser(result).parse(ResultInfoTwo.class);
                                                    if(bean.isResponseOk()){
                                                        // Only an OK response passes the captured position
                                                        // on; the list itself is not touched here.
                                                        mListener.deleteCallbackListener(position);
                                                    }else{
                                                        // The failure toast appends the server's own message
                                                        // text to the fixed prefix.
                                                        Toaster.show(mActivity, "删除失败,"+bean.message);
                                                    }
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                    Toaster.show(mActivity, "删除失败,服务器异常");
                                                }
                                            }

                                            @Override
                                            public void onErrorResponse(String url, VolleyError error) {

                                            }
                                        });
                            }

                            @Override
                            public void handEvent2() {
                            }
                        }, "取消", new DialogCallback() {
                            @Override
                            public void handEvent() {// 取消
                            }

                            @Override
                            public void handEvent2() {
                            }
                        });
                    }
                });
            }else{
                tv_del.setVisibility(View.GONE);
            }
        }

        mTv2.setText(data.getPostingDate());
        // Concatenating with an empty string turns the count into text; passing an int to setText
        // would be read as a string resource id.
        mTv3.setText(data.getCommentCount()+"");

        mLl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The unread dot is hidden on this view only, and nothing shown here records that
                // the letter was opened.
                iv_reddot.setVisibility(View.GONE);
                if(mActivity instanceof MyPublishLetterActivity){
                    // The same tab index as in delete decides the target. Tab 0 opens
                    // LetterDetailActivity and any other index opens PatientLetterDetailActivity,
                    // each receiving the post id under KEY_POST_ID.
                    if(((MyPublishLetterActivity)mActivity).getCurrentSelect()==0){
                        Intent intent = new Intent(view.getContext(), LetterDetailActivity.class);
                        intent.putExtra(Constant.KEY_POST_ID,data.getId());
                        mActivity.startActivity(intent);
                    }else{
                        Intent intent = new Intent(view.getContext(), PatientLetterDetailActivity.class);
                        intent.putExtra(Constant.KEY_POST_ID,data.getId());
                        mActivity.startActivity(intent);
                    }
                }

            }
        });
    }
}
