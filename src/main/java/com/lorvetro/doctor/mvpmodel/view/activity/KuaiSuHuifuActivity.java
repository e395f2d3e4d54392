/*
 * Lets a doctor write a text reply to a patient's consultation and post it, with a login token, to
 * a server endpoint built from the consultation id taken from the launching intent. The draft
 * reply is restored from SPHelper under WXANSWER in initWeight and written back on every onPause,
 * so it survives leaving the screen. Photos come from the camera or the album through
 * mImageGetter. Each accepted image is appended to bitmapList, listUrl and compressPicPaths, and a
 * compressed file is stored in mFilesMap. The submit click drives commit, whose callbacks either
 * finish with result code 3 or show an error toast.
 */
package com.lorvetro.doctor.mvpmodel.view.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.bigkoo.alertview.OnItemClickListener;
import com.quabevik.xml.Array;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.VisiableImageAdapter;
import com.lorvetro.doctor.bean.GraphicInquiryQuestion;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.mvpmodel.contract.KuaiSuHuifuContract;
import com.lorvetro.doctor.mvpmodel.presenter.KuaiSuHuifuPresenter;
import com.lorvetro.doctor.patientcircle.CommonUtil;
import com.lorvetro.doctor.utils.DialogUtil;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.Toaster;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.utils.ViewBindHelper;
import com.lorvetro.doctor.widget.dialog.CustomDialog;
import com.lorvetro.doctor.widget.myimagegetter.AbsImageGetter;
import com.lorvetro.doctor.widget.view.GridViewForScrollView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KuaiSuHuifuActivity extends BaseActivity implements KuaiSuHuifuContract.View, OnItemClickListener, VisiableImageAdapter.CallBackDeleteImgListener {


    @ViewBindHelper.ViewID(R.id.GridView)
    private GridViewForScrollView mGridView;
    /**
     * Created on the first accepted image, so it is null until then; delete is reached through the
     * listener registered on this adapter, so by then it exists.
     */
    private VisiableImageAdapter mAdapter;
    /**
     * Its size, not mAddImageCount, is what the camera click compares with photoLimit.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();
    private ArrayList<String> listUrl = new ArrayList<>();
    /**
     * Goes up by one per accepted image and down by one per delete; it is also the suffix of the
     * mFilesMap key and is passed to openAlbum together with photoLimit.
     */
    private int mAddImageCount;
    private String cacheFilePath = Constant.APP_CHACH_IMG;
    /**
     * Keys are "files" plus the running count, so the first two images are stored under files1 and
     * files2.
     */
    private HashMap<String, File> mFilesMap = new HashMap<>();
    private int photoLimit = 5;
    @ViewBindHelper.ViewID(R.id.tv_patient_name)
    private TextView tv_patient_name;
    @ViewBindHelper.ViewID(R.id.tv_sex_age)
    private TextView tv_sex_age;
    @ViewBindHelper.ViewID(R.id.baseTitleTv)
    private TextView baseTitleTv;
    @ViewBindHelper.ViewID(R.id.et_answer)
    private EditText et_answer;
    @ViewBindHelper.ViewID(R.id.tv_words_num)
    private TextView tv_words_num;
    private String mId;
    private String mName;
    private String mAge;
    private String mSex;
    private KuaiSuHuifuContract.Presenter presenter;
    private CustomDialog Permissionsdialog = null;

    /**
     * Paths of the compressed files, which decodeBitmap reads back to build Base64 strings.
     */
    private ArrayList<String> compressPicPaths = new ArrayList<>();
    private String TAG = "KuaiSuHuifuActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_kuai_su_huifu;
    }

    @Override
    public void initWeight() {
        // The presenter is created before the intent extras are read.
        setPresenter();
        Intent intent = getIntent();
        mId = intent.getStringExtra("mId");
        mName = intent.getStringExtra(Constant.KEY_PATIENT_NAME);
        mAge = intent.getStringExtra("PATIENT_AGE");
        mSex = intent.getStringExtra("PATIENT_SEX");
        // Any value other than the exact string male, including a missing extra, is shown as
        // female (女).
        if ("male".equals(mSex)) {
            mSex = "男";
        } else {
            mSex = "女";
        }
        // For example, age "35" and sex "male" display as "35岁  男".
        tv_sex_age.setText(mAge + "岁  " + mSex);
        tv_patient_name.setText(mName);
        baseTitleTv.setText("图文咨询");

        et_answer.setText(SPHelper.getString("WXANSWER"));
        // The counter is seeded from the restored draft, so a saved 120-character draft opens
        // showing 120/500.
        tv_words_num.setText(et_answer.length() + "/500");
        et_answer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // At exactly 500 both branches run, so the toast shows and the counter reads
                // 500/500; above 500 only the toast runs and the counter keeps its last value.
                if (length >= 500) {
                    Toaster.show(KuaiSuHuifuActivity.this, "已达文本限制最大长度");
                }
                if (length <= 500) {
                    tv_words_num.setText(length + "/500");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.baseLeftImage, R.id.iv_camera, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_camera:
                // The toast text states the same limit of 5 that photoLimit holds.
                if (bitmapList.size() >= photoLimit) {
                    Toaster.show(this, "已上传5张图片");
                } else {
                    // The options are listed in the order onItemClick expects: position 0 is the
                    // camera and position 1 is the album.
                    DialogUtil.alertShow6(KuaiSuHuifuActivity.this, "图片选择", new String[]{"打开照相机", "手机图库"});
                }

                break;
            case R.id.btn_submit:
                commit();//提交的后台接口
                break;

            case R.id.baseLeftImage:
                finish();
                break;
        }
    }

    @Override
    public void setPresenter() {
        presenter = new KuaiSuHuifuPresenter(this);
    }


    /**
     * Bound to this activity; onGetImageSuccess runs once per image that comes back from the
     * camera or the album.
     */
    private final AbsImageGetter mImageGetter = new AbsImageGetter(this) {

        @Override
        protected void onGetImageSuccess(Bitmap photo, String path) {
            // A null photo or a null path is ignored, and no list or counter changes.
            if (photo != null && path != null) {
                bitmapList.add(photo);//bitmap列表
                listUrl.add("file://" + path);
                mAddImageCount++;

                //压缩图片进行上传 mFilesMap（"files"+1,new file）
                //压缩图片保存的地路径
                File mFile = Utils.compressPicture(cacheFilePath, photo, path);
                compressPicPaths.add(mFile.getPath());
                // Uses the count as just incremented, so the key matches the image's 1-based
                // position at the time it was added.
                mFilesMap.put("files" + mAddImageCount, mFile);

                //刷新界面
                if (mAdapter == null) {
                    mAdapter = new VisiableImageAdapter(KuaiSuHuifuActivity.this, listUrl);
                    mAdapter.setCallBackDeleteImgListener(KuaiSuHuifuActivity.this);
                    mGridView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // The bitmap is recycled after compression; the grid is built from listUrl, not
                // from these bitmaps.
                photo.recycle();
            }
        }
    };

    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case 0:
                mImageGetter.takePicture();
                break;
            case 1:
                // Only the album path asks for READ_EXTERNAL_STORAGE; the camera branch calls
                // takePicture directly.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        // Passes the current count and the limit, so the album request knows how
                        // many images are already held.
                        mImageGetter.openAlbum(mAddImageCount, photoLimit);
                    }

                    @Override
                    public void onDenied(String permission) {
                        // On denial the user is offered a shortcut to this app's settings page.
                        PermissionsDialog("相册相关权限被拒绝，无法正常使用此功能，请到权限管理界面开启此权限");
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void delete(int position) {
        // The list entries are removed by the same position, so bitmapList and listUrl shrink
        // together and stay aligned.
        mAddImageCount--;
        bitmapList.remove(position);
        listUrl.remove(position);
        mFilesMap.remove("files" + position);
        mAdapter.notifyDataSetChanged();
    }

    //提示dialog
    private void PermissionsDialog(String msg) {
        // Each call builds a new CustomDialog and replaces the field; the left button only
        // dismisses, and the right button opens this app's system settings.
        Permissionsdialog = new CustomDialog(this);
        Permissionsdialog.show();
        Permissionsdialog.setTitle("温馨提示");
        Permissionsdialog.setSub(msg);
        Permissionsdialog.setOnLeftClickListener("取消", new CustomDialog.MyOnClickListener() {
            @Override
            public void Onclick(int msg) {
                Permissionsdialog.dismiss();
            }
        });
        Permissionsdialog.setOnRightClickListener("确认", new CustomDialog.MyOnClickListener() {
            @Override
            public void Onclick(int msg) {
                Permissionsdialog.dismiss();
                Intent localIntent = new Intent();
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // API 9 and newer open APPLICATION_DETAILS_SETTINGS with a package URI; older
                // versions open the InstalledAppDetails class with the package name passed as an
                // extra.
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

    //拍照、相册的返回结果交给图片获取器处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded, whatever its request code, so the image getter matches its
        // own camera and album requests.
        mImageGetter.onActivityResult(requestCode, resultCode, data);
    }
//======================================================================base64方法================================================

    public String imgToBase64(String imagePath) {
        // Decodes the file, re-encodes it as JPEG at quality 100 and returns Base64 text. For a
        // null or empty path, or a file that cannot be decoded, bitmap stays null, the call on it
        // throws inside the try, and the method returns null.
        Bitmap bitmap = null;
        if (imagePath != null && imagePath.length() > 0) {
            bitmap = readBitmap(imagePath);
        }
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            bitmap.recycle();
            out.flush();
            out.close();
            // 读取byte数组
            byte[] imgBytes = out.toByteArray();
            // Base64.DEFAULT breaks the output into lines.
            return Base64.encodeToString(imgBytes, Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private Bitmap readBitmap(String imgPath) {
        try {
            // BitmapFactory.decodeFile returns null for a file it cannot decode, and the catch
            // also maps any thrown exception to null.
            return BitmapFactory.decodeFile(imgPath);
        } catch (Exception e) {
            return null;
        }
    }

    //回复图片bitmap转为base64
    private void decodeBitmap() {
        // Shows a non-cancelable spinner, encodes every compressed path into pic on the calling
        // thread, and then dismisses the spinner; each path is encoded once for the log line and
        // once for the list.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("11");
        progressDialog.setMessage("图片转码中,请稍后...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.dismiss();
            }
        });
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        Array<String> pic = new Array<>();
        for (int i = 0; i < compressPicPaths.size(); i++) {
            Log.e("xhx", "onClick: " + imgToBase64(compressPicPaths.get(i)));
            pic.add(imgToBase64(compressPicPaths.get(i)));

        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
//点击提交

    private void commit() {
        // The reply text is sent exactly as typed, together with the token from CommonUtil.
        String answer = et_answer.getText().toString();
        String token = CommonUtil.getToken();

        JSONObject params = new JSONObject();
        try {
            params.put("answer", answer);
            params.put("token", token);
            // mId forms the consultation path segment, and the JSON body carries answer and token.
            VolleyUtil.postBody("http://www.clinic.example:8686/hlwyy-new/api/graphic_inquiry/" + mId + "/action/answer", params, true, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String result, String tip) {
                    // The response is parsed from tip, not from result. Only status ANSWERED
                    // counts as success; any other status leaves the screen unchanged.
                    GraphicInquiryQuestion p = DoctorApplication.getInstance().getGson().fromJson(tip, GraphicInquiryQuestion.class);
                    if (p != null && "ANSWERED".equals(p.status)) {
                        // Clearing the field before finish means the onPause that follows saves an
                        // empty draft, so the sent reply is not restored next time.
                        et_answer.setText("");
                        Toaster.show(KuaiSuHuifuActivity.this, "回复成功！");
                        Intent intent = new Intent();
                        intent.putExtra("huida", "200");
                        // The caller receives result code 3 with the extra huida set to "200".
                        setResult(3, intent);
                        KuaiSuHuifuActivity.this.finish();
                    }
                }

                @Override
                public void onErrorResponse(String msg, VolleyError result) {
                    // 无网络或超时时没有networkResponse
                    if (result == null || result.networkResponse == null) {
                        // With no network response there is no status code to inspect, so only the
                        // generic failure message can be shown.
                        KuaiSuHuifuActivity.this.showToast("回答失败");
                        return;
                    }
                    int code = result.networkResponse.statusCode;
                    // HTTP 400 maps to the message that the order is not in the paid state; every
                    // other status gets the generic failure message.
                    if (400 == code) {
                        KuaiSuHuifuActivity.this.showToast("当前订单非支付成功状态");
                    } else {
                        KuaiSuHuifuActivity.this.showToast("回答失败");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including the one caused by finish, so the stored draft always
        // matches the field's last content.
        SPHelper.putString("WXANSWER", et_answer.getText().toString());
    }
}
