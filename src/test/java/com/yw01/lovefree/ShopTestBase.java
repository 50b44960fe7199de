/*
 * Shared steps for the shop tests: setting up the buyer account over HTTP, opening a fragment
 * inside its host activity, reading orders and addresses back from the server, and finding views
 * by text or type. register and setPayPassword talk to the server directly with PHONE's token,
 * while login and the screen openers go through the app. Tests therefore call register before
 * anything that needs an account, and setPayPassword before wallet payments. The openers write
 * static fields of the fragment class and then call startFragment, which passes the fragment id as
 * the beingOpenedFragmentID extra.
 */
package com.yw01.lovefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.ui.ActivityDaDongmen;
import com.yw01.lovefree.ui.ActivityMain2;
import com.yw01.lovefree.ui.ActivityPaymentDetail;
import com.yw01.lovefree.ui.FragmentMyShop2;
import com.yw01.lovefree.ui.FragmentPaymentMode2;
import com.yw01.lovefree.util.StringUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Helpers of the shop tests (jobs H1–H5, O1–O7): a tall phone, a logged-in buyer, the stand-in read as that buyer. */
@Config(qualifiers = "w400dp-h1600dp")
public abstract class ShopTestBase extends AppTestBase {
    /**
     * PHONE is the account that every call through get acts as.
     */
    static final String PHONE = "13900000001";
    static final String PWD = "abc12345";

    /** A user who has completed the profile (else login stops at the profile page). */
    long register() throws Exception {
        long id = registerUser(PHONE, PWD);
        post(PHONE, "v1.0/user/perfectPersonInfo", "nickName", "小明", "sex", "1");
        return id;
    }

    long login() throws Exception {
        long id = register();
        loginThroughApp(PHONE, PWD);
        // Fails at once if the app did not reach the logged-in state.
        assertTrue("login failed", ActivityMain2.isUserLogin());
        return id;
    }

    Activity startFragment(Class<? extends Activity> cls, Constants.FRAGMENT_IDS id) {
        // The host picks which fragment to show from the beingOpenedFragmentID extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        intent.putExtra("beingOpenedFragmentID", id);
        Activity activity = start(cls, intent);
        run(1500);
        return activity;
    }

    Activity openShop(long sellerId) {
        // All three statics are written every time, so values from an earlier test do not carry
        // over.
        FragmentMyShop2.showType = 1;
        FragmentMyShop2.userId = sellerId;
        FragmentMyShop2.shopName = "";
        return startFragment(ActivityDaDongmen.class, Constants.FRAGMENT_IDS.SELLER_GOOD_LIST);
    }

    Activity openPayment(long orderId) {
        FragmentPaymentMode2.orderId = orderId;
        // navState and sourceType are the same for every payment opened here.
        FragmentPaymentMode2.navState = 1;
        FragmentPaymentMode2.sourceType = 2;
        return startFragment(ActivityPaymentDetail.class, Constants.FRAGMENT_IDS.PAYMENT_MODE);
    }

    Activity openOrder(Activity list, String goods) {
        // Tapping the goods text inside the order list opens that order, and follow returns the
        // next screen.
        tap(list.getWindow().getDecorView(), goods);
        return follow();
    }

    /** Types the keyword into the search view and presses the keyboard's search key. */
    static void search(Activity activity, int searchViewId, String keyword) {
        EditText input = first(activity.findViewById(searchViewId), EditText.class);
        input.setText(keyword);
        // onEditorAction with IME_ACTION_SEARCH runs the same listener as the keyboard's search
        // key.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        run(1500);
    }

    void setPayPassword() throws Exception {
        post(PHONE, "v1.0/wallet/sendPayPwdCode");
        // The SMS code sent by the first call is read back from the server. The password is stored
        // as its SHA-256 hash, and 246810 is the password the payment tests type.
        post(PHONE, "v1.0/wallet/setPayPwd", "authCode", server.getSmsCode(PHONE), "pwd", StringUtils.encodeToSHA256("246810"));
    }

