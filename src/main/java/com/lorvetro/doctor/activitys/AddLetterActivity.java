/*
 * Screen for composing a post with a title, body and up to nine images for the circle whose ID
 * arrives in the launching intent. initWeight restores any unsent draft from SPHelper, and
 * onDestroy writes the fields back unless a publish succeeded. Images from the camera or album
 * flow through mImageGetter into bitmapList, listUrl and mFilesMap, whose keys files1..filesN
 * follow display order. Publishing first uploads mFilesMap when it holds files, then passes the
 * returned photo IDs to doPublishLetter, whose response handler clears the draft and closes the
 * screen.
 */
package com.lorvetro.doctor.activitys;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.zalritra.appframework.core.lib.json.JsonParser;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.VisiableImageAdapter;
import com.lorvetro.doctor.bean.ResultInfoTwo;
import com.lorvetro.doctor.bean.UploadFileResultInfoTwo;
import com.lorvetro.doctor.http.AbshttpCallback;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.DialogUtil;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.Toaster;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.dialog.CustomDialog;
import com.lorvetro.doctor.widget.myimagegetter.AbsImageGetter;
import com.lorvetro.doctor.widget.view.GridViewForScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also serves as the listener for the image-source dialog's item clicks and dismissal, and for
 * delete requests from the thumbnail adapter.
 */
public class AddLetterActivity extends BaseActivity implements OnItemClickListener, OnDismissListener, VisiableImageAdapter.CallBackDeleteImgListener {

