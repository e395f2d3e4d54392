/*
 * Shows a two-pane directory. getOffices posts once for all departments, fills the left ListView
 * through officeAdapter and selects the first department without a tap. Each selection, whether
 * from officeAdapter through SelectedCallback or that automatic call, stores the department name
 * in currentUnits and posts for its doctors, which fill the right EasyRecyclerView. A doctor reply
 * is dropped when its department name no longer equals currentUnits, so fast switching shows only
 * the last choice. The department reply is parsed loosely by parseOffices, and the doctor reply is
 * parsed straight into DocListResaultBean.
 */
package com.lorvetro.doctor.activitys;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.OfficeDocAdapter;
import com.lorvetro.doctor.adapter.OfficeListAdapter;
import com.lorvetro.doctor.bean.DocListResaultBean;
import com.lorvetro.doctor.bean.OfficeBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.utils.ViewBindHelper;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室通讯录 (opened from AddFraendsActivity): the departments on the left, the doctors of the
 * chosen department on the right. A doctor opens his details (to add him as a friend); the search
 * bar opens SearchFriends in its department mode ("from" = "office").
 */
public class OfficesFActivity extends BaseActivity implements OfficeListAdapter.SelectListener,
        RecyclerArrayAdapter.OnItemClickListener {

    /**
     * Both endpoints are called by POST with "all" set to "1"; the doctor request also sends
     * "unitsName".
     */
    private static final String UNITS_URL = "http://www.hospital.example:8686/doctor/api/doctor/unitsList";
    private static final String DOCTORS_URL = "http://www.hospital.example:8686/doctor/api/doctor/findList";

    @ViewBindHelper.ViewID(R.id.ll_office_search)
    private LinearLayout llOfficeSearch;
    @ViewBindHelper.ViewID(R.id.lv_office)
    private ListView lvOffice;
    @ViewBindHelper.ViewID(R.id.rv_office_doctor)
    private EasyRecyclerView rvOfficeDoctor;

    private OfficeListAdapter officeAdapter;
    private OfficeDocAdapter docAdapter;
    /**
     * Owned by this activity and cleared and refilled on each load; the same list object is handed
     * to officeAdapter through SetData.
     */
    private final List<OfficeBean> offices = new ArrayList<>();
    private String currentUnits;

    @Override
    public int getLayoutId() {
        return R.layout.activity_offices_f;
    }

    @Override
    public void initWeight() {
        officeAdapter = new OfficeListAdapter(this, this);
        lvOffice.setAdapter(officeAdapter);

        docAdapter = new OfficeDocAdapter(this);
        // Passes no refresh or load-more listener, so the doctor list is loaded only on department
        // selection.
        Utils.commonSetEasyRecyclerViewInfo(rvOfficeDoctor, docAdapter, null, null);
        DividerDecoration itemDecoration = new DividerDecoration(ContextCompat.getColor(this, R.color.commonLineColor),
                Utils.dip2px(this, 0.5f), 0, 0);
        itemDecoration.setDrawLastItem(true);
        rvOfficeDoctor.addItemDecoration(itemDecoration);
        docAdapter.setOnItemClickListener(this);

        llOfficeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "office");
                launchActivity(SearchFriends.class, bundle);
            }
        });
        getOffices();
    }

    /**
     * Loads the departments; the first one is shown selected and its doctors are loaded.
     */
    private void getOffices() {
        VolleyUtil.post1(UNITS_URL, new ApiParams().with("all", "1"), true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (isFinishing()) {
                    return;
                }
                // Clearing before parsing means an unparsable reply leaves the list empty and
                // shows the empty view.
                offices.clear();
                List<OfficeBean> list = parseOffices(response);
                if (list != null) {
                    offices.addAll(list);
                }
                officeAdapter.SetData(offices);
                if (offices.size() > 0) {
                    // Loads the first department's doctors directly through the selection
                    // callback.
                    SelectedCallback(offices.get(0));
                } else {
                    rvOfficeDoctor.showEmpty();
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                if (isFinishing()) {
                    return;
                }
                showToastSHORT("网络异常");
                rvOfficeDoctor.showError();
            }
        });
    }

    /**
     * The departments come as a bare array or under "list" / "data".
     */
    private List<OfficeBean> parseOffices(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            // Gson's parser throws a RuntimeException on malformed text, which is caught below and
            // turned into null, as are replies of any other shape.
            JsonElement root = new JsonParser().parse(response);
            JsonArray array = null;
            if (root.isJsonArray()) {
                array = root.getAsJsonArray();
            } else if (root.isJsonObject()) {
                JsonObject obj = root.getAsJsonObject();
                // "list" is tried before "data". For {"list":{...},"data":[...]}, "list" is not an
                // array, so the "data" array is used; if neither is an array the result is null.
                if (obj.has("list") && obj.get("list").isJsonArray()) {
                    array = obj.getAsJsonArray("list");
                } else if (obj.has("data") && obj.get("data").isJsonArray()) {
                    array = obj.getAsJsonArray("data");
                }
            }
            if (array == null) {
                return null;
            }
            return getGson().fromJson(array, new TypeToken<List<OfficeBean>>() {
            }.getType());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void SelectedCallback(OfficeBean info) {
        // currentUnits is set before the request so the reply can be matched against the latest
        // choice.
        currentUnits = info.getUnitsName();
        getDoctors(currentUnits);
    }

    private void getDoctors(final String unitsName) {
        ApiParams params = new ApiParams();
        params.with("all", "1");
        params.with("unitsName", unitsName);
        VolleyUtil.post1(DOCTORS_URL, params, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // Only the reply for the department still selected is shown.
                if (isFinishing() || !TextUtils.equals(unitsName, currentUnits)) {
                    return;
                }
                // Replaces the previous department's doctors rather than appending.
                docAdapter.clear();
                DocListResaultBean bean = TextUtils.isEmpty(response) ? null : getGson().fromJson(response, DocListResaultBean.class);
                if (bean != null && bean.list != null && bean.list.size() > 0) {
                    docAdapter.addAll(bean.list);
                } else {
                    // An empty reply, a missing "list" or an empty "list" all show the empty view.
                    rvOfficeDoctor.showEmpty();
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                if (isFinishing()) {
                    return;
                }
                showToastSHORT("网络异常");
                rvOfficeDoctor.showError();
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // Passes the tapped doctor's id along with the fixed extras "targetType" and "from" as
        // given.
        bundle.putString("doctorid", docAdapter.getItem(position).getDoctorId());
        bundle.putString("targetType", "201");
        bundle.putString("from", "4");
        launchActivity(FriendDetailInfoActicity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled, keyed by this activity, before the base teardown.
        VolleyUtil.cancelAll(this);
        super.onDestroy();
    }
}
