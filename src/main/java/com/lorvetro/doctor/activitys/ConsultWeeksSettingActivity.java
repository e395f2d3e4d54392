/*
 * Lets the user pick which weekdays offer consultations and a time range for each, then returns
 * that choice to the caller as activity result extras. initWeight prefills seven checkbox/label
 * pairs from incoming extras. Tapping a day's label opens ConsultTimeSelectActivity with a per-day
 * request code, and onActivityResult writes the returned range into that label and ticks the day.
 * The checkboxes and label texts are the only state commit reads: checked days become two parallel
 * comma lists, and getTimeSet separately encodes every day that has a time. Day index 0 maps to
 * the fields numbered 7, and indices 1 to 6 map to the fields with the same number.
 */
package com.lorvetro.doctor.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;

/**
 * Each day is a CheckBox plus a TextView. The TextView text is the day's stored range, and a fixed
 * sentinel text in it means no time has been set for that day.
 */
public class ConsultWeeksSettingActivity extends BaseActivity {
    /**
     * This pair stands for day index 0 in every encoding, even though its names carry the number
     * 7.
     */
    @BindView(R.id.img_select_7)
    CheckBox imgSelect7;
    @BindView(R.id.week7_time)
    TextView week7Time;
    /**
     * The unnumbered checkbox belongs to day index 1, paired with week1Time.
     */
    @BindView(R.id.img_select)
    CheckBox imgSelect;
    @BindView(R.id.week1_time)
    TextView week1Time;
    @BindView(R.id.img_select_2)
    CheckBox imgSelect2;
    @BindView(R.id.week2_time)
    TextView week2Time;
    @BindView(R.id.img_select_3)
    CheckBox imgSelect3;
    @BindView(R.id.week3_time)
    TextView week3Time;
    @BindView(R.id.img_select_4)
    CheckBox imgSelect4;
    @BindView(R.id.week4_time)
    TextView week4Time;
    @BindView(R.id.img_select_5)
    CheckBox imgSelect5;
    @BindView(R.id.week5_time)
    TextView week5Time;
    @BindView(R.id.img_select_6)
    CheckBox imgSelect6;
    @BindView(R.id.week6_time)
    TextView week6Time;
    /**
     * Comma list of day indices taken from the "weeks" extra, e.g. "0,2".
     */
    String weekset = "";
    /**
     * Comma list from the "times" extra that runs parallel to weekset, one range per position.
     */
    String workTimeset = "";
    /**
     * Comma list of "index|range" entries from the "timeset" extra, in the format getTimeSet
     * produces.
     */
    String timeSet = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_consult_weeks_setting;
    }

    @Override
    public void initWeight() {
        // A missing key leaves the field null, and the TextUtils.isEmpty checks below treat null
        // the same as empty.
        if (getIntent().getExtras() != null) {
            weekset = getIntent().getStringExtra("weeks");
            workTimeset = getIntent().getStringExtra("times");
            timeSet = getIntent().getStringExtra("timeset");
        }
        // Both lists are applied only when both are present and have equal length; otherwise no
        // box is checked from them. For example, weeks "0,2" with times "A,B" checks imgSelect7
        // with label "A" and imgSelect2 with label "B".
        if (!TextUtils.isEmpty(weekset) && !TextUtils.isEmpty(workTimeset)) {
            String[] weekArr = weekset.split(",");
            String[] timeArr = workTimeset.split(",");
            if (weekArr.length == timeArr.length) {
                for (int i = 0; i < weekArr.length; i++) {
                    // A non-numeric entry throws NumberFormatException, and an index outside 0 to
                    // 6 matches no case and is skipped.
                    switch (Integer.parseInt(weekArr[i])) {
                        case 0:
                            imgSelect7.setChecked(true);
                            week7Time.setText(timeArr[i]);
                            break;
                        case 1:
                            imgSelect.setChecked(true);
                            week1Time.setText(timeArr[i]);
                            break;
                        case 2:
                            imgSelect2.setChecked(true);
                            week2Time.setText(timeArr[i]);
                            break;
                        case 3:
                            imgSelect3.setChecked(true);
                            week3Time.setText(timeArr[i]);
                            break;
                        case 4:
                            imgSelect4.setChecked(true);
                            week4Time.setText(timeArr[i]);
                            break;
                        case 5:
                            imgSelect5.setChecked(true);
                            week5Time.setText(timeArr[i]);
                            break;
                        case 6:
                            imgSelect6.setChecked(true);
                            week6Time.setText(timeArr[i]);
                            break;
                    }
                }

            }

        }
        // This pass runs after the one above, so its ranges overwrite those labels. It sets text
        // without ticking boxes, so an unchecked day can still show a time.
        if (!TextUtils.isEmpty(timeSet)) {
            String[] timesetArr = timeSet.split(",");
            if (timesetArr.length > 0) {
                for (String time : timesetArr) {
                    // Reads a single-digit index followed by a one-character separator:
                    // "3|09:00-12:00" gives weeknum 3 and label "09:00-12:00".
                    String timehist = time.substring(0, 1);
                    int weeknum = Integer.parseInt(timehist);
                    switch (weeknum) {
                        case 0:
                            week7Time.setText(time.substring(2, time.length()));
                            break;
                        case 1:
                            week1Time.setText(time.substring(2, time.length()));
                            break;
                        case 2:
                            week2Time.setText(time.substring(2, time.length()));

                            break;
                        case 3:
                            week3Time.setText(time.substring(2, time.length()));
                            break;
                        case 4:
                            week4Time.setText(time.substring(2, time.length()));
                            break;
                        case 5:
                            week5Time.setText(time.substring(2, time.length()));
                            break;
                        case 6:
                            week6Time.setText(time.substring(2, time.length()));
                            break;
                    }
                }
            }
        }


    }


    /**
     * One handler serves the buttons, the seven label views and the seven row containers.
     */
    @OnClick({R.id.btn_commit, R.id.btn_back, R.id.select_all, R.id.week1_time, R.id.week2_time, R.id.week3_time,
            R.id.week4_time, R.id.week5_time, R.id.week6_time, R.id.week7_time, R.id.lin_week1, R.id.lin_week2,
            R.id.lin_week3, R.id.lin_week4, R.id.lin_week5, R.id.lin_week6, R.id.lin_week7})
    public void onClick(View view) {
        switch (view.getId()) {
            // Leaves without calling setResult.
            case R.id.btn_back:
                AppManager.getAppManager().finishActivity();
                break;
            // Only ticks the boxes and leaves the labels alone, so commit will still stop at any
            // checked day whose label holds the sentinel.
            case R.id.select_all:
                imgSelect.setChecked(true);
                imgSelect2.setChecked(true);
                imgSelect3.setChecked(true);
                imgSelect4.setChecked(true);
                imgSelect5.setChecked(true);
                imgSelect6.setChecked(true);
                imgSelect7.setChecked(true);
                break;
            // Checked days are visited in index order 0, 1 … 6, and each appends its index to
            // weeksb and its label to Timesb, so both lists stay aligned.
            case R.id.btn_commit:
                StringBuilder weeksb = new StringBuilder();
                StringBuilder Timesb = new StringBuilder();
                if (imgSelect7.isChecked()) {
                    // Here break leaves the whole switch, so no result is set and the screen stays
                    // open. Only the first unset checked day in that order is reported.
                    if (week7Time.getText().toString().equals("设置时间")) {
                        showToastSHORT("请设置周日的咨询时间");
                        break;
                    }
                    weeksb.append("0");
                    weeksb.append(",");
                    Timesb.append(week7Time.getText().toString());
                    Timesb.append(",");
                }
                if (imgSelect.isChecked()) {
                    if (week1Time.getText().toString().equals("设置时间")) {
                        showToastSHORT("请设置周一的咨询时间");
                        break;
                    }
                    weeksb.append("1");
                    weeksb.append(",");
                    Timesb.append(week1Time.getText().toString());
                    Timesb.append(",");
                }
                if (imgSelect2.isChecked()) {
                    if (week2Time.getText().toString().equals("设置时间")) {
                        showToastSHORT("请设置周二的咨询时间");
                        break;
                    }
                    weeksb.append("2");
                    weeksb.append(",");
                    Timesb.append(week2Time.getText().toString());
                    Timesb.append(",");
                }
                if (imgSelect3.isChecked()) {
                    if (week3Time.getText().toString().equals("设置时间")) {
                        showToastSHORT("请设置周三的咨询时间");
                        break;
                    }
                    weeksb.append("3");
                    weeksb.append(",");
                    Timesb.append(week3Time.getText().toString());
                    Timesb.append(",");
                }
                if (imgSelect4.isChecked()) {
                    if (week4Time.getText().toString().equals("设置时间")) {
                        showToastSHORT("请设置周四的咨询时间");
                        break;
                    }
                    weeksb.append("4");
                    weeksb.append(",");
                    Timesb.append(week4Time.getText().toString());
                    Timesb.append(",");
                }
                if (imgSelect5.isChecked()) {
                    if (week5Time.getText().toString().equals("设置时间")) {
                        showToastSHORT("请设置周五的咨询时间");
                        break;
                    }
                    weeksb.append("5");
                    weeksb.append(",");
                    Timesb.append(week5Time.getText().toString());
                    Timesb.append(",");
                }
                if (imgSelect6.isChecked()) {
                    if (week6Time.getText().toString().equals("设置时间")) {
                        showToastSHORT("请设置周六的咨询时间");
                        break;
                    }
                    weeksb.append("6");
                    weeksb.append(",");
                    Timesb.append(week6Time.getText().toString());
                    Timesb.append(",");
                }

                // Drops the trailing comma. Both builders grow together, so they are empty or
                // non-empty together. Days 0 and 3 with ranges "A" and "B" give "0,3" and "A,B";
                // with no day checked both extras are empty strings.
                if (weeksb.length() > 0 && Timesb.length() > 0) {
                    weeksb.setLength(weeksb.length() - 1);
                    Timesb.setLength(Timesb.length() - 1);
                }

                // Reuses the launching intent, so its original extras travel back as well, and
                // "timeset" replaces the incoming value.
                Intent intentback = getIntent();
                intentback.putExtra("weektimes", weeksb.toString());
                intentback.putExtra("daytimes",Timesb.toString());
                intentback.putExtra("timeset",getTimeSet());
                // -1 is the value of Activity.RESULT_OK.
                setResult(-1, intentback);
                AppManager.getAppManager().finishActivity();
                break;
            // Tapping a day's row toggles its checkbox and leaves its time untouched.
            case R.id.lin_week1:

                imgSelect.setChecked(!imgSelect.isChecked());
                break;
            case R.id.week1_time:

                // Request code 101 tells onActivityResult to update day 1. Codes 102 to 106 serve
                // days 2 to 6, and 107 serves day index 0.
                Intent intent1 = new Intent(this, ConsultTimeSelectActivity.class);
                // A label such as "09:00-12:00" splits into exactly two parts, which prefill the
                // picker. Any other text, including the sentinel, opens it without start or stop
                // extras.
                String[] times1 = week1Time.getText().toString().split("-");
                if (!week1Time.getText().equals("设置时间") && times1.length == 2) {
                    intent1.putExtra("starttime", times1[0]);
                    intent1.putExtra("stoptime", times1[1]);
                }
                startActivityForResult(intent1, 101);

                break;
            case R.id.lin_week2:
                imgSelect2.setChecked(!imgSelect2.isChecked());
                break;
            case R.id.week2_time:

                Intent intent2 = new Intent(this, ConsultTimeSelectActivity.class);
                String[] times2 = week2Time.getText().toString().split("-");
                if (!week2Time.getText().equals("设置时间") && times2.length == 2) {
                    intent2.putExtra("starttime", times2[0]);
                    intent2.putExtra("stoptime", times2[1]);
                }
                startActivityForResult(intent2, 102);

                break;

            case R.id.lin_week3:
                imgSelect3.setChecked(!imgSelect3.isChecked());
                break;
            case R.id.week3_time:

                Intent intent3 = new Intent(this, ConsultTimeSelectActivity.class);
                String[] times3 = week3Time.getText().toString().split("-");
                if (!week3Time.getText().equals("设置时间") && times3.length == 2) {
                    intent3.putExtra("starttime", times3[0]);
                    intent3.putExtra("stoptime", times3[1]);
                }
                startActivityForResult(intent3, 103);

                break;

            case R.id.lin_week4:
                imgSelect4.setChecked(!imgSelect4.isChecked());
                break;
            case R.id.week4_time:

                Intent intent4 = new Intent(this, ConsultTimeSelectActivity.class);
                String[] times4 = week4Time.getText().toString().split("-");
                if (!week4Time.getText().equals("设置时间") && times4.length == 2) {
                    intent4.putExtra("starttime", times4[0]);
                    intent4.putExtra("stoptime", times4[1]);
                }
                startActivityForResult(intent4, 104);

                break;

            case R.id.lin_week5:
                imgSelect5.setChecked(!imgSelect5.isChecked());
                break;
            case R.id.week5_time:

                Intent intent5 = new Intent(this, ConsultTimeSelectActivity.class);
                String[] times5 = week5Time.getText().toString().split("-");
                if (!week5Time.getText().equals("设置时间") && times5.length == 2) {
                    intent5.putExtra("starttime", times5[0]);
                    intent5.putExtra("stoptime", times5[1]);
                }
                startActivityForResult(intent5, 105);

                break;

            case R.id.lin_week6:
                imgSelect6.setChecked(!imgSelect6.isChecked());
                break;
            case R.id.week6_time:

                Intent intent6 = new Intent(this, ConsultTimeSelectActivity.class);
                String[] times6 = week6Time.getText().toString().split("-");
                if (!week6Time.getText().equals("设置时间") && times6.length == 2) {
                    intent6.putExtra("starttime", times6[0]);
                    intent6.putExtra("stoptime", times6[1]);
                }
                startActivityForResult(intent6, 106);

                break;

            case R.id.lin_week7:
                imgSelect7.setChecked(!imgSelect7.isChecked());
                break;
            case R.id.week7_time:

                Intent intent7 = new Intent(this, ConsultTimeSelectActivity.class);
                String[] times7 = week7Time.getText().toString().split("-");
                if (!week7Time.getText().equals("设置时间") && times7.length == 2) {
                    intent7.putExtra("starttime", times7[0]);
                    intent7.putExtra("stoptime", times7[1]);
                }
                // 107 is the code for day index 0, matched by case 107 in onActivityResult.
                startActivityForResult(intent7, 107);

                break;
        }
    }

    /**
     * Encodes every day whose label is not the sentinel, whether or not it is checked, as
     * "index|range" entries in order 0 to 6. This is the format initWeight parses back. Day 0 with
     * "A" and day 3 with "B" give "0|A,3|B"; with no times set the result is the empty string.
     */
    private String getTimeSet() {
        StringBuilder timeSetSb = new StringBuilder();
        if (!week7Time.getText().toString().equals("设置时间")) {
            timeSetSb.append("0|");
            timeSetSb.append(week7Time.getText().toString());
            timeSetSb.append(",");
        }
        if (!week1Time.getText().toString().equals("设置时间")) {
            timeSetSb.append("1|");
            timeSetSb.append(week1Time.getText().toString());
            timeSetSb.append(",");
        }
        if (!week2Time.getText().toString().equals("设置时间")) {
            timeSetSb.append("2|");
            timeSetSb.append(week2Time.getText().toString());
            timeSetSb.append(",");
        }
        if (!week3Time.getText().toString().equals("设置时间")) {
            timeSetSb.append("3|");
            timeSetSb.append(week3Time.getText().toString());
            timeSetSb.append(",");
        }
        if (!week4Time.getText().toString().equals("设置时间")) {
            timeSetSb.append("4|");
            timeSetSb.append(week4Time.getText().toString());
            timeSetSb.append(",");
        }
        if (!week5Time.getText().toString().equals("设置时间")) {
            timeSetSb.append("5|");
            timeSetSb.append(week5Time.getText().toString());
            timeSetSb.append(",");
        }
        if (!week6Time.getText().toString().equals("设置时间")) {
            timeSetSb.append("6|");
            timeSetSb.append(week6Time.getText().toString());
            timeSetSb.append(",");
        }
        // Drops the trailing comma after the last entry.
        if (timeSetSb.length() > 0) {
            timeSetSb.setLength(timeSetSb.length() - 1);
        }
        return timeSetSb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying RESULT_OK and extras are applied. The "time" extra becomes the
        // day's label.
        if (resultCode == -1 && data.getExtras() != null) {
            String settingtime = data.getStringExtra("time");
            // Each case also ticks its day, so a newly picked time is included at the next commit
            // without a separate row tap.
            switch (requestCode) {
                case 101:
                    imgSelect.setChecked(true);
                    week1Time.setText(settingtime);
                    break;
                case 102:
                    imgSelect2.setChecked(true);
                    week2Time.setText(settingtime);
                    break;
                case 103:
                    imgSelect3.setChecked(true);
                    week3Time.setText(settingtime);
                    break;
                case 104:
                    imgSelect4.setChecked(true);
                    week4Time.setText(settingtime);
                    break;
                case 105:
                    imgSelect5.setChecked(true);
                    week5Time.setText(settingtime);
                    break;
                case 106:
                    imgSelect6.setChecked(true);
                    week6Time.setText(settingtime);
                    break;
                case 107:
                    imgSelect7.setChecked(true);
                    week7Time.setText(settingtime);
                    break;
            }

        }
    }
}
