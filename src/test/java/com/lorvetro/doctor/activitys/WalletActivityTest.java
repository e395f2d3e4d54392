/*
 * Covers the wallet screens reached from the Mine tab. setUp registers replies for the info and
 * incomeList endpoints. openWallet logs in, opens WalletActivity and advances the main looper one
 * second, because its loading is delayed. The tests read parameters of the recorded requests and
 * compare shown text with the canned amounts. They also pick an earlier month from a six-entry
 * chooser and open the record screen, where the positive row lands on the income page and the
 * negative one on the expense page. month(back) gives the yyyy-MM strings expected in requests.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.fragments.DefrayFragment;
import com.lorvetro.doctor.fragments.InComeFragment;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.expend.ExpandableLinearLayout;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInBackend;

/**
 * Job "my wallet" (Mine tab): the balance and this month's income from the server, an earlier
 * month from the month chooser, and the income and expense records split on two pages.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    /**
     * Both paths are matched with GET, and month and token arrive as query parameters.
     */
    private static final String INFO = "/doctor/api/wallet/info";
    private static final String INCOME = "/doctor/api/wallet/incomeList";

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
        // Status is a number here. The list has one row of 20.00 with status 2, shown as "交易成功",
        // and one of -10.00 with status 1, shown as "交易进行中".
        backend.respond("GET", INFO, "{\"status\":200,\"data\":{\"balance\":\"120.50\"}}")
                .respond("GET", INCOME, "{\"status\":200,\"data\":{\"incomeSum\":\"30.00\",\"orderCount\":\"2\","
                        + "\"incomeTotal\":\"300.00\",\"orderTotal\":\"20\",\"list\":["
                        + "{\"createDate\":\"2026-12-01 10:00:00\",\"description\":\"图文咨询\",\"doctorPartMoney\":\"20.00\",\"status\":\"2\"},"
                        + "{\"createDate\":\"2026-12-02 10:00:00\",\"description\":\"提现\",\"doctorPartMoney\":\"-10.00\",\"status\":\"1\"}]}}");
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /** Logs in, opens the Mine tab and taps "my wallet"; the wallet loads a second after it shows. */
    private WalletActivity openWallet() {
        Activity main = JobRun.logIn("doctor");
        main.findViewById(R.id.home_tabs_btn5).performClick();
        JobRun.settle();
        main.findViewById(R.id.homeMineWalletLlay).performClick();
        WalletActivity wallet = JobRun.open(JobRun.next(main));
        // Without advancing 1000 ms the delayed load would not have run and no wallet request
        // would be recorded.
        frames(1000);
        return wallet;
    }

    /** Lets this much time pass on the main looper (delayed work, layout), then waits for the answers. */
    private static void frames(long millis) {
        // idleFor runs main-looper tasks due within this span, including posted delays and layout
        // passes; settle then lets the backend answers arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        JobRun.settle();
    }

    /**
     * Calendar.add carries across years, so back = 2 in January gives November of the previous
     * year. Default locale and time zone apply.
     */
    private static String month(int back) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -back);
        return new SimpleDateFormat("yyyy-MM").format(c.getTime());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The first row of a screen's or page's record list. */
    private static View firstRow(View parent) {
        // EasyRecyclerView wraps a RecyclerView; getChildAt(0) is null if no row has been laid out
        // yet.
        RecyclerView list = ((EasyRecyclerView) parent.findViewById(R.id.recyclerView)).getRecyclerView();
        return list.getChildAt(0);
    }

    @Test
    public void walletShowsBalanceAndThisMonthsIncome() {
        WalletActivity wallet = openWallet();

        // get(0) is the first request to each path, the one sent by openWallet.
        assertEquals("tok-1", backend.requests("GET", INFO).get(0).param("token"));
        StandInBackend.Request income = backend.requests("GET", INCOME).get(0);
        assertEquals(month(0), income.param("month"));
        assertEquals("tok-1", income.param("token"));
        View screen = wallet.getWindow().getDecorView();
        assertEquals("120.50", text(screen, R.id.balance_money));
        assertEquals("30.00", text(screen, R.id.income_num));
        assertEquals("300.00", text(screen, R.id.count_money));
        assertEquals("2", text(screen, R.id.older_num));
        assertEquals("20", text(screen, R.id.count_order));
        // The first laid-out row is the 20.00 entry, the first in the reply.
        assertEquals("20.00", text(firstRow(screen), R.id.item_money));
        assertEquals("交易成功", text(firstRow(screen), R.id.item_state));
    }

    @Test
    public void monthChooserAsksForAnEarlierMonth() {
        WalletActivity wallet = openWallet();
        wallet.findViewById(R.id.titleMonthChooseLlay).performClick();
        JobRun.settle();
        assertTrue(((ExpandableLinearLayout) wallet.findViewById(R.id.expandableLayout)).isExpanded());
        ListView months = (ListView) wallet.findViewById(R.id.MonthChooseLv);
        // The chooser is expected to offer six months.
        assertEquals(6, months.getAdapter().getCount());

        // performItemClick needs a view, so one is built through the adapter for position 2.
        // Position 2 is expected to stand for two months back.
        months.performItemClick(months.getAdapter().getView(2, null, months), 2, 2);
        JobRun.settle();

        // get(1) is the second incomeList request; the first came from opening the wallet.
        assertEquals(month(2), backend.requests("GET", INCOME).get(1).param("month"));
        String[] names = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};
        // substring(5) is the MM part, for example "11" → 11 → index 10 → "十一月", and the chooser
        // label must show that name.
        assertEquals(names[Integer.parseInt(month(2).substring(5)) - 1], text(wallet.getWindow().getDecorView(), R.id.MonthChooseTv));
    }

    @Test
    public void recordsSplitIntoIncomeAndExpensePages() {
        WalletActivity wallet = openWallet();
        wallet.findViewById(R.id.lin_record).performClick();
        IncomeDefrayRecodActivity records = JobRun.open(JobRun.next(wallet));
        // 100 ms lets the record screen's pages lay out and send their own request.
        frames(100);

        // The record screen asks again for the current month, so it is the second incomeList
        // request overall.
        assertEquals(month(0), backend.requests("GET", INCOME).get(1).param("month"));
        View income = null;
        View expense = null;
        // The pages are found by type; if either fragment were not attached, its view stays null
        // and the row lookups below fail.
        for (Fragment page : records.getSupportFragmentManager().getFragments()) {
            if (page instanceof InComeFragment) {
                income = page.getView();
            } else if (page instanceof DefrayFragment) {
                expense = page.getView();
            }
        }
        assertEquals("20.00", text(firstRow(income), R.id.item_money));
        assertEquals("-10.00", text(firstRow(expense), R.id.item_money));
        assertEquals("交易进行中", text(firstRow(expense), R.id.item_state));

        records.findViewById(R.id.tv_title_take).performClick();
        JobRun.settle();
        // Tapping the expense title moves the pager to page 1 and gives that title a background.
        assertEquals(1, ((ViewPager) records.findViewById(R.id.recode_pager)).getCurrentItem());
        assertTrue(records.findViewById(R.id.tv_title_take).getBackground() != null);
    }
}
