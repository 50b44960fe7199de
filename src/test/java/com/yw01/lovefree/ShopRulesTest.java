/*
 * Drives the app's shop screens under Robolectric and checks both what they show and what the
 * server then holds. Each test sets static fields of a fragment class or
 * Application.selectedGoodsMap, opens the host activity through startFragment or a ShopTestBase
 * shortcut, acts through tap, click and clickIn, and asserts on view text, toasts, started intents
 * or JSON read back with get and post. Those statics outlive an activity, so every test that
 * relies on them sets them itself before starting the screen. The helpers at the end build Goods
 * and SearchHistory values and seed a seller's cart.
 */
package com.yw01.lovefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.model.Goods;
import com.yw01.lovefree.model.SearchHistory;
import com.yw01.lovefree.ui.ActivityCategory;
import com.yw01.lovefree.ui.ActivityDaDongmen;
import com.yw01.lovefree.ui.ActivityDealDetail;
import com.yw01.lovefree.ui.ActivityMain2;
import com.yw01.lovefree.ui.ActivityMainSearch;
import com.yw01.lovefree.ui.ActivityMap;
import com.yw01.lovefree.ui.ActivityMyAccount;
import com.yw01.lovefree.ui.FragmentCategoryList;
import com.yw01.lovefree.ui.FragmentMainOrder;
import com.yw01.lovefree.ui.FragmentMap;
import com.yw01.lovefree.ui.FragmentPersonAccountDetail2;
import com.yw01.lovefree.ui.FragmentPersonDealDetail;
import com.yw01.lovefree.ui.FragmentPersonShippingAddress;
import com.yw01.lovefree.ui.FragmentSellerAccountDetail2;
import com.yw01.lovefree.util.DbHelper;
import com.yw01.lovefree.util.StringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

/** The rules the shop jobs rest on: cart, fees, coupon and balance; search history in FinalDb; each job's checked mistake. */
public class ShopRulesTest extends ShopTestBase {

    @Test
    public void o4_cartBarHoldsBackBelowStoreMinimum() {
        // selectedGoodsMap is static, so a cart left by an earlier test would change the totals.
        // It is cleared here and again before the second shop opens.
        Application.selectedGoodsMap.clear();
        Activity shop = openShop(103);
        // withText finds the TextView showing exactly this name. clickIn then climbs from it to
        // the nearest ancestor that holds addBtn, so the button pressed belongs to this row and
        // not to another goods row.
        View row = withText(shop.getWindow().getDecorView(), "芒果");
        clickIn(row, R.id.addBtn);
        clickIn(row, R.id.addBtn);
        clickIn(row, R.id.addBtn);
        // 3 × 15.8 in float arithmetic still shows as 47.4.
        assertEquals("47.4", text(shop, R.id.shopping_cart_total_price));
        // Three taps on the same row count as three items in the bar.
        assertEquals("3", text(shop, R.id.shopping_cart_count));
        Application.selectedGoodsMap.clear();
        // With a fresh cart, one rice dish at seller 101 stays under that store's minimum, so the
        // bar shows the shortfall instead of a next step.
        Activity other = openShop(101);
        clickIn(withText(other.getWindow().getDecorView(), "鸡腿饭"), R.id.addBtn);
        Button next = (Button) other.findViewById(R.id.shopping_cart_next_btn);
        assertEquals("还差￥2.0元", next.getText().toString());
        assertFalse(next.isEnabled());
        // Clicking the disabled button must start no screen. A null from nextStarted shows the
        // click was refused, not merely greyed out.
        click(other, R.id.shopping_cart_next_btn);
        assertNull(nextStarted());
    }

    @Test
    public void o4_dealFeesFollowOrderType() throws Exception {
        login();
        // openDeal seeds seller 101's cart with one piece of goods 401 at 22, the way the cart bar
        // would hand it over.
        Activity deal = openDeal(101, goods(401, 22f, 1));
        // Takeout: 22 + box fee 1 (free from 30) + delivery 5 (free from 50).
        assertEquals("28.0", text(deal, R.id.selectGoodsTotalPriceView));
        // Switching to in-store drops both the box fee and the delivery fee, so the total falls
        // back to the bare 22.0.
        click(deal, R.id.arrivedStoreView);
        assertEquals("22.0", text(deal, R.id.selectGoodsTotalPriceView));
    }

