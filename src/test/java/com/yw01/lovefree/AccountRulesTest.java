/*
 * Checks the account rules at two levels: the StringUtils validators and hash are called directly,
 * while session expiry, logout, the splash and the form cases drive the real screens under
 * Robolectric against a backend server started fresh for each test. Form cases type into the view
 * of a fragment found through in(), tap, then read the EditText error or the latest toast. Each
 * form case then queries the server with call, callAs or user to prove that no request changed its
 * state. The ordering comes from the inherited helpers: run() advances the paused main looper, and
 * nextStarted() consumes one queued activity launch, so tests drain earlier launches before
 * checking for a new one.
 */
package com.yw01.lovefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.LoginUser;
import com.yw01.lovefree.ui.ActivityLogin;
import com.yw01.lovefree.ui.ActivityMain2;
import com.yw01.lovefree.ui.ActivitySplash;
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
import org.robolectric.RuntimeEnvironment;

/** The rules the account jobs rest on: the form validators, the reply handling, each job's checked mistake. */
public class AccountRulesTest extends AccountTestBase {

    /** The validators as the register, login, account, profile and identity forms use them. */
    @Test
    public void validators_formRules() {
        assertTrue(StringUtils.isValidatePhoneNumber("13800000000"));
        // Padding spaces around an otherwise valid number are tolerated.
        assertTrue(StringUtils.isValidatePhoneNumber(" 19912345678 "));
        // Eleven digits alone are not enough: a number whose second digit is 2 is refused, so the
        // prefix is checked too.
        assertFalse(StringUtils.isValidatePhoneNumber("12800000000"));
        // Ten digits, one short of a mobile number.
        assertFalse(StringUtils.isValidatePhoneNumber("1380000000"));
        assertFalse(StringUtils.isValidatePhoneNumber("1380000000a"));
        assertFalse(StringUtils.isValidatePhoneNumber(null));
        // The code is compared as text, so a leading zero counts as one of the six digits.
        assertTrue(StringUtils.isValidateVerifyCode("012345"));
        assertFalse(StringUtils.isValidateVerifyCode("12345"));
        assertFalse(StringUtils.isValidateVerifyCode("12345a"));
        // Register / reset / change: 6–16 characters, no spaces, not all digits below 9 digits.
        assertTrue(StringUtils.isValidatePassword("abc123"));
        // Nine digits pass where the eight digits below fail, the boundary of the all-digit rule.
        assertTrue(StringUtils.isValidatePassword("123456789"));
        assertFalse(StringUtils.isValidatePassword("12345678"));
        assertFalse(StringUtils.isValidatePassword("abc 1234"));
        assertFalse(StringUtils.isValidatePassword("abc12"));
        // Seventeen characters, one over the upper bound.
        assertFalse(StringUtils.isValidatePassword("abcdefghij1234567"));
        // Login accepts older all-digit passwords, still 6–16 without spaces.
        assertTrue(StringUtils.isValidatePasswordByLogin("12345678"));
        // Even the looser login rule refuses an inner space.
        assertFalse(StringUtils.isValidatePasswordByLogin("12 345678"));
        // Eight letters and digits fall inside the 6–15 bound that the error text in a6 states.
        assertTrue(StringUtils.isValidateAccount("wang2024"));
        assertFalse(StringUtils.isValidateAccount("wang1"));
        // Only letters and digits count, so an underscore fails even at a valid length.
        assertFalse(StringUtils.isValidateAccount("wang_2024"));
        // Sixteen characters, one over the 15 allowed.
        assertFalse(StringUtils.isValidateAccount("abcdefghij123456"));
        // Chinese characters, Latin letters, digits, underscore and hyphen may be mixed in one
        // nickname.
        assertTrue(StringUtils.isValidateNickname("小红_Red-1"));
        assertFalse(StringUtils.isValidateNickname("小 红"));
        // Twenty-one Chinese characters are refused for length.
        assertFalse(StringUtils.isValidateNickname("一二三四五六七八九十一二三四五六七八九十一"));
        assertTrue(StringUtils.isChineseName("张三"));
        // The middle dot used in transliterated names is accepted between characters.
        assertTrue(StringUtils.isChineseName("阿卜杜·热合曼"));
        // A single character is too short to pass as a name.
        assertFalse(StringUtils.isChineseName("张"));
        assertFalse(StringUtils.isChineseName("Zhang San"));
    }

    /** Passwords go out as lower-case hex SHA-256 of the UTF-8 text, the hash the server keeps. */
    @Test
    public void sha256_passwordHash() {
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", StringUtils.encodeToSHA256("abc"));
        assertEquals("e3b0c44298fc1c149afbf4c8996fb92427ae41e4649b934ca495991b7852b855", StringUtils.encodeToSHA256(""));
        // A SHA-256 digest is 32 bytes, written as two hex digits each, so the length is 64
        // whatever the input, including multi-byte Chinese text.
        assertEquals(64, StringUtils.encodeToSHA256("密码abc123").length());
        // A null password yields null rather than an exception.
        assertNull(StringUtils.encodeToSHA256(null));
    }

