/*
 * Drives ChuFangManageActivity through a logged-in doctor's Mine tab against a backend that
 * answers two list endpoints: one with a bare JSON array, the other with an object holding
 * content. setUp registers both answers before each test and tearDown closes the backend. Because
 * of this, each test starts from one row per source, and a test can override an answer before
 * opening the screen to make one source fail. openFromMineTab performs the navigation, row lays
 * the list out so its children exist, and text reads a row's TextView. The tests check the
 * parameters each request carried, the merged rows, tab filtering and which detail screen a row's
 * click starts.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

/**
 * Job "my prescriptions by type": from the Mine tab the doctor opens the prescription list, which
 * joins the clinic's prescriptions and the gateway's; the tabs ask for one kind; a row opens the
 * prescription.
 */
@RunWith(RobolectricTestRunner.class)
public class ChuFangManageActivityTest {

    /**
     * The same constants both register the answers and filter backend.requests, so a changed path
     * must change here only; GATEWAY keeps its trailing slash.
     */
    static final String RECIPES = "/hlwyy-new/api/recipe";
    static final String GATEWAY = "/internethospital/api/orders/prescriptions/";

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        // Each answer holds exactly one prescription, so the unfiltered list has two rows: the
        // clinic one at position 0 and the gateway one at position 1, as the first test asserts.
        backend = JobRun.backend()
                .respond("GET", RECIPES, "[{\"orderId\":\"o1\",\"recipeId\":\"r1\",\"fullName\":\"王五\","
                        + "\"orderNum\":\"N1\",\"createDate\":\"2020-01-05 10:30:00\",\"imgDataFlag\":true}]")
                .respond("GET", GATEWAY, "{\"content\":[{\"id\":\"p1\",\"createdDate\":\"2020-02-01T08:00:00\","
                        + "\"orderHeaderId\":\"h1\",\"patientName\":\"李四\",\"statusCode\":\"SIGNED\","
                        + "\"patientAvatar\":\"\",\"orderHeaderNumber\":\"X9\"}]}");
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /** Logs in as a doctor and opens the prescription list from the Mine tab. */
    static ChuFangManageActivity openFromMineTab() {
        // home_tabs_btn5 switches MainActivity to the Mine tab, and settle is called before
        // tapping the prescription entry inside that tab.
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        main.findViewById(R.id.home_tabs_btn5).performClick();
        JobRun.settle();
        main.findViewById(R.id.TR_chufangjian).performClick();
        // The screen is built from the Intent the entry's click started, so its first loads run
        // here, before any test asserts on requests.
        return JobRun.open(JobRun.next(main));
    }

    static View row(ChuFangManageActivity manage, int position) {
        RecyclerView list = (RecyclerView) manage.findViewById(R.id.chufang_list);
        // Measuring and laying out with fixed sizes makes the RecyclerView create its child views;
        // without this step getChildAt would return null.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void bothListsShowAndARowOpensItsPrescription() {
        ChuFangManageActivity manage = openFromMineTab();

        StandInBackend.Request clinic = backend.requests("GET", RECIPES).get(0);
        assertEquals("tok-1", clinic.param("token"));
        assertTrue("the token goes over TLS", clinic.secure);
        // With no tab chosen, the clinic request carries ALL_TYPE, while the gateway request
        // leaves order-type-code out altogether.
        assertEquals(ChuFangManageActivity.ALL_TYPE, clinic.param("type"));
        StandInBackend.Request gateway = backend.requests("GET", GATEWAY).get(0);
        assertEquals("u1", gateway.param("doctor-id"));
        assertTrue(gateway.secure);
        assertNull(gateway.param("order-type-code"));
        assertEquals(2, ((RecyclerView) manage.findViewById(R.id.chufang_list)).getAdapter().getItemCount());
        assertEquals("王五", text(row(manage, 0), R.id.tv_name));
        // Only the date part of createDate is shown, so 2020-01-05 10:30:00 appears as 2020-01-05.
        assertEquals("2020-01-05", text(row(manage, 0), R.id.tv_time));
        assertEquals("李四", text(row(manage, 1), R.id.tv_name));
        assertEquals("X9", text(row(manage, 1), R.id.tv_order_id));

        // Rows from the two sources open different screens. The clinic row passes orderId and
        // recipeId, and the gateway row passes orderHeaderId.
        row(manage, 0).findViewById(R.id.ll_root).performClick();
        Intent clinicRecipe = JobRun.next(manage);
        assertEquals(ChuFang2Activity.class.getName(), clinicRecipe.getComponent().getClassName());
        assertEquals("o1", clinicRecipe.getStringExtra("orderId"));
        assertEquals("r1", clinicRecipe.getStringExtra("recipeId"));

        row(manage, 1).findViewById(R.id.ll_root).performClick();
        Intent gatewayRecipe = JobRun.next(manage);
        assertEquals(XcxChuFangDetailsActivity.class.getName(), gatewayRecipe.getComponent().getClassName());
        assertEquals("h1", gatewayRecipe.getStringExtra("orderHeaderId"));
    }