    protected static final String TAG = "PublishLetterActivity";

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.et_content)
    EditText mEt_content;
    @BindView(R.id.et_title)
    EditText mEt_title;

    @BindView(R.id.bt_add_image)
    Button mBt_add_image;
    @BindView(R.id.GridView)
    GridViewForScrollView mGridView;


    @BindView(R.id.leftImage)
    ImageView mBack;
    @BindView(R.id.Expand_TV)
    TextView mBt_commit;

    private VisiableImageAdapter mAdapter;
    /**
     * 圈子ID
     */
    private String mCircleId;

    private InputMethodManager imm;
    private String mToken;

    /**
     * Number of images attached right now; it is also the highest filesN key in mFilesMap and is
     * checked against photoLimit before the picker opens.
     */
    private int mAddImageCount;
    private CustomDialog Permissionsdialog = null;
    private int photoLimit = 9;
    /**
     * Upload files keyed files1, files2, ... in the same order as listUrl; created lazily in
     * addImage, so it stays null until the user first asks for an image.
     */
    private HashMap<String, File> mFilesMap;

    /**
     * 图片缓存路径
     */
    private String cacheFilePath = Constant.APP_CHACH_IMG;

    /**
     * Set only after the server accepts the post, so onDestroy does not save again the draft that
     * the success handler has just removed.
     */
    private boolean ispublish = false;

    private static final int zishu = 5000;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_letter;
    }

    @Override
    public void initWeight() {
        // The circle ID and token are read once here and later sent as snsId and token by
        // doPublishLetter.
        mCircleId = getIntent().getStringExtra(Constant.KEY_TEXT);
        mToken = getIntent().getStringExtra(Constant.KEY_TOKEN);
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        imm.showSoftInput(mEt_content, InputMethodManager.SHOW_FORCED);
        setBackLinstener(mBack);
        mBt_commit.setVisibility(View.VISIBLE);
        mBt_commit.setText(this.getText(R.string.publish_letter2));
        mTitle.setText(this.getText(R.string.publish_letter_title));

        // Restores a draft saved by onDestroy; the cursor is moved to the end so typing continues
        // after the restored text.
        String topic=SPHelper.getString("add_letter_title");
        if (topic.length()>0){
            mEt_title.setText(topic);
            mEt_title.setSelection(topic.length());
        }
        String content=SPHelper.getString("add_letter_content");
        if (content.length()>0){
            mEt_content.setText(content);
            mEt_content.setSelection(content.length());
        }

    }

    @Override
    protected void onDestroy() {

        // Saves each non-empty field as a draft; an empty field is not written, so an earlier
        // saved value under that key stays in place.
        if (!ispublish){
            String topic=mEt_title.getText().toString();
            if (topic.length()>0){
                SPHelper.putString("add_letter_title",topic);
            }
            String content=mEt_content.getText().toString();
            if (content.length()>0){
                SPHelper.putString("add_letter_content",content);
            }
        }


        for (Bitmap bt : bitmapList) {
            bt.recycle();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is handed to mImageGetter, which reports a decoded image back
        // through onGetImageSuccess.
        mImageGetter.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.bt_add_image, R.id.Expand_TV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_add_image:
                addImage(view);
                break;
            case R.id.Expand_TV:
                publishLetter(view);
                break;
        }
    }


    /**
     * Bitmaps of attached images, kept at the same indexes as listUrl; delete removes the same
     * index from both.
     */
    private List<Bitmap> bitmapList = new ArrayList<Bitmap>();

    /**
     * 发帖回调
     */
    private VolleyUtil.HttpCallback mPublishLetterCallback = new AbshttpCallback() {
        // On success the post is marked published, a refresh broadcast is sent, the saved draft
        // keys are removed and the screen closes with a slide-down animation; a status of 400
        // shows the server message and keeps the screen open, and any other failure only dismisses
        // the progress dialog.
        @Override
        public void onResponse(String url, String json) {
            DialogUtil.dismiss();
            JsonParser parser = new JsonParser(json);
            ResultInfoTwo data = parser.parse(ResultInfoTwo.class);
            if (data.isResponseOk()) {
                ispublish=true;
                sendBroadcast(new Intent("com.wishcloud.health.CircleDetailFragment_refresh"));
                SPHelper.removeString("add_letter_title");
                SPHelper.removeString("add_letter_content");
                finish();
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                try {
                    for (Bitmap bitmap : bitmapList) {
                        bitmap.recycle();
                    }
                    bitmapList.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (data.getStatus() == 400) {
                Toaster.show(AddLetterActivity.this, "发帖失败，" + data.getMessage());
            }
        }
        @Override
        public void onErrorResponse(String url, VolleyError error) {
            DialogUtil.dismiss();
            super.onErrorResponse(url, error);
        }
    };


    /**
     * 选择图片
     */
    public void addImage(View v) {
        // With nine images already attached the picker is refused; photoLimit also caps how many
        // images the album may return through openAlbum.
        if (mAddImageCount >= photoLimit) {
            showToastSHORT(R.string.prompt_only_support_9_image);
        } else {
            if (mFilesMap == null) {
                mFilesMap = new HashMap<>();
            }
            // Hides the keyboard before the choice dialog appears; its two options match positions
            // 0 (camera) and 1 (album) handled in onItemClick.
            closeKeyboard();

            DialogUtil.alertShow6(this, "图片选择", new String[]{"打开照相机", "手机图库"});
        }
    }

    /**
     * 校验输入，有图片时先上传图片再发帖
     */
    public void publishLetter(View v) {
        final String title = mEt_title.getText().toString();
        final String content = mEt_content.getText().toString();
        // Checks run in order, empty title or body, title over 200 characters, body over 5000
        // characters, and only the first failing check is reported.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            showToastSHORT(R.string.prompt_title_or_content_not_null);
        } else if (title.length() > 200) {
            showToastSHORT(R.string.publish_letter_titlemax_word);
        } else if (content.length() > 5000) {
            showToastSHORT(R.string.publish_letter_maxletter_word);
        } else if (mFilesMap != null && mFilesMap.size() > 0) {
            DialogUtil.showProgressDialog(this, "", "正在请求网络，请稍候!", this);
            // 上传图片回调
            VolleyUtil.uploadFile(mFilesMap, new AbshttpCallback() {

                @Override
                public void onResponse(String url, String json) {
                    DialogUtil.dismiss();
                    JsonParser parser = new JsonParser(json);
                    UploadFileResultInfoTwo uploadFile = parser.parse(UploadFileResultInfoTwo.class);
                    List<UploadFileResultInfoTwo.UploadResponseData> datas = uploadFile.getUploadResponseData();
                    if (datas == null || datas.size() <= 0) {
                        Toaster.show(AddLetterActivity.this, "发表帖子失败，原因：上传图片，" + uploadFile.getMessage());
                    } else {
                        doPublishLetter(title, content, datas);
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    DialogUtil.dismiss();
                    super.onErrorResponse(url, error);
                }

            });
        } else {
            // Without images the post goes out directly and carries no postImages fields.
            doPublishLetter(title, content, null);
        }
    }

    /**
     * 发表帖子
     */
    private void doPublishLetter(String title, String content, List<UploadFileResultInfoTwo.UploadResponseData> datas) {
        // Builds the form fields; each uploaded photo ID becomes an indexed field such as
        // postImages[0].photoId, postImages[1].photoId, in the order the upload response lists
        // them.
        ApiParams params = new ApiParams();
        params.with("content", content);
        params.with("snsId", mCircleId);
        params.with("token", mToken);
        params.with("postSubject", title);

        if (datas != null && datas.size() > 0) {
            int length = datas.size();
            for (int i = 0; i < length; i++) {
                UploadFileResultInfoTwo.UploadResponseData uploadResponseData = datas.get(i);
                params.with("postImages[" + i + "].photoId", uploadResponseData.getPhotoId());
            }
        }
        // The server's answer is handled by mPublishLetterCallback.
        VolleyUtil.post("http://api.example:8686/sns_doctor/api/post/create", params, true, mPublishLetterCallback);
    }

    private ArrayList<String> listUrl = new ArrayList<String>();
    private final AbsImageGetter mImageGetter = new AbsImageGetter(this) {
        @Override
        protected void onGetImageSuccess(Bitmap photo, String path) {
            // Records the image in all three collections; the count is incremented before the key
            // is built, so the first image is stored as files1 and the third as files3.
            if (photo != null && path != null) {
                bitmapList.add(photo);
                listUrl.add("file://" + path);
                mAddImageCount++;
                // The upload uses a compressed copy written under cacheFilePath, not the file at
                // path.
                File file = Utils.compressPicture(cacheFilePath, photo, path);
                mFilesMap.put("files" + mAddImageCount, file);
                // The adapter is created with listUrl on the first image; later images only
                // trigger notifyDataSetChanged.
                if (mAdapter == null) {
                    mAdapter = new VisiableImageAdapter(AddLetterActivity.this, listUrl);
                    mAdapter.setCallBackDeleteImgListener(AddLetterActivity.this);
                    mGridView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }

                // Reaching nine images hides the add button.
                if (bitmapList.size() == 9) {
                    mBt_add_image.setVisibility(View.GONE);
                }
                photo.recycle();
            }

        }
    };

    @Override
    public void onDismiss(Object o) {

    }

    @Override
    public void onItemClick(Object o, int position) {
        // Position 0 opens the camera at once; position 1 opens the album only after read access
        // to external storage is granted, and a denial shows a dialog that leads to the app's
        // settings.
        switch (position) {
            case 0:
                mImageGetter.takePicture();
                break;
            case 1:
                // 打开图片管理器
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(AddLetterActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                mImageGetter.openAlbum(mAddImageCount, photoLimit);
                            }

                            @Override
                            public void onDenied(String permission) {
                                PermissionsDialog("相册相关权限被拒绝，无法正常使用此功能，请到权限管理界面开启此权限");
                            }
                        });
                break;
        }
    }


    /**
     * 隐藏键盘
     */
    private void closeKeyboard() {
        imm.hideSoftInputFromWindow(mEt_content.getWindowToken(), 0);
    }

    /**
     * Shows a two-button notice: cancel only closes it, while confirm closes it and opens this
     * app's details page in system settings.
     */
    private void PermissionsDialog(String msg) {
        Permissionsdialog = new CustomDialog(this);
        Permissionsdialog.show();
        Permissionsdialog.setTitle("温馨提示");
        Permissionsdialog.setSub(msg);
        Permissionsdialog.setOnLeftClickListener("取消", new CustomDialog.MyOnClickListener() {
            @Override
            public void Onclick(int v) {
                Permissionsdialog.dismiss();
            }
        });
        Permissionsdialog.setOnRightClickListener("确认", new CustomDialog.MyOnClickListener() {
            @Override
            public void Onclick(int v) {
                Permissionsdialog.dismiss();
                // 去设置界面
                Intent localIntent = new Intent();
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // API level 9 and later use the standard application details settings action with
                // a package URI; lower levels open the settings app's InstalledAppDetails screen
                // by class name, with the package name as an extra.
                if (Build.VERSION.SDK_INT >= 9) {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    localIntent.setAction(Intent.ACTION_VIEW);
                    localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
                startActivity(localIntent);
            }
        });

    }

    /**
     * Removes the image at the zero-based position and renumbers mFilesMap so its keys stay
     * contiguous. The count is decremented first because the loop bound uses the new count.
     * Example with three images and position 0: the count drops to 2, files1 takes files2, files2
     * takes files3, then files3 is removed.
     */
    @Override
    public void delete(int position) {
        mAddImageCount--;
        bitmapList.remove(position);
        listUrl.remove(position);
        for (int i = position + 1; i <= mAddImageCount; i++) {
            mFilesMap.put("files" + i, mFilesMap.get("files" + (i + 1)));
        }
        mFilesMap.remove("files" + (mAddImageCount + 1));
        mAdapter.notifyDataSetChanged();
    }
}