    @Test
    public void o4_orderNeedsTimeThenAddress() throws Exception {
        login();
        Activity deal = openDeal(101, goods(402, 18f, 2));
        // With two pieces of 402 and no time chosen, the first check to fail is the takeout time,
        // which proves time is checked before address.
        click(deal, R.id.confirmOrderBtn);
        assertEquals(deal.getString(R.string.alert_add_deliveryime_takeout), toast());
        click(deal, R.id.deliveryTimeContainer);
        // Confirming the time picker's default leaves a chosen time, so the next confirm moves on
        // to the address check.
        tap(withText(dialog().getWindow().getDecorView(), "确定"));
        run(200);
        click(deal, R.id.confirmOrderBtn);
        assertEquals(deal.getString(R.string.alert_add_receiving_address), toast());
        // Neither refused confirm may send an order, so the server's order list is still empty.
        assertTrue(orders().isEmpty());
    }

    @Test
    public void o5_couponAndBalanceRules() throws Exception {
        // Paying from the wallet needs a payment password, so the account gets one before any
        // balance is set.
        long me = register();
        setPayPassword();
        // The second argument picks the balance. The wallet fields read at the end show that 3
        // feeds runSubTotalAmount (the profit balance, 10) and 5 feeds reimburseTotalAmount (the
        // refund balance, 50).
        server.setBalance(me, 3, 10);
        server.setBalance(me, 5, 50);
        // The buyer claims coupon 501 over HTTP before the app logs in, so the payment screen
        // finds it among the buyer's coupons.
        post(PHONE, "v1.0/coupon/pullCoupon", "cid", "501");
        loginThroughApp(PHONE, PWD);
        // The order holds one each of 401 and 402 with orderType 2. The payment screen then starts
        // at the undiscounted 40.00.
        long id = subOrder("{\"401\":1,\"402\":1}", 2);
        Activity pay = openPayment(id);
        // The first argument is the failure message: the screen's whole text, showing what was
        // there instead.
        assertTrue(texts(pay), texts(pay).contains("40.00元"));
        // The coupon 满30减5 takes 5 off; tapping it again takes it back.
        tapRow(pay.findViewById(R.id.couponValueView));
        assertEquals("35.00元", text(pay, R.id.practicalMoneyTextView));
        tapRow(pay.findViewById(R.id.couponValueView));
        assertEquals("40.00元", text(pay, R.id.practicalMoneyTextView));
        // A third tap applies the coupon again, so the payment goes through at 35.
        tapRow(pay.findViewById(R.id.couponValueView));
        click(pay, R.id.fastlist_pay_container);
        Dialog pwd = dialog();
        // The profit balance (10) does not cover 35; the refund balance (50) does.
        tap(pwd.findViewById(R.id.profitContainer));
        run(200);
        // The refused profit balance leaves the dialog open, so the refund row can be chosen in
        // the same dialog.
        assertEquals("分润余额不足", toast());
        tap(pwd.findViewById(R.id.refundContainer));
        // With the refund balance chosen, the first EditText inside the password view gets 246810,
        // the password setPayPassword stored.
        run(200);
        ((EditText) first(pwd.findViewById(R.id.password), EditText.class)).setText("246810");
        run(200);
        tap(pwd.findViewById(R.id.btnPositive));
        run(1500);
        JSONObject order = order(id);
        // Status 4 is the paid state, the same value o6 reaches after a wallet payment. In
        // o5_noPaymentPasswordOffersSetting an unpaid order stays at 1.
        assertEquals(4, order.getIntValue("orderStatus"));
        assertEquals(35.0, order.getDoubleValue("paymentPrice"), 0.001);
        JSONObject wallet = get("v1.0/userwallet/getUserWalletByUserId").getJSONObject("data");
        // Worked numbers: the refund balance goes from 50 to 50 − 35 = 15 while the profit balance
        // stays at 10, so the whole amount came from one balance.
        assertEquals(15.0, wallet.getDoubleValue("reimburseTotalAmount"), 0.001);
        assertEquals(10.0, wallet.getDoubleValue("runSubTotalAmount"), 0.001);
        // useStatus 1 on the buyer's first coupon marks the claimed coupon as spent by this order.
        assertEquals(1, get("v1.0/coupon/myCoupon/1").getJSONArray("data").getJSONObject(0).getIntValue("useStatus"));
    }

