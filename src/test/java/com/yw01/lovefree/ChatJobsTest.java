/*
 * Runs the chat and coupon jobs through the app's own screens, with users registered and logged in
 * against the local backend. The main screen is built by hand and kept as a controller, and host()
 * plays the system's part for RongCloudMessageService, so the IM connection follows whichever user
 * is logged in. Switching users goes through newMain(), which brings up the CLEAR_TOP main screen
 * before destroying the old one, calling host() after each step. The main and service fields carry
 * this state between the helpers of one test. The @After method tears down the service and the
 * RongIMClient connection, since both outlive a single test.
 */
package com.yw01.lovefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.services.RongCloudMessageService;
import com.yw01.lovefree.ui.ActivityDaDongmen;
import com.yw01.lovefree.ui.ActivityMain2;
import com.yw01.lovefree.ui.ActivityMessage;
import com.yw01.lovefree.ui.FragmentPersonAccountDetail2;
import com.yw01.lovefree.thirdparty.rongcloud.CouponMessage;
import com.yw01.lovefree.ui.coupon.ActivityMyCoupon2;
import com.yw01.lovefree.ui.coupon.ActivityPersonalCouponDetail;
import com.yw01.lovefree.ui.coupon.ActivityPullCouponDetail;
import com.yw01.lovefree.util.AppInfo;
import com.yw01.lovefree.util.RongCloudUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/** The chat jobs C1–C4 and the coupon jobs K1–K3, each once through the app's own screens. */
public class ChatJobsTest extends AppTestBase {
    /**
     * The IM target that c2 and c3 chat with; the conversation list shows it as 老王快餐.
     */
    static final String SELLER = "101";

    /** A logged-in user on the main screen, connected to the IM stand-in as the app does it; returns the dmId. */
    private long connected(String phone) throws Exception {
        long me = WalletJobsTest.login(this, phone);
        // The main screen is built with setup() rather than follow(), and its controller is kept
        // so that its lifecycle can be driven later in newMain and c4.
        main = Robolectric.buildActivity(ActivityMain2.class).setup();
        run(1500);
        host();
        // The main screen must have asked for the IM service, and host() must have created it, or
        // the test fails here.
        assertNotNull(service);
        return me;
    }

    /**
     * Replaced by newMain on every user switch.
     */
    private ActivityController<ActivityMain2> main;
    /**
     * Set, reused or cleared by host() as the app starts or stops the service.
     */
    private ServiceController<RongCloudMessageService> service;

