/*
 * Walks the user through a bottom-sheet dialog of pages to set how a medicine is taken, writing
 * each choice straight into the MedicBean it holds and handing that bean to the AdditionalCallBack
 * when finished. The regular path goes page 1 (dose amount and unit), page 2 (usage), page 3
 * (daily frequency) and page 4 (days), then computes the total quantity. The custom path, switched
 * by dialog_btn_right, takes free text on page 5 and a total from a wheel on page 6. Each page
 * switch is hideAllLin followed by one showPageN. Views are bound only in onCreate, so setTitle
 * and setDatas need the dialog shown first.
 */
package com.lorvetro.doctor.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.MedicBean;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.timepicker.NumericWheelAdapter;
import com.lorvetro.doctor.widget.timepicker.WheelView;
import com.lorvetro.doctor.widget.view.FlowLayout;

import java.util.Arrays;
import java.util.List;

/**
 * 药品配置dialog
 *
 *
 */
public class MedicAdditionalDialog extends AlertDialog {

    @BindView(R.id.jiliang_wheelview)
    WheelView jiliang_wheelview;
    @BindView(R.id.tv_step6_last)
    TextView tv_step6_last;
    @BindView(R.id.tv_step6_next)
    TextView tv_step6_next;
    @BindView(R.id.dialog_tv_title)
    TextView dialogTvTitle;
    @BindView(R.id.dialog_btn_cancle)
    TextView dialogBtnCancle;
    @BindView(R.id.dialog_btn_right)
    TextView dialog_btn_right;
    @BindView(R.id.flowLayoutHotWords)
    FlowLayout flowLayoutHotWords;
    @BindView(R.id.rateHotWords)
    FlowLayout rateHotWords;
    @BindView(R.id.use_method_edit)
    EditText use_method_edit;
    @BindView(R.id.tv_step5_next)
    TextView tv_step5_next;
    @BindView(R.id.usageHotWords)
    FlowLayout usageHotWords;
    @BindView(R.id.roll_page4_wheel_2)
    WheelView rollPage4Wheel2;
    @BindView(R.id.dialog_edt)
    EditText dialogEdt;
    @BindView(R.id.lin_page_1)
    LinearLayout linPage1;
    @BindView(R.id.lin_page_2)
    LinearLayout linPage2;
    @BindView(R.id.lin_page_3)
    LinearLayout linPage3;
    @BindView(R.id.lin_page_4)
    LinearLayout linPage4;
    @BindView(R.id.lin_page_5)
    LinearLayout linPage5;
    @BindView(R.id.lin_page_6)
    LinearLayout linPage6;
    @BindView(R.id.tv_step1_next)
    TextView tvStep1Next;
    /**
     * Selections are written into this bean as soon as a button is tapped, so they stay in it even
     * if the dialog is then cancelled.
     */
    private MedicBean medicbean;//药品信息
    private LayoutInflater inflater;
    private Context mContext;
    private AdditionalCallBack mCallBack;
    /**
     * Picks the custom path (pages 5 and 6) when true or the regular path (pages 1 to 4) when
     * false, and sets which label dialog_btn_right shows.
     */
    private boolean isUserCustom = false;//是否自定义
    /**
     * Usage names from showPage2, held in a field so the button click listeners can read them;
     * strdata2 holds the matching ids, or null when the bean has none.
     */
    private List<String> strdata1;
    private List<String> strdata2;

    protected MedicAdditionalDialog(Context context) {
        super(context, R.style.pop_dialog);
        this.mContext = context;
    }

    public MedicAdditionalDialog(Context context, MedicBean medicbean) {
        super(context, R.style.pop_dialog);
        /**
         * 清除FLAG_ALT_FOCUSABLE_IM，使对话框中可以弹出软键盘
         */
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // showPage1 to showPage3 inflate their buttons with this inflater, which only this
        // constructor sets.
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.medicbean = medicbean;
    }

    public void setListenner(AdditionalCallBack mcallBack) {
        this.mCallBack = mcallBack;
    }

    /**
     * Uses bound views, so call it only after show() has run onCreate; the right button label
     * follows the current isUserCustom.
     */
    public void setTitle(String Title) {
        dialogTvTitle.setText(Title);
        dialog_btn_right.setText(isUserCustom ? "常规用法用量" : "自定义用法用量");
    }

    /**
     * Replaces the bean and rebuilds from page 1, so any page in progress is dropped; also needs
     * the views bound.
     */
    public void setDatas(MedicBean medicbean) {
        this.medicbean = medicbean;
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_medic_additional);
        ButterKnife.bind(this);

