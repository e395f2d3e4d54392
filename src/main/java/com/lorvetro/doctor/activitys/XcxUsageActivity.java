/*
 * Edits the dosage of one drug for a prescription: dose per take, days, shipping quantity, a
 * free-text usage, and a unit, usage and frequency picked from fixed resource lists. initWeight
 * reads the drug, fills the fields, resolves which list entries start selected, and builds one
 * label per list entry; label taps and typing in the dose or days field refresh the summary line.
 * Unit, usage and frequency are written into the drug as labels are tapped, while the typed fields
 * are copied only when save passes its checks. Save sends the drug back in the same bundle it came
 * in, and cancel finishes with no result data.
 */
package com.lorvetro.doctor.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.DrugsEntity;

/**
 * 小程序处方的药品用法用量编辑（XcxChuFangActivity 的药品编辑）。
 * 启动：Intent 的 "intent" Bundle 中带 "drug_data"(DrugsEntity)；
 * 保存：以同样的形式带回修改后的药品（medicineId 取药品 id，供处方页按 id 找回该药品），
 * setResult(RESULT_OK)；取消：不带数据关闭。
 * 剂量单位、用法、频次从固定列表中选择，所选用法、频次的位置记在 yongFaIndex、pingCiIndex。
 */
public class XcxUsageActivity extends BaseActivity implements View.OnClickListener {

    private TextView TvUsageName;
    private EditText EtUsageNum;//每次用量
    private TextView TvUsageD;//剂量单位
    private EditText EtUsageDay;//用药天数
    private EditText EtUsageTime;//出货数量
    private TextView TvUsageY;//用法用量汇总
    private EditText EtCustom;//医生自定义用法
    private LabelsView LvLabel;//剂量单位
    private LabelsView LvLabel1;//用法
    private LabelsView LvLabel2;//频次

