/*
 * Runs a screen for writing a reply to a post, with up to nine attached images. initWeight reads
 * the post, floor and token from the launching Intent and restores any saved draft. Picked photos
 * arrive through mImageGetter, which compresses each one into mFilesMap. publishLetter checks the
 * input and, when images exist, uploads them first; doPublishComment then posts the text along
 * with the photo ids the server returned. mReplyCallback and onDestroy share isok: a successful
 * reply clears the draft, and any other exit saves it.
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

public class LetterReplyActivity extends TranpentBaseActivity implements OnItemClickListener, OnDismissListener {

    protected static final String TAG = "PublishCommentActivity";
    @BindView(R.id.leftImage)
    ImageView mIv_back; // 标题栏返回
    @BindView(R.id.ll_show_pic)
    LinearLayout mLl_show_pic; // 图片view
    @BindView(R.id.et_content)
    EditText mEt_content; // 内容
    @BindView(R.id.iv_select_image)
    ImageView mIv_select_image; // 选择图片
    @BindView(R.id.bt_send)
    Button bt_send; // 发送按钮
    @BindView(R.id.ll_reply_frame)
    LinearLayout ll_reply_frame;
    @BindView(R.id.rl_all)
    RelativeLayout rl_all;

    private InputMethodManager imm;
    private String mPosterName;
    /**
     * Zero means a reply to the thread starter; any other value adds refId to the request and puts
     * the floor number in the hint.
     */
    private int mFloor = 0;
    private String mRefId; // 被回复人的Id
    private String mPostId; // 贴子Id
    private boolean isok = false; // 是否回复信息发送成功,如果没有发送成功,保存内容下次进来再加载

    private static final String cacheFilePath = Constant.APP_CHACH_IMG; // 图片缓存路径
    private HashMap<String, File> mFilesMap = new HashMap<>(); // 传递图片的参数

    /**
     * Counts the images attached right now and goes down on each delete, while mImageCount only
     * goes up. For example, after adding three images (files1 to files3) and deleting files2, this
     * is 2 and the next image gets the key files4.
     */
    private int mAddImageCount = 0; // 添加图片的个数
    private int mImageCount = 0;
    private String mToken;
    private String flag;
    private int come_from_where = 10; // 来自医生端(10)还是病人端
    /**
     * Holds the decoded photos so they can be recycled after a successful send or when the screen
     * is destroyed.
     */
    private List<Bitmap> bitmapList = new ArrayList<Bitmap>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_letter_reply;
    }

    @Override
    public void initWeight() {
        mFloor = getIntent().getIntExtra(Constant.KEY_FLOOR, 0);
        mRefId = getIntent().getStringExtra(Constant.KEY_REFID);
        mPostId = getIntent().getStringExtra(Constant.KEY_POST_ID);
        mToken = getIntent().getStringExtra(Constant.KEY_TOKEN);
        mPosterName = getIntent().getStringExtra(Constant.KEY_POSTER_NAME);
        // If the extra is missing, the screen defaults to the doctor-side endpoints (value 10).
        come_from_where = getIntent().getIntExtra("come_from_where", 10);

        // The draft is stored under replycontent, written in onDestroy and removed after a
        // successful reply. A draft of only whitespace is not restored.
        String content = getSharedPreferences("heaven_framework.db", 0).getString("replycontent", "");
        if (content != null && content.trim().length() > 0) {
            mEt_content.setText(content);
            mEt_content.setSelection(content.length());
        }
        String hint = "";
        if (mFloor == 0) {
            hint = "回复楼主";
        } else {
            // For example, with mFloor 3 the hint is the reply string, then "3", then the floor
            // string, a space and the poster's name.
            hint = getText(R.string.reply) + "" + mFloor + "" + getText(R.string.floor) + " " + mPosterName;
        }
        mEt_content.setHint(hint);
        mEt_content.requestFocus();
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Flag 2 is InputMethodManager.SHOW_FORCED, so the keyboard opens at once on the focused
        // field.
        imm.showSoftInput(mEt_content, 2);

        // A tap on the outer layout closes the screen, but the reply frame takes its own clicks so
        // taps inside it do not reach the layout behind.
        rl_all.setOnClickListener(monClickListener);
        ll_reply_frame.setOnClickListener(monClickListener);
        mIv_select_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage(v);
            }
        });
        bt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publishLetter(v);
            }
        });
    }

    /**
     * 提交信件
     */
    public void publishLetter(View v) {
        // Both the length limit and the request use the trimmed text. The draft saved in onDestroy
        // uses the untrimmed text.
        final String content = mEt_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToastSHORT(R.string.prompt_content_not_null);
        } else if (content.length() > 1000) {
            Toaster.show(this, "您输入的字数不能超过1000个!");
            return;
        } else if (mFilesMap != null && mFilesMap.size() > 9) {
            Toaster.show(this, "最多只能上传9张图哒！");
        } else {
            // Sending has two phases: the files are uploaded first, and the comment then refers to
            // them by the ids returned. The progress dialog opened here is closed by whichever
            // callback ends the chain.
            if (mFilesMap != null && mFilesMap.size() > 0) {
                DialogUtil.showProgressDialog(LetterReplyActivity.this, "", "正在提交数据，请稍候哒!", LetterReplyActivity.this);
                String url = "https://www.app.example:8686/sns/api/public/upload";
                if (come_from_where == 10) {
                    url = "https://www.app.example:8686/sns_doctor/api/public/upload";
                }
                VolleyUtil.uploadFileInReply(url, mFilesMap, new AbshttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        // 上传图片成功回调
                        UploadFileResultInfoTwo info = new JsonParser(response).parse(UploadFileResultInfoTwo.class);
                        // A response that cannot be parsed, or that has no upload data, counts as
                        // a failure, so the comment is never posted.
                        List<UploadFileResultInfoTwo.UploadResponseData> list = info == null ? null : info.getUploadResponseData();
                        if (list != null && list.size() > 0) {
                            doPublishComment(content, list);
                        } else {
                            Toaster.show(LetterReplyActivity.this, "回复失败,上传图片失败!");
                            DialogUtil.dismiss();
                        }
                    }

                    /**
                     * 请求错误
                     */
                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        super.onErrorResponse(url, error);
                        Toaster.show(LetterReplyActivity.this, "回复失败,上传图片失败!");
                        DialogUtil.dismiss();
                    }
                });
            } else {// 无图片的回复
                DialogUtil.showProgressDialog(LetterReplyActivity.this, "", "正在提交数据，请稍候哒!", LetterReplyActivity.this);
                doPublishComment(content, null);
            }
        }
    }


    /**
     * 提交回复信息(图片按照格式拼接)
     *
     * @param content 回复内容
     * @param list    图片集合
     */
    private void doPublishComment(String content, List<UploadFileResultInfoTwo.UploadResponseData> list) {
        ApiParams params = new ApiParams().with("answerContent", content).with("token", mToken)
                .with("postId", mPostId);
        // refId is sent only for a reply to a floor, not for a reply to the thread starter.
        if (mFloor != 0) {
            params.with("refId", mRefId);
        }
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                UploadFileResultInfoTwo.UploadResponseData data = list.get(i);
                // The keys are numbered in the order of the upload response. For example, two
                // photos give commentImages[0].photoId and commentImages[1].photoId.
                params.with("commentImages[" + i + "].photoId", data.getPhotoId());
            }
        }
        String url = "https://www.app.example:8686/sns/api/post2/comment";
        // 10 selects the sns_doctor paths, and any other value uses the sns/post2 path.
        if (come_from_where == 10) {
            url = "https://www.app.example:8686/sns_doctor/api/post/comment";
        }
        VolleyUtil.post(url, params, true, mReplyCallback);
    }


    /**
     * 回复信件回调
     */
    private VolleyUtil.HttpCallback mReplyCallback = new AbshttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            // The dialog is closed before parsing so it goes away whatever the result. If the
            // response is not OK, the screen stays open and the draft is kept.
            DialogUtil.dismiss();
            ResultInfoTwo info = new JsonParser(response).parse(ResultInfoTwo.class);
            if (info.isResponseOk()) {
                Intent intent = new Intent(Constant.ACTION_REFRESH_FRAGMENT);
                // Receivers listening for ACTION_REFRESH_FRAGMENT reload so the new reply shows
                // up.
                sendBroadcast(intent);// 发广播，刷新fragment
                SharedPreferences preferences = getSharedPreferences("heaven_framework.db", 0);// 清除回复的内容草稿
                preferences.edit().remove("replycontent").commit();
                // This must be set before finish so that onDestroy does not save the draft that
                // was just removed.
                isok = true;
                finish();
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                // The bitmaps are recycled here and the list is cleared, which leaves nothing for
                // the loop in onDestroy to recycle again.
                try {
                    for (Bitmap bt : bitmapList) {
                        bt.recycle();
                    }
                    bitmapList.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            super.onErrorResponse(url, error);
            Toaster.show(LetterReplyActivity.this, "回复失败,上传内容失败!");
            DialogUtil.dismiss();
        }
    };


    /**
     * 选择图片
     */
    public void selectImage(View v) {
        // Both the count of attached images and the file map size must be under nine before the
        // chooser opens.
        if (mAddImageCount < 9 && (mFilesMap == null || mFilesMap.size() < 9)) {
            if (mFilesMap == null) {
                mFilesMap = new HashMap<String, File>();
            }
            closeKeyboard();
            // The chooser sends the picked item back to onItemClick: position 0 opens the camera
            // and position 1 opens the gallery.
            DialogUtil.alertShow6(LetterReplyActivity.this, "图片选择", new String[]{"打开照相机", "手机图库"});
        } else {
            showToastSHORT(R.string.prompt_only_support_9_image);
        }
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onDestroy() {
        // The text is saved on every exit except a confirmed successful reply, including when the
        // user closes the screen by tapping outside.
        if (!isok) {
            String content = mEt_content.getText().toString();
            SharedPreferences preferences = getSharedPreferences("heaven_framework.db", 0);
            preferences.edit().putString("replycontent", content).commit();
        }
        for (Bitmap bt : bitmapList) {
            bt.recycle();
        }
        super.onDestroy();
    }

    private final AbsImageGetter mImageGetter = new AbsImageGetter(this) {

        @Override
        protected void onGetImageSuccess(Bitmap photo, String path) {
            if (mLl_show_pic.getVisibility() == View.GONE) {
                mLl_show_pic.setVisibility(View.VISIBLE);
            }
            if (photo != null && path != null) {
                bitmapList.add(photo);
                // The compressed file in the cache folder is what gets uploaded, and the bitmap is
                // kept only so it can be recycled.
                File sendF = Utils.compressPicture(cacheFilePath, photo, path);
                mImageCount++;
                mAddImageCount++;
                // The key suffix matches the number given to the preview, so a delete removes
                // exactly this entry.
                mFilesMap.put("files" + mImageCount, sendF);
                ViewUtil.addSingleBitMapToVp(mLl_show_pic, path, LetterReplyActivity.this, sendF.getAbsolutePath(), new MyCallback() {
                    @Override
                    public void handEvent(View delview, int delNo) {
                        try {
                            Object tag = delview.getTag();
                            if (tag != null) {
                                // The tag of the preview view holds its parent container. Without
                                // a tag, nothing is removed and the counters stay the same.
                                ViewGroup vp = (ViewGroup) tag;
                                vp.removeView(delview);
                                mAddImageCount--;
                                mFilesMap.remove("files" + delNo);// 移除修改后的对象
                                Toaster.show(LetterReplyActivity.this, "删除了一张图片");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, mImageCount);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results go to the image getter, which calls onGetImageSuccess for
        // each photo it gets.
        mImageGetter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDismiss(Object o) {

    }

    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case 0:
                mImageGetter.takePicture();
                break;
            case 1:
                // The current count and the nine-image cap are passed to the gallery picker.
                mImageGetter.openAlbum(mAddImageCount, 9);
                break;
        }
    }

    private void closeKeyboard() {
        // Depends on imm having been set in initWeight.
        imm.hideSoftInputFromWindow(mEt_content.getWindowToken(), 0);
    }


    private View.OnClickListener monClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Clicks from the reply frame are ignored. Any other source sets result 1 and closes
            // the screen with the slide-down animation.
            switch (v.getId()) {
                case R.id.ll_reply_frame:
                    break;
                default:
                    setResult(1);
                    finish();
                    overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                    break;
            }

        }
    };
}
