/*
 * Edits one MedicBean for the prescription screen. initWeight fills the fields, and then three
 * label rows (dose unit, usage, frequency) write each choice straight into medicbean and refresh
 * the one-line summary. The dose and day fields drive the same summary through a shared
 * TextWatcher. countTotal turns dose, frequency value, days and the unit's pack size into a
 * suggested total. save validates the input, writes the typed values into medicbean and returns it
 * in the same Bundle it arrived in.
 */
package com.lorvetro.doctor.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.donkingliang.labels.LabelsView;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.MedicBean;

import java.util.List;

/**
 * 药品用法用量编辑（处方页面的药品编辑）。
 * 启动：Intent 的 "intent" Bundle 中带 "drug_data"(MedicBean)；
 * 保存：以同样的形式（"intent" Bundle 中的 "drug_data"）带回修改后的药品，setResult(RESULT_OK)；
 * 取消：不带数据关闭。
 */
public class UsageActivity extends BaseActivity {

    @BindView(R.id.Et_usageTime)
    EditText EtUsageTime;//用药总量，点击按剂量×频次×天数计算
    @BindView(R.id.Tv_usageCancel)
    TextView TvUsageCancel;
    @BindView(R.id.Tv_UsageName)
    TextView TvUsageName;
    @BindView(R.id.Tv_usageSave)
    TextView TvUsageSave;
    @BindView(R.id.Et_usageNum)
    EditText EtUsageNum;//每次剂量
    @BindView(R.id.Tv_usageD)
    TextView TvUsageD;//剂量单位
    @BindView(R.id.Et_usageDay)
    EditText EtUsageDay;//用药天数
    @BindView(R.id.Tv_usageY)
    TextView TvUsageY;//用法用量汇总
    @BindView(R.id.Et_custom)
    EditText EtCustom;//医生自定义用法
    @BindView(R.id.Lv_label)
    LabelsView LvLabel;//剂量单位
    @BindView(R.id.Lv_label1)
    LabelsView LvLabel1;//用法
    @BindView(R.id.Lv_label2)
    LabelsView LvLabel2;//用药频率
    @BindView(R.id.Ll_layout)
    LinearLayout LlLayout;

