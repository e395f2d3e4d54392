/*
 * Shows one order's prescription as two tabs switched by a radio group. ChuFangJianPresenter fills
 * its sections: appointment, diagnosis, medicines, signatures and checks. initWeight hides the
 * data sections and reads orderId from the launching intent. Only then does it create the
 * presenter, because the presenter keeps the id it is built with. Each onResume makes the
 * presenter fetch everything again, and the presenter's callbacks land in the update methods
 * below, which reveal the sections they fill. onStart, onResume and onDestroy all call the
 * presenter, so it must exist before the first onStart.
 */
package com.lorvetro.doctor.mvpmodel.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.YYCheckListBean;
import com.lorvetro.doctor.bean.YuyueDateBean;
import com.lorvetro.doctor.mvpmodel.adapter.JianYanJianChaAdapter;
import com.lorvetro.doctor.mvpmodel.adapter.YaoPingAdapter;
import com.lorvetro.doctor.mvpmodel.contract.ChuFangJianContract;
import com.lorvetro.doctor.mvpmodel.model.beans.RecipeMedicinesData;
import com.lorvetro.doctor.mvpmodel.presenter.BasePresenter;
import com.lorvetro.doctor.mvpmodel.presenter.ChuFangJianPresenter;
import com.lorvetro.doctor.utils.ViewBindHelper;
import com.lorvetro.doctor.widget.view.ListviewForScrollView;

import java.util.List;

public class ChuFangJianActivity extends BaseActivity implements ChuFangJianContract.ChuFangJianView {

    @ViewBindHelper.ViewID(R.id.baseLeftImage)
    private ImageView baseLeftImage;

    @ViewBindHelper.ViewID(R.id.yao_ping_list_view)
    private ListView yao_ping_list_view;
    /**
     * Receives the same medicine list as yao_ping_list_view, each through its own adapter.
     */
    @ViewBindHelper.ViewID(R.id.child_listView)
    private ListviewForScrollView child_listView;

    @ViewBindHelper.ViewID(R.id.doctor_name_iv)
    private ImageView doctor_name_iv;
    @ViewBindHelper.ViewID(R.id.pharmacist_name_iv)
    private ImageView pharmacist_name_iv;

    @ViewBindHelper.ViewID(R.id.radio_group)
    private RadioGroup radio_group;
    @ViewBindHelper.ViewID(R.id.rb_one)
    private RadioButton rb_one;
    @ViewBindHelper.ViewID(R.id.rb_two)
    private RadioButton rb_two;

    @ViewBindHelper.ViewID(R.id.check_list_view)
    private ListView check_list_view;

    @ViewBindHelper.ViewID(R.id.mingxi_part)
    private LinearLayout mingxi_part;
    @ViewBindHelper.ViewID(R.id.chufang_part)
    private LinearLayout chufang_part;

    @ViewBindHelper.ViewID(R.id.hospital_name_tv)
    private TextView hospital_name_tv;//医院/社区
    @ViewBindHelper.ViewID(R.id.name)
    private TextView name;//患者姓名
    @ViewBindHelper.ViewID(R.id.sex)
    private TextView sex;//性别
    @ViewBindHelper.ViewID(R.id.age)
    private TextView age;//年龄
    @ViewBindHelper.ViewID(R.id.service)
    private TextView service;//科室
    @ViewBindHelper.ViewID(R.id.time)
    private TextView time;//时间
    @ViewBindHelper.ViewID(R.id.diagnose_type_tv)
    private TextView diagnose_type_tv;//初步诊断
    @ViewBindHelper.ViewID(R.id.diagnose_chuli_tv)
    private TextView diagnose_chuli_tv;//处理意见
    @ViewBindHelper.ViewID(R.id.relativeLayout1)
    private RelativeLayout relativeLayout1;

    @ViewBindHelper.ViewID(R.id.ll_part2)
    private LinearLayout ll_part2;
    @ViewBindHelper.ViewID(R.id.ll_part3)
    private LinearLayout ll_part3;
    @ViewBindHelper.ViewID(R.id.ll_part4)
    private LinearLayout ll_part4;

    /**
     * Raw type, assigned only in setPresenter; it stays null until initWeight has run.
     */
    private BasePresenter presenter;
    /**
     * Null when the intent carries no "orderId" extra; it is passed unchanged to the presenter.
     */
    private String orderId;//订单号

    @Override
    public int getLayoutId() {
        return R.layout.activity_chu_fang_jian;
    }

