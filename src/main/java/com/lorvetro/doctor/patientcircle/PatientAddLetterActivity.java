/*
 * Composes a new post for a chosen circle from a title, rich content in an HtmlEditText and up to
 * nine pictures. Pictures come through mImageGetter after the camera/gallery menu that addImage
 * shows. Each batch is compressed and uploaded at once, and the returned photo records go into
 * DataList and uploadResponseDatas. publishLetter validates the form and doPublishLetter posts it
 * with the collected photo ids. Title and content are kept as a draft in the "heaven_framework.db"
 * preferences on destroy and restored in onCreate. listUrl, mKeysList, bitmapKey and
 * mAddImageCount grow together per picked image, and resetFailedUpload trims them back to
 * haveImageCount when an upload fails.
 */
package com.lorvetro.doctor.patientcircle;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.zalritra.appframework.core.lib.json.JsonParser;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.GroupDetailActivity;
import com.lorvetro.doctor.activitys.RecommendCircleActivity;
import com.lorvetro.doctor.bean.UploadFileResultInfoTwo;
import com.lorvetro.doctor.http.AbshttpCallback;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.DialogUtil;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.utils.Toaster;
import com.lorvetro.doctor.utils.ViewBindHelper.ViewBindInfo;
import com.lorvetro.doctor.utils.ViewBindHelper.ViewID;
import com.lorvetro.doctor.widget.myimagegetter.AbsImageGetter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Receives the picker menu's item click and dismiss callbacks and the content editor's
 * choose-picture callback.
 */
