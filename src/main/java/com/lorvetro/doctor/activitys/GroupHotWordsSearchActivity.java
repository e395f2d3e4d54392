/*
 * Shows post categories as a two-level list and lets the user start a keyword search. initWeight
 * reads the origin code from the intent and the display width, then initData uses the origin code
 * to choose one of two category endpoints and sends a GET through VolleyUtil. When the reply
 * parses with an ok status and non-null data, updataUI splits the entries into top-level groups
 * and their children. It then hands them, with the width and origin, to
 * MyGroupLetterSearchAdapter. The search button forwards the typed text and origin to
 * GroupLetterSearchActivity.
 */
package com.lorvetro.doctor.activitys;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.zalritra.appframework.core.lib.json.JsonParser;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.MyGroupLetterSearchAdapter;
import com.lorvetro.doctor.bean.KnowledgeWikipediaResult;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.widget.view.ListviewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class GroupHotWordsSearchActivity extends BaseActivity {
    private final String TAG = getClass().getName();
    @BindView(R.id.etGroupSearch)
    EditText etGroupSearch;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.HotWordsListView)
    ListviewForScrollView mHotWordsListView;
    /**
     * 10 is both the default when the intent lacks come_from_where and the value that selects the
     * first endpoint in initData. The value is also passed to the adapter and to the search
     * screen.
     */
    private int come_from_wher = 10;

    private ArrayList<KnowledgeWikipediaResult.KnowledgeWikipediaInfo> group = new ArrayList<>();
    private ArrayList<KnowledgeWikipediaResult.KnowledgeWikipediaInfo> childDatas = new ArrayList<>();
    /**
     * child.get(i) holds the children of group.get(i). The two lists are rebuilt together in
     * updataUI so their indexes line up.
     */
    private ArrayList<List<KnowledgeWikipediaResult.KnowledgeWikipediaInfo>> child = new ArrayList<>();
    /**
     * The default applies only until initWeight replaces it with the display width in pixels. That
     * width is later passed to the adapter.
     */
    private int screenWidht = 760;
    //默认屏幕宽度760PX

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_hot_words_search;
    }

    @Override
    public void initWeight() {
        // Read before initData runs, because initData chooses the endpoint from it.
        come_from_wher = getIntent().getIntExtra("come_from_where", 10);

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidht = dm.widthPixels;

        setBackLinstener(back);
        etGroupSearch.setHint("输入帖子标题,内容进行搜索");
        initData();
    }

    private void initData() {
        String url = null;
        // Origin 10 selects the first category endpoint. Any other value, such as 20, selects the
        // second.
        if (come_from_wher == 10) {
            url = "http://www.hospital.example:8686/sns_doctor/api/post/postCategorys";
        } else {
            url = "http://www.hospital.example:8686/sns/api/post2/postCategorys";
        }
        VolleyUtil.get(url, true, callback);
    }

    /**
     * 网络请求回调函数
     */
    VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            Log.v(TAG, response);
            //先直接获取请求到的值，并进行判断状态码
            Log.v(TAG, url);
            // The response string is parsed into KnowledgeWikipediaResult before any status check.
            KnowledgeWikipediaResult info = new JsonParser(response).parse(KnowledgeWikipediaResult.class);
            // A failed status or missing data leaves the current list and adapter untouched.
            if (info.isResponseOk()) {
                if (info.getData() != null)
                    updataUI(info);
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
        }
    };

    /**
     * 更新视图
     */
    private void updataUI(KnowledgeWikipediaResult info) {
        group.clear();
        childDatas.clear();
        // Level "1" entries become groups and level "2" entries become candidate children. Entries
        // with any other levelIndex are ignored. Both lists are cleared first, so a repeated
        // response does not add duplicates.
        for (int i = 0; i < info.getData().size(); i++) {
            switch (info.getData().get(i).getLevelIndex()) {
                case "1":
                    group.add(info.getData().get(i));
                    break;
                case "2":
                    childDatas.add(info.getData().get(i));
                    break;
            }
        }
        /**
         * 重新拉取数据后清除掉上次加载的数据
         */
        child.clear();
        // Each group collects the children whose parentId equals its id. Example: groups with ids
        // "5" and "7" and children with parentIds "5", "7", "7" and "9" give child = [[first],
        // [second, third]]. The child with parentId "9" appears in no list.
        for (int i = 0; i < group.size(); i++) {
            List<KnowledgeWikipediaResult.KnowledgeWikipediaInfo> _childDatas = new ArrayList<>();
            _childDatas.clear();
            for (int j = 0; j < childDatas.size(); j++) {
                if (group.get(i).getId().equals(childDatas.get(j).getParentId())) {
                    _childDatas.add(childDatas.get(j));
                }
            }
            child.add(_childDatas);
        }
        // A new adapter is built on every update, using the width and origin captured in
        // initWeight.
        MyGroupLetterSearchAdapter myAdapter = new MyGroupLetterSearchAdapter(this, group, child, screenWidht);
        myAdapter.setCome_from_where(come_from_wher);
        mHotWordsListView.setAdapter(myAdapter);
    }

    @OnClick({R.id.search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                search();
                break;
        }
    }

    private void search() {
        Bundle b = new Bundle();
        // With empty text, a toast is shown and nothing is launched. Otherwise the same text is
        // stored under both the keywords and my_name keys, together with the origin and isHotWord
        // set to true.
        if (!etGroupSearch.getText().toString().equals("")) {
            b.putString(getString(R.string.keywords), etGroupSearch.getText().toString());
            b.putString(getString(R.string.my_name), etGroupSearch.getText().toString());
            b.putInt("come_from_where", come_from_wher);
            b.putBoolean("isHotWord",true);
            launchActivity(GroupLetterSearchActivity.class, b);
        } else {
            showToastSHORT("请输入要搜索的关键字");
        }
    }
}