    @Test
    public void tabsAndTheirRefreshAskForTheirKindOnly() {
        ChuFangManageActivity manage = openFromMineTab();

        // ll_2 asks only the gateway, with E_PRESCRIPTION. The clinic count stays at 1, meaning no
        // second clinic request went out, and only the gateway row remains.
        manage.findViewById(R.id.ll_2).performClick();
        JobRun.settle();
        assertEquals("E_PRESCRIPTION", backend.requests("GET", GATEWAY).get(1).param("order-type-code"));
        assertEquals(1, backend.requests("GET", RECIPES).size());
        assertEquals(1, ((RecyclerView) manage.findViewById(R.id.chufang_list)).getAdapter().getItemCount());
        assertEquals("李四", text(row(manage, 0), R.id.tv_name));
        assertEquals(manage.getResources().getColor(R.color.c1), ((TextView) manage.findViewById(R.id.tv_2)).getCurrentTextColor());

        // ll_3 asks both sources again: the clinic with VIDEO_CONSULTATION and the gateway with
        // PRESCRIPTION. Request indexes keep counting from the first load, so this is clinic 1 and
        // gateway 2.
        manage.findViewById(R.id.ll_3).performClick();
        JobRun.settle();
        assertEquals("VIDEO_CONSULTATION", backend.requests("GET", RECIPES).get(1).param("type"));
        assertEquals("PRESCRIPTION", backend.requests("GET", GATEWAY).get(2).param("order-type-code"));
        assertEquals(2, ((RecyclerView) manage.findViewById(R.id.chufang_list)).getAdapter().getItemCount());

        // onRefresh is called directly and must repeat the current tab's filters instead of
        // falling back to the unfiltered query.
        manage.onRefresh();
        JobRun.settle();
        assertEquals("VIDEO_CONSULTATION", backend.requests("GET", RECIPES).get(2).param("type"));
        assertEquals("PRESCRIPTION", backend.requests("GET", GATEWAY).get(3).param("order-type-code"));
    }

    @Test
    public void aGatewayRefusalShowsItsMessage() {
        // The 403 answer replaces the gateway's list before opening. Its message field becomes the
        // toast, and the clinic row still shows alone.
        backend.respond("GET", GATEWAY, 403, "{\"message\":\"无权查看\"}");
        ChuFangManageActivity manage = openFromMineTab();

        assertEquals("无权查看", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((RecyclerView) manage.findViewById(R.id.chufang_list)).getAdapter().getItemCount());
    }

    @Test
    public void aTabStillListsAfterTheFirstLoadFailed() {
        // The clinic's first load fails with 500; switching to ll_2 afterwards must still list the
        // gateway row, so that failure must not block later tabs.
        backend.respond("GET", RECIPES, 500, "{\"message\":\"服务器异常\"}");
        ChuFangManageActivity manage = openFromMineTab();

        manage.findViewById(R.id.ll_2).performClick();
        JobRun.settle();
        assertEquals(1, ((RecyclerView) manage.findViewById(R.id.chufang_list)).getAdapter().getItemCount());
        assertEquals("李四", text(row(manage, 0), R.id.tv_name));
    }
}
