/*
 * Composes a post from a title, a body, up to nine attached pictures and a chosen circle, then
 * publishes it. On start it restores a draft kept in SPHelper and requests recommended circles
 * from the server; tapping a row, or returning from RecommendCircleActivity under request code 8,
 * sets mCircleId. Pictures arrive through mImageGetter after a camera-or-album choice that is
 * gated by runtime permissions, and each one is appended to bitmapList, listUrl and mFilesMap,
 * which delete keeps aligned. Publishing validates the input, uploads mFilesMap if it holds
 * anything, then posts the text with the returned photo ids. A confirmed publish clears the draft
 * and opens GroupDetailActivity, while leaving unpublished saves the draft in onDestroy.
 */
package com.lorvetro.doctor.activitys;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.zalritra.appframework.core.lib.json.JsonParser;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.SubAdapter;
import com.lorvetro.doctor.adapter.VisiableImageAdapter;
import com.lorvetro.doctor.bean.CircleDataResult;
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
import com.lorvetro.doctor.widget.view.ListviewForScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddLetterTwoActivity extends BaseActivity implements VisiableImageAdapter.CallBackDeleteImgListener,
        OnItemClickListener,
        OnDismissListener {

    /**
     * Tag used by the Log.d calls in this activity.
     */
    protected static final String TAG = "PublishLetterActivity";
    /**
     * Maximum body length in characters, checked by publishLetter; the title has its own limit of
     * 200 written inline there.
     */
    private static final int zishu = 5000;
    @BindView(R.id.leftImage)
    ImageView mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.GridView)
    GridViewForScrollView mGridView;
    @BindView(R.id.bt_add_image)
    Button mBt_add_image;
    @BindView(R.id.Expand_TV)
    TextView mBt_commit;
    @BindView(R.id.et_content)
    EditText mEt_content;
    @BindView(R.id.et_title)
    EditText mEt_title;
    @BindView(R.id.tv_circle_name)
    TextView mCircleName;
    @BindView(R.id.sub_list_view)
    ListviewForScrollView mListView;
    /**
     * Read once in initWeight and sent as the token of the create request; getSubData fetches its
     * own token through Utils.getToken.
     */
    private String mToken;
    /**
     * Compressed upload files keyed "files" plus a 1-based position. It is created in addImage, so
     * it stays null until the add button is first pressed, and publishLetter treats null and empty
     * alike as no pictures.
     */
    private HashMap<String, File> mFilesMap;
    /**
     * Count of attached pictures, equal to the highest key suffix in mFilesMap; onGetImageSuccess
     * increments it, delete decrements it, and addImage compares it with photoLimit.
     */
    private int mAddImageCount;
    private VisiableImageAdapter mAdapter;
    private InputMethodManager imm;
    /**
     * An empty string means no circle is chosen, and publishLetter refuses to publish while it
     * stays that way.
     */
    private String mCircleId = "";
    private int photoLimit = 9;
    private String cacheFilePath = Constant.APP_CHACH_IMG;
    private CustomDialog Permissionsdialog = null;
    /**
     * Becomes true only when the server accepts the post; onDestroy reads it to decide whether to
     * save the fields as a draft.
     */
    private boolean ispublish = false;
    /**
     * Kept parallel to listUrl, so index i in both refers to the same picture; delete removes by
     * that shared index.
     */
    private List<Bitmap> bitmapList = new ArrayList<Bitmap>();
    /**
     * Handles the create-post response: an ok result clears the draft and moves to the group page,
     * status 400 shows the server message, and any other failing status shows nothing here.
     */
    private VolleyUtil.HttpCallback mPublishLetterCallback = new AbshttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            DialogUtil.dismiss();
            ResultInfoTwo info = new JsonParser(response).parse(ResultInfoTwo.class);
            if (info.isResponseOk()) {
                // Set before finish so that onDestroy, which runs afterwards, does not write back
                // the draft that is being removed below.
                ispublish = true;
                // Broadcasts a refresh action so that any registered receiver can reload the
                // circle content.
                sendBroadcast(new Intent("com.wishcloud.health.CircleDetailFragment_refresh"));
                SPHelper.removeString("add_letter_title");
                SPHelper.removeString("add_letter_content");

                // The circle id goes to GroupDetailActivity under Constant.KEY_TEXT so it opens
                // the circle that was just posted to.
                Bundle bundle = new Bundle();
                bundle.putString(Constant.KEY_TEXT, mCircleId);
                launchActivity(GroupDetailActivity.class, bundle);
                finish();
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                // Runs after finish has been requested; an exception from recycling is caught and
                // printed, so it cannot interrupt the navigation already started.
                try {
                    for (Bitmap bt : bitmapList) {
                        bt.recycle();
                    }
                    bitmapList.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (400 == info.getStatus()) {
                // Prefixes the server message with a publish-failure notice.
                Toaster.show(AddLetterTwoActivity.this, "发帖失败，" + info.getMessage());
            }


        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            // The progress dialog opened in publishLetter is dismissed before the base error
            // handling runs.
            DialogUtil.dismiss();
            super.onErrorResponse(url, error);
        }
    };
    private ArrayList<String> listUrl = new ArrayList<String>();
    /**
     * Turns camera and album results, delivered through onActivityResult, into onGetImageSuccess
     * calls.
     */
    private final AbsImageGetter mImageGetter = new AbsImageGetter(this) {
        @Override
        protected void onGetImageSuccess(Bitmap photo, String path) {
            if (photo != null && path != null) {
                bitmapList.add(photo);
                listUrl.add("file://" + path);
                mAddImageCount++;
                // The compressed copy written under cacheFilePath is what gets uploaded. Its key
                // uses the incremented count, so with two pictures attached the third is stored as
                // "files3".
                File file = Utils.compressPicture(cacheFilePath, photo, path);
                mFilesMap.put("files" + mAddImageCount, file);
                // The adapter is built on the first picture with a reference to listUrl; later
                // pictures only need a refresh.
                if (mAdapter == null) {
                    mAdapter = new VisiableImageAdapter(AddLetterTwoActivity.this, listUrl);
                    mAdapter.setCallBackDeleteImgListener(AddLetterTwoActivity.this);
                    mGridView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // The add button is hidden once nine bitmaps are held; addImage separately refuses
                // when the count reaches photoLimit.
                if (bitmapList.size() == 9) {
                    mBt_add_image.setVisibility(View.GONE);
                }
                photo.recycle();//回收压缩图片
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_letter_two;
    }

    @Override
    public void initWeight() {
        // The keyboard is shown for the body field at once; imm is kept for closeKeyboard.
        mToken = getToken();
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        imm.showSoftInput(mEt_content, InputMethodManager.SHOW_FORCED);
        setBackLinstener(mBack);
        mBt_commit.setVisibility(View.VISIBLE);
        mBt_commit.setText(getText(R.string.publish_letter2));
        mTitle.setText(getText(R.string.publish_letter_title));
        // A draft is restored only when both title and body were saved. onDestroy saves each field
        // on its own, so a draft with just one of them is not restored.
        String title = SPHelper.getString("add_letter_title");
        String content = SPHelper.getString("add_letter_content");
        // The circle request is asynchronous, so the list fills in after this method returns.
        getSubData();
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            mEt_title.setText(title);
            mEt_title.setSelection(title.length());

            mEt_content.setText(content);
            mEt_content.setSelection(content.length());
        }
    }


    /**
     * Requests up to 100 recommended circles and fills mListView. When no token is available
     * nothing is sent and the list stays empty.
     */
    public void getSubData() {
        ApiParams params = new ApiParams();
        String token = Utils.getToken();
        if (token != null) {
            String Url = "https://www.hospital.example:8686/sns_doctor/api/sns/";
            params.with("token", token);
            params.with("recommend", "1");//是否是推荐总论
            params.with("pageSize", 100);
            VolleyUtil.getForParams(Url, params, false, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    CircleDataResult info = new JsonParser(response).parse(CircleDataResult.class);
                    // Both an ok status and a non-null circle list are needed; otherwise the
                    // server message is shown.
                    if (info.isResponseOk() && info.getReallyCircleData() != null) {

                        setSubAdapter(info.getReallyCircleData());


                    } else {
                        showToastSHORT(info.getMessage());
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    // Any transport error shows a generic network message and leaves the list
                    // unchanged.
                    showToastSHORT("网络异常");
                }
            });
        }
    }

    /**
     * Tapping a row shows that circle's name and replaces mCircleId, overriding a choice made here
     * or in RecommendCircleActivity.
     */
    private void setSubAdapter(List<CircleDataResult.CircleRealData> list) {
        SubAdapter adapter = new SubAdapter(this, list);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                CircleDataResult.CircleRealData data = (CircleDataResult.CircleRealData) adapter.getItem(position);
                mCircleName.setText(data.getCircleName());
                mCircleId = data.getCircleId();

            }
        });
    }

    /**
     * When nothing was published, each non-empty field is saved. An empty field is not written, so
     * an older saved value for it remains.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!ispublish) {
            String title = mEt_title.getText().toString();
            if (title.length() > 0) {
                SPHelper.putString("add_letter_title", title);
            }
            String content = mEt_content.getText().toString();
            if (content.length() > 0) {
                SPHelper.putString("add_letter_content", content);
            }
        }
        // Bitmaps still held are recycled as the screen goes away.
        for (Bitmap bt : bitmapList) {
            bt.recycle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 8 matches the start of RecommendCircleActivity in onClick. Code 8 without
        // data, for example after backing out, falls through to mImageGetter like any other
        // result.
        if (requestCode == 8 && data != null) {
            mCircleName.setText(data.getStringExtra(Constant.KEY_CIRCLE_NAME));
            // The id extra is read with a literal key, while the name uses
            // Constant.KEY_CIRCLE_NAME.
            mCircleId = data.getStringExtra("key_circle_id");
        } else {
            mImageGetter.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Routes the three bound views: the circle browser, the add-picture chooser and publishing.
     */
    @OnClick({R.id.bt_add_image, R.id.Expand_TV, R.id.look_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.look_more:
                Intent intent = new Intent(this, RecommendCircleActivity.class);
                startActivityForResult(intent, 8);
                break;
            case R.id.bt_add_image:
                addImage(view);
                break;
            case R.id.Expand_TV:
                publishLetter(view);
                break;
            default:
                break;
        }
    }

    /**
     * Refuses when photoLimit pictures are attached, creates mFilesMap on first use, hides the
     * keyboard and shows a two-option chooser. onItemClick handles position 0 as the camera and
     * position 1 as the gallery, matching the option order here.
     */
    public void addImage(View v) {
        if (mAddImageCount >= photoLimit) {
            showToastSHORT(R.string.prompt_only_support_9_image);
            return;
        }
        if (mFilesMap == null) {
            mFilesMap = new HashMap<>();
        }
        closeKeyboard();

        DialogUtil.alertShow6(this, "图片选择", new String[]{"打开照相机", "手机图库"}
        );
    }

    /**
     * Checks in order: both fields present, title at most 200 characters, body at most zishu,
     * circle chosen. For example, a 201-character title stops at the second check even if no
     * circle is chosen.
     */
    public void publishLetter(View v) {
        String title = mEt_title.getText().toString();
        String content = mEt_content.getText().toString();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            showToastSHORT(R.string.prompt_title_or_content_not_null);
            return;
        }
        if (title.length() > 200) {
            showToastSHORT(R.string.publish_letter_titlemax_word);
            return;
        }
        if (content.length() > zishu) {
            showToastSHORT(R.string.publish_letter_maxletter_word);
            return;
        }
        if ("".equals(mCircleId)) {
            showToastSHORT("请选择要发布的圈子");
            return;
        }
        if (mFilesMap != null && mFilesMap.size() > 0) {
            // The progress dialog is dismissed in both upload callbacks.
            DialogUtil.showProgressDialog(this, "", "正在请求网络，请稍候!", this);
            // A copy of mFilesMap is uploaded, so deleting a picture during the upload does not
            // alter the map being sent.
            VolleyUtil.uploadFile(new HashMap<>(mFilesMap), new AbshttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    DialogUtil.dismiss();
                    if (!TextUtils.isEmpty(response)) {
                        Log.d(TAG, "onResponse: " + response);
                        UploadFileResultInfoTwo info = new JsonParser(response).parse(UploadFileResultInfoTwo.class);
                        List<UploadFileResultInfoTwo.UploadResponseData> list = info.getUploadResponseData();
                        // A non-empty list of upload results is needed to continue; an empty
                        // response and an empty list each show their own failure message.
                        if (list != null && list.size() > 0) {
                            doPublishLetter(title, content, list);
                        } else {
                            Toaster.show(AddLetterTwoActivity.this, "发表帖子失败，原因：上传图片，" + info.getMessage());
                        }
                    } else {
                        Toaster.show(AddLetterTwoActivity.this, "发表帖子失败，原因：上传图片失败");
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    DialogUtil.dismiss();
                    super.onErrorResponse(url, error);
                }
            });
        } else {
            // With no pictures the post is created straight away, without an upload.
            doPublishLetter(title, content, null);
        }
    }


    /**
     * 执行发布
     */
    private void doPublishLetter(String title, String content, List<UploadFileResultInfoTwo.UploadResponseData> list) {
        // Builds the create request. Each photo id is added in the order returned, so two uploads
        // give postImages[0].photoId and postImages[1].photoId. The reply goes to
        // mPublishLetterCallback.
        ApiParams params = new ApiParams().with("content", content)
                .with("snsId", mCircleId)
                .with("token", mToken)
                .with("postSubject", title);
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                UploadFileResultInfoTwo.UploadResponseData data = list.get(i);
                params.with("postImages[" + i + "].photoId", data.getPhotoId());
            }
        }
        VolleyUtil.post("https://www.hospital.example:8686/sns_doctor/api/post/create", params, true, mPublishLetterCallback);
    }

    /**
     * 申请权限弹窗
     */
    private void PermissionsDialog(String msg) {
        // Shows a custom dialog with the given message; the left button only closes it, and the
        // right button opens this app's settings page the same way getAppDetailSettingIntent does.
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
                Intent localIntent = new Intent();
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // SDK 9 and above use the application-details settings action with a package URI;
                // older versions target the settings component directly. Between them the two
                // branches cover every version.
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
     * Nothing happens when the chooser closes.
     */
    @Override
    public void onDismiss(Object o) {

    }

    /**
     * dialog 的按钮点击事件
     */
    @Override
    public void onItemClick(Object o, int position) {
        // Position 0 opens the camera and position 1 the album. If the permission is missing, it
        // is requested with code 1001 or 1000, and onRequestPermissionsResult picks up from there.
        switch (position) {
            case 0:
                //点击打开照相机
                int hasCameraPermission = ContextCompat.checkSelfPermission(getApplication(),
                        Manifest.permission.CAMERA);

                if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
                    mImageGetter.takePicture();
                } else {
                    //没有权限时调起动态权限申请的弹窗
                    ActivityCompat.requestPermissions(this, new
                            String[]{Manifest.permission.CAMERA}, 1001);
                }
                break;
            case 1:
                int hasWriteContactsPermission = ContextCompat.checkSelfPermission(getApplication(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
                    // Passes the number of pictures already attached and the limit to the album
                    // picker.
                    mImageGetter.openAlbum(mAddImageCount, photoLimit);
                } else {
                    //没有权限时调起动态权限申请的弹窗
                    ActivityCompat.requestPermissions(this, new
                            String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 权限申请回调
     * 动态权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first permission and result are read, since each request asks for one. After a
        // grant the album opens with 0 and 1 instead of the current count and limit. After a
        // denial where the system reports no rationale should be shown, as after a don't-ask-again
        // choice, a dialog offers the settings page; otherwise the activity finishes, and
        // onDestroy saves the draft.
        Log.d(TAG, "权限请求回调");
        if (requestCode == 1000) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mImageGetter.openAlbum(0, 1);
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this)
                            .setMessage("该相册需要赋予访问存储的权限，不开启将无法正常工作！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    //跳转系统权限管理页
                                    getAppDetailSettingIntent();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    alertDialog.show();
                } else {
                    finish();
                }
            }
        }
        // Same flow for the camera: a grant takes the picture, and a denial offers settings or
        // finishes the activity under the same rationale test.
        if (requestCode == 1001) {
            if (permissions[0].equals(Manifest.permission.CAMERA)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mImageGetter.takePicture();
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this)
                            .setMessage("该相机需要赋予访问存储的权限，不开启将无法正常工作！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    //跳转系统权限管理页
                                    getAppDetailSettingIntent();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    alertDialog.show();
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * 跳转到本应用的系统详情设置页
     */
    private void getAppDetailSettingIntent() {
        // Opens this app's details page in system settings so the user can grant the permission by
        // hand; it uses the same version split as the dialog in PermissionsDialog.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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

    private void closeKeyboard() {
        // Relies on imm, which is set in initWeight.
        imm.hideSoftInputFromWindow(mEt_content.getWindowToken(), 0);
    }

    @Override
    public void delete(int position) {
        // Keeps the keys in mFilesMap contiguous with the list positions. With three pictures,
        // deleting position 0 leaves a count of 2, drops "files1", then the loop runs i from 2 to
        // 3, moving "files2" to "files1" and "files3" to "files2".
        mAddImageCount--;
        bitmapList.remove(position);
        listUrl.remove(position);
        mFilesMap.remove("files" + (position + 1));
        for (int i = position + 2; i <= mAddImageCount + 1; i++) {
            mFilesMap.put("files" + (i - 1), mFilesMap.remove("files" + i));
        }
        mAdapter.notifyDataSetChanged();
    }
}
