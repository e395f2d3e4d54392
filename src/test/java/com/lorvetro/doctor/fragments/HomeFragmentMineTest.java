/*
 * Checks the doctor's Mine tab in MainActivity, filled from the answer the backend gives for
 * JobRun.DETAILS. mineTab optionally registers that answer inside a status 200 envelope, logs in
 * with a role, selects the fifth tab and returns the fragment's view, so each test reads texts and
 * visibility straight from it. One test clicks every entry row and checks the class each click
 * starts; another logs in as a nurse with almost empty details.
 */
package com.lorvetro.doctor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.ChuFangManageActivity;
import com.lorvetro.doctor.activitys.ConsultSettingActivity;
import com.lorvetro.doctor.activitys.MainActivity;
import com.lorvetro.doctor.activitys.MoreSettingsActivity;
import com.lorvetro.doctor.activitys.MyClassroomActivity;
import com.lorvetro.doctor.activitys.MyCommentListActivity;
import com.lorvetro.doctor.activitys.MyFavoriteActivity;
import com.lorvetro.doctor.activitys.MyOrderListActivity;
import com.lorvetro.doctor.activitys.QRshowActivity;
import com.lorvetro.doctor.activitys.QuickReplyEditActivity;
import com.lorvetro.doctor.activitys.SuffererListActivity;
import com.lorvetro.doctor.activitys.UserDataActivity;
import com.lorvetro.doctor.activitys.WalletActivity;
import com.lorvetro.doctor.activitys.XcxPaiBanActivity;
import com.lorvetro.doctor.activitys.YaoqingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInBackend;

/**
 * Job "Mine tab": the doctor's card from the stored login, and each entry opening its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentMineTest {

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /**
     * Uses the doctor role.
     */
    private View mineTab(String details) {
        return mineTab(details, "doctor");
    }

    private View mineTab(String details, String role) {
        // null leaves the details answer unregistered, since the entry test needs only the rows.
        if (details != null) {
            // details is spliced in raw as the data field, so it must be the text of a JSON
            // object.
            backend.respond("POST", JobRun.DETAILS, "{\"status\":\"200\",\"data\":" + details + "}");
        }
        MainActivity main = (MainActivity) JobRun.logIn(role);
        main.findViewById(R.id.home_tabs_btn5).performClick();
        JobRun.settle();
        // The fragment in home_framelayout is the one the tab swapped in; isVisible confirms the
        // switch took effect after settle.
        HomeFragmentMine mine = (HomeFragmentMine) main.getSupportFragmentManager().findFragmentById(R.id.home_framelayout);
        assertTrue(mine.isVisible());
        return mine.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void mineTabShowsTheDoctorsCard() {
        View mine = mineTab("{\"doctorId\":\"7\",\"doctorName\":\"张医生\",\"avatarUrl\":\"/p7.png\",\"hospitalName\":\"第一医院\","
                + "\"office\":\"主任医师\",\"gender\":\"2\",\"avgScore\":\"4.666\",\"attentionCount\":12,"
                + "\"commentCount\":\"3\",\"unitsName\":[{\"departmentName\":\"儿科\"},{\"departmentName\":\"内科\"}]}");

        assertEquals("张医生", text(mine, R.id.homeMineNameTv));
        assertEquals("第一医院", text(mine, R.id.homeMineHospitalName));
        assertEquals("主任医师", text(mine, R.id.homeMineOfficeTv));
        // Department names are joined with spaces after a leading dash, in list order.
        assertEquals("- 儿科 内科", text(mine, R.id.homeMineUnitsNameTv));
        // avgScore 4.666 is rounded to two decimals, 4.67, and followed by the score suffix.
        assertEquals("4.67分", text(mine, R.id.homeMineAvgScoreTv));
        // Counts are only checked to appear inside their text, since labels surround them;
        // attentionCount is a JSON number and commentCount a string, and both show, while the
        // absent advisory count shows 0.
        assertTrue(text(mine, R.id.homeMineAttentionCountTv).contains("12"));
        assertTrue(text(mine, R.id.homeMineCommentCountTv).contains("3"));
        assertTrue(text(mine, R.id.homeMineAdvisoryCountTv).contains("0"));
        // The relative avatarUrl is fetched under the /doctor path from the portal host the test
        // expects.
        assertEquals("www.clinic-portal.example:8686", backend.requests("GET", "/doctor/p7.png").get(0).host);
    }

    @Test
    public void eachEntryOpensItsScreen() {
        View mine = mineTab(null);
        Activity main = (Activity) mine.getContext();
        // Each pair is a row id and the screen class its click must start, checked in this order
        // against the same main activity.
        Object[][] entries = {
                {R.id.baseRightTv, MoreSettingsActivity.class},
                {R.id.lin_docinfo, UserDataActivity.class},
                {R.id.uer_qr, QRshowActivity.class},
                {R.id.homeMineMyCommentLlay, MyCommentListActivity.class},
                {R.id.homeMineMyOrderLlay, MyOrderListActivity.class},
                {R.id.homeMineWalletLlay, WalletActivity.class},
                {R.id.homeMineMyClassroomLlay, MyClassroomActivity.class},
                {R.id.homeMineSuffererLlay, SuffererListActivity.class},
                {R.id.homeMineMyFavorite, MyFavoriteActivity.class},
                {R.id.homeMineConsutSetLlay, ConsultSettingActivity.class},
                {R.id.homeMinePaiBan, XcxPaiBanActivity.class},
                {R.id.yaoqing_ly, YaoqingActivity.class},
                {R.id.TR_quickReply, QuickReplyEditActivity.class},
                {R.id.TR_chufangjian, ChuFangManageActivity.class},
        };
        for (Object[] entry : entries) {
            View row = mine.findViewById((Integer) entry[0]);
            // The row view goes into the failure message so a failing row can be told apart.
            assertTrue(row + " shows", row.isShown());
            row.performClick();
            Intent next = JobRun.next(main);
            // An intent with no component is printed whole, so a failure shows what was started
            // instead.
            assertEquals(((Class<?>) entry[1]).getName(), String.valueOf(next.getComponent() == null ? next : next.getComponent().getClassName()));
        }
    }

    @Test
    public void aNurseGetsNoWalletOrPrescriptionsAndAMissingScoreShowsFive() {
        // Only id and name are given, so score and comment count fall back to defaults.
        View mine = mineTab("{\"doctorId\":\"7\",\"doctorName\":\"李护士\"}", "nurse");

        // The nurse role hides the wallet and prescription rows as GONE, taking no space.
        assertEquals(View.GONE, mine.findViewById(R.id.homeMineWalletLlay).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.TR_chufangjian).getVisibility());
        // A missing avgScore shows 5, and a missing comment count shows 0.
        assertEquals("5分", text(mine, R.id.homeMineAvgScoreTv));
        assertEquals("评论 0", text(mine, R.id.homeMineCommentCountTv));
    }
}