        // Together with the MATCH_PARENT width below, this makes the dialog a full-width sheet at
        // the bottom of the screen.
        getWindow().setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM);
        /**
         * 设置窗口出现和消失的动画
         */
        getWindow().setWindowAnimations(R.style.bottom_animation);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        // Both wheels get the pixel size for 18dp, set before showPage4 or showPage6 gives them an
        // adapter.
        rollPage4Wheel2.TEXT_SIZE = Utils.dip2px(mContext, 18);
        jiliang_wheelview.TEXT_SIZE = Utils.dip2px(mContext, 18);
        // Every entry, from onCreate or setDatas, starts again at page 1 with the other pages
        // hidden.
        hideAllLin();
        showPage1();
    }

    private void showPage1() {
        linPage1.setVisibility(View.VISIBLE);
        // A stored dose of 0 counts as "not chosen yet", so the field is left empty rather than
        // showing 0.
        if (medicbean.getSelectspecNum() != 0) {
            dialogEdt.setText("" + medicbean.getSelectspecNum());
        }
        if (medicbean.getSpecUnit() != null) {
            flowLayoutHotWords.removeAllViews();//切换规格名称时，清除所有的视图数据
            // Units and their ids are parallel comma-separated lists matched by position.
            final String[] specUnitArr = medicbean.getSpecUnit().split(",");
            final String specUnitIdStr = medicbean.getSpecUnitId();
            int specUnitsize = specUnitArr.length;
            final String[] specUnitIdArr;
            // The literal text "null" is treated the same as a missing id list.
            if (specUnitIdStr != null && !TextUtils.equals("null", specUnitIdStr)) {
                specUnitIdArr = specUnitIdStr.split(",");
                // Only pairs that have both a name and an id get a button, e.g. 3 units and 2 ids
                // give 2 buttons.
                specUnitsize = Math.min(specUnitArr.length, specUnitIdArr.length);
            } else {
                specUnitIdArr = null;
            }
            for (int i = 0; i < specUnitsize; i++) {

                TextView button = (TextView) inflater.inflate(R.layout.inflater_button2, flowLayoutHotWords, false);
                final DrawerLayout.LayoutParams mParam = new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.WRAP_CONTENT, DrawerLayout.LayoutParams.WRAP_CONTENT);
                mParam.setMargins(Utils.Dp2Px(mContext, 8), Utils.Dp2Px(mContext, 8), Utils.Dp2Px(mContext, 8), Utils.Dp2Px(mContext, 8));
                button.setLayoutParams(mParam);
                // The tag holds the position, which the click listener uses to look up the name
                // and id arrays.
                button.setTag(i);
                // With no unit chosen yet, the first button is selected and its unit, and id if
                // present, go into the bean; otherwise the button whose name matches the stored
                // unit is highlighted.
                if (i == 0 && TextUtils.isEmpty(medicbean.getSelectdoseUnit())) {
                    medicbean.setSelectdoseUnit(specUnitArr[i]);
                    //button.getTag()模拟一下，将默认第一项设置为选中项
                    if (specUnitIdArr != null) medicbean.setSelectdoseUnitId(specUnitIdArr[i]);
                    button.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    button.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg8));
                } else {
                    if (TextUtils.equals(specUnitArr[i], medicbean.getSelectdoseUnit())) {
                        button.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        button.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg8));
                    } else {
                        button.setTextColor(ContextCompat.getColor(mContext, R.color.tvColor808080));
                        button.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_group_search_button_bg));
                    }
                }
                button.setText(specUnitArr[i]);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap greys every button, then highlights the tapped one and stores its
                        // unit and id.
                        if (!TextUtils.equals(specUnitArr[(int) v.getTag()], medicbean.getSelectspecUnit())) {

                            for (int i = 0; i < flowLayoutHotWords.getChildCount(); i++) {
                                TextView tv = (TextView) flowLayoutHotWords.getChildAt(i);
                                tv.setTextColor(ContextCompat.getColor(mContext, R.color.tvColor808080));
                                tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_group_search_button_bg));
                            }
                            medicbean.setSelectdoseUnit(specUnitArr[(int) v.getTag()]);
                            if (specUnitIdArr != null) medicbean.setSelectdoseUnitId(specUnitIdArr[(int) v.getTag()]);
                            ((TextView) v).setTextColor(ContextCompat.getColor(mContext, R.color.white));
                            v.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg8));
                        }
                    }
                });
                flowLayoutHotWords.addView(button);
            }
        } else {
            // Without a unit list the dialog cannot go on, so it shows a toast and closes.
            Toast.makeText(mContext, "数据缺失", Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }

    private void showPage2() {
        linPage2.setVisibility(View.VISIBLE);
        // When usages is null or empty, nothing is rebuilt and the page keeps whatever buttons it
        // had before.
        if (!TextUtils.isEmpty(medicbean.getUsages())) {
            String[] strarr = medicbean.getUsages().split(",");
            String usageIdStr = medicbean.getUsageIds();
            if (usageIdStr != null && !TextUtils.equals("null", usageIdStr)) {
                String[] strIdarr = usageIdStr.split(",");
                strdata2 = Arrays.asList(strIdarr);
            } else {
                strdata2 = null;
            }
            strdata1 = Arrays.asList(strarr);
            if (strdata1 != null && strdata1.size() > 0) {
                usageHotWords.removeAllViews();
                int usagesize = strdata1.size();
                // With ids present, the button count is clamped to the shorter list, as on page 1.
                if (strdata2 != null && strdata2.size() > 0) {
                    usagesize = Math.min(strdata1.size(), strdata2.size());
                }
                for (int i = 0; i < usagesize; i++) {
                    TextView button = (TextView) inflater.inflate(R.layout.inflater_button2, flowLayoutHotWords, false);
                    final DrawerLayout.LayoutParams mParam = new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.WRAP_CONTENT, DrawerLayout.LayoutParams.WRAP_CONTENT);
                    mParam.setMargins(Utils.Dp2Px(mContext, 8), Utils.Dp2Px(mContext, 8), Utils.Dp2Px(mContext, 8), Utils.Dp2Px(mContext, 8));
                    button.setLayoutParams(mParam);
                    button.setTag(i);
                    // Same default rule as page 1: with no usage stored, the first one is chosen
                    // and written to the bean.
                    if (i == 0 && TextUtils.isEmpty(medicbean.getSelectusage())) {
                        medicbean.setSelectusage(strdata1.get(i));
                        if (strdata2 != null && strdata2.size() > 0) medicbean.setSelectusageId(strdata2.get(i));
                        button.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        button.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg8));
                    } else {
                        if (TextUtils.equals(strdata1.get(i), medicbean.getSelectusage())) {
                            button.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                            button.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg8));
                        } else {
                            button.setTextColor(ContextCompat.getColor(mContext, R.color.tvColor808080));
                            button.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_group_search_button_bg));
                        }
                    }
                    button.setText(strdata1.get(i));
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on a usage other than the one stored clears all highlights,
                            // then stores and highlights the tapped usage.
                            if (!TextUtils.equals(strdata1.get((int) v.getTag()), medicbean.getSelectusage())) {

                                for (int i = 0; i < usageHotWords.getChildCount(); i++) {
                                    TextView tv = (TextView) usageHotWords.getChildAt(i);
                                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.tvColor808080));
                                    tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_group_search_button_bg));
                                }
                                medicbean.setSelectusage(strdata1.get((int) v.getTag()));
                                if (strdata2 != null && strdata2.size() > 0) medicbean.setSelectusageId(strdata2.get((int) v.getTag()));
                                ((TextView) v).setTextColor(ContextCompat.getColor(mContext, R.color.white));
                                v.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg8));
                            }
                        }
                    });
                    usageHotWords.addView(button);
                }
            }
        }
    }

    private void showPage3() {
        linPage3.setVisibility(View.VISIBLE);
        // Each frequency carries a name, a numeric value and an id; the selection is matched by
        // name only.
        final List<MedicBean.Frequencys> mFrequencysList = medicbean.getFrequencys();
        if (mFrequencysList != null && mFrequencysList.size() > 0) {
            rateHotWords.removeAllViews();
            for (int i = 0; i < mFrequencysList.size(); i++) {
                TextView button = (TextView) inflater.inflate(R.layout.inflater_button2, flowLayoutHotWords, false);
                final DrawerLayout.LayoutParams mParam = new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.WRAP_CONTENT, DrawerLayout.LayoutParams.WRAP_CONTENT);
                mParam.setMargins(Utils.Dp2Px(mContext, 8), Utils.Dp2Px(mContext, 8), Utils.Dp2Px(mContext, 8), Utils.Dp2Px(mContext, 8));
                button.setLayoutParams(mParam);
                button.setTag(i);
                // With no frequency name stored, the first entry is chosen and its value, name and
                // id are written to the bean.
                if (i == 0 && TextUtils.isEmpty(medicbean.getSelectFrequencysname())) {

                    medicbean.setSelectFrequencysvalue(mFrequencysList.get(i).value);
                    medicbean.setSelectFrequencysname(mFrequencysList.get(i).name);
                    medicbean.setSelectFrequencysId(mFrequencysList.get(i).id);
                    button.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    button.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg8));
                } else {
                    // Re-reads value and id from the entry whose name matches the stored name, so
                    // the bean's three fields agree; if no name matches, value and id keep
                    // whatever they held.
                    for (MedicBean.Frequencys fre : mFrequencysList) {
                        if (TextUtils.equals(fre.name, medicbean.getSelectFrequencysname())) {
                            medicbean.setSelectFrequencysvalue(fre.value);
                            medicbean.setSelectFrequencysId(fre.id);
                            break;
                        }
                    }
                    if (TextUtils.equals(mFrequencysList.get(i).name, medicbean.getSelectFrequencysname())) {
                        button.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        button.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg8));
                    } else {
                        button.setTextColor(ContextCompat.getColor(mContext, R.color.tvColor808080));
                        button.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_group_search_button_bg));
                    }
                }
                button.setText(mFrequencysList.get(i).name);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the tapped entry's value, name and id; step4_next later reads the
                        // value as the number of doses per day.
                        if (!TextUtils.equals(mFrequencysList.get((int) v.getTag()).name, medicbean.getSelectFrequencysname())) {
                            for (int i = 0; i < mFrequencysList.size(); i++) {
                                TextView tv = (TextView) rateHotWords.getChildAt(i);
                                tv.setTextColor(ContextCompat.getColor(mContext, R.color.tvColor808080));
                                tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_group_search_button_bg));
                            }
                            medicbean.setSelectFrequencysvalue(mFrequencysList.get((int) v.getTag()).value);
                            medicbean.setSelectFrequencysname(mFrequencysList.get((int) v.getTag()).name);
                            medicbean.setSelectFrequencysId(mFrequencysList.get((int) v.getTag()).id);
                            ((TextView) v).setTextColor(ContextCompat.getColor(mContext, R.color.white));
                            v.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg8));
                        }
                    }
                });
                rateHotWords.addView(button);
            }
        }
    }

    private void showPage4() {
        linPage4.setVisibility(View.VISIBLE);
        // Default position 2 is read back by step4_next as 3 days; a stored value of d days maps
        // to position d - 1, e.g. 7 days to position 6.
        int Index3 = 2;
        if (medicbean.getSelectDays() != 0) {
            Index3 = medicbean.getSelectDays() - 1;
        }
        rollPage4Wheel2.setVisibility(View.VISIBLE);
        rollPage4Wheel2.setAdapter(new NumericWheelAdapter(1, 40));
        // The 1 to 40 wheel wraps around, so scrolling past 40 comes back to 1.
        rollPage4Wheel2.setCyclic(true);
        rollPage4Wheel2.setCurrentItem(Index3);
    }

    private void showPage5() {
        linPage5.setVisibility(View.VISIBLE);
    }

    private void showPage6() {
        linPage6.setVisibility(View.VISIBLE);

        jiliang_wheelview.setVisibility(View.VISIBLE);
        jiliang_wheelview.setAdapter(new NumericWheelAdapter(1, 60));
        jiliang_wheelview.setCyclic(true);
        // The total wheel always starts at position 0, which step6_next stores as a total of 1.
        jiliang_wheelview.setCurrentItem(0);

    }

    private void hideAllLin() {
        linPage1.setVisibility(View.GONE);
        linPage2.setVisibility(View.GONE);
        linPage3.setVisibility(View.GONE);
        linPage4.setVisibility(View.GONE);
        linPage5.setVisibility(View.GONE);
        linPage6.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_step1_next, R.id.tv_step2_next, R.id.tv_step2_last, R.id.tv_step3_next, R.id.tv_step3_last,
            R.id.tv_step4_next, R.id.tv_step4_last, R.id.dialog_btn_right, R.id.dialog_btn_cancle, R.id.tv_step5_next, R.id.tv_step6_next,
            R.id.tv_step6_last})
    public void onClick(View view) {
        // Step buttons move between pages; only step4_next and step6_next finish with the
        // callback.
        switch (view.getId()) {
            case R.id.tv_step1_next:
                // This check rejects an empty dose text; step4_next also rejects text that does
                // not parse as a float.
                if (TextUtils.isEmpty(dialogEdt.getText().toString())) {
                    Toast.makeText(mContext, "请输入每次服药剂量", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The soft keyboard is closed before its page is hidden.
                if (dialogEdt.hasFocus()) {
                    closeKeybord(dialogEdt, mContext);
                }
                hideAllLin();
                showPage2();
                break;
            case R.id.tv_step2_next:
                hideAllLin();
                showPage3();
                break;
            case R.id.tv_step2_last:
                hideAllLin();
                showPage1();
                break;
            case R.id.tv_step3_next:
                hideAllLin();
                showPage4();
                break;
            case R.id.tv_step3_last:
                hideAllLin();
                showPage2();
                break;
            case R.id.tv_step4_next:
                float S_specNum;
                try {
                    // The dose text is parsed again here because it can be edited on page 1 after
                    // the unit was chosen; text that does not parse keeps the user on page 4.
                    S_specNum = Float.parseFloat(dialogEdt.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(mContext, "请输入每次服药剂量", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Finds the position k of the chosen unit in the unit list; if no name matches, k
                // stays 0.
                String[] specUnitArr = medicbean.getSpecUnit().split(",");//规格单位数组
                String unit = medicbean.getSelectdoseUnit();//选择的规格单位
                int k = 0;
                for (int i = 0; i < specUnitArr.length; i++) {
                    if (TextUtils.equals(unit, specUnitArr[i])) {
                        k = i;
                        break;
                    }
                }
                float floatFrequencys = medicbean.getSelectFrequencysvalue();//每日频次
                // The wheel position plus one gives the number of days, matching the mapping in
                // showPage4.
                int days = rollPage4Wheel2.getCurrentItem() + 1;//用药天数
                int Total = 0;
                // Total dose over the course, e.g. 2 per dose × 3 per day × 7 days = 42; with 10
                // per unit at position k, the ceiling gives 5 units.
                float specNum = (S_specNum * floatFrequencys) * days;
                // If the spec amount list is shorter than the unit list, the first spec amount is
                // used instead.
                if (medicbean.getSpecNumArr().length > k) {
                    if (medicbean.getSpecNumArr()[k] > 0) {
                        Total = (int) Math.ceil((double) specNum / medicbean.getSpecNumArr()[k]);
                    }
                } else {
                    if (medicbean.getSpecNumArr()[0] > 0) {
                        Total = (int) Math.ceil((double) specNum / medicbean.getSpecNumArr()[0]);
                    }
                }
                // A total of 0, when the spec amount is not above 0 or the dose is 0, is stored as
                // 1.
                medicbean.setSelectAllNum(Total != 0 ? Total : 1);
                medicbean.setSelectDays(days);
                medicbean.setSelectspecNum(S_specNum);
                // Clearing the custom text marks the bean as configured by the regular path.
                medicbean.setDocDefined("");
                if (mCallBack != null) mCallBack.CallBack(medicbean);
                dismiss();
                break;
            case R.id.tv_step4_last:
                hideAllLin();
                showPage3();
                break;
            case R.id.dialog_btn_right:
                // Each tap flips between the two paths and starts the new path from its first
                // page.
                isUserCustom = !isUserCustom;
                dialog_btn_right.setText(isUserCustom ? "常规用法用量" : "自定义用法用量");
                hideAllLin();
                if (isUserCustom)
                    showPage5();
                else
                    showPage1();
                break;
            case R.id.tv_step5_next:
                if (TextUtils.isEmpty(use_method_edit.getText().toString())) {
                    Toast.makeText(mContext, "请输入用法用量", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (use_method_edit.hasFocus()) {
                    closeKeybord(use_method_edit, mContext);
                }
                hideAllLin();
                showPage6();
                break;
            case R.id.tv_step6_next:
                // The custom path stores only the free text and a total; dose, unit, usage,
                // frequency and days keep what the bean already held.
                medicbean.setDocDefined(use_method_edit.getText().toString());//医生备注
                medicbean.setSelectAllNum(jiliang_wheelview.getCurrentItem() + 1);
                if (mCallBack != null) mCallBack.CallBack(medicbean);
                dismiss();
                break;
            case R.id.tv_step6_last:
                hideAllLin();
                showPage5();
                break;
            // Cancelling closes without the callback, though earlier taps have already changed the
            // bean.
            case R.id.dialog_btn_cancle:
                dismiss();
                break;
        }
    }

    /**
     * 关闭键盘
     *
     * @param mEditText
     * @param mContext
     */
    private void closeKeybord(EditText mEditText, Context mContext) {
        // Hiding uses the edit text's window token, so it only works while that view is attached.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Called once when either path finishes, with the same bean object the dialog was working on.
     */
    public interface AdditionalCallBack {
        void CallBack(MedicBean medicbean);
    }
}