    /** Opens the add form (old == null) or the edit form of the row named old, fills what is given and saves. */
    void saveAddress(Activity list, String old, String name, String address, String house, String phone) {
        // A null old means the add form. Otherwise the edit button of the row that shows old is
        // used.
        if (old == null) {
            click(list, R.id.toolbarRightMenu);
        } else {
            clickIn(withText(list.getWindow().getDecorView(), old), R.id.editView);
        }
        // Null fields are left untouched, so an edit can change one field and keep the rest.
        if (name != null) type(list, R.id.edit_shipping_address_name, name);
        if (address != null) type(list, R.id.edit_shipping_address_detail, address);
        if (house != null) type(list, R.id.edit_shipping_address_housenumber, house);
        if (phone != null) type(list, R.id.edit_shipping_address_phone, phone);
        click(list, R.id.toolbarRightMenu);
        // Every save must end with the success toast.
        assertEquals(list.getString(R.string.save_shipping_address_success), toast());
    }

    long subOrder(String goods, int type) throws Exception {
        // makeTime is one hour (3600000 ms) from now.
        JSONObject r = post(PHONE, "v1.0/order/subOrder", "goodsMaps", goods, "orderType", "" + type,
                "makeTime", "" + (System.currentTimeMillis() + 3600000));
        // A non-zero code fails the test with the full response as its message.
        assertEquals(r.toString(), 0, r.getIntValue("code"));
        return r.getJSONObject("data").getLongValue("dmId");
    }

    JSONArray orders() throws Exception {
        return get("v1.0/order/getOrderList/20/0/1").getJSONArray("data");
    }

    JSONObject order(long id) throws Exception {
        // Searches the listed orders one by one for the dmId. An id missing from that list fails
        // the test.
        for (Object o : orders()) {
            if (((JSONObject) o).getLongValue("dmId") == id) return (JSONObject) o;
        }
        throw new AssertionError("no order " + id);
    }

    JSONArray addresses() throws Exception {
        return get("v1.0/user/getReceivingInfo/1").getJSONArray("data");
    }

    JSONObject addressNamed(String name) throws Exception {
        for (Object o : addresses()) {
            if (name.equals(((JSONObject) o).getString("name"))) return (JSONObject) o;
        }
        throw new AssertionError("no address " + name);
    }

    JSONObject get(String path) throws Exception {
        // Sends a bare POST as PHONE with no form fields.
        return post(PHONE, path);
    }

    /** A POST to the stand-in with the user's token, as that user's other device would send it. */
    JSONObject post(String phone, String path, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        // Keys and values alternate, and with an odd count the last key is dropped. Values are
        // URL-encoded as UTF-8, keys are not.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            body.append(body.length() == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.getPort() + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The token of the given phone makes the server treat the call as coming from that user.
        c.setRequestProperty("token", server.getToken(phone));
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Responses with codes of 400 and up are read from the error stream, so their JSON body is
        // still returned.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Taps the text as a finger would: the nearest clickable view around it, or its list item. */
    static void tap(View root, String text) {
        View v = withText(root, text);
        // Climbs until a view has its own click listener. Inside an AdapterView the row is tapped
        // by position instead, because its rows take taps through the list rather than through a
        // listener of their own.
        while (!v.hasOnClickListeners()) {
            View parent = (View) v.getParent();
            if (parent instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                tapItem(list, v, position);
                run(1500);
                return;
            }
            v = parent;
        }
        tap(v);
        run(1500);
    }

    static void clickIn(View row, int id) {
        // Climbs from the row until the subtree holds id. findViewById then returns the first
        // match in that subtree.
        View v = row;
        while (v.findViewById(id) == null) v = (View) v.getParent();
        tap(v.findViewById(id));
        run(1500);
    }

    /** The shown view whose text is exactly the given one. */
    static View withText(View root, String text) {
        View found = find(root, text);
        assertNotNull("no view shows " + text, found);
        return found;
    }

    static View find(View view, String text) {
        // isShown is false when the view or any of its ancestors is hidden, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) return null;
        // The whole text must match, not just a part of it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static <T extends View> T first(View view, Class<T> cls) {
        // Searches depth first, a parent before its children, and returns null when nothing
        // matches. Visibility is not checked.
        if (cls.isInstance(view)) return cls.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T v = first(((ViewGroup) view).getChildAt(i), cls);
                if (v != null) return v;
            }
        }
        return null;
    }
}