public class PatientAddLetterActivity extends BaseActivity implements
        OnItemClickListener, OnDismissListener, HtmlEditText.OnChoosePicListener {

    /**
     * log tag
     */
    protected static final String TAG = "PublishLetterActivity";

    /**
     * 帖子内容最大字数
     */
    private static final int zishu = 5000;

    @ViewID(R.id.tv_title)
    private TextView mTv_headTitle;

    @ViewID(R.id.leftImage)
    private ImageView mIv_back;

    @ViewID(R.id.et_title)
    private EditText mEt_title;

    @ViewID(R.id.et_content)
    private HtmlEditText mEt_content;

    /**
     * The annotation pairs this view with publishLetter(View).
     */
    @ViewBindInfo(viewId = com.lorvetro.doctor.R.id.Expand_TV, methodName = "publishLetter")
    TextView mBt_commit;

    /**
     * The annotation pairs this view with addImage(View).
     */
    @ViewBindInfo(viewId = com.lorvetro.doctor.R.id.bt_add_image, methodName = "addImage")
    private ImageView mBt_add_image;

    /**
     * 输入法管理
     */
    private InputMethodManager imm;

    /**
     * 更多专区
     */
    @ViewID(R.id.look_more)
    private LinearLayout mLookMore;
    /**
     * 所属圈子
     */
    @ViewID(R.id.tv_circle_name)
    private TextView mCircleName;

    /**
     * 当前发表帖子的token
     */
    private String mToken;

    private EditText tempEditText;

    /**
     * 上传图片对应的键
     */
    private ArrayList<String> mKeysList;

    /**
     * Same value as the literal request code used in onItemClick and checked in
     * onRequestPermissionsResult.
     */
    private final int CODE_FOR_WRITE_PERMISSION = 1000;

    /**
     * Empty until onActivityResult receives request code 5 with data; publishLetter refuses to
     * post while it is still empty.
     */
    private String mCircleId = "";

    /**
     * Running count of picked images, used as each image's upload key; rolled back to
     * haveImageCount after a failed upload.
     */
    private int mAddImageCount;

    /**
     * Compressed files of the batch being uploaded; created in addImage and cleared after every
     * upload response or failure.
     */
    private ArrayList<File> mFilesList;
    /**
     * 最多发送9张图片
     */
    private int photoLimit = 9;

    /**
     * Directory handed to compressPicture for the compressed copies.
     */
    private String cacheFilePath = Constant.APP_CHACH_IMG;

    /**
     * Scratch list of local/remote path pairs built per upload response and cleared once handed to
     * the editor.
     */
    private List<HtmlFile> htmlFileList = new ArrayList<>();

    /**
     * Every photo record uploaded so far; doPublishLetter sends their photo ids.
     */
    private List<UploadFileResultInfoTwo.UploadResponseData> uploadResponseDatas = new ArrayList<>();

    private ArrayList<String> deleteAfterUrl = new ArrayList<String>();

    /**
     * Set only after a successful post so onDestroy does not write the draft back.
     */
    private boolean ispublish = false;

    /**
     * Every picked bitmap, recycled in onDestroy and after a successful post.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();

    @Override
    public void onDismiss(Object o) {

    }

    /**
     * Positions follow the two options passed to alertShow6 in addImage: 0 is the camera, 1 the
     * gallery.
     */
    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case 0:
                // The camera needs both RECORD_AUDIO and CAMERA; takePicture runs from onGranted,
                // and each denied permission shows its own toast instead.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA
                }, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        mImageGetter.takePicture();
                    }

                    @Override
                    public void onDenied(String permission) {
                        Log.i("chen", "onDenied: Write Storage: " + permission);
                        //Toast the deny message
                        String message = String.format(Locale.getDefault(), getString(R.string.message_denied), permission);
                        showToast(message);
                    }
                });
                break;
            // The gallery path checks storage permission directly; when it is missing, the request
            // uses code 1000 and onRequestPermissionsResult repeats the three steps below after a
            // grant.
            case 1:
                /* 获取手机图片 */
                int hasWriteContactsPermission = ContextCompat
                        .checkSelfPermission(getApplication(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
                    mEt_content.getEditText().requestFocus();
                    mEt_content.getEditText().performClick();
                    mImageGetter.openAlbum(0, 1);
                } else {
                    ActivityCompat
                            .requestPermissions(
                                    this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    1000);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Shows the post-success toast with the experience and score from the cached JifenRule; it
     * returns without any toast if the rule, its data or its SENDPOST entry is missing.
     */
    private void showSuccessDialog() {
        View view = View.inflate(this, R.layout.toaster_show, null);
        TextView tv_showTitle = (TextView) view.findViewById(R.id.tv_showTitle);
        tv_showTitle.setText("帖子发布成功");
        TextView tv_showScore = (TextView) view.findViewById(R.id.tv_showScore);
        JifenRule rule = SPHelper.getObjDefault(this, JifenRule.class);
        if (rule == null || rule.data == null) {
            return;
        }
        JifenRule.JifenRuleData.DataValue sigin = rule.data.getSENDPOST();
        if (sigin == null) return;
        tv_showScore.setText(String.format(getResources().getString(R.string.siginExperienceTv), sigin.experience));
        TextView tv_showMoney = (TextView) view.findViewById(R.id.tv_showMoney);
        // Score uses the same format string as experience above.
        tv_showMoney.setText(String.format(getResources().getString(R.string.siginExperienceTv), sigin.score));
        MyToaster.showToaster(view, 1);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_publish_letter;
    }

    @Override
    public void initWeight() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen width in pixels, stored in the width field.
        width = getResources().getDisplayMetrics().widthPixels;
        setBackLinstener(mIv_back);
        mBt_commit.setVisibility(View.VISIBLE);
        mBt_commit.setText(getText(R.string.publish_letter2));
        mTv_headTitle.setText(getText(R.string.publish_letter_title));
        // Restores a saved draft title and puts the cursor after its last character.
        String title = getSharedPreferences("heaven_framework.db", MODE_PRIVATE).getString("title", "");
        if (title.length() > 0) {
            mEt_title.setText(title);
            mEt_title.setSelection(title.length());
        }

        String content = getSharedPreferences("heaven_framework.db", MODE_PRIVATE).getString("content", "");
        // The draft is parsed as an HTML body fragment and only its text is kept, so tags are
        // dropped and Jsoup's text() joins whitespace runs into single spaces; an empty draft
        // gives empty text.
        Document doc = Jsoup.parseBodyFragment(content);
        Element element = doc.body();
        String bodyStr = element.text();
        mEt_content.getEditText().setText(bodyStr);
        mEt_content.setOnChoosePicListener(this);
        initLookMore();
        initCloseKeyBoard();

        //获取当前发表回复的token
        mToken = getIntent().getStringExtra(Constant.KEY_TOKEN);
    }


    @ViewID(R.id.close_keyboard)
    private ImageView close_keyboard;

    /**
     * 初始化关闭键盘按钮
     */
    private void initCloseKeyBoard() {
        close_keyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // closeKeyboard uses imm without a null check; onChoose fetches it itself if it is still
        // null.
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }

    }

    /**
     * 初始化更多专区
     */
    private void initLookMore() {
        // Opens the circle list with request code 5 and come_from_where 101; the chosen circle
        // comes back through onActivityResult.
        mLookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
                Bundle bundle = new Bundle();
                bundle.putInt("come_from_where", 101);
                launchActivityForResult(RecommendCircleActivity.class, 5, bundle);
            }
        });
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    protected void onDestroy() {
        super.onDestroy();
        // 未发布时保存草稿
        if (!ispublish) {
            SharedPreferences sp = getSharedPreferences("heaven_framework.db", MODE_PRIVATE);
            Editor editor = sp.edit();
            String title = mEt_title.getText().toString();
            if (title.length() > 0) {
                editor.putString("title", title).commit();
            }
            String content = mEt_content.getEditText().getText().toString();
            if (content.length() > 0) {
                editor.putString("content", content).commit();
            }
        }

        // After a successful post the list has already been cleared, so nothing is recycled twice
        // here.
        for (Bitmap bt : bitmapList) {
            bt.recycle();
        }
    }

    /**
     * Refuses once listUrl holds photoLimit entries: with 9 pictures already picked it only shows
     * the limit toast. Otherwise it lets the content view wrap its height, creates the file and
     * key lists if needed and shows the two-item picker handled by onItemClick.
     */
    public void addImage(View v) {

        if (listUrl.size() >= photoLimit) {
            showToast(R.string.prompt_only_support_9_image);
            return;
        }

        ViewGroup.LayoutParams layoutParams = mEt_content.getLayoutParams();
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        mEt_content.setLayoutParams(layoutParams);
        if (mFilesList == null) {
            mFilesList = new ArrayList<>();
        }

        if (mKeysList == null) {
            mKeysList = new ArrayList<>();
        }
        closeKeyboard();
        CommonUtil.alertShow6(this, "图片选择", new String[]{"打开照相机", "手机图库"});
    }


    /**
     * Checks run in order, and only the first failure shows its toast: circle chosen, title and
     * content non-empty, title at most 200 characters, content at most 5000. A 201-character title
     * with no circle gives only the circle toast.
     */
    public void publishLetter(View v) {
        String title = mEt_title.getText().toString();
        String content = mEt_content.getEditText().getText().toString();
        closeKeyboard();
        if ("".equals(mCircleId)) {
            showToast("请选择要发布的圈子");
        } else if (TextUtils.isEmpty(title)
                || TextUtils.isEmpty(content)) {
            showToast(R.string.prompt_title_or_content_not_null);
        } else if (title.length() > 200) {
            showToast(R.string.publish_letter_titlemax_word);
        } else if (content.length() > 5000) {
            showToast(R.string.publish_letter_maxletter_word);
        } else {
            // Sends every photo record uploaded in this session, in upload order.
            doPublishLetter(title, content, uploadResponseDatas);

        }
    }


    /**
     * Builds the create request from content, circle id, token and title, adds gestationalAge and
     * one indexed photo id per uploaded picture, and posts it with mPublishLetterCallback.
     */
    private void doPublishLetter(String title, String content, List<UploadFileResultInfoTwo.UploadResponseData> list) {

        ApiParams apiParams = new ApiParams()
                .with("content", content).with("snsId", mCircleId)
                .with("token", mToken)
                .with("postSubject", title);
        // State "1" or a missing state uses getmUserGestation, "2" uses getUserBabiAge, and any
        // other value sends no gestationalAge.
        String state = (String) SystemConfig.getObject("key_babe_state");
        if (state != null) {
            switch (state) {
                case "1":
                    apiParams.with("gestationalAge", CommonUtil.getmUserGestation());
                    break;

                case "2":
                    apiParams.with("gestationalAge", CommonUtil.getUserBabiAge());
                    break;
            }
        } else {
            apiParams.with("gestationalAge", CommonUtil.getmUserGestation());
        }
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                UploadFileResultInfoTwo.UploadResponseData data = list.get(i);
                // Ids go out as postImages[0].photoId, postImages[1].photoId and so on, in the
                // list's order.
                apiParams.with("postImages[" + i + "].photoId", data.getPhotoId());
            }
        }


        VolleyUtil.post("https://www.hospital.example:8686/sns/api/post2/create", apiParams, true, mPublishLetterCallback);
    }

    /**
     * Only the three-argument onGetImageSuccess does any work; the two-argument form ignores its
     * input.
     */
    private final AbsImageGetter mImageGetter = new AbsImageGetter(this) {
        @Override
        protected void onGetImageSuccess(Bitmap photo, String path) {

        }

        // Called once per picked image, with count as the size of the current batch; null photo or
        // path adds nothing.
        @Override
        protected void onGetImageSuccess(Bitmap photo, String path, int count) {
            if (photo == null || path == null) {
                return;
            }
            bitmapList.add(photo);
            listUrl.add("file://" + path);
            mAddImageCount++;
            File file = CommonUtil.compressPicture(cacheFilePath, photo, path);
            mFilesList.add(file);
            mKeysList.add(mAddImageCount + "");
            bitmapKey.add(mAddImageCount + "");

            // Uploads once the whole batch is in: with haveImageCount 2 and a batch of 3,
            // mAddImageCount reaches 3, 4, 5, and at 5 the difference equals 3.
            if (mAddImageCount - haveImageCount == count) {


                DialogUtil.dismiss();

                DialogUtil.showProgressDialog(PatientAddLetterActivity.this, "", "图片正在上传，请稍候!", this);
                VolleyUtil.uploadFile6(mFilesList, mKeysList, this, new AbshttpCallback(mToaster) {
                    @Override
                    public void onResponse(String url, String response) {
                        // An empty response is treated as a failed upload and rolled back.
                        if (!TextUtils.isEmpty(response)) {
                            mFilesList.clear();
                            UploadFileResultInfoTwo info = new JsonParser(response)
                                    .parse(UploadFileResultInfoTwo.class);
                            if (info.isResponseOk()) {
                                List<UploadFileResultInfoTwo.UploadResponseData> list1 = info.getUploadResponseData();
                                // New records take indices currentSize onward and pair with
                                // listUrl at the same index, which depends on both lists growing
                                // one entry per image: with 2 earlier and 3 new, indices 2, 3 and
                                // 4.
                                currentSize = DataList.size();
                                DataList.addAll(list1);
                                uploadResponseDatas.addAll(list1);
                                for (int i = currentSize; i < DataList.size(); i++) {
                                    HtmlFile htmlFile = new HtmlFile();
                                    htmlFile.setLocalPath(listUrl.get(i));
                                    htmlFile.setUrlPath(DataList.get(i).getUrl());
                                    htmlFileList.add(htmlFile);
                                }
                                // True when htmlFileList was empty before this response; the pairs
                                // are then handed to the editor and the list cleared.
                                if (htmlFileList.size() == DataList.size() - currentSize) {
                                    mEt_content.setUploadPaths(htmlFileList);

                                    htmlFileList.clear();
                                }
                                // Marks these images as confirmed, so the next batch counts from
                                // here and a later rollback trims back only to this point.
                                haveImageCount = DataList.size();
                            } else {
                                Toaster.show(PatientAddLetterActivity.this, "发表帖子失败，原因："+"上传图片，" + info.getMessage());
                                resetFailedUpload();
                            }
                        } else {
                            resetFailedUpload();
                        }

                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        // Rolls back the batch before the default error handling runs.
                        resetFailedUpload();
                        super.onErrorResponse(url, error);
                    }
                });
                // photo is the batch's last bitmap; it is recycled once the upload is issued,
                // while the others stay in bitmapList until they are recycled later.
                photo.recycle();
            }
        }

    };

    /**
     * On success it stops the draft from being saved, asks listeners to refresh, clears the stored
     * draft, opens the group page for the circle, finishes and shows the success toast. A non-OK
     * result shows a message only for status 400.
     */
    private VolleyUtil.HttpCallback mPublishLetterCallback = new AbshttpCallback(
            mToaster) {
        @SuppressLint("CommitPrefEdits")
        @Override
        public void onResponse(String url, String response) {
            DialogUtil.dismiss();
            JsonParser parser = new JsonParser(response);
            ResultInfo info = parser.parse(ResultInfo.class);
            if (info.isResponseOk()) {
                ispublish = true;
                sendBroadcast(new Intent("com.wishcloud.health.CircleDetailFragment_refresh"));
                SharedPreferences sp = getSharedPreferences("heaven_framework.db", MODE_PRIVATE);
                Editor editor = sp.edit();
                // Removing the keys lets the next onCreate start empty; ispublish keeps onDestroy
                // from writing them back.
                editor.remove("title").remove("content").commit();
                Bundle bundle = new Bundle();
                bundle.putString(Constant.KEY_TEXT, mCircleId);
                bundle.putInt("come_from_where", 101);
                launchActivity(GroupDetailActivity.class, bundle);
                finish();
                overridePendingTransition(
                        com.lorvetro.doctor.R.anim.push_bottom_in,
                        com.lorvetro.doctor.R.anim.push_bottom_out);
                showSuccessDialog();
                try {
                    for (Bitmap bt : bitmapList) {
                        bt.recycle();
                    }
                    // Cleared so onDestroy finds nothing left to recycle.
                    bitmapList.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (info.getStatus() == 400) {
                    Toaster.show(PatientAddLetterActivity.this, "发帖失败，" + info.getMessage());
                }
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            DialogUtil.dismiss();
            super.onErrorResponse(url, error);
        }
    };
    int width;

    /**
     * 关闭键盘
     */
    private void closeKeyboard() {
        imm.hideSoftInputFromWindow(mEt_content.getWindowToken(), 0);
    }

    /**
     * 图片上传未成功时，回退本次选择的图片
     */
    private void resetFailedUpload() {
        DialogUtil.dismiss();
        mFilesList.clear();
        mAddImageCount = haveImageCount;
        if (listUrl.size() > haveImageCount) {
            listUrl.subList(haveImageCount, listUrl.size()).clear();
        }
        if (bitmapKey.size() > haveImageCount) {
            bitmapKey.subList(haveImageCount, bitmapKey.size()).clear();
        }
        if (mKeysList.size() > haveImageCount) {
            mKeysList.subList(haveImageCount, mKeysList.size()).clear();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 5 with null data is passed on to the image getter like any other result.
        if (requestCode == 5 && data != null) {
            //来自圈子列表
            mCircleId = data.getStringExtra("key_circle_id");
            mCircleName.setText(data.getStringExtra(Constant.KEY_CIRCLE_NAME));
        } else {
            mImageGetter.onActivityResult(requestCode, resultCode, data);
        }
    }

    private int currentSize = 0;
    /**
     * Number of pictures confirmed uploaded; after each successful response it equals DataList's
     * size.
     */
    private int haveImageCount;
    private ArrayList<String> listUrl = new ArrayList<>();
    private ArrayList<String> bitmapKey = new ArrayList<>();
    /**
     * Photo records from every successful upload, in order.
     */
    private ArrayList<UploadFileResultInfoTwo.UploadResponseData> DataList = new ArrayList<>();

    @Override
    public void onChoose() {
        DialogUtil.dismiss();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (imm == null) {
                    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                imm.showSoftInput(mEt_content.getEditText(), InputMethodManager.SHOW_FORCED);
            }
        }, 500);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the first permission and result are read. A grant repeats the gallery steps from
        // onItemClick. A refusal with no rationale to show opens a notice whose two buttons only
        // dismiss it; otherwise the activity finishes.
        if (requestCode == 1000) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mEt_content.getEditText().requestFocus();
                mEt_content.getEditText().performClick();
                mImageGetter.openAlbum(0, 1);
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setMessage("该相册需要赋予访问存储的权限，不开启将无法正常工作！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    dialog.show();
                } else {
                    finish();
                }
            }
        }
    }
}
