/*
 * A screen with three bound text fields, where the back image closes the screen.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;

public class YsPassWordActivity extends BaseActivity {
    @BindView(R.id.et_passWord)
    EditText etPassWord;
    @BindView(R.id.et_newPassWord1)
    EditText etNewPassWord1;
    @BindView(R.id.et_newPassWord2)
    EditText etNewPassWord2;

    @Override
    public int getLayoutId() {
        // Sets the window colour to ys_theme as a side effect, before the layout id is returned.
        setWindownColor(R.color.ys_theme);
        return R.layout.activity_ys_password;
    }

    @Override
    public void initWeight() {

    }

    @OnClick({R.id.iv_back, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
