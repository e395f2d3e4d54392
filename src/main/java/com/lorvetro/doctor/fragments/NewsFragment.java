/*
 * Builds a doctor's or nurse's work list of open orders and keeps it current. GetDiacrisisData
 * starts a three-stage chain. It loads today's ordered list, then getXcxData appends consultation
 * orders in PAYED or RECEIVED state, then getAliPayData appends filtered inquiries, sets the
 * launcher badge and hands the merged mAppData to the adapter. Each stage checks the mLoadSeq
 * value captured at its start, so responses from an older chain are dropped. Row taps and row
 * buttons route by which ids an entity carries to a chat, an answer screen, a status change or the
 * signing SDK, and several of these paths finish by rerunning the chain.
 */
package com.lorvetro.doctor.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.values.EnvType;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvetro.doctor.BaseFragment;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.AliPayAnswerActivity;
import com.lorvetro.doctor.activitys.MainActivity;
import com.lorvetro.doctor.activitys.SearchDoctorActivity;
import com.lorvetro.doctor.adapter.NewsFragmentAdapter;
import com.lorvetro.doctor.bean.NewsEntity;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.BadgeUtil;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.widget.dialog.CustomDialog;
import com.lorvetro.doctor.yuntongxin.model.Conversation;
import com.lorvetro.doctor.yuntongxin.model.MessageFactory;
import com.lorvetro.doctor.yuntongxin.model.NomalConversation;
import com.lorvetro.doctor.yuntongxin.presenter.ConversationPresenter;
import com.lorvetro.doctor.yuntongxin.ui.ChatActivity;
import com.lorvetro.doctor.yuntongxin.view.ConversationView;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ConversationView so the presenter created in initWeight can push instant-message
 * updates into the adapter, while the order rows themselves come from the HTTP chain.
 */
