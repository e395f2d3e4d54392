/*
 * Form for a doctor's quick-reply phrase that either edits an existing phrase or adds a new one,
 * depending on the intent's "type" extra ("编辑" or "新增"). The button sends the text and the
 * getToken value as JSON through VolleyUtil: a PUT to the phrase's id for an edit, or a POST for
 * an addition. On success a CustomDialog appears, and its confirm button either opens
 * QuickReplyEditActivity or closes this screen. isCheck lets only one request go at a time: it is
 * cleared when a request is sent and set again only when that request fails.
 */
package com.lorvetro.doctor.activitys;

import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.widget.dialog.CustomDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class AddQuickReplyActivity extends BaseActivity {

    @BindView(R.id.Et_addContent)
    EditText EtAddContent;
    @BindView(R.id.Btn_addQuickReply)
    Button BtnAddQuickReply;
    private boolean isCheck = true;
    String mType;//标识
    String mContext;
    /**
     * Kept as a field so the confirm listener can dismiss the same dialog it belongs to.
     */
    private CustomDialog dialog = null;
    String mId;
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_quick_reply;
    }

    @Override
    public void initWeight() {
        // The mode comes from the "type" extra; edit mode also preloads the phrase text and keeps
        // its id for the update URL.
        mType = getIntent().getStringExtra("type");
        switch (mType){
            case "编辑":
                BtnAddQuickReply.setText("确定");
                mContext= getIntent().getStringExtra("context");
                mId = getIntent().getStringExtra("id");
                EtAddContent.setText(mContext);
                break;
            case "新增":
                BtnAddQuickReply.setText("新增");
                break;
        }
    }

    @OnClick(R.id.Btn_addQuickReply)
    public void onViewClicked() {
        switch (mType){
            case "编辑":
                // After a successful request isCheck stays false, so later taps send nothing.
                if (isCheck) {
                    editReply(mId);
                    isCheck = false;
                }
               break;
            case "新增":
                if (isCheck) {
                    addReply();
                    isCheck = false;
                }
                break;
        }
    }

    /**
     * 编辑
     * @param id 快捷回复的id
     */
    private void editReply(String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("phrase", EtAddContent.getText().toString());
            json.put("token", getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyUtil.putBody("http://www.clinic-app.example:8686/hlwyy-new/api/doctor_phrase/" + id, json, true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // Any response other than an empty string counts as success.
                if (!"".equals(response)){
                    dialog = new CustomDialog(AddQuickReplyActivity.this);
                    dialog.show();
                    dialog.setTitle("提示");
                    dialog.setSub("快捷回复更新成功!");
                    dialog.setBtnLlGone();
                    // After an edit, confirm opens QuickReplyEditActivity rather than finishing,
                    // as the add path does.
                    dialog.setOnClickListenerBtn("确认", new CustomDialog.MyOnClickListener() {
                        @Override
                        public void Onclick(int btnNumber) {
                            dialog.dismiss();
                            launchActivity(QuickReplyEditActivity.class);
                        }
                    });
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                // Re-armed so the user can try the request again after a failure.
                isCheck = true;
                Toast.makeText(AddQuickReplyActivity.this, "快捷回复更新失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * 新增
     */
    public void addReply(){
        JSONObject json = new JSONObject();
        try {
            json.put("phrase", EtAddContent.getText().toString());
            json.put("token", getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyUtil.postBody("http://www.clinic-app.example:8686/hlwyy-new/api/doctor_phrase/", json, true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (!"".equals(response)){
                    dialog = new CustomDialog(AddQuickReplyActivity.this);
                    dialog.show();
                    dialog.setTitle("提示");
                    dialog.setSub("快捷回复添加成功!");
                    dialog.setBtnLlGone();
                    dialog.setOnClickListenerBtn("确认", new CustomDialog.MyOnClickListener() {
                        @Override
                        public void Onclick(int btnNumber) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                isCheck = true;
                String msg = "快捷回复添加失败";
                // The HTTP status code is appended when the server replied. A failure with no
                // networkResponse shows the plain message.
                if (error.networkResponse != null) {
                    int statusCode = error.networkResponse.statusCode;
                    msg += ": " + statusCode;
                }
                Toast.makeText(AddQuickReplyActivity.this, msg, Toast.LENGTH_SHORT).show();

            }
        });
    }
}
