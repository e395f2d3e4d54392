/*
 * Shows a ranking of doctors for one month and lets the user pick one of the last six months from
 * a collapsible list. initWeight sets the current month, fills the month choices and attaches both
 * adapters before the first request. Each response replaces the contents of the shared data list
 * and refreshes its adapter. Tapping the month bar expands or collapses the chooser, and picking
 * an item converts its label back to yyyy-MM, collapses the chooser and fetches again, with the
 * month field carrying the choice into the request.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.DoctorTopAdapter;
import com.lorvetro.doctor.adapter.DoctorTopMonthAdapter;
import com.lorvetro.doctor.bean.ChooseMonthBean;
import com.lorvetro.doctor.bean.DoctorTopListBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.DateFormatUtil;
import com.lorvetro.doctor.utils.VerifyUtil;
import com.lorvetro.doctor.widget.view.expend.ExpandableLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class DoctorTopActivity extends BaseActivity {

    @BindView(R.id.doctortopListV)
    ListView doctortopListV;
    @BindView(R.id.doctortopMonthChooseIv)
    ImageView doctortopMonthChooseIv;
    @BindView(R.id.doctortopMonthChooseTv)
    TextView doctortopMonthChooseTv;
    @BindView(R.id.doctortopMonthChooseLv)
    ListView doctortopMonthChooseLv;
    @BindView(R.id.expandableLayout)
    ExpandableLinearLayout expandableLayout;
    private List<DoctorTopListBean.ListEntity> data = new ArrayList<>();
    private List<ChooseMonthBean> monthDates = new ArrayList<>();
    private DoctorTopAdapter adapter;
    private DoctorTopMonthAdapter monthAdapter;
    /**
     * Query month in yyyy-MM form; empty until initWeight sets it, then replaced on each month
     * pick.
     */
    private String month = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_doctortop;
    }

    @Override
    public void initWeight() {
        long currentTime = System.currentTimeMillis();
        month = DateFormatUtil.longtimeToFromatStr(currentTime, "yyyy-MM");
        doctortopMonthChooseTv.setText(DateFormatUtil.longtimeToFromatStr(currentTime, "MM月"));
        // Builds six choices by passing an offset of -i to currentAddOrSub, so index 0 uses an
        // offset of zero and the later entries use larger negative offsets.
        for (int i = 0; i < 6; i++) {
            String date = DateFormatUtil.currentAddOrSub(System.currentTimeMillis(), "yyyy年MM月", 0, -i, 0);
            ChooseMonthBean dateBean = new ChooseMonthBean(date);
            // For a yyyy年MM月 string, index 5 skips the four-digit year and the 年 character,
            // leaving MM月 to match the format of the label set above.
            dateBean.month = date.substring(5);
            monthDates.add(dateBean);
        }
        monthAdapter = new DoctorTopMonthAdapter(this, monthDates);
        doctortopMonthChooseLv.setAdapter(monthAdapter);
        adapter = new DoctorTopAdapter(this, data);
        doctortopListV.setAdapter(adapter);
        // Both adapters are attached before the first request so the response callback always has
        // an adapter to refresh.
        method_DoctorTopList();
    }

    /**
     * 获取医生top列表
     */
    private void method_DoctorTopList() {
        ApiParams params = new ApiParams();
        params.with("sort", "advisoryCount");
        params.with("pageNo", "1");
        // Asks for page 1 with a page size of 5, sorted by advisoryCount, for the selected month.
        params.with("pageSize", "5");
        params.with("month", month);
        VolleyUtil.get1ForParams("http://hospital.example:8686/doctor/api/doctor/findList", params, true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);
                DoctorTopListBean bean = getGson().fromJson(response, DoctorTopListBean.class);
                // Clearing before the null check means a null body or null list leaves the ranking
                // empty instead of still showing the previous month's entries.
                data.clear();
                if (bean != null && bean.list != null) {
                    data.addAll(VerifyUtil.notNullListBean(bean.list));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                LogUtils.e(url);
                // On failure data is left untouched, so whatever was shown before stays on screen.
                showToastSHORT("医生top获取失败");
            }
        });
    }

    @OnClick({R.id.leftImage, R.id.doctortopMonthChooseLlay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftImage:
                finish();
                break;
            case R.id.doctortopMonthChooseLlay:
                expandableLayout.toggle();
                // Inverts the icon's selected state on every tap so it follows each toggle of the
                // chooser.
                doctortopMonthChooseIv.setSelected(!doctortopMonthChooseIv.isSelected());
                break;
        }
    }

    @OnItemClick(R.id.doctortopMonthChooseLv)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes monthDates directly because monthAdapter was built on that same list.
        if (monthDates.size() > 0) {
            // Reverses the label format, turning the stored yyyy年MM月 date back into the yyyy-MM
            // value the request expects.
            month = DateFormatUtil.dateStrToStr(monthDates.get(position).date, "yyyy年MM月", "yyyy-MM");
            doctortopMonthChooseTv.setText(monthDates.get(position).month);
            expandableLayout.collapse(false);
            method_DoctorTopList();
        }
    }
}
