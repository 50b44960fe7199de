package com.yw01.lovefree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yw01.lovefree.ui.ActivityMain2;
import com.yw01.lovefree.ui.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The start: the host's part of running the app. It starts the backend stand-in, lets Robolectric
 * create the Application from the manifest, launches the launcher activity ui.ActivitySplash, lets it
 * run its course and follows each activity the app starts, printing each screen's visible texts and
 * writing a PNG of it under target/start/. On the main screen it taps each of the four tabs, as a
 * user would. Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Start {
    private final File out = new File("target/start");
    private int shots;

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer();
        server.start();
        try {
            out.mkdirs();
            // The phone has a location fix (read by the AMap stand-in), unless one is given.
            if (System.getProperty("lovefree.location") == null) {
                System.setProperty("lovefree.location", "22.5410,113.9400");
            }
            // The host answers the system's permission dialogs with "allow".
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION", "android.permission.CAMERA",
                    "android.permission.RECORD_AUDIO", "android.permission.READ_CONTACTS");
            Activity current = Robolectric.buildActivity(ActivitySplash.class).setup().get();
            run(1000);
            show(current, "splash");
            // First launch: the welcome pages; the user swipes to the last one and taps enter.
            ViewPager pager = (ViewPager) current.findViewById(R.id.viewPager);
            if (pager != null && pager.isShown() && pager.getAdapter() != null) {
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                run(500);
                show(current, "welcome-last");
                current.findViewById(R.id.nextPageContainer).performClick();
                run(500);
                show(current, "splash");
            }
            for (int step = 0; step < 40 && !(current instanceof ActivityMain2); step++) {
                run(500);
                Activity next = follow();
                if (next != null) {
                    current = next;
                    show(current, current.getClass().getSimpleName());
                }
            }
            if (current instanceof ActivityMain2) {
                int[] tabs = {R.id.mainTab, R.id.orderTab, R.id.discoveryTab, R.id.meTab};
                String[] names = {"home", "orders", "discovery", "me"};
                for (int i = 0; i < tabs.length; i++) {
                    current.findViewById(tabs[i]).performClick();
                    run(2000);
                    show(current, "ActivityMain2-" + names[i]);
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        run(200);
                    }
                }
            }
        } finally {
            server.stop();
        }
    }

    /** Starts the activity the app asked for last, if any. */
    private Activity follow() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        run(1500);
        return activity;
    }

    /** Lets the main looper, the network threads and the clock run for the given time. */
    private void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            texts.add("[dialog]");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        String file = String.format("%02d-%s.png", ++shots, name);
        System.out.println("== " + activity.getClass().getName() + " -> target/start/" + file);
        for (String t : texts) {
            System.out.println("   " + t);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            View d = dialog.getWindow().getDecorView();
            Canvas canvas = new Canvas(bitmap);
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        try (FileOutputStream os = new FileOutputStream(new File(out, file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
