package com.yw01.lovefree;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Parcel;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.model.Comments;
import com.yw01.lovefree.model.UserDynamic;
import com.yw01.lovefree.services.RongCloudMessageService;
import com.yw01.lovefree.ui.customeview.qrcode_embedded.MyCompoundBarcodeView;
import com.yw01.lovefree.ui.dynamic.ActivityDynamicDetail;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandNotificationMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the social tests (D: dynamics, F: friends and team): users, the phone book, taps. */
public abstract class SocialTestBase extends AppTestBase {

    static final String ME = "13800001111", FRIEND = "13800002222", PWD = "abc123456";

    /** A call to the stand-in with a user's token, as that user's own phone would make it. */
    JSONObject callAs(String phone, String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            body.append(body.length() == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.getPort() + "/" + path).openConnection();
        c.setRequestMethod(kv.length == 0 ? "GET" : "POST");
        c.setRequestProperty("token", server.getToken(phone));
        if (kv.length > 0) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The owner's dynamics as the stand-in lists them in the album, newest first. */
    JSONArray album(String owner) throws Exception {
        return callAs(owner, "v1.0/dynamic/queryDynamic/" + server.getUserId(owner) + "/1").getJSONArray("data");
    }

    /** Registers a user with a completed profile (nickname); returns its dmId. */
    long user(String phone, String nick) throws Exception {
        long id = registerUser(phone, PWD);
        callAs(phone, "v1.0/user/perfectPersonInfo", "nickName", nick, "sex", "1");
        return id;
    }

    /** Me and a friend I follow, who has posted a dynamic; I am logged in through the app. */
    long friendPosted(String text) throws Exception {
        user(ME, "小明");
        long friend = user(FRIEND, "阿花");
        long dynamic = callAs(FRIEND, "v1.0/dynamic/uploadDynamic", "content", text, "publishType", "0")
                .getJSONObject("data").getLongValue("dmId");
        callAs(ME, "v1.0/user/addFollower", "userID", String.valueOf(friend));
        loginThroughApp(ME, PWD);
        return dynamic;
    }

    /** The phone's address book holds these (number, name) pairs. */
    static void phoneBook(String... numbersAndNames) {
        PhoneBook.rows = numbersAndNames;
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(PhoneBook.class).create(info);
    }

    /** The contacts provider of the phone (the host's part). */
    public static class PhoneBook extends ContentProvider {
        static String[] rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME});
            for (int i = 0; i + 1 < rows.length; i += 2) c.addRow(new Object[]{rows[i], rows[i + 1]});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The list row that holds this view. */
    static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The first view of this class under root. */
    static View find(View root, Class<?> cls) {
        if (cls.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View f = find(((ViewGroup) root).getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Starts a host activity showing this fragment id, as ActivityBase.startActivity(id, cls) asks. */
    static <T extends Activity> T host(Class<T> cls, Constants.FRAGMENT_IDS id) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("beingOpenedFragmentID", id));
    }

    /** Starts the IM service the main screen asked for, as the system does; it connects. */
    static void startImService() {
        Robolectric.buildService(RongCloudMessageService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        run(1500);
    }

    /** FRIEND comments my dynamic; the IM cloud tells me with a command message holding the notice. */
    void commentNotice(long dynamicId, String text) throws Exception {
        JSONObject comment = callAs(FRIEND, "v1.0/dynamic/comment", "dynamicID", "" + dynamicId, "content", text).getJSONObject("data");
        JSONObject data = new JSONObject();
        data.put("comment", comment);
        data.put("user", comment.getJSONObject("puser").clone());
        data.put("userDynamic", dynamicOf(ME, dynamicId));
        JSONObject notice = new JSONObject();
        notice.put("msgID", 101);
        notice.put("time", System.currentTimeMillis());
        notice.put("data", data);
        receive(CommandNotificationMessage.obtain("dynamic", notice.toJSONString()));
    }

    /** I (the connected user) receive this message content. */
    void receive(MessageContent content) {
        RongIMClient.getInstance().sendMessage(Message.obtain("" + server.getUserId(ME), Conversation.ConversationType.PRIVATE, content), null, null, null);
        run(500);
    }

    /** The camera's decoder hands the scanner screen a code with this text, as its thread does. */
    static void scan(Activity scanner, String text) throws Exception {
        BarcodeView camera = ((MyCompoundBarcodeView) scanner.findViewById(R.id.barcodeView)).getBarcodeView();
        Field decoded = BarcodeView.class.getDeclaredField("resultCallback");
        decoded.setAccessible(true);
        ((android.os.Handler.Callback) decoded.get(camera)).handleMessage(android.os.Message.obtain(null,
                com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null)));
        run(1500);
    }

    /** Copies of the intents the app starts from now on, parcelled when started as the system does. */
    static List<Intent> parcelledStarts() {
        final List<Intent> copies = new ArrayList<>();
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                Parcel p = Parcel.obtain();
                intent.writeToParcel(p, 0);
                p.setDataPosition(0);
                copies.add(Intent.CREATOR.createFromParcel(p));
                p.recycle();
                return null;
            }
        });
        return copies;
    }

    /** Opens a dynamic's detail as the feed does, with the dynamic as the stand-in lists it. */
    Activity openDetail(String owner, long id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDynamicDetail.class);
        intent.putExtra("userDynamic", dynamicOf(owner, id).toJavaObject(UserDynamic.class));
        return start(ActivityDynamicDetail.class, intent);
    }

    /** Taps the comment row with this text. */
    static void tapComment(Activity detail, String content) {
        ListView list = detail.findViewById(R.id.commentList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object c = list.getAdapter().getItem(i);
            if (c instanceof Comments && content.equals(((Comments) c).getContent())) {
                tapItem(list, list.getChildAt(i), i);
                run(1500);
                return;
            }
        }
        throw new AssertionError("no comment " + content);
    }

    /** Taps the view showing exactly this text under root. */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertTrue("no view shows " + text, v != null);
        tap(v);
        run(1500);
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The dynamic as the stand-in lists it in its owner's album. */
    JSONObject dynamicOf(String owner, long id) throws Exception {
        for (Object o : album(owner)) {
            if (((JSONObject) o).getLongValue("dmId") == id) return (JSONObject) o;
        }
        return null;
    }
}
