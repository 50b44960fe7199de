/*
 * Walks wallet and identity jobs through the app's own activities under Robolectric, giving each
 * test a fresh user under its own phone number so no test sees another's data. Each test first
 * shapes the account on the backend, either through server helpers or through post, which sends
 * the same form requests the app sends under that user's token. It then drives screens the way a
 * finger would, with find, tap, touch and typePassword on view trees. Camera, scanner and face
 * screens are answered by takePhoto and device. Results are checked twice: in the texts the
 * screens show, and in what the backend returns afterwards.
 */
package com.yw01.lovefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.ui.ActivityBankCard;
import com.yw01.lovefree.ui.ActivityMain2;
import com.yw01.lovefree.ui.ActivityMyAccount;
import com.yw01.lovefree.ui.ActivityOldPurse;
import com.yw01.lovefree.ui.ActivityPersonAuth;
import com.yw01.lovefree.ui.FragmentPersonScanIdCardAuth;
import com.livedetect.LiveDetectActivity;
import com.yw01.lovefree.ui.ActivityPurseIndex;

import com.yw01.lovefree.services.TimerService;
import com.yw01.lovefree.util.StringUtils;

import org.junit.Test;

import exocr.idcard.CaptureActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import backend.BackendServer;

/** The wallet jobs W1–W7 and the identity jobs I1–I2, each once through the app's own screens. */
public class WalletJobsTest extends AppTestBase {
    /**
     * The identity number the approved profiles carry in approvedWithCard, w6 and the scan in i2;
     * i1 types a different number.
     */
    static final String ID_NUMBER = "11010519491231002X";
    /**
     * The card number bound in approvedWithCard and typed in w6, where the test later searches the
     * backend's bank list for it.
     */
    static final String CARD = "6225880137706868";

    /** A fresh user with a complete profile, logged in through the app; returns its dmId. */
    static long login(AppTestBase test, String phone) throws Exception {
        // The password abc12345 is fixed here because loginThroughApp must type the same one.
        long id = test.registerUser(phone, "abc12345");
        // Fills the profile before the app logs in. The nickname takes phone.substring(9): for
        // "13900000001" that is "01", giving "小01".
        post(test.server, phone, "v1.0/user/perfectPersonInfo", "nickName", "小" + phone.substring(9), "sex", "1");
        test.loginThroughApp(phone, "abc12345");
        // Login must end on the main screen; otherwise the test fails here rather than later on
        // some other screen.
        assertEquals(ActivityMain2.class.getName(), nextStarted().getComponent().getClassName());
        return id;
    }

    /**
     * Shortcut for the static version, used from tests in this class.
     */
    private long login(String phone) throws Exception {
        return login(this, phone);
    }

    /**
     * The fragment ID travels as the extra beingOpenedFragmentID; every test here passes PURSE
     * together with ActivityMyAccount.
     */
    static Activity open(Constants.FRAGMENT_IDS id, Class<? extends Activity> cls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        intent.putExtra("beingOpenedFragmentID", id);
        return start(cls, intent);
    }

