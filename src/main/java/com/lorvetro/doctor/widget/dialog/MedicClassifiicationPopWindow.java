/*
 * Shows a popup that lets the user pick a medicine category from a flat list by drilling down a
 * level at a time, and reports the chosen name and id through DataCallBackListener. setData stores
 * the list and fills the first column with the entries that match a root id. Tapping a
 * first-column entry looks up its children in the stored list and shows them in the second column;
 * if the entry has no children, the entry itself is reported instead. A tap on a second-column
 * entry or on a 全部 option reports a choice and closes the popup. setData must run before any
 * first-column tap, because the child lookup walks the stored list.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.MedicClassifiAdapter;
import com.lorvetro.doctor.bean.MedicClassifyBean;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class MedicClassifiicationPopWindow extends PopupWindow implements View.OnClickListener {


    // 全部
    TextView allSelect1;
    TextView allSelect2;
    TextView allSelect3;

    RelativeLayout popMedicRel;
    RelativeLayout popMedicRe2;
    RelativeLayout popMedicRe3;


    RecyclerView popMedicLv1;
    RecyclerView popMedicLv2;
    RecyclerView popMedicLv3;

    DividerDecoration itemDecoration;

    MedicClassifiAdapter mAdapter1;
    MedicClassifiAdapter mAdapter2;
    MedicClassifiAdapter mAdapter3;

    DataCallBackListener mListener;

    /**
     * The flat list last passed to setData, which getClassifyData searches for children. It stays
     * null until setData runs.
     */
    List<MedicClassifyBean> MedicineList;

    /**
     * The root id from the constructor or setData. It chooses the first column and is the id
     * reported for 全部 when no narrower parent is known.
     */
    private String Type = "1";


    public MedicClassifiicationPopWindow(FragmentActivity context, DataCallBackListener listener, String Type, int ScreenHight) {
        mListener = listener;
        // mContext must be assigned before InitViews runs, since that method uses it for the
        // divider color, the dp conversion and the adapters.
        mContext = context;
        this.Type = Type;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_classification_medic, null);
        InitViews(view);
        // 设置View
        this.setContentView(view);

        // 设置宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // The popup takes half of the screen height passed in, cut to an int: a ScreenHight of
        // 1920 gives 960 pixels.
        int popHeight = (int) (ScreenHight * 0.5);
        this.setHeight(popHeight);

        // Being focusable lets the popup receive key events, such as back, while it is shown.
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {


                int height1 = popMedicRel.getBottom();
                int height2 = popMedicRel.getBottom();
                //获取y轴的点击位置
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height2) {
                        dismiss();
                    } else if (y > height1) {
                        dismiss();
                    }
                }
                // Returning true marks each touch that reaches the root view as handled.
                return true;
            }
        });
    }


    /**
     * * 设置数据回调监听
     */
    public void setCallBackListener(DataCallBackListener listener) {
        this.mListener = listener;
    }

    /**
     * * 设置数据
     */
    public void setData(List<MedicClassifyBean> MList, String Type) {
        this.MedicineList = MList;
        this.Type = Type;
        // When MList is null, the stored list becomes null and the columns keep their old content.
        if (MList != null) {
            List<MedicClassifyBean> tempList1 = new ArrayList<>();
            for (MedicClassifyBean bean : MList) {
                // The first pass picks entries whose own id equals Type; the second pass runs only
                // if the first finds none and picks Type's children instead. For example, with
                // Type "1" an entry with id "1" alone fills the column; without one, every entry
                // with parent id "1" does. Each picked bean has IsSelect reset to 0, which changes
                // the caller's objects in place.
                if (TextUtils.equals(bean.getCategoryId(), Type)) {
                    bean.IsSelect = 0;
                    tempList1.add(bean);
                }
            }
            if (tempList1.size() == 0) {
                for (MedicClassifyBean bean : MList) {
                    if (TextUtils.equals(bean.getParentId(), Type)) {
                        bean.IsSelect = 0;
                        tempList1.add(bean);
                    }
                }
            }

            // Hiding the second column makes each new data set start at the first level.
            popMedicRe2.setVisibility(View.GONE);
            mAdapter1.setDatas(tempList1);
        }
    }


    /**
     * * 初始化
     */
    private void InitViews(View view) {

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
        // The second and third columns start hidden. getClassifyData shows the second column once
        // an entry with children is tapped.
        popMedicRe2.setVisibility(View.GONE);
        popMedicRe3.setVisibility(View.GONE);

        popMedicLv1.setHasFixedSize(true);
        popMedicLv2.setHasFixedSize(true);
        popMedicLv3.setHasFixedSize(true);
        popMedicLv1.setLayoutManager(new LinearLayoutManager(mContext));
        popMedicLv2.setLayoutManager(new LinearLayoutManager(mContext));
        popMedicLv3.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter1 = new MedicClassifiAdapter(mContext, new ArrayList<MedicClassifyBean>());
        mAdapter2 = new MedicClassifiAdapter(mContext, new ArrayList<MedicClassifyBean>());
        mAdapter3 = new MedicClassifiAdapter(mContext, new ArrayList<MedicClassifyBean>());

        // 分割线
        popMedicLv1.addItemDecoration(itemDecoration);
        popMedicLv2.addItemDecoration(itemDecoration);
        popMedicLv3.addItemDecoration(itemDecoration);
        popMedicLv1.setAdapter(mAdapter1);
        popMedicLv2.setAdapter(mAdapter2);
        popMedicLv3.setAdapter(mAdapter3);

        // A first-column tap drills down using the tapped entry's category id as the parent id.
        mAdapter1.setOnItemClickListener(new MedicClassifiAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                MedicClassifyBean bean1 = mAdapter1.getDatas().get(postion);
                getClassifyData(bean1.getCategoryId());
            }
        });
        // A second-column tap reports that entry without looking for deeper children. The popup
        // closes even when no listener is set.
        mAdapter2.setOnItemClickListener(new MedicClassifiAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                MedicClassifyBean bean2 = mAdapter2.getDatas().get(postion);
                if (mListener != null) {
                    mListener.success(bean2.getCategoryName(), bean2.getCategoryId());
                }
                dismiss();
            }
        });
        // A third-column tap only closes the popup.
        mAdapter3.setOnItemClickListener(new MedicClassifiAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                dismiss();

            }
        });


    }


    /**
     * * 获取数据
     */
    private void getClassifyData(String parentId) {


        // Collects the entries whose parent id is parentId and resets IsSelect on each. For
        // example, tapping entry "12" lists every entry with parent id "12".
        List<MedicClassifyBean> tempList1 = new ArrayList<>();
        for (MedicClassifyBean bean : MedicineList) {
            if (TextUtils.equals(bean.getParentId(), parentId)) {
                bean.IsSelect = 0;
                tempList1.add(bean);
            }
        }
        // No children means parentId is a leaf, so its own entry is reported and the popup closed.
        // Both happen only when a listener is set; without one, the tap leaves the popup open. The
        // loop stops at the first entry with that id.
        if (tempList1.size() == 0) {
            //如果没有了  说明这就是最后了一个
            for (MedicClassifyBean bean : MedicineList) {
                if(TextUtils.equals(bean.getCategoryId(),parentId)){
                    // 通过返回父类的数据，由调用这去处理，来判断是最后一个然后将选中的数据传出去，
                    if (mListener != null) {
                        mListener.success(bean.getCategoryName(), bean.getCategoryId());
                        dismiss();
                    }
                    break;
                }
            }
        } else {
            // The children found replace whatever the second column showed before.
            popMedicRe2.setVisibility(View.VISIBLE);
            mAdapter2.setDatas(tempList1);

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The second-level 全部 reports the parent id of the first second-column entry, which is
            // the first-column entry last drilled into. With an empty second column it falls back
            // to Type. The popup closes either way.
            case R.id.all_select_2:   // 二级全部
                if (mListener != null) {
                    if (mAdapter2.getDatas().size() != 0) {
                        mListener.success("全部", mAdapter2.getDatas().get(0).getParentId());
                    } else {
                        mListener.success("全部", Type);
                    }
                }
                dismiss();

                break;
            // The first-level 全部 reports Type and closes the popup.
            case R.id.all_select_1:  // 一级全部
                if (mListener != null) {
                    mListener.success("全部", Type);
                }
                dismiss();
                break;

        }
    }

    /**
     * 添加黑色半透明背景
     */
    public void backgroundAlpha(FragmentActivity context, float bgAlpha) {
        // Sets the activity window's alpha and turns on dimming behind it. The alpha stays as set,
        // so undoing it takes another call, for example with 1f.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * The activity the popup was built for. It supplies resources and the adapters' context, and
     * it must be set before InitViews runs.
     */
    FragmentActivity mContext;

    // 自定义回调接口
    public interface DataCallBackListener {
        /**
         * The first argument carries the chosen category name or 全部. The second carries a category
         * id or a parent id.
         */
        void success(String address, String id);

    }
}
