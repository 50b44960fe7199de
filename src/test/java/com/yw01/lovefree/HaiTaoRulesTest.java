/*
 * Checks the guards behind the HaiTao jobs: each test makes one mistake the screens should refuse,
 * such as no login, an empty cart, a missing address or id check, a short balance, a refund in the
 * wrong status, an empty filter, a bad date, a missing shop id or bad complaint fields. It then
 * asserts the refusal text and that nothing changed: no next Intent, an unchanged order status, or
 * no stored order or complaint. It uses the same base helpers and test server as the jobs tests.
 */
package com.yw01.lovefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.yw01.lovefree.activity.ActivityCompatBridge;
import com.yw01.lovefree.cache.CacheManager;
import com.yw01.lovefree.crosslineshopping.activity.ActivityMakeOrder;
import com.yw01.lovefree.crosslineshopping.activity.ActivityOrderFilter;
import com.yw01.lovefree.crosslineshopping.activity.ActivityOrdersList;
import com.yw01.lovefree.crosslineshopping.activity.ActivityShoppingCart;
import com.yw01.lovefree.crosslineshopping.fragment.FragmentMakeOrder;
import com.yw01.lovefree.opt.ui.ComplaintsReportActivity;
import com.yw01.lovefree.opt.ui.StoreDetailsActivity;
import com.yw01.lovefree.supermaket.ui.activity.ActivitySuperMarket;
import com.yw01.lovefree.ui.ActivityHaiTao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The rules jobs X1–X10 rest on, and each job's harmless checked mistake. */
public class HaiTaoRulesTest extends HaiTaoTestBase {
    /**
     * The exact login prompt text, shared by the x1 and x7 checks; any change in the screen's
     * wording breaks both.
     */
    static final String LOGIN_FIRST = "需要登录后，才能继续以下操作，是否现在登录？";

