package com.yw01.lovefree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yw01.lovefree.services.TimerService;
import com.yw01.lovefree.ui.ActivityMain2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Helpers of the account tests: users in a given state, the app's fragments, calls with a token. */
public abstract class AccountTestBase extends AppTestBase {

    /** A user with a complete profile, logged in through the app; returns the main screen it opens. */
    protected ActivityMain2 loggedIn(String phone, String pwd) throws Exception {
        completeUser(phone, pwd, "小" + phone.substring(9));
        loginThroughApp(phone, pwd);
        return (ActivityMain2) follow();
    }

    /** Me ▸ 设置 for a logged-in user. */
    protected Activity settings(String phone, String pwd) throws Exception {
        ActivityMain2 main = loggedIn(phone, pwd);
        click(main, R.id.meTab);
        click(main, R.id.settingView);
        return follow();
    }

    /** A user who registered and completed the profile (steps 2); returns the dmId. */
    protected long completeUser(String phone, String pwd, String nickname) throws Exception {
        long id = registerUser(phone, pwd);
        assertEquals(0, codeOf(callAs(server.getToken(phone), "v1.0/user/perfectPersonInfo",
                "nickName", nickname, "sex", "0", "signat", "hi")));
        return id;
    }

    /** The user as the server shows it to others. */
    protected JSONObject user(long id) throws Exception {
        return JSON.parseObject(call("v1.0/user/getUser/" + id)).getJSONObject("data").getJSONObject("user");
    }

    /** The host's part of bindService: the local TimerService hands out its binder. */
    protected static void bindTimerService() {
        TimerService service = Robolectric.setupService(TimerService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), TimerService.class), service.onBind(null));
    }

    /** The view of the app's fragment of this class. */
    protected static View in(Activity activity, Class<?> fragment) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    /** The view under root whose text is the given one, or null. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static void typeIn(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        run(100);
    }

    protected static void clickIn(View root, int id) {
        tap(root.findViewById(id));
        run(1500);
    }

    /** A POST with the given token header, as the app sends it. */
    protected String callAs(String token, String path, String... kv) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(
                "http://localhost:" + server.getPort() + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("token", token);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            body.append(body.length() == 0 ? "" : "&").append(kv[i]).append('=')
                    .append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    protected static int codeOf(String reply) {
        return JSON.parseObject(reply).getIntValue("code");
    }
}
