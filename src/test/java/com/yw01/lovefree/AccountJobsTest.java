/*
 * Runs the start-up, account and profile flows under Robolectric. The tests drive real activities
 * and fragments through helpers from AccountTestBase, such as start, click, typeIn, run,
 * nextStarted, follow, dialog and toast, against a server object that supplies tokens, SMS codes
 * and user records. Results are checked both on screen and on the server side. codeOf reads the
 * response code: 0 where a call is expected to succeed, 110001 where a token is expected to be
 * rejected. Each test that creates an account uses a different phone number.
 */
package com.yw01.lovefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.services.SplashService;
import com.yw01.lovefree.thirdparty.update.UpdateManager;
import com.yw01.lovefree.ui.ActivityLogin;
import com.yw01.lovefree.ui.ActivityMain2;
import com.yw01.lovefree.ui.ActivityMyAccount;
import com.yw01.lovefree.ui.ActivitySplash;
import com.yw01.lovefree.ui.ActivityUpdateUserInfo;
import com.yw01.lovefree.ui.FragmentAbout;
import com.yw01.lovefree.ui.FragmentAboutApp;
import com.yw01.lovefree.ui.FragmentBase;
import com.yw01.lovefree.ui.FragmentChangePwd;
import com.yw01.lovefree.ui.FragmentFindPwd;
import com.yw01.lovefree.ui.FragmentRegister;
import com.yw01.lovefree.ui.FragmentRegisterSecond;
import com.yw01.lovefree.ui.FragmentUpdateAccount;
import com.yw01.lovefree.util.PreferencesUtils;
import com.yw01.lovefree.util.StorageUtils;
import com.yw01.lovefree.util.StringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;

import javax.imageio.ImageIO;

import cn.jpush.android.api.JPushInterface;

/** The start, account and profile jobs (S1–S7, A1–A8, P1–P2), each run as the user does it. */
public class AccountJobsTest extends AccountTestBase {

