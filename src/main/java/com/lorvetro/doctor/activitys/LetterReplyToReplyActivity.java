/*
 * Screen for writing a reply to a letter post, with up to three attached images. initWeight reads
 * the target post, floor and token from the intent and restores any saved draft. The send button
 * runs publishLetter, which checks the text and, if images were added, uploads them first so their
 * returned photo ids can go into doPublishComment. mReplyCallback broadcasts a refresh, clears the
 * draft and closes the screen on success. Otherwise onDestroy saves the text as a draft. Images
 * arrive through the chooser dialog, onItemClick, mImageGetter and onActivityResult, and are
 * stored in mFilesMap under keys "files" plus a running number.
 */
package com.lorvetro.doctor.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.zalritra.appframework.core.lib.json.JsonParser;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.TranpentBaseActivity;
import com.lorvetro.doctor.bean.ResultInfoTwo;
import com.lorvetro.doctor.bean.UploadFileResultInfoTwo;
import com.lorvetro.doctor.http.AbshttpCallback;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.DialogUtil;
import com.lorvetro.doctor.utils.MyCallback;
import com.lorvetro.doctor.utils.Toaster;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.utils.ViewUtil;
import com.lorvetro.doctor.widget.myimagegetter.AbsImageGetter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 信件回复
 */

