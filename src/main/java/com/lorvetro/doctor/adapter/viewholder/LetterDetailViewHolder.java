/*
 * Binds one comment of a letter thread into a list row: author avatar, name, unit, floor, time,
 * level, like count, body text, an image grid and an optional quoted comment, then wires the click
 * handlers. Delete and like go to the server directly. Their results flow back through the
 * listeners that LetterDetailAdapter passes to the constructor: a successful delete reports the
 * row position through deleteCallback, and a successful like raises the bean's supportCount in
 * place and calls dianZhanCallback. Reply and copy are offered from the reply icon and from a
 * dialog opened by tapping the row. Rows are recycled, so setData sets the visibility of the
 * delete button, body text, image grid and quote block on every call.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.LetterDetailAdapter;
import com.lorvetro.doctor.bean.LetterCommentResult;
import com.lorvetro.doctor.bean.ResultInfoTwo;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.DialogCallback;
import com.lorvetro.doctor.utils.DialogUtil;
import com.lorvetro.doctor.utils.Toaster;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.CommonDialogListener;
import com.lorvetro.doctor.widget.zxPicBrowser.NoScrollGridAdapter;
import com.lorvetro.doctor.widget.zxPicBrowser.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The generic arguments tie this holder to a BaseActivity host and to LetterCommentData items,
 * which arrive through setData.
 */
public class LetterDetailViewHolder extends BaseFinalViewHolder<BaseActivity, LetterCommentResult.LetterCommentData>

{
    @BindView(R.id.eniv2)
    public ExpandNetworkImageView mEniv;                  //头像

    @BindView(R.id.tv_username)
    public TextView mTv_username;                        //用户名

    @BindView(R.id.gridview)
    public NoScrollGridView gridview;

    @BindView(R.id.tv_floor)
    public TextView mTv_floor;                           //楼层


    @BindView(R.id.tv_time)
    public TextView mTv_time;                            //时间

    @BindView(R.id.tv_dianzan)
    public TextView dianzan;                            //点赞

    @BindView(R.id.tv_content)
    public TextView mTv_content;                         //帖子内容

    @BindView(R.id.tv_ref_post_name)
    public TextView mTv_ref_post_name;                   //引用的楼层用户名

    @BindView(R.id.tv_ref_floor)
    public TextView mTv_ref_floor;                       //楼层
    @BindView(R.id.hospitalName_TV)
    public TextView mHospitalName;//单位

    @BindView(R.id.tv_ref_content)
    public TextView mTv_ref_content;                     //引用的楼层内容

    @BindView(R.id.tv_del)
    public TextView mTv_del;                             //删除

    @BindView(R.id.tv_reply)
    public ImageView mTv_reply;                           //回复

    @BindView(R.id.ll_ref_comment)
    public LinearLayout mLl_ref_comment;                  //引用的楼层布局

    @BindView(R.id.ll_item)
    public LinearLayout ll_item;                  //条目布局

    @BindView(R.id.tv_letter_leve)
    public TextView tv_letter_leve;

    @BindView(R.id.container)
    public LinearLayout mContainer;                 //包含图片的容器

    /**
     * There are three fixed slots for the quoted comment's images, so the quote loop below can
     * show at most three of them.
     */
    @BindView(R.id.iv01)
    public ExpandNetworkImageView iv01;               //图片1

    @BindView(R.id.iv02)
    public ExpandNetworkImageView iv02;               //图片2

    @BindView(R.id.iv03)
    public ExpandNetworkImageView iv03;               //图片3

    /**
     * The constructor always overwrites this value, and the quoted-image loop compares it against
     * 101.
     */
    private int come_from_where = 10;

    BaseActivity mContext;
    /**
     * This listener may be null, because both reply paths check it before calling onClickReply.
     */
    LetterDetailAdapter.OnClickReplyListener mListener;

    /**
     * Unlike mListener, this listener is called without a null check after a successful delete or
     * like, so callers must pass a real instance.
     */
    LetterDetailAdapter.OnClinkDianZhanListener mDianZhanListener;
    /**
     * The super call inflates item_letter_detail under parent; this constructor only stores the
     * host activity, the two listeners and the origin code.
     */
    public LetterDetailViewHolder(BaseActivity activity, ViewGroup parent,
                                  LetterDetailAdapter.OnClickReplyListener listener,LetterDetailAdapter.OnClinkDianZhanListener dianZhanListener, int come_from_where) {
        super(activity, parent, R.layout.item_letter_detail);
        mContext = activity;
        mListener = listener;
        this.come_from_where = come_from_where;
        mDianZhanListener=dianZhanListener;
    }

