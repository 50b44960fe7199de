package com.yw01.lovefree;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.yw01.lovefree.ui.ActivityLogin;
import com.yw01.lovefree.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * Base of the job tests: a fresh backend stand-in per test, a phone with a location fix and every
 * runtime permission granted (the host's part), and small helpers that act as the user does.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        System.setProperty("lovefree.location", "22.5410,113.9400");
        server = new BackendServer();
        server.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO", "android.permission.READ_CONTACTS",
                "android.permission.CALL_PHONE");
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Lets the main looper, the network threads and the clock run for the given time. */
    protected static void run(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts an activity as the system does and lets it settle. */
    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        run(1500);
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The intent of the activity the app started last, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity the app asked for last, as the system would. */
    protected static Activity follow() {
        Intent intent = nextStarted();
        assertNotNull("the app started no activity", intent);
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return start(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        run(100);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        tap(view);
        run(1500);
    }

    /** Taps a view as the user does: it must be shown and have a size on the screen. */
    protected static void tap(View view) {
        onScreen(view);
        view.performClick();
    }

    /** Taps a row of a list as the user does: the row must be shown and have a size on the screen. */
    protected static void tapItem(AdapterView<?> list, View row, int position) {
        onScreen(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The view must be shown and have a size; it is scrolled into view as a swipe would, and its centre must lie in its window. */
    private static void onScreen(View view) {
        assertNotNull("no view to tap", view);
        assertTrue("not shown: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        run(300);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
        View root = view.getRootView();
        assertTrue("not on the screen: " + view, x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Every visible text of the activity's window (and of the showing dialog), one per line. */
    protected static String texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        Dialog d = dialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            collect(d.getWindow().getDecorView(), out);
        }
        return String.join("\n", out);
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Calls the backend stand-in directly (form body), as a second device would; returns the reply. */
    protected String call(String path, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            body.append(body.length() == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.getPort() + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Registers a user with the SMS code, as another phone would; returns its dmId. */
    protected long registerUser(String phone, String password) throws Exception {
        call("v1.0/auth/getAuthCode/" + phone);
        call("v1.3/auth/register", "phone", phone, "authCode", server.getSmsCode(phone),
                "pwd", StringUtils.encodeToSHA256(password), "userType", "1");
        return server.getUserId(phone);
    }

    /** Logs in through the app's own login screen; returns the screen the app opens after it. */
    protected Activity loginThroughApp(String phone, String password) {
        return loginOn(start(ActivityLogin.class), phone, password);
    }

    /** Logs in on a login screen the app has opened. */
    protected static Activity loginOn(Activity login, String phone, String password) {
        type(login, R.id.mobileInputView, phone);
        type(login, R.id.passwordInputView, password);
        click(login, R.id.nextStepBtn);
        // The loading dialog stays up until the login reply is handled.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++) {
            run(100);
        }
        run(1000);
        return login;
    }
}