public class LetterReplyToReplyActivity extends TranpentBaseActivity implements OnItemClickListener,
        OnDismissListener {
    @BindView(R.id.leftImage)
    ImageView mIv_back;  //返回按钮
    @BindView(R.id.ll_show_pic)
    LinearLayout mLl_show_pic; //添加图片布局
    @BindView(R.id.ll_reply_frame)
    LinearLayout ll_reply_frame;
    @BindView(R.id.rl_all)
    RelativeLayout rl_all;
    @BindView(R.id.iv_select_image)
    ImageView mIv_select_image;  //拍照相册
    @BindView(R.id.bt_send)
    Button bt_send;  //发送按钮
    @BindView(R.id.et_content)
    EditText mEt_content; //输入内容


    private InputMethodManager imm;
    /**
     * mRefId is sent only when mFloor is not 0, so it may stay null when replying to the original
     * poster.
     */
    private String mPostId, mToken, mRefId, mPosterName; /*token:用户令牌， refId：被回复楼层的id（回复楼层时才传），
    postId：文章（主帖）的id*/
    private int mFloor = 0;// 被回复的楼层
    private boolean isok = false;// 是否回复成功

    /**
     * Files queued for upload; its size is what publishLetter and selectImage check against the
     * limit of 3.
     */
    private HashMap<String, File> mFilesMap = new HashMap<String, File>(); // 上传文件集合
    /**
     * Count of images currently attached; it goes down when one is deleted and is passed to the
     * album as the current count.
     */
    private int mAddImageCount = 0;
    /**
     * Running number used only to build unique map keys; it never goes down, so after adding
     * files1 to files3 and deleting files2, the next image becomes files4 and no key is reused.
     */
    private int mImageCount = 0;

    protected static final String TAG = "PublishCommentActivity";
    private static final String cacheFilePath = Constant.APP_CHACH_IMG;

    /**
     * 10 selects the first URL pair in publishLetter and doPublishComment; any other value selects
     * the second pair.
     */
    private int come_from_where = 10;//判断信件是医生的还是患者悄悄话

    @Override
    public int getLayoutId() {
        return R.layout.activity_letter_reply;
    }

    @Override
    public void initWeight() {
        mFloor = getIntent().getIntExtra(Constant.KEY_FLOOR, 0); // 被回复楼层
        mRefId = getIntent().getStringExtra(Constant.KEY_REFID);
        mPostId = getIntent().getStringExtra(Constant.KEY_POST_ID);
        mToken = getIntent().getStringExtra(Constant.KEY_TOKEN);
        mPosterName = getIntent().getStringExtra(Constant.KEY_POSTER_NAME);
        come_from_where = getIntent().getIntExtra("come_from_where", 10);
        // The draft lives under "replycontent" in the same preferences file that onDestroy writes
        // and the success callback clears; text that is only whitespace is not restored.
        String content = getSharedPreferences("heaven_framework.db", MODE_PRIVATE).getString("replycontent", "");
        if (content != null && content.trim().length() > 0) {
            mEt_content.setText(content);
            mEt_content.setSelection(content.length());
        }
        String hint;
        if (mFloor == 0) { // 回复楼主
            hint = "回复楼主";
        } else {
            // Example: floor 5 gives the reply string, "5", the floor string, a space and the
            // poster name.
            hint = getText(R.string.reply) + "" + mFloor + getText(R.string.floor) + " "
                    + mPosterName;
        }
        mEt_content.setHint(hint);
        mEt_content.requestFocus();// 获取焦点
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // imm is set here before closeKeyboard can run, since closeKeyboard uses it without a null
        // check.
        imm.showSoftInput(mEt_content, InputMethodManager.SHOW_FORCED);// 强制显示软键盘

        rl_all.setOnClickListener(monClickListener);
        // Giving the reply frame its own listener makes it take its own taps, so they reach the
        // empty case below instead of rl_all's close path.
        ll_reply_frame.setOnClickListener(monClickListener);

        mIv_select_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage(view);
            }
        });

        bt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publishLetter(view);
            }
        });

    }

    private View.OnClickListener monClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.ll_reply_frame:
                    break;
                default:
                    // Any tap outside the reply frame closes the screen with result code 1; the
                    // unsent text is then saved as a draft by onDestroy.
                    setResult(1);
                    finish();
                    overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                    break;
            }
        }
    };

    public void publishLetter(View v) {
        final String content = mEt_content.getText().toString().trim(); // 内容
        // The checks run in order, so empty text is reported before length, and more than 3 files
        // is reported before any upload starts.
        if (TextUtils.isEmpty(content)) {
            showToastSHORT(R.string.prompt_content_not_null);
        } else if (content.length() > 1000) {
            Toaster.show(this, "您输入的字数不能超过1000个!");
        } else if (mFilesMap != null && mFilesMap.size() > 3) {
            Toaster.show(this, "最多只能上传3张图哒！");
        } else if (mFilesMap != null && mFilesMap.size() > 0) { // 有图片上传
            DialogUtil.showProgressDialog(LetterReplyToReplyActivity.this, "", "正在提交数据，请稍候哒!",
                    this);
            // The progress dialog stays up across the upload and the comment post; it is dismissed
            // only by the error paths or by mReplyCallback.
            VolleyUtil.uploadFileInReply((come_from_where == 10)
                    ? "https://www.clinic-service.example:8686/sns_doctor/api/public/upload"
                    : "https://www.clinic-service.example:8686/sns/api/public/upload", mFilesMap, new AbshttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    UploadFileResultInfoTwo info = new JsonParser(response).parse(UploadFileResultInfoTwo.class);
                    // A response that cannot be parsed, or one with no photo data, is handled the
                    // same as an empty list and ends in the upload-failed toast.
                    List<UploadFileResultInfoTwo.UploadResponseData> list = info == null ? null : info.getUploadResponseData();
                    if (list != null && list.size() > 0) {
                        doPublishComment(content, list);
                    } else {
                        Toaster.show(LetterReplyToReplyActivity.this, "回复失败,上传图片失败!");
                        DialogUtil.dismiss();
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    super.onErrorResponse(url, error);
                    Toaster.show(LetterReplyToReplyActivity.this, "回复失败,上传图片失败!");
                    DialogUtil.dismiss();
                }
            });
        } else { // 无图片
            DialogUtil.showProgressDialog(LetterReplyToReplyActivity.this, "", "正在提交数据，请稍候哒!",
                    this);
            // With no images the comment is posted directly, and the list argument is null.
            doPublishComment(content, null);
        }

    }

    private void doPublishComment(String content, List<UploadFileResultInfoTwo.UploadResponseData> list) {
        ApiParams params = new ApiParams().with("answerContent", content)
                .with("token", mToken).with("postId", mPostId);
        // Floor replies need refId; a reply to the original poster sends only content, token and
        // postId.
        if (mFloor != 0) { // 给楼中楼回复必须传refid
            params.with("refId", mRefId);
        }
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                UploadFileResultInfoTwo.UploadResponseData data = list.get(i);
                // Photo ids are sent as indexed fields, so two uploads give
                // commentImages[0].photoId and commentImages[1].photoId in the order the server
                // returned them.
                params.with("commentImages[" + i + "].photoId", data.getPhotoId());
            }
        }
        VolleyUtil.post((come_from_where == 10)
                        ? "https://www.clinic-service.example:8686/sns_doctor/api/post/comment"
                        : "https://www.clinic-service.example:8686/sns/api/post2/comment", params, true,
                mReplyCallback);
    }


    private VolleyUtil.HttpCallback mReplyCallback = new AbshttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            DialogUtil.dismiss();
            ResultInfoTwo info = new JsonParser(response).parse(ResultInfoTwo.class);
            // Only an OK result closes the screen; any other result dismisses the dialog and
            // leaves the text in place.
            if (info.isResponseOk()) {
                Intent intent = new Intent(Constant.ACTION_REFRESH_FRAGMENT);
                sendBroadcast(intent);/*回复完成后刷信件fragment*/
                SharedPreferences sp = getSharedPreferences("heaven_framework.db", MODE_PRIVATE);
                // Removing the draft here and setting isok stops onDestroy from saving the sent
                // text again.
                sp.edit().remove("replycontent").commit();
                isok = true;
                finish();
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                try {
                    for (Bitmap bt : bitmapList) {
                        bt.recycle();
                    }
                    // Clearing the list after recycling leaves onDestroy's loop with nothing left
                    // to recycle.
                    bitmapList.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            super.onErrorResponse(url, error);
            Toaster.show(LetterReplyToReplyActivity.this, "回复失败,上传内容失败!");
            DialogUtil.dismiss();
        }
    };

    public void selectImage(View v) {
        // 选择图片
        if (mAddImageCount >= 3 || (mFilesMap != null && mFilesMap.size() >= 3)) {
            showToastSHORT("奴家只准添加3张图片哦");
        } else {
            if (mFilesMap == null) {
                mFilesMap = new HashMap<String, File>();
            }
            closeKeyboard();
            // The chooser's item order matches onItemClick: 0 opens the camera, 1 opens the
            // gallery.
            DialogUtil.alertShow6(LetterReplyToReplyActivity.this, "图片选择",
                    new String[]{"打开照相机", "手机图库"});
        }
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    protected void onDestroy() {
        // The current text is saved even when it is empty, which replaces any earlier draft with
        // an empty one.
        if (!isok) {
            String content = mEt_content.getText().toString();
            SharedPreferences sp = getSharedPreferences("heaven_framework.db", MODE_PRIVATE);
            sp.edit().putString("replycontent", content).commit();
        }
        for (Bitmap bt : bitmapList) {
            bt.recycle();
        }
        super.onDestroy();
    }

    private final AbsImageGetter mImageGetter = new AbsImageGetter(this) {
        @Override
        protected void onGetImageSuccess(Bitmap photo, String path) {
            // The preview row is made visible before the null check, so it shows even when no
            // usable image came back.
            if (mLl_show_pic.getVisibility() == View.GONE) {
                mLl_show_pic.setVisibility(View.VISIBLE);
            }
            if (photo == null || path == null) {
                return;
            }
            bitmapList.add(photo);
            // The compressed copy in the cache folder, not the original path, is what gets queued
            // and uploaded.
            File sendF = Utils.compressPicture(cacheFilePath, photo, path);
            mImageCount++;
            mAddImageCount++;
            // The key uses the number after the increment, and the same number goes to the preview
            // as its delete number, so the delete callback can rebuild the key.
            mFilesMap.put("files" + mImageCount, sendF);
            ViewUtil.addSingleBitMapToVp(mLl_show_pic, path, LetterReplyToReplyActivity.this,
                    sendF.getAbsolutePath(), new MyCallback() {
                        @Override
                        public void handEvent(View delview, int delNo) {
                            try {
                                Object tag = delview.getTag();
                                if (tag != null) {
                                    // The preview's tag holds its parent container; a view with no
                                    // tag is left in place and the counters are unchanged.
                                    ViewGroup vp = (ViewGroup) tag;
                                    vp.removeView(delview);
                                    mAddImageCount--;
                                    mFilesMap.remove("files" + delNo);
                                    Toaster.show(LetterReplyToReplyActivity.this, "删除了一张图片");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, mImageCount);
        }
    };

    private List<Bitmap> bitmapList = new ArrayList<Bitmap>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mImageGetter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case 0:
                mImageGetter.takePicture();
                break;
            case 1:
                // Passes the number already attached and the limit of 3 to the gallery picker.
                mImageGetter.openAlbum(mAddImageCount, 3);
                break;
        }
    }

    @Override
    public void onDismiss(Object o) {
    }

    /**
     * Hides the keyboard before the chooser dialog opens; it relies on imm having been set in
     * initWeight.
     */
    private void closeKeyboard() {
        // 关闭输入法键盘
        imm.hideSoftInputFromWindow(mEt_content.getWindowToken(), 0);
    }
}
