/*
 * Drives the app's social screens under Robolectric and checks what the user would see. Most tests
 * first seed users, dynamics or phone-book contacts through the SocialTestBase helpers, then start
 * a screen with start or host. They act through clicks, text taps or the keyboard's search action,
 * then check the screen text, the last toast, or server state read back through callAs, album or
 * dynamicOf. A user must be registered and logged in through the app before any screen that needs
 * a session is started.
 */
package com.yw01.lovefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.model.Coupon;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.ui.ActivityCategory;
import com.yw01.lovefree.ui.ActivityContactsSearch;
import com.yw01.lovefree.ui.ActivityDaDongmen;
import com.yw01.lovefree.ui.ActivityMainSearch;
import com.yw01.lovefree.ui.ActivityMyAccount;
import com.yw01.lovefree.ui.ActivityPostPhotoAndText2;
import com.yw01.lovefree.ui.FragmentCategoryList;
import com.yw01.lovefree.ui.dynamic.ActivityDynamic;
import com.yw01.lovefree.ui.dynamic.ActivityPersonalDynamic;
import com.yw01.lovefree.ui.dynamic.ActivityPublishDynamicCoupon;
import com.yw01.lovefree.util.TimeDialogUtils;

import io.rong.message.TextMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The rules the social jobs rest on, and each job's harmless mistake. */
public class SocialRulesTest extends SocialTestBase {

    /** A row's praise button praises, then cancels; praising a dynamic its owner removed says so. */
    @Test
    public void d1_praiseTogglesAndGoneDynamic() throws Exception {
        // friendPosted registers ME and FRIEND, makes ME follow FRIEND and logs ME in, so the feed
        // shows FRIEND's dynamic.
        long id = friendPosted("周末去爬山");
        Activity feed = start(ActivityDynamic.class);
        // The final count must be zero, so whatever the icon click does, the container's two
        // clicks must leave no praise standing.
        click(feed, R.id.ivPriase);
        click(feed, R.id.praiseContainer);
        click(feed, R.id.praiseContainer);
        // This reads the server's count from the owner's album, not from the screen.
        assertEquals(0, dynamicOf(FRIEND, id).getJSONObject("dynamicCount").getIntValue("praiseCount"));
        assertEquals("赞", ((TextView) feed.findViewById(R.id.tvPraise)).getText().toString());
        // The owner removes the dynamic through the API while the feed still shows its row, so the
        // next click targets a dynamic the server no longer has.
        callAs(FRIEND, "v1.0/dynamic/removeDynamic", "dynamicID", "" + id);
        click(feed, R.id.praiseContainer);
        assertEquals("数据不存在", toast());
        // The failed praise must not raise the number shown.
        assertEquals("0", ((TextView) feed.findViewById(R.id.tvPraiseNum)).getText().toString());
    }

    /** List times: under a minute, minutes, hours up to a day, then the date. */
    @Test
    public void d1_listTimes() {
        long now = System.currentTimeMillis();
        // Thirty seconds still reads as one minute.
        assertEquals("1分钟前", TimeDialogUtils.formatDynamicListTime(now - 30_000));
        // At 5 min 1 s the minutes round down to 5.
        assertEquals("5分钟前", TimeDialogUtils.formatDynamicListTime(now - 5 * 60_000 - 1000));
        // At 150 minutes (2.5 h) the hours round down to 2.
        assertEquals("2小时前", TimeDialogUtils.formatDynamicListTime(now - 150 * 60_000));
        long old = now - 3 * 86_400_000L;
        // Three days back falls past one day, so the month and day are shown, formatted in the
        // default time zone.
        assertEquals(new SimpleDateFormat("MM月dd日").format(new Date(old)), TimeDialogUtils.formatDynamicListTime(old));
    }

