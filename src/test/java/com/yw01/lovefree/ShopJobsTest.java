/*
 * Robolectric tests of the shopping flows from screen to server record. Each test seeds users,
 * balances and orders on the local server, then drives screens with taps, clicks and typing, and
 * then checks both the text on screen and the server's own data. Several screens learn what to
 * show from static fields on their fragments, which are set before startFragment and stay set for
 * the tests that follow. Location tests set the lovefree.location system property, which keeps its
 * value for the rest of the JVM. Each test runs its steps in order, and run(...) pauses after
 * actions come before the texts that depend on them are read.
 */
package com.yw01.lovefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.cache.CacheManager;
import com.yw01.lovefree.model.LocationDetails;
import com.yw01.lovefree.model.haitao.HtOrderGoods;
import com.yw01.lovefree.ui.ActivityBrowser;
import com.yw01.lovefree.ui.ActivityDaDongmen;
import com.yw01.lovefree.ui.ActivityDealDetail;
import com.yw01.lovefree.ui.ActivityMain2;
import com.yw01.lovefree.ui.ActivityMap;
import com.yw01.lovefree.ui.ActivityMyAccount;
import com.yw01.lovefree.ui.Browser;
import com.yw01.lovefree.ui.FragmentMainOrder;
import com.yw01.lovefree.ui.FragmentMyShop2;
import com.yw01.lovefree.ui.FragmentPersonAccountDetail2;
import com.yw01.lovefree.ui.FragmentPersonShippingAddress;
import com.yw01.lovefree.ui.FragmentSellerAccountDetail2;
import com.yw01.lovefree.util.DbHelper;
import com.yw01.lovefree.util.StringUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;

import cn.sharesdk.onekeyshare.OnekeyShare;


/** Jobs H1–H5 and O1–O7: home feed, web page, category, map, search, shop, seller, user, cart, payment, orders, addresses. */
public class ShopJobsTest extends ShopTestBase {
    /**
     * Checks the home feed against the seeded sellers, where a card tap leads, and the relocation
     * prompt on a second start.
     */
    @Test
    public void h1_homeFeedShowsNearbySellers() {
        ActivityMain2 main = start(ActivityMain2.class);
        String shown = texts(main);
        // The expected string needs name, distance, address and coupon to be consecutive texts in
        // exactly this order.
        assertTrue(shown, shown.contains("美食") && shown.contains("老王快餐\n578m\n科技园南区1栋\n满30减5"));
        // A card opens the seller as the stand-in routes it (100082: a seller with goods → shop).
        tap(main.getWindow().getDecorView(), "老王快餐");
        Intent shop = nextStarted();
        // The shop is reached through the fragment id in beingOpenedFragmentID, and the static
        // FragmentMyShop2.userId names the seller it shows, 101 here.
        assertEquals(Constants.FRAGMENT_IDS.SELLER_GOOD_LIST, shop.getSerializableExtra("beingOpenedFragmentID"));
        assertEquals(101L, FragmentMyShop2.userId);
        // The phone moves far away: on the next start 切换 takes the new place, and the reused rows
        // show only their own sellers' coupons.
        System.setProperty("lovefree.location", "39.9042,116.4074");
        main = start(ActivityMain2.class);
        // The prompt is a dialog. Tapping 切换 accepts the new place, and run(1500) precedes reading
        // the reloaded feed.
        tap(withText(dialog().getWindow().getDecorView(), "切换"));
        run(1500);
        shown = texts(main);
        assertTrue(shown, shown.startsWith("39.9042,116.4074") && shown.contains("便利超市\n4.6km\n建国路4号\n川味火锅"));
    }

    @Test
    public void h2_bannerOpensWebPage() {
        ActivityMain2 main = start(ActivityMain2.class);
        // The banner to tap is the first ImageView found depth-first under viewFlowView.
        ImageView banner = first(main.getWindow().getDecorView().findViewById(R.id.viewFlowView), ImageView.class);
        tap(banner);
        Activity page = follow();
        // The expected URL uses the server's actual port, so the browser must have loaded exactly
        // this index address.
        String url = "http://localhost:" + server.getPort() + "/haitao/index.html";
        assertTrue(page instanceof Browser);
        assertEquals(url, shadowOf(((Browser) page).webView).getLastLoadedUrl());
        assertNotNull(((android.support.v7.widget.Toolbar) page.findViewById(R.id.toolbar)).getMenu().findItem(R.id.shareMenu));
    }

