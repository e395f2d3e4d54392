/*
 * Loads the doctor's saved phrases on every resume and lists their text in a ListView. A tap posts
 * the tapped phrase, wrapped in a RepiyBean, on the io.rong EventBus and then closes the screen.
 * mReplyBeans and the adapter are filled from the same response loop, so a list position indexes
 * both.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.RepiyBean;
import com.lorvetro.doctor.bean.RepyyBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.widget.view.BaseTitle;

import java.util.ArrayList;
import java.util.List;

import io.rong.eventbus.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：快捷回复选择（融云聊天插件打开）。点选一条回复后以 RepiyBean 发到 EventBus，
 * 由 RongYunIMActivity 发送给患者；右上角进入快捷回复编辑。
 */
public class QuickReplyActivity extends BaseActivity {
    @BindView(R.id.baseTitle)
    BaseTitle baseTitle;
    @BindView(R.id.Lv_quickReply)
    ListView LvQuickReply;
    /**
     * Holds the parsed phrases in adapter order; it stays empty until the first response, and
     * until then the list has no adapter and so no rows to tap.
     */
    private List<RepyyBean> mReplyBeans = new ArrayList<RepyyBean>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_quick_reply;
    }

    @Override
    public void initWeight() {
        LvQuickReply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position comes from the adapter built over the same phrases, so it always
                // lies inside mReplyBeans.
                EventBus.getDefault().post(new RepiyBean(mReplyBeans.get(position).getPhrase()));
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than once means phrases changed in QuickReplyEditActivity appear
        // when the user comes back.
        getData();
    }

    /**
     * 获取医生的快捷回复列表
     */
    private void getData() {
        ApiParams params = new ApiParams();
        params.with("token", getToken());
        // Requests page 1 with a page size of 100; no later page is fetched.
        params.with("page_index", "1");
        params.with("page_size", "100");
        VolleyUtil.getBody(VolleyUtil.buildGetUrl("http://api.clinic.example:8686/clinic-new/api/doctor_phrase/", params), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // An empty body leaves the current list as it is.
                if (!"".equals(response)) {
                    try {
                        List<RepyyBean> beans = new ArrayList<RepyyBean>();
                        List<String> phrases = new ArrayList<String>();
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = (JSONObject) jsonArray.get(i);
                            String id = object.getString("id");
                            String doctorId = object.getString("doctorId");
                            String phrase = object.getString("phrase");
                            beans.add(new RepyyBean(id, doctorId, phrase));
                            phrases.add(phrase);
                        }
                        // The list is replaced only after the whole array has parsed, so a
                        // JSONException part way through leaves the previous beans and adapter
                        // together.
                        mReplyBeans = beans;
                        LvQuickReply.setAdapter(new ArrayAdapter<String>(QuickReplyActivity.this, R.layout.item_text, phrases));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                error.toString();
            }
        });
    }

    @OnClick(R.id.baseRightTv)
    public void onViewClicked(View view) {
        launchActivity(QuickReplyEditActivity.class);
    }
}