    /**
     * Publishing an empty text post shows a toast, keeps the screen open and uploads nothing to
     * the album.
     */
    @Test
    public void d2_textIsRequired() throws Exception {
        user(ME, "小明");
        loginThroughApp(ME, PWD);
        Activity post = start(ActivityPostPhotoAndText2.class);
        click(post, R.id.toolbarRightMenu);
        assertEquals("请输入内容", toast());
        assertFalse(post.isFinishing());
        assertEquals(0, album(ME).size());
    }

    /** Ten comments a page: the footer loads the next page; an empty comment is not sent. */
    @Test
    public void d3_commentPagesAndEmptyComment() throws Exception {
        long id = friendPosted("晒晒午饭");
        // Eleven comments is one more than a ten-comment page, so the second page holds exactly
        // one.
        for (int i = 1; i <= 11; i++) callAs(FRIEND, "v1.0/dynamic/comment", "dynamicID", "" + id, "content", "评论" + i);
        Activity detail = openDetail(FRIEND, id);
        // Newest first: the first page holds 评论11 to 评论2, the next one 评论1 below them.
        String first = texts(detail) + "\n";
        // The newlines on both sides of each needle make it match a whole line, so 评论1 is not
        // found inside 评论11 or 评论10.
        assertTrue(first, first.contains("加载更多") && 0 <= first.indexOf("\n评论11\n") && first.indexOf("\n评论11\n") < first.indexOf("\n评论2\n") && !first.contains("\n评论1\n"));
        click(detail, R.id.loadMore);
        String all = texts(detail) + "\n";
        assertTrue(all, 0 <= all.indexOf("\n评论2\n") && all.indexOf("\n评论2\n") < all.indexOf("\n评论1\n") && all.contains("没有更多"));
        // tap looks for the view whose text is exactly 发送 under the bottom edit bar, with the
        // comment box still empty.
        tap(detail.findViewById(R.id.editBottomView), "发送");
        assertEquals("请输入内容", toast());
        // The server still counts eleven comments, so the empty send reached nothing.
        assertEquals(11, dynamicOf(FRIEND, id).getJSONObject("dynamicCount").getIntValue("commentCount"));
    }

    /** Only my own album offers delete, and only a confirmed delete removes. */
    @Test
    public void d4_deleteOnlyMineAndConfirmed() throws Exception {
        friendPosted("阿花的动态");
        // ME's own dynamic is posted directly to the server; friendPosted has already logged ME
        // in.
        callAs(ME, "v1.0/dynamic/uploadDynamic", "content", "我的动态内容", "publishType", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPersonalDynamic.class);
        // The screen is given a User built from the data.user object of the getUser reply.
        intent.putExtra("user", callAs(ME, "v1.1/user/getUser/" + server.getUserId(FRIEND)).getJSONObject("data")
                .getJSONObject("user").toJavaObject(User.class));
        Activity friends = start(ActivityPersonalDynamic.class, intent);
        assertTrue(texts(friends).contains("阿花的动态"));
        // On a friend's album the delete control must stay hidden.
        assertFalse(friends.findViewById(R.id.deleteView).isShown());
        // The same intent is reused with its user extra replaced by ME, so the second screen opens
        // ME's own album.
        intent.putExtra("user", callAs(ME, "v1.1/user/getUser/" + server.getUserId(ME)).getJSONObject("data")
                .getJSONObject("user").toJavaObject(User.class));
        Activity mine = start(ActivityPersonalDynamic.class, intent);
        click(mine, R.id.deleteView);
        // Choosing the dialog's cancel answer must leave the dynamic both on screen and on the
        // server.
        tap(dialog().getWindow().getDecorView(), "不删除");
        assertTrue(texts(mine).contains("我的动态内容"));
        assertEquals(1, album(ME).size());
    }