    @Test
    public void h5_historyKeepsTenNewestOnce() {
        // The table is emptied first so that only the saves below decide the kept list.
        DbHelper.deleteAllSearchHistory();
        for (int i = 1; i <= 12; i++) {
            // This makes twelve saves with room for ten. After the loop 店12 down to 店3 remain, and
            // 店1 and 店2 are gone.
            DbHelper.saveSearchHistory(history("店" + i));
        }
        // Saving 店5 again lifts it to the top and removes its old place. There are still ten
        // entries and no duplicate.
        DbHelper.saveSearchHistory(history("店5"));
        // Each save keeps the ten newest; saving a name again moves it to the top, once.
        StringBuilder kept = new StringBuilder();
        for (SearchHistory h : DbHelper.getAllSearchHistoryByOrder()) kept.append(h.getSearchName()).append(' ');
        assertEquals("店5 店12 店11 店10 店9 店8 店7 店6 店4 店3 ", kept.toString());
        // The clear row of the search screen empties the table.
        Activity search = startFragment(ActivityMainSearch.class, Constants.FRAGMENT_IDS.MAIN_SEARCH);
        // The screen lists the saved history before it is cleared.
        assertTrue(texts(search).contains("店12"));
        // The clear label is looked up only inside searchHistoryContainer, so the same text
        // elsewhere cannot be tapped instead.
        tap(search.findViewById(R.id.searchHistoryContainer), "清空搜索历史");
        assertTrue(DbHelper.getAllSearchHistoryByOrder().isEmpty());
    }

    // ---- each job's checked mistake ----------------------------------------------------------

    @Test
    public void h1_closedCategoryAndGuestMessagesOpenNothing() {
        ActivityMain2 main = start(ActivityMain2.class);
        // 酒店 is a category entry that is not open yet. Tapping it gives only the
        // under-construction toast.
        tap(main.getWindow().getDecorView(), "酒店");
        assertEquals("该功能正在建设中...", toast());
        // A guest's 消息 asks for login instead of opening the conversations.
        clickIn(main.findViewById(R.id.fragmentMainContainer), R.id.toolbarRightMenuContainer);
        // clickIn started from the fragment container, so it pressed the toolbar menu that
        // fragment holds rather than another view with the same id. The guest then sees the login
        // question.
        assertTrue(texts(main), texts(main).contains("需要登录后，才能继续以下操作，是否现在登录？"));
        assertNull(nextStarted());
    }