    @Override
    public void setData(final LetterCommentResult.LetterCommentData data) {

        mContext.getResources().getText(R.string.floor).toString();


        // The delete button appears only when a login token exists and the comment's answererId
        // matches the logged-in user's id; every other case hides it so a recycled row never keeps
        // it.
        if(Utils.getToken()!=null)
        {
          if(    data.getAnswererId().equals(Utils.getLoginInfo().getUserId()))
          {
              mTv_del.setVisibility(View.VISIBLE);
              mTv_del.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      Log.e("delid",data.getCommentId());
                      // Only the confirm button's handEvent sends the request; the cancel button's
                      // callbacks are empty, so cancelling just closes the dialog.
                      DialogUtil.showMyDialog(mContext, "确认删除该回复?", "确定", new DialogCallback() {
                          @Override
                          public void handEvent() {

                              String url = "https://www.hospital-app.example:8686/sns_doctor/api/post/delComment";

                              // The request carries the current token and this comment's id as
                              // parameters.
                              VolleyUtil.getForParams(url, new ApiParams()
                                      .with("token", Utils.getToken())
                                      .with("commentId", data.getCommentId()), true, new VolleyUtil.HttpCallback() {
                                  @Override
                                  public void onResponse(String url, String response) {

                                      try {
                                          // Any exception while parsing ResultInfoTwo shows the
                                          // server-error toast instead of crashing the list.
                                          ResultInfoTwo result = new JsonParser(response).parse(ResultInfoTwo.class);
                                          if (result.isResponseOk()) {

                                              // The position is read when the response arrives,
                                              // not when the row was bound, and it is handed to
                                              // the adapter's listener so the adapter can drop the
                                              // row.
                                              mDianZhanListener.deleteCallback(getCurrPosition());

                                          } else {
                                              Toaster.show(DoctorApplication.getInstance(),
                                                      "删除失败,"+result.message);
                                          }
                                      } catch (Exception e) {
                                          e.printStackTrace();
                                          Toaster.show(DoctorApplication.getInstance(),
                                                  "删除失败,服务器异常");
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
                          public void handEvent() {

                          }

                          @Override
                          public void handEvent2() {

                          }
                      });

                  }
              });
          }  else
          {
              mTv_del.setVisibility(View.GONE);
          }
        }  else
        {
            mTv_del.setVisibility(View.GONE);
        }

        // For example, a comment with a hospitalName and gender "1" gets the male doctor icon, and
        // one with gender "2" gets the female icon. When hospitalName is empty the male icon is
        // always used, whatever the gender.
        ImageParam param = new ImageParam(0, ImageParam.Type.Circle);

        if (!TextUtils.isEmpty(data.hospitalName)){
            if ("1".equals(data.gender)) {
                param.defaultImageResId = R.mipmap.icon_man_doctor;
                param.errorImageResId = R.mipmap.icon_man_doctor;
            }else {
                param.defaultImageResId = R.mipmap.icon_woman_doctor;
                param.errorImageResId = R.mipmap.icon_woman_doctor;
            }
        }else {
            param.defaultImageResId = R.mipmap.icon_man_doctor;
            param.errorImageResId = R.mipmap.icon_man_doctor;
        }

        // The bean holds only a path, which is appended to the fixed doctor host prefix before the
        // image is loaded with the placeholder chosen above.
        VolleyUtil.loadImage("http://www.hospital-app.example:8686/doctor"+data.getAnswerPhotoUrl(),mEniv,param);
        // The body view is hidden when the content is null or empty, so an image-only comment
        // leaves no blank gap.
        if(data.getAnswerContent()!=null&&!data.getAnswerContent().equals("")){
            mTv_content.setVisibility(View.VISIBLE);
            mTv_content.setText(data.getAnswerContent());
        }else {
            mTv_content.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.hospitalName)){
            mHospitalName.setText(data.hospitalName);
        }

        // A floor value of 3 is shown as "3" followed by the floor suffix.
        mTv_floor.setText(data.getFloor()+"楼");
        mTv_time.setText(data.getAnswerDate());
        mTv_username.setText(data.getAnswererName());
        tv_letter_leve.setText(data.getLevelName());
        // The count is concatenated to a String because passing an int to setText would be read as
        // a string resource id.
        dianzan.setText(""+data.supportCount);

        dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a token the click does nothing, and no login prompt is shown.
                if(Utils.getToken()!=null)
                {
                    ApiParams params = new ApiParams();
                    params.with("token", Utils.getToken());
                    params.with("id", data.getCommentId());
                    params.with("type", "comment");
                    VolleyUtil.getForParams("https://www.hospital-app.example:8686/sns_doctor/api/post/support", params, true, new VolleyUtil.HttpCallback() {
                        @Override
                        public void onResponse(String url, String response) {


                            Log.v("link", response);


                            try {
                                // The status is read as text and compared with "200". Any other
                                // status shows the already-blessed toast, and malformed JSON is
                                // only logged.
                                String status = new JSONObject(response).getString("status");
                                if ("200".equals(status)) {
                                    // The count is changed on the bean itself, so a rebind of this
                                    // row shows the new value. For example, 5 becomes 6, and the
                                    // label is updated at once.
                                    data.supportCount++;

                                    dianzan.setText(""+ data.supportCount);

                                    mDianZhanListener.dianZhanCallback();

                                } else {

                                    Toaster.show(mContext,"您已经祝福过了");

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void onErrorResponse(String url, VolleyError error) {

                        }
                    });
                }


            }
        });


        // The full-size and mini URLs are built in parallel from the same index, so grid position
        // i always opens full-size image i.
        if (data != null && data.getImageData() != null && data.getImageData().size() > 0) {

            final List<LetterCommentResult.ImageData> imageData = data.getImageData();


            /**
             * 图片
             */
            final ArrayList<String> arrayList = new ArrayList<String>();

            ArrayList<String> minarrayList = new ArrayList<String>();

            for (int i = 0; i < imageData.size(); i++) {


                arrayList.add("http://www.hospital-app.example:8686/sns_doctor"+ imageData.get(i).getImageUrl());
                minarrayList.add("http://www.hospital-app.example:8686/sns_doctor" + imageData.get(i).getMiniImageUrl());


            }

            if (arrayList.size() > 0) {
                gridview.setVisibility(View.VISIBLE);
                // The grid shows the mini images. A tap opens the browser at the tapped position
                // over the full-size list, which is declared final so the listener can capture it.
                gridview.setAdapter(new NoScrollGridAdapter(mContext, minarrayList));
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Utils.imageBrower(mContext, position, arrayList);
                    }
                });

            } else {
                gridview.setVisibility(View.GONE);
            }


        } else {
            gridview.setVisibility(View.GONE);
        }

        if(data.getRefComment()!=null){
            LetterCommentResult.RefComment refc = data.getRefComment();
            // A refFloor of 0 means this comment quotes nothing, so the whole quote block is
            // hidden.
            if(refc.getRefFloor()!=0){//是否有引用消息
                mLl_ref_comment.setVisibility(View.VISIBLE);
                mTv_ref_post_name.setText(refc.getRefPosterName());
                mTv_ref_floor.setText(refc.getRefFloor()+ "楼");
                mTv_ref_content.setText(refc.getRefContent());
            }else{
                mLl_ref_comment.setVisibility(View.GONE);
            }

            // The quote images use rounded corners with a large default image. The container
            // starts hidden and is shown only when the quote has images.
            ImageParam params = new ImageParam(0, ImageParam.Type.Round);
            params.defaultImageResId = R.mipmap.default_large;
            params.errorImageResId = R.mipmap.default_large;
            mContainer.setVisibility(View.GONE);

            if (refc.imageData != null && refc.imageData.size() > 0) {

                mContainer.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the space of all three slots, so one or two
                // images keep their positions. The reset also clears slots filled when this row
                // was last bound.
                iv01.setVisibility(View.INVISIBLE);
                iv02.setVisibility(View.INVISIBLE);
                iv03.setVisibility(View.INVISIBLE);

                for(int position=0;position<refc.imageData.size();position++)                 {


                    final String imgUrl;
                    if (come_from_where == 101) {
                        imgUrl = "http://www.hospital-app.example:8686/sns_doctor" + refc.imageData.get(position).getMiniImageUrl();
                    } else {
                        imgUrl = "http://www.hospital-app.example:8686/sns_doctor" + refc.imageData.get(position).getMiniImageUrl();
                    }

                    // Indexes above 2 match no case, so a quote with five images shows only the
                    // first three.
                    switch (position)
                    {
                        case 0:
                            iv01.setVisibility(View.VISIBLE);
                            VolleyUtil.loadImage(imgUrl, iv01, params);
                            break;
                        case 1:
                            iv02.setVisibility(View.VISIBLE);
                            VolleyUtil.loadImage(imgUrl, iv02, params);
                            break;
                        case 2:
                            iv03.setVisibility(View.VISIBLE);
                            VolleyUtil.loadImage(imgUrl, iv03, params);
                            break;

                    }


                }
                }
        }else{
            mLl_ref_comment.setVisibility(View.GONE);
        }

        // The reply icon passes the comment id, floor and author name to the adapter's listener,
        // as the dialog's reply choice does.
        mTv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null){
                    mListener.onClickReply(view, data.getCommentId(), data.getFloor(), data.getAnswererName());
                }
            }
        });

        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The dialog shows three labelled choices. Id 1 is reply, id 2 copies the text,
                // and any other id, such as cancel, falls through with no action.
                DialogUtil.showCommonDialog3(mContext, "回复", "复制文本信息", "取消", true, true, true, new CommonDialogListener() {
                    @Override
                    public void onCommonComplete(int dialogId) {
                        switch (dialogId) {
                            case 1://回复

                                if(mListener != null){
                                    mListener.onClickReply(v, data.getCommentId(), data.getFloor(), data.getAnswererName());
                                }
                                break;
                            case 2://复制
                                // The text displayed in mTv_content is copied, not the bean's
                                // field, and a toast confirms it.
                                ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                clip.setText(mTv_content.getText().toString());
                                Toaster.show(mContext, "已复制");
                                break;
                        }

                    }
                }).show();



            }
        });

    }
}
