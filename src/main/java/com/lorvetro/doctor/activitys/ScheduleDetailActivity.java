/*
 * Edits one weekday's consultation schedule, split into morning, afternoon and night periods, each
 * with a start time and a ticket count. initWeight reads either an existing schedule bean or a
 * weekday and id from the intent, inflates three copies of one item layout, wires pickers to them
 * and fills them through initview. The three top check boxes drive onCheckedChanged, which
 * attaches or detaches each period's block in rootView. A period whose bean field ext1, ext2 or
 * ext3 equals "1" is held checked and its pickers stay closed. saveSchedule reads the checked
 * blocks' text back, strips the unit suffix and posts it with the weekday, the id when present and
 * the token, finishing the activity on a response.
 */
package com.lorvetro.doctor.activitys;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.SheduleDetailBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.TimeFormatUtil;
import com.lorvetro.doctor.widget.dialog.RollPickerDialog;

public class ScheduleDetailActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {


    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cb_night)
    CheckBox cbNight;
    @BindView(R.id.cb_noon)
    CheckBox cbNoon;
    @BindView(R.id.cb_morning)
    CheckBox cbMorning;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.btn_right)
    Button btnRight;
    private LayoutInflater mInflater;
    /**
     * All three blocks are inflated from the same item layout, so each period's fields below hold
     * that block's own child views, found by the same ids.
     */
    private View MorningView;
    TextView MornitemStartTime;
    TextView MornitemAskNum;
    TextView MornitemStartTv;
    TextView MorntitleTime;
    TextView MornitemAskTv;
    CheckBox MorncbState;
    private View NoonView;
    TextView NoonitemStartTime;
    TextView NoonitemAskNum;
    TextView NoonitemStartTv;
    TextView NoontitleTime;
    TextView NoonitemAskTv;
    CheckBox NooncbState;
    private View NightView;
    TextView NightitemStartTime;
    TextView NightitemAskNum;
    TextView NightitemStartTv;
    TextView NighttitleTime;
    TextView NightitemAskTv;
    CheckBox NightcbState;
    private RollPickerDialog rollPickerDialog;
    private RollPickerDialog rollPickerDialog_mor;
    private RollPickerDialog rollPickerDialog_noon;
    private RollPickerDialog rollPickerDialog_nit;
    /**
     * Existing schedule passed as "item"; null means a new entry, and the weekday and id then come
     * from separate extras.
     */
    private SheduleDetailBean Detailbean;
    /**
     * Weekday index shown in the title and sent as "week"; it stays 1 unless the intent supplies
     * another value.
     */
    private int selectWeek = 1;
    /**
     * Sent as "id" only when non-empty; getStringExtra can leave it null, which TextUtils.isEmpty
     * also treats as empty.
     */
    private String chaggeid = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule_detail;
    }

    @Override
    public void initWeight() {
        // With no intent the whole setup is skipped, including the save and back buttons.
        if (getIntent() != null) {
            Detailbean = (SheduleDetailBean) getIntent().getSerializableExtra("item");
            if (Detailbean == null) {
                this.selectWeek = getIntent().getIntExtra("Weekdays", 1);
                chaggeid = getIntent().getStringExtra("chaggeid");
            } else {
                selectWeek = Detailbean.getWeek();
                chaggeid = Detailbean.getId();
            }

            // getWeek returns an empty label for an index outside 0 to 6, leaving the parentheses
            // empty.
            tvTitle.setText("问诊排班" + "(" + getWeek(selectWeek) + ")");
            mInflater = LayoutInflater.from(this);
            // Inflated with a null parent, so the blocks are detached until addView puts them into
            // rootView.
            MorningView=mInflater.inflate(R.layout.item_schedule_detail,null);
            NoonView=mInflater.inflate(R.layout.item_schedule_detail,null);
            NightView=mInflater.inflate(R.layout.item_schedule_detail,null);

            MorntitleTime=(TextView) MorningView.findViewById(R.id.title_time);
            MorncbState=(CheckBox) MorningView.findViewById(R.id.cb_state);
            MornitemStartTime=(TextView) MorningView.findViewById(R.id.item_start_time);
            MornitemAskNum=(TextView) MorningView.findViewById(R.id.item_ask_num);
            MornitemStartTv=(TextView) MorningView.findViewById(R.id.item_start_tv);
            MornitemAskTv=(TextView) MorningView.findViewById(R.id.item_ask_num_tv);

            NoontitleTime=(TextView) NoonView.findViewById(R.id.title_time);
            NooncbState=(CheckBox) NoonView.findViewById(R.id.cb_state);
            NoonitemStartTime=(TextView) NoonView.findViewById(R.id.item_start_time);
            NoonitemAskNum=(TextView) NoonView.findViewById(R.id.item_ask_num);
            NoonitemStartTv=(TextView) NoonView.findViewById(R.id.item_start_tv);
            NoonitemAskTv=(TextView) NoonView.findViewById(R.id.item_ask_num_tv);

            NighttitleTime=(TextView) NightView.findViewById(R.id.title_time);
            NightcbState=(CheckBox) NightView.findViewById(R.id.cb_state);
            NightitemStartTime=(TextView) NightView.findViewById(R.id.item_start_time);
            NightitemAskNum=(TextView) NightView.findViewById(R.id.item_ask_num);
            NightitemStartTv=(TextView) NightView.findViewById(R.id.item_start_tv);
            NightitemAskTv=(TextView) NightView.findViewById(R.id.item_ask_num_tv);

            MorntitleTime.setText(getString(R.string.morning));
            NoontitleTime.setText(getString(R.string.afternoon));
            NighttitleTime.setText(getString(R.string.night));

            // Registered before initview so that its setChecked(true) calls reach onCheckedChanged
            // and attach the matching blocks.
            cbMorning.setOnCheckedChangeListener(this);
            cbNoon.setOnCheckedChangeListener(this);
            cbNight.setOnCheckedChangeListener(this);

            MornitemAskNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker opens only when the period is not held by ext1 equal to "1" and
                    // the block's state box is checked.
                    if ((Detailbean == null || !TextUtils.equals(Detailbean.getExt1(), "1")) && MorncbState.isChecked()) {
                        rollPickerDialog = new RollPickerDialog(ScheduleDetailActivity.this, new RollPickerDialog.RollCallBack() {
                            @Override
                            public void setResaultRoll(int select1, int select2, int select3) {
                                // Writes "N 人" with a space, while initview writes "N人";
                                // saveSchedule strips the unit and trims, so both "5 人" and "5人"
                                // send "5".
                                MornitemAskNum.setText(select1 + " 人");
                            }

                            @Override
                            public void setResaultRollString(String select1, String select2, String select3) {

                            }
                        });
                        // A single column from 1 to 30. A new dialog is built on every tap,
                        // replacing the one in rollPickerDialog.
                        rollPickerDialog.SetData(1, "设置问诊人数", new int[]{1, 30}, 1, null, 0, null, 0);
                        rollPickerDialog.show();
                    }
                }
            });
            NoonitemAskNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as the morning count, keyed on ext2 and NooncbState.
                    if ((Detailbean == null || !TextUtils.equals(Detailbean.getExt2(), "1")) && NooncbState.isChecked()) {
                        rollPickerDialog = new RollPickerDialog(ScheduleDetailActivity.this, new RollPickerDialog.RollCallBack() {
                            @Override
                            public void setResaultRoll(int select1, int select2, int select3) {
                                NoonitemAskNum.setText(select1 + " 人");
                            }

                            @Override
                            public void setResaultRollString(String select1, String select2, String select3) {

                            }
                        });
                        rollPickerDialog.SetData(1, "设置问诊人数", new int[]{1, 30}, 1, null, 0, null, 0);
                        rollPickerDialog.show();
                    }
                }
            });
            NightitemAskNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as the morning count, keyed on ext3 and NightcbState.
                    if ((Detailbean == null || !TextUtils.equals(Detailbean.getExt3(), "1")) && NightcbState.isChecked()) {
                        rollPickerDialog = new RollPickerDialog(ScheduleDetailActivity.this, new RollPickerDialog.RollCallBack() {
                            @Override
                            public void setResaultRoll(int select1, int select2, int select3) {
                                NightitemAskNum.setText(select1 + " 人");
                            }

                            @Override
                            public void setResaultRollString(String select1, String select2, String select3) {

                            }
                        });
                        rollPickerDialog.SetData(1, "设置问诊人数", new int[]{1, 30}, 1, null, 0, null, 0);
                        rollPickerDialog.show();
                    }
                }
            });

            MornitemStartTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((Detailbean == null || !TextUtils.equals(Detailbean.getExt1(), "1")) && MorncbState.isChecked()) {
                        // Seeds the picker from the current "HH:mm" text, with 8:30 as the
                        // fallback.
                        String selectedT = MornitemStartTime.getText().toString();
                        int selectH = 8;
                        int selectM = 30;
                        // "09:15" gives 9 and 15. Empty text fails at the first parse and keeps
                        // 8:30. "09" alone sets the hour to 9, then fails on the missing second
                        // part and keeps minute 30.
                        try {
                            String[] stime = selectedT.split(":");
                            selectH = Integer.parseInt(stime[0]);
                            selectM = Integer.parseInt(stime[1]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        rollPickerDialog_mor = new RollPickerDialog(ScheduleDetailActivity.this, new RollPickerDialog.RollCallBack() {
                            @Override
                            public void setResaultRoll(int select1, int select2, int select3) {
                                // Zero-pads each part: 9 and 5 become "09:05", and 12 and 30
                                // become "12:30".
                                MornitemStartTime.setText((select1 > 9 ? select1 : ("0" + select1)) + ":" + (select2 > 9 ? select2 : ("0" + select2)));
                            }

                            @Override
                            public void setResaultRollString(String select1, String select2, String select3) {

                            }
                        });
                        // The hour column spans 7 to 12, so the hour is passed as an offset from 7
                        // (9 gives 2). The minute column starts at 0, so selectM is passed as is.
                        rollPickerDialog_mor.SetData(1, "设置问诊时间", new int[]{7, 12}, (selectH - 7), new int[]{0, 59}, selectM, null, 0);
                        rollPickerDialog_mor.show();
                    }
                }
            });
            NoonitemStartTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((Detailbean == null || !TextUtils.equals(Detailbean.getExt2(), "1")) && NooncbState.isChecked()) {
                        String selectedT = NoonitemStartTime.getText().toString();
                        // The afternoon fallback is 13:00 when the current text cannot be parsed.
                        int selectH = 13;
                        int selectM = 0;
                        try {
                            String[] stime = selectedT.split(":");
                            selectH = Integer.parseInt(stime[0]);
                            selectM = Integer.parseInt(stime[1]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        rollPickerDialog_noon = new RollPickerDialog(ScheduleDetailActivity.this, new RollPickerDialog.RollCallBack() {
                            @Override
                            public void setResaultRoll(int select1, int select2, int select3) {
                                NoonitemStartTime.setText((select1 > 9 ? select1 : ("0" + select1)) + ":" + (select2 > 9 ? select2 : ("0" + select2)));
                            }

                            @Override
                            public void setResaultRollString(String select1, String select2, String select3) {

                            }
                        });
                        // The hour column spans 12 to 18, offset from 12; "13:00" gives 1.
                        rollPickerDialog_noon.SetData(1, "设置问诊时间", new int[]{12, 18}, (selectH - 12), new int[]{0, 59}, selectM, null, 0);
                        rollPickerDialog_noon.show();
                    }
                }
            });

            NightitemStartTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((Detailbean == null || !TextUtils.equals(Detailbean.getExt3(), "1")) && NightcbState.isChecked()) {
                        String selectedT = NightitemStartTime.getText().toString();
                        // The night fallback is 19:00 when the current text cannot be parsed.
                        int selectH = 19;
                        int selectM = 0;
                        try {
                            String[] stime = selectedT.split(":");
                            selectH = Integer.parseInt(stime[0]);
                            selectM = Integer.parseInt(stime[1]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        rollPickerDialog_nit = new RollPickerDialog(ScheduleDetailActivity.this, new RollPickerDialog.RollCallBack() {
                            @Override
                            public void setResaultRoll(int select1, int select2, int select3) {
                                NightitemStartTime.setText((select1 > 9 ? select1 : ("0" + select1)) + ":" + (select2 > 9 ? select2 : ("0" + select2)));
                            }

                            @Override
                            public void setResaultRollString(String select1, String select2, String select3) {

                            }
                        });
                        // The hour column spans 18 to 23, offset from 18; the "18:00" written when
                        // the box is checked gives 0.
                        rollPickerDialog_nit.SetData(1, "设置问诊时间", new int[]{18, 23}, (selectH - 18), new int[]{0, 59}, selectM, null, 0);
                        rollPickerDialog_nit.show();
                    }

                }
            });
            // Covers a morning box already checked by the layout, which fires no change event. The
            // afternoon and night blocks are attached only through onCheckedChanged.
            if (cbMorning.isChecked()){
                rootView.addView(MorningView);
            }

            btnBack.setVisibility(View.VISIBLE);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            btnRight.setVisibility(View.VISIBLE);
            btnRight.setTextColor(ContextCompat.getColor(this, R.color.white));
            btnRight.setText("保存");
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveSchedule();
                }
            });
            // Runs last so that the bean's times replace the defaults onCheckedChanged writes when
            // setChecked(true) attaches a block.
            initview(Detailbean);
        }
    }

    /**
     * Does nothing for a null bean. Otherwise it checks each period whose flag is 1 and loads its
     * time and tickets, then shows and checks only the state boxes whose ext value is "1" and
     * makes all three state boxes unclickable.
     */
    private void initview(SheduleDetailBean Detailbean) {
        if (Detailbean != null) {
            if (Detailbean.getAm() == 1) {
                cbMorning.setChecked(true);
                // setChecked(true) first triggers onCheckedChanged, which writes "08:00"; this
                // line then replaces that with the bean's time, reformatted from HH:mm:ss to
                // HH:mm.
                MornitemStartTime.setText(TimeFormatUtil.ExchangeTimeformat(Detailbean.getAmStartTime(),"HH:mm:ss","HH:mm"));
                MornitemAskNum.setText(Detailbean.getAmTickets()+"人");
            }else {
                // setChecked(false) on a box that is already unchecked fires no change, so no
                // block is removed.
                cbMorning.setChecked(false);
            }
            if (Detailbean.getPm() == 1) {
                cbNoon.setChecked(true);
                NoonitemStartTime.setText(TimeFormatUtil.ExchangeTimeformat(Detailbean.getPmStartTime(),"HH:mm:ss","HH:mm"));
                NoonitemAskNum.setText(Detailbean.getPmTickets()+"人");
            }else {
                cbNoon.setChecked(false);
            }
            if (Detailbean.getNt() == 1) {
                cbNight.setChecked(true);
                NightitemStartTime.setText(TimeFormatUtil.ExchangeTimeformat(Detailbean.getNtStartTime(),"HH:mm:ss","HH:mm"));
                NightitemAskNum.setText(Detailbean.getNtTickets()+"人");
            }else {
                cbNight.setChecked(false);
            }
            // Visibility of the state box is what onCheckedChanged tests before detaching a block,
            // and its checked state is what the pickers require.
            if (TextUtils.equals(Detailbean.getExt1() , "1")) {
                MorncbState.setVisibility(View.VISIBLE);
                MorncbState.setChecked(true);
            }else {
                MorncbState.setVisibility(View.GONE);
            }
            if (TextUtils.equals(Detailbean.getExt2() , "1")) {
                NooncbState.setVisibility(View.VISIBLE);
                NooncbState.setChecked(true);
            }else {
                NooncbState.setVisibility(View.GONE);
            }
            if (TextUtils.equals(Detailbean.getExt3() , "1")) {
                NightcbState.setVisibility(View.VISIBLE);
                NightcbState.setChecked(true);
            }else {
                NightcbState.setVisibility(View.GONE);
            }
            // Set after the checks above so that users cannot toggle the state boxes themselves.
            MorncbState.setClickable(false);
            NooncbState.setClickable(false);
            NightcbState.setClickable(false);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // One handler serves all three period boxes, told apart by view id.
        switch (buttonView.getId()) {
            case R.id.cb_night:
                // The button drawable is reset on every change, whether the box is checked or
                // unchecked.
                cbNight.setButtonDrawable(ContextCompat.getDrawable(this, R.drawable.selector_checkbox_button));
                if (isChecked){
                    rootView.addView(NightView);
                    // Each check resets the start time to the period default, here "18:00", even
                    // when a time was shown before.
                    NightitemStartTime.setText("18:00");
                }else{
                    // While the state box is visible, the box is set back to checked instead of
                    // the block being removed.
                    if (NightcbState.getVisibility()==View.VISIBLE){
                        buttonView.setChecked(isChecked?false:true);
                    }else{
                        rootView.removeView(NightView);
                    }
                }
                // For a period held by ext3 equal to "1", the box and both fields stop taking
                // clicks.
                if (Detailbean != null && TextUtils.equals(Detailbean.getExt3() , "1")) {
                    cbNight.setClickable(false);
                    NightitemStartTime.setClickable(false);
                    NightitemAskNum.setClickable(false);
                }
                break;
            case R.id.cb_noon:
                cbNoon.setButtonDrawable(ContextCompat.getDrawable(this, R.drawable.selector_checkbox_button));
                if (isChecked){
                    rootView.addView(NoonView);
                    // Afternoon default start time.
                    NoonitemStartTime.setText("13:00");
                }else{
                    if (NooncbState.getVisibility()==View.VISIBLE){
                        buttonView.setChecked(isChecked?false:true);
                    }else{
                        rootView.removeView(NoonView);
                    }
                }
                if (Detailbean != null && TextUtils.equals(Detailbean.getExt2() , "1")) {
                    cbNoon.setClickable(false);
                    NoonitemStartTime.setClickable(false);
                    NoonitemAskNum.setClickable(false);
                }
                break;
            case R.id.cb_morning:
                cbMorning.setButtonDrawable(ContextCompat.getDrawable(this, R.drawable.selector_checkbox_button));
                if (isChecked){
                    rootView.addView(MorningView);
                    // Morning default start time.
                    MornitemStartTime.setText("08:00");
                }else{
                    if (MorncbState.getVisibility()==View.VISIBLE){
                        buttonView.setChecked(isChecked?false:true);
                    }else{
                        rootView.removeView(MorningView);
                    }
                }
                if (Detailbean != null && TextUtils.equals(Detailbean.getExt1() , "1")) {
                    cbMorning.setClickable(false);
                    MornitemStartTime.setClickable(false);
                    MornitemAskNum.setClickable(false);
                }
                break;
        }
    }

    /**
     * Maps 1 to 6 and 0 to weekday labels; any other index returns the empty string.
     */
    private String getWeek(int index) {
        String weekday = "";
        switch (index) {
            case 1:
                weekday = "星期一";
                break;
            case 2:
                weekday = "星期二";
                break;
            case 3:
                weekday = "星期三";
                break;
            case 4:
                weekday = "星期四";
                break;
            case 5:
                weekday = "星期五";
                break;
            case 6:
                weekday = "星期六";
                break;
            case 0:
                weekday = "星期天";
                break;
        }
        return weekday;
    }




    /**
     * Builds the request from the current widget state, so the values sent are whatever the blocks
     * display at the moment of the tap.
     */
    private void saveSchedule() {
        ApiParams params = new ApiParams();
        // Tickets and start time are sent only for checked periods; an unchecked period sends only
        // its 0 flag.
        if (cbNight.isChecked()){
            params.with("ntTickets", NightitemAskNum.getText().toString().replace("人","").trim()); //晚上问询人数
            params.with("ntStartTime", NightitemStartTime.getText().toString());  //晚上问询时间
        }

        if (cbNoon.isChecked()){
            params.with("pmTickets", NoonitemAskNum.getText().toString().replace("人","").trim());  //下午问询人数
            params.with("pmStartTime", NoonitemStartTime.getText().toString());  //下午问询时间
        }
        if (cbMorning.isChecked()){
            params.with("amTickets", MornitemAskNum.getText().toString().replace("人","").trim());  //上午问询人数
            params.with("amStartTime", MornitemStartTime.getText().toString());  //上午问询时间
        }
        // The three flags are always sent as 1 or 0.
        params.with("nt", cbNight.isChecked() ? 1 : 0);  //是否选中晚上排班
        params.with("pm", cbNoon.isChecked() ? 1 : 0);  //是否选中下午排班
        params.with("am", cbMorning.isChecked() ? 1 : 0);  //是否选中上午排班
        params.with("week", selectWeek); //星期几
        if (!TextUtils.isEmpty(chaggeid))
            params.with("id", chaggeid); //排班id
        params.with("token", getToken());
        // The request is posted to the add-schedule endpoint whether or not an id is included.
        VolleyUtil.post1(UrlConfig.URL_ADD_DOCTOR_SCHEDULE, params, true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // Any response is logged and the screen is closed; the response body is not
                // inspected.
                Log.d("ScheduleDetailActivity", "onResponse: "+response);
                ScheduleDetailActivity.this.finish();
            }

            // A failed request does nothing, so the screen stays open with the entered values.
            @Override
            public void onErrorResponse(String url, VolleyError e) {

            }
        });

    }


}