    /** 110002 and 100027 end the session like 110001: token cleared, phone kept, login opened; other codes pass. */
    @Test
    public void relogin_sessionExpiryCodes() throws Exception {
        // Each code gets its own user, with the phone taken from the code's last digit: 110002
        // gives 13800000022 and 100027 gives 13800000027, so the second pass registers a fresh
        // account.
        for (int code : new int[] {110002, 100027}) {
            ActivityMain2 main = loggedIn("1380000002" + (code % 10), "abc12345");
            // Drops any launch the main screen queued while starting, so the check after relogin
            // sees only the login screen.
            nextStarted();
            NetworkResult other = new NetworkResult();
            // Code 4 is not a session code: relogin returns false and leaves the session
            // untouched.
            other.setCode(4);
            assertFalse(HttpUtils.getHttpUtils().relogin(other));
            assertTrue(ActivityMain2.isUserLogin());
            NetworkResult expired = new NetworkResult();
            expired.setCode(code);
            assertTrue(HttpUtils.getHttpUtils().relogin(expired));
            // The logout work is posted, so the looper must run before the launch and finish can
            // be seen.
            run(300);
            assertEquals(ActivityLogin.class.getName(), nextStarted().getComponent().getClassName());
            assertTrue(main.isFinishing());
            assertFalse(ActivityMain2.isUserLogin());
            // The stored token is emptied rather than removed, so it reads back as "".
            assertEquals("", StorageUtils.getStringFromInternalStorage("tokenID"));
            // The cached login user survives the logout with its phone number but without a token.
            LoginUser kept = FragmentBase.getCachedLoginUser();
            assertEquals("1380000002" + (code % 10), kept.getUser().getMphonenum());
            assertNull(kept.getTokenID());
        }
    }

    /** A7 offline: the request fails at once with "未连接网络" and the user stays logged in. */
    @Test
    public void a7_logoutOffline() throws Exception {
        Activity settings = settings("13800000031", "abc12345");
        ConnectivityManager cm = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so the request fails before
        // leaving the device.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(settings, R.id.logoutView);
        assertEquals("未连接网络", toast());
        assertTrue(ActivityMain2.isUserLogin());
        // The old token still works on the server (code 0), so no logout request ever arrived.
        assertEquals(0, codeOf(callAs(server.getToken("13800000031"), "v1.0/user/getMyUser")));
    }

