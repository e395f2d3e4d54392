/*
 * Drives the graphic-inquiry screen end to end under Robolectric. setUp scripts backend answers
 * for the workbench lists and for inquiry g1's questions, logs in as a doctor, taps the first
 * inquiry row, and keeps the opened AliPayAnswerActivity in a field that both tests share. One
 * test reads the question row and follows its picture strip into the image viewer. The other goes
 * through the quick-reply screen, checks the posted body and result code, hands that result back
 * to the inquiry screen and counts the question reloads. tearDown closes the backend so each setUp
 * starts with fresh answers and an empty request log.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.fragments.NewsFragmentTest;
import com.lorvetro.doctor.mvpmodel.view.activity.KuaiSuHuifuActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInBackend;

/**
 * Jobs "graphic inquiries" and "answer a graphic inquiry": a waiting inquiry on the workbench opens
 * with the patient's questions and pictures; the doctor's answer is posted and the questions load
 * again.
 */
@RunWith(RobolectricTestRunner.class)
public class AliPayAnswerActivityTest {

    /**
     * Path the inquiry screen is expected to fetch for inquiry g1; both setUp's answer and the
     * reload count in the answer test key on it.
     */
    private static final String QUESTIONS = "/hlwyy-new/api/graphic_inquiry/g1/question";
    private StandInBackend backend;
    private AliPayAnswerActivity inquiry;

    @Before
    public void setUp() throws Exception {
        // All answers are registered before the login so they are in place when the workbench
        // loads. The questionImages value is itself a JSON string holding a two-URL array, which
        // is why it is escaped twice.
        backend = JobRun.backend()
                .respond("GET", "/nc/api/yuYue/todayList", "{\"status\":200,\"data\":[]}")
                .respond("GET", "/internethospital/api/orders/consultations", "{\"content\":[]}")
                .respond("GET", "/hlwyy-new/api/graphic_inquiry/", NewsFragmentTest.INQUIRIES)
                .respond("GET", QUESTIONS, "[{\"questionContent\":\"孩子发烧怎么办\",\"questionImages\":"
                        + "\"[\\\"http://img.example/a.png\\\",\\\"http://img.example/b.png\\\"]\","
                        + "\"status\":\"CREATED\",\"createTime\":\"2026-12-14 08:00:00\"}]");
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        ListView list = (ListView) main.findViewById(R.id.Lv_news);
        // performItemClick with a freshly built view for position 0 reaches the list's item
        // listener the way a tap on the first inquiry would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        inquiry = JobRun.open(JobRun.next(main));
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void inquiryShowsThePatientsQuestionAndPictures() {
        assertEquals("李患者", ((TextView) inquiry.findViewById(R.id.Tv_alipay_name)).getText().toString());
        ListView questions = (ListView) inquiry.findViewById(R.id.Celv_alipay);
        View row = questions.getAdapter().getView(0, null, questions);
        assertEquals("孩子发烧怎么办", ((TextView) row.findViewById(R.id.Item_patientContext_tv)).getText().toString());
        // Item_image2 being visible shows that the second of the two picture URLs was laid out in
        // the row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.Item_image2).getVisibility());

        // Tapping the picture strip opens the viewer on the first picture, so with two pictures
        // its title reads 1/2.
        row.findViewById(R.id.Item_image_ll).performClick();
        AliPayImageActivity pictures = JobRun.open(JobRun.next(inquiry));
        assertEquals("1/2", ((TextView) pictures.findViewById(R.id.baseTitleTv)).getText().toString());
    }

    @Test
    public void theAnswerIsPostedAndTheQuestionsReload() throws Exception {
        // Registered only in this test, so the POST has an answer before submit is pressed.
        backend.respond("POST", "/hlwyy-new/api/graphic_inquiry/g1/action/answer", "{\"status\":\"ANSWERED\"}");
        inquiry.findViewById(R.id.Btn_Alipay_answer).performClick();
        Intent toAnswer = JobRun.next(inquiry);
        KuaiSuHuifuActivity answer = JobRun.open(toAnswer);
        ((EditText) answer.findViewById(R.id.et_answer)).setText("多喝水，注意休息");
        answer.findViewById(R.id.btn_submit).performClick();
        // settle lets the post and its callbacks run before the request log is read.
        JobRun.settle();

        StandInBackend.Request posted = backend.requests("POST", "/hlwyy-new/api/graphic_inquiry/g1/action/answer").get(0);
        assertEquals("多喝水，注意休息", new JSONObject(posted.body).getString("answer"));
        assertTrue(answer.isFinishing());
        // 3 is the result code the quick-reply screen must finish with. Robolectric does not
        // deliver it by itself, so receiveResult hands it to the inquiry screen's
        // onActivityResult.
        assertEquals(3, shadowOf(answer).getResultCode());
        shadowOf(inquiry).receiveResult(toAnswer, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
        JobRun.settle();
        // Two GETs: the first from opening the inquiry, the second from the reload that the
        // returned result triggers.
        assertEquals(2, backend.requests("GET", QUESTIONS).size());
        // secure marks a request that arrived over TLS; index 1 is the reload.
        assertTrue("the questions' token goes over TLS", backend.requests("GET", QUESTIONS).get(1).secure);
    }
}