    /** Each notice raises the count, other messages do not; opening the list resets it. */
    @Test
    public void d5_noticeCount() throws Exception {
        user(ME, "小明");
        user(FRIEND, "阿花");
        // ME posts before logging in; its id is the dynamic each comment notice refers to.
        long id = callAs(ME, "v1.0/dynamic/uploadDynamic", "content", "新车到了", "publishType", "0").getJSONObject("data").getLongValue("dmId");
        loginThroughApp(ME, PWD);
        follow();
        // The service is built from the start request that logging in queued, so this must follow
        // loginThroughApp.
        startImService();
        ActivityDynamic feed = start(ActivityDynamic.class);
        // commentNotice posts FRIEND's comment, then delivers a command message carrying the
        // comment, its author and the dynamic.
        commentNotice(id, "真羡慕");
        // A plain text message between two notices must not count.
        receive(TextMessage.obtain("你好"));
        commentNotice(id, "什么牌子");
        TextView count = feed.findViewById(R.id.msgCount);
        assertEquals("2条消息", count.getText().toString());
        click(feed, R.id.msgCount);
        // Opening the list hides the count.
        assertFalse(count.isShown());
        commentNotice(id, "带我兜风");
        // Counting restarts from zero, so a third notice shows 1, not 3.
        assertEquals("1条消息", count.getText().toString());
    }

    /**
     * Publishing a coupon dynamic with no text is refused with a toast, and nothing is uploaded.
     */
    @Test
    public void d6_textIsRequired() throws Exception {
        user(ME, "小明");
        loginThroughApp(ME, PWD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPublishDynamicCoupon.class);
        // The coupon is read from the server and passed as the coupon extra the screen expects.
        intent.putExtra("coupon", callAs(ME, "v1.0/coupon/viewCouponInfo/501").getJSONObject("data").toJavaObject(Coupon.class));
        Activity publish = start(ActivityPublishDynamicCoupon.class, intent);
        click(publish, R.id.toolbarRightMenu);
        assertEquals("请输入内容", toast());
        assertEquals(0, album(ME).size());
    }

    /** Part of a number searches by likeness; the search host without its extra says so. */
    @Test
    public void f1_fuzzySearchAndMissingExtra() throws Exception {
        user(ME, "小明");
        user(FRIEND, "阿花");
        user("13900003333", "小红");
        loginThroughApp(ME, PWD);
        // Started without its fragment id extra, the search screen can only show the error toast.
        start(ActivityContactsSearch.class);
        assertEquals("页面跳转错误", toast());
        Activity addFriends = host(ActivityMyAccount.class, Constants.FRAGMENT_IDS.ADD_FRIENDS);
        click(addFriends, R.id.searchContactsView);
        Activity search = follow();
        EditText input = (EditText) find(search.findViewById(R.id.mySearchView), EditText.class);
        // 1380000 is a prefix of both ME's and FRIEND's numbers but not of 13900003333, so only
        // FRIEND may be listed; the searcher is left out of the results.
        input.setText("1380000");
        // This fires the search the way the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run(1500);
        String shown = texts(search);
        assertTrue(shown, shown.contains("阿花") && !shown.contains("小红") && !shown.contains("小明"));
    }

    /** A new seller search shows the coupons of the sellers it finds, none of the last search's. */
    @Test
    public void f1_newSearchDropsOldCoupons() {
        Activity search = host(ActivityMainSearch.class, Constants.FRAGMENT_IDS.MAIN_SEARCH);
        EditText input = (EditText) find(search.findViewById(R.id.searchView), EditText.class);
        input.setText("老王");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run(1500);
        // The first search must show this seller coupon, so the check below is meaningful.
        assertTrue(texts(search), texts(search).contains("满30减5"));
        input.setText("便利");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run(1500);
        String shown = texts(search);
        // Results are replaced, not merged: the earlier coupon must be gone.
        assertTrue(shown, shown.contains("便利超市") && !shown.contains("满30减5"));
    }

