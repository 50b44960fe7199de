/*
 * Robolectric tests that feed invalid input to the app's wallet, identity, chat and coupon
 * screens, using helpers shared from WalletJobsTest and AppTestBase. Each test logs in a phone
 * number, sets up its preconditions by posting to the test server's endpoints, and opens a screen.
 * It then checks the rejection, either as a field error, a toast or on-screen text. Most tests end
 * by querying the server to confirm that the mistake stored nothing. The coupon tests run without
 * logging in.
 */
package com.yw01.lovefree;

import static com.yw01.lovefree.WalletJobsTest.CARD;
import static com.yw01.lovefree.WalletJobsTest.ID_NUMBER;
import static com.yw01.lovefree.WalletJobsTest.login;
import static com.yw01.lovefree.WalletJobsTest.open;
import static com.yw01.lovefree.WalletJobsTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.services.TimerService;
import com.yw01.lovefree.ui.ActivityBankCard;
import com.yw01.lovefree.ui.ActivityMain2;
import com.yw01.lovefree.ui.ActivityMyAccount;
import com.yw01.lovefree.ui.ActivityPayPassword;
import com.yw01.lovefree.ui.ActivityPersonAuth;
import com.yw01.lovefree.ui.FragmentPersonScanIdCardAuth;
import com.yw01.lovefree.ui.coupon.ActivityPersonalCouponDetail;
import com.yw01.lovefree.ui.coupon.ActivityPullCouponDetail;
import com.yw01.lovefree.util.BankCardUtils;
import com.yw01.lovefree.util.RongCloudUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The rules the wallet, identity, chat and coupon jobs rest on, and each job's harmless mistake. */
public class WalletRulesTest extends AppTestBase {

    /**
     * Returns the error set on the EditText with this id, or null once the field's input is
     * accepted; the cast fails if the view is not an EditText.
     */
    private static CharSequence error(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getError();
    }

    @Test
    public void w5_withdrawAmountRulesAndMissingPaymentPassword() throws Exception {
        // login returns the user's id, which setBalance needs below.
        long me = login(this, "13900000105");
        post(server, "13900000105", "v1.0/approve/person/save", "name", "张三", "persno", ID_NUMBER, "pnoImg", "a.jpg,b.jpg");
        post(server, "13900000105", "v1.0/wallet/bindingBank", "bankName", "招商银行(南山支行)", "cardNum", CARD);
        // Puts 800 in the balance the profit option draws on, while the cash-refund limit stays
        // 0.0, as the first error shows.
        server.setBalance(me, 3, 800);
        Activity purse = open(Constants.FRAGMENT_IDS.PURSE, ActivityMyAccount.class);
        click(purse, R.id.btnWithdraw);
        int amount = R.id.inputWithdrawMontyEditText;
        type(purse, amount, "600");
        // The cash-refund option is selected by default, and 600 exceeds its 0.0 limit.
        assertEquals("最多可提现现金退款额度:0.0", error(purse, amount));
        click(purse, R.id.profitRadioButton);
        // 400 is under 500 and 550 is not a multiple of 100, so both fail the same rule and keep
        // the next button disabled.
        for (String bad : new String[]{"400", "550"}) {
            type(purse, amount, bad);
            assertEquals("提现金额须大于500元, 且为100的整倍数", error(purse, amount));
            assertFalse(purse.findViewById(R.id.nextButton).isEnabled());
        }
        // 900 passes the 500/100 rule but is over the 800 profit limit.
        type(purse, amount, "900");
        assertEquals("最多可提现分润额度:800.0", error(purse, amount));
        // 600 is over 500, a multiple of 100 and within 800, so the field's error clears.
        type(purse, amount, "600");
        assertNull(error(purse, amount));
        assertTrue(purse.findViewById(R.id.nextButton).isEnabled());
        click(purse, R.id.nextButton);
        // The screen text is also the failure message, so a failed assertion shows what was
        // displayed.
        assertTrue(texts(purse), texts(purse).contains("您尚未设定支付密码"));
        // The balance is still 800, so stopping at the missing password withdrew nothing.
        assertTrue(post(server, "13900000105", "v1.0/userwallet/getMyWalletAndBankCard").contains("\"runSubTotalAmount\":800"));
    }

    @Test
    public void w6_cardNumberLuhnCheck() throws Exception {
        assertTrue(BankCardUtils.checkBankCard(CARD));
        assertFalse(BankCardUtils.checkBankCard("6225880137706869"));
        assertFalse(BankCardUtils.checkBankCard("62258801377068a8"));
        assertFalse(BankCardUtils.checkBankCard("6"));
        assertFalse(BankCardUtils.checkBankCard(""));
        login(this, "13900000106");
        post(server, "13900000106", "v1.0/approve/person/save", "name", "张三", "persno", ID_NUMBER, "pnoImg", "a.jpg,b.jpg");
        // Choosing a card type and an opening address through their dialogs fills those fields, so
        // the card number is the only input left to fail.
        Activity cards = start(ActivityBankCard.class);
        WalletJobsTest.touch(cards.findViewById(R.id.txt_card_type));
        WalletJobsTest.tap(dialog().getWindow().getDecorView(), "确定");
        WalletJobsTest.touch(cards.findViewById(R.id.txt_open_acc_addr));
        WalletJobsTest.tap(dialog().getWindow().getDecorView(), "确定");
        type(cards, R.id.creditCardNumView, "6225880137706869");
        click(cards, R.id.nextStepBtn);
        assertEquals("无效的银行卡号", error(cards, R.id.creditCardNumView));
        // No card with the rejected number's leading digits was bound.
        assertFalse(post(server, "13900000106", "v1.0/wallet/getBankList/1").contains("62258801377068"));
    }

