/*
 * Starts the app in Robolectric as a launcher would and reports what its first screen shows. The
 * launcher activity is resolved from the manifest, then built while a StandInBackend and a
 * StandInChatServer run; settle idles the main looper until the backend's request count stops
 * growing. After that, the visible texts of the decor view are printed, a PNG of it is written
 * into the directory buildDir finds, and every request the backend recorded is listed.
 */
package com.lorvetro.doctor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StandInBackend;
import stubserver.StandInChatServer;

/**
 * The start: launches the app in Robolectric the way a launcher does (the application first, then
 * the activity that the manifest names for MAIN/LAUNCHER), with the stand-in backend and chat server up; prints the
 * texts the first screen shows and saves a screenshot of it as start-screen.png in the build
 * directory (target/). Run it with {@code mvn test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = launchIntent(app);
        assertNotNull("the manifest names no MAIN/LAUNCHER activity", launch);
        String launcher = launch.getComponent().getClassName();
        System.out.println("[start] application " + app.getClass().getName() + ", launcher " + launcher);

        // Both servers are up before the activity is built, so its first calls can reach them;
        // try-with-resources closes them in reverse order, the chat server first, even when a step
        // throws.
        try (StandInBackend backend = StandInBackend.start(); StandInChatServer chat = StandInChatServer.start()) {
            Class<? extends Activity> screen = Class.forName(launcher).asSubclass(Activity.class);
            // setup() takes the activity through create, start, resume and visible, so its views
            // are attached to the window before they are read.
            Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
            settle(backend);

            View decor = activity.getWindow().getDecorView();
            System.out.println("[start] texts of " + screen.getSimpleName() + ":");
            printTexts(decor);
            File png = new File(buildDir(), "start-screen.png");
            screenshot(decor, png);
            System.out.println("[start] screenshot " + png.getAbsolutePath());
            for (StandInBackend.Request r : backend.requests()) {
                System.out.println("[start] the app sent " + r);
            }
        }
    }

    /** The launcher's intent for this package, resolved from the manifest's intent filters. */
    private static Intent launchIntent(Context app) {
        // This is null when the package manager resolves no launch intent for the package; the
        // explicit MAIN/LAUNCHER query below then takes the first matching activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                return null;
            }
            // The package restriction is cleared and the found class is set as an explicit
            // component, so getComponent() in start is not null.
            launch = main.setPackage(null).setClassName(app, found.get(0).activityInfo.name);
        }
        return launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Runs the main looper until the screen's first requests have had their answers (2 s at most). */
    private static void settle(StandInBackend backend) throws InterruptedException {
        long end = System.currentTimeMillis() + 2000;
        // Starting at -1 means the first pass never matches, even when no request has been made.
        int seen = -1;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = backend.requests().size();
            // Two passes 200 ms apart with the same count end the wait. For example, counts 0, 3,
            // 3 stop on the third pass, while a screen that keeps sending requests runs until the
            // 2 s deadline.
            if (now == seen) {
                break;
            }
            seen = now;
            Thread.sleep(200);
        }
        // This last idle runs the work posted by the final answers, and it also runs when the
        // deadline ended the loop.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void printTexts(View view) {
        // Returning here also skips the whole subtree, so the children of a hidden group are never
        // printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            StringBuilder line = new StringBuilder("  ").append(view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID) {
                try {
                    line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
                } catch (RuntimeException noName) {
                    line.append(" #").append(view.getId());
                }
            }
            if (tv.getText().length() > 0) {
                line.append(" text=\"").append(tv.getText()).append('"');
            }
            if (tv.getHint() != null && tv.getHint().length() > 0) {
                line.append(" hint=\"").append(tv.getHint()).append('"');
            }
            // A line is built for every TextView, but it is printed only when there is text or a
            // hint to show.
            if (tv.getText().length() > 0 || (tv.getHint() != null && tv.getHint().length() > 0)) {
                System.out.println(line);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void screenshot(View decor, File png) throws Exception {
        int w = decor.getWidth();
        int h = decor.getHeight();
        // A decor that has not been laid out reports 0. It is then measured and laid out at the
        // display size, which is 720 by 1280 pixels under the w360dp-h640dp-xhdpi qualifiers.
        if (w == 0 || h == 0) {
            w = decor.getResources().getDisplayMetrics().widthPixels;
            h = decor.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The build directory (target/, or the one -Dbuild.dir gave): where the resources Robolectric reads were made. */
    private static File buildDir() throws Exception {
        Properties config = new Properties();
        try (InputStream in = AppStart.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            if (in != null) {
                config.load(in);
            }
        }
        // The resource APK sits in the build directory, so its parent directory is returned;
        // without the properties file or the key, the relative target directory is used.
        String apk = config.getProperty("android_resource_apk");
        return apk != null ? new File(apk).getAbsoluteFile().getParentFile() : new File("target");
    }
}