    @Override
    public void initWeight() {
        baseLeftImage.setVisibility(View.VISIBLE);
        baseLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The change listener is attached below, so this first check does not run it, and the
        // starting tab colours come from the layout.
        rb_one.setChecked(true);
        mingxi_part.setVisibility(View.GONE);

        // These sections stay hidden until data arrives. updateJiuZhenDetails shows
        // relativeLayout1, ll_part2 and ll_part4, and setYaoPingModelIsVisable shows ll_part3.
        relativeLayout1.setVisibility(View.GONE);
        ll_part2.setVisibility(View.GONE);
        ll_part3.setVisibility(View.GONE);
        ll_part4.setVisibility(View.GONE);
        Intent intent = getIntent();
        // Must be read before setPresenter at the end of this method, since the presenter copies
        // the id in its constructor.
        orderId = intent.getStringExtra("orderId");
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Exactly one of the two parts is visible at a time. The selected button gets the
                // theme colour and the other turns white.
                switch (checkedId){
                    case R.id.rb_one:
                        mingxi_part.setVisibility(View.GONE);
                        chufang_part.setVisibility(View.VISIBLE);
                        rb_one.setTextColor(getResources().getColor(R.color.theme_color));
                        rb_two.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case R.id.rb_two:
                        mingxi_part.setVisibility(View.VISIBLE);
                        chufang_part.setVisibility(View.GONE);
                        rb_one.setTextColor(getResources().getColor(R.color.white));
                        rb_two.setTextColor(getResources().getColor(R.color.theme_color));
                        break;
                }
            }
        });
        // Kept last so orderId is already set; the lifecycle overrides below call the presenter
        // without a null check.
        setPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including the first, reloads the prescription, appointment and check data
        // for orderId.
        presenter.onPresenterResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onPresenterStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onPresenterDestroy();
    }

    public void updateUI() {

    }

    @Override
    public void setPresenter() {
        // The presenter keeps this activity as its view, and its callbacks call the update methods
        // below.
        presenter = new ChuFangJianPresenter(this,orderId);
    }

    @Override
    public void updateJiuZhenDetails(YuyueDateBean yuyueDateBean) {
        // A null bean leaves the appointment, header and diagnosis sections hidden, as initWeight
        // set them.
        if (yuyueDateBean == null) return;
        relativeLayout1.setVisibility(View.VISIBLE);
        //更新就诊详情
        hospital_name_tv.setText(yuyueDateBean.getHospitalName());//医院/社区
        name.setText(yuyueDateBean.getUserName());//患者姓名
        String patientSex = yuyueDateBean.getGender();
        // Gender code "1" shows as 男 and "2" as 女. Any other value, including null, is passed to
        // setText as received.
        if ("1".equals(patientSex)){
            patientSex = "男";
        }else if ("2".equals(patientSex)){
            patientSex = "女";
        }
        sex.setText(patientSex);//性别
        age.setText(yuyueDateBean.getAge());//年龄
        service.setText(yuyueDateBean.getDepartment());//科室
        time.setText(yuyueDateBean.getYuyueDate());//时间
        // ll_part2 and ll_part4 become visible only together with the filled-in header fields.
        ll_part2.setVisibility(View.VISIBLE);
        diagnose_type_tv.setText(yuyueDateBean.getCld());//初步诊断
        diagnose_chuli_tv.setText(yuyueDateBean.getPmr());//处理意见
        ll_part4.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateYaoShiQianMing(Bitmap result) {
        // Receives the bitmap the presenter fetched with index 2, from auditUserSignImage.
        pharmacist_name_iv.setImageBitmap(result);
    }

    @Override
    public void updateYiShengQianMing(Bitmap result) {
        // Receives the bitmap the presenter fetched with index 1, from imgData.
        doctor_name_iv.setImageBitmap(result);
    }

    @Override
    public void updateYaoPingList(List<RecipeMedicinesData> recipeMedicines) {
        // Reveals ll_part3 through setYaoPingModelIsVisable before the lists are filled.
        setYaoPingModelIsVisable(isPart3Visable);
        // Each list view gets its own YaoPingAdapter over the same list object, so both show the
        // same medicines.
        yao_ping_list_view.setAdapter(new YaoPingAdapter(recipeMedicines));
        child_listView.setAdapter(new YaoPingAdapter(recipeMedicines));
    }

    @Override
    public void setYaoPingModelIsVisable(boolean visable) {
        // Only ll_part3 is touched; the other sections keep whatever visibility they already have.
        ll_part3.setVisibility(View.VISIBLE);
    }

    private boolean isPart3Visable = false;

    @Override
    public void updateJianYanJianCha(List<YYCheckListBean> checkList) {
        // Replaces any earlier adapter; the presenter calls this only with a non-empty list.
        check_list_view.setAdapter(new JianYanJianChaAdapter(checkList));
    }
}