    @Test
    public void x1_goodsDetailAndBuyNowNeedLogin() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityHaiTao.class);
        intent.putExtra("ht_index_url", HOST + "haitao");
        ActivityHaiTao home = start(ActivityHaiTao.class, intent);
        WebView web = webView(home);
        // With no user logged in, the goods link shows the prompt.
        tap(web, links(get("haitao/index.html")).get(0));
        assertTrue(texts(home), texts(home).contains(LOGIN_FIRST));
        // The first prompt is dismissed so that the next check can only pass if the buy-now link
        // shows the prompt again.
        dialog().dismiss();
        // Link 1 of the goods 601 page is buy-now; it is refused the same way, and neither tap
        // starts a screen.
        tap(web, links(get("haitao/good.html?goodId=601")).get(1));
        assertTrue(texts(home).contains(LOGIN_FIRST));
        assertNull(nextStarted());
    }

    @Test
    public void x2_emptyCartShowsTheEmptyPage() {
        // With the cart cleared, the empty page is shown and the bottom bar with the total and the
        // settle button is hidden.
        CacheManager.sharedInstance().clear("haitao_shopping_cart");
        ActivityShoppingCart cart = start(ActivityShoppingCart.class);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.layout_cart_empty).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.layout_bottom).getVisibility());
    }

    @Test
    public void x3_orderNeedsAddressAndPassedIdCheck() throws Exception {
        String phone = "13900000021";
        registerUser(phone, "abc12345");
        loginThroughApp(phone, "abc12345");
        ActivityMakeOrder screen = makeOrder();
        click(screen, R.id.button_make_order);
        // The user has no address yet, so the order is refused before the id check.
        assertEquals("请选择收货地址", toast());
        callAs(phone, "v1.0/user/addOrUpdateReceivingInfo", "name", "张三", "phone", phone, "address", "深圳南山一号");
        // A new screen is built so that it loads the address just added.
        screen = makeOrder();
        click(screen, R.id.button_make_order);
        // With no id check on record, the order is refused with a dialog.
        assertTrue(texts(screen), texts(screen).contains("您尚未进行实名认证，不能进行提现或购买操作"));
        dialog().dismiss();
        // newSave with authStatus "1" leads to the under-review refusal.
        callAs(phone, "v1.0/approve/person/newSave", "name", "张三", "pno", "11010519491231002X", "pnoImg", "a.jpg,b.jpg", "authStatus", "1");
        click(screen, R.id.button_make_order);
        assertTrue(texts(screen).contains("认证信息正在审核中，不能进行购买操作"));
        dialog().dismiss();
        // A different id number sent through save leads to the failed-review refusal.
        callAs(phone, "v1.0/approve/person/save", "name", "张三", "persno", "110105194912310021", "pnoImg", "a.jpg,b.jpg");
        click(screen, R.id.button_make_order);
        assertTrue(texts(screen).contains("提交的认证信息审核失败, 不能进行购买操作"));
        // None of the refusals created an order.
        assertEquals(0, ((JSONArray) callAs(phone, "v1.0/htOrder/getHtOrderList")).size());
    }

    @Test
    public void x4_walletShortOfTheOrderPriceIsRefused() throws Exception {
        String phone = "13900000022";
        long me = registerUser(phone, "abc12345");
        loginThroughApp(phone, "abc12345");
        // The order for goods 603 stays unpaid.
        long orderId = htOrder(phone, 603, 1);
        // A separate order is paid first through payFromWallet; the balance is then set to 50.
        payFromWallet(phone, me, htOrder(phone, 601, 1));
        server.setBalance(me, 3, 50);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCompatBridge.class);
        intent.putExtra("from_page", FragmentMakeOrder.class.getName());
        intent.putExtra("order_id", orderId);
        intent.putExtra("operate", 2);
        Activity screen = start(ActivityCompatBridge.class, intent);
        click(screen, R.id.subPayBtn);
        // The payment is refused with a toast, and the order stays at status 1.
        assertEquals("余额不足", toast());
        assertEquals(1, htStatus(phone, orderId));
    }

    @Test
    public void x5_refundOnlyForShippedOrders() throws Exception {
        String phone = "13900000023";
        long me = registerUser(phone, "abc12345");
        loginThroughApp(phone, "abc12345");
        // Two orders are paid, one shipped with status 4 and the other with status 8.
        long shipped = htOrder(phone, 601, 1), other = htOrder(phone, 602, 1);
        payFromWallet(phone, me, shipped);
        payFromWallet(phone, me, other);
        server.shipHtOrder(shipped, 4, "顺丰速运", "SF4004");
        server.shipHtOrder(other, 8, "顺丰速运", "SF8008");
        ActivityOrdersList list = start(ActivityOrdersList.class);
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        run(1500);
        RecyclerView rows = (RecyclerView) orderRow(list, "待收货").getParent();
        // The newest order (status 8) comes first: its refund is refused.
        tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cancel));
        run(300);
        assertEquals("当前状态不允许退款", toast());
        assertEquals(8, htStatus(phone, other));
        // The shipped one (status 4) gets the form: goods received, with a reason.
        rows.scrollToPosition(1);
        run(300);
        tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_cancel));
        run(300);
        RadioGroup received = (RadioGroup) dialog().findViewById(R.id.rg_received_result);
        // Child 1 is checked directly by its id, without a tap.
        received.check(received.getChildAt(1).getId());
        ((EditText) dialog().findViewById(R.id.et_refundReason)).setText("质量问题");
        tap(dialog().findViewById(R.id.btn_submit));
        run(1500);
        // The refund on the order at status 4 moves it to status 7.
        assertEquals(7, htStatus(phone, shipped));
    }

    @Test
    public void x5_filterWithoutChoiceStays() throws Exception {
        ActivityOrderFilter filter = start(ActivityOrderFilter.class);
        // Confirming with no choice made shows a toast, keeps the filter open and starts nothing.
        tap(first(filter.toolbar(), android.support.v7.view.menu.ActionMenuItemView.class));
        run(300);
        assertEquals("未选择筛选条件", toast());
        assertFalse(filter.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void x6_returnShipmentDateMustBeYearMonthDay() throws Exception {
        String phone = "13900000024";
        long me = registerUser(phone, "abc12345");
        loginThroughApp(phone, "abc12345");
        long orderId = htOrder(phone, 602, 1);
        payFromWallet(phone, me, orderId);
        server.shipHtOrder(orderId, 4, "顺丰速运", "SF2002");
        // The refund is applied through the server, so the return-shipment message exists without
        // the refund dialog.
        callAs(phone, "v1.0/htOrder/applyRefund", "htOrderId", "" + orderId, "choice", "2", "reason", "尺码不合适");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCompatBridge.class);
        intent.putExtra("from_page", "com.yw01.lovefree.ui.FragmentMessage");
        Activity screen = start(ActivityCompatBridge.class, intent);
        android.widget.ListView messages = first(screen.findViewById(R.id.container), android.widget.ListView.class);
        // The first row after the headers opens the return-shipment form.
        tapItem(messages, messages.getChildAt(messages.getHeaderViewsCount()), messages.getHeaderViewsCount());
        run(1500);
        type(screen, R.id.edit_exp_name, "中通快递");
        type(screen, R.id.edit_exp_number, "ZT3003");
        // Dashes in the date do not match yyyy/MM/dd.
        type(screen, R.id.edit_deliver_time, "2024-05-20");
        click(screen, R.id.button_refund);
        assertEquals("时间格式不正确: yyyy/MM/dd", toast());
        run(1500); // the loading dialog closes no sooner than 400 ms (wall clock) after it opened
        assertFalse(texts(screen), texts(screen).contains(screen.getString(R.string.loading)));
        JSONArray log = (JSONArray) callAs(phone, "v1.0/htOrder/getOrderstatusList/" + orderId);
        // The last log entry is still the refund application, so the bad date added no return
        // shipment.
        assertEquals("申请退货退款", log.getJSONObject(log.size() - 1).getString("title"));
    }

    @Test
    public void x7_supermarketMessagesNeedLogin() {
        // No user is logged in, so the messages menu shows the login prompt and starts nothing.
        ActivitySuperMarket market = start(ActivitySuperMarket.class);
        tap(market.findViewById(R.id.titleview).findViewById(R.id.toolbarRightMenu));
        run(500);
        assertTrue(texts(market), texts(market).contains(LOGIN_FIRST));
        assertNull(nextStarted());
    }

    @Test
    public void x7_supermarketBackTapLeaves() {
        ActivitySuperMarket market = start(ActivitySuperMarket.class);
        // The back arrow in the title bar finishes the market screen.
        tap(market.findViewById(R.id.titleview).findViewById(R.id.toolbarNavigation));
        assertTrue(market.isFinishing());
    }

    @Test
    public void x8_shopWithoutIdCannotBeChatted() throws Exception {
        registerUser("13900000025", "abc12345");
        loginThroughApp("13900000025", "abc12345");
        StoreDetailsActivity store = start(StoreDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreDetailsActivity.class));
        click(store, R.id.iv_messsage);
        assertEquals("店铺信息异常", toast());
        assertNull(nextStarted());
    }

    @Test
    public void x10_complaintChecksReasonAndPhone() throws Exception {
        String phone = "13900000026";
        registerUser(phone, "abc12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintsReportActivity.class);
        intent.putExtra("seller_id", 101L);
        Activity screen = start(ComplaintsReportActivity.class, intent);
        // Without a login the screen shows a toast and finishes itself.
        assertEquals("未登录", toast());
        assertTrue(screen.isFinishing());
        loginThroughApp(phone, "abc12345");
        screen = start(ComplaintsReportActivity.class, intent);
        ((Spinner) screen.findViewById(R.id.sp_complaintreason)).setSelection(3);
        run(300);
        click(screen, R.id.btn_commitcomplaits);
        assertEquals("还未填写具体举报内容哦", toast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_exSymbol).getVisibility());
        type(screen, R.id.et_othersreason, "冒用他人商标");
        // "12345" is not a valid contact phone, so the complaint is refused again.
        type(screen, R.id.et_usernumber, "12345");
        click(screen, R.id.btn_commitcomplaits);
        assertEquals("请输入正确的联系电话", toast());
        // Neither refusal stored a complaint.
        assertEquals(0, JSON.parseArray(server.complaintsJson()).size());
    }

    /**
     * Builds a fresh order screen for one of goods 601 at 198, hence "198.00", so that each call
     * reads the user's current address.
     */
    ActivityMakeOrder makeOrder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMakeOrder.class);
        intent.putExtra("product_list", new ArrayList<>(Arrays.asList(goods(601, "进口奶粉", 198, 1))));
        intent.putExtra("order_amount", "198.00");
        return start(ActivityMakeOrder.class, intent);
    }
}
