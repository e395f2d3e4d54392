/*
 * Lets the user pick a daily start and stop time on four cyclic wheels, with hours 0 to 23 and
 * minutes 0 to 59. initWeight first parses the optional "starttime" and "stoptime" extras into the
 * four index fields, and only then applies them to the wheels. The commit click writes the chosen
 * range into the launching intent and returns it with RESULT_OK, while back only finishes.
 */
package com.lorvetro.doctor.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.timepicker.NumericWheelAdapter;
import com.lorvetro.doctor.widget.timepicker.WheelView;

public class ConsultTimeSelectActivity extends BaseActivity {
	@BindView(R.id.start_wheelview_1)
	WheelView startWheelview1;
	@BindView(R.id.start_wheelview_2)
	WheelView startWheelview2;
	@BindView(R.id.stop_wheelview_1)
	WheelView stopWheelview1;
	@BindView(R.id.stop_wheelview_2)
	WheelView stopWheelview2;

	/**
	 * Start hour and minute positions, 09:00 unless a "starttime" extra overrides them.
	 */
	private int Index1 = 9;
	private int Index2 = 0;

	/**
	 * Stop hour and minute positions, 17:00 unless a "stoptime" extra overrides them.
	 */
	private int Index3 = 17;
	private int Index4 = 0;

	@Override
	public int getLayoutId() {
		return R.layout.activity_consult_time_select;
	}
	@Override
	public void initWeight() {
		if (getIntent().getExtras() != null) {
			String startT = getIntent().getStringExtra("starttime");
			String stopT = getIntent().getStringExtra("stoptime");
			if (!TextUtils.isEmpty(startT)) {
				// Only a value with exactly one colon is used; for example "8:30" gives Index1 8
				// and Index2 30. Any other shape keeps the defaults, and a non-numeric part makes
				// parseInt throw.
				if (startT.split(":").length == 2) {
					Index1 = Integer.parseInt(startT.split(":")[0]);
					Index2 = Integer.parseInt(startT.split(":")[1]);
				}
			}
			if (!TextUtils.isEmpty(stopT)) {
				if (stopT.split(":").length == 2) {
					Index3 = Integer.parseInt(stopT.split(":")[0]);
					Index4 = Integer.parseInt(stopT.split(":")[1]);
				}
			}
		}
		startWheelview1.TEXT_SIZE = Utils.dip2px(this, 12);
		startWheelview2.TEXT_SIZE = Utils.dip2px(this, 12);
		stopWheelview1.TEXT_SIZE = Utils.dip2px(this, 12);
		stopWheelview2.TEXT_SIZE = Utils.dip2px(this, 12);
		startWheelview1.setVisibility(View.VISIBLE);
		// The code treats the item index as the hour value itself, both here with setCurrentItem
		// and when commit reads getCurrentItem back.
		startWheelview1.setAdapter(new NumericWheelAdapter(0, 23));
		startWheelview1.setCyclic(true);
		startWheelview1.setCurrentItem(Index1);
		startWheelview2.setVisibility(View.VISIBLE);
		startWheelview2.setAdapter(new NumericWheelAdapter(0, 59));
		startWheelview2.setCyclic(true);
		startWheelview2.setCurrentItem(Index2);
		stopWheelview1.setVisibility(View.VISIBLE);
		stopWheelview1.setAdapter(new NumericWheelAdapter(0, 23));
		stopWheelview1.setCyclic(true);
		stopWheelview1.setCurrentItem(Index3);

		stopWheelview2.setVisibility(View.VISIBLE);
		stopWheelview2.setAdapter(new NumericWheelAdapter(0, 59));
		stopWheelview2.setCyclic(true);
		stopWheelview2.setCurrentItem(Index4);
	}

	@OnClick({R.id.btn_back, R.id.commit})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_back:
				AppManager.getAppManager().finishActivity();
				break;
			case R.id.commit:
				// The incoming intent is reused, so its original starttime and stoptime extras go
				// back to the caller along with "time".
				Intent mIntent = getIntent();
				// Each part is zero-padded to two digits, so start 9:5 and stop 17:0 become
				// "09:05-17:00".
				mIntent.putExtra("time", new StringBuilder()
						.append((startWheelview1.getCurrentItem()) >= 10 ? startWheelview1.getCurrentItem() : "0" + startWheelview1.getCurrentItem()).append(":")
						.append(((startWheelview2.getCurrentItem()) >= 10 ? startWheelview2.getCurrentItem() : "0" + startWheelview2.getCurrentItem())).append("-")
						.append(((stopWheelview1.getCurrentItem()) >= 10 ? stopWheelview1.getCurrentItem() : "0" + stopWheelview1.getCurrentItem())).append(":")
						.append(((stopWheelview2.getCurrentItem()) >= 10 ? stopWheelview2.getCurrentItem() : "0" + stopWheelview2.getCurrentItem())).toString());
				// The result is set before finishing so that the caller receives it.
				setResult(RESULT_OK, mIntent);
				AppManager.getAppManager().finishActivity();
				break;
		}
	}

}
