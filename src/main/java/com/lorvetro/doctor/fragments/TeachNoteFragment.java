/*
 * Shows the teaching notes for one live room. initWeight reads the room id from the LIVE_ID
 * argument, adds a footer and adapter to the list and fetches notes over HTTP. The callback
 * renders the HTML notes text in the footer and refills noteList, which is shared with the
 * adapter. It resets each attachment's state to 0, then gives state 2 and a local path to each
 * attachment whose file name matches a file in the room's local folder. A touch listener keeps the
 * parent ScrollView from intercepting while the list is touched, and scrolls it to the bottom
 * after an upward swipe.
 */
package com.lorvetro.doctor.fragments;

import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvetro.doctor.BaseFragment;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.TeachNotesAdapter;
import com.lorvetro.doctor.bean.InteractiveNotesInfo;
import com.lorvetro.doctor.bean.LocalNoteBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TeachNoteFragment extends BaseFragment {

    @BindView(R.id.teachnote_lv)
  ListView teachnoteLv;
    private TeachNotesAdapter mAdapter;
    private ScrollView parentScrollView;
    /**
     * Overwritten from the LIVE_ID argument in initWeight, so a value passed to SetRoomID before
     * that is replaced.
     */
    private String RoomId = "";
    private View view;
    private Handler mhandler = new Handler();
    private TextView Gotop, footerNoteTv, footerNoteTWeb;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than reassigned.
     */
    private List<InteractiveNotesInfo.NotesAtt> noteList = new ArrayList<>();
    /**
     * Raw screen coordinates of the last down and up events, compared on ACTION_UP to detect an
     * upward swipe.
     */
    private float startY;
    private float endX;
    private float startX;
    private float endY;

    private View footerView;

    public void SetRoomID(String roomid) {
        RoomId = roomid;
    }

    /**
     * Must be called before the list is touched or Goto_top is clicked, because both use this view
     * without a null check.
     */
    public void SetparentScrollView(ScrollView parentScrollView) {
        this.parentScrollView = parentScrollView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teachnote;
    }

    @Override
    public void initWeight(View view) {
        // If the fragment has no arguments bundle, getArguments returns null and this line throws.
        RoomId=getArguments().getString("LIVE_ID");
        footerView = LayoutInflater.from(mActivity).inflate(R.layout.teachnote_footer, null);
        footerNoteTv = (TextView) footerView.findViewById(R.id.tv_note);
        footerNoteTWeb = (TextView) footerView.findViewById(R.id.tv_web_note);
        // Passing false for isSelectable keeps the footer from acting as a clickable list item; it
        // is added before setAdapter, which older Android versions require.
        teachnoteLv.addFooterView(footerView, null, false);
        mAdapter = new TeachNotesAdapter(mActivity, noteList);
        teachnoteLv.setAdapter(mAdapter);
        mAdapter.setRoomId(RoomId);
        getTeachNote();
        teachnoteLv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // ACTION_DOWN has no break, so it also runs the MOVE branch and blocks parent
                // interception from the first touch; ACTION_UP likewise falls into CANCEL and
                // allows interception again after its scroll check.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = motionEvent.getRawY();
                        startX = motionEvent.getRawX();
                    case MotionEvent.ACTION_MOVE:
                        //请求父容器不截获touch事件
                        setParentScrollAble(false);
                        break;
                    case MotionEvent.ACTION_UP:
                        endX = motionEvent.getRawX();
                        endY = motionEvent.getRawY();
                        // Compares horizontal travel with upward travel. Example: start (100,500)
                        // and end (90,300) give 10 < 200, so the parent scrolls to the bottom; a
                        // tap at one spot gives 0 < 0, which is false, and a downward swipe gives
                        // a negative right side.
                        if ((startX - endX) < (startY - endY)) {
                            parentScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    case MotionEvent.ACTION_CANCEL:
                        //请求父容器获取touch事件
                        setParentScrollAble(true);
                        break;
                    default:
                        break;
                }
                // Returning false lets the ListView still handle the event for its own scrolling.
                return false;
            }
        });

    }

    private void setParentScrollAble(boolean flag) {
        // Inverts the flag: true lets the ScrollView intercept touches again, and false blocks it.
        parentScrollView.requestDisallowInterceptTouchEvent(!flag);
    }

    /**
     * 获取讲课笔记的接口
     */
    private void getTeachNote() {
        ApiParams params = new ApiParams();
        // The token parameter is sent only when one is stored; the room id is always sent.
        if (Utils.getToken() != null) {
            params.with("token", Utils.getToken());
        }
        params.with("id", RoomId);
        VolleyUtil.get(VolleyUtil.buildGetUrl("http://hospital.example:8686/doctor/api/doc/zhuanJiaInteract/notes", params), false, TeachNoteCallback);

    }

    VolleyUtil.HttpCallback TeachNoteCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            InteractiveNotesInfo temp = new Gson().fromJson(response,
                    InteractiveNotesInfo.class);
            // Results that arrive after the fragment has detached are dropped so no views are
            // touched.
            if (getActivity() != null) {
                if (temp != null && temp.data != null) {
                    setListAdapter(temp.data);
                }
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            if (getActivity() != null) {
                showToastSHORT("获取数据失败");
            }
        }
    };

    private void setListAdapter(InteractiveNotesInfo.Data temps) {
        // Swaps the placeholder text for the HTML notes; the footer is updated even when there are
        // no attachments.
        footerNoteTv.setVisibility(View.GONE);
        footerNoteTWeb.setVisibility(View.VISIBLE);
        footerNoteTWeb.setText(Html.fromHtml(temps.notes, null, null));
        mAdapter.notifyDataSetChanged();
        // With no attachments, noteList keeps its earlier entries, and those entries are still
        // reset and matched below.
        if (temps.notesAtt != null && temps.notesAtt.size() > 0) {
            if (mAdapter == null) {
                noteList.clear();
                noteList.addAll(temps.notesAtt);
                mAdapter = new TeachNotesAdapter(mActivity, noteList);
                teachnoteLv.setAdapter(mAdapter);
            } else {
                noteList.clear();
                noteList.addAll(temps.notesAtt);
            }
        }
        // Resetting every state to 0 first lets setDates mark only the attachments found on disk
        // as 2; the rest stay 0.
        for (int i = 0; i < noteList.size(); i++) {
            noteList.get(i).state = 0;
        }
        mAdapter.SetIsJoin(temps.joined);
        setDates(noteList);
    }
    /*
    * 查看本地音频文件
    * */
    public List<LocalNoteBean> GetRingsFile(String fileAbsolutePath) {
        // Returns one bean per regular file directly inside the folder, holding its name and
        // absolute path; subfolders are skipped and not searched. listFiles returns null for a
        // missing path or a non-directory, and then the result is an empty list.
        List<LocalNoteBean> ringsList = new ArrayList<>();

        File file = new File(fileAbsolutePath);

        //返回对象类型的数组，获得该目录下的所有文件
        File[] subFile = file.listFiles();
        if (subFile != null) {
            for (int iFileLength = 0; iFileLength < subFile.length; iFileLength++) {
                // 判断是否为文件夹
                if (!subFile[iFileLength].isDirectory()) {
                    String filename = subFile[iFileLength].getName();
                    LocalNoteBean mLocalRingsaBean = new LocalNoteBean();
                    mLocalRingsaBean.setName(filename);
                    mLocalRingsaBean.setPath(subFile[iFileLength].getAbsolutePath());
                    ringsList.add(mLocalRingsaBean);
                }
            }
        }
        return ringsList;
    }

    private void setDates(List<InteractiveNotesInfo.NotesAtt> mlist) {
        // The room id is appended directly to the folder constant with no separator added here.
        List<LocalNoteBean> getDownloadAudioInfo = GetRingsFile(Constant.APP_TEACH_NOTE_FILES + RoomId);
        for (InteractiveNotesInfo.NotesAtt mnoteBean : mlist) {
            for (LocalNoteBean mLocalRingsaBean : getDownloadAudioInfo) {
                // Matches on exact file name, so a file counts as downloaded only if its name
                // equals attFileName; a null attFileName throws here.
                if (mnoteBean.attFileName.equals(mLocalRingsaBean.getName())) {
                    mnoteBean.localpath = mLocalRingsaBean.getPath();
                    mnoteBean.state = 2;
                }
            }
        }
        mAdapter.SetDatas(mlist);
    }

    @OnClick(R.id.Goto_top)
    public void onClick() {
        // Moves the parent ScrollView to the fixed offset (10,10), near its top-left corner.
        parentScrollView.scrollTo(10, 10);
    }
}
