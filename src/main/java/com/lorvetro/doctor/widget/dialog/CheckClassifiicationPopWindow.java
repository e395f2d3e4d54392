/*
 * A popup for picking a category from one flat list whose items link to their parent through
 * parentId. setData fills the first list with the children of a given id. Tapping a child
 * highlights it and either opens the second list with its own children or, if it has none, reports
 * it at once. A tap in the second list reports that item. The 全部 (all) buttons report the parent
 * of the shown level. Every choice goes to DataCallBackListener.success as a name and an id, and
 * most choices also close the popup.
 */
package com.lorvetro.doctor.widget.dialog;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.CheckClassifiAdapter;
import com.lorvetro.doctor.bean.ExamineCategorybean;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class CheckClassifiicationPopWindow extends PopupWindow implements View.OnClickListener {
    FragmentActivity mContext;
    DividerDecoration itemDecoration;
    RecyclerView popMedicLv1, popMedicLv2, popMedicLv3;
    RelativeLayout popMedicRel, popMedicRe2, popMedicRe3;
    TextView allSelect1,allSelect2,allSelect3;
    CheckClassifiAdapter mAdapter1,mAdapter2,mAdapter3;
    List<ExamineCategorybean> mClassifyList;
    DataCallBackListener mListener;

    public CheckClassifiicationPopWindow(FragmentActivity context, DataCallBackListener listener, int ScreenHight, List<ExamineCategorybean> ClassifyList) {
        mListener = listener;
        mContext = context;
        mClassifyList = ClassifyList;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_classification_medic, null);
        InitViews(view);
        setContentView(view);
        setWidth(-1);
        // The popup takes half the given height, e.g. 1920 gives 960 px.
        setHeight((int) (ScreenHight * 0.5));
        // Focusable so it receives touches and the back key; outside taps do not close it, and the
        // touch listener below decides instead.
        setFocusable(true);
        setOutsideTouchable(false);
        // dismiss when a touch is released outside the content area
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The bounds are popMedicRel's top and bottom in the content view, so horizontal
                // position is ignored; returning true consumes every touch.
                int height = popMedicRel.getBottom();
                int top = popMedicRel.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    } else if (y > height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    /**
     * Loads the first level with every item whose parentId matches. If none match, it shows the
     * item whose id equals parentId, so a leaf id shows itself.
     */
    public void setData(String parentId){
        List<ExamineCategorybean> tempList1 = new ArrayList<>();
        for (ExamineCategorybean bean:mClassifyList) {
            if (TextUtils.equals(bean.getParentId(),parentId)){
                // Selection flags are reset on the shared beans, so no highlight carries over from
                // an earlier opening.
                bean.IsSelect = 0;
                tempList1.add(bean);
            }
        }
        if (tempList1.size()==0){
            for (ExamineCategorybean bean:mClassifyList) {
                if (TextUtils.equals(bean.getId(),parentId)){
                    bean.IsSelect = 0;
                    tempList1.add(bean);
                }
            }
        }
        // Hides the second level so old children stay out of view until a first-level tap refills
        // it.
        popMedicRe2.setVisibility(View.GONE);
        mAdapter1.setDatas(tempList1);
    }

    private void InitViews(View view) {
        // One divider of 0.5 dp in bg_gray is shared by all three lists, and the last row gets
        // none.
        itemDecoration = new DividerDecoration(ContextCompat.getColor(mContext, R.color.bg_gray), Utils.dip2px(mContext, 0.5f), 0, 0);
        itemDecoration.setDrawLastItem(false);
        allSelect1 = (TextView) view.findViewById(R.id.all_select_1);
        allSelect2 = (TextView) view.findViewById(R.id.all_select_2);
        allSelect3 = (TextView) view.findViewById(R.id.all_select_3);
        popMedicLv1 = (RecyclerView) view.findViewById(R.id.pop_medic_lv1);
        popMedicLv2 = (RecyclerView) view.findViewById(R.id.pop_medic_lv2);
        popMedicLv3 = (RecyclerView) view.findViewById(R.id.pop_medic_lv3);
        popMedicRel = (RelativeLayout) view.findViewById(R.id.pop_medic_rel);
        popMedicRe2 = (RelativeLayout) view.findViewById(R.id.pop_medic_re2);
        popMedicRe3 = (RelativeLayout) view.findViewById(R.id.pop_medic_re3);
        allSelect1.setOnClickListener(this);
        allSelect2.setOnClickListener(this);
        allSelect3.setOnClickListener(this);

        popMedicRe2.setVisibility(View.GONE);//默认隐藏
        popMedicRe3.setVisibility(View.GONE);

        popMedicLv1.setHasFixedSize(true);
        popMedicLv2.setHasFixedSize(true);
        popMedicLv3.setHasFixedSize(true);

        popMedicLv1.setLayoutManager(new LinearLayoutManager(mContext));
        popMedicLv2.setLayoutManager(new LinearLayoutManager(mContext));
        popMedicLv3.setLayoutManager(new LinearLayoutManager(mContext));

        // Adapters start empty; setData and the click handlers fill them.
        mAdapter1 = new CheckClassifiAdapter(mContext, new ArrayList<ExamineCategorybean>());
        mAdapter2 = new CheckClassifiAdapter(mContext, new ArrayList<ExamineCategorybean>());
        mAdapter3 = new CheckClassifiAdapter(mContext, new ArrayList<ExamineCategorybean>());

        popMedicLv1.addItemDecoration(itemDecoration);
        popMedicLv2.addItemDecoration(itemDecoration);
        popMedicLv3.addItemDecoration(itemDecoration);

        popMedicLv1.setAdapter(mAdapter1);
        popMedicLv2.setAdapter(mAdapter2);
        popMedicLv3.setAdapter(mAdapter3);


        mAdapter1.setOnItemClickListener(new CheckClassifiAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                popMedicRe2.setVisibility(View.VISIBLE);
                popMedicRe3.setVisibility(View.GONE);
                List<ExamineCategorybean> list1 = mAdapter1.getDatas();
                ExamineCategorybean bean1 = list1.get(postion);
                // Single selection: only the tapped row gets IsSelect = 1.
                for (int i = 0; i < list1.size(); i++) {
                    if (i ==postion ){
                        list1.get(i).IsSelect = 1;
                    }else {
                        list1.get(i).IsSelect = 0;
                    }
                }
                mAdapter1.setDatas(list1);
                // Loads the tapped item's children into the second level, or reports the item if
                // it has none.
                getClassifyData(bean1.getId());
            }
        });

        mAdapter2.setOnItemClickListener(new CheckClassifiAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                List<ExamineCategorybean> list1 = mAdapter2.getDatas();
                ExamineCategorybean bean2 = list1.get(postion);
                if (mListener != null) {
                    mListener.success(bean2.getName(), bean2.getId());
                }
                // The popup closes even when no listener is set.
                CheckClassifiicationPopWindow.this.dismiss();
            }
        });

    }

    /**
     * Puts the children of parentId into the second list. With no children, the first item whose
     * id matches is reported and the popup closes, both only when a listener is set.
     */
    private void getClassifyData(String parentId){
        List<ExamineCategorybean> tempList1 = new ArrayList<>();
        for (ExamineCategorybean bean:mClassifyList) {
            if (TextUtils.equals(bean.getParentId(),parentId)){
                tempList1.add(bean);
            }
        }
        if (tempList1.size()==0){
            for (ExamineCategorybean bean:mClassifyList) {
                if (TextUtils.equals(bean.getId(),parentId)){
                    if (mListener!=null){
                        mListener.success(bean.getName(),bean.getId());
                        CheckClassifiicationPopWindow.this.dismiss();
                    }
                    break;
                }
            }
        }else {
            mAdapter2.setDatas(tempList1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.all_select_1:
                if (mListener!=null&&mAdapter1.getDatas().size()!=0){
                    // A first-level item with parentId "0" is a top-level item, so that item
                    // itself is reported. Otherwise 全部 is reported with the shared parent id, e.g.
                    // parent "3" gives ("全部", "3").
                    if (TextUtils.equals("0",mAdapter1.getDatas().get(0).getParentId())){
                        mListener.success(mAdapter1.getDatas().get(0).getName(),mAdapter1.getDatas().get(0).getId());
                    }else {
                        mListener.success("全部",mAdapter1.getDatas().get(0).getParentId());
                    }
                }
                CheckClassifiicationPopWindow.this.dismiss();
                break;
            case R.id.all_select_2:
                if (mListener!=null&&mAdapter2.getDatas().size()!=0){
                    // The second level's parent id is the first-level item that was tapped.
                    mListener.success("全部",mAdapter2.getDatas().get(0).getParentId());
                }
                CheckClassifiicationPopWindow.this.dismiss();
                // all_select_3 matches no case, so its click does nothing.
                break;
        }
    }

    /**
     * Receives the display name and id of the chosen category.
     */
    public interface DataCallBackListener {
        public void success(String name, String id);
    }

}