    /** A direct POST to the stand-in as the user with this phone (its token in the header), as its other phone would. */
    static String post(BackendServer server, String phone, String path, String... kv) throws Exception {
        // The body is encoded as application/x-www-form-urlencoded: keys as given, values
        // URL-encoded in UTF-8.
        StringBuilder body = new StringBuilder();
        // kv is read in key, value pairs, and a trailing key without a value is dropped. No pairs
        // gives an empty body, as sendPayPwdCode uses. Example: "nickName", "x", "sex", "1"
        // becomes nickName=x&sex=1.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // path is given without a leading slash, for example v1.0/wallet/bindingBank.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.getPort() + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The token header makes the server treat the call as coming from this phone's user, so it
        // must already be registered.
        c.setRequestProperty("token", server.getToken(phone));
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws on an error status here, so a rejected call fails the test. The
        // body is returned as text, which callers search or parse with fastjson.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The user's identity is approved, a card is bound and the payment password 135790 is set (through the stand-in). */
    private void approvedWithCard(String phone) throws Exception {
        // Approves the identity first, then binds the card, then sets the password. The code read
        // at the last step only exists once sendPayPwdCode has run.
        post(server, phone, "v1.0/approve/person/save", "name", "张三", "persno", ID_NUMBER, "pnoImg", "a.jpg,b.jpg");
        post(server, phone, "v1.0/wallet/bindingBank", "bankName", "招商银行(南山支行)", "cardNum", CARD);
        post(server, phone, "v1.0/wallet/sendPayPwdCode");
        // The password goes over as StringUtils.encodeToSHA256, the same form w2 later sends with
        // its withdrawal.
        post(server, phone, "v1.0/wallet/setPayPwd", "authCode", server.getSmsCode(phone), "pwd", StringUtils.encodeToSHA256("135790"));
    }

    /** Types into the six-box payment password field under root. */
    static void typePassword(View root, int id, String pwd) {
        // id names the password widget; each of its EditText children gets text, and any other
        // child is skipped.
        ViewGroup grid = (ViewGroup) root.findViewById(id);
        // Every EditText child receives the whole string, not one digit each.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof EditText) {
                ((EditText) grid.getChildAt(i)).setText(pwd);
            }
        }
        // Gives the app time to react to the complete entry before the caller checks anything.
        run(1500);
    }

    /** Taps the row (or button) that shows the given text, as the user does. */
    private static void tap(Activity activity, String text) {
        // Searches from the activity's decor view only, so text inside a separate dialog window is
        // not found this way.
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps what shows the text under root (a screen or a dialog). */
    static void tap(View root, String text) {
        // Takes the first shown view whose text contains the string, searching depth-first.
        View v = find(root, text);
        assertNotNull("nothing shows " + text, v);
        // Labels often sit inside a clickable row, so the search climbs to the nearest ancestor
        // with a click listener. If none has one, it stops at the topmost view.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        // Waits after the tap so screens started by the click can settle.
        tap(v);
        run(1500);
    }

    /** A finger put down on the view and lifted. */
    static void touch(View v) {
        // Down and up share downTime t, which makes them one gesture. Both land at (1,1) in the
        // view's own coordinates, and the finger lifts 50 ms later. w6 uses this for fields that
        // react to touch rather than to a click.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        run(1500);
    }

    static View find(View v, String text) {
        // isShown is false when the view or any ancestor is not visible, so whole hidden subtrees
        // never match.
        if (!v.isShown()) {
            return null;
        }
        // The match is on a substring, so a longer label that contains the text also counts; a
        // parent's text is tested before its children.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        // The ViewGroup check sits in the loop condition, so a plain view runs zero iterations.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void w1_purseShowsBalances() throws Exception {
        // Gives two balances, types 3 and 4, so the purse must show their sum, 800 + 12.5 =
        // 812.50, and each part with two decimals.
        long me = login("13900000001");
        server.setBalance(me, 3, 800);
        server.setBalance(me, 4, 12.5);
        Activity purse = open(Constants.FRAGMENT_IDS.PURSE, ActivityMyAccount.class);
        // Opening the purse fragment is expected to start ActivityPurseIndex next.
        assertEquals(ActivityPurseIndex.class.getName(), nextStarted().getComponent().getClassName());
        String shown = texts(purse);
        assertTrue(shown, shown.contains("¥812.50"));
        assertTrue(shown, shown.contains("¥800.00"));
        assertTrue(shown, shown.contains("¥12.50"));
        click(purse, R.id.llBottomFAQContainer);
        // The FAQ link starts a page whose address is in default_url; the test fetches it over
        // HTTP and looks for its heading text.
        String faq = nextStarted().getStringExtra("default_url");
        assertTrue(faq, new String(new URL(faq).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("钱包常见问题"));
    }

    @Test
    public void w2_monthDayBillAndDetail() throws Exception {
        long me = login("13900000002");
        approvedWithCard("13900000002");
        // Two balance changes, then a 2700 withdrawal. The month row is expected to show
        // +36418.70, -2700.00 and 33654.70, which is 36354.70 minus 2700.
        server.setBalance(me, 3, 36418.7);
        server.setBalance(me, 3, 36354.7);
        // Reads data.bankList[0].dmId, the single card approvedWithCard bound.
        String card = JSON.parseObject(post(server, "13900000002", "v1.0/userwallet/getMyWalletAndBankCard")).getJSONObject("data").getJSONArray("bankList").getJSONObject(0).getString("dmId");
        post(server, "13900000002", "v1.0/userwallet/createExtractApply", "bankId", card, "price", "2700", "pwd", StringUtils.encodeToSHA256("135790"));
        Activity purse = open(Constants.FRAGMENT_IDS.PURSE, ActivityMyAccount.class);
        click(purse, R.id.btnShareDetail);
        // Today's MM-dd string finds the month row, because the bills all happened today.
        String today = new SimpleDateFormat("MM-dd").format(new Date());
        // Each value of the month row is one line inside its header's column.
        ViewGroup month = (ViewGroup) find(purse.getWindow().getDecorView(), today).getParent();
        assertTrue(texts(purse), texts(purse).contains("+36418.70") && texts(purse).contains("-2700.00") && texts(purse).contains("33654.70"));
        assertInColumns(month, (ViewGroup) ((ViewGroup) month.getParent()).getChildAt(0));
        // Tapping the month row opens that month's day bills, which the two filters then narrow.
        tap(purse, today);
        filter(purse, "消费");
        assertTrue(texts(purse), texts(purse).contains("余额调整") && !texts(purse).contains("分润收入"));
        filter(purse, "其他收入");
        assertTrue(texts(purse), texts(purse).contains("分润收入") && !texts(purse).contains("余额调整"));
        // Each value of a day bill row fits its column on one line.
        ViewGroup row = (ViewGroup) find(purse.getWindow().getDecorView(), new SimpleDateFormat("yyyy-MM-dd").format(new Date())).getParent();
        assertInColumns(row, (ViewGroup) ((ViewGroup) row.getParent()).getChildAt(0));
        // Tapping the income entry opens its detail, which prefixes the signed amount with ¥.
        tap(purse, "分润收入");
        String shown = texts(purse);
        assertTrue(shown, shown.contains("分润详情"));
        assertTrue(shown, shown.contains("¥+36418.70"));
        assertTrue(shown, shown.contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    /** Each value of row is one line inside its own and its header's column, measured in the device's font (CJK glyphs are 1em). */
    private void assertInColumns(ViewGroup row, ViewGroup header) throws Exception {
        // Roboto is loaded from the test resources and used to measure text as the device's font
        // would draw it.
        Font roboto = Font.createFont(Font.TRUETYPE_FONT, getClass().getResourceAsStream("/fonts/Roboto-Regular.ttf"));
        // Every child of the row must be a TextView. Header child i is the column for row child i,
        // so the header needs at least as many children.
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView value = (TextView) row.getChildAt(i);
            double width = 0;
            for (char c : value.getText().toString().toCharArray()) {
                // Characters below 0x2E80, where the CJK radicals block begins, are measured in
                // Roboto at the view's text size in pixels. Anything higher counts as one em.
                // Example: at textSize 42, the two CJK characters "分润" add 84 px.
                width += c < 0x2E80 ? roboto.deriveFont(value.getTextSize()).getStringBounds("" + c, new FontRenderContext(null, true, true)).getWidth() : value.getTextSize();
            }
            int[] at = new int[2], column = new int[2];
            value.getLocationOnScreen(at);
            header.getChildAt(i).getLocationOnScreen(column);
            // The text starts after the view's left padding, measured from its screen x.
            int left = at[0] + value.getTotalPaddingLeft();
            // The measured width must fit the content width, which is the width minus left and
            // right padding; more would wrap to a second line.
            assertTrue(value.getText() + " wraps", width <= value.getWidth() - value.getTotalPaddingLeft() - value.getTotalPaddingRight());
            // The span from left to left + width must lie inside the header cell's screen span.
            assertTrue(value.getText() + " leaves its header's column", left >= column[0] && left + width <= column[0] + header.getChildAt(i).getWidth());
        }
    }

    /** Opens the day bills' type menu and taps the type's row. */
    private static void filter(Activity purse, String type) {
        ((Toolbar) purse.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.shareMenu, 0);
        // The menu action shows a popup; the wait lets it appear before the latest popup window is
        // read.
        run(500);
        // The rows are searched inside the popup's own content view, since the popup is not part
        // of the activity's decor view.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), type);
    }

    @Test
    public void w5_withdrawWithPaymentPassword() throws Exception {
        // Only balance type 3 is set, so the withdrawal limit in this test is 800.
        long me = login("13900000005");
        approvedWithCard("13900000005");
        server.setBalance(me, 3, 800);
        Activity purse = open(Constants.FRAGMENT_IDS.PURSE, ActivityMyAccount.class);
        click(purse, R.id.btnWithdraw);
        // The card and the amount field show as the page opens, before any scroll.
        for (int id : new int[] {R.id.creditCardNumTextView, R.id.inputWithdrawMontyEditText}) {
            View v = purse.findViewById(id);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            assertTrue(texts(purse), v.isShown() && at[1] + v.getHeight() <= v.getRootView().getHeight());
        }
        // One balance shows checked at a time, starting with 退款, and the amount is checked against it.
        assertTrue(((RadioButton) purse.findViewById(R.id.refundRadioButton)).isChecked());
        // Tapping one balance must leave only it checked among the three.
        click(purse, R.id.profitRadioButton);
        for (int id : new int[] {R.id.refundRadioButton, R.id.profitRadioButton, R.id.retrunRadioButton}) {
            assertEquals(id == R.id.profitRadioButton, ((RadioButton) purse.findViewById(id)).isChecked());
        }
        type(purse, R.id.inputWithdrawMontyEditText, "900");
        // 900 exceeds the 800 balance, so the field shows this error and the amount is not taken.
        assertEquals("最多可提现分润额度:800.0", String.valueOf(((EditText) purse.findViewById(R.id.inputWithdrawMontyEditText)).getError()));
        type(purse, R.id.inputWithdrawMontyEditText, "600");
        click(purse, R.id.nextButton);
        assertTrue(texts(purse), texts(purse).contains("分润提现"));
        click(purse, R.id.withDrawBtn);
        typePassword(dialog().getWindow().getDecorView(), R.id.payPasswordView, "135790");
        // The password dialog submits the 600 withdrawal once all six boxes are filled.
        assertEquals("提现申请已提交", toast());
        String wallet = post(server, "13900000005", "v1.0/userwallet/getMyWalletAndBankCard");
        // The remaining balance is 800 − 600 = 200, and the withdrawal list holds the 600.
        assertTrue(wallet, wallet.contains("\"runSubTotalAmount\":200"));
        String drawn = post(server, "13900000005", "v1.0/userwallet/listExtractApply");
        assertTrue(drawn, drawn.contains("\"amount\":600"));
    }

    @Test
    public void w6_bankCardAddListDelete() throws Exception {
        login("13900000006");
        // The identity is approved but no card is bound, so the bank card screen opens on the add
        // form.
        post(server, "13900000006", "v1.0/approve/person/save", "name", "张三", "persno", ID_NUMBER, "pnoImg", "a.jpg,b.jpg");
        Activity cards = start(ActivityBankCard.class);
        // The cardholder name comes from the approval, not from typing.
        assertEquals("张三", ((TextView) cards.findViewById(R.id.cardNameView)).getText().toString());
        // Each touch opens a picker dialog. Tapping 确定 without choosing keeps its preselected
        // value, which the assertion below then finds as the bank and region.
        touch(cards.findViewById(R.id.txt_card_type));
        tap(dialog().getWindow().getDecorView(), "确定");
        touch(cards.findViewById(R.id.txt_open_acc_addr));
        tap(dialog().getWindow().getDecorView(), "确定");
        type(cards, R.id.creditCardNumView, CARD);
        click(cards, R.id.nextStepBtn);
        // The backend's bank list must hold the typed number and the chosen bank and region.
        String kept = post(server, "13900000006", "v1.0/wallet/getBankList/1");
        assertTrue(kept, kept.contains(CARD) && kept.contains("中国工商银行(广东省 深圳市)"));

        // A fresh screen now lists the bound card instead of the add form.
        cards = start(ActivityBankCard.class);
        assertTrue(texts(cards), texts(cards).contains("中国工商银行(广东省 深圳市)"));
        // A long press on the card asks for confirmation; the positive button deletes it, shows a
        // toast and finishes the screen.
        cards.findViewById(R.id.creditCardBGView).performLongClick();
        run(500);
        tap(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        run(1500);
        assertEquals("银行卡删除成功", toast());
        assertTrue(cards.isFinishing());
        // The card is gone on the backend too, not just from the screen.
        assertFalse(post(server, "13900000006", "v1.0/wallet/getBankList/1").contains(CARD));
    }

    @Test
    public void w7_setPaymentPasswordWithSmsCode() throws Exception {
        login("13900000007");
        // The service is registered for bindService, so when the app binds TimerService
        // Robolectric hands it this instance's binder.
        TimerService timer = Robolectric.setupService(TimerService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), TimerService.class), timer.onBind(null));
        Activity purse = open(Constants.FRAGMENT_IDS.PURSE, ActivityMyAccount.class);
        // Drops the start made by opening the purse, so the next start looked at comes from the
        // password manager button.
        nextStarted();
        click(purse, R.id.btnPayPwdManager);
        Activity pwd = follow();
        click(pwd, R.id.getCodeBtn);
        assertEquals("验证码获取成功", toast());
        // The code the server issued for this phone is typed as a user would copy it from the text
        // message.
        type(pwd, R.id.authCodeView, server.getSmsCode("13900000007"));
        click(pwd, R.id.nextStepBtn);
        typePassword(pwd.getWindow().getDecorView(), R.id.payPasswordView, "246810");
        click(pwd, R.id.nextStepBtn);
        // The success panel must show, and the backend wallet must report a payment password.
        assertTrue(pwd.findViewById(R.id.payPasswordSucceedContainer).isShown());
        assertTrue(post(server, "13900000007", "v1.0/userwallet/getUserWalletByUserId").contains("\"hasPayPwd\":true"));
    }

    @Test
    public void w3_historyBillAndDetail() throws Exception {
        // Opens the history bill through the first row of the purse's menu popup.
        long me = login("13900000003");
        server.setBalance(me, 3, 800);
        Activity purse = open(Constants.FRAGMENT_IDS.PURSE, ActivityMyAccount.class);
        ((Toolbar) purse.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.shareMenu, 0);
        run(500);
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        tapItem(menu, menu.getChildAt(0), 0);
        Intent history = nextStarted();
        // Skips any other starts queued before ActivityOldPurse.
        while (!history.getComponent().getClassName().equals(ActivityOldPurse.class.getName())) {
            history = nextStarted();
        }
        Activity old = start(ActivityOldPurse.class, history);
        GridView grid = (GridView) old.findViewById(R.id.gridView);
        // Taps the first cell of the history grid, then waits for its bills to load.
        tapItem(grid, grid.getChildAt(0), 0);
        run(1500);
        tap(old, "分润收入");
        // The detail shows the 800 balance as "+800.0", with one decimal here, unlike the purse's
        // two.
        assertEquals("+800.0", ((TextView) old.findViewById(R.id.txt_in_amount)).getText().toString());
        assertEquals("分润收入", ((TextView) old.findViewById(R.id.txt_type)).getText().toString());
    }

    @Test
    public void w4_goldCoinLog() throws Exception {
        long me = login("13900000004");
        // Two gold credits, 30 + 20, must total the ¥50.00 the purse shows.
        server.creditGold(me, 30, System.currentTimeMillis(), "签到奖励");
        server.creditGold(me, 20, System.currentTimeMillis(), "活动奖励");
        Activity purse = open(Constants.FRAGMENT_IDS.PURSE, ActivityMyAccount.class);
        assertTrue(texts(purse), texts(purse).contains("金币:¥50.00"));
        click(purse, R.id.rlGoldCoinContainer);
        String shown = texts(purse);
        // The coin log must load, so the failure text must be absent and both entries shown with
        // their signed amounts.
        assertTrue(shown, shown.contains("金币详情") && !shown.contains("加载失败"));
        assertTrue(shown, shown.contains("签到奖励") && shown.contains("+30.00") && shown.contains("活动奖励") && shown.contains("+20.00"));
    }

    /** The phone's camera: the library's camera cell, a photo written where the app asked, OK. */
    static void takePhoto(Activity auth, int imageView) throws Exception {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        // Robolectric's package manager resolves no image-capture activity unless one is added, so
        // this entry lets the app find a camera.
        shadowOf(auth.getPackageManager()).addResolveInfoForIntent(capture, camera);
        click(auth, imageView);
        // Tapping the image view opens the photo library screen.
        Activity library = follow();
        GridView grid = (GridView) library.findViewById(R.id.imageLibrary);
        // The library fills its grid from its own scan thread.
        for (int i = 0; i < 100 && grid.getChildCount() == 0; i++) {
            run(100);
        }
        // The first cell is the camera cell, whose tap starts the capture request with
        // EXTRA_OUTPUT.
        tapItem(grid, grid.getChildAt(0), 0);
        Intent shot = nextStarted();
        File photo = new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The folder the app named may not exist yet, so it is created before the photo is
        // written.
        photo.getParentFile().mkdirs();
        // Writes a 400×300 RGB image, which starts all black, as the photo.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", photo);
        // RESULT_OK with null data, because the photo itself was written to the EXTRA_OUTPUT path.
        shadowOf(library).receiveResult(shot, Activity.RESULT_OK, null);
        run(1500);
    }

    @Test
    public void i1_manualAuthWithPhotosThenResult() throws Exception {
        login("13900000011");
        Activity cards = start(ActivityBankCard.class);
        // Without an approved identity the bank card screen shows a prompt instead of the form;
        // its negative button leads to the authentication page.
        assertTrue(texts(cards), texts(cards).contains("添加银行卡前，请完善认证信息"));
        tap(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        run(500);
        Activity auth = follow();
        type(auth, R.id.nameView, "张三");
        // This number, not ID_NUMBER, is the one the later review rejects.
        type(auth, R.id.IDNumberView, "110105194912310021");
        takePhoto(auth, R.id.IDCardFrontView);
        takePhoto(auth, R.id.IDCardBackView);
        click(auth, R.id.submitView);
        // The longer wait covers both photo uploads and the submit.
        run(3000);
        assertEquals("个人认证资料上传成功，等待后台审核……", toast());
        // Reads the fragment's private selectedImages. Each photo's bucketName and cloudKey give
        // the address the upload was stored under.
        Object[] photos = (Object[]) field(((FragmentActivity) auth).getSupportFragmentManager().findFragmentById(R.id.activityPersonAuthContainer), "selectedImages");
        for (Object photo : photos) {
            URL kept = new URL("http://localhost:" + server.getPort() + "/oss/" + field(photo, "bucketName") + "/" + field(photo, "cloudKey"));
            // ImageIO.read returns null when the bytes are not a readable image, so this checks
            // that a real image was kept.
            assertNotNull(ImageIO.read(kept));
        }
        // The review found the ID number's check digit wrong: the result page shows why, and offers a resubmit.
        cards = start(ActivityBankCard.class);
        assertTrue(texts(cards), texts(cards).contains("提交的认证信息验证失败，不能添加银行卡"));
        tap(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        run(500);
        Activity result = follow();
        String shown = texts(result);
        assertTrue(shown, shown.contains("审核失败") && shown.contains("身份证号码无效") && shown.contains("张三"));
        click(result, R.id.resubmitAuthView);
        // Resubmit brings the submit form back.
        assertTrue(result.findViewById(R.id.submitView).isShown());
    }

    /** Runs the device screen the app started for a result and hands its answer back to the app. */
    static void device(Activity app) {
        // The class is chosen by name: CaptureActivity when it matches, LiveDetectActivity for any
        // other component.
        Intent asked = nextStarted();
        Class<? extends Activity> cls = asked.getComponent().getClassName().equals(CaptureActivity.class.getName())
                ? CaptureActivity.class : LiveDetectActivity.class;
        Activity device = start(cls, asked);
        // Hands the device screen's result code and data back to the app against the original
        // request intent.
        shadowOf(app).receiveResult(asked, shadowOf(device).getResultCode(), shadowOf(device).getResultIntent());
        run(1500);
    }

    static String picture(String name, int rgb) throws Exception {
        // Written to the temp folder as name.png, so the same name overwrites the previous
        // picture; returns the path.
        File f = new File(System.getProperty("java.io.tmpdir"), name + ".png");
        // A 420×260 image filled with the single colour rgb.
        BufferedImage img = new BufferedImage(420, 260, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(new java.awt.Color(rgb));
        g.fillRect(0, 0, 420, 260);
        ImageIO.write(img, "png", f);
        return f.getPath();
    }

    @Test
    public void i2_scanIdCardThenFaceLiveness() throws Exception {
        login("13900000012");
        // Front and back fields are joined with |; all properties are set before any device screen
        // starts.
        System.setProperty("lovefree.idcard.front", "张三|" + ID_NUMBER + "|男|北京市朝阳区建国路4号|汉|1949-12-31");
        System.setProperty("lovefree.idcard.front.image", picture("front", 0x3366cc));
        System.setProperty("lovefree.idcard.back", "北京市公安局朝阳分局|2010.01.01-2030.01.01");
        System.setProperty("lovefree.idcard.back.image", picture("back", 0x33cc66));
        System.setProperty("lovefree.livedetect", "pass");
        System.setProperty("lovefree.livedetect.image", picture("face", 0xcc6633));
        ActivityPersonAuth auth = start(ActivityPersonAuth.class);
        // Nothing in the app opens the scan page; it belongs in the authentication screen's container.
        auth.switchFragment(new FragmentPersonScanIdCardAuth(), R.id.activityPersonAuthContainer, false, false);
        run(1000);
        click(auth, R.id.scanIdCardFrontCamera);
        // Each device() call runs the started scanner screen and returns its result to auth before
        // the next tap.
        device(auth);
        click(auth, R.id.scanIdCardReverseCamera);
        device(auth);
        String shown = texts(auth);
        assertTrue(shown, shown.contains("张三") && shown.contains(ID_NUMBER) && shown.contains("北京市公安局朝阳分局"));
        click(auth, R.id.nextButton);
        click(auth, R.id.startScanBtn);
        device(auth);
        // The face result page must report success before the confirm button is tapped.
        assertTrue(texts(auth), texts(auth).contains("检测成功"));
        click(auth, R.id.scanResultRightBtn);
        run(4000);
        assertEquals("认证成功", toast());
        String kept = post(server, "13900000012", "v1.0/approve/person/show");
        // applyStatus 1 and the name must come back from the backend after the scan route.
        assertTrue(kept, kept.contains("\"applyStatus\":1") && kept.contains("张三"));
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField sees only the object's own class, not its superclasses, and throws
        // NoSuchFieldException when the name is absent there.
        Field f = o.getClass().getDeclaredField(name);
        // setAccessible lets private fields such as selectedImages, bucketName and cloudKey be
        // read.
        f.setAccessible(true);
        return f.get(o);
    }
}