    /**
     * Puts one good in the cached cart, has the browser handle a toGoodDetail link, and checks the
     * query string the page is then loaded with.
     */
    @Test
    public void h2_goodsLinkCarriesCartCount() {
        // A good in the HaiTao cart: its detail link in the browser takes the count along.
        HtOrderGoods goods = new HtOrderGoods();
        goods.setGoodsId(601);
        goods.setGoodsNum(2);
        LinkedHashMap<Long, HtOrderGoods> cart = new LinkedHashMap<>();
        cart.put(601L, goods);
        // The cart is a LinkedHashMap from goods id to HtOrderGoods, here with id 601 holding
        // goodsNum 2.
        CacheManager.sharedInstance().put("haitao_shopping_cart", cart);
        String url = "http://localhost:" + server.getPort() + "/haitao/good.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityBrowser.class);
        intent.putExtra("default_url", "http://localhost:" + server.getPort() + "/haitao/index.html");
        ActivityBrowser page = start(ActivityBrowser.class, intent);
        // The parameters travel as JSON after requestParams==. goodId 601 and goodCount 2 come
        // back as ?goodId=601&goodCount=2 on the loaded URL.
        String link = "HAITAO://toGoodDetail?requestParams=={\"url\":\"" + url + "\",\"goodId\":601,\"goodCount\":2}";
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, link));
        assertEquals(url + "?goodId=601&goodCount=2", shadowOf(page.webView).getLastLoadedUrl());
        // Clearing the key keeps this cart out of later tests that use the same shared
        // CacheManager instance.
        CacheManager.sharedInstance().clear("haitao_shopping_cart");
    }

    @Test
    public void h3_categoryListsItsSellers() {
        ActivityMain2 main = start(ActivityMain2.class);
        tap(main.getWindow().getDecorView(), "水果");
        Activity category = follow();
        String shown = texts(category);
        // The category page must list 鲜果时光 and leave out 老王快餐, which the home feed shows.
        assertTrue(shown, shown.contains("鲜果时光") && !shown.contains("老王快餐"));
        // The sub-categories of the stand-in's seed come behind the "筛选" menu.
        click(category, R.id.toolbarRightMenu);
        // isShown also needs every ancestor to be visible, so this checks that the opened panel is
        // really on screen.
        assertTrue(category.findViewById(R.id.nextCategoryView).isShown());
        // A fresh keyword that finds no seller shows the empty result with the keyword, not the old rows.
        search(category, R.id.mySearchView, "烤鸭");
        assertTrue(texts(category), texts(category).contains("没有找到相关商家\n“烤鸭”") && !texts(category).contains("鲜果时光"));
    }

    @Test
    public void h4_mapPicksLocationWithAddress() {
        // The phone has moved 2 km since the home located it. The home title opens the map at the
        // home location; a place search there answers around the phone.
        ActivityMain2 main = start(ActivityMain2.class);
        System.setProperty("lovefree.location", "22.5600,113.9400");
        clickIn(main.findViewById(R.id.fragmentMainContainer), R.id.middleTitleContainer);
        // Robolectric records started activities instead of launching them, so the map is started
        // by hand from the intent the home issued.
        Intent intent = nextStarted();
        ActivityMap map = start(ActivityMap.class, intent);
        run(2000);
        // The picker shows no location-settings or route buttons.
        String picker = texts(map);
        assertTrue(picker, !picker.contains("打开定位") && !picker.contains("公交"));
        search(map, R.id.mySearchView, "海岸城");
        // The nearby result is picked by its text, which matches the phone's new coordinates.
        tap(map.findViewById(R.id.mapSearchNearbyContainer), "22.5600,113.9400");
        click(map, R.id.toolbarRightMenu);
        String message = texts(map);
        assertTrue(message, message.contains("您选择的位置信息为："));
        // Confirms with the dialog button whose text is the sure string resource, looked up in the
        // dialog's own view tree.
        tap(withText(dialog().getWindow().getDecorView(), map.getString(R.string.sure)));
        run(500);
        // Robolectric keeps the result the map set, so the returned LocationDetails can be read
        // without a real caller.
        Intent result = shadowOf(map).getResultIntent();
        LocationDetails location = (LocationDetails) result.getSerializableExtra("locationResult");
        assertEquals(22.56, location.getLatitude(), 0.0001);
        // The address must be non-empty and must appear in the confirmation text read before the
        // dialog closed.
        assertTrue(location.getAddrStr(), message.contains(location.getAddrStr()) && location.getAddrStr().length() > 0);
        // The home takes the picked place as its location.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, result);
        run(1500);
        // From 22.5600,113.9400, 老王快餐 now reads 2.2km, so distances are measured from the picked
        // place.
        assertTrue(texts(main), texts(main).startsWith("22.5600,113.9400\n消息") && texts(main).contains("老王快餐\n2.2km"));
    }

    @Test
    public void h5_searchSellersKeepsHistory() {
        // The home search bar opens the search at the home location; a hot tag searches.
        ActivityMain2 main = start(ActivityMain2.class);
        click(main, R.id.mySearchView);
        Activity search = follow();
        // Tapping the hot tag 火锅 runs the search, after which only matching sellers remain.
        tap(search.findViewById(R.id.hotSearchContainer), "火锅");
        String shown = texts(search);
        assertTrue(shown, shown.contains("川味火锅\n12.1km") && !shown.contains("老王快餐"));
        tap(search.getWindow().getDecorView(), "川味火锅");
        // As in h1, the result opens the shop fragment, here with FragmentMyShop2.userId 102 for
        // 川味火锅.
        assertEquals(Constants.FRAGMENT_IDS.SELLER_GOOD_LIST, nextStarted().getSerializableExtra("beingOpenedFragmentID"));
        assertEquals(102L, FragmentMyShop2.userId);
        // The search page is finished before it is reopened, so the history must outlive that
        // activity.
        search.finish();
        click(main, R.id.mySearchView);
        Activity again = follow();
        withText(again.findViewById(R.id.searchHistoryContainer), "火锅");
        // The local database must list 火锅 first among the stored searches.
        assertEquals("火锅", DbHelper.getAllSearchHistoryByOrder().get(0).getSearchName());
    }

    @Test
    public void o1_shopShowsGoodsAndInfo() {
        Activity shop = openShop(101);
        String shown = texts(shop);
        // 22.0 is the shown price of 红烧肉饭, the same price o4's totals are built on.
        assertTrue(shown, shown.contains("招牌套餐") && shown.contains("红烧肉饭") && shown.contains("22.0"));
        // The category list switches the goods page.
        tap(shop.getWindow().getDecorView(), "饮品");
        assertTrue(texts(shop).contains("柠檬茶"));
        click(shop, R.id.shopTab);
        // The shop tab shows the seller's phone, 0755-00000101 for seller 101.
        assertTrue(texts(shop), texts(shop).contains("0755-00000101"));
    }

    @Test
    public void o2_sellerInfoAndClaimCoupon() throws Exception {
        login();
        // The seller screen reads its seller, title and toolbarMode from these static fields, so
        // they must be set before startFragment.
        FragmentSellerAccountDetail2.userId = 101;
        FragmentSellerAccountDetail2.title = "老王快餐";
        FragmentSellerAccountDetail2.toolbarMode = 1;
        Activity seller = startFragment(ActivityDaDongmen.class, Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL);
        String shown = texts(seller);
        assertTrue(shown, shown.contains("老王快餐") && shown.contains("0755-00000101") && shown.contains("满30减5") && shown.contains("乐淘号：letao101"));
        click(seller, R.id.getCouponBtn);
        assertEquals("领取成功", toast());
        // The user's first coupon must now be the one just claimed, dmId 501.
        JSONArray mine = get("v1.0/coupon/myCoupon/1").getJSONArray("data");
        assertEquals(501L, mine.getJSONObject(0).getJSONObject("coupon").getLongValue("dmId"));
    }

    @Test
    public void o3_userPageShowsProfile() throws Exception {
        // A second user is registered and given a signature on the server before the tester logs
        // in, so the page shows someone else's profile.
        long other = registerUser("13900000002", PWD);
        post("13900000002", "v1.0/user/updatePersonal", "signat", "周末爱爬山");
        login();
        // The page reads whose profile to show from this static dmId.
        FragmentPersonAccountDetail2.dmId = other;
        Activity page = startFragment(ActivityDaDongmen.class, Constants.FRAGMENT_IDS.PERSON_ACCOUNT_DETAIL);
        String shown = texts(page);
        assertTrue(shown, shown.contains("用户0002") && shown.contains("周末爱爬山"));
        // 分享 shares the page shown, not the viewer's own.
        ((android.support.v7.widget.Toolbar) page.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.shareMenu, 0);
        run(1500);
        // OnekeyShare.getLastShown records the last share, and its title and URL must belong to
        // the other user.
        assertEquals("用户0002", OnekeyShare.getLastShown().get("title"));
        assertTrue(OnekeyShare.getLastShown().get("url").toString().endsWith("/share/user/" + other));
    }

    @Test
    public void o4_cartToSubmittedOrder() throws Exception {
        register();
        loginThroughApp(PHONE, PWD);
        Activity shop = openShop(101);
        View row = withText(shop.getWindow().getDecorView(), "红烧肉饭");
        clickIn(row, R.id.addBtn);
        clickIn(row, R.id.addBtn);
        // Two taps on addBtn put two 红烧肉饭 at 22.0 in the cart: 2 × 22.0 = 44.0.
        assertEquals("44.0", ((TextView) shop.findViewById(R.id.shopping_cart_total_price)).getText().toString());
        click(shop, R.id.shopping_cart_next_btn);
        Activity deal = follow();
        // 44 of goods + 5 delivery (free from 50; the box fee is free from 30).
        assertTrue(texts(deal), texts(deal).contains("49.0"));
        // Takeout is the mode chosen when the order screen opens.
        assertTrue(((RadioButton) deal.findViewById(R.id.takeoutView)).isChecked());
        // After 到店消费 and back, 添加收货地址 opens the list in pick mode; the user adds an address and picks it.
        click(deal, R.id.arrivedStoreView);
        click(deal, R.id.takeoutView);
        click(deal, R.id.addShippingAddressContainer);
        // confirmOrderBtn is not shown while the address list is open.
        assertFalse(deal.findViewById(R.id.confirmOrderBtn).isShown());
        click(deal, R.id.toolbarRightMenu);
        type(deal, R.id.edit_shipping_address_name, "李四");
        type(deal, R.id.edit_shipping_address_detail, "南海大道3号");
        type(deal, R.id.edit_shipping_address_housenumber, "3号");
        type(deal, R.id.edit_shipping_address_phone, "13900000004");
        click(deal, R.id.toolbarRightMenu);
        // Tapping the new row picks it, and the order screen then shows its street.
        tap(deal.getWindow().getDecorView(), "李四");
        assertTrue(texts(deal).contains("南海大道3号"));
        // A height above zero checks that the address block is laid out, not merely present in the
        // tree.
        assertTrue(deal.findViewById(R.id.setShippingAddressContainer).getHeight() > 0);
        click(deal, R.id.deliveryTimeContainer);
        tap(withText(dialog().getWindow().getDecorView(), "确定"));
        run(200);
        click(deal, R.id.confirmOrderBtn);
        assertEquals(deal.getString(R.string.order_submit_success), toast());
        assertEquals(Constants.FRAGMENT_IDS.PAYMENT_MODE, nextStarted().getSerializableExtra("beingOpenedFragmentID"));
        // The server record must match the screen: total 49.0, status 1, the picked street, and
        // one line of goods 401 × 2 at 22.0.
        JSONObject order = orders().getJSONObject(0);
        assertEquals(49.0, order.getDoubleValue("orderPrice"), 0.001);
        assertEquals(1, order.getIntValue("orderStatus"));
        assertEquals("南海大道3号", order.getString("receivingAddress"));
        JSONObject line = order.getJSONArray("orderGoods").getJSONObject(0);
        assertEquals(401L, line.getLongValue("goodsId"));
        assertEquals(2, line.getIntValue("goodsNum"));
        assertEquals(22.0, line.getDoubleValue("goodsPrice"), 0.001);
    }

    @Test
    public void o5_payFromWalletElseCancelled() throws Exception {
        long me = register();
        setPayPassword();
        server.setBalance(me, 100);
        loginThroughApp(PHONE, PWD);
        // Both orders are made on the server before the payment screen opens, and each holds one
        // item.
        long paid = subOrder("{\"401\":1}", 2);
        long other = subOrder("{\"402\":1}", 2);

        Activity pay = openPayment(paid);
        // One 红烧肉饭 at 22.0 shows as 22.00元.
        assertTrue(texts(pay), texts(pay).contains("22.00元"));
        click(pay, R.id.fastlist_pay_container);
        Dialog pwd = dialog();
        // The profit option is chosen inside the password dialog before any digits are typed.
        tap(pwd.findViewById(R.id.profitContainer));
        run(200);
        // The digits go into the first EditText found under R.id.password.
        EditText digits = (EditText) first(pwd.findViewById(R.id.password), EditText.class);
        digits.setText("246810");
        run(200);
        // A digit taken back leaves the entry unfinished: 确定 waits for the sixth again.
        digits.setText("24681");
        run(200);
        assertFalse(pwd.findViewById(R.id.btnPositive).isEnabled());
        digits.setText("246810");
        run(200);
        tap(pwd.findViewById(R.id.btnPositive));
        run(1500);
        assertEquals(pay.getString(R.string.order_payment_success), toast());
        assertEquals(4, order(paid).getIntValue("orderStatus"));
        // The wallet falls from 100 to 78.0 after the 22.0 payment: 100 − 22 = 78.
        assertEquals(78.0, get("v1.0/userwallet/getUserWalletByUserId").getJSONObject("data").getDoubleValue("totalAmount"), 0.001);
        // The payment shows in the bills (Me ▸ 消费明细).
        Activity bills = startFragment(ActivityMyAccount.class, Constants.FRAGMENT_IDS.CONSUMPTION_DETAIL);
        assertTrue(texts(bills), texts(bills).contains("¥-22.00"));

        // The Alipay and WeChat stand-ins end cancelled: the order stays unpaid.
        while (nextStarted() != null) {
            // drops the order list opened after the wallet payment
        }
        // The loop above empties the queue of started intents, so follow() and nextStarted() below
        // see only what this payment starts.
        Activity other2 = openPayment(other);
        click(other2, R.id.subPayBtn);
        // A first subPayBtn press, before any method is clicked, ends with 取消支付操作 on screen.
        assertTrue(texts(other2), texts(other2).contains("取消支付操作"));
        click(other2, R.id.wechat_pay_container);
        click(other2, R.id.subPayBtn);
        follow();
        // follow() opens the started payment screen, whose cancel leads to the
        // wechat_cancel_operation toast.
        assertEquals(other2.getString(R.string.wechat_cancel_operation), toast());
        // Status 1, the same as right after submission, shows the order was left unpaid.
        assertEquals(1, order(other).getIntValue("orderStatus"));
    }

    @Test
    public void o6_myOrdersCancelConfirmRefund() throws Exception {
        long me = register();
        setPayPassword();
        server.setBalance(me, 100);
        long unpaid = subOrder("{\"401\":1}", 2);
        long toConfirm = subOrder("{\"402\":1}", 2);
        long toRefund = subOrder("{\"403\":1}", 2);
        // Two of the three orders are paid directly on the server with paymentMethod 3 and the
        // hashed password 246810, so unpaid is the only order still open for payment.
        for (long id : new long[]{toConfirm, toRefund}) {
            post(PHONE, "v1.0/wallet/payment", "orderId", "" + id, "paymentMethod", "3", "pwd", StringUtils.encodeToSHA256("246810"));
        }
        loginThroughApp(PHONE, PWD);
        // The static orderType is read when the list screen starts, so it is set before
        // startFragment.
        FragmentMainOrder.orderType = 2;
        Activity list = startFragment(ActivityMyAccount.class, Constants.FRAGMENT_IDS.PERSON_ORDER_LIST);
        String shown = texts(list);
        assertTrue(shown, shown.contains("未付款") && shown.contains("未消费") && shown.contains("红烧肉饭"));

        // Each order is opened by the name of its goods, matching the goods submitted above.
        Activity detail = openOrder(list, "红烧肉饭");
        click(detail, R.id.orderDetailTwoRedBtn);
        tap(withText(dialog().getWindow().getDecorView(), "确定"));
        run(1500);
        assertEquals(detail.getString(R.string.cancel_un_pay_order_success), toast());
        // Cancelling the unpaid order moves it from status 1 to 6 on the server.
        assertEquals(6, order(unpaid).getIntValue("orderStatus"));

        detail = openOrder(list, "鸡腿饭");
        click(detail, R.id.orderDetailTwoGreenBtn);
        tap(withText(dialog().getWindow().getDecorView(), "确定"));
        run(1500);
        // Confirming the paid order moves it to status 0.
        assertEquals(0, order(toConfirm).getIntValue("orderStatus"));

        detail = openOrder(list, "柠檬茶");
        click(detail, R.id.orderDetailTwoRedBtn);
        Dialog reason = dialog();
        ((EditText) reason.findViewById(R.id.inputRefundReasonView)).setText("买错了");
        tap(reason.findViewById(R.id.sendMessageBtn));
        run(1500);
        assertEquals(detail.getString(R.string.apply_refund_success), toast());
        // The refund request sets status 2 and stores the typed reason as refundNote.
        assertEquals(2, order(toRefund).getIntValue("orderStatus"));
        assertEquals("买错了", order(toRefund).getString("refundNote"));
    }

    @Test
    public void o7_shippingAddressesManaged() throws Exception {
        login();
        // The address screen reads operationType when it starts, so it is set before
        // startFragment.
        FragmentPersonShippingAddress.operationType = 1;
        Activity list = startFragment(ActivityDealDetail.class, Constants.FRAGMENT_IDS.PERSON_SHIPPING_ADDRESS);
        // A null first argument adds a new address. The rest are name, street, house number and
        // phone.
        saveAddress(list, null, "张三", "科技园南区1栋", "101室", "13912345678");
        saveAddress(list, null, "李四", "南海大道3号", "202室", "13912345679");
        assertTrue(texts(list), texts(list).contains("张三") && texts(list).contains("李四"));
        assertEquals(2, addresses().size());

        // The second address becomes the default.
        clickIn(withText(list.getWindow().getDecorView(), "李四"), R.id.defaultAddressCheckBoxContainer);
        // After the switch the server lists 李四 first and flags it isDefault.
        assertEquals("李四", addresses().getJSONObject(0).getString("name"));
        assertTrue(addresses().getJSONObject(0).getBooleanValue("isDefault"));

        // Edit the first one, then delete it.
        saveAddress(list, "张三", "张三丰", null, "303室", null);
        assertEquals("303室", addressNamed("张三丰").getString("houseNumber"));
        clickIn(withText(list.getWindow().getDecorView(), "张三丰"), R.id.editView);
        // Delete is reached from the edit form opened through editView, and it takes effect only
        // after the dialog's 确定.
        click(list, R.id.edit_shipping_address_delete);
        tap(withText(dialog().getWindow().getDecorView(), "确定"));
        run(1500);
        assertEquals(1, addresses().size());
        // The deleted entry must also leave the list on screen, not just the server's data.
        assertTrue(!texts(list).contains("张三丰"));
    }
}
