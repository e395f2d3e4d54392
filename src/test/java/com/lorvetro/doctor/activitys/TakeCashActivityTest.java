/*
 * Reaches the withdrawal screen through a JPush notification-opened broadcast. It checks the
 * wallet display, the amount checks made before a withdrawal is sent, and card binding with an SMS
 * code. openFromPush registers the wallet reply, logs in, broadcasts the opened intent with
 * dataType 27 to the app package, and opens the activity that follows. The card test goes on from
 * the withdrawal screen to AddNewCardActivity, which receives the wallet bean in its intent.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.MyWalletBean;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

/**
 * Job "withdraw" (push 27 opens the screen): the wallet's balance and card show, the typed amount
 * is sent; more than the balance, or nothing, shows its message and sends nothing. Job "bind a bank
 * card": the SMS code is asked for this phone, and the card is sent with the code typed.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeCashActivityTest {

    private static final String INFO = "/doctor/api/wallet/info";
    private static final String WITHDRAW = "/doctor/api/wallet/withdraw";
    /**
     * One card number serves as both the wallet's card and the number typed when binding.
     */
    private static final String CARD = "6222020000000000000";

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /** Logs in, then opens the withdrawal notification (push 27) as JPush hands it to the app. */
    private TakeCashActivity openFromPush(String wallet) {
        // Callers pass only the data object, which is wrapped in a status-200 reply. It is
        // registered first because the screen asks for the wallet as soon as it opens.
        backend.respond("GET", INFO, "{\"status\":200,\"data\":" + wallet + "}");
        Activity main = JobRun.logIn("doctor");
        // The category and package are the app's own, and the extra holds the push payload as JSON
        // with dataType 27.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .addCategory("com.lorvetro.doctor").setPackage("com.lorvetro.doctor")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"dataType\":\"27\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        return JobRun.open(JobRun.next(main));
    }

    @Test
    public void withdrawSendsTheTypedAmount() {
        backend.respond("POST", WITHDRAW, "{\"status\":\"200\"}");
        TakeCashActivity cash = openFromPush("{\"balance\":\"120.50\",\"bank\":\"工商银行\",\"card\":\"" + CARD
                + "\",\"cardholder\":\"张医生\",\"prompt\":\"三个工作日内到账\"}");

        assertEquals("tok-1", backend.requests("GET", INFO).get(0).param("token"));
        assertEquals("120.50", ((TextView) cash.findViewById(R.id.tv_total_money)).getText().toString());
        // Bank name and card number show on two lines, separated by a newline.
        assertEquals("工商银行\n" + CARD, ((TextView) cash.findViewById(R.id.default_bank_cards)).getText().toString());
        assertEquals("三个工作日内到账", ((TextView) cash.findViewById(R.id.notice_tips)).getText().toString());

        ((EditText) cash.findViewById(R.id.edt_can_take_money)).setText("50.255");
        cash.findViewById(R.id.btn_commit).performClick();
        JobRun.settle();

        StandInBackend.Request sent = backend.requests("POST", WITHDRAW).get(0);
        assertEquals("50.25", sent.param("money"));
        assertEquals("tok-1", sent.param("token"));
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
        // After the success toast the screen finishes itself.
        assertTrue(cash.isFinishing());
    }

    @Test
    public void tooMuchNothingTypedOrNoCardIsRefused() {
        TakeCashActivity cash = openFromPush("{\"balance\":\"120.50\",\"bank\":\"工商银行\",\"card\":\"" + CARD
                + "\",\"cardholder\":\"张医生\"}");
        EditText amount = (EditText) cash.findViewById(R.id.edt_can_take_money);

        // 120.51 is one cent over the 120.50 balance.
        amount.setText("120.51");
        cash.findViewById(R.id.btn_commit).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        amount.setText("");
        cash.findViewById(R.id.btn_commit).performClick();
        assertEquals("请填写提现金额", ShadowToast.getTextOfLatestToast());
        // Both refusals are shown on the click itself. settle runs once at the end to show that no
        // POST was waiting to go out.
        JobRun.settle();
        assertTrue(backend.requests("POST", WITHDRAW).isEmpty());
    }

    @Test
    public void withoutACardTheCardMustBeCompletedFirst() {
        // With no bank or card in the wallet, the card label is empty. commit then gives the card
        // message, even though no amount is typed, so the card is checked before the amount.
        TakeCashActivity cash = openFromPush("{\"balance\":\"120.50\"}");
        assertEquals("", ((TextView) cash.findViewById(R.id.default_bank_cards)).getText().toString());

        cash.findViewById(R.id.btn_commit).performClick();
        assertEquals("请完善银行卡信息", ShadowToast.getTextOfLatestToast());
        JobRun.settle();
        assertTrue(backend.requests("POST", WITHDRAW).isEmpty());
    }

    @Test
    public void bindABankCardWithTheSmsCode() {
        String verify = "/UserPlatform/api/user/sendVerifyCode";
        String bind = "/doctor/api/wallet/bindBank";
        // The verify reply's data, 4321, is the code the bind screen accepts later. The two
        // replies are chained on one backend.
        backend.respond("POST", verify, "{\"status\":200,\"data\":\"4321\"}")
                .respond("POST", bind, "{\"status\":\"200\"}");
        TakeCashActivity cash = openFromPush("{\"balance\":\"120.50\"}");

        cash.findViewById(R.id.bank_selected).performClick();
        Intent toCard = JobRun.next(cash);
        // The wallet is passed as a serializable MyWalletBean under the key "mwallet", with its
        // balance string unchanged.
        assertEquals("120.50", ((MyWalletBean) toCard.getSerializableExtra("mwallet")).getBalance());
        AddNewCardActivity card = JobRun.open(toCard);
        // The cardholder name is not in this wallet reply, yet it is shown here already filled in.
        assertEquals("张医生", ((TextView) card.findViewById(R.id.edt_user_name)).getText().toString());

        card.findViewById(R.id.btn_get_code).performClick();
        JobRun.settle();
        StandInBackend.Request asked = backend.requests("POST", verify).get(0);
        // The code is requested for JobRun.PHONE, sent as the mobile parameter.
        assertEquals(JobRun.PHONE, asked.param("mobile"));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        ((EditText) card.findViewById(R.id.edt_phone_code)).setText("1111");
        // A code other than the one the verify reply returned is refused with a toast. The bind
        // path gets no request, as the later count of one shows.
        card.findViewById(R.id.btn_commit).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        JobRun.settle();

        ((EditText) card.findViewById(R.id.edt_bank_name)).setText("建设银行");
        ((EditText) card.findViewById(R.id.edt_card_num)).setText(CARD);
        ((EditText) card.findViewById(R.id.edt_phone_code)).setText("4321");
        card.findViewById(R.id.btn_commit).performClick();
        JobRun.settle();

        // Exactly one bind request was made, because the refused attempt sent nothing.
        assertEquals(1, backend.requests("POST", bind).size());
        StandInBackend.Request sent = backend.requests("POST", bind).get(0);
        assertEquals("张医生", sent.param("cardholder"));
        assertEquals("建设银行", sent.param("bank"));
        assertEquals(CARD, sent.param("card"));
        assertEquals("tok-1", sent.param("token"));
        assertEquals("银行卡绑定成功", ShadowToast.getTextOfLatestToast());
    }
}
