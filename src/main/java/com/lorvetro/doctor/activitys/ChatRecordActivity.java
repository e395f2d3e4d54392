/*
 * Shows a paged chat history for one consultation in a RecyclerView and picks one of two back ends
 * from the intent's "type" extra. initWeight reads the serialized InquiryRecoder, sets the adapter
 * with a mode flag and loads page 1. The endless scroll listener then raises page_index and
 * reloads through the same back end. Both loaders append rows to the shared chartBeans list, which
 * the adapter holds, and stop paging once a page returns fewer than 20 rows. Stopping the activity
 * stops the shared audio player.
 */
package com.lorvetro.doctor.activitys;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.ChatRecodrdRecycleViewAdapter;
import com.lorvetro.doctor.bean.ChatBean;
import com.lorvetro.doctor.bean.ChatRecordBean;
import com.lorvetro.doctor.bean.InquiryRecoder;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.AudioPlayerUtils;
import com.lorvetro.doctor.widget.refresh.EndLessOnScrollListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天记录
 */

public class ChatRecordActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_no_msg)
    TextView tv_no_msg;
    @BindView(R.id.chat_record_rv)
    RecyclerView chat_record_rv;

    private ChatRecodrdRecycleViewAdapter recycleViewAdapter;
    /**
     * Backing list shared with the adapter. Loaders only append to it, so notifyDataSetChanged on
     * the adapter is enough to refresh the view.
     */
    private List<ChatRecordBean> chartBeans;
    private EndLessOnScrollListener lessOnScrollListener;
    private InquiryRecoder inquiryRecoder;
    /**
     * Page numbers start at 1. The number is raised before each load-more request, so the first
     * scroll-triggered request asks for page 2.
     */
    private int page_index = 1;
    /**
     * Rows requested per page. Both loaders test the returned count against a literal 20, so
     * changing this field alone leaves the end-of-list test at 20.
     */
    private int page_size = 20;
    private String PatientsId;//患者id
    private String mType;


    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_record;
    }

    @Override
    public void initWeight() {
        getIntent().getIntExtra("responseOfUser_id", -1);
        // When this extra is absent, both loaders return without making a request, so the list
        // stays empty and tv_no_msg is not shown.
        inquiryRecoder = (InquiryRecoder) getIntent().getSerializableExtra("object");
        PatientsId = getIntent().getStringExtra("patientId");
        if (inquiryRecoder != null) {
            tv_title.setText(inquiryRecoder.patientName);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        chat_record_rv.setLayoutManager(linearLayoutManager);
        chartBeans = new ArrayList<>();
        // onLoadMore fires when scrolling nears the end of the list. Its branch on type picks the
        // loader that matches the adapter set up below.
        lessOnScrollListener = new EndLessOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                page_index++;
                // Any type other than "小程序" falls through to updateData, the same loader used for
                // "互联网医院".
                if ("小程序".equals(getIntent().getStringExtra("type"))) {
                    updateDataTen();
                } else {
                    updateData();
                }
            }
        };
        chat_record_rv.setOnScrollListener(lessOnScrollListener);
        // An adapter is created and a first page loaded only for these two types. With any other
        // type, no adapter is set and no request is made.
        if("互联网医院".equals(getIntent().getStringExtra("type"))) {
            // The third argument is a mode flag for the adapter: "1" in this branch and "0" in the
            // "小程序" branch.
            recycleViewAdapter = new ChatRecodrdRecycleViewAdapter(chartBeans, this, "1");
            chat_record_rv.setAdapter(recycleViewAdapter);
            updateData();
        }else if("小程序".equals(getIntent().getStringExtra("type"))){
            recycleViewAdapter = new ChatRecodrdRecycleViewAdapter(chartBeans, this, "0");
            chat_record_rv.setAdapter(recycleViewAdapter);
            updateDataTen();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 小程序请求数据
     */
    private void updateDataTen() {
        if (inquiryRecoder != null) {
            ApiParams apiParams = new ApiParams();
            apiParams.with("order_header_id", inquiryRecoder.orderHeaderId);
            apiParams.with("page_index", page_index);
            apiParams.with("page_size", page_size);
            // This request keys the order by orderHeaderId and sends no token, unlike updateData,
            // which sends orderId plus a token.
            VolleyUtil.getParamsBody("https://gateway.example/internethospital/api/chat-message", apiParams, true, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    // The response is one ChatBean object whose content array holds the messages.
                    // Each message is copied field by field into a ChatRecordBean, so both back
                    // ends feed the adapter the same row type.
                    ChatBean chatBeans1 = DoctorApplication.getInstance().getGson().fromJson(response, new TypeToken<ChatBean>() {
                    }.getType());
                    ChatBean.content[] chat = chatBeans1.getContent();
                    List<ChatBean.content> chatBeans = Arrays.asList(chat);
                    if (null != chartBeans && chatBeans.size() > 0) {
                        ArrayList<ChatRecordBean> chatRecordBeans = new ArrayList<>();
                        for (int i = 0; i < chatBeans.size(); i++) {
                            ChatRecordBean chatRecordBean = new ChatRecordBean();
                            ChatBean.content chatBean = chatBeans.get(i);
                            chatRecordBean.content = chatBean.getMsgContent();
                            chatRecordBean.messageType = chatBean.getMsgType();
                            chatRecordBean.fromUserId = chatBean.getFromAccount();
                            chatRecordBean.toUserId = chatBean.getToAccount();
                            chatRecordBean.messageTime = chatBean.getMsgTime();
                            chatRecordBean.id = chatBean.getId();
                            chatRecordBeans.add(chatRecordBean);
                        }
                        if (null != chatRecordBeans && chatRecordBeans.size() > 0) {
                            chartBeans.addAll(chatRecordBeans);
                            chat_record_rv.getAdapter().notifyDataSetChanged();
                            // A short page means the server has no more rows. For example, with 20
                            // rows per page, a page of 7 rows stops further scroll loads and makes
                            // tv_no_msg visible.
                            if (chatRecordBeans.size() < 20) {

                                lessOnScrollListener.stopLoading();
                                tv_no_msg.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An empty page also shows tv_no_msg, but this branch leaves the
                            // scroll listener running.
                            tv_no_msg.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    String message = null;
                    // no response body on timeouts or connection failures
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        try {
                            // The error body is read as JSON with a "message" field. If parsing
                            // fails, the exception is printed and message stays null.
                            message = new JSONObject(new String(error.networkResponse.data)).getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    showToast(message);
                }
            });
        }

    }

    /**
     * 互联网医院请求数据
     */
    private void updateData() {
        if (inquiryRecoder != null) {
            ApiParams apiParams = new ApiParams();
            apiParams.with("token", getToken());
            apiParams.with("order_id", inquiryRecoder.orderId);
            apiParams.with("page_index", page_index);
            apiParams.with("page_size", page_size);
            VolleyUtil.getParamsBody("https://api.example:8686/hlwyy-new/api/chat_message", apiParams, true, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    Log.e("xhx", "onResponse: " + response);
                    // This back end returns a bare JSON array that is parsed straight into
                    // ChatRecordBean, with no field mapping as in updateDataTen.
                    ArrayList<ChatRecordBean> chatRecordBeans = DoctorApplication.getInstance().getGson().fromJson(response, new TypeToken<List<ChatRecordBean>>() {
                    }.getType());

                    if (null != chatRecordBeans && chatRecordBeans.size() > 0) {
                        chartBeans.addAll(chatRecordBeans);
                        chat_record_rv.getAdapter().notifyDataSetChanged();
                        // Same end-of-data rule as updateDataTen: fewer than 20 rows stops the
                        // scroll listener and shows tv_no_msg.
                        if (chatRecordBeans.size() < 20) {

                            lessOnScrollListener.stopLoading();
                            tv_no_msg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_no_msg.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                }
            });
        }

    }

    @OnClick({R.id.leftImage})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImage:
                // The back arrow closes the screen.
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the shared audio player whenever the screen stops being visible.
        AudioPlayerUtils.newInstance().stop();
    }
}