    /** The host's part: the IM service that stopped itself is destroyed; one the app started is created and started. */
    private void host() {
        // A service that stopped itself is destroyed and dropped, so the next start intent creates
        // a new instance as the system would.
        if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
            service.destroy();
            service = null;
        }
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (started != null) {
            assertEquals(RongCloudMessageService.class.getName(), started.getComponent().getClassName());
            // A live service is reused, so a second start reaches onStartCommand on the same
            // instance instead of creating another.
            service = service != null ? service : Robolectric.buildService(RongCloudMessageService.class, started).create();
            service.withIntent(started).startCommand(0, 1);
            run(1500);
        }
    }

    /** Another user, registered with a profile on another phone; returns the dmId. */
    private long other(String phone) throws Exception {
        long id = registerUser(phone, "abc12345");
        // The nickname is "小" plus the phone's characters from index 9 on, so 13900000026 becomes
        // 小26, the name c1 looks for in the list.
        WalletJobsTest.post(server, phone, "v1.0/user/perfectPersonInfo", "nickName", "小" + phone.substring(9), "sex", "1");
        return id;
    }

    /**
     * The main screen the app started with CLEAR_TOP comes up as the system does it for a "standard" activity: a new
     * one is created (the host runs the service it asks for), then the old one is destroyed.
     */
    private void newMain() {
        Intent intent = nextStarted();
        assertEquals(ActivityMain2.class.getName(), intent.getComponent().getClassName());
        ActivityController<ActivityMain2> old = main;
        // The new screen is created first, and the old one is destroyed only afterwards; host()
        // runs after both steps because either may start or stop the service.
        main = Robolectric.buildActivity(ActivityMain2.class, intent).setup();
        run(1500);
        host();
        old.pause().stop().destroy();
        run(500);
        host();
    }

    /** The user logs out under Me ▸ 设置; on the guest main screen Me ▸ 确定 in the login prompt, and logs in with the phone. */
    private void switchTo(String phone) {
        click(main.get(), R.id.meTab);
        click(main.get(), R.id.settingView);
        // follow() opens the settings screen, where logout starts the main screen again as a
        // guest.
        click(follow(), R.id.logoutView);
        newMain();
        click(main.get(), R.id.meTab);
        // As a guest, the Me tab shows a login prompt; its positive button opens the login screen.
        tap(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        run(500);
        Activity login = follow();
        type(login, R.id.mobileInputView, phone);
        type(login, R.id.passwordInputView, "abc12345");
        click(login, R.id.nextStepBtn);
        // The successful login starts the main screen again, so the same swap is repeated.
        newMain();
    }

    /** The conversation list shows the other user's message, unread; tapping it opens the chat, which shows it as received. */
    private Activity fromList(String name, String text) {
        Activity list = open(Constants.FRAGMENT_IDS.MAIN_MESSAGE, ActivityDaDongmen.class);
        String shown = texts(list);
        assertTrue(shown, shown.contains(name) && shown.contains(text));
        // A single message from the other user gives an unread count of exactly 1.
        assertEquals("1", ((TextView) list.findViewById(R.id.unreadMessageCountView)).getText().toString());
        WalletJobsTest.tap(list.getWindow().getDecorView(), text);
        Activity chat = follow();
        // The text must appear after a ": " but never as "我: ", the prefix the chat puts on the
        // user's own messages.
        assertTrue(texts(chat), texts(chat).contains(": " + text) && !texts(chat).contains("我: " + text));
        return chat;
    }

    /** The IM stand-in and EventBus live in the JVM: each test starts disconnected, with no service of an earlier test. */
    @After
    public void disconnect() {
        if (service != null) {
            service.destroy();
        }
        // Disconnects the client even when no service remains, so the next test starts
        // unconnected.
        RongIMClient.getInstance().disconnect();
    }

    private static Activity open(Constants.FRAGMENT_IDS id, Class<? extends Activity> cls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // The extra chooses which fragment the host activity shows.
        intent.putExtra("beingOpenedFragmentID", id);
        return start(cls, intent);
    }

    /** Types into the chat's text box and taps 发送. */
    private static void say(Activity chat, String text) {
        // The first shown EditText in depth-first order is taken as the chat's input box.
        EditText box = firstEditText(chat.getWindow().getDecorView());
        box.setText(text);
        WalletJobsTest.tap(chat.getWindow().getDecorView(), "发送");
    }

    /**
     * Hidden EditTexts are skipped; if no shown one exists the result is null, and say() then
     * fails on setText.
     */
    private static EditText firstEditText(View v) {
        if (v instanceof EditText && v.isShown()) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    @Test
    public void c4_connectionFollowsTheLoggedInUser() throws Exception {
        long first = connected("13900000024");
        // After the first login the connection is up, under the first user's dmId.
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, RongCloudMessageService.getRCConnectionStatus());
        assertEquals(String.valueOf(first), RongIMClient.getInstance().getCurrentUserId());
        long me = other("13900000025");
        // Logs out and logs in as the second user through the screens, which must move the IM
        // connection over.
        switchTo("13900000025");
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, RongCloudMessageService.getRCConnectionStatus());
        assertEquals(String.valueOf(me), RongIMClient.getInstance().getCurrentUserId());
        // The second user's IM token is cached while that user is logged in.
        assertNotNull(AppInfo.getRongCloudToken(String.valueOf(me)));
        // Destroying the last main screen must end the connection and drop the cached token.
        main.pause().stop().destroy();
        run(500);
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED, RongCloudMessageService.getRCConnectionStatus());
        assertNull(AppInfo.getRongCloudToken(String.valueOf(me)));
    }

    @Test
    public void c1_twoUsersChatFromTheUserPage() throws Exception {
        connected("13900000021");
        // The static field is set before the page opens, so the page shows the other user and 发送消息
        // opens a chat with them.
        FragmentPersonAccountDetail2.dmId = other("13900000026");
        Activity page = open(Constants.FRAGMENT_IDS.PERSON_ACCOUNT_DETAIL, ActivityDaDongmen.class);
        click(page, R.id.sendMessageBtn);
        Activity chat = follow();
        assertTrue(chat instanceof ActivityMessage);
        say(chat, "周末一起爬山吗？");
        assertTrue(texts(chat), texts(chat).contains("我: 周末一起爬山吗？"));
        // The second user must see the first message unread in the list and reply from the chat
        // opened there.
        switchTo("13900000026");
        say(fromList("小21", "周末一起爬山吗？"), "好啊");
        // Back as the first user, the reply arrives and the user's own first message is still
        // shown.
        switchTo("13900000021");
        chat = fromList("小26", "好啊");
        assertTrue(texts(chat), texts(chat).contains("我: 周末一起爬山吗？"));
    }

    /** The user claims a seller's coupon (501: 满30减5, 502: 全场9.5折) from another phone; returns the claim's code. */
    private String claimed(String phone, String cid) throws Exception {
        WalletJobsTest.post(server, phone, "v1.0/coupon/pullCoupon", "cid", cid, "source", "4");
        JSONObject mine = JSON.parseObject(WalletJobsTest.post(server, phone, "v1.0/coupon/myCoupon/1"));
        // Each test user claims only one coupon, so the first entry of the first page is that
        // claim.
        return mine.getJSONArray("data").getJSONObject(0).getString("couponCode");
    }

    @Test
    public void k1_myCouponsList() throws Exception {
        WalletJobsTest.login(this, "13900000031");
        claimed("13900000031", "501");
        Activity list = start(ActivityMyCoupon2.class);
        String shown = texts(list);
        // Coupon 501 takes 5 off, shown with two decimals as 5.00元; the merchant label uses a
        // full-width space.
        assertTrue(shown, shown.contains("5.00元") && shown.contains("商　家：老王快餐"));
    }

    @Test
    public void k2_myCouponDetailWithCode() throws Exception {
        WalletJobsTest.login(this, "13900000032");
        String code = claimed("13900000032", "502");
        Activity list = start(ActivityMyCoupon2.class);
        // Opening the detail from the list must show the same code the server returned for the
        // claim.
        WalletJobsTest.tap(list.getWindow().getDecorView(), "商　家：川味火锅");
        Activity detail = follow();
        assertTrue(detail instanceof ActivityPersonalCouponDetail);
        assertEquals(code, ((TextView) detail.findViewById(R.id.couponPwd)).getText().toString());
        assertTrue(texts(detail), texts(detail).contains("9.5折\n" + code) && texts(detail).contains("使用规则\n全场9.5折"));
        ImageView qr = (ImageView) detail.findViewById(R.id.ivQrCode);
        assertNotNull(qr.getDrawable());
        // The QR image must be drawn at the width set by the coupon_qrcode_size dimension.
        assertEquals((int) detail.getResources().getDimension(R.dimen.coupon_qrcode_size), qr.getWidth());
    }

    @Test
    public void k3_claimSellersCoupon() throws Exception {
        WalletJobsTest.login(this, "13900000033");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPullCouponDetail.class);
        // The id is put as a long.
        intent.putExtra("couponId", 501L);
        Activity detail = start(ActivityPullCouponDetail.class, intent);
        assertTrue(texts(detail), texts(detail).contains("使用规则\n满30减5") && texts(detail).contains("有效期"));
        click(detail, R.id.btnGetCoupon);
        // After the claim the button reads 已领取, and the server lists the coupon among the user's
        // own.
        assertEquals("已领取", ((TextView) detail.findViewById(R.id.btnGetCoupon)).getText().toString());
        String mine = WalletJobsTest.post(server, "13900000033", "v1.0/coupon/myCoupon/1");
        assertTrue(mine, mine.contains("满30减5"));
    }

    @Test
    public void c2_sendMyCouponInChat() throws Exception {
        connected("13900000022");
        claimed("13900000022", "501");
        RongCloudUtils.getRongCloudUtils().startPrivateChat(main.get(), SELLER);
        Activity chat = follow();
        WalletJobsTest.tap(chat.getWindow().getDecorView(), "优惠券");
        Activity mine = follow();
        // Picking a coupon closes the list and sends it into the chat.
        WalletJobsTest.tap(mine.getWindow().getDecorView(), "商　家：老王快餐");
        assertTrue(mine.isFinishing());
        run(1500);
        // The newest message in the private conversation with SELLER must carry a coupon record
        // with dmId 501.
        Message kept = RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, SELLER, 1).get(0);
        assertEquals(501, ((CouponMessage) kept.getContent()).getRecord().getCoupon().getDmId());
    }

    @Test
    public void c3_conversationListAndDelete() throws Exception {
        connected("13900000023");
        RongCloudUtils.getRongCloudUtils().startPrivateChat(main.get(), SELLER);
        say(follow(), "有外卖吗");
        // 消息 in the home title bar opens the conversation list.
        tap(((View) main.get().findViewById(R.id.fragmentMainContainer).getParent()).findViewById(R.id.toolbarRightMenuContainer));
        Activity list = follow();
        String shown = texts(list);
        assertTrue(shown, shown.contains("老王快餐") && shown.contains("有外卖吗"));
        // Deleting must remove the row from the screen and empty the client's conversation list.
        WalletJobsTest.tap(list.getWindow().getDecorView(), "删除");
        assertFalse(texts(list).contains("老王快餐"));
        assertTrue(RongIMClient.getInstance().getConversationList().isEmpty());
    }
}
