/*
 * Drives the HaiTao shop, supermarket, store detail, favourite shop and complaint screens end to
 * end under Robolectric, with one test per job. Each test registers its own user with a distinct
 * phone number on the test server, starts a screen from an explicit Intent, taps views and
 * advances the scheduler with run before reading the result. A flow that crosses screens is
 * followed by starting the next started Intent, or through the helper follow. The screens share
 * two kinds of state: the CacheManager entry "haitao_shopping_cart", a map from goods id to
 * HtOrderGoods, and the server's order, wallet and complaint records, which the tests read back
 * through callAs or server.
 */
package com.yw01.lovefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yw01.lovefree.activity.ActivityCompatBridge;
import com.yw01.lovefree.cache.CacheManager;
import com.yw01.lovefree.crosslineshopping.activity.ActivityGoodDetail;
import com.yw01.lovefree.crosslineshopping.activity.ActivityMakeOrder;
import com.yw01.lovefree.crosslineshopping.activity.ActivityOrderFilter;
import com.yw01.lovefree.crosslineshopping.activity.ActivityOrdersList;
import com.yw01.lovefree.crosslineshopping.activity.ActivityReturnMessage;
import com.yw01.lovefree.crosslineshopping.activity.ActivityShoppingCart;
import com.yw01.lovefree.crosslineshopping.fragment.ActivityPayOk;
import com.yw01.lovefree.crosslineshopping.fragment.FragmentMakeOrder;
import com.yw01.lovefree.model.haitao.HtOrderGoods;
import com.yw01.lovefree.opt.ui.ComplaintsReportActivity;
import com.yw01.lovefree.opt.ui.MyFavoriteActivity;
import com.yw01.lovefree.opt.ui.StoreDetailsActivity;
import com.yw01.lovefree.supermaket.ui.activity.ActivitySuperMarket;
import com.yw01.lovefree.supermaket.ui.fragment.FragmentSuperCart;
import com.yw01.lovefree.supermaket.ui.fragment.FragmentSuperMain;
import com.yw01.lovefree.ui.ActivityDaDongmen;
import com.yw01.lovefree.ui.ActivityMessage;
import com.yw01.lovefree.ui.ActivityPayBrowser;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.ui.ActivityHaiTao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.List;

/** Jobs X1–X10: the HaiTao shop, supermarket, store detail, favourite shops and complaints. */
public class HaiTaoJobsTest extends HaiTaoTestBase {
    @Test
    public void x1_haiTaoHomeAddsToCartAndOpensGoodsDetail() throws Exception {
        // The user is registered and given a nickname but not logged in, so the goods link below
        // first meets the login prompt.
        registerUser("13900000001", "abc12345");
        callAs("13900000001", "v1.0/user/perfectPersonInfo", "nickName", "小红", "sex", "2");
        // The cache is a shared singleton, so it is cleared first; otherwise goods left by another
        // test would make the cart count larger than 1.
        CacheManager.sharedInstance().clear("haitao_shopping_cart");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityHaiTao.class);
        // The extra is a base address: the screen loads index.html under it, as the next assertion
        // checks.
        intent.putExtra("ht_index_url", HOST + "haitao");
        ActivityHaiTao home = start(ActivityHaiTao.class, intent);
        WebView web = webView(home);
        assertEquals(HOST + "haitao/index.html", shadowOf(web).getLastLoadedUrl());
        // The user taps the page's links: the web view hands them to its client.
        List<String> links = links(get("haitao/index.html"));
        // Link 1 is the add-to-cart link: one tap sets the badge to "1" and stores goods 601 with
        // a quantity of 1 in the cached map.
        tap(web, links.get(1));
        assertTrue(texts(home), texts(home).contains("环球优选"));
        assertEquals("1", ((TextView) home.findViewById(R.id.shopping_cart_count)).getText().toString());
        assertEquals(1, ((Map<Long, HtOrderGoods>) CacheManager.sharedInstance().get("haitao_shopping_cart")).get(601L).getGoodsNum());
        // A goods page needs a login: the prompt opens the login screen, which closes back to this page.
        tap(web, links.get(0));
        // The positive button of the login prompt starts the login screen; run(500) gives it time
        // to be started.
        tap(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        run(500);
        // The login screen finishes while the HaiTao page stays open, so the login returns to this
        // page instead of replacing it.
        Activity login = loginOn(follow(), "13900000001", "abc12345");
        assertTrue(login.isFinishing());
        assertFalse(home.isFinishing());
        // The same link tapped again after login now starts the goods detail screen instead of
        // prompting.
        tap(web, links.get(0));
        Intent detail = nextStarted();
        assertEquals(ActivityGoodDetail.class.getName(), detail.getComponent().getClassName());
        Activity page = start(ActivityGoodDetail.class, detail);
        String url = shadowOf(webView(page)).getLastLoadedUrl();
        // The detail URL's path below HOST is fetched from the test server to make sure it is the
        // page of goods 601.
        assertTrue(url, get(url.substring(HOST.length())).contains("进口奶粉"));
        // 立即购买 on the detail page takes the cart to the order screen.
        tap(webView(page), links(get(url.substring(HOST.length()))).get(1));
        // Link 1 of the detail page is 立即购买; with one 601 at 198 in the cart the order amount is 1
        // × 198 = "198.00".
        Intent order = nextStarted();
        assertEquals(ActivityMakeOrder.class.getName(), order.getComponent().getClassName());
        assertEquals("198.00", order.getStringExtra("order_amount"));
    }