    /**
     * Label choices are written into this object at once, even before save; cancelling only skips
     * returning it.
     */
    private MedicBean medicbean;//药品信息
    /**
     * The caller's own Bundle; save puts the edited drug back into it, so any other entries the
     * caller placed there go back as well.
     */
    private Bundle mBundle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_usage;
    }

    @Override
    public void initWeight() {
        mBundle = getIntent().getBundleExtra("intent");
        if (mBundle != null) {
            medicbean = mBundle.getParcelable("drug_data");
        }
        if (medicbean == null) {
            // Returning right after finish matters, because every later step dereferences
            // medicbean.
            finish();
            return;
        }
        // With a specification, the title shows it in brackets after the name; for example, "A"
        // with "0.5g" gives "A(0.5g)".
        TvUsageName.setText(medicbean.getMedicineName()
                + (TextUtils.isEmpty(medicbean.getSpecification()) ? "" : "(" + medicbean.getSpecification() + ")"));
        if (medicbean.getSelectspecNum() != 0) {
            // A stored dose of 0 leaves the field blank instead of showing "0".
            EtUsageNum.setText(formatNum(medicbean.getSelectspecNum()));
        }
        // 默认3天，与药品配置窗口一致
        EtUsageDay.setText(String.valueOf(medicbean.getSelectDays() != 0 ? medicbean.getSelectDays() : 3));
        if (medicbean.getSelectAllNum() != 0) {
            EtUsageTime.setText(String.valueOf(medicbean.getSelectAllNum()));
        }
        if (!TextUtils.isEmpty(medicbean.getDocDefined())) {
            EtCustom.setText(medicbean.getDocDefined());
        }
        // The three label rows must run before the first showSummary, because they store the
        // default unit, usage and frequency that the summary reads.
        showSpecUnits();
        showUsages();
        showFrequencys();
        // Only the dose and day fields drive the summary; label clicks call showSummary
        // themselves, and the total and custom fields never change it.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showSummary();
            }
        };
        EtUsageNum.addTextChangedListener(watcher);
        EtUsageDay.addTextChangedListener(watcher);
        showSummary();
    }

    /**
     * 剂量单位：规格单位列表，未选过时默认第一项
     */
    private void showSpecUnits() {
        // Cleared first so that selectLabel, which casts every child to TextView, only meets
        // labels added here.
        LvLabel.removeAllViews();
        if (TextUtils.isEmpty(medicbean.getSpecUnit())) {
            return;
        }
        final String[] specUnitArr = medicbean.getSpecUnit().split(",");
        String specUnitIdStr = medicbean.getSpecUnitId();
        // Ids are optional: a null or literal "null" string means no ids, and the labels then set
        // only the unit name.
        final String[] specUnitIdArr = specUnitIdStr != null && !TextUtils.equals("null", specUnitIdStr) ? specUnitIdStr.split(",") : null;
        // Capping at the shorter list keeps index valid for both arrays; for example, units "a,b"
        // with ids "7" show only the label "a".
        int size = specUnitIdArr != null ? Math.min(specUnitArr.length, specUnitIdArr.length) : specUnitArr.length;
        // The first unit is chosen only when none is stored; a stored unit missing from the list
        // stays selected, but then no label is highlighted.
        if (size > 0 && TextUtils.isEmpty(medicbean.getSelectdoseUnit())) {
            medicbean.setSelectdoseUnit(specUnitArr[0]);
            if (specUnitIdArr != null) medicbean.setSelectdoseUnitId(specUnitIdArr[0]);
        }
        for (int i = 0; i < size; i++) {
            final int index = i;
            addLabel(LvLabel, specUnitArr[i], TextUtils.equals(specUnitArr[i], medicbean.getSelectdoseUnit()), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    medicbean.setSelectdoseUnit(specUnitArr[index]);
                    if (specUnitIdArr != null) medicbean.setSelectdoseUnitId(specUnitIdArr[index]);
                    selectLabel(LvLabel, v);
                    showSummary();
                }
            });
        }
    }

    /**
     * 用法：使用方法列表，未选过时默认第一项
     */
    private void showUsages() {
        LvLabel1.removeAllViews();
        if (TextUtils.isEmpty(medicbean.getUsages())) {
            return;
        }
        final String[] usageArr = medicbean.getUsages().split(",");
        String usageIdStr = medicbean.getUsageIds();
        // An empty id string also counts as no ids here, since split would turn it into one empty
        // id and cap size at 1.
        final String[] usageIdArr = usageIdStr != null && !TextUtils.equals("null", usageIdStr) && usageIdStr.length() > 0 ? usageIdStr.split(",") : null;
        int size = usageIdArr != null ? Math.min(usageArr.length, usageIdArr.length) : usageArr.length;
        if (size > 0 && TextUtils.isEmpty(medicbean.getSelectusage())) {
            medicbean.setSelectusage(usageArr[0]);
            if (usageIdArr != null) medicbean.setSelectusageId(usageIdArr[0]);
        }
        for (int i = 0; i < size; i++) {
            final int index = i;
            addLabel(LvLabel1, usageArr[i], TextUtils.equals(usageArr[i], medicbean.getSelectusage()), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    medicbean.setSelectusage(usageArr[index]);
                    if (usageIdArr != null) medicbean.setSelectusageId(usageIdArr[index]);
                    selectLabel(LvLabel1, v);
                    showSummary();
                }
            });
        }
    }

    /**
     * 用药频率：名称、值、id 总是取自同一项，未选过时默认第一项
     */
    private void showFrequencys() {
        LvLabel2.removeAllViews();
        final List<MedicBean.Frequencys> list = medicbean.getFrequencys();
        // An empty list shows no row and leaves the stored frequency as it is.
        if (list.size() == 0) {
            return;
        }
        // Falls back to the first item when no item carries the stored name, for example a drug
        // with no frequency chosen yet.
        MedicBean.Frequencys selected = list.get(0);
        for (MedicBean.Frequencys fre : list) {
            if (TextUtils.equals(fre.name, medicbean.getSelectFrequencysname())) {
                selected = fre;
                break;
            }
        }
        // Called even when a stored name matched, so the value and id are rewritten from that same
        // item and cannot drift from the name.
        setFrequency(selected);
        for (int i = 0; i < list.size(); i++) {
            final MedicBean.Frequencys fre = list.get(i);
            // The highlight compares by reference with the item chosen above, not by name.
            addLabel(LvLabel2, fre.name, fre == selected, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFrequency(fre);
                    selectLabel(LvLabel2, v);
                    showSummary();
                }
            });
        }
    }

    /**
     * Name, value and id always come from one item; countTotal multiplies the dose by this value.
     */
    private void setFrequency(MedicBean.Frequencys fre) {
        medicbean.setSelectFrequencysname(fre.name);
        medicbean.setSelectFrequencysvalue(fre.value);
        medicbean.setSelectFrequencysId(fre.id);
    }

    static void addLabel(LabelsView parent, String text, boolean selected, View.OnClickListener listener) {
        // Inflated with attachToRoot false, so the label gets the LabelsView layout params but is
        // added only by the addView below.
        TextView label = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.inflater_button2, parent, false);
        label.setText(text);
        setLabelSelected(label, selected);
        label.setOnClickListener(listener);
        parent.addView(label);
    }

    static void selectLabel(LabelsView parent, View selected) {
        // Highlights exactly the clicked child and resets all others, so each row keeps a single
        // selected label.
        for (int i = 0; i < parent.getChildCount(); i++) {
            setLabelSelected((TextView) parent.getChildAt(i), parent.getChildAt(i) == selected);
        }
    }

    private static void setLabelSelected(TextView label, boolean selected) {
        if (selected) {
            label.setTextColor(ContextCompat.getColor(label.getContext(), R.color.white));
            label.setBackground(ContextCompat.getDrawable(label.getContext(), R.drawable.custom_bg8));
        } else {
            label.setTextColor(ContextCompat.getColor(label.getContext(), R.color.tvColor808080));
            label.setBackground(ContextCompat.getDrawable(label.getContext(), R.drawable.shape_group_search_button_bg));
        }
    }

    /**
     * 用法用量汇总，如 "口服、1片/次、每日三次、3天"
     */
    private void showSummary() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(medicbean.getSelectusage())) {
            sb.append(medicbean.getSelectusage()).append("、");
        }
        // Dose and unit are always written; for example, with no usage or frequency, dose 2, unit
        // "ml" and 5 days give "2ml/次、5天".
        sb.append(EtUsageNum.getText().toString().trim())
                .append(medicbean.getSelectdoseUnit() == null ? "" : medicbean.getSelectdoseUnit()).append("/次、");
        if (!TextUtils.isEmpty(medicbean.getSelectFrequencysname())) {
            sb.append(medicbean.getSelectFrequencysname()).append("、");
        }
        sb.append(EtUsageDay.getText().toString().trim()).append("天");
        TvUsageY.setText(sb.toString());
        TvUsageD.setText(medicbean.getSelectdoseUnit());
    }

    /**
     * 用药总量 = 向上取整(每次剂量 × 每日频次 × 天数 ÷ 所选规格单位的规格数量)，不足1按1
     */
    private int countTotal(float num, int days) {
        // k is the position of the selected unit in the unit list, 0 when it is not found, and it
        // picks the matching pack size from getSpecNumArr.
        String[] specUnitArr = medicbean.getSpecUnit() == null ? new String[0] : medicbean.getSpecUnit().split(",");
        int k = 0;
        for (int i = 0; i < specUnitArr.length; i++) {
            if (TextUtils.equals(medicbean.getSelectdoseUnit(), specUnitArr[i])) {
                k = i;
                break;
            }
        }
        // Total dose units over the course; for example, dose 2 × frequency value 3 × 5 days = 30.
        float specNum = num * medicbean.getSelectFrequencysvalue() * days;
        int total = 0;
        if (medicbean.getSpecNum() != null) {
            float[] specNumArr = medicbean.getSpecNumArr();
            // Uses the first pack size when the array has no entry at k.
            float per = specNumArr.length > k ? specNumArr[k] : specNumArr[0];
            if (per > 0) {
                // Divides in double and rounds up, so 30 / 24 = 1.25 gives 2 packs; a pack size of
                // 0 or less leaves total at 0.
                total = (int) Math.ceil((double) specNum / per);
            }
        }
        // Any zero result, whether from a missing pack size or a zero product, becomes 1.
        return total != 0 ? total : 1;
    }

    /**
     * Blank or non-numeric text gives 0, which every caller treats as "not entered".
     */
    private float parseFloat(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The same rule applies to whole numbers; a decimal such as "3.5" also gives 0, so fractional
     * days are rejected as missing.
     */
    static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String formatNum(float num) {
        // Whole values drop the fraction: 2.0 gives "2", while 1.5 stays "1.5".
        return num == (int) num ? String.valueOf((int) num) : String.valueOf(num);
    }

    @OnClick({R.id.Et_usageTime, R.id.Tv_usageCancel, R.id.Tv_usageSave, R.id.Ll_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Et_usageTime:
                // 未填写总量时按剂量、频次、天数算出建议总量
                if (TextUtils.isEmpty(EtUsageTime.getText().toString().trim())) {
                    float num = parseFloat(EtUsageNum.getText().toString());
                    int days = parseInt(EtUsageDay.getText().toString());
                    if (num > 0 && days > 0) {
                        EtUsageTime.setText(String.valueOf(countTotal(num, days)));
                    }
                }
                break;
            case R.id.Tv_usageCancel:
                finish();
                break;
            case R.id.Tv_usageSave:
                save();
                break;
            case R.id.Ll_layout:
                // Tapping the page background hides the soft keyboard.
                closeKeyboard(this);
                break;
        }
    }

    private void save() {
        String custom = EtCustom.getText().toString().trim();
        float num = parseFloat(EtUsageNum.getText().toString());
        int days = parseInt(EtUsageDay.getText().toString());
        // With custom usage text, dose and days may be left empty and are saved as 0.
        if (TextUtils.isEmpty(custom)) {
            if (num <= 0) {
                showToastSHORT("请输入每次服药剂量");
                return;
            }
            if (days <= 0) {
                showToastSHORT("请输入用药天数");
                return;
            }
        }
        int total = parseInt(EtUsageTime.getText().toString());
        // A missing total is computed when dose and days allow it; otherwise the save is refused,
        // for example with custom text and no dose.
        if (total <= 0) {
            if (num > 0 && days > 0) {
                total = countTotal(num, days);
            } else {
                showToastSHORT("请输入用药总量");
                return;
            }
        }
        // The typed values reach medicbean only after every check has passed, so a refused save
        // leaves them untouched.
        medicbean.setSelectspecNum(num);
        medicbean.setSelectDays(days);
        medicbean.setSelectAllNum(total);
        medicbean.setDocDefined(custom);
        closeKeyboard(this);
        Intent data = new Intent();
        // The edited drug replaces "drug_data" in the caller's Bundle, and the Bundle goes back
        // under the same "intent" key it came in on.
        mBundle.putParcelable("drug_data", medicbean);
        data.putExtra("intent", mBundle);
        setResult(RESULT_OK, data);
        finish();
    }

    static void closeKeyboard(Activity activity) {
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
