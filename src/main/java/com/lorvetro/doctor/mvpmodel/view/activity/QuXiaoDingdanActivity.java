/*
 * Shows a cancel-order screen with a text box limited to 500 characters, a live counter, and a
 * back button that closes it. The counter and the limit toast follow the same rules as the reply
 * screen, but no draft is saved or restored here.
 */
package com.lorvetro.doctor.mvpmodel.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.utils.Toaster;
import com.lorvetro.doctor.utils.ViewBindHelper;

/**
* 描述：取消订单
*/

public class QuXiaoDingdanActivity extends BaseActivity {
    @ViewBindHelper.ViewID(R.id.baseLeftImage)
    private ImageView baseLeftImage;
    @ViewBindHelper.ViewID(R.id.et_answer)
    private EditText et_answer;
    @ViewBindHelper.ViewID(R.id.tv_words_num)
    private TextView tv_words_num;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qu_xiao_dingdan;
    }

    @Override
    public void initWeight() {
        // The counter starts at 0/500 because nothing is loaded into the box in this method.
        tv_words_num.setText("0/500");
        et_answer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // At exactly 500 both branches run, so the toast shows and the counter reads
                // 500/500; above 500 the toast repeats on each change and the counter keeps its
                // last value.
                if (length>=500){
                    Toaster.show(QuXiaoDingdanActivity.this,"已达文本限制最大长度");
                }
                if (length <= 500) {
                    tv_words_num.setText(length + "/500");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Only the back button is routed here, and it closes the screen.
     */
    @OnClick({R.id.baseLeftImage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.baseLeftImage:
                finish();
                break;
        }
    }
}
