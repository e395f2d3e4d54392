/*
 * Lists a doctor's schedule as seven rows and refreshes it each time the screen becomes visible.
 * The first request sends the stored token and returns the schedule entries. InitSheduleList
 * arranges those entries into one row per week value 1 to 6 followed by 0, filling absent days
 * with zero entries. Only after that succeeds does getDocSchedule request per-day results for the
 * doctor in the stored doctor info and copy their used-ticket counts into the matching rows.
 * Tapping a row opens ScheduleDetailActivity with that row's entry.
 */
package com.lorvetro.doctor.activitys;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.WeekScheduleAdapter;
import com.lorvetro.doctor.bean.DoctorDetailsInfoBean;
import com.lorvetro.doctor.bean.SheduleDaysDetailBean;
import com.lorvetro.doctor.bean.SheduleDetailBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.utils.TimeFormatUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WeekScheduleActivity extends BaseActivity {

    /**
     * Filled by WeekScheduleActivity_ViewBinding and cleared by its unbind.
     */
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private DividerDecoration itemDecoration2;
    private WeekScheduleAdapter mAdapter;
    private DoctorDetailsInfoBean docinfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_week_schedule;
    }

    @Override
    public void initWeight() {
        tvTitle.setText("问诊排班");
        btnBack.setVisibility(View.VISIBLE);
        // Read once here. If it or its doctorId is missing, the usage request in getDocSchedule is
        // skipped and the rows keep the plain schedule.
        docinfo = SystemConfig.getObject("doctor_info", DoctorDetailsInfoBean.class);
        itemDecoration2 = new DividerDecoration(ContextCompat.getColor(this, R.color.white), Utils.dip2px(this, 10), 0, 0);
        itemDecoration2.setDrawLastItem(false);
        itemDecoration2.setDrawHeaderFooter(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(itemDecoration2);
        // Starts empty; rows arrive from the requests made in onResume.
        mAdapter = new WeekScheduleAdapter(this, new ArrayList<SheduleDetailBean>());
        recyclerView.setAdapter(mAdapter);

        //排版item点击事件
        mAdapter.setOnItemClickListener(new WeekScheduleAdapter.ScheduleItemClickListener() {
            @Override
            public void onScheduleItemClick(View view, int postion) {
                Bundle Itembundle = new Bundle();
                // The row object is put in the bundle as Serializable, so the cast fails at
                // runtime unless SheduleDetailBean implements it.
                Itembundle.putSerializable("item", (Serializable) mAdapter.getDatas().get(postion));
                launchActivity(ScheduleDetailActivity.class, Itembundle);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        //每次显示时重新获取医生的排班数据
        getWeekSchedule();
    }

    /**
     * 加载排版job
     */
    private void getWeekSchedule() {
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_DOCTOR_SCHEDULE, new ApiParams().with("token", getToken())), true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(final String url, final String response) {

                Log.d("WeekScheduleActivity", url + "onResponse: " + response);

                // Gson returns null for an empty body; an empty list then still yields seven zero
                // rows from InitSheduleList.
                List<SheduleDetailBean> sheduleBean = getGson().fromJson(response, new TypeToken<ArrayList<SheduleDetailBean>>() {
                }.getType());
                if (sheduleBean == null) {
                    sheduleBean = new ArrayList<>();
                }
                mAdapter.setDatas(InitSheduleList(sheduleBean));

                // Chained here because the merge reads the rows just set. If this request fails,
                // neither the list nor the usage counts change.
                getDocSchedule();
            }

            @Override
            public void onErrorResponse(final String url, final VolleyError error) {
                Log.d("WeekScheduleActivity", url + "onErrorResponse: " + error.getMessage());
            }
        });
    }

    /*
    * 获取当前排版
    * */

    private void getDocSchedule() {
        if (null == docinfo || null == docinfo.data || null == docinfo.data.doctorId) {
            return;
        }

        ApiParams params = new ApiParams();
        params.with("doctorId", docinfo.data.doctorId);
        String nowDay = TimeFormatUtil.getTimeNow("yyyy-MM-dd");
        // nowDay is sent as dateFrom, and startDay, from getTimedate with 7, is sent as dateTo.
        String startDay = TimeFormatUtil.getTimedate("yyyy-MM-dd", 7);
        params.with("dateFrom", nowDay);
        params.with("dateTo", startDay);
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_DOCTOR_SCHEDULE_EVERYDAY, params), true, new VolleyUtil.HttpCallback() {

            @Override
            public void onResponse(String url, String response) {

                Log.d("WeekScheduleActivity", url + "onResponse: " + response);

                List<SheduleDaysDetailBean> sheduleBean = getGson().fromJson(response, new TypeToken<ArrayList<SheduleDaysDetailBean>>() {
                }.getType());
                // A null or empty result leaves the rows untouched.
                if (null != sheduleBean && 0 != sheduleBean.size()) {


                    List<SheduleDetailBean> sheduletempList = mAdapter.getDatas();

                    // Each row takes the three used-ticket counts from the first day result with
                    // the same week value; rows with no matching day keep their previous counts.
                    // For example, a day result with week 3 updates only the row whose week is 3.
                    for (int i = 0; i < sheduletempList.size(); i++) {

                        for (int j = 0; j < sheduleBean.size(); j++) {
                            if (sheduleBean.get(j).getWeek() == sheduletempList.get(i).getWeek()) {
                                sheduletempList.get(i).setAmUseTickets(sheduleBean.get(j).getAmUseTickets());
                                sheduletempList.get(i).setPmUseTickets(sheduleBean.get(j).getPmUseTickets());
                                sheduletempList.get(i).setNtUseTickets(sheduleBean.get(j).getNtUseTickets());
                                break;
                            }
                        }

                    }
                    //排班列表重新赋值
                    mAdapter.setDatas(InitSheduleList(sheduletempList));
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.d("WeekScheduleActivity", url + "onErrorResponse: " + error.getMessage());
            }
        });
    }

    //初始化排期

    private List<SheduleDetailBean> InitSheduleList(List<SheduleDetailBean> shedulelist) {
        // Builds exactly seven rows, for week values 1 to 6 and then 0, taking the first input
        // entry that has each value. For input weeks [3, 0, 3] the result has weeks 1,2,3,4,5,6,0:
        // the first week-3 entry and the week-0 entry are reused, and the other five are new
        // entries with am, pm and nt set to 0. Entries with a week outside 0 to 7 are left out,
        // and a week-7 entry can also fill the last row.
        List<SheduleDetailBean> TempList = new ArrayList<>();
        for (int i = 1; i < 8; i++) {
            SheduleDetailBean bean = new SheduleDetailBean();
            // -1 marks that no input entry has matched this slot yet.
            bean.setWeek(-1);

            if (shedulelist.size() > 0) {
                for (SheduleDetailBean shedulebean : shedulelist) {
                    // Slot 7 is filled by week value 0, which puts that day last.
                    if (i == 7 && shedulebean.getWeek() == 0) {
                        bean = shedulebean;
                        break;
                    } else {
                        if (shedulebean.getWeek() == i) {
                            bean = shedulebean;
                            break;
                        }
                    }
                }

            }
            if (bean.getWeek() == -1) {
                bean.setAm(0);
                bean.setPm(0);
                bean.setNt(0);
                // A placeholder in slot 7 gets week 0, so later merges match it against day
                // results with week 0.
                if (i == 7) {
                    bean.setWeek(0);
                } else {
                    bean.setWeek(i);
                }
            }

            TempList.add(bean);

        }
        return TempList;
    }


    /**
     * The back button closes the screen.
     */
    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }
}