    /**
     * Edited in place and sent back on save; the label click handlers change it directly.
     */
    private DrugsEntity drug;
    /**
     * Reused for the result, so any other entries the caller put in the bundle go back with the
     * edited drug.
     */
    private Bundle mBundle;
    private String[] mUnits;
    private String[] mUsages;
    private String[] mFrequencys;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xcx_usage;
    }

    @Override
    public void initWeight() {
        TvUsageName = (TextView) findViewById(R.id.Tv_UsageName);
        EtUsageNum = (EditText) findViewById(R.id.Et_usageNum);
        TvUsageD = (TextView) findViewById(R.id.Tv_usageD);
        EtUsageDay = (EditText) findViewById(R.id.Et_usageDay);
        EtUsageTime = (EditText) findViewById(R.id.Et_usageTime);
        TvUsageY = (TextView) findViewById(R.id.Tv_usageY);
        EtCustom = (EditText) findViewById(R.id.Et_custom);
        LvLabel = (LabelsView) findViewById(R.id.Lv_label);
        LvLabel1 = (LabelsView) findViewById(R.id.Lv_label1);
        LvLabel2 = (LabelsView) findViewById(R.id.Lv_label2);
        findViewById(R.id.Tv_usageCancel).setOnClickListener(this);
        findViewById(R.id.Tv_usageSave).setOnClickListener(this);
        findViewById(R.id.Ll_layout).setOnClickListener(this);

        mBundle = getIntent().getBundleExtra("intent");
        if (mBundle != null) {
            drug = mBundle.getParcelable("drug_data");
        }
        // Finishing here, before the resource lists are read, keeps every later step from running
        // on a null drug.
        if (drug == null) {
            finish();
            return;
        }
        mUnits = getResources().getStringArray(R.array.xcx_dosage_units);
        mUsages = getResources().getStringArray(R.array.xcx_usages);
        mFrequencys = getResources().getStringArray(R.array.xcx_frequencys);

        TvUsageName.setText(drug.getText()
                + (TextUtils.isEmpty(drug.getStandard()) ? "" : "(" + drug.getStandard() + ")"));
        if (!TextUtils.isEmpty(drug.getTakeQuantity())) {
            EtUsageNum.setText(drug.getTakeQuantity());
        }
        if (!TextUtils.isEmpty(drug.getDurationDays())) {
            EtUsageDay.setText(drug.getDurationDays());
        }
        // A shipping quantity of zero or less is shown as 1.
        EtUsageTime.setText(String.valueOf(drug.getShippingQuantity() > 0 ? drug.getShippingQuantity() : 1));
        if (!TextUtils.isEmpty(drug.getCustomizeUsage())) {
            EtCustom.setText(drug.getCustomizeUsage());
        }

        // 已有的单位、用法、频次文字优先，否则单位取第一项，用法、频次取记下的位置
        if (indexOf(mUnits, drug.getDosageUnitCode()) < 0) {
            drug.setDosageUnitCode(mUnits[0]);
        }
        // A usage text found in the list wins; otherwise the stored index is used if it is in
        // range. For example, an unknown usage with yongFaIndex 7 and five usages falls back to
        // entry 0.
        int usageIndex = indexOf(mUsages, drug.getUsageCode());
        setUsage(usageIndex >= 0 ? usageIndex : inRange(drug.getYongFaIndex(), mUsages.length));
        int frequencyIndex = indexOf(mFrequencys, drug.getFrequencyCode());
        setFrequency(frequencyIndex >= 0 ? frequencyIndex : inRange(drug.getPingCiIndex(), mFrequencys.length));

        for (int i = 0; i < mUnits.length; i++) {
            final int index = i;
            // The unit label is marked selected by text match, because units keep no index.
            UsageActivity.addLabel(LvLabel, mUnits[i], TextUtils.equals(mUnits[i], drug.getDosageUnitCode()), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drug.setDosageUnitCode(mUnits[index]);
                    UsageActivity.selectLabel(LvLabel, v);
                    showSummary();
                }
            });
        }
        for (int i = 0; i < mUsages.length; i++) {
            final int index = i;
            // The selected usage label compares against yongFaIndex, which setUsage above has just
            // settled, so these loops must run after it.
            UsageActivity.addLabel(LvLabel1, mUsages[i], i == drug.getYongFaIndex(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setUsage(index);
                    UsageActivity.selectLabel(LvLabel1, v);
                    showSummary();
                }
            });
        }
        for (int i = 0; i < mFrequencys.length; i++) {
            final int index = i;
            UsageActivity.addLabel(LvLabel2, mFrequencys[i], i == drug.getPingCiIndex(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFrequency(index);
                    UsageActivity.selectLabel(LvLabel2, v);
                    showSummary();
                }
            });
        }
        // Only the dose and days fields appear in the summary, so only they get the watcher.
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
        // Called once so the summary is filled before any edit.
        showSummary();
    }

    /**
     * Keeps the index and the text in step; index must lie inside mUsages, which indexOf, inRange
     * and the label loop each ensure.
     */
    private void setUsage(int index) {
        drug.setYongFaIndex(index);
        drug.setUsageCode(mUsages[index]);
    }

    private void setFrequency(int index) {
        drug.setPingCiIndex(index);
        drug.setFrequencyCode(mFrequencys[index]);
    }

    /**
     * Returns the first match; TextUtils.equals accepts null, so a null value matches only a null
     * entry, and no match gives -1.
     */
    private static int indexOf(String[] arr, String value) {
        for (int i = 0; i < arr.length; i++) {
            if (TextUtils.equals(arr[i], value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * An index below zero or at or past size becomes 0: with size 4, both -1 and 4 give 0.
     */
    private static int inRange(int index, int size) {
        return index >= 0 && index < size ? index : 0;
    }

    /**
     * 与处方列表显示一致，如 "1片/次、3天、每日三次、口服"
     */
    private void showSummary() {
        // The unit shown beside the dose field follows the selected unit label.
        TvUsageD.setText(drug.getDosageUnitCode());
        // Empty fields leave only the unit and "天" between the separators.
        TvUsageY.setText(EtUsageNum.getText().toString().trim() + drug.getDosageUnitCode() + "/次、"
                + EtUsageDay.getText().toString().trim() + "天、" + drug.getFrequencyCode() + "、" + drug.getUsageCode());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Tv_usageCancel:
                finish();
                break;
            case R.id.Tv_usageSave:
                save();
                break;
            case R.id.Ll_layout:
                UsageActivity.closeKeyboard(this);
                break;
        }
    }

    private void save() {
        String takeQuantity = EtUsageNum.getText().toString().trim();
        String days = EtUsageDay.getText().toString().trim();
        // The dose only has to be non-empty text, while days and shipping must parse to a positive
        // number; the first failed check shows its toast and nothing is saved.
        int shipping = UsageActivity.parseInt(EtUsageTime.getText().toString());
        if (TextUtils.isEmpty(takeQuantity)) {
            showToastSHORT("请输入每次用量");
            return;
        }
        if (UsageActivity.parseInt(days) <= 0) {
            showToastSHORT("请输入用药天数");
            return;
        }
        if (shipping <= 0) {
            showToastSHORT("请输入出货数量");
            return;
        }
        // Reached only after all three checks pass, so a rejected save leaves the typed values out
        // of the drug.
        drug.setTakeQuantity(takeQuantity);
        drug.setDurationDays(days);
        drug.setShippingQuantity(shipping);
        drug.setCustomizeUsage(EtCustom.getText().toString().trim());
        // The drug id is copied into medicineId only when present; otherwise the existing
        // medicineId is kept.
        if (!TextUtils.isEmpty(drug.getId())) {
            drug.setMedicineId(drug.getId());
        }
        UsageActivity.closeKeyboard(this);
        Intent data = new Intent();
        // The result uses the same "intent" and "drug_data" keys the caller used to launch this
        // screen.
        mBundle.putParcelable("drug_data", drug);
        data.putExtra("intent", mBundle);
        setResult(RESULT_OK, data);
        finish();
    }
}
