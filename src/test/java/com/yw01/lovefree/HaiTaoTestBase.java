/*
 * Shared helpers for HaiTao tests: HTTP calls to the local server at HOST made as a given user,
 * and searches of the Robolectric view tree, fragments and web views. htOrder, payFromWallet and
 * htStatus all go through callAs, which sends the phone's token and fails the test unless the
 * reply's code is 0. The view searches walk children depth-first in child order and return the
 * first match.
 */
package com.yw01.lovefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yw01.lovefree.model.haitao.HtOrderGoods;
import com.yw01.lovefree.opt.ui.StoreDetailsActivity;
import com.yw01.lovefree.util.StringUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Helpers of the HaiTao area's tests (jobs X1–X10): the user's calls to the stand-in and lookups on screen. */
abstract class HaiTaoTestBase extends AppTestBase {
    /**
     * Ends with a slash, so paths passed to get and callAs are written without a leading one.
     */
    static final String HOST = "http://localhost:18090/";

    static HtOrderGoods goods(long id, String name, double price, int count) {
        HtOrderGoods g = new HtOrderGoods();
        g.setGoodsId(id);
        g.setGoodsName(name);
        g.setCountMoney(price);
        g.setGoodsNum(count);
        return g;
    }

    /** A HaiTao order placed as the order screen does, to a new address; returns its id. */
    long htOrder(String phone, long goodsId, int count) throws Exception {
        callAs(phone, "v1.0/user/addOrUpdateReceivingInfo", "name", "张三", "phone", phone, "address", "深圳南山一号");
        // The first entry of the address list is taken as the one just added, and its dmId is sent
        // as receivingInfoId.
        JSONObject a = ((com.alibaba.fastjson.JSONArray) callAs(phone, "v1.0/user/getReceivingInfo/1")).getJSONObject(0);
        // goodsMaps is a one-entry JSON object from goods id to count, so goodsId 601 with count 2
        // sends {"601":2}.
        JSONObject res = (JSONObject) callAs(phone, "v1.0/htOrder/subOrder", "goodsMaps", "{\"" + goodsId + "\":" + count + "}",
                "receivingInfoId", a.getString("dmId"));
        return res.getLongValue("dmId");
    }

    /** Pays a HaiTao order from the profit balance, as the payment screen does. */
    void payFromWallet(String phone, long me, long orderId) throws Exception {
        // The auth code must be requested before server.getSmsCode can supply it to setPayPwd, and
        // the payment then sends the same SHA-256 hash.
        call("v1.0/auth/getAuthCode/" + phone);
        callAs(phone, "v1.0/wallet/setPayPwd", "authCode", server.getSmsCode(phone), "pwd", StringUtils.encodeToSHA256("135790"));
        server.setBalance(me, 3, 1000);
        callAs(phone, "v1.0/wallet/payment", "orderId", "" + orderId, "paymentMethod", "3", "pwd", StringUtils.encodeToSHA256("135790"));
    }

    int htStatus(String phone, long orderId) throws Exception {
        return ((JSONObject) callAs(phone, "v1.0/htOrder/getHtOrderInfo/" + orderId)).getIntValue("status");
    }

    /** The shown order row whose status reads so. */
    static View orderRow(Activity activity, String status) {
        // Only a shown status text that matches exactly counts, and a miss reports every text on
        // screen. The loop then climbs to the view whose parent is the RecyclerView, which is the
        // whole list item.
        View row = find(activity.getWindow().getDecorView(), R.id.tv_order_status, status);
        assertNotNull(status + " in\n" + texts(activity), row);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    static View find(View v, int id, String text) {
        // Returning here skips a hidden view's whole subtree.
        if (!v.isShown()) return null;
        // Any view with the id is cast to TextView, so the id must name a text view.
        if (v.getId() == id && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static Intent store(long sellerId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailsActivity.class);
        intent.putExtra("seller_id", sellerId);
        intent.putExtra("seller_name", name);
        return intent;
    }

    /** The fragment shown in the activity's main container. */
    static Fragment shown(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment that is attached, not hidden and hosted in
            // activityMainContainer, or null if none is.
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.activityMainContainer) return f;
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void touch(View view) {
        // Down and up share one timestamp at point (1,1) in view coordinates, which gives a tap
        // rather than a long press.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        run(500);
    }

    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static WebView webView(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.getView() instanceof WebView) return (WebView) f.getView();
        }
        throw new AssertionError("no web view");
    }

    static void tap(WebView web, String link) {
        // True means the app's client handled the link itself rather than letting the WebView load
        // it.
        assertTrue(link, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        run(1000);
    }

    static List<String> links(String html) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("href='([^']*)'").matcher(html);
        while (m.find()) {
            // Only single-quoted hrefs match. &amp; is replaced last so that escaped entities stay
            // literal: href='x?a=1&amp;b=2' gives x?a=1&b=2, while &amp;amp; gives &amp;.
            out.add(m.group(1).replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<")
                    .replace("&gt;", ">").replace("&amp;", "&"));
        }
        return out;
    }

    String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(HOST + path).openConnection();
        // A status of 400 or above reads the error stream, so error bodies come back as text. No
        // token is sent.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A POST to the stand-in as the logged-in user of this phone; returns the reply's data. */
    Object callAs(String phone, String path, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        // Arguments come in key, value pairs, and a trailing unpaired key is dropped. Only values
        // are URL-encoded, so ("name", "a b") gives name=a+b.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            body.append(body.length() == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(HOST + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("token", server.getToken(phone));
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // An HTTP error status makes getInputStream throw before the code check is reached.
        try (InputStream in = c.getInputStream()) {
            JSONObject reply = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // A non-zero code fails the test with the reply's msg as message. data comes back
            // untyped, and callers cast it to JSONObject or JSONArray.
            assertEquals(reply.getString("msg"), 0, reply.getIntValue("code"));
            return reply.get("data");
        }
    }
}
