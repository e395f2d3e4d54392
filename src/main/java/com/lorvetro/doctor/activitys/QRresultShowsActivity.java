/*
 * Shows a decoded QR result by putting the intent's "codedContent" extra into the layout's result
 * text view.
 */
package com.lorvetro.doctor.activitys;

import android.widget.TextView;

import butterknife.BindView;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;

/**
 * Function : 显示二维码结果
 */
public class QRresultShowsActivity extends BaseActivity {

    @BindView(R.id.tv_result)
    TextView tvResult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_result_shows;
    }

    @Override
    public void initWeight() {
        if (getIntent() != null) {
            // A missing extra yields null, which leaves the text view empty.
            tvResult.setText(getIntent().getStringExtra("codedContent"));
        }
    }
}