    @Test
    public void w7_codeAndPasswordMistakes() throws Exception {
        login(this, "13900000107");
        // Robolectric hands this service's binder to any bindService call for TimerService, so the
        // screen's binding connects to a started service.
        TimerService timer = Robolectric.setupService(TimerService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), TimerService.class), timer.onBind(null));
        Activity pwd = start(ActivityPayPassword.class);
        // Pressing next before requesting a code is refused with a toast.
        click(pwd, R.id.nextStepBtn);
        assertEquals("未获取验证码", toast());
        click(pwd, R.id.getCodeBtn);
        type(pwd, R.id.authCodeView, "12ab");
        click(pwd, R.id.nextStepBtn);
        assertEquals("无效的验证码", error(pwd, R.id.authCodeView));
        // The code the server actually sent lets the flow move on to the password step.
        type(pwd, R.id.authCodeView, server.getSmsCode("13900000107"));
        click(pwd, R.id.nextStepBtn);
        // Five digits fall short of the six that the toast below demands.
        WalletJobsTest.typePassword(pwd.getWindow().getDecorView(), R.id.payPasswordView, "24681");
        click(pwd, R.id.nextStepBtn);
        assertEquals("无效的密码,密码由六个数字组成", toast());
        assertTrue(post(server, "13900000107", "v1.0/userwallet/getUserWalletByUserId").contains("\"hasPayPwd\":false"));
    }

    @Test
    public void i1_nameMustBeChinese() throws Exception {
        login(this, "13900000111");
        Activity auth = start(ActivityPersonAuth.class);
        // Every other field is valid, so a Latin-letter name is the only reason for the rejection.
        type(auth, R.id.nameView, "Zhang San");
        type(auth, R.id.IDNumberView, ID_NUMBER);
        WalletJobsTest.takePhoto(auth, R.id.IDCardFrontView);
        WalletJobsTest.takePhoto(auth, R.id.IDCardBackView);
        click(auth, R.id.submitView);
        assertEquals("请输入真实的名字", error(auth, R.id.nameView));
        // isAuthen stays 0 because nothing was submitted.
        assertTrue(post(server, "13900000111", "v1.0/approve/person/show").contains("\"isAuthen\":0"));
    }

    @Test
    public void i2_unreadableScansAndIncompleteEntry() throws Exception {
        login(this, "13900000112");
        // With this property cleared, the front scan gives nothing readable, which produces the
        // recognition-failure toast.
        System.clearProperty("lovefree.idcard.front");
        ActivityPersonAuth auth = start(ActivityPersonAuth.class);
        auth.switchFragment(new FragmentPersonScanIdCardAuth(), R.id.activityPersonAuthContainer, false, false);
        run(1000);
        click(auth, R.id.scanIdCardFrontCamera);
        WalletJobsTest.device(auth);
        assertEquals("图片识别失败, 请重试", toast());
        click(auth, R.id.nextButton);
        assertEquals("录入信息不完整", toast());
    }

    @Test
    public void c1_chatNeedsATarget() throws Exception {
        login(this, "13900000121");
        Activity me = start(ActivityMain2.class);
        // An empty target id is refused with a toast, and no chat screen is started.
        RongCloudUtils.getRongCloudUtils().startPrivateChat(me, "");
        assertEquals("未找到当前用户，不能发送消息", toast());
        assertNull(nextStarted());
    }

    @Test
    public void k2_k3_couponScreensWithoutACouponAreDataErrors() {
        // Started without a coupon id, each detail screen reports a data error.
        start(ActivityPullCouponDetail.class);
        assertEquals("数据错误", toast());
        start(ActivityPersonalCouponDetail.class);
        assertEquals("数据错误", toast());
    }

    @Test
    public void k3_guestMustLogInToClaim() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPullCouponDetail.class);
        intent.putExtra("couponId", 501L);
        Activity detail = start(ActivityPullCouponDetail.class, intent);
        click(detail, R.id.btnGetCoupon);
        assertTrue(texts(detail), texts(detail).contains("需要登录后，才能继续以下操作，是否现在登录？"));
        // The claim was not counted, so pullNum stays 0.
        assertTrue(call("v1.0/coupon/viewCouponInfo/501").contains("\"pullNum\":0"));
    }
}
