package com.lorvetro.doctor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;

import com.lorvetro.doctor.activitys.LoginActivity;
import com.lorvetro.doctor.xmpp.ChatService;

import io.rong.imlib.RongIMClient;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StandInBackend;
import stubserver.StandInChatServer;

/**
 * The one shared helper of the job tests: the stand-in backend with the login's answers, the log-in
 * through {@link LoginActivity} as a user does it, and waiting for the app's background work.
 */
public final class JobRun {

    public static final String PHONE = "13812345678";
    public static final String PWD = "secret1";
    public static final String LOGIN = "/UserPlatform/api/user/signUpNoOrg";
    public static final String DETAILS = "/doctor/api/doctor/findById";
    /** The doctor's user id, which the IM services know the doctor by. */
    public static final String USER_ID = "7";

    private static StandInBackend current;
    private static final Map<String, Service> services = new HashMap<>();
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    private static int startId;

    private JobRun() {
    }

    /**
     * Starts the stand-in backend answering the login's calls (close it after the test). What an
     * earlier test left is ended as Android ends a closed task and its process: the screens it
     * opened are destroyed, the app's own threads (the workbench's refresh timer) stopped and its
     * chat connection closed. Taps work again: ButterKnife ignores taps until the main looper runs its
     * re-enabling task, which a test that ended right after a tap left unrun.
     */
    public static StandInBackend backend() throws IOException {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished or destroyed by the test itself
            }
        }
        opened.clear();
        if (ChatService.mTcpConnection != null) {
            try {
                ChatService.mTcpConnection.disconnect();
            } catch (SmackException.NotConnectedException alreadyClosed) {
                // the earlier test's server is gone
            }
            ChatService.mTcpConnection = null;
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith("com.lorvetro.doctor.")) {
                thread.interrupt();
            }
        }
        try {
            Field enableAgain = DebouncingOnClickListener.class.getDeclaredField("ENABLE_AGAIN");
            enableAgain.setAccessible(true);
            ((Runnable) enableAgain.get(null)).run();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        services.clear();
        current = StandInBackend.start();
        return current.respond("POST", "/users/channels/internet-hospital/token",
                        "{\"user_id\":\"u1\",\"user_sign\":\"sig\",\"access_token\":\"gw-token\"}")
                .respond("POST", DETAILS, "{\"status\":\"200\",\"data\":{\"doctorId\":\"7\","
                        + "\"doctorName\":\"张医生\",\"avatarUrl\":\"/a.png\"}}")
                .respond("POST", "/doctor/api/rongyun/getToken", "{\"status\":\"200\",\"data\":{\"callToken\":\""
                        + RongIMClient.issueToken(USER_ID) + "\",\"userId\":\"" + USER_ID + "\"}}");
    }

    /** Logs in as this role ("doctor", "pharmacist") on a new LoginActivity and opens the screen it opens. */
    public static Activity logIn(String role) {
        current.respond("GET", LOGIN, "{\"status\":200,\"token\":\"tok-1\",\"userId\":\"" + USER_ID + "\",\"newHospitalRecipeUse\":\"1\","
                + "\"username\":\"" + PHONE + "@" + ChatService.SERVER_ADDR + "\",\"name\":\"张医生\","
                + "\"keycloakToken\":{\"userId\":\"u1\",\"roles\":[\"" + role + "\"]}}");
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        opened.add(controller);
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.loginPhoneEt)).setText(PHONE);
        ((EditText) login.findViewById(R.id.loginPwdEt)).setText(PWD);
        login.findViewById(R.id.loginBtn).performClick();
        return open(next(login));
    }

    /** How many times the doctor signed in to this chat server (SASL PLAIN with the login's account). */
    public static int signIns(StandInChatServer chat) {
        String doctor = Base64.getEncoder().encodeToString(("\0" + PHONE + "\0" + PWD).getBytes(StandardCharsets.UTF_8));
        int n = 0;
        for (String stanza : chat.received()) {
            n += stanza.contains(doctor) ? 1 : 0;
        }
        return n;
    }

    /**
     * Waits (15 s at most) until the chat service has signed the doctor in more than this many times
     * and holds the connection, and gives the count. The chat service signs in 4 s after it is
     * asked to: by the main screen after the login, and again by each screen that asks it.
     */
    public static int signedIn(StandInChatServer chat, int before) {
        for (long end = System.currentTimeMillis() + 15000; (signIns(chat) <= before || !chat.isOnline(PHONE)
                || ChatService.mTcpConnection == null) && System.currentTimeMillis() < end; ) {
            settle();
        }
        assertTrue("the doctor is not signed in; the server got " + chat.received(),
                signIns(chat) > before && chat.isOnline(PHONE) && ChatService.mTcpConnection != null);
        return signIns(chat);
    }

    /** Waits (5 s at most) until this screen starts another, and gives the intent it started. */
    public static Intent next(Activity from) {
        Intent next = null;
        for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; ) {
            settle();
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing opened from " + from.getClass().getSimpleName() + "; the app sent "
                + (current == null ? "?" : current.requests()), next);
        return next;
    }

    /** Creates, starts and resumes the screen that this intent names or resolves to, as Android would. */
    public static <T extends Activity> T open(Intent intent) {
        ComponentName name = intent.getComponent() != null ? intent.getComponent()
                : intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        assertNotNull("no screen answers " + intent, name);
        try {
            @SuppressWarnings("unchecked")
            Class<T> screen = (Class<T>) Class.forName(name.getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
            opened.add(controller);
            T activity = controller.get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Turns the device: Android rebuilds this opened screen, and its shown dialogs, from its saved state. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T screen) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == screen) {
                controller.recreate();
                settle();
                return (T) controller.get();
            }
        }
        throw new AssertionError(screen + " was not opened by JobRun");
    }

    /**
     * Runs the main looper, and the services the app started (each started intent goes to the one
     * running instance of its service, as Android does), until every request to the backend has had
     * its answer and nothing new came for 200 ms (5 s at most).
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 5000;
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            runServices();
            int now = current == null ? 0 : current.requests().size();
            boolean answered = current == null || current.answered() >= now;
            if (now != seen || !answered) {
                seen = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= 200) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            ComponentName component = started.getComponent();
            if (component == null) {
                // an implicit intent: Android starts the service that answers it, or none
                ResolveInfo answer = app.getPackageManager().resolveService(started, 0);
                if (answer == null) {
                    continue;
                }
                component = new ComponentName(answer.serviceInfo.packageName, answer.serviceInfo.name);
            }
            String name = component.getClassName();
            Service service = services.get(name);
            if (service == null) {
                try {
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), started).create().get();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                services.put(name, service);
            }
            service.onStartCommand(started, 0, ++startId);
        }
    }
}
