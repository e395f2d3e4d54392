/*
 * Opens a prescription's detail screen by clicking the first row of the prescription list, reached
 * through ChuFangManageActivityTest's helpers. It then checks what the screen shows and which
 * requests it made. setUp registers the list, prescribing, inspection and recipe-detail answers
 * for recipe r1 of order o1. Each test then sets the appointment answer, which decides where the
 * patient and diagnosis come from. The token tok-1 seen on the requests is the one JobRun's log-in
 * answer hands out.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInBackend;

/**
 * Job "a prescription's detail": a row of the prescription list opens it; the medicines come from
 * the prescription service, the patient and diagnosis from the appointment or, without one, from
 * the recipe's detail (https). Opened from the list, the screen offers no signing: that section
 * belongs to the flow that has just written the prescription.
 */
@RunWith(RobolectricTestRunner.class)
public class ChuFang2ActivityTest {

    /**
     * Recipe detail path for r1; the second test shows it is requested only when the appointment
     * carries no data.
     */
    private static final String DETAIL = "/hlwyy-new/api/recipe/r1/detailInfo";
    /**
     * Appointment lookup for order o1; each test sets its own answer.
     */
    private static final String APPOINTMENT = "/nc/api/yuYue/findById/o1";

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend()
                .respond("GET", ChuFangManageActivityTest.RECIPES, "[{\"orderId\":\"o1\",\"recipeId\":\"r1\","
                        + "\"fullName\":\"王五\",\"orderNum\":\"N1\",\"createDate\":\"2020-01-05 10:30:00\"}]")
                .respond("GET", "/hlwyy-new/api/prescirbing/o1", "{\"status\":200,\"data\":[{\"recipeId\":\"r1\","
                        + "\"recipeMedicines\":[{\"medicineName\":\"阿莫西林\",\"quantity\":\"2\"}]}]}")
                .respond("GET", "/hlwyy-new/api/inspection/o1", "{\"status\":200,\"data\":[]}")
                .respond("GET", DETAIL, "{\"patientName\":\"王五\",\"patientSex\":\"female\",\"patientAge\":\"30\","
                        + "\"hospitalName\":\"一院\",\"departmentName\":\"内科\",\"diagnose\":\"感冒\",\"treatment\":\"休息\"}");
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private ChuFang2Activity openFirstRow() {
        ChuFangManageActivity manage = ChuFangManageActivityTest.openFromMineTab();
        ChuFangManageActivityTest.row(manage, 0).findViewById(R.id.ll_root).performClick();
        // The row click starts the detail through an intent; JobRun.next waits for it and
        // JobRun.open builds the screen from it as Android would.
        return JobRun.open(JobRun.next(manage));
    }

    private static String text(ChuFang2Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsFromTheRecipeWithoutAnAppointment() {
        // An appointment answer whose data is null makes the screen fill the patient fields from
        // the recipe detail instead.
        backend.respond("GET", APPOINTMENT, "{\"status\":200,\"data\":null}");
        ChuFang2Activity detail = openFirstRow();

        assertEquals("tok-1", backend.requests("GET", "/hlwyy-new/api/prescirbing/o1").get(0).param("token"));
        assertEquals("tok-1", backend.requests("GET", DETAIL).get(0).param("token"));
        assertEquals("王五", text(detail, R.id.name));
        // The recipe detail's patientSex "female" is shown as 女.
        assertEquals("女", text(detail, R.id.sex));
        assertEquals("30", text(detail, R.id.age));
        assertEquals("一院", text(detail, R.id.hospital_name_tv));
        assertEquals("感冒", text(detail, R.id.diagnose_type_tv));
        assertEquals("休息", text(detail, R.id.diagnose_chuli_tv));
        ListView medicines = (ListView) detail.findViewById(R.id.yao_ping_list_view);
        // The prescribing answer holds one medicine, so the list has exactly one row.
        assertEquals(1, medicines.getAdapter().getCount());
        // Opened from the list, the signing section stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.Ll_layout).getVisibility());
    }

    @Test
    public void anAppointmentWithADiagnosisIsShownAsIs() {
        backend.respond("GET", APPOINTMENT, "{\"status\":200,\"data\":{\"hospitalName\":\"二院\",\"userName\":\"赵六\","
                + "\"gender\":\"1\",\"age\":\"41\",\"department\":\"外科\",\"cld\":\"骨折\",\"pmr\":\"固定\"}}");
        ChuFang2Activity detail = openFirstRow();

        assertEquals("赵六", text(detail, R.id.name));
        // The appointment's gender "1" is shown as 男.
        assertEquals("男", text(detail, R.id.sex));
        assertEquals("骨折", text(detail, R.id.diagnose_type_tv));
        assertEquals("固定", text(detail, R.id.diagnose_chuli_tv));
        // With an appointment that has a diagnosis, the recipe detail is never asked for.
        assertTrue(backend.requests("GET", DETAIL).isEmpty());
    }
}
