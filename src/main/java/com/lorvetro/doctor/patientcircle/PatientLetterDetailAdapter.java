/*
 * Binds each reply of a letter thread to its list row and wires the row's actions. For each
 * position, setDatas fills in the author, floor, time, level, text, like count, image grid and
 * quoted reference comment, and shows the delete button only to the reply's author or to the
 * listed mobile numbers. Deleting and liking send GET requests through VolleyUtil with the stored
 * token. On success the adapter removes the item, or raises its support count and refreshes; a
 * like also sends message 100 to the Handler passed to the constructor. Reply taps go to the
 * OnClickReplyListener set by setOnclickReplyListener and are ignored until one is set.
 */
package com.lorvetro.doctor.patientcircle;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.android.volley.extra.ImageParam;
import com.zalritra.appframework.core.lib.json.JsonParser;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.LoginActivity;
import com.lorvetro.doctor.bean.LetterCommentResult;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.DialogCallback;
import com.lorvetro.doctor.utils.DialogUtil;
import com.lorvetro.doctor.utils.Toaster;
import com.lorvetro.doctor.widget.CommonDialogListener;
import com.lorvetro.doctor.widget.zxPicBrowser.NoScrollGridAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseAdapter3 is given the item type and the holder type, and calls createHolder, getItemLayoutId
 * and setDatas to build and fill each row.
 */
public class PatientLetterDetailAdapter<T, V> extends BaseAdapter3<LetterCommentResult.LetterCommentData, PatientLetterDetailViewHolder> {
    /**
     * Used for the row dialog and the clipboard, and cast to BaseActivity for the image grid
     * adapter, so the activity passed in must be a BaseActivity.
     */
    private FragmentActivity activity;
    private OnClickReplyListener mListener;
    /**
     * Receives an empty message with what 100 after each like the server accepts.
     */
    private Handler mHandler;
    /**
     * Circle-cropped avatar options, created on the first bind and then reused for every row.
     */
    ImageParam param;

    // Mobile numbers that may delete any reply
    String [] phoneNumber={"13800000001","13800000002","13800000003"};

    /**
     * The beans list goes to the base adapter. The reply listener stays null until
     * setOnclickReplyListener is called.
     */
    public PatientLetterDetailAdapter(List<LetterCommentResult.LetterCommentData> beans, FragmentActivity activity, Handler mHandler) {
        super(beans);
        this.activity = activity;
        this.mHandler = mHandler;

    }

    @Override
    protected PatientLetterDetailViewHolder createHolder(View root) {

        return new PatientLetterDetailViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_patient_letter_detail;
    }