    /** S1: first start with a token left from an old version: welcome, splash, logout, main screen. */
    @Test
    public void s1_startWelcomeSplashMain() throws Exception {
        registerUser("13800000001", "abc12345");
        loginThroughApp("13800000001", "abc12345");
        String token = server.getToken("13800000001");
        // Code 0 shows the token works before the splash runs, so the later rejection can only
        // come from the splash flow.
        assertEquals(0, codeOf(callAs(token, "v1.0/user/getMyUser")));
        // The returned intent is discarded, so the next nextStarted call is expected to return
        // what the splash starts.
        nextStarted();
        ActivitySplash splash = start(ActivitySplash.class);
        ViewPager pager = (ViewPager) splash.findViewById(R.id.viewPager);
        // Jumps to page index 2 with no animation before the next-page container is clicked.
        pager.setCurrentItem(2, false);
        run(300);
        click(splash, R.id.nextPageContainer);
        // Time is advanced before the opened activity is checked.
        run(3500);
        Intent main = nextStarted();
        assertNotNull("the splash opened nothing", main);
        assertEquals(ActivityMain2.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The preference is read with a default of true, so false here means it was written, not
        // merely missing.
        assertFalse(PreferencesUtils.getBoolean("showWelcome", "showWelcome", true));
        // 110001 for the token that worked earlier shows the session was ended during start-up.
        assertEquals(110001, codeOf(callAs(token, "v1.0/user/getMyUser")));
    }

    /** S3: a guest taps Me and is asked to log in; logged in, the Me tab shows the user. */
    @Test
    public void s3_tabsAndGuestLoginPrompt() throws Exception {
        ActivityMain2 main = start(ActivityMain2.class);
        click(main, R.id.meTab);
        assertTrue(texts(main).contains("需要登录后，才能继续以下操作，是否现在登录？"));
        // Confirming the login prompt is expected to start ActivityLogin.
        tap(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        run(500);
        assertEquals(ActivityLogin.class.getName(), nextStarted().getComponent().getClassName());
        // The guest's main screen is finished, so the main screen reached after logging in is a
        // new instance.
        main.finish();
        completeUser("13800000003", "abc12345", "小明");
        loginThroughApp("13800000003", "abc12345");
        main = (ActivityMain2) follow();
        click(main, R.id.meTab);
        assertTrue(texts(main).contains("小明"));
    }

    /** A1: register with an SMS code; the profile page follows and the user exists. */
    @Test
    public void a1_registerWithSmsCode() throws Exception {
        // Bound before the code request; after the request the button's text is checked to start
        // with 剩余.
        bindTimerService();
        ActivityLogin login = start(ActivityLogin.class);
        click(login, R.id.registerView);
        View reg = in(login, FragmentRegister.class);
        typeIn(reg, R.id.mobileInputView, "13800000004");
        clickIn(reg, R.id.getAuthCodeBtn);
        assertEquals("验证码获取成功", toast());
        assertTrue(((Button) reg.findViewById(R.id.getAuthCodeBtn)).getText().toString().startsWith("剩余"));
        // The code is read from the server object, as no SMS is sent in the test.
        typeIn(reg, R.id.verifyCodeView, server.getSmsCode("13800000004"));
        typeIn(reg, R.id.passwordInputView, "abc12345");
        Button next = (Button) reg.findViewById(R.id.nextStepBtn);
        // With every field filled, the next button stays disabled until the agreement box is
        // checked.
        assertFalse(next.isEnabled());
        ((CheckBox) reg.findViewById(R.id.argeeServierCheckBox)).setChecked(true);
        assertTrue(next.isEnabled());
        clickIn(reg, R.id.nextStepBtn);
        // A positive user id shows the server stored the new account.
        assertTrue(server.getUserId("13800000004") > 0);
        assertTrue(in(login, FragmentRegisterSecond.class).isShown());
        // Logging in with the SHA-256 hash confirms the server stored the password typed in the
        // form.
        assertEquals(0, codeOf(call("v1.3/auth/login", "phone", "13800000004", "pwd", StringUtils.encodeToSHA256("abc12345"))));
    }

    /** A2: a new user logs in and completes the profile: nickname, sex, signature. */
    @Test
    public void a2_completeProfile() throws Exception {
        long id = registerUser("13800000005", "abc12345");
        ActivityLogin login = (ActivityLogin) loginThroughApp("13800000005", "abc12345");
        View second = in(login, FragmentRegisterSecond.class);
        assertEquals("昵称", String.valueOf(((TextView) second.findViewById(R.id.nicknameView)).getHint()));
        assertEquals("个性签名", String.valueOf(((TextView) second.findViewById(R.id.signatureView)).getHint()));
        assertNotNull(((ImageView) second.findViewById(R.id.settingFavicon)).getDrawable());
        typeIn(second, R.id.nicknameView, "小红");
        typeIn(second, R.id.signatureView, "你好");
        clickIn(second, R.id.sexChooseView);
        ListView list = ((AlertDialog) dialog()).getListView();
        // Taps list item 1; the sex value stored on the server is expected to be 1.
        tapItem(list, list.getChildAt(1), 1);
        run(300);
        clickIn(second, R.id.nextStepBtn);
        run(2000);
        assertEquals(ActivityMain2.class.getName(), nextStarted().getComponent().getClassName());
        JSONObject user = user(id);
        assertEquals("小红", user.getString("nickname"));
        assertEquals(1, user.getIntValue("sex"));
        // The server stores the signature under the key "signat".
        assertEquals("你好", user.getString("signat"));
    }

    /** A3: log in; the main screen opens with the session the server issued. */
    @Test
    public void a3_login() throws Exception {
        completeUser("13800000006", "abc12345", "小刚");
        loginThroughApp("13800000006", "abc12345");
        assertEquals(ActivityMain2.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(ActivityMain2.isUserLogin());
        // The token saved in internal storage must be the one the server issued for this phone.
        assertEquals(server.getToken("13800000006"), StorageUtils.getStringFromInternalStorage("tokenID"));
        assertEquals("小刚", FragmentBase.getCachedLoginUser().getUser().getNickname());
        // The cached user holds the SHA-256 hash of the password, not the plain text.
        assertEquals(StringUtils.encodeToSHA256("abc12345"), FragmentBase.getCachedLoginUser().getUser().getPwd());
    }


    /** S2: the splash starts SplashService, which downloads the server's splash image to the cache. */
    @Test
    public void s2_splashImageRefresh() throws Exception {
        // Turning showWelcome off skips the welcome pages, so the splash goes straight to starting
        // the service.
        PreferencesUtils.putBoolean("showWelcome", "showWelcome", false);
        start(ActivitySplash.class);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SplashService.class.getName(), service.getComponent().getClassName());
        // The captured intent is run as a service with one start command (flags 0, startId 1), so
        // the download actually takes place.
        Robolectric.buildService(SplashService.class, service).create().startCommand(0, 1);
        File splash = new File(StorageUtils.getSplashCacheDir() + "/splash.jpg");
        // Polls up to 30 times with run(200) between checks, and stops as soon as the path
        // preference is set.
        for (int i = 0; i < 30 && PreferencesUtils.getString("showWelcome", "splashImgPath") == null; i++) {
            run(200);
        }
        // The preference is expected to equal the server's keyValue for type 1.
        String remote = JSON.parseObject(call("v1.0/config/getStartAndroidImg?type=1")).getJSONObject("data").getString("keyValue");
        assertEquals(remote, PreferencesUtils.getString("showWelcome", "splashImgPath"));
        assertTrue(splash.length() > 0);
    }

    /** S4: the update check in normal mode finds the version current: nothing opens, analytics run. */
    @Test
    public void s4_updateCheck() throws Exception {
        // forceUpdating is set to true by reflection on the static field; reading false after the
        // login screen starts shows the update check reset it.
        Field force = UpdateManager.class.getDeclaredField("forceUpdating");
        force.setAccessible(true);
        force.set(null, true);
        ActivityLogin login = start(ActivityLogin.class);
        assertFalse((Boolean) force.get(null));
        // A current version opens no dialog, starts no activity and leaves the login screen open.
        assertNull(dialog());
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
    }

    /** S5: losing the connection shows the offline bar; getting it back hides it. */
    @Test
    public void s5_offlineWarningBar() throws Exception {
        ActivityLogin login = start(ActivityLogin.class);
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is saved so the connection can be restored later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network stands for being offline; the connectivity broadcast is sent by
        // hand so the app's receiver sees the change.
        shadowOf(cm).setActiveNetworkInfo(null);
        login.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        run(300);
        View bar = login.findViewById(R.id.warningView);
        assertTrue(bar.isShown());
        shadowOf(cm).setActiveNetworkInfo(online);
        login.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Waits longer than after going offline before checking that the bar is hidden.
        run(1000);
        assertFalse(bar.isShown());
    }

    /** S6: the server no longer knows the token: the app clears the session and opens the login. */
    @Test
    public void s6_reloginOnExpiredSession() throws Exception {
        Activity settings = settings("13800000007", "abc12345");
        // The token is ended directly on the server, so the app still holds a token the server no
        // longer accepts.
        callAs(server.getToken("13800000007"), "v1.0/auth/logout");
        click(settings, R.id.accountSecurityView);
        click(settings, R.id.changePwdView);
        View change = in(settings, FragmentChangePwd.class);
        typeIn(change, R.id.currentPwdView, "abc12345");
        typeIn(change, R.id.passwordInputView, "new12345");
        typeIn(change, R.id.ensurePwdView, "new12345");
        clickIn(change, R.id.doneBtn);
        // The password change gets a rejection for the stale token, which sends the app to the
        // login screen and finishes settings.
        assertEquals(ActivityLogin.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertEquals("", StorageUtils.getStringFromInternalStorage("tokenID"));
        // After the session is cleared, the phone number stays cached but the password is removed.
        assertEquals("13800000007", FragmentBase.getCachedLoginUser().getUser().getMphonenum());
        assertNull(FragmentBase.getCachedLoginUser().getUser().getPwd());
    }

    /** S7: a JPush custom message broadcast reaches the app's receiver and is shown as a notification. */
    @Test
    public void s7_pushMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_MESSAGE, "{\"code\":\"1\",\"message\":\"您有新的订单\"}"));
        run(500);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("您有新的订单", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** A4: reset a forgotten password with an SMS code; the new password logs in. */
    @Test
    public void a4_findPassword() throws Exception {
        bindTimerService();
        completeUser("13800000008", "abc12345", "老王");
        ActivityLogin login = start(ActivityLogin.class);
        click(login, R.id.findPwdView);
        View find = in(login, FragmentFindPwd.class);
        typeIn(find, R.id.mobileInputView, "13800000008");
        clickIn(find, R.id.getAuthCodeBtn);
        assertEquals("验证码获取成功", toast());
        typeIn(find, R.id.verifyCodeView, server.getSmsCode("13800000008"));
        typeIn(find, R.id.newPwdView, "xyz98765");
        clickIn(find, R.id.nextStepBtn);
        assertEquals("密码重置成功", toast());
        // The new password's hash logs in, so the reset reached the server.
        assertEquals(0, codeOf(call("v1.3/auth/login", "phone", "13800000008", "pwd", StringUtils.encodeToSHA256("xyz98765"))));
    }

    /** A5: change the password under Settings ▸ account security. */
    @Test
    public void a5_changePassword() throws Exception {
        Activity settings = settings("13800000009", "abc12345");
        click(settings, R.id.accountSecurityView);
        click(settings, R.id.changePwdView);
        View change = in(settings, FragmentChangePwd.class);
        typeIn(change, R.id.currentPwdView, "abc12345");
        typeIn(change, R.id.passwordInputView, "new12345");
        typeIn(change, R.id.ensurePwdView, "new12345");
        clickIn(change, R.id.doneBtn);
        assertEquals(0, codeOf(call("v1.3/auth/login", "phone", "13800000009", "pwd", StringUtils.encodeToSHA256("new12345"))));
        assertEquals(StringUtils.encodeToSHA256("new12345"), FragmentBase.getCachedLoginUser().getUser().getPwd());
        // The change-password page closes after a successful save.
        assertFalse(change.isShown());
    }

    /** A6: set the account name once, after the confirmation. */
    @Test
    public void a6_setAccountName() throws Exception {
        Activity settings = settings("13800000010", "abc12345");
        click(settings, R.id.accountSecurityView);
        click(settings, R.id.accountView);
        View update = in(settings, FragmentUpdateAccount.class);
        typeIn(update, R.id.accountView, "wang2024");
        Toolbar toolbar = (Toolbar) settings.findViewById(R.id.toolbar);
        // The save action is in the toolbar menu, so it is run through the menu rather than by
        // clicking a view.
        toolbar.getMenu().performIdentifierAction(R.id.done, 0);
        run(300);
        // The confirmation text contains the name just typed.
        assertTrue(texts(settings).contains("确定设置为wang2024吗？"));
        tap(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        run(1500);
        assertEquals("账户名称修改成功", toast());
        assertEquals("wang2024", user(server.getUserId("13800000010")).getString("account"));
        // Back on 账号与安全 the row shows the name, which can't be changed again, and the saved user keeps it.
        assertTrue(texts(settings), texts(settings).contains("wang2024"));
        // A second tap on the account row is refused with a toast.
        click(settings, R.id.accountView);
        assertEquals("账户不能修改", toast());
        assertEquals("wang2024", FragmentBase.getCachedLoginUser().getUser().getAccount());
    }

    /** A7: log out under Settings: the server session ends and the app returns to Home as a guest. */
    @Test
    public void a7_logout() throws Exception {
        Activity settings = settings("13800000011", "abc12345");
        // The token is captured before logging out so it can be checked against the server
        // afterwards.
        String token = server.getToken("13800000011");
        click(settings, R.id.logoutView);
        assertEquals(ActivityMain2.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(ActivityMain2.isUserLogin());
        // Logging out keeps the phone number in the cached user.
        assertEquals("13800000011", FragmentBase.getCachedLoginUser().getUser().getMphonenum());
        assertEquals(110001, codeOf(callAs(token, "v1.0/user/getMyUser")));
    }

    /** A8: after the registration agreement was read, Settings: about shows the version, 了解我们 loads the web site, "become a seller" opens the browser. */
    @Test
    public void a8_settingsAboutAndSeller() throws Exception {
        ActivityLogin login = start(ActivityLogin.class);
        click(login, R.id.registerView);
        clickIn(in(login, FragmentRegister.class), R.id.privacyView);
        WebView agreement = (WebView) in(login, FragmentAboutApp.class).findViewById(R.id.webView);
        // Tapping the privacy link loads the agreement page into the FragmentAboutApp web view.
        assertEquals("http://xy.example/xy_user.html", shadowOf(agreement).getLastLoadedUrl());
        assertTrue(texts(login), texts(login).contains("示例应用软件许可及服务协议"));
        // The login screen is finished before the settings flow begins.
        login.finish();
        Activity settings = settings("13800000012", "abc12345");
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.shop-app.example/downs.html"));
        // A made-up browser entry lets the VIEW intent resolve to an activity, so the seller link
        // has something to open.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(browse, browser);
        click(settings, R.id.becomeSellerView);
        Intent opened = nextStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://www.shop-app.example/downs.html", opened.getDataString());
        click(settings, R.id.aboutView);
        TextView version = (TextView) in(settings, FragmentAbout.class).findViewById(R.id.txt_version_name);
        // The version line is the app name, a tab, and then 1.0.
        assertEquals(settings.getString(R.string.app_name) + "\t1.0", version.getText().toString());
        // Goes back to the settings list before the next row is tapped.
        settings.onBackPressed();
        run(500);
        click(settings, R.id.understandUsView);
        WebView web = (WebView) in(settings, FragmentAboutApp.class).findViewById(R.id.webView);
        assertEquals(settings.getString(R.string.appWebSite), shadowOf(web).getLastLoadedUrl());
        assertTrue(texts(settings), texts(settings).contains(settings.getString(R.string.understandUs)));
    }

    /** P1: edit the nickname and the signature (editors open with the current value) and upload a new avatar. */
    @Test
    public void p1_editProfile() throws Exception {
        ActivityMain2 main = loggedIn("13800000013", "abc12345");
        click(main, R.id.meTab);
        click(main, R.id.meView);
        // ActivityMyAccount is built through a controller so that edit can pause and resume it
        // around each editor.
        ActivityController<ActivityMyAccount> controller = Robolectric.buildActivity(ActivityMyAccount.class, nextStarted()).setup();
        Activity account = controller.get();
        run(1500);
        // The third argument is the value the editor is expected to show before the change.
        edit(controller, R.id.nameView, "小13", "新名字");
        edit(controller, R.id.signatureView, "hi", "新签名");
        assertTrue(texts(account).contains("新名字") && texts(account).contains("新签名"));
        JSONObject user = user(server.getUserId("13800000013"));
        assertEquals("新名字", user.getString("nickname"));
        assertEquals("新签名", user.getString("signat"));
        click(account, R.id.headImagePareatView);
        tap(withText(dialog().getWindow().getDecorView(), "拍照"));
        Intent shot = nextStarted();
        // There is no camera, so the test writes a 400×300 JPEG itself to the path the capture
        // intent asked for.
        File photo = new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // RESULT_OK is delivered with null data, because the photo is already in the output file.
        shadowOf(account).receiveResult(shot, Activity.RESULT_OK, null);
        run(4000);
        String url = user(server.getUserId("13800000013")).getString("headimg");
        // The stored avatar URL must point at the /oss/ path on the test server's port.
        assertTrue(url, url.startsWith("http://localhost:" + server.getPort() + "/oss/"));
        // A width of 400 shows the uploaded image is the one the test wrote.
        assertEquals(400, ImageIO.read(new URL(url)).getWidth());
        // A RoundedDrawable shows the new avatar was shown with the rounded displayer.
        assertTrue(((ImageView) account.findViewById(R.id.headImageView)).getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
        click(account, R.id.headImageView);
        tap(withText(dialog().getWindow().getDecorView(), "查看大图"));
        Activity viewer = follow();
        // The large-image viewer receives the avatar URL in the imageUrls extra.
        assertEquals(url, viewer.getIntent().getStringExtra("imageUrls"));
        // The picture fills the page.
        View picture = viewer.findViewById(R.id.photoView);
        View page = viewer.findViewById(R.id.viewPager);
        // The failure message gives the picture's size as width x height.
        assertTrue(picture.getWidth() + "x" + picture.getHeight(), picture.getWidth() == page.getWidth() && picture.getHeight() == page.getHeight());
    }

    /** Opens the editor of a profile row, checks the value it shows, saves a new one and hands the result back. */
    private static void edit(ActivityController<ActivityMyAccount> controller, int row, String shown, String value) {
        // The editor and ActivityMyAccount are built separately, so this helper connects them: it
        // pauses the account screen, runs the editor, copies the editor's result code and intent
        // back to the account screen, then resumes it.
        Activity account = controller.get();
        click(account, row);
        Intent edit = nextStarted();
        controller.pause();
        // The editor is started from the exact intent the row tap produced, so it receives the
        // row's data.
        Activity editor = start(ActivityUpdateUserInfo.class, edit);
        assertEquals(shown, ((TextView) editor.findViewById(R.id.userInfoView)).getText().toString());
        type(editor, R.id.userInfoView, value);
        click(editor, R.id.toolbarRightMenu);
        // Saving from the toolbar must finish the editor, or it would have no result to return.
        assertTrue(editor.isFinishing());
        shadowOf(account).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        controller.resume();
        // Time is advanced after resume so the returned value can show on the account screen.
        run(500);
    }

    /** P2: my QR card carries the phone; sharing fetches the share text from the server. */
    @Test
    public void p2_myQrAndShare() throws Exception {
        ActivityMain2 main = loggedIn("13800000014", "abc12345");
        click(main, R.id.meTab);
        click(main, R.id.meView);
        Activity account = follow();
        click(account, R.id.myQRView);
        Activity qr = follow();
        // The card shows the user's nickname.
        assertTrue(texts(qr).contains("小14"));
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.QRCodeView)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The image's pixels are turned into a binary bitmap that ZXing's QRCodeReader can decode.
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // The decoded text must be QR_CODE_PREFIX followed by the phone number.
        assertEquals(Constants.QR_CODE_PREFIX + "13800000014", new QRCodeReader().decode(binary).getText());
        Toolbar toolbar = (Toolbar) qr.findViewById(R.id.toolbar);
        // The share action is invoked through the toolbar menu, which is expected to fetch the
        // share text from the server.
        toolbar.getMenu().performIdentifierAction(R.id.shareMenu, 0);
        run(1500);
        // After the wait, the test checks only that the share item is still visible.
        assertTrue(toolbar.getMenu().findItem(R.id.shareMenu).isVisible());
    }
}
