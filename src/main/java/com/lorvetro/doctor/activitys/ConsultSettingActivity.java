/*
 * Lets a doctor edit online-consultation settings: working weekdays and hours (chosen on a
 * separate picker screen), an open/closed consultation status, and a free-clinic switch with a
 * daily count. initWeight fills the fields and widgets from the cached "doctor_info" object, or
 * goes to login when nothing is cached. The two switches are linked: free clinic can only be
 * turned on while the status switch is on, and turning the status off also turns free clinic off
 * and locks it. commitSetting posts the current values; on status "200" it re-fetches the doctor
 * details, and doctorDetailsCallback caches them and finishes the screen.
 */
package com.lorvetro.doctor.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.DoctorDetailsInfoBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.dialog.CustomDialog;
import com.lorvetro.doctor.widget.dialog.RollPickerDialog;
import com.lorvetro.doctor.widget.view.switchButton.SwitchButton;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultSettingActivity extends BaseActivity {
	@BindView(R.id.ck_switch)
	SwitchButton ckSwitch;
	@BindView(R.id.setting_state)
	SwitchButton settingState;
	@BindView(R.id.setting_time)
	TextView settingTime;
	@BindView(R.id.times)
	TextView times;
	@BindView(R.id.tips_times1)
	TextView tipsTimes1;
	@BindView(R.id.tips_times2)
	TextView tipsTimes2;
	@BindView(R.id.lin_switch)
	LinearLayout linSwitch;
	@BindView(R.id.lin_time)
	LinearLayout linTime;
	@BindView(R.id.lin_times)
	LinearLayout linTimes;
	@BindView(R.id.btn_commit)
	Button btnCommit;

	/**
	 * These strings mirror the server's settings record and are sent back unchanged as weeks,
	 * workTime and str1 in commitSetting; dayTimes and zxState start as "1" and "0" until the
	 * cache overwrites them.
	 */
	private String workWeeks = "";
	private String workDaysT = "";
	private String dayTimes = "1";
	private String zxState = "0";
	private String timeSet = "";
	private String docstate = "";

	private RollPickerDialog rollPickerDialog;
	/**
	 * Snapshots of the two switches taken at the end of initWeight; the back button compares them
	 * with the live switches to decide whether to ask about saving.
	 */
	private boolean setSate;
	private boolean isHas;
	private boolean ckState;
	/**
	 * One dialog is shared by the status-off warning and both save prompts; each prompt replaces
	 * its title, text and button listeners before use.
	 */
	CustomDialog dialog;

	@Override
	public int getLayoutId() {
		return R.layout.activity_consult_setting;
	}

	/**
	 * Cached copy of the settings as last saved; onBackPressed compares the screen's values
	 * against it to detect edits.
	 */
	DoctorDetailsInfoBean docinfo = null;

	@Override
	public void initWeight() {
		docinfo = SystemConfig.getObject("doctor_info",DoctorDetailsInfoBean.class);
		isHas = getIntent().getBooleanExtra("hasData", false);
		// Without cached details there is nothing to edit, so the screen opens login, finishes,
		// and returns before any view is filled.
		if (docinfo == null) {
			launchActivity(LoginActivity.class);
			AppManager.getAppManager().finishActivity();
			return;
		}
		if (docinfo.data != null) {
			if (docinfo.data.doctorZxSetting != null) {
				workWeeks = docinfo.data.doctorZxSetting.weeks;
				workDaysT = docinfo.data.doctorZxSetting.workTime;
				dayTimes = docinfo.data.doctorZxSetting.freeTimes;
				zxState = docinfo.data.doctorZxSetting.freeClinic;
				timeSet = docinfo.data.doctorZxSetting.str1;
				docstate = docinfo.data.doctorZxSetting.zxStatus;
				settingTime.setText(getWeekNames(workWeeks));
				if (TextUtils.equals("1", docstate)) {
					settingState.setChecked(true);
				} else {
					settingState.setChecked(false);
				}
				if ("1".equals(zxState)) {
					times.setClickable(true);
					ckSwitch.setChecked(true);
					tipsTimes1.setTextColor(ContextCompat.getColor(this,R.color.onet_color));
					tipsTimes2.setTextColor(ContextCompat.getColor(this,R.color.onet_color));
					times.setTextColor(ContextCompat.getColor(this,R.color.onet_color));
				} else {
					times.setClickable(false);
					ckSwitch.setChecked(false);
					tipsTimes1.setTextColor(ContextCompat.getColor(this,R.color.fct_color));
					tipsTimes2.setTextColor(ContextCompat.getColor(this,R.color.fct_color));
					times.setTextColor(ContextCompat.getColor(this,R.color.fct_color));
				}
				times.setText(dayTimes);
				// Read back from the widgets after setChecked, so the snapshots match what the
				// screen actually shows.
				ckState = ckSwitch.isChecked();
				setSate = settingState.isChecked();
			}
		}
	}

	@OnCheckedChanged({ R.id.setting_state, R.id.ck_switch })
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The free-clinic switch greys out the count when turned off. When turned on it is
		// accepted only while the status switch is on; otherwise a notice is shown and the switch
		// is set back to off.
		if (buttonView.getId() == R.id.ck_switch) {
			if (!isChecked) {
				times.setClickable(false);
				tipsTimes1.setTextColor(ContextCompat.getColor(this,R.color.fct_color));
				tipsTimes2.setTextColor(ContextCompat.getColor(this,R.color.fct_color));
				times.setTextColor(ContextCompat.getColor(this,R.color.fct_color));
			} else {
				if (settingState.isChecked()) {
					times.setClickable(true);
					tipsTimes1.setTextColor(ContextCompat.getColor(this,R.color.onet_color));
					tipsTimes2.setTextColor(ContextCompat.getColor(this,R.color.onet_color));
					times.setTextColor(ContextCompat.getColor(this,R.color.onet_color));
				} else {
					showNotice();
					ckSwitch.setChecked(false);
				}

			}

		} else if (buttonView.getId() == R.id.setting_state) {
			if (isChecked) {
				docstate = "1";
				ckSwitch.setClickable(true);

			} else {
				docstate = "0";
				// isHas comes from the "hasData" intent extra. When it is set, closing the status
				// asks first: "go finish" switches the status back on and leaves without saving,
				// while "keep closing" turns free clinic off and makes it unclickable.
				if (isHas) {

					if (dialog == null) {
						dialog = new CustomDialog(this);
					}
					dialog.show();
					dialog.setTitle("温馨提示");
					dialog.setSub("您还有未结束的网络门诊,请结束后关闭");
					dialog.setOnLeftClickListener("去完成", new CustomDialog.MyOnClickListener() {
						@Override
						public void Onclick(int v) {
							dialog.dismiss();
							settingState.setChecked(true);
							finish();
						}
					});
					dialog.setOnRightClickListener("继续关闭", new CustomDialog.MyOnClickListener() {
						@Override
						public void Onclick(int v) {
							dialog.dismiss();
							settingState.setChecked(false);
							ckSwitch.setChecked(false);
							ckSwitch.setClickable(false);
						}
					});
				} else {
					settingState.setChecked(false);
					ckSwitch.setChecked(false);
					ckSwitch.setClickable(false);
				}
			}
		}
	}

	private void showNotice() {
		AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
		normalDialog.setTitle("提示");
		normalDialog.setMessage("请打开'门诊开关'");
		normalDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		normalDialog.show();
	}

	@Override
	public void onBackPressed() {
		// Compares each edited value with the cached record: weekdays, hours, the count text, the
		// free-clinic switch as "1"/"0", docstate and str1. Any difference brings up the save
		// prompt instead of closing.
		if (docinfo != null && docinfo.data != null && docinfo.data.doctorZxSetting != null
				&& (!workWeeks.equals(docinfo.data.doctorZxSetting.weeks) || !workDaysT.equals(docinfo.data.doctorZxSetting.workTime) || !times.getText().toString().equals(docinfo.data.doctorZxSetting.freeTimes) || !(ckSwitch.isChecked() ? "1" : "0").equals(docinfo.data.doctorZxSetting.freeClinic) || !TextUtils.equals(docstate, docinfo.data.doctorZxSetting.zxStatus) || !timeSet.equals(docinfo.data.doctorZxSetting.str1))) {
			if (dialog == null) {
				dialog = new CustomDialog(this);
			}
			dialog.show();
			dialog.setTitle("保存提醒？");
			dialog.setSub("信息已经发生变化，是否保存修改？");
			dialog.setOnLeftClickListener("不保存", new CustomDialog.MyOnClickListener() {
				@Override
				public void Onclick(int v) {
					dialog.dismiss();
					AppManager.getAppManager().finishActivity();
				}
			});
			dialog.setOnRightClickListener("保存", new CustomDialog.MyOnClickListener() {
				@Override
				public void Onclick(int v) {
					dialog.dismiss();
					// Saving does not close the screen here; the screen finishes in
					// doctorDetailsCallback once the save and the re-fetch both succeed.
					commitSetting();
				}
			});
			// Returning keeps the activity open while the prompt is showing.
			return;
		} else {
			AppManager.getAppManager().finishActivity();
		}
		super.onBackPressed();
	}

	@OnClick({ R.id.btn_back, R.id.setting_time, R.id.times, R.id.ck_switch, R.id.lin_switch, R.id.btn_commit })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			// Only the two switch snapshots are checked here, so a change to weekdays, hours or
			// the count alone closes without a prompt.
			if (ckState == ckSwitch.isChecked() && setSate == settingState.isChecked()) {
				AppManager.getAppManager().finishActivity();
			} else {
				if (dialog == null) {
					dialog = new CustomDialog(this);
				}
				dialog.show();
				dialog.setTitle("保存提醒？");
				dialog.setSub("信息已经发生变化，是否保存修改？");
				dialog.setOnLeftClickListener("不保存", new CustomDialog.MyOnClickListener() {
					@Override
					public void Onclick(int v) {
						dialog.dismiss();
						AppManager.getAppManager().finishActivity();
					}
				});
				dialog.setOnRightClickListener("保存", new CustomDialog.MyOnClickListener() {
					@Override
					public void Onclick(int v) {
						dialog.dismiss();
						commitSetting();
					}
				});
			}
			break;
		case R.id.setting_time:
			Intent intent1 = new Intent(this, ConsultWeeksSettingActivity.class);
			// The current weekdays, hours and timeset are passed only when both weeks and hours
			// are non-empty; otherwise the picker opens with no preset.
			if (TextUtils.isEmpty(workWeeks) || TextUtils.isEmpty(workDaysT)) {
			} else {
				intent1.putExtra("weeks", workWeeks);
				intent1.putExtra("times", workDaysT);
				intent1.putExtra("timeset",timeSet);
			}
			// Request code 100 is what onActivityResult checks for to read the picker's result.
			startActivityForResult(intent1, 100);
			break;
		case R.id.times:
			// The count can only be edited while free clinic is on. A non-numeric count leaves
			// select at 0.
			if (ckSwitch.isChecked()) {
				int select = 0;
				if (!TextUtils.isEmpty(times.getText().toString())) {
					try {
						select = Integer.parseInt(times.getText().toString());
					} catch (Exception e) {
					}

				}
				rollPickerDialog = new RollPickerDialog(this, new RollPickerDialog.RollCallBack() {
					@Override
					public void setResaultRoll(int select1, int select2, int select3) {
						// Only the first picker column is used; it becomes the new count text,
						// which commitSetting sends as freeTimes.
						times.setText("" + select1);
					}

					@Override
					public void setResaultRollString(String select1, String select2, String select3) {

					}
				});
				rollPickerDialog.SetData(1, "设置义诊次数", new int[] { 1, 10 }, select, null, 0, null, 0);
				rollPickerDialog.show();
			}
			break;
		case R.id.lin_switch:
			// Tapping the row toggles the switch, which runs the same onCheckedChanged rules as
			// tapping the switch itself.
			ckSwitch.setChecked(ckSwitch.isChecked() ? false : true);
			break;
		case R.id.btn_commit:
			commitSetting();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == 100) {
				// The picker returns "weektimes", "daytimes" and "timeset", which replace the
				// values that commitSetting will send.
				if (data.getExtras() != null) {
					workWeeks = data.getStringExtra("weektimes");
					workDaysT = data.getStringExtra("daytimes");
					timeSet = data.getStringExtra("timeset");
					settingTime.setText(getWeekNames(workWeeks));
				}
			}
		}
	}

	/**
	 * The two exact strings get short labels, for workdays and every day; the order matters, so
	 * "5,4,3,2,1" falls through to the per-day path. Otherwise each number from 0 to 6 maps to a
	 * weekday name, with 0 being Sunday, joined by commas: "1,3" gives "星期一,星期三".
	 */
	private String getWeekNames(String str) {
		String result = "";
		if ("1,2,3,4,5".equals(str)) {
			result = "工作日";
		} else if ("0,1,2,3,4,5,6".equals(str)) {
			result = "每天";
		} else {
			String[] strarr = str.split(",");
			if (strarr.length > 0) {
				StringBuilder sb = new StringBuilder();
				for (String s : strarr) {
					try {
						switch (Integer.parseInt(s)) {
							case 0:
								sb.append("星期天");
								break;
							case 1:
								sb.append("星期一");
								break;
							case 2:
								sb.append("星期二");
								break;
							case 3:
								sb.append("星期三");
								break;
							case 4:
								sb.append("星期四");
								break;
							case 5:
								sb.append("星期五");
								break;
							case 6:
								sb.append("星期六");
								break;
						}
						// The comma is added even for numbers outside 0–6, so "1,9" builds "星期一,,"
						// and trims to "星期一,". Tokens that are not numbers throw before this line
						// and are skipped.
						sb.append(",");
					} catch (Exception e) {
						continue;
					}
				}
				// Drops the trailing comma; for an input with no numeric tokens the builder is
				// empty and the result is "".
				if (sb.length() > 0) {
					sb.setLength(sb.length() - 1);
				}
				result = sb.toString();
			}
		}
		return result;
	}

	public void commitSetting() {
		ApiParams params = new ApiParams();
		// With no token the screen opens login and sends nothing.
		if (Utils.getToken() == null) {
			launchActivity(LoginActivity.class);
		} else {
			params.with("token", getToken());
			// The switch positions, not docstate or zxState, are what gets sent, so the request
			// reflects whatever the switches show now.
			params.with("freeClinic", ckSwitch.isChecked() ? "1" : "0");
			params.with("zxStatus", settingState.isChecked() ? "1" : "0");
			params.with("freeTimes", times.getText().toString());
			params.with("weeks", workWeeks);
			params.with("workTime", workDaysT);
			params.with("str1", timeSet);
			VolleyUtil.post(UrlConfig.URL_DOCTOR_ZX_SET, params, true, new VolleyUtil.HttpCallback() {
				@Override
				public void onResponse(String url, String response) {
					String status = "status";
					try {
						// If the body is not JSON or has no "status", the placeholder string
						// "status" stays, which is not "200", so the failure toast is shown.
						status = new JSONObject(response).getString("status");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if ("200".equals(status)) {
						showToastSHORT("保存成功");
						// Re-fetching the details refreshes the "doctor_info" cache with the saved
						// settings, and the broadcast tells listeners the new free-clinic state as
						// "1" or "0".
						VolleyUtil.post("https://www.clinic-service.example:8686/doctor/api/doctor/findById", new ApiParams().with("token", getToken()), true, doctorDetailsCallback);
						Intent intentsy = new Intent("action_refresh_notice_tips");
						intentsy.putExtra("state", ckSwitch.isChecked() ? "1" : "0");
						sendBroadcast(intentsy);
					} else {
						showToastSHORT("保存失败");
					}
				}

				@Override
				public void onErrorResponse(String url, VolleyError error) {
					String message = null;
					// no response body on timeouts or connection failures
					if (error.networkResponse != null) {
						try {
							// Error bodies are read as JSON for a "message" field; when parsing
							// fails, message stays null.
							message = new JSONObject(new String(error.networkResponse.data)).getString("message");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					showToast(message);
				}
			});
		}
	}


	VolleyUtil.HttpCallback doctorDetailsCallback = new VolleyUtil.HttpCallback() {
		@Override
		public void onResponse(String url, String response) {
			LogUtils.e(response);
			// Overwrites the cached details so the next visit, and the change checks in
			// onBackPressed, start from the saved values.
			DoctorDetailsInfoBean detailsInfo = getGson().fromJson(response, DoctorDetailsInfoBean.class);
			SystemConfig.putObject("doctor_info", detailsInfo);
			if (getIntent().getExtras() != null) {
				// When the screen was opened with the fromIntroduce extra set to true, the main
				// screen is opened before this one finishes.
				if (getIntent().getExtras().getBoolean(getString(R.string.fromIntroduce), false)) {
					launchActivity(MainActivity.class);
				}
			}
			AppManager.getAppManager().finishActivity();
		}

		@Override
		public void onErrorResponse(String url, VolleyError error) {
			LogUtils.e(url);
			// On failure the activity stays open even though the settings themselves were already
			// saved.
			showToastSHORT("获取详细信息失败");
		}
	};
}