    private int index;
    /**
     * Rows are recycled, so every view that can change is set again on each call, in both branches
     * of each check.
     */
    @Override
    protected void setDatas(Context context, final int position, final PatientLetterDetailViewHolder holder) {
        final LetterCommentResult.LetterCommentData data = getItem(position);
        // Suffix appended to floor numbers, so floor 3 shows as "3" followed by this string.
        final String floor = context.getResources().getText(R.string.floor).toString();


        // Hidden first so a recycled row that had the button shows it only if a branch below turns
        // it on again.
        holder.mTv_del.setVisibility(View.GONE);
        // The stored mobile number, or an empty string if none is saved, checked against
        // phoneNumber further down.
        String mMobile=SPUtils.getSP().getString("mobile","");
        // No token means no logged-in user, so the button stays hidden from this branch.
        if(CommonUtil.getToken()!=null){
            // Only the reply's own author gets the delete action here. getAnswererId must not be
            // null, or this call throws.
            if( data.getAnswererId().equals(CommonUtil.getLoginInfo().getUserId())){
                holder.mTv_del.setVisibility(View.VISIBLE);
                holder.mTv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("delid",data.getCommentId());

                        // Confirmation dialog. Only handEvent of the first callback sends the
                        // delete request; the cancel callbacks do nothing.
                        CommonUtil.showMyDialog(context, "确认删除该回复?", "确定", new DialogCallback() {
                            @Override
                            public void handEvent() {

                                final String url = "https://www.server.example:8686/sns/api/post2/delComment";

                                // Sends the token and commentId as query parameters to the delete
                                // endpoint.
                                VolleyUtil.getForParams(url,
                                        new ApiParams().with("token", CommonUtil.getToken()).with("commentId",data.getCommentId()), true, new VolleyUtil.HttpCallback() {
                                            @Override
                                            public void onResponse(String response, String log) {
                                                try {
                                                    // The JSON is read from the second callback
                                                    // argument, not the first.
                                                    final JsonParser jsonParser = new JsonParser(log);
                                                    final ResultInfo info = jsonParser.parse(ResultInfo.class);
                                                    if (info.isResponseOk()) {
                                                        // The item leaves the list only after the server
                                                        // confirms; a failed reply keeps it and shows the
                                                        // server's message.
                                                        removeData(data);

                                                    } else {
                                                        Toaster.show(DoctorApplication.getInstance(), "删除失败," + info.getMessage());
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Toaster.show(DoctorApplication.getInstance(), "删除失败,服务器异常");
                                                }
                                            }

                                            // Network errors show nothing to the user.
                                            @Override
                                            public void onErrorResponse(String error, VolleyError ve) {
                                            }
                                        });
                            }

                            @Override
                            public void handEvent2() {

                            }
                        }, "取消", new DialogCallback() {
                            @Override
                            public void handEvent() {

                            }

                            @Override
                            public void handEvent2() {

                            }
                        });
                    }
                });
            }else{
                holder.mTv_del.setVisibility(View.GONE);//删除按钮
            }

        }else {
            holder.mTv_del.setVisibility(View.GONE);//删除按钮
        }





        // Runs after the author check. If the saved mobile equals any entry, the button is shown
        // and its listener replaced, even when the token is absent or the user is not the author.
        // An empty saved mobile matches no entry.
        for (String aPhoneNumber : phoneNumber) {
            if (aPhoneNumber.equals(mMobile)) {
                holder.mTv_del.setVisibility(View.VISIBLE);
                holder.mTv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("delid", data.getCommentId());

                        CommonUtil.showMyDialog(context, "确认删除该回复?", "确定", new DialogCallback() {
                            @Override
                            public void handEvent() {

                                final String url = "https://www.server.example:8686/sns/api/post2/delComment";

                                // Same request as the author branch; this branch does not check
                                // the token first.
                                VolleyUtil.getForParams(url,
                                        new ApiParams().with("token", CommonUtil.getToken()).with("commentId", data.getCommentId()), true, new VolleyUtil.HttpCallback() {
                                            @Override
                                            public void onResponse(String response, String log) {
                                                try {
                                                    final JsonParser jsonParser = new JsonParser(log);
                                                    final ResultInfo info = jsonParser.parse(ResultInfo.class);
                                                    if (info.isResponseOk()) {
                                                        removeData(data);

                                                    } else {
                                                        Toaster.show(DoctorApplication.getInstance(), "删除失败," + info.getMessage());
                                                    }
                                                } catch (Exception e) {
                                                    // Unlike the author branch, a parse failure here
                                                    // only prints the stack trace.
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onErrorResponse(String error, VolleyError ve) {
                                            }
                                        });
                            }

                            @Override
                            public void handEvent2() {

                            }
                        }, "取消", new DialogCallback() {
                            @Override
                            public void handEvent() {

                            }

                            @Override
                            public void handEvent2() {

                            }
                        });
                    }
                });
            }
        }
        // Built lazily once and then shared by all rows.
        if (param == null) {
            param = new ImageParam(0f, ImageParam.Type.Circle);
            param.defaultImageResId = R.mipmap.default_mother_head;
        }
        // Loads the author's avatar with the circle options, using the default head image as a
        // fallback.
        VolleyUtil.loadImage(data.getAnswerPhotoUrl(), holder.mEniv,  param);
        holder.mEniv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Hides the text view when the content is null or empty, so no blank line is left.
        if (data.getAnswerContent() != null && !data.getAnswerContent().equals("")) {
            holder.mTv_content.setVisibility(View.VISIBLE);
            holder.mTv_content.setText(data.getAnswerContent());
        } else {
            holder.mTv_content.setVisibility(View.GONE);
        }
        holder.mTv_floor.setText(data.getFloor() + floor);
        holder.mTv_time.setText(data.getAnswerDate());
        holder.mTv_username.setText(data.getAnswererName());
        holder.tv_letter_leve.setText(data.getLevelName());
        // Concatenating with "" turns the int count into text, so that setText does not read it as
        // a resource id.
        holder.dianzan.setText(data.supportCount + "");
        holder.dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Liking needs a token; without one the user is sent to LoginActivity instead.
                if (CommonUtil.getToken() != null) {
                    // Stored so the response callback knows which item to update. A later like
                    // click before the response arrives overwrites it.
                    index = position;
                    ApiParams params = new ApiParams();
                    params.with("token", CommonUtil.getToken());
                    params.with("id", data.getCommentId());
                    // Tells the support endpoint that the id belongs to a comment.
                    params.with("type", "comment");
                    final String url = "https://www.server.example:8686/sns/api/post2/support";
                    VolleyUtil.getForParams(url,
                            params,
                            true,
                            new VolleyUtil.HttpCallback() {
                                @Override
                                public void onResponse(String result, String tag) {
                                    Log.v("link", tag);

                                    try {
                                        // The status field is compared as the string "200". Any
                                        // other status shows the "already blessed" toast, and a
                                        // missing field throws a JSONException that is caught
                                        // below.
                                        JSONObject jb = new JSONObject(tag);
                                        String status = jb.getString("status");
                                        if ("200".equals(status)) {
                                            // Raises the local count with no reload from the
                                            // server. notifyDataSetChanged rebinds the visible
                                            // rows so the new number appears.
                                            getItem(index).supportCount++;
                                            notifyDataSetChanged();
                                            mHandler.sendEmptyMessage(100);
                                        } else {
                                            Toaster.show(context, "您已经祝福过了");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }


                                }


                                @Override
                                public void onErrorResponse(String arg0, final VolleyError error) {
                                }
                            });
                } else {
                    // Started from the row's context, which must be able to launch activities.
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });


        // Builds two lists in step from the same image data, one of full images and one of
        // thumbnails, so a tapped grid position points at the same picture in both. With 3 images
        // the grid shows 3 thumbnails, and tapping position 1 opens the browser on full image 1.
        if (data != null && data.getImageData() != null && data.getImageData().size()>0) {
            List<LetterCommentResult.ImageData> imageData = data.getImageData();
            final ArrayList<String> arrayList  = new ArrayList<>();
            ArrayList<String> minarrayList  = new ArrayList<>();
            for (int i = 0; i <imageData.size(); i++) {
                // The server returns relative paths, which are prefixed with the image host here.
                arrayList.add("http://www.server.example:8686/sns" + imageData.get(i).getImageUrl());
                minarrayList.add("http://www.server.example:8686/sns" + imageData.get(i).getMiniImageUrl());
            }
            if (arrayList.size() > 0) {
                holder.gridview.setVisibility(View.VISIBLE);
                NoScrollGridAdapter mAdapter = new NoScrollGridAdapter(((BaseActivity) activity), minarrayList);
                holder.gridview.setAdapter(mAdapter);
                holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {


                        // This position is the grid cell's, not the list row's; it shadows the
                        // outer one.
                        CommonUtil.imageBrower(context, position, arrayList);

                    }
                });
            } else {
                holder.gridview.setVisibility(View.GONE);
            }
        } else {
            holder.gridview.setVisibility(View.GONE);
        }
        // A null reference hides both the quoted panel and its image strip.
        if (data.getRefComment() != null) {
            LetterCommentResult.RefComment refc = data.getRefComment();
            // A reference floor of 0 hides the quoted text. The quoted images below are handled
            // separately and can still show.
            if (refc.getRefFloor() != 0) {
                holder.mLl_ref_comment.setVisibility(View.VISIBLE);
                holder.mTv_ref_post_name.setText(refc.getRefPosterName());
                holder.mTv_ref_floor.setText(refc.getRefFloor() + floor);
                holder.mTv_ref_content.setText(refc.getRefContent());
            } else {
                holder.mLl_ref_comment.setVisibility(View.GONE);
            }
            // Round-corner options used only for the quoted thumbnails.
            ImageParam params = new ImageParam(0f, ImageParam.Type.Round);
            if (refc.imageData != null && refc.imageData.size() > 0) {
                holder.mContainer.setVisibility(View.VISIBLE);
                // Unused slots are made INVISIBLE rather than GONE, so the filled ones keep their
                // places. With 2 images, iv01 and iv02 show and iv03 is invisible. The switch
                // ignores indexes above 2, so at most three thumbnails are loaded.
                holder.iv02.setVisibility(refc.imageData.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                holder.iv03.setVisibility(refc.imageData.size() > 2 ? View.VISIBLE : View.INVISIBLE);
                for (int i = 0; i < refc.imageData.size(); i++) {
                    switch (i) {
                        case 0:
                            VolleyUtil.loadImage("http://www.server.example:8686/sns" + refc.imageData.get(i).getMiniImageUrl(), holder.iv01, params);
                            break;
                        case 1:
                            VolleyUtil.loadImage("http://www.server.example:8686/sns" + refc.imageData.get(i).getMiniImageUrl(), holder.iv02, params);
                            break;
                        case 2:
                            VolleyUtil.loadImage("http://www.server.example:8686/sns" + refc.imageData.get(i).getMiniImageUrl(), holder.iv03, params);
                            break;
                    }
                }
            } else {
                holder.mContainer.setVisibility(View.GONE);
            }

        } else {
            holder.mLl_ref_comment.setVisibility(View.GONE);
            holder.mContainer.setVisibility(View.GONE);
        }


        // Passes the comment id, floor and author name, so the host can address its reply. This
        // does nothing while no listener is set.
        holder.mTv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickReply(view, data.getCommentId(), data.getFloor(), data.getAnswererName());
                }
            }
        });

        // A tap on the row opens a dialog. Dialog id 1 starts a reply like the reply button does,
        // and id 2 copies the text.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                DialogUtil.showCommonDialog3(activity, "回复", "复制文本信息", "取消",
                        true, true, true, new CommonDialogListener() {
                            @Override
                            public void onCommonComplete(int dialogId) {
                                switch (dialogId) {
                                    case 1:
                                        if (mListener != null) {
                                            mListener.onClickReply(view, data.getCommentId(), data.getFloor(), data.getAnswererName());
                                        }
                                        break;
                                    case 2:

                                        //复制的内容
                                        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                        // Copies whatever the content view shows, which is the
                                        // reply text bound above.
                                        clip.setText(holder.mTv_content.getText().toString());
                                        Toaster.show(activity, "已复制");
                                        break;
                                }
                            }
                        }).show();
            }
        });
    }

    /**
     * Should be called before rows can be tapped, because replies are dropped while the listener
     * is null.
     */
    public void setOnclickReplyListener(OnClickReplyListener l) {
        this.mListener = l;
    }

    /**
     * Implemented by the screen that hosts the list to open its reply input for the chosen
     * comment.
     */
    public interface OnClickReplyListener {
        void onClickReply(View v, String commentId, int floor, String userName);
    }
}
