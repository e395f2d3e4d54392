/*
 * Looks up patient records by an 11-character phone number and lists them so the user can open
 * one, or start a new entry, in AddPatientActivity. A click on the search view runs getData, which
 * shows the loading dialog and sends a GET to the patients endpoint. On reply it refills the
 * shared mDoctorBean list with Gson-parsed entries and hands that list to a fresh DoctorAdapter.
 * Item clicks and the add button both read mDoctorBean, so they act on the latest successful
 * search. initWeight must run before any search because it creates the list and the dialog.
 */
package com.lorvetro.doctor.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.XcxQueryPatientBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.TimeFormatUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchDoctorActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.etGroupSearch)
    EditText etGroupSearch;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.Lv_searchDoctor)
    ListView LvSearchDoctor;
    @BindView(R.id.Tv_noInfo)
    TextView TvNoInfo;
    @BindView(R.id.Tv_prompt)
    TextView TvPrompt;
    @BindView(R.id.Rl_addDoctor)
    RelativeLayout RlAddDoctor;
    /**
     * Results of the latest search, cleared at the start of each non-error reply; the adapter
     * renders this same list object, so row positions in the list view match indices here.
     */
    List<XcxQueryPatientBean.ContentBean> mDoctorBean;
    /**
     * Built once in initProgressDialog; shown when a request starts and dismissed in both
     * callbacks.
     */
    private Dialog logDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_doctor;
    }

    @Override
    public void initWeight() {
        mDoctorBean = new ArrayList<>();
        initProgressDialog();
        // Maps the tapped row to its entry by position and passes that entry's fields as extras;
        // gender becomes 男 for MAN or 女 for LADY, and any other value leaves the "sex" extra
        // unset.
        LvSearchDoctor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchDoctorActivity.this, AddPatientActivity.class);
                intent.putExtra("name", mDoctorBean.get(position).getName());
                switch (mDoctorBean.get(position).getGender()) {
                    case "MAN":
                        intent.putExtra("sex", "男");
                        break;
                    case "LADY":
                        intent.putExtra("sex", "女");
                        break;
                }
                intent.putExtra("card", mDoctorBean.get(position).getIdentityCard());
                intent.putExtra("phone", mDoctorBean.get(position).getPhone());
                intent.putExtra("patientId", mDoctorBean.get(position).getId());
                intent.putExtra("master", mDoctorBean.get(position).isMaster());

                startActivity(intent);
            }
        });
    }

    /**
     * Only text of exactly 11 characters is sent; for example, 10 digits just shows a toast asking
     * for a correct phone number and makes no request.
     */
    private void getData() {
        if (etGroupSearch.getText().length() != 11) {
            showToast("请输入正确的手机号");
        } else {
            logDialog.show();
            ApiParams params = new ApiParams();
            params.put("user-phone", etGroupSearch.getText().toString());
            // Asks for page 1 with the largest int as page size, so one request returns every
            // matching record.
            params.put("page-index", "1");
            params.put("page-size", String.valueOf(Integer.MAX_VALUE));
            VolleyUtil.get3(VolleyUtil.buildGetUrl("https://gateway.hospital.example/internethospital/api/patients/", params),
                    true, new VolleyUtil.HttpCallback() {

                        @Override
                        public void onResponse(String url, String response) {
                            if (logDialog != null)
                                logDialog.dismiss();
                            // A reply of zero or one character counts as no match: the list is
                            // cleared, initView shows the no-info text and a toast suggests adding
                            // the patient.
                            if (response.length() > 1) {
                                mDoctorBean.clear();
                                JSONArray jsonArray = null;
                                try {
                                    // Each element of the "content" array is re-serialized and
                                    // parsed by Gson into a ContentBean; on a JSONException the
                                    // list keeps what was added so far and the visibility changes
                                    // below are skipped.
                                    jsonArray = new JSONObject(response).getJSONArray("content");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        XcxQueryPatientBean.ContentBean doctorBean = DoctorApplication.getInstance().getGson().
                                                fromJson(jsonObject.toString(), XcxQueryPatientBean.ContentBean.class);
                                        mDoctorBean.add(i, doctorBean);
                                    }
                                    // A new adapter is set after each search instead of notifying
                                    // the old one.
                                    DoctorAdapter doctorAdapter = new DoctorAdapter(mDoctorBean);
                                    LvSearchDoctor.setAdapter(doctorAdapter);
                                    TvNoInfo.setVisibility(View.GONE);
                                    LvSearchDoctor.setVisibility(View.VISIBLE);
                                    TvPrompt.setVisibility(View.VISIBLE);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                mDoctorBean.clear();
                                initView();
                                showToast("没有查到患者信息，请添加!");
                            }

                            // Runs after either branch, so the add entry becomes visible after any
                            // successful reply, including one whose JSON failed to parse.
                            RlAddDoctor.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onErrorResponse(String url, VolleyError error) {
                            if (logDialog != null)
                                logDialog.dismiss();
                            // Takes the "message" field from the error body when there is one;
                            // with no network response, or a body without that field, message
                            // stays null and is still passed to showToast.
                            String message = null;
                            try {
                                if (error.networkResponse != null && error.networkResponse.data != null) {
                                    message = new JSONObject(
                                            new String(error.networkResponse.data))
                                            .getString("message");
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                            showToast(message);
                        }
                    });
        }
    }

    /**
     * Switches to the empty state: no-info text shown, list and prompt hidden.
     */
    private void initView() {
        TvNoInfo.setVisibility(View.VISIBLE);
        LvSearchDoctor.setVisibility(View.GONE);
        TvPrompt.setVisibility(View.GONE);
    }

    @OnClick({R.id.back, R.id.search, R.id.Rl_addDoctor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.search:
                getData();
                break;
            // With a previous result, the first entry's userId (under the key patientId), real
            // name and username go along as extras; with an empty list the add screen opens with
            // none.
            case R.id.Rl_addDoctor:
                Intent intent = new Intent(SearchDoctorActivity.this, AddPatientActivity.class);
                if (mDoctorBean.size() > 0) {
                    intent.putExtra("patientId", mDoctorBean.get(0).getUserId());
                    intent.putExtra("userRealName", mDoctorBean.get(0).getUserRealName());
                    intent.putExtra("username", mDoctorBean.get(0).getUsername());
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * Keeps the list it was given rather than a copy, so it reflects later changes to mDoctorBean.
     */
    private class DoctorAdapter extends BaseAdapter {
        List<XcxQueryPatientBean.ContentBean> doctorBean;

        public DoctorAdapter(List<XcxQueryPatientBean.ContentBean> doctorBean) {
            this.doctorBean = doctorBean;
        }

        @Override
        public int getCount() {
            return doctorBean.size();
        }

        @Override
        public Object getItem(int position) {
            return doctorBean.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled rows reuse the ViewHolder stored as the view's tag, avoiding repeated
            // findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(SearchDoctorActivity.this).inflate(R.layout.item_search_doctor, null);
                viewHolder = new ViewHolder();
                viewHolder.ItemNameTv = convertView.findViewById(R.id.Item_name_tv);
                viewHolder.ItemSexTv = convertView.findViewById(R.id.Item_sex_tv);
                viewHolder.ItemPhoneTv = convertView.findViewById(R.id.Item_phone_tv);
                viewHolder.ItemCardTv = convertView.findViewById(R.id.Item_card_tv);
                viewHolder.Item_ChuFang_tv = convertView.findViewById(R.id.Item_ChuFang_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.ItemNameTv.setText(doctorBean.get(position).getName());//姓名
            String doctorBeanIdentityCard = doctorBean.get(position).getIdentityCard();
            String doctorBeanGender = doctorBean.get(position).getGender();//性别
            String dStart = "********";
            //截取身份证号
            if (!TextUtils.isEmpty(doctorBeanIdentityCard) && doctorBeanIdentityCard.length() == 18) {
                String todayYearTime = TimeFormatUtil.getTodayYearTime();
                String subYearTime = doctorBeanIdentityCard.substring(6, 10);
                int result = Integer.valueOf(todayYearTime) - Integer.valueOf(subYearTime);
                String substring = doctorBeanIdentityCard.substring(0, 7);
                String substring2 = doctorBeanIdentityCard.substring(14, 18);
                String idCard = substring + dStart + substring2;
                viewHolder.ItemCardTv.setText(idCard);//身份证号
                // Sex and age text is written only for MAN or LADY.
                switch (doctorBeanGender) {
                    case "MAN":
                        viewHolder.ItemSexTv.setText("男/" + String.valueOf(result) + "岁");
                        break;
                    case "LADY":
                        viewHolder.ItemSexTv.setText("女/" + String.valueOf(result) + "岁");
                        break;
                }
            } else {
                // Empty cards and cards of any other length show no card text.
                viewHolder.ItemCardTv.setText("");
            }

            viewHolder.ItemPhoneTv.setText(doctorBean.get(position).getPhone());//手机号
            return convertView;
        }

        private class ViewHolder {
            TextView ItemNameTv, ItemSexTv, ItemPhoneTv, ItemCardTv, Item_ChuFang_tv;
        }
    }

    /**
     * The back key can dismiss the dialog, but a touch outside it cannot.
     */
    private void initProgressDialog() {
        logDialog = new Dialog(this, R.style.dialog);
        logDialog.setContentView(R.layout.dialog_loading_layout);
        logDialog.setCancelable(true);
        logDialog.setCanceledOnTouchOutside(false);
    }


}
