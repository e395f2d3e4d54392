/*
 * Checks the pharmacist's first tab against a scripted backend. setUp answers the
 * waiting-prescription list with one entry h1 and answers that entry's detail; the tests then log
 * in as a pharmacist, read the list and open the entry. openFirstWaiting is shared with other
 * tests that need an opened prescription screen. Like the main test, it measures and lays out the
 * list by hand before clicking, because a ListView creates child views only during layout. The
 * second test checks that an empty answer to a pull still ends the refresh and that the next pull
 * requests again.
 */
package com.lorvetro.doctor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.Main2Activity;
import com.lorvetro.doctor.activitys.YsChuFangActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInBackend;

/**
 * Job "prescriptions waiting for review": the pharmacist's first tab lists the signed
 * e-prescriptions; one opens with its detail from the gateway (https).
 */
@RunWith(RobolectricTestRunner.class)
public class TribunalFragmentTest {

    /**
     * The list path ends with a slash, so ONE only appends the order header id.
     */
    public static final String LIST = "/internethospital/api/orders/prescriptions/";
    public static final String ONE = LIST + "h1";
    /**
     * A detail with one medicine. Its gender, its created and expiry dates and its item fields
     * drive the labels checked below.
     */
    public static final String DETAIL = "{\"orderHeaderNumber\":\"NO1\",\"organizationText\":\"一院\","
            + "\"departmentText\":\"内科\",\"patientName\":\"李四\",\"patientGender\":\"MAN\",\"patientAge\":\"30\","
            + "\"createdDate\":\"2020-02-01T08:00:00\",\"expireDate\":\"2020-02-03T08:00:00\",\"diagnosis\":\"感冒\","
            + "\"comment\":\"多喝水\",\"statusText\":\"已拒绝\",\"items\":[{\"medicineName\":\"阿莫西林\",\"standard\":\"0.25g\","
            + "\"shippingQuantity\":2.0,\"takeQuantity\":\"1\",\"dosageUnitText\":\"粒\",\"usageText\":\"口服\","
            + "\"frequencyText\":\"每日三次\",\"comment\":\"饭后\"}]}";

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend()
                .respond("GET", LIST, "{\"content\":[{\"orderHeaderId\":\"h1\",\"doctorName\":\"张医生\","
                        + "\"patientName\":\"李四\",\"departmentText\":\"内科\",\"createdDate\":\"2020-02-01T08:00:00\"}]}")
                .respond("GET", ONE, DETAIL);
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /** Logs in as a pharmacist and opens the first waiting prescription. */
    public static YsChuFangActivity openFirstWaiting() {
        Main2Activity main = (Main2Activity) JobRun.logIn("pharmacist");
        ListView list = (ListView) main.findViewById(R.id.Lv_news);
        // measure and layout give the ListView its children, so getChildAt(0) is not null at the
        // click.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Opens the activity the click started and returns it.
        return JobRun.open(JobRun.next(main));
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void waitingPrescriptionsShowAndOneOpens() {
        Main2Activity main = (Main2Activity) JobRun.logIn("pharmacist");

        StandInBackend.Request asked = backend.requests("GET", LIST).get(0);
        // The list request filters by the logged-in user id as pharmacist-id, by SIGNED status and
        // by the E_PRESCRIPTION order type.
        assertEquals("u1", asked.param("pharmacist-id"));
        assertEquals("SIGNED", asked.param("status"));
        assertEquals("E_PRESCRIPTION", asked.param("order-type-code"));
        ListView list = (ListView) main.findViewById(R.id.Lv_news);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("张医生", text(row, R.id.tv_doctor));
        // The row's time replaces the T of createdDate with a space and drops the seconds.
        assertEquals("2020-02-01 08:00", text(row, R.id.tv_time));

        list.performItemClick(row, 0, 0);
        YsChuFangActivity one = JobRun.open(JobRun.next(main));
        // Opening the entry fetches its detail exactly once.
        assertEquals(1, backend.requests("GET", ONE).size());
        View screen = one.getWindow().getDecorView();
        // The title is organizationText followed by a fixed suffix.
        assertEquals("一院处方笺", text(screen, R.id.tv_cf));
        assertEquals("NO. NO1", text(screen, R.id.tv_order));
        // Gender MAN shows as the word for male.
        assertEquals("男", text(screen, R.id.tv_sex));
        assertEquals("2020-02-01", text(screen, R.id.tv_time));
        // The tip counts the days between createdDate and expireDate, two here, and shows the
        // expiry without seconds.
        assertEquals("本处方2日内效，有效截止日期2020-02-03 08:00", text(screen, R.id.tv_tips));
        ListView drugs = (ListView) one.findViewById(R.id.lfsv);
        assertEquals(1, drugs.getAdapter().getCount());
        View drug = drugs.getAdapter().getView(0, null, drugs);
        // Usage, dose with unit, frequency and comment are joined by the enumeration comma, and
        // shippingQuantity 2.0 shows as a whole number.
        assertEquals("口服、一次1粒、每日三次、饭后", text(drug, R.id.tv_usage));
        assertEquals("x 2", text(drug, R.id.tv_num));
    }

    @Test
    public void aPullAnsweredWithAnEmptyBodyEndsAndTheNextPullLoadsAgain() {
        Main2Activity main = (Main2Activity) JobRun.logIn("pharmacist");
        SwipeRefreshLayout pull = (SwipeRefreshLayout) main.fragment1.getView().findViewById(R.id.Srl_news);
        // An empty body cannot be read as a list, yet the pull must still stop.
        backend.respond("GET", LIST, "");
        // The flag is set as a real pull would set it, so the assertion below proves that the
        // handler cleared it.
        pull.setRefreshing(true);
        main.fragment1.onRefresh();
        JobRun.settle();
        assertFalse(pull.isRefreshing());

        int asked = backend.requests("GET", LIST).size();
        pull.setRefreshing(true);
        main.fragment1.onRefresh();
        JobRun.settle();
        // The second pull sends one new request, so the failed answer did not block later loads.
        assertEquals(asked + 1, backend.requests("GET", LIST).size());
    }
}