    /** S1 offline: a new version's first start cannot log the user out, and still opens the main screen. */
    @Test
    public void s1_logoutFailsOffline() throws Exception {
        registerUser("13800000032", "abc12345");
        loginThroughApp("13800000032", "abc12345");
        // Consumes the main-screen launch from this login, so the check after the splash sees only
        // the splash's own launch.
        nextStarted();
        // Turns the welcome pages off, so the splash goes on to its normal start.
        PreferencesUtils.putBoolean("showWelcome", "showWelcome", false);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        start(ActivitySplash.class);
        // Lets the splash finish its timed steps and its failed request before its launch is
        // checked.
        run(3500);
        assertEquals(ActivityMain2.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** S1: refused permissions close the splash; the next start explains and offers the settings. */
    @Test
    public void s1_permissionRefused() {
        // The base class grants every permission; withdrawing this one makes the splash ask again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.READ_PHONE_STATE");
        PreferencesUtils.putBoolean("showWelcome", "showWelcome", false);
        ActivitySplash splash = start(ActivitySplash.class);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] refused = new int[asked.length];
        // Every permission the splash asked for is answered as denied.
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // Replies with the splash's own request code, so its handler treats this as the answer to
        // its request.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, refused);
        run(300);
        assertTrue(splash.isFinishing());
        // A second start of the splash must now show the explanation tip.
        ActivitySplash again = start(ActivitySplash.class);
        assertTrue(texts(again).contains(again.getString(R.string.tip_grant_primary_permission_loc)));
    }

    /** A1: a bad phone number is refused before any code is sent. */
    @Test
    public void a1_badPhone() {
        ActivityLogin login = start(ActivityLogin.class);
        click(login, R.id.registerView);
        View reg = in(login, FragmentRegister.class);
        // Seven digits, far short of a valid number.
        typeIn(reg, R.id.mobileInputView, "1380000");
        clickIn(reg, R.id.getAuthCodeBtn);
        assertEquals("请输入正确的手机号码", error(reg, R.id.mobileInputView));
        // The server holds no SMS code for the number, so no code request was sent.
        assertNull(server.getSmsCode("1380000"));
    }

    /** A2: without a chosen sex the profile is not sent. */
    @Test
    public void a2_noSex() throws Exception {
        // registerUser only registers the user, so the profile is still at step 1 and login lands
        // on the second register step.
        long id = registerUser("13800000032", "abc12345");
        ActivityLogin login = (ActivityLogin) loginThroughApp("13800000032", "abc12345");
        View second = in(login, FragmentRegisterSecond.class);
        typeIn(second, R.id.nicknameView, "小红");
        typeIn(second, R.id.signatureView, "你好");
        clickIn(second, R.id.nextStepBtn);
        assertEquals("请选择性别", toast());
        // The step count is still 1, so the profile was never submitted.
        assertEquals(1, user(id).getIntValue("steps"));
    }

    /** A3: a wrong password gives the server's error code as its message and no session. */
    @Test
    public void a3_wrongPassword() throws Exception {
        completeUser("13800000033", "abc12345", "小刚");
        ActivityLogin login = (ActivityLogin) loginThroughApp("13800000033", "abc99999");
        assertEquals("手机号或密码错误", toast());
        // No activity was started, so the main screen never opened.
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
        assertFalse(ActivityMain2.isUserLogin());
    }

    /** A4: a code that is not six digits is refused; the password stays. */
    @Test
    public void a4_badCode() throws Exception {
        // The TimerService binder is set up before the find-password form opens, so a bindService
        // call from that form is answered.
        bindTimerService();
        completeUser("13800000034", "abc12345", "老王");
        ActivityLogin login = start(ActivityLogin.class);
        click(login, R.id.findPwdView);
        View find = in(login, FragmentFindPwd.class);
        typeIn(find, R.id.mobileInputView, "13800000034");
        // Three digits, half of the six the rule needs.
        typeIn(find, R.id.verifyCodeView, "123");
        typeIn(find, R.id.newPwdView, "xyz98765");
        clickIn(find, R.id.nextStepBtn);
        assertEquals("请输入正确的验证码", error(find, R.id.verifyCodeView));
        // The old password still logs in (code 0), so no reset reached the server.
        assertEquals(0, codeOf(call("v1.3/auth/login", "phone", "13800000034", "pwd", StringUtils.encodeToSHA256("abc12345"))));
    }

    /** A5: a confirmation that differs from the new password is refused. */
    @Test
    public void a5_confirmDiffers() throws Exception {
        Activity settings = settings("13800000035", "abc12345");
        click(settings, R.id.accountSecurityView);
        click(settings, R.id.changePwdView);
        View change = in(settings, FragmentChangePwd.class);
        typeIn(change, R.id.currentPwdView, "abc12345");
        typeIn(change, R.id.passwordInputView, "new12345");
        typeIn(change, R.id.ensurePwdView, "new54321");
        clickIn(change, R.id.doneBtn);
        assertEquals("两次输入的密码不一致", error(change, R.id.ensurePwdView));
        // The old password still logs in, so no change was sent.
        assertEquals(0, codeOf(call("v1.3/auth/login", "phone", "13800000035", "pwd", StringUtils.encodeToSHA256("abc12345"))));
    }

    /** A6: an account name against the rule is refused without asking. */
    @Test
    public void a6_badAccount() throws Exception {
        Activity settings = settings("13800000036", "abc12345");
        click(settings, R.id.accountSecurityView);
        click(settings, R.id.accountView);
        View update = in(settings, FragmentUpdateAccount.class);
        typeIn(update, R.id.accountView, "wang_1");
        ((android.support.v7.widget.Toolbar) settings.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.done, 0);
        run(300);
        assertEquals("账户由6到15个英文字母或者数字组成", error(update, R.id.accountView));
        // The server still holds an empty account name, so nothing was sent.
        assertEquals("", user(server.getUserId("13800000036")).getString("account"));
    }

    /** P1: an empty nickname is not sent. */
    @Test
    public void p1_emptyNickname() throws Exception {
        // loggedIn names the user "小" plus the phone's characters from index 9 on, so 13800000037
        // becomes 小37, the nickname checked at the end.
        ActivityMain2 main = loggedIn("13800000037", "abc12345");
        click(main, R.id.meTab);
        click(main, R.id.meView);
        Activity account = follow();
        click(account, R.id.nameView);
        Activity editor = follow();
        type(editor, R.id.userInfoView, "");
        click(editor, R.id.toolbarRightMenu);
        assertEquals(editor.getString(R.string.please_input_content), toast());
        assertFalse(editor.isFinishing());
        // The nickname on the server is still the original 小37.
        assertEquals("小37", user(server.getUserId("13800000037")).getString("nickname"));
    }

    private static String error(View root, int id) {
        // getError returns null when no error is set, so a field that passed validation reads as
        // null.
        CharSequence error = ((EditText) root.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