public class NewsFragment extends BaseFragment<MainActivity> implements SwipeRefreshLayout.OnRefreshListener,
        ConversationView {
    @BindView(R.id.Lv_news)
    ListView LvNews;
    @BindView(R.id.Srl_news)
    SwipeRefreshLayout SrlNews;
    @BindView(R.id.btn_kaiChuFang)
    ImageButton btnKaiChuFang;
    NewsFragmentAdapter adapter;
    /**
     * Merged result of one load chain: the first stage's response replaces this list, and the
     * later stages append to it before it is handed to the adapter.
     */
    List<NewsEntity> mAppData;
    /**
     * True while a pull-to-refresh chain runs, so a second swipe starts nothing; the final stage's
     * response and each stage's error handler set it back to false.
     */
    private boolean isRefresh = false;
    /**
     * Role from preferences; "nurse" hides the prescribing button, queries consultations by
     * nurse-id and reads the nurse push URL field.
     */
    private String mRole;
    /**
     * One confirm dialog shared by both end-visit flows, created on first use; each show rebinds
     * its title, text and both buttons.
     */
    private CustomDialog dialog = null;
    private ConversationPresenter presenter;
    /**
     * Conversations received through updateMessage, kept sorted by Conversation's natural order;
     * updateMessage removes an equal entry before adding, so each conversation appears once.
     */
    private List<Conversation> conversationList = new LinkedList<>();
    /**
     * Recipe ids still awaiting signature for a visit, as parsed from the latest
     * getPrescriptionByYuyueId response.
     */
    private List<String> Autographlist;
    /**
     * Loading dialog built by initProgressDialog; several paths call show or dismiss on it without
     * a null check, so it must exist before any load starts.
     */
    private Dialog logDialog;
    public boolean isLoad = false;
    public boolean isInit = false;
    private MyThread myThread;
    /**
     * Loop condition for MyThread; onDestroy clears it so the poller does not run another round.
     */
    public boolean stop = true;
    /**
     * Load generation counter. GetDiacrisisData increments it and every stage captures it, so a
     * response whose captured value no longer matches belongs to a superseded chain and returns
     * early. E.g. a swipe starts chain 3 while chain 2's consultation request is still in flight;
     * chain 2's callback sees 2 != 3 and does nothing.
     */
    private int mLoadSeq = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initWeight(View v) {
        // Built first because onResume, which runs after this, calls GetDiacrisisData, and that
        // shows logDialog without a null check.
        initProgressDialog();
        mRole = SPHelper.getString("role");
        // Nurses never see the prescribing button; other roles see it only when the stored
        // newHospitalRecipeUse value is exactly "1".
        if (mRole.equals("nurse")) {
            btnKaiChuFang.setVisibility(View.GONE);
        } else {
            if (SPHelper.getString("newHospitalRecipeUse").equals("1")) {
                btnKaiChuFang.setVisibility(View.VISIBLE);
            } else {
                btnKaiChuFang.setVisibility(View.GONE);
            }
        }
        SrlNews.setDistanceToTriggerSync(200);
        SrlNews.setOnRefreshListener(this);
        SrlNews.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED);
        // The adapter starts empty; rows arrive through addData at the end of each load chain.
        mAppData = new ArrayList<>();
        adapter = new NewsFragmentAdapter(getActivity(), mAppData);
        LvNews.setAdapter(adapter);

        // Starts the instant-message conversation feed; updates come back through updateMessage
        // and refresh, which pass conversations to the adapter.
        presenter = new ConversationPresenter(this);
        presenter.getConversation();

        adapter.setOnItemClickListener(new NewsFragmentAdapter.ItemClickListener() {
            @Override
            public void onItemButtonClickChuFang(View view, int postion) {
                NewsEntity entity = adapter.getItemt(postion);
                // Rows are told apart by their ids: no id and no orderHeaderId means a row from
                // the first stage, and an orderHeaderId means a consultation row built in
                // getXcxData. The first kind fetches its unsigned recipes and signs them; a
                // consultation signs its first reference unless that reference is already SIGNED.
                // Rows with only an id get no action from this button.
                if (entity.getId() == null && entity.getOrderHeaderId() == null) {
                    logDialog.show();
                    getPrescriptionByYuyueId(entity.getOrderId());
                } else if (entity.getOrderHeaderId() != null && entity.getReferences() != null
                        && entity.getReferences().size() > 0) {
                    if ("SIGNED".equals(entity.getReferences().get(0).getStatusCode())) {
                        showToast("处方已签章");
                    } else {
                        logDialog.show();
                        getXcxCaId(entity.getReferences().get(0).getOrderHeaderId());
                    }
                }
            }

            @Override
            public void onItemButtonClickEnd(View view, int postion) {
                NewsEntity entity = adapter.getItemt(postion);
                if (entity != null) {
                    // The confirmation text depends on the recipe and check fields. Trace: with no
                    // check id and no recipe id the plain prompt is used; otherwise, if both the
                    // recipe and check doctor images are null, the prompt warns that a
                    // prescription is unsigned; any other mix gets the plain prompt.
                    if (entity.getId() == null && entity.getOrderHeaderId() == null) {
                        String caStatus = entity.getRecipeDoctorImg();
                        String chuFangStatus = entity.getRecipeId();
                        String checkId = entity.getYuyueCheckId();
                        String caCheck = entity.getYuyueCheckDoctorImg();
                        if (checkId == null && chuFangStatus == null) {
                            CompleteDiagnsis(entity.getOrderId(),
                                    "请确认是否结束网络门诊服务?");
                        } else if (caStatus == null && caCheck == null) {
                            CompleteDiagnsis(entity.getOrderId(),
                                    "您还有未签名的处方，请确认是否结束网络门诊服务?");
                        } else {
                            CompleteDiagnsis(entity.getOrderId(),
                                    "请确认是否结束网络门诊服务?");
                        }
                    } else if (entity.getId() != null && entity.getOrderHeaderId() == null) {
                        // A row with an id but no orderHeaderId is not ended directly. When it has
                        // a recipe or inspection tag and its latest audit is neither DOCTOR_SIGNED
                        // nor PHARMACIST_SIGNED, its recipes are fetched; the fetch signs them, or
                        // completes the visit if none are left. Rows without either tag, or
                        // already signed, get no action.
                        if (entity.isHasRecipeTag() || entity.isHasInspectionTag()) {
                            String var = entity.getLatestRecipeAuditStatus();
                            if ("DOCTOR_SIGNED".equals(var) || "PHARMACIST_SIGNED".equals(var)) {
                            } else {
                                getPrescriptionByYuyueId(entity.getOrderId());
                            }

                        }
                    } else if (entity.getOrderHeaderId() != null) {
                        // Consultation orders end by posting DOCTOR_COMPLETED after confirmation;
                        // xcxEditOder then reloads the list.
                        CompleteDialog(entity.getOrderHeaderId(), entity.getPatientAvatar(),
                                entity.getPatientUserId(), entity.getPatientId(), "DOCTOR_COMPLETED",
                                "请确认是否结束网络门诊服务?");
                    }
                }
            }
        });
        LvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NewsEntity itemBean = adapter.getItemt(i);
                Bundle bundle = new Bundle();
                // Tapping routes by the same ids. First-stage rows open a private RongIM
                // conversation with the visit details in the bundle, and rows with only an id open
                // AliPayAnswerActivity. Consultations open the chat when RECEIVED or first ask to
                // accept when PAYED; any other status code does nothing.
                if (itemBean.getId() == null && itemBean.getOrderHeaderId() == null) {
                    bundle.putString("yuyueId", itemBean.getOrderId());
                    bundle.putString("patientsId", itemBean.getUserId());
                    bundle.putString("yyStatus", itemBean.getYyStatus());
                    bundle.putString("communicationStartTime", itemBean.getCommunicationStartTime());
                    bundle.putString("caStatus", itemBean.getRecipeDoctorImg());
                    bundle.putString("caJianCha", itemBean.getYuyueCheckDoctorImg());

                    String url = "";
                    // Only avatar values that start with "http" are used; anything else leaves url
                    // as the empty string that is passed to Uri.parse.
                    if (!TextUtils.isEmpty(itemBean.getUserAvatarUrl()) && itemBean.getUserAvatarUrl().startsWith("http")) {
                        url = itemBean.getUserAvatarUrl();
                    }
                    // Updating RongIM's user cache before opening the conversation gives the chat
                    // this patient's name and avatar.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(itemBean.getUserId(), itemBean.getUserName(), Uri.parse(url)));
                    RongIM.getInstance().startConversation(getActivity(), io.rong.imlib.model.Conversation.ConversationType.PRIVATE, itemBean.getUserId(), itemBean.getUserName(), bundle);
                } else if (itemBean.getId() != null && itemBean.getOrderHeaderId() == null) {
                    bundle.putString("id", itemBean.getId());
                    bundle.putString("sex", itemBean.getPatientSex());
                    bundle.putString("age", itemBean.getPatientAge());
                    bundle.putString("name", itemBean.getPatientName());
                    bundle.putString("doctorName", itemBean.getDoctorName());
                    bundle.putString("num", itemBean.getCommunicateTimes());
                    bundle.putString("ca", itemBean.getLatestRecipeAuditStatus());
                    bundle.putString("orderId", itemBean.getOrderId());
                    bundle.putString("diagnose", itemBean.getDiagnose());
                    bundle.putString("comments", itemBean.getComments());
                    launchActivity(AliPayAnswerActivity.class, bundle);
                } else if (itemBean.getOrderHeaderId() != null) {
                    if ("RECEIVED".equals(itemBean.getStatusCode())) {
                        // The references list is passed only when it has entries; a missing or
                        // empty list is sent as null.
                        if (itemBean.getReferences() != null && itemBean.getReferences().size() > 0) {
                            ChatActivity.navToChat(getActivity(), itemBean.getPatientAvatar(),
                                    itemBean.getPatientUserId(), itemBean.getOrderHeaderId(),
                                    itemBean.getPatientId(), itemBean.getReferences(),
                                    TIMConversationType.C2C, itemBean.getPushUrl(), itemBean.getPlayUrl());
                        } else {
                            ChatActivity.navToChat(getActivity(), itemBean.getPatientAvatar(),
                                    itemBean.getPatientUserId(), itemBean.getOrderHeaderId(),
                                    itemBean.getPatientId(), null,
                                    TIMConversationType.C2C, itemBean.getPushUrl(),itemBean.getPlayUrl());
                        }
                    } else if ("PAYED".equals(itemBean.getStatusCode())) {
                        // A PAYED order is not opened yet: the dialog's accept button posts
                        // RECEIVED and only then opens the chat.
                        createDialog(itemBean.getOrderHeaderId(), itemBean.getPatientAvatar(),
                                itemBean.getPatientUserId(), itemBean.getPatientId(), null,
                                itemBean.getPushUrl(),itemBean.getPlayUrl());
                    }
                }

            }
        });
        // A new poller is started each time the view is built; it posts message 200 to the handler
        // at a fixed interval to trigger a reload.
        myThread = new MyThread();
        myThread.start();
    }

    private class MyThread extends Thread {
        @Override
        public void run() {
            // Sleeps 120000 ms, two minutes, before each post, so the first reload comes two
            // minutes after start. An interrupt from onDestroy ends the loop at once instead of
            // waiting for the stop check.
            while (stop) {
                try {
                    Thread.sleep(120000);
                } catch (InterruptedException e) {
                    break;
                }
                // Only a message is sent from here; the reload runs in handleMessage on the looper
                // the handler was created on, not on this thread.
                handler.sendEmptyMessage(200);
            }
            super.run();
        }
    }

    /**
     * Signs one consultation prescription. With a certificate present it posts to the server's
     * signature action for the order header, reads uniqueId from the JSON reply and passes it to
     * the single-item setDiagnosisAutograph. Without one it closes the loading dialog and opens
     * the SDK's doctor flow. The caller has already shown logDialog, so every branch dismisses it.
     */
    private void getXcxCaId(String oredrHeaderId) {
        // Sets the SDK server environment ahead of the certificate check and the signing call.
        if ("/hlwyy-new-dev".equals("/hlwyy-new")) {
            BJCASDK.getInstance().setServerUrl(EnvType.INTEGRATE);
        } else {
            BJCASDK.getInstance().setServerUrl(EnvType.PUBLIC);
        }
        boolean isExists = BJCASDK.getInstance().existsCert(mActivity);
        if (isExists) {
            JSONObject object = new JSONObject();
            // An empty JSON body is posted; the order header id in the path picks the
            // prescription.
            VolleyUtil.postBody("http://gateway.example/internethospital/api/orders/prescriptions/"
                    + oredrHeaderId + "/action/signature", object, false, new VolleyUtil.HttpCallback() {

                @Override
                public void onResponse(String url, String response) {
                    if (logDialog != null) {
                        logDialog.dismiss();
                    }
                    // A finishing activity or an empty body ends here, with no signing and no
                    // message.
                    if (mActivity.isFinishing() || TextUtils.isEmpty(response)) {
                        return;
                    }
                    try {
                        // A reply without uniqueId throws, is only logged, and nothing is signed.
                        String RecipesId = new JSONObject(response).getString("uniqueId");
                        setDiagnosisAutograph(RecipesId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    if (logDialog != null) {
                        logDialog.dismiss();
                    }
                    String message = null;
                    try {
                        message = VolleyUtil.getErrorMessage(error);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showToast(message);
                }
            });
        } else {
            logDialog.dismiss();
            showToast("请先下载签名文件");
            BJCASDK.getInstance().startDoctor(mActivity, "YOUR_BJCA_CLIENT_ID");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume empties the list and runs the whole load chain again, so returning from
        // chat or signing screens shows current data.
        adapter.cleanItem();
        GetDiacrisisData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter started in initWeight, and resets the two load flags along with the
        // view.
        presenter.stop();
        isLoad = false;
        isInit = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing stop and interrupting together end MyThread: the interrupt cuts the sleep
        // short, and stop prevents another round if the thread is between sleeps.
        stop = false;
        myThread.interrupt();
    }

    @OnClick(R.id.btn_kaiChuFang)
    public void onViewClicked() {
        launchActivity(SearchDoctorActivity.class);
    }

    @Override
    public void onRefresh() {
        // Ignored while a refresh is already running; the chain's final response or any stage's
        // error clears isRefresh.
        if (!isRefresh) {
            isRefresh = true;
            adapter.cleanItem();
            GetDiacrisisData();
        }
    }

    /**
     * First stage of the load chain. It claims a new generation in mLoadSeq, shows the loading
     * dialog and empties the adapter, then requests today's ordered list with the stored token. A
     * null response or a literal "null" body leaves mAppData empty; otherwise Gson fills it.
     * Either way getXcxData continues the chain, and the loading dialog stays open until the last
     * stage or an error closes it.
     */
    private void GetDiacrisisData() {
        final int seq = ++mLoadSeq;
        logDialog.show();
        ApiParams params = new ApiParams();
        params.with("token", getToken());
        adapter.cleanItem();
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_TODAY_ORDERED_LIST, params),
                false, new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        // A newer GetDiacrisisData call has started since this request; its chain
                        // owns mAppData now.
                        if (seq != mLoadSeq) {
                            return;
                        }
                        if (!"null".equals(response) && response != null) {
                            // Assigning a new list instead of clearing the old one keeps rows from
                            // any earlier chain out of this result.
                            mAppData = DoctorApplication.getInstance().getGson().fromJson(response,
                                    new com.google.gson.reflect.TypeToken<ArrayList<NewsEntity>>() {
                                    }.getType());
                            getXcxData();
                        } else {
                            mAppData = new ArrayList<>();
                            getXcxData();
                        }

                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        if (logDialog != null) {
                            logDialog.dismiss();
                        }
                        String message = null;
                        try {
                            message = VolleyUtil.getErrorMessage(error);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        showToast(message);
                        // Errors end the chain: the spinner stops and isRefresh is reset so the
                        // user can swipe again.
                        SrlNews.setRefreshing(false);
                        isRefresh = false;
                    }
                });
    }

    /**
     * Second stage: reads uncompleted consultation orders in PAYED or RECEIVED status for the
     * stored XCX_USERID, as doctor or nurse by role, and appends one NewsEntity per item to
     * mAppData. An empty body skips straight to getAliPayData, and so does a JSON error, after
     * whatever items were added before it.
     */
    private void getXcxData() {
        // Reads the generation instead of incrementing it, so this stage stays tied to the chain
        // GetDiacrisisData started.
        final int seq = mLoadSeq;
        ApiParams apiParams = new ApiParams();
        if (mRole.equals("nurse")) {
            apiParams.with("nurse-id", SPHelper.getString("XCX_USERID"));
        } else {
            apiParams.with("doctor-id", SPHelper.getString("XCX_USERID"));
        }
        apiParams.with("completed", "false");
        apiParams.with("page-index", "1");
        apiParams.with("status", "PAYED,RECEIVED");
        // Page 1 with Integer.MAX_VALUE as the page size asks for every matching order in a single
        // page.
        apiParams.with("page-size", Integer.MAX_VALUE);
        VolleyUtil.get3(VolleyUtil.buildGetUrl("http://gateway.example/internethospital/api/orders/consultations", apiParams), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {

                if (seq != mLoadSeq) {
                    return;
                }
                // An empty or null body carries no orders, but the chain still moves on to its
                // last stage.
                if ("".equals(response) || response == null) {
                    getAliPayData();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray object = jsonObject.getJSONArray("content");
                    if (object != null) {
                        for (int i = 0; i < object.length(); i++) {
                            NewsEntity newsEntity = new NewsEntity();
                            JSONObject jsonObject1 = (JSONObject) object.get(i);
                            // org.json's getString throws JSONException when a key is absent; the
                            // catch below then ends the loop, keeping the items added before it
                            // and dropping the rest.
                            if (jsonObject1.getString("id") != null) {
                                newsEntity.setId(jsonObject1.getString("id"));
                            }
                            if (jsonObject1.getString("orderHeaderId") != null) {
                                newsEntity.setOrderHeaderId(jsonObject1.getString("orderHeaderId"));
                            }
                            if (jsonObject1.getString("doctorId") != null) {
                                newsEntity.setDoctorId(jsonObject1.getString("doctorId"));
                            }
                            if (jsonObject1.getString("doctorAvatar") != null) {
                                newsEntity.setDoctorAvatar(jsonObject1.getString("doctorAvatar"));
                            }
                            if (jsonObject1.getString("doctorName") != null) {
                                newsEntity.setDoctorName(jsonObject1.getString("doctorName"));
                            }
                            if (jsonObject1.getString("orderTypeId") != null) {
                                newsEntity.setOrderTypeId(jsonObject1.getString("orderTypeId"));
                            }

                            if (jsonObject1.getString("orderTypeCode") != null) {
                                newsEntity.setOrderTypeCode(jsonObject1.getString("orderTypeCode"));
                            }
                            if (jsonObject1.getString("orderTypeText") != null) {
                                newsEntity.setOrderTypeText(jsonObject1.getString("orderTypeText"));
                            }
                            if (jsonObject1.getString("productId") != null) {
                                newsEntity.setProductId(jsonObject1.getString("productId"));
                            }

                            if (jsonObject1.getString("productId") != null) {
                                newsEntity.setProductId(jsonObject1.getString("productId"));
                            }
                            if (jsonObject1.getString("productCode") != null) {
                                newsEntity.setProductCode(jsonObject1.getString("productCode"));
                            }
                            if (jsonObject1.getString("productText") != null) {
                                newsEntity.setProductText(jsonObject1.getString("productText"));
                            }
                            if (jsonObject1.getString("patientId") != null) {
                                newsEntity.setPatientId(jsonObject1.getString("patientId"));
                            }
                            if (jsonObject1.getString("patientName") != null) {
                                newsEntity.setPatientName(jsonObject1.getString("patientName"));
                            }
                            if (jsonObject1.getString("patientAvatar") != null) {
                                newsEntity.setPatientAvatar(jsonObject1.getString("patientAvatar"));
                            }
                            if (jsonObject1.getString("statusText") != null) {
                                newsEntity.setStatusText(jsonObject1.getString("statusText"));
                            }

                            if (jsonObject1.getString("statusCode") != null) {
                                newsEntity.setStatusCode(jsonObject1.getString("statusCode"));
                            }

                            if (jsonObject1.getString("patientUserId") != null) {
                                newsEntity.setPatientUserId(jsonObject1.getString("patientUserId"));
                            }
                            // Nurses and doctors read different push URL fields; the patient play
                            // URL is read the same way for both.
                            if (mRole.equals("nurse")) {
                                newsEntity.setPushUrl(jsonObject1.getString("nursePushUrl"));
                            } else {
                                newsEntity.setPushUrl(jsonObject1.getString("doctorPushUrl"));
                            }
                            newsEntity.setPlayUrl(jsonObject1.getString("patientPlayUrl"));
                            if (jsonObject1.getString("createdDate") != null) {
                                newsEntity.setCreatedDate(jsonObject1.getString("createdDate"));
                                newsEntity.setCrateTime(jsonObject1.getString("createdDate"));
                            }

                            // References keep the server's order; the first entry is the one the
                            // prescription button checks for SIGNED and signs.
                            if (jsonObject1.getJSONArray("references") != null) {
                                JSONArray array = jsonObject1.getJSONArray("references");
                                ArrayList<NewsEntity.References> referencesList = new ArrayList<>();
                                for (int j = 0; j < array.length(); j++) {
                                    JSONObject object1 = (JSONObject) array.get(j);
                                    NewsEntity.References references = new NewsEntity.References();
                                    references.setOrderTypeCode(object1.getString("orderTypeCode"));
                                    references.setOrderHeaderId(object1.getString("orderHeaderId"));
                                    references.setOrderStatusCode(object1.getString("orderStatusCode"));
                                    references.setStatusCode(object1.getString("statusCode"));
                                    referencesList.add(j, references);
                                }
                                newsEntity.setReferences(referencesList);
                            }

                            // Looks up the local instant-message conversation with the patient's
                            // user id and keeps its newest message, or null when there is none,
                            // for the row's preview.
                            TIMConversation con = TIMManager.getInstance().getConversation(TIMConversationType.C2C, jsonObject1.getString("patientUserId"));
                            TIMConversationExt conExt = new TIMConversationExt(con);
                            List<TIMMessage> timMessageList = conExt.getLastMsgs(1);
                            if (timMessageList != null && timMessageList.size() > 0) {
                                newsEntity.setNewsMessage(timMessageList.get(0));
                            } else {
                                newsEntity.setNewsMessage(null);
                            }
                            mAppData.add(newsEntity);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both success and a parse failure, so a bad consultation reply still
                // lets the third stage finish the load.
                getAliPayData();
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                if (logDialog != null) {
                    logDialog.dismiss();
                }
                String message = null;
                try {
                    message = VolleyUtil.getErrorMessage(error);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showToast(message);
                SrlNews.setRefreshing(false);
                isRefresh = false;
            }
        });
    }

    /**
     * Final stage: fetches the token's inquiries in one page, appends those that need attention,
     * then closes the spinner and hands mAppData to the adapter. On a successful chain this is
     * where the loading dialog is dismissed and isRefresh is reset.
     */
    public void getAliPayData() {
        final int seq = mLoadSeq;
        ApiParams params1 = new ApiParams();
        params1.with("token", getToken());
        params1.with("page_index", 1);
        params1.with("page_size", Integer.MAX_VALUE);
        VolleyUtil.get3(VolleyUtil.buildGetUrl("http://inquiry.example:8686/hlwyy-new/api/graphic_inquiry/", params1), true, new VolleyUtil.HttpCallback() {

            @Override
            public void onResponse(String url, String response) {
                if (seq != mLoadSeq) {
                    return;
                }
                if (logDialog != null) {
                    logDialog.dismiss();
                }
                SrlNews.setRefreshing(false);
                isRefresh = false;
                // An empty body adds the rows gathered so far and leaves the badge unchanged.
                if ("".equals(response)) {
                    adapter.addData(mAppData);
                } else {
                    try {

                        JSONArray jsonArray = new JSONArray(response);
                        List<Boolean> isNewMsg = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            NewsEntity newsEntity = DoctorApplication.getInstance().getGson().fromJson(object.toString(), NewsEntity.class);
                            // Two kinds of rows are kept: those with the recipe tag whose latest
                            // audit is UNSIGNED, and those in CREATED or ANSWERED status whose
                            // order status is PAYED. Only the second kind feeds the badge.
                            if (newsEntity.isHasRecipeTag() && "UNSIGNED".equals(newsEntity.getLatestRecipeAuditStatus())) {
                                mAppData.add(newsEntity);
                            } else {
                                if (("CREATED".equals(newsEntity.getStatus()) || "ANSWERED".equals(newsEntity.getStatus())) && "PAYED".equals(newsEntity.getOrderStatus())) {
                                    mAppData.add(newsEntity);
                                    isNewMsg.add(newsEntity.isHasNewQuestion());
                                }
                            }
                        }
                        // The badge count is the number of kept rows of the second kind that have
                        // a new question. E.g. an UNSIGNED recipe row with a new question, a PAYED
                        // CREATED row with one and a PAYED ANSWERED row without one give a count
                        // of 1.
                        int count = 0;
                        for (Boolean isTrue : isNewMsg) {
                            if (isTrue) {
                                count += 1;
                            }
                        }
                        BadgeUtil.setBadgeCount(getActivity(), count, 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    adapter.addData(mAppData);
                }

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                if (logDialog != null) {
                    logDialog.dismiss();
                }
                String message = null;
                try {
                    message = VolleyUtil.getErrorMessage(error);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showToast(message);
                SrlNews.setRefreshing(false);
                isRefresh = false;
            }
        });
    }


    /**
     * Fetches the recipe ids of a visit that still need a signature. An empty or missing list
     * completes the visit through CommitDiacrisis; otherwise the list goes to batch signing, and
     * onActivityResult handles the signing callback.
     */
    private void getPrescriptionByYuyueId(String yyid) {
        ApiParams paramsPbi = new ApiParams();
        paramsPbi.with("token", getToken());
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_ISNEED_AUTOGRAPH_BY_YUYUEID + yyid, paramsPbi),
                false, new VolleyUtil.HttpCallback() {

                    @Override
                    public void onResponse(String url, String response) {
                        if (logDialog != null) {
                            logDialog.dismiss();
                        }
                        // An empty body or a finishing activity stops here without completing the
                        // visit.
                        if (mActivity.isFinishing() || TextUtils.isEmpty(response)) {
                            return;
                        }
                        try {
                            // A body that does not parse as a string list is only logged.
                            Autographlist = DoctorApplication.getInstance().getGson().fromJson(response, new TypeToken<ArrayList<String>>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (Autographlist == null || Autographlist.size() == 0) {
                            CommitDiacrisis(yyid);
                        } else {
                            String RecipesId = Autographlist.get(0);
                            if ("/hlwyy-new-dev".equals("/hlwyy-new")) {
                                BJCASDK.getInstance().setServerUrl(EnvType.INTEGRATE);
                            } else {
                                BJCASDK.getInstance().setServerUrl(EnvType.PUBLIC);
                            }
                            if (Autographlist.size() == 0) {
                                setDiagnosisAutograph(RecipesId);
                            } else {
                                setDiagnosisAutograph(Autographlist);
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        if (logDialog != null) {
                            logDialog.dismiss();
                        }
                        String message = null;
                        try {
                            message = VolleyUtil.getErrorMessage(error);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        showToast(message);
                    }
                });
    }

    //完成预约
    private void CommitDiacrisis(String yyid) {
        // Asks the server to commit the diagnosis and finish visit yyid; the response body is not
        // read, and a success clears the list and reruns the load chain.
        ApiParams apiParams = new ApiParams();
        apiParams.with("yyid", yyid);
        apiParams.with("token", getToken());
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_DOC_COMMIT_DIAGNOSIS_AND_FINISH, apiParams),
                false, new VolleyUtil.HttpCallback() {

                    @Override
                    public void onResponse(String url, String response) {
                        adapter.cleanItem();
                        GetDiacrisisData();
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        String message = null;
                        try {
                            message = VolleyUtil.getErrorMessage(error);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        showToast(message);
                    }
                });
    }


    //电子签名
    private void setDiagnosisAutograph(String uniqueid) {
        // Signs one recipe with the certificate on the device; without a certificate the SDK's
        // doctor flow opens instead. Each listed result code shows its own toast, and 1001 and
        // 1002 also open that flow; any other code shows nothing here.
        boolean isExists = BJCASDK.getInstance().existsCert(mActivity);
        if (isExists) {
            int signResult = BJCASDK.getInstance().signRecipe(mActivity, "YOUR_BJCA_CLIENT_ID", uniqueid);
            switch (signResult) {
                case 1001:
                    showToast("证书不存在");
                    BJCASDK.getInstance().startDoctor(mActivity, "YOUR_BJCA_CLIENT_ID");
                    break;
                case 1002:
                    showToast("签章不存在");
                    BJCASDK.getInstance().startDoctor(mActivity, "YOUR_BJCA_CLIENT_ID");
                    break;
                case 1003:
                    showToast("参数为空");
                    break;
                case 1004:
                    showToast("程序运行缺少权限");
                    break;
            }
        } else {
            showToast("请先下载签名文件");
            BJCASDK.getInstance().startDoctor(mActivity, "YOUR_BJCA_CLIENT_ID");
        }
    }

    private void setDiagnosisAutograph(List<String> uniqueidlist) {
        // Batch form of the method above for a list of recipe ids. It adds code 1006, whose
        // message limits a batch to 100 entries; the list is not split here.
        boolean isExists = BJCASDK.getInstance().existsCert(mActivity);
        if (isExists) {
            int signResult = BJCASDK.getInstance().signBatch(mActivity, "YOUR_BJCA_CLIENT_ID", uniqueidlist);
            switch (signResult) {
                case 1001:
                    showToast("证书不存在");
                    BJCASDK.getInstance().startDoctor(mActivity, "YOUR_BJCA_CLIENT_ID");
                    break;
                case 1002:
                    showToast("签章不存在");
                    BJCASDK.getInstance().startDoctor(mActivity, "YOUR_BJCA_CLIENT_ID");
                    break;
                case 1003:
                    showToast("参数为空");
                    break;
                case 1004:
                    showToast("程序运行缺少权限");
                    break;
                case 1006:
                    showToast("批量签名数量错误--不能大于100条");
                    break;
            }
        } else {
            showToast("请先下载签名文件");
            BJCASDK.getInstance().startDoctor(mActivity, "YOUR_BJCA_CLIENT_ID");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 0 is Activity.RESULT_CANCELED, so a cancelled screen only shows a toast,
        // whatever the request code.
        if (resultCode == 0) {
            showToast("SDK签名取消！");
        } else {
            switch (requestCode) {
                case 2010:         //签名应用回调
                    // The signing result arrives as a JSON string in the signBack extra; status
                    // "0" counts as success and reloads the list to show the new state.
                    String result = data.getStringExtra("signBack");
                    Gson gson = new Gson();
                    ResultBean resultBean = gson.fromJson(result, ResultBean.class);
                    // A null bean, as Gson returns for a null or empty string, counts as a failure
                    // with an empty message.
                    if (resultBean == null || !TextUtils.equals(resultBean.getStatus(), "0")) {
                        String failMessage = resultBean == null ? "" : resultBean.getMessage();
                        showToast("签名失败：" + failMessage);
                        // Status 004x030 also passes 4 to the SDK's startUrl.
                        if (resultBean != null && "004x030".equals(resultBean.getStatus())) {
                            BJCASDK.getInstance().startUrl(mActivity, "YOUR_BJCA_CLIENT_ID", 4);
                        }
                    } else {
                        showToast("签名成功！");
                        adapter.cleanItem();
                        GetDiacrisisData();
                    }
                    break;
            }
        }
    }

    /**
     * The presenter's initial list is not used; conversations reach the adapter only through
     * updateMessage and refresh.
     */
    @Override
    public void initView(List<TIMConversation> conversationList) {
    }

    @Override
    public void updateMessage(TIMMessage message) {
        // A null message only redraws the current rows.
        if (message == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        // The message's conversation replaces any equal entry, reusing the stored instance so its
        // state is kept, and gets the new last message. The list is then re-sorted and given to
        // the adapter. E.g. with A and B stored, a message in B removes B, updates it and adds it
        // back in sorted position.
        NomalConversation conversation = new NomalConversation(message.getConversation());
        for (Iterator<Conversation> iterator = conversationList.iterator(); iterator.hasNext(); ) {
            Conversation c = iterator.next();
            if (conversation.equals(c)) {
                conversation = (NomalConversation) c;
                iterator.remove();
                break;
            }
        }
        conversation.setLastMessage(MessageFactory.getMessage(message));
        conversationList.add(conversation);
        Collections.sort(conversationList);
        refresh();
    }

    @Override
    public void updateFriendshipMessage() {

    }

    @Override
    public void removeConversation(String identify) {

    }

    @Override
    public void updateGroupInfo(TIMGroupCacheInfo info) {

    }

    @Override
    public void refresh() {
        // The adapter receives the whole sorted list on every call, not just the changed entry.
        Collections.sort(conversationList);
        adapter.addConversation(conversationList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Confirms ending a visit; confirm clears the list and calls CommitDiacrisis, whose success
     * reloads it. Cancel only closes the dialog.
     */
    private void CompleteDiagnsis(final String yyId, String title) {
        if (dialog == null) {
            dialog = new CustomDialog(mActivity);
        }
        dialog.show();
        dialog.setTitle("问诊确认");
        dialog.setSub(title);
        dialog.setOnLeftClickListener("取消", new CustomDialog.MyOnClickListener() {
            @Override
            public void Onclick(int v) {
                dialog.dismiss();
            }
        });
        dialog.setOnRightClickListener("确认", new CustomDialog.MyOnClickListener() {
            @Override
            public void Onclick(int v) {
                dialog.dismiss();
                adapter.cleanItem();
                CommitDiacrisis(yyId);
            }
        });
    }

    /**
     * Prompt for a PAYED consultation; the accept button posts RECEIVED through xcxEditOder, which
     * then opens the chat with the given URLs.
     */
    private void createDialog(final String id, final String header, final String userId, final String patientId, final ArrayList<NewsEntity.References> references, String pushUrl, String playUrl) {
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog_activity);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_custom_jiezhen_tishi, null);
        ImageView iv = (ImageView) view.findViewById(R.id.dialog_close);
        Button btn = (Button) view.findViewById(R.id.dialog_jiezhen);
        dialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Width is two thirds of the screen width: 1080 px gives 720. A view inflated with a null
        // root gets layout params only once setContentView attaches it, so they are read after
        // that call.
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels / 1.5);
        dialog.setCanceledOnTouchOutside(true);
        view.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                xcxEditOder(id, header, userId, patientId, "RECEIVED", references, pushUrl, playUrl);
            }
        });
    }

    /**
     * Posts a new status for order id using XCX_TOKEN. After DOCTOR_COMPLETED the list reloads;
     * any other status opens the chat, passing references as given. Errors only show the server's
     * message.
     */
    public void xcxEditOder(final String id, final String header, final String userId,
                            final String patientId, final String status, final ArrayList<NewsEntity.References> references,String pushUrl,String playUrl) {
        ApiParams params = new ApiParams();
        params.with("token", SPHelper.getString("XCX_TOKEN"));
        VolleyUtil.post2("http://gateway.example/internethospital/api/orders/" + id + "/statuses/" + status, params, false, new VolleyUtil.HttpCallback() {

            @Override
            public void onResponse(String url, String response) {
                if ("DOCTOR_COMPLETED".equals(status)) {
                    adapter.cleanItem();
                    GetDiacrisisData();
                } else {
                    if (references != null) {
                        ChatActivity.navToChat(getActivity(), header, userId, id, patientId,
                                references, TIMConversationType.C2C, pushUrl,playUrl);
                    } else {
                        ChatActivity.navToChat(getActivity(), header, userId, id, patientId,
                                null, TIMConversationType.C2C, pushUrl,playUrl);
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                String message = null;
                try {
                    message = VolleyUtil.getErrorMessage(error);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showToast(message);
            }
        });
    }

    /**
     * Uses the same shared dialog as CompleteDiagnsis; confirm posts DOCTOR_COMPLETED for the
     * consultation, and xcxEditOder then reloads.
     */
    private void CompleteDialog(final String id, final String header, final String userId, final String patientId, final String status, String title) {
        if (dialog == null) {
            dialog = new CustomDialog(mActivity);
        }
        dialog.show();
        dialog.setTitle("问诊确认");
        dialog.setSub(title);
        dialog.setOnLeftClickListener("取消", new CustomDialog.MyOnClickListener() {
            @Override
            public void Onclick(int v) {
                dialog.dismiss();
            }
        });
        dialog.setOnRightClickListener("确认", new CustomDialog.MyOnClickListener() {
            @Override
            public void Onclick(int v) {
                dialog.dismiss();
                xcxEditOder(id, header, userId, patientId, "DOCTOR_COMPLETED", null,null,null);
            }
        });
    }

    /**
     * Back can close the loading dialog, but touches outside it do not.
     */
    private void initProgressDialog() {
        logDialog = new Dialog(getActivity(), R.style.dialog);
        logDialog.setContentView(R.layout.dialog_loading_layout);
        logDialog.setCancelable(true);
        logDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Message 200 from MyThread empties the list and starts a new load chain; other codes go only
     * to the superclass.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (200 == msg.what) {
                adapter.cleanItem();
                GetDiacrisisData();
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Orders entities by create time, latest first: comparing rhs to lhs reverses the natural
     * order of getCreateTime's values, so the larger value sorts first.
     */
    private class DataComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            NewsEntity newsEntity1 = (NewsEntity) lhs;
            NewsEntity newsEntity2 = (NewsEntity) rhs;

            return newsEntity2.getCreateTime().compareTo(newsEntity1.getCreateTime());
        }
    }
}