    /** So does a keyword that narrows the sellers nearby. */
    @Test
    public void f1_narrowedSellersDropOldCoupons() {
        // These static fields are set before the host starts, so the category fragment has a
        // location and category when it loads.
        FragmentCategoryList.latitude = 22.5410;
        FragmentCategoryList.longitude = 113.9400;
        FragmentCategoryList.categoryId = -1;
        FragmentCategoryList.categoryTitle = "附近";
        Activity nearby = host(ActivityCategory.class, Constants.FRAGMENT_IDS.MAIN_CATEGORY_LIST);
        EditText input = (EditText) find(nearby.findViewById(R.id.mySearchView), EditText.class);
        input.setText("便利");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run(1500);
        String shown = texts(nearby);
        // The keyword leaves only the matching seller, so none of the other sellers' coupons may
        // remain.
        assertTrue(shown, shown.contains("便利超市") && !shown.contains("满30减5") && !shown.contains("全场9.5折") && !shown.contains("满50减10"));
    }

    /** A followed friend is not offered again and a bad number is not listed; no contacts says so. */
    @Test
    public void f2_contactsMatching() throws Exception {
        friendPosted("x");
        // The pairs are (FRIEND, 阿花同学), (12345, 坏号码) and (13900009999, 老王); the followed FRIEND
        // gives zero to add, 老王 is listed and the short number is dropped.
        phoneBook(FRIEND, "阿花同学", "12345", "坏号码", "13900009999", "老王");
        Activity friends = host(ActivityMyAccount.class, Constants.FRAGMENT_IDS.ADD_FRIENDS);
        click(friends, R.id.addContactsFriendsView);
        // The matching starts only after the dialog is confirmed.
        tap(dialog().getWindow().getDecorView(), "确定");
        run(1500);
        String shown = texts(friends);
        assertTrue(shown, shown.contains("0个好友待添加") && shown.contains("老王") && !shown.contains("坏号码"));
    }

    /**
     * An empty phone book ends in the no_contact_friends toast.
     */
    @Test
    public void f2_noContactsSaysSo() throws Exception {
        user(ME, "小明");
        loginThroughApp(ME, PWD);
        // With no pairs the provider returns a cursor with zero rows.
        phoneBook();
        Activity friends = host(ActivityMyAccount.class, Constants.FRAGMENT_IDS.ADD_FRIENDS);
        click(friends, R.id.addContactsFriendsView);
        tap(dialog().getWindow().getDecorView(), "确定");
        run(1500);
        assertEquals(friends.getString(R.string.no_contact_friends), toast());
    }

    /**
     * A scanned text that is not a friend code starts nothing and shows no toast, and scanning
     * goes on.
     */
    @Test
    public void f3_unreadableCodeIsIgnored() throws Exception {
        user(ME, "小明");
        user(FRIEND, "阿花");
        loginThroughApp(ME, PWD);
        Activity scanner = host(ActivityDaDongmen.class, Constants.FRAGMENT_IDS.ADD_QR_FRIEDNS);
        // This drains any start queued before the scan, so the null check below sees only what the
        // scan started.
        nextStarted();
        // scan hands the text to BarcodeView's private result callback as a decode-succeeded
        // message.
        scan(scanner, "hello");
        assertNull(nextStarted());
        assertNull(toast());
        // The scanner goes on reading: the friend's code then opens the friend.
        scan(scanner, Constants.QR_CODE_PREFIX + FRIEND);
        assertEquals(Constants.FRAGMENT_IDS.PERSON_ACCOUNT_DETAIL, nextStarted().getSerializableExtra("beingOpenedFragmentID"));
    }

    /** An empty inviter code asks for one; a level without members opens no list. */
    @Test
    public void f5_emptyCodeAndEmptyLevel() throws Exception {
        user(ME, "小明");
        loginThroughApp(ME, PWD);
        Activity team = host(ActivityMyAccount.class, Constants.FRAGMENT_IDS.MY_TEAM);
        // Submitting with the inviter code field left empty must only toast.
        click(team, R.id.addInvitataionCodeBtn);
        assertEquals("请输入邀请人的邀请码", toast());
        // The screen text is captured so the click below can be shown to change nothing.
        String before = texts(team);
        // A new user has no first-level team members, so this click must open nothing.
        click(team, R.id.oneLevelTeamContainer);
        assertEquals(before, texts(team));
    }
}