    @Test
    public void h2_bannerWithoutLinkOpensNothing() {
        ActivityMain2 main = start(ActivityMain2.class);
        // first returns the first ViewPager under the banner holder, searching depth first.
        ViewPager pager = first(main.findViewById(R.id.viewFlowView), ViewPager.class);
        // The pager jumps to item 1 without smooth scrolling, so that page lies exactly at the
        // scroll offset.
        pager.setCurrentItem(1, false);
        run(100);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Only the child whose left edge equals getScrollX is the page on screen. The
            // off-screen neighbours the pager also holds are not tapped.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) tap(pager.getChildAt(i));
        }
        run(500);
        // That banner has no link, so tapping it must start nothing.
        assertNull(nextStarted());
    }

    @Test
    public void h3_keywordNarrowsCategoryEmptyOneSaysNone() {
        // The list fragment reads its position, category and title from these statics when it
        // starts, so they are set before startFragment.
        FragmentCategoryList.latitude = 22.5410;
        FragmentCategoryList.longitude = 113.9400;
        FragmentCategoryList.categoryId = 1;
        FragmentCategoryList.categoryTitle = "美食";
        Activity category = startFragment(ActivityCategory.class, Constants.FRAGMENT_IDS.MAIN_CATEGORY_LIST);
        assertTrue(texts(category), texts(category).contains("老王快餐") && texts(category).contains("川味火锅"));
        // Searching inside the category keeps only the sellers matching 火锅.
        search(category, R.id.mySearchView, "火锅");
        String shown = texts(category);
        assertTrue(shown, shown.contains("川味火锅") && !shown.contains("老王快餐"));
        // A category with no seller shows the no-result view.
        FragmentCategoryList.categoryId = 4;
        FragmentCategoryList.categoryTitle = "鲜花";
        Activity empty = startFragment(ActivityCategory.class, Constants.FRAGMENT_IDS.MAIN_CATEGORY_LIST);
        assertTrue(empty.findViewById(R.id.noneSearchResultContainer).isShown());
    }

    @Test
    public void h4_refusedLocationSaysHowToAllow() {
        // Denying the permission makes the map screen ask for it at start, so there is a request
        // to answer.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.ACCESS_FINE_LOCATION");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMap.class);
        intent.putExtra("baiduMapConfig", new FragmentMap.BaiduMapConfig(true, true, false, false, null, null, true));
        ActivityMap map = start(ActivityMap.class, intent);
        // The user answers the system's permission dialog with "deny".
        ShadowActivity.PermissionsRequest request = shadowOf(map).getLastRequestedPermission();
        map.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        run(500);
        // The denial text must appear as a view on screen, read through texts, not only as a
        // toast.
        assertTrue(texts(map), texts(map).contains(map.getString(R.string.denied_location_permission)));
    }

    @Test
    public void h4_locationTurnedOnInSettingsLocates() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Location starts off, so the screen opens in its open-GPS state.
        shadowOf(manager).setLocationEnabled(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMap.class);
        intent.putExtra("baiduMapConfig", new FragmentMap.BaiduMapConfig(true, true, false, false, null, null, true));
        // The controller is kept so the activity's lifecycle can be driven later.
        ActivityController<ActivityMap> controller = Robolectric.buildActivity(ActivityMap.class, intent).setup();
        run(1500);
        ActivityMap map = controller.get();
        // The user turns location on in the settings the open-GPS button leads to, and comes back.
        click(map, R.id.openGPSBtn);
        shadowOf(manager).setLocationEnabled(true);
        // pause, stop, restart, start, resume is the sequence Android runs when the user returns
        // from another screen. Location is turned on before it, so the resume path sees it
        // enabled.
        controller.pause().stop().restart().start().resume();
        run(2000);
        // The phone is located and the places around it are listed.
        assertTrue(texts(map), texts(map).contains("22.5410,113.9400"));
    }

    @Test
    public void h5_emptyKeywordIsIgnored() {
        DbHelper.deleteAllSearchHistory();
        Activity search = startFragment(ActivityMainSearch.class, Constants.FRAGMENT_IDS.MAIN_SEARCH);
        // An empty keyword must neither save a history row nor replace the screen, which still
        // shows its 火锅 entry.
        search(search, R.id.searchView, "");
        assertTrue(DbHelper.getAllSearchHistoryByOrder().isEmpty());
        assertTrue(texts(search).contains("火锅"));
    }

    @Test
    public void o1_guestShareAsksForLogin() {
        // No login happens in this test, so the buyer is a guest. performIdentifierAction runs the
        // share item as if it were picked from the toolbar menu.
        Activity shop = openShop(101);
        ((android.support.v7.widget.Toolbar) shop.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.shareMenu, 0);
        run(300);
        assertTrue(texts(shop), texts(shop).contains("需要登录后，才能继续以下操作，是否现在登录？"));
    }

    @Test
    public void o2_guestClaimAsksForLogin() throws Exception {
        // The seller page reads the seller id, title and toolbar mode from these statics, so they
        // are set before it starts.
        FragmentSellerAccountDetail2.userId = 101;
        FragmentSellerAccountDetail2.title = "老王快餐";
        FragmentSellerAccountDetail2.toolbarMode = 1;
        Activity seller = startFragment(ActivityDaDongmen.class, Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL);
        click(seller, R.id.getCouponBtn);
        assertTrue(texts(seller), texts(seller).contains("需要登录后，才能继续以下操作，是否现在登录？"));
    }

    @Test
    public void o3_noUserSaysSo() {
        // dmId 0 is looked up as a user id and matches no one.
        FragmentPersonAccountDetail2.dmId = 0;
        startFragment(ActivityDaDongmen.class, Constants.FRAGMENT_IDS.PERSON_ACCOUNT_DETAIL);
        assertEquals("用户不存在", toast());
    }

    @Test
    public void o5_noPaymentPasswordOffersSetting() throws Exception {
        login();
        // The buyer is logged in, but setPayPassword was never called.
        long id = subOrder("{\"403\":1}", 2);
        Activity pay = openPayment(id);
        click(pay, R.id.fastlist_pay_container);
        assertTrue(texts(pay), texts(pay).contains("您尚未设定支付密码"));
        // The order is left unpaid at status 1.
        assertEquals(1, order(id).getIntValue("orderStatus"));
    }

    @Test
    public void o6_emptyRefundReasonSendsNothing() throws Exception {
        long me = register();
        setPayPassword();
        server.setBalance(me, 100);
        long id = subOrder("{\"404\":1}", 2);
        // The order is paid directly over HTTP with method 3 and the SHA-256 of the password, the
        // same hash setPayPassword stored. It reaches status 4 before the app shows it.
        post(PHONE, "v1.0/wallet/payment", "orderId", "" + id, "paymentMethod", "3", "pwd", StringUtils.encodeToSHA256("246810"));
        loginThroughApp(PHONE, PWD);
        // orderType 2 opens the list on the tab that holds this order.
        FragmentMainOrder.orderType = 2;
        Activity list = startFragment(ActivityMyAccount.class, Constants.FRAGMENT_IDS.PERSON_ORDER_LIST);
        Activity detail = openOrder(list, "豆浆");
        click(detail, R.id.orderDetailTwoRedBtn);
        // sendMessageBtn is pressed with the reason left empty.
        tap(dialog().findViewById(R.id.sendMessageBtn));
        run(1500);
        // The dialog stays open and the order remains paid at 4, so no refund request went out.
        assertTrue(dialog().isShowing());
        assertEquals(4, order(id).getIntValue("orderStatus"));
    }

    @Test
    public void o6_tabLeftWhileLoadingKeepsItsOrders() throws Exception {
        login();
        post(PHONE, "v1.0/user/addOrUpdateReceivingInfo", "name", "张三", "phone", "13912345678", "address", "科技园南区1栋");
        // The takeout order of 401 uses the address just added and a time one hour ahead.
        post(PHONE, "v1.0/order/subOrder", "goodsMaps", "{\"401\":1}", "orderType", "1",
                "receivingInfoId", addresses().getJSONObject(0).getString("dmId"), "makeTime", "" + (System.currentTimeMillis() + 3600000));
        subOrder("{\"404\":1}", 2);
        FragmentMainOrder.orderType = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMyAccount.class);
        intent.putExtra("beingOpenedFragmentID", Constants.FRAGMENT_IDS.PERSON_ORDER_LIST);
        // visible() is held back so the tab can be switched before the first load finishes.
        ActivityController<ActivityMyAccount> controller = Robolectric.buildActivity(ActivityMyAccount.class, intent).create().start().postCreate(null).resume();
        Activity list = controller.get();
        // The user swipes to the dine-in tab before the takeout orders have come.
        ViewPager pager = (ViewPager) list.findViewById(R.id.orderViewPager);
        pager.setCurrentItem(1, false);
        controller.visible();
        run(1500);
        // The second tab holds only 豆浆 and nothing from the takeout order.
        assertTrue(texts(list), texts(list).contains("豆浆") && !texts(list).contains("红烧肉饭"));
        pager.setCurrentItem(0, false);
        run(1500);
        // Back on tab 0, the takeout order that was loading when the user left is shown.
        assertTrue(texts(list), texts(list).contains("红烧肉饭"));
    }

    @Test
    public void o7_addressFormChecksNameAndPhone() throws Exception {
        login();
        FragmentPersonShippingAddress.operationType = 1;
        Activity list = startFragment(ActivityDealDetail.class, Constants.FRAGMENT_IDS.PERSON_SHIPPING_ADDRESS);
        // The first click opens the empty add form. The second saves it and trips the name check.
        click(list, R.id.toolbarRightMenu);
        click(list, R.id.toolbarRightMenu);
        assertEquals("请输入联系人姓名", ((TextView) list.findViewById(R.id.edit_shipping_address_name)).getError().toString());
        type(list, R.id.edit_shipping_address_name, "张三");
        type(list, R.id.edit_shipping_address_detail, "科技园南区1栋");
        type(list, R.id.edit_shipping_address_housenumber, "101室");
        // Seven digits is not a full mobile number, so the phone check fails once the other fields
        // are valid.
        type(list, R.id.edit_shipping_address_phone, "1391234");
        click(list, R.id.toolbarRightMenu);
        assertEquals("请输入正确的手机号码", ((TextView) list.findViewById(R.id.edit_shipping_address_phone)).getError().toString());
        // Neither failed save stored an address.
        assertTrue(addresses().isEmpty());
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static String text(Activity activity, int id) {
        // The id must name a TextView in this activity.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Goods goods(long id, float price, int count) {
        // Only the id, the price and the selected count are filled in.
        Goods g = new Goods();
        g.setDmId(id);
        g.setPrice(price);
        g.setSelectCount(count);
        return g;
    }

    /** The deal screen of a seller with the given goods in the cart, as the cart bar opens it. */
    private Activity openDeal(long sellerId, Goods... goods) {
        Map<Long, Goods> cart = new HashMap<>();
        // Goods are keyed by id, so of two Goods with the same id the last one is kept.
        for (Goods g : goods) cart.put(g.getDmId(), g);
        // This replaces any cart already held for this seller.
        Application.selectedGoodsMap.put(sellerId, cart);
        FragmentPersonDealDetail.dealId = sellerId;
        return startFragment(ActivityDealDetail.class, Constants.FRAGMENT_IDS.PERSON_DEAL_DETAIL);
    }

    private static SearchHistory history(String name) {
        SearchHistory h = new SearchHistory();
        h.setSearchName(name);
        return h;
    }

    /**
     * Climbs to the nearest ancestor with a click listener, because the row takes the tap and the
     * value text does not. Some ancestor must have a listener.
     */
    private static void tapRow(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        tap(view);
        run(1500);
    }
}
