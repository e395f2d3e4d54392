package com.lorvetro.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lorvetro.doctor.http.RequestManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInBackend;

/**
 * The application starts whole under Robolectric: onCreate runs every SDK set-up to its end, and
 * the app's request queue reaches its servers, here the stand-in backend (hosts file build/hosts).
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorApplicationTest {

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        // The backend is started directly rather than through JobRun.backend, so none of the
        // login's answers are registered here; the test adds the one answer it needs.
        backend = StandInBackend.start();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void onCreateRunsToTheEndAndTheRequestQueueReachesTheServers() throws Exception {
        // The application's static instance must be the very object Robolectric created, which
        // shows onCreate stored it.
        assertSame(RuntimeEnvironment.getApplication(), DoctorApplication.getInstance());
        // the last steps of the init block: WeChat API and the image loader
        assertNotNull(DoctorApplication.getInstance().getApi());
        assertTrue(ImageLoader.getInstance().isInited());

        String json = "{\"status\":\"200\",\"data\":{\"doctorId\":\"7\"}}";
        backend.respond("POST", "/doctor/api/doctor/findById", json);
        // A one-element array lets the anonymous listeners write the result while the polling loop
        // below reads it; null means no answer has arrived yet.
        final String[] answer = new String[1];
        StringRequest request = new StringRequest(Request.Method.POST,
                "http://www.platform.example:8686/doctor/api/doctor/findById",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        answer[0] = s;
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        answer[0] = "error " + e;
                    }
                }) {
            // getParams supplies the POST form fields; the backend's record of the request is
            // later asked for "token" to prove the body was sent.
            @Override
            protected Map<String, String> getParams() {
                return Collections.singletonMap("token", "abc");
            }
        };
        RequestManager.addRequest(request, this);
        // Each round sleeps 20 ms so the network thread can work, then idles the main looper,
        // where the listener calls are delivered. Without the idle, answer[0] would stay null
        // until the 10 s limit.
        long end = System.currentTimeMillis() + 10000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // A failed request would leave "error ..." text in the slot instead of the JSON, so this
        // also rules out the error path.
        assertEquals(json, answer[0]);
        assertEquals(1, backend.requests("POST", "/doctor/api/doctor/findById").size());
        StandInBackend.Request sent = backend.requests("POST", "/doctor/api/doctor/findById").get(0);
        // The backend records the Host the request carried, which must be the host and port the
        // URL names.
        assertEquals("www.platform.example:8686", sent.host);
        assertEquals("abc", sent.param("token"));
    }
}
