/*
 * Shows the user's withdrawable balance and default bank card, lets them type an amount, and
 * submits a withdrawal request. Each onResume fetches wallet data with the stored token and keeps
 * it in walletBean. reLoadViews fills the views from it, and the commit button, the take-all
 * option and the bank-card screen all read it. A text watcher keeps the typed amount in a money
 * format, and the commit handler checks the card details and the amount before AskTakeMoney posts
 * the request. Without a token, either request opens the login screen instead.
 */
package com.lorvetro.doctor.activitys;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.MyWalletBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class TakeCashActivity extends BaseActivity {
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney; //可提现余额

    @BindView(R.id.edt_can_take_money)
    EditText edtCanTakeMoney;  //输入框，写提现的金额

    @BindView(R.id.default_bank_cards)
    TextView defaultBankCards; //默认银行卡

    @BindView(R.id.notice_tips)
    TextView noticeTips; //提示 提示 提示

    /**
     * Holds the last wallet data fetched by getWalletInfo and stays null until the first response.
     * Each handler that reads it does nothing while it is null.
     */
    private MyWalletBean walletBean = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_cash;
    }

    @Override
    public void initWeight() {
        // Limits the amount to two decimals and allows no digit after a leading zero. Setting the
        // text inside onTextChanged runs this listener again with the new text, which then passes
        // the checks unchanged.
        edtCanTakeMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // The number of digits after the point is length - 1 - index of the point. For
                    // "12.345" that is 6 - 1 - 2 = 3, so the text is cut at index + 3 to "12.34"
                    // and the cursor moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        edtCanTakeMoney.setText(s);
                        edtCanTakeMoney.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", with the cursor placed after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    edtCanTakeMoney.setText(s);
                    edtCanTakeMoney.setSelection(2);
                }
                // Text such as "05" is cut back to "0", so only a point can follow a leading zero.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edtCanTakeMoney.setText(s.subSequence(0, 1));
                        edtCanTakeMoney.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (walletBean != null) {

                    // The text "null" counts as empty, so bank, card number and cardholder must
                    // all be set before the amount is checked.
                    if (TextUtils.isEmpty(walletBean.getBank()) || "null".equals(walletBean.getBank()) ||
                            TextUtils.isEmpty(walletBean.getCard()) || "null".equals(walletBean.getCard()) ||
                            TextUtils.isEmpty(walletBean.getCardholder()) || "null".equals(walletBean.getCardholder())) {
                        showToastSHORT("请完善银行卡信息");
                    } else {

                        if (TextUtils.isEmpty(edtCanTakeMoney.getText().toString())) {
                            showToastSHORT("请填写提现金额");
                        } else {

                            try {
                                // Both values are parsed as floats. With a balance of "100", an
                                // entry of "120" shows the insufficient-balance toast, "0" or
                                // "0.00" asks for an amount, and "50" is sent as the typed text
                                // rather than the parsed number. If either parse throws, no
                                // message is shown.
                                float applyM = Float.parseFloat(edtCanTakeMoney.getText().toString());
                                float allm = Float.parseFloat(walletBean.getBalance());
                                if (applyM > allm) {
                                    showToastSHORT("余额不足");
                                } else if (applyM == 0.0) {
                                    showToastSHORT("请输入提现金额");
                                } else {
                                    AskTakeMoney(edtCanTakeMoney.getText().toString());
                                }
                            } catch (Exception e) {
                            }

                        }
                    }
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume refreshes the balance and card after the user returns from
        // another screen, such as the one opened by bank_selected.
        getWalletInfo();
    }

    /**
     * The response body is parsed directly into MyWalletBean with the activity's Gson. A null body
     * or the text "null" only shows a toast and leaves walletBean as it was.
     */
    private void getWalletInfo() {
        ApiParams params = new ApiParams();
        if (Utils.getToken() != null) {
            params.with("token", Utils.getToken());
            VolleyUtil.get1ForParams(UrlConfig.URL_WALEET_INFO, params, true, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    Log.d("TakeCashActivity", "onResponse: " + response);
                    if (response != null && !"null".equals(response)) {
                        walletBean = getGson().fromJson(response, MyWalletBean.class);
                        reLoadViews(walletBean);
                    } else {
                        showToastSHORT("获取钱包信息失败");
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    // Falls back to a fixed message when the error carries none.
                    showToastSHORT(TextUtils.isEmpty(error.getMessage()) ? "获取钱包信息失败" : error.getMessage());
                }
            });
        } else {
            launchActivity(LoginActivity.class);
            Log.d("TakeCashActivity", "未登录");
        }
    }

    //钱包信息拉取,刷新
    private void reLoadViews(MyWalletBean mwallet) {
        if (this == null || mwallet == null) {
            return;
        }
        // A usable balance fills both the label and the amount field, so the full balance is
        // offered by default. A balance of "0" leaves the field empty.
        if ((mwallet != null) && (!TextUtils.isEmpty(mwallet.getBalance()) && !"null".equals(mwallet.getBalance()))) {
            tvTotalMoney.setText(mwallet.getBalance());
            edtCanTakeMoney.setText("0".equals(mwallet.getBalance()) ? "" : mwallet.getBalance());
        } else {
            // With no usable balance the label shows 0 and the amount field keeps its text.
            tvTotalMoney.setText("0");
        }
        // The card label needs both bank and card number, otherwise it is cleared. The prompt is
        // replaced only when present, so its previous text stays otherwise.
        if (!TextUtils.isEmpty(mwallet.getBank()) && !"null".equals(mwallet.getBank()) && !TextUtils.isEmpty(mwallet.getCard()) && !"null".equals(mwallet.getCard())) {
            defaultBankCards.setText(mwallet.getBank() + "\n" + mwallet.getCard());
        } else {
            defaultBankCards.setText("");
        }

        if (!TextUtils.isEmpty(mwallet.getPrompt()) && !"null".equals(mwallet.getPrompt())) {
            noticeTips.setText(mwallet.getPrompt());
        }
    }


    /**
     * Back closes the current activity through AppManager. taking_all copies the full balance into
     * the field, and the text watcher then trims it to two decimals. bank_selected passes
     * walletBean to AddNewCardActivity under "mwallet", and see_read reaches the default branch.
     */
    @OnClick({R.id.btn_back, R.id.bank_selected, R.id.taking_all,R.id.see_read})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                AppManager.getAppManager().finishActivity();
                break;

            case R.id.taking_all:
                if (walletBean != null) {
                    edtCanTakeMoney.setText(walletBean.getBalance());
                }
                break;

            case R.id.bank_selected:
                if (walletBean != null) {
                    Intent intentadd = new Intent(this, AddNewCardActivity.class);
                    intentadd.putExtra("mwallet", walletBean);
                    startActivity(intentadd);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 提现申请
     *
     * @param applyMoney 提现金额
     */
    private void AskTakeMoney(String applyMoney) {
        // Sends the token and the typed amount as "money". Only a status of "200" shows the
        // submitted toast and closes the screen; any other status leaves the screen open without a
        // message.
        if (Utils.getToken() == null) {
            launchActivity(LoginActivity.class);
        } else {
            ApiParams params = new ApiParams();
            params.with("token", getToken());
            params.with("money", applyMoney);
            VolleyUtil.post(UrlConfig.URL_APPLY_TAKE_MONEY, params, true, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        String code = object.getString("status");
                        if ("200".equals(code)) {
                            showToastSHORT("申请已提交");
                            AppManager.getAppManager().finishActivity();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    showToastSHORT(error.getMessage());
                }
            });
        }
    }
}