    @Test
    public void x2_cartDropsExpiredGoodsAndSettles() throws Exception {
        registerUser("13900000002", "abc12345");
        // Logging in through the app lets the settle button reach the order summary instead of a
        // login prompt.
        loginThroughApp("13900000002", "abc12345");
        // The cart as the HaiTao pages leave it: a good on sale and one the shop no longer has.
        LinkedHashMap<Long, HtOrderGoods> cart = new LinkedHashMap<>();
        // The map is keyed by goods id, the same type that x1 reads back from the cache.
        cart.put(601L, goods(601, "进口奶粉", 198, 1));
        // Goods 999 is not sold by the shop, so the screen puts it in the expired list: each list
        // then holds one row.
        cart.put(999L, goods(999, "下架商品", 10, 1));
        CacheManager.sharedInstance().put("haitao_shopping_cart", cart);
        ActivityShoppingCart screen = start(ActivityShoppingCart.class);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.list_product);
        RecyclerView expired = (RecyclerView) screen.findViewById(R.id.list_exp_product);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, expired.getAdapter().getItemCount());
        // check_all selects the on-sale row so that the bottom total counts it; the plus button
        // then raises 601 to 2 in the cache.
        touch(screen.findViewById(R.id.check_all));
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_plus));
        run(500);
        assertEquals(2, ((Map<Long, HtOrderGoods>) CacheManager.sharedInstance().get("haitao_shopping_cart")).get(601L).getGoodsNum());
        // Two of 601 at 198 each give 2 × 198 = ￥396.00.
        assertTrue(((TextView) screen.findViewById(R.id.layout_bottom).findViewById(R.id.txt_number)).getText().toString().contains("￥396.00"));
        click(screen, R.id.button_settle_acc);
        run(1500);
        // The total stays 396.00, not 406.00, so the expired goods at 10 are left out of the
        // settlement.
        assertTrue(texts(screen), texts(screen).contains("合计: ￥396.00"));
        assertTrue(texts(screen).contains("进口奶粉"));
    }

    @Test
    public void x3_makeOrderWithPickedAddressAfterIdCheck() throws Exception {
        String phone = "13900000003";
        registerUser(phone, "abc12345");
        loginThroughApp(phone, "abc12345");
        // The first address comes from the server, so the order screen shows 张三 as soon as it
        // opens.
        callAs(phone, "v1.0/user/addOrUpdateReceivingInfo", "name", "张三", "phone", "13900000003", "address", "深圳南山一号");
        // The id check is saved before the order; x3 of the rules test shows the refusals when it
        // is missing.
        callAs(phone, "v1.0/approve/person/save", "name", "张三", "persno", "11010519491231002X", "pnoImg", "a.jpg,b.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMakeOrder.class);
        intent.putExtra("product_list", new ArrayList<>(Arrays.asList(goods(601, "进口奶粉", 198, 2))));
        intent.putExtra("order_amount", "396.00");
        ActivityMakeOrder screen = start(ActivityMakeOrder.class, intent);
        assertTrue(texts(screen), text(screen, R.id.txt_address).contains("张三"));
        // The user adds a second address on the address page (新增) and picks it.
        click(screen, R.id.layout_addr);
        // Tapping the address row opens the address list in a bridge screen; its right menu first
        // opens the 新增 form.
        Activity bridge = follow();
        click(bridge, R.id.toolbarRightMenu);
        String hints = "";
        // Each hint is followed by a space, so the expected string ends with one.
        for (int id : new int[] {R.id.edit_shipping_address_name, R.id.edit_shipping_address_detail,
                R.id.edit_shipping_address_housenumber, R.id.edit_shipping_address_phone}) hints += ((EditText) bridge.findViewById(id)).getHint() + " ";
        assertEquals("联系人姓名 收货地址 门牌号 手机号 ", hints);
        type(bridge, R.id.edit_shipping_address_name, "李四");
        type(bridge, R.id.edit_shipping_address_detail, "深圳福田二号");
        type(bridge, R.id.edit_shipping_address_housenumber, "2号");
        type(bridge, R.id.edit_shipping_address_phone, "13900000004");
        // The same right menu button now saves the form and returns to the address list.
        click(bridge, R.id.toolbarRightMenu);
        // Position 1 is the address just added, after 张三 at position 0.
        RecyclerView addresses = first(bridge.findViewById(R.id.shippingAddressListView), RecyclerView.class);
        tap(addresses.findViewHolderForAdapterPosition(1).itemView);
        run(1000);
        // The pick leaves the address screen and returns to the order.
        assertTrue(bridge.isFinishing());
        assertTrue(text(screen, R.id.txt_address).contains("李四"));
        // The order can only be submitted because the address and the id check are both present.
        click(screen, R.id.button_make_order);
        run(1500);
        Intent pay = nextStarted();
        // A successful order opens the pay screen through the bridge and carries the new order's
        // id.
        assertEquals(ActivityCompatBridge.class.getName(), pay.getComponent().getClassName());
        long orderId = pay.getLongExtra("order_id", 0);
        // The order is read back from the server: consignee 李四, status 1, and one line of goods
        // 601 with a quantity of 2.
        JSONObject order = (JSONObject) callAs(phone, "v1.0/htOrder/getHtOrderInfo/" + orderId);
        assertEquals("李四", order.getString("consignee"));
        assertEquals(1, order.getIntValue("status"));
        JSONObject line = order.getJSONArray("htOrderGoodsList").getJSONObject(0);
        assertEquals(601, line.getIntValue("goodsId"));
        assertEquals(2, line.getIntValue("goodsNum"));
    }

    @Test
    public void x4_payHaiTaoOrderFromWallet() throws Exception {
        String phone = "13900000005";
        // The returned user id is what server.setBalance needs.
        long me = registerUser(phone, "abc12345");
        loginThroughApp(phone, "abc12345");
        // htOrder creates an unpaid order for one of goods 602 on the server.
        long orderId = htOrder(phone, 602, 1);
        call("v1.0/auth/getAuthCode/" + phone);
        // The pay password is stored as the SHA-256 of "135790", the same digits typed into the
        // password dialog below.
        callAs(phone, "v1.0/wallet/setPayPwd", "authCode", server.getSmsCode(phone), "pwd", StringUtils.encodeToSHA256("135790"));
        server.setBalance(me, 3, 500);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCompatBridge.class);
        intent.putExtra("from_page", FragmentMakeOrder.class.getName());
        intent.putExtra("owner_activity", ActivityMakeOrder.class.getName());
        intent.putExtra("order_id", orderId);
        // from_page, owner_activity, order_id and operate make the bridge show the pay screen for
        // this order.
        intent.putExtra("operate", 2);
        Activity screen = start(ActivityCompatBridge.class, intent);
        // One of goods 602 costs 129.00.
        assertTrue(texts(screen), texts(screen).contains("129.00元"));
        assertTrue(texts(screen).contains("余额支付"));
        click(screen, R.id.subPayBtn);
        Dialog pwd = dialog();
        tap(pwd.findViewById(R.id.profitContainer));
        run(300);
        ((EditText) first(pwd.findViewById(R.id.password), EditText.class)).setText("135790");
        tap(pwd.findViewById(R.id.btnPositive));
        run(1500);
        // A correct password pays the order, opens the pay-ok screen and moves the order to status
        // 5.
        assertEquals(ActivityPayOk.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(5, htStatus(phone, orderId));
        // The balance of 500 less the 129 paid leaves 500 − 129 = 371.
        assertEquals(371.0, ((JSONObject) callAs(phone, "v1.0/userwallet/getUserWalletByUserId")).getDoubleValue("runSubTotalAmount"), 0.001);
        // A second order: its POS check finds no POS record and leaves it unpaid; 中行快捷支付 opens the quick-pay page.
        long second = htOrder(phone, 602, 1);
        intent.putExtra("order_id", second);
        screen = start(ActivityCompatBridge.class, intent);
        payRow(screen, "Pos机支付");
        click(screen, R.id.subPayBtn);
        // Submitting with no transaction number is refused with a toast before any lookup.
        click(screen, R.id.submitBtn);
        assertEquals("请输入正确的交易号", toast());
        type(screen, R.id.inputNumberEditText, "POS0001");
        click(screen, R.id.submitBtn);
        assertTrue(texts(screen), texts(screen).contains("未查询到该POS支付记录"));
        // The failed POS lookup leaves the second order at status 1.
        assertEquals(1, htStatus(phone, second));
        // A fresh pay screen is started so that the bank quick pay starts from an unchanged
        // screen.
        screen = start(ActivityCompatBridge.class, intent);
        payRow(screen, "中行快捷支付");
        click(screen, R.id.subPayBtn);
        Intent boc = nextStarted();
        assertEquals(ActivityPayBrowser.class.getName(), boc.getComponent().getClassName());
        String url = boc.getBundleExtra("extra_data").getString("request_url");
        // The pay URL puts the order id right after orderId= and ends with the price written as a
        // double, 129.0.
        assertTrue(url, url.contains("v1.0/allpay/toPay?orderId=" + second + "&") && url.endsWith("&price=129.0"));
    }

    /** Swipes the pay list to the pay type's row, taps it and sees its check mark beside the label. */
    private static void payRow(Activity screen, String label) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.payRecyclerView);
        View text = null;
        // The loop stops at the first row whose label matches, or after every adapter position;
        // each position is scrolled to and given 100 ms so its row is bound before the search.
        for (int i = 0; text == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            run(100);
            text = find(list, R.id.payModeText, label);
        }
        // With no matching row the test fails, with the label as its message.
        assertNotNull(label, text);
        // The label's parent is the row and the row's parent is the view that is tapped.
        View row = (View) text.getParent();
        tap((View) row.getParent());
        run(300);
        View check = row.findViewById(R.id.payModeCheckedImage);
        // The mark must be shown and must start above the label's bottom, which rules out a mark
        // placed below the label.
        assertTrue(check.isShown() && check.getTop() < text.getBottom());
    }

    @Test
    public void x5_ordersCancelConfirmDetailAndFilter() throws Exception {
        String phone = "13900000006";
        long me = registerUser(phone, "abc12345");
        loginThroughApp(phone, "abc12345");
        // One order is left unpaid; the other is paid and shipped with status 4 and a carrier
        // number.
        long unpaid = htOrder(phone, 601, 1);
        long shipped = htOrder(phone, 603, 2);
        payFromWallet(phone, me, shipped);
        server.shipHtOrder(shipped, 4, "顺丰速运", "SF1001");
        ActivityOrdersList list = start(ActivityOrdersList.class);
        // 待付款: cancel the unpaid order.
        tap(orderRow(list, "待付款").findViewById(R.id.tv_cancel));
        run(300);
        tap(dialog().findViewById(R.id.btn_positive));
        run(1500);
        // Cancelling the unpaid order leaves it at status 3.
        assertEquals(3, htStatus(phone, unpaid));
        // The filter's 待收货 lists the shipped order: the user confirms its receipt there.
        tap(list.toolbar());
        ActivityOrderFilter filter = (ActivityOrderFilter) follow();
        assertEquals("待收货", text(filter, R.id.tv_not_received));
        tap(filter.findViewById(R.id.tv_not_received));
        // The first action item of the filter's toolbar confirms the choice and opens the result
        // list.
        tap(first(filter.toolbar(), ActionMenuItemView.class));
        Activity result = follow();
        assertTrue(texts(result), texts(result).contains("待收货订单"));
        tap(orderRow(result, "待收货").findViewById(R.id.tv_continue));
        run(300);
        tap(dialog().findViewById(R.id.btn_positive));
        run(1500);
        // Confirming receipt moves the shipped order to status 0.
        assertEquals(0, htStatus(phone, shipped));
        // 已完成 lists it; its detail shows the carrier and the status log.
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(3, false);
        run(1500);
        tap(orderRow(list, "已完成"));
        Activity detail = follow();
        assertTrue(texts(detail), texts(detail).contains("SF1001"));
        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        ((RecyclerView) detail.findViewById(R.id.rv_order_status)).scrollToPosition(3);
        run(500);
        assertTrue(texts(detail), texts(detail).contains("已确认收货"));
    }

    @Test
    public void x6_returnShipmentFromOfficialMessage() throws Exception {
        String phone = "13900000007";
        long me = registerUser(phone, "abc12345");
        loginThroughApp(phone, "abc12345");
        // The order is paid and then shipped with status 4, the status x5 of the rules test shows
        // refunds require.
        long orderId = htOrder(phone, 602, 1);
        payFromWallet(phone, me, orderId);
        server.shipHtOrder(orderId, 4, "顺丰速运", "SF2002");
        // 申请退款 on the shipped order: the dialog asks whether the goods came and why.
        ActivityOrdersList orders = start(ActivityOrdersList.class);
        ((ViewPager) orders.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        run(1500);
        tap(orderRow(orders, "待收货").findViewById(R.id.tv_cancel));
        run(300);
        Dialog refund = dialog();
        // Child 1 of the group answers whether the goods arrived.
        tap(((RadioGroup) refund.findViewById(R.id.rg_received_result)).getChildAt(1));
        tap(refund.findViewById(R.id.et_refundReason));
        ((EditText) refund.findViewById(R.id.et_refundReason)).setText("尺码不合适");
        tap(refund.findViewById(R.id.btn_submit));
        run(1500);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCompatBridge.class);
        // from_page is given as a class name string to open the message list in the bridge.
        intent.putExtra("from_page", "com.yw01.lovefree.ui.FragmentMessage");
        Activity screen = start(ActivityCompatBridge.class, intent);
        ListView messages = first(screen.findViewById(R.id.container), ListView.class);
        // The message names the order by its id.
        assertTrue(texts(screen), texts(screen).contains("您的海淘订单" + orderId + "已申请退款"));
        // The newest message is the return one: it opens the return-shipment page.
        tapItem(messages, messages.getChildAt(messages.getHeaderViewsCount()), messages.getHeaderViewsCount());
        run(1500);
        assertTrue(texts(screen), texts(screen).contains("海淘售后"));
        type(screen, R.id.edit_exp_name, "中通快递");
        type(screen, R.id.edit_exp_number, "ZT3003");
        // The date uses the yyyy/MM/dd form; x6 of the rules test shows that dashes are refused.
        type(screen, R.id.edit_deliver_time, "2024/05/20");
        click(screen, R.id.button_refund);
        assertEquals("退货申请成功", toast());
        // The form closes back to the message list.
        assertFalse(texts(screen), texts(screen).contains("海淘售后"));
        assertTrue(texts(screen).contains("您的海淘订单" + orderId + "已申请退款"));
        JSONArray log = (JSONArray) callAs(phone, "v1.0/htOrder/getOrderstatusList/" + orderId);
        // The last status log note is the carrier name and the tracking number joined by one
        // space.
        assertEquals("中通快递 ZT3003", log.getJSONObject(log.size() - 1).getString("note"));
        Activity returns = start(ActivityReturnMessage.class);
        assertTrue(texts(returns), texts(returns).contains("已申请退款"));
    }

    @Test
    public void x7_superMarketTabs() throws Exception {
        registerUser("13900000008", "abc12345");
        // The user is registered but not logged in yet, so the tabs are checked without a login.
        callAs("13900000008", "v1.0/user/perfectPersonInfo", "nickName", "小明", "sex", "1");
        ActivitySuperMarket market = start(ActivitySuperMarket.class);
        assertTrue(texts(market), texts(market).contains("超市"));
        RadioGroup tabs = (RadioGroup) market.findViewById(R.id.group_tab);
        // Child 3 of the tab group shows the cart fragment and child 0 shows the main fragment.
        tap(tabs.getChildAt(3));
        run(500);
        assertTrue(shown(market) instanceof FragmentSuperCart);
        tap(tabs.getChildAt(0));
        run(500);
        assertTrue(shown(market) instanceof FragmentSuperMain);
        // Login happens after the market screen is open; the right menu then starts
        // ActivityDaDongmen instead of the login prompt of x7 in the rules test.
        loginThroughApp("13900000008", "abc12345");
        tap(market.findViewById(R.id.titleview).findViewById(R.id.toolbarRightMenu));
        run(500);
        Intent messages = nextStarted();
        assertEquals(ActivityDaDongmen.class.getName(), messages.getComponent().getClassName());
    }

    @Test
    public void x8_storeDetailFavouriteAndChat() throws Exception {
        String phone = "13900000009";
        registerUser(phone, "abc12345");
        loginThroughApp(phone, "abc12345");
        // The store helper builds the Intent for shop 101.
        StoreDetailsActivity store = start(StoreDetailsActivity.class, store(101, "老王快餐"));
        assertTrue(texts(store), texts(store).contains("营业时间：09:00-21:00"));
        // One tab is chosen at a time, 商品 at the start.
        assertTrue(((RadioButton) store.findViewById(R.id.rb_storeGoods)).isChecked());
        // After two tab clicks only the last one is checked.
        click(store, R.id.rb_storeComments);
        click(store, R.id.rb_storeDetails);
        assertFalse(((RadioButton) store.findViewById(R.id.rb_storeComments)).isChecked());
        assertTrue(((RadioButton) store.findViewById(R.id.rb_storeDetails)).isChecked());
        click(store, R.id.iv_favorite);
        // The favourite icon is checked by the drawable resource it was made from.
        assertEquals(R.drawable.favorite_red, shadowOf(((ImageView) store.findViewById(R.id.iv_favorite)).getDrawable()).getCreatedFromResId());
        JSONArray favs = (JSONArray) callAs(phone, "v1.1/user/favoriteShopsList");
        // The favourite is stored on the server under sellerId 101.
        assertEquals(101, favs.getJSONObject(0).getLongValue("sellerId"));
        click(store, R.id.iv_messsage);
        assertEquals(ActivityMessage.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void x9_myFavouriteShopsOpenTheShop() throws Exception {
        String phone = "13900000010";
        registerUser(phone, "abc12345");
        loginThroughApp(phone, "abc12345");
        // The favourite is saved on the server before the screen opens, so the list shows it at
        // once.
        callAs(phone, "v1.1/user/saveFavoriteShops/101");
        Activity mine = start(MyFavoriteActivity.class);
        assertTrue(texts(mine), texts(mine).contains("老王快餐"));
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.rv_my_favorite);
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        Activity store = follow();
        assertTrue(texts(store), texts(store).contains("老王快餐"));
        // The shop is shown as a favourite; a tap removes it from the list.
        assertEquals(R.drawable.favorite_red, shadowOf(((ImageView) store.findViewById(R.id.iv_favorite)).getDrawable()).getCreatedFromResId());
        click(store, R.id.iv_favorite);
        // Tapping the red icon again removes the shop, which leaves the server's list empty.
        assertEquals(0, ((JSONArray) callAs(phone, "v1.1/user/favoriteShopsList")).size());
    }

    @Test
    public void x10_complainAboutSeller() throws Exception {
        String phone = "13900000011";
        registerUser(phone, "abc12345");
        loginThroughApp(phone, "abc12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintsReportActivity.class);
        // The seller's id and name come from the Intent.
        intent.putExtra("seller_id", 101L);
        intent.putExtra("seller_name", "老王快餐");
        Activity screen = start(ComplaintsReportActivity.class, intent);
        assertTrue(texts(screen), texts(screen).contains("商品与描述不符"));
        // The contact field starts with the logged-in user's phone number.
        assertEquals(phone, text(screen, R.id.et_usernumber));
        // The user opens the type list and picks 服务态度差.
        tap(screen.findViewById(R.id.sp_complaintreason));
        run(300);
        // The spinner's dropdown is a popup window, and the list is taken from its content view.
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Picking row 1 is stored below as complainType "2".
        tapItem(types, types.getChildAt(1), 1);
        run(300);
        type(screen, R.id.et_detailsComplaintsReason, "菜品与图片不一致");
        click(screen, R.id.btn_commitcomplaits);
        // The success dialog carries the btn_OK button.
        assertNotNull(dialog().findViewById(R.id.btn_OK));
        // The complaint is read from the server's store of complaints.
        JSONObject kept = JSON.parseArray(server.complaintsJson()).getJSONObject(0);
        assertEquals("101", kept.getString("storeId"));
        assertEquals("2", kept.getString("complainType"));
        assertEquals("菜品与图片不一致", kept.getString("detailsComplaints"));
    }
}
