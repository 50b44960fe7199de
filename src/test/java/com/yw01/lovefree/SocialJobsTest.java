/*
 * Walks the social screens of the app as one or two users. It covers the friends feed with praise,
 * posting, comments and deletion, comment notices and coupon posts, and finding, following,
 * inviting and binding friends. Each test first creates users and data on the server as the right
 * user with user and callAs. It then logs in through the app and moves by clicking tabs and
 * entries, taking each new screen with follow or starting it from a captured intent. The checks
 * compare the screen text with what album, dynamicOf and callAs read back.
 */
package com.yw01.lovefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.model.Coupon;
import com.yw01.lovefree.model.UserDynamic;
import com.yw01.lovefree.ui.ActivityDiscovery;
import com.yw01.lovefree.ui.ActivityMyClient;
import com.yw01.lovefree.ui.ActivityPostPhotoAndText2;
import com.yw01.lovefree.ui.FragmentPersonAccountDetail2;
import com.yw01.lovefree.ui.customeview.EditButtonView;
import com.yw01.lovefree.ui.dynamic.ActivityDynamic;
import com.yw01.lovefree.ui.dynamic.ActivityDynamicDetail;
import com.yw01.lovefree.ui.dynamic.ActivityDynamicMessage;
import com.yw01.lovefree.ui.dynamic.ActivityPublishDynamicCoupon;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** One test a job of the friends feed (D1–D7) and of friends, contacts and team (F1–F6). */
public class SocialJobsTest extends SocialTestBase {

    @Test
    public void d1_friendsFeedListsAndPraises() throws Exception {
        // id is the friend's new post. It is checked below against both the server and the detail
        // intent.
        long id = friendPosted("周末去爬山");
        Activity main = follow();
        click(main, R.id.discoveryTab);
        click(main, R.id.friendsDynamicView);
        Activity feed = follow();
        assertTrue(texts(feed).contains("阿花\n"));
        assertTrue(texts(feed).contains("周末去爬山"));
        // The praise takes two clicks, the icon and then the praise entry. Afterwards the server
        // count, the shown number and the button label must all agree.
        click(feed, R.id.ivPriase);
        click(feed, R.id.praiseContainer);
        assertEquals(1, dynamicOf(FRIEND, id).getJSONObject("dynamicCount").getIntValue("praiseCount"));
        assertEquals("1", ((TextView) feed.findViewById(R.id.tvPraiseNum)).getText().toString());
        assertEquals("取消", ((TextView) feed.findViewById(R.id.tvPraise)).getText().toString());
        // row climbs from the content view to its row. The detail intent carries the post itself
        // as the Serializable extra userDynamic.
        tap(row(feed.findViewById(R.id.dynamicContent)));
        Intent detail = nextStarted();
        assertEquals(ActivityDynamicDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, ((UserDynamic) detail.getSerializableExtra("userDynamic")).getDmId());
    }

    @Test
    public void d2_postDynamicWithPhotosFromAlbum() throws Exception {
        user(ME, "小明");
        loginThroughApp(ME, PWD);
        Activity main = follow();
        click(main, R.id.meTab);
        click(main, R.id.photoContainer);
        Activity album = follow();
        click(album, R.id.toolbarRightMenu);
        tap(dialog().getWindow().getDecorView(), "发布图文动态");
        Intent postIntent = nextStarted();
        // The post screen is started from the very intent the album sent, so its result can later
        // be handed back to the album with that intent.
        ActivityPostPhotoAndText2 post = (ActivityPostPhotoAndText2) start(ActivityPostPhotoAndText2.class, postIntent);
        GridView grid = post.findViewById(R.id.uploadPhotosView);
        File photo = null;
        for (int i = 0; i < 2; i++) {
            // The add cell follows the photos taken so far.
            tapItem(grid, grid.getChildAt(i), i);
            run(500);
            tap(dialog().getWindow().getDecorView(), "拍照");
            // The camera writes its photo where the app asked and answers OK.
            Intent camera = nextStarted();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // The app's EXTRA_OUTPUT Uri names the file it will read. Its folder may not exist
            // yet, hence mkdirs.
            photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            photo.getParentFile().mkdirs();
            // Widths 40 and 41 make the two photos differ, and photo keeps the second one for the
            // byte check.
            ImageIO.write(new BufferedImage(40 + i, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
            // Answers with RESULT_OK and null data, as a camera that wrote to EXTRA_OUTPUT does.
            shadowOf(post).receiveResult(camera, Activity.RESULT_OK, null);
            run(1000);
        }
        // Two photos and the add cell side by side in the grid's first row.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(2).getTop());
        type(post, R.id.dynamicTextView, "新拍的照片");
        click(post, R.id.toolbarRightMenu);
        run(3000);
        // Publishing finishes the post screen.
        assertTrue(post.isFinishing());
        JSONObject kept = album(ME).getJSONObject(0);
        assertEquals("新拍的照片", kept.getString("content"));
        assertEquals(2, kept.getJSONArray("imgs").size());
        // Index 1 is the second photo. It is downloaded and compared byte for byte with the file
        // written last.
        byte[] loaded = new URL(kept.getJSONArray("imgs").getString(1)).openStream().readAllBytes();
        assertTrue(Arrays.equals(Files.readAllBytes(photo.toPath()), loaded));
        // The post screen's result is passed back to the album, which then lists the new post.
        shadowOf(album).receiveResult(postIntent, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        run(500);
        assertTrue(texts(album).contains("新拍的照片"));
    }

    @Test
    public void d3_detailCommentReplyDelete() throws Exception {
        long id = friendPosted("晒晒午饭");
        // The friend comments on her own post before the viewer opens it, so the detail starts
        // with one comment.
        callAs(FRIEND, "v1.0/dynamic/comment", "dynamicID", "" + id, "content", "自己做的");
        Activity main = follow();
        click(main, R.id.discoveryTab);
        click(main, R.id.friendsDynamicView);
        Activity feed = follow();
        // The detail intent is taken from parcelledStarts rather than opened directly, so the same
        // intent can reopen the detail at the end.
        List<Intent> sent = parcelledStarts();
        tap(row(feed.findViewById(R.id.dynamicContent)));
        Activity detail = start(ActivityDynamicDetail.class, sent.get(0));
        assertTrue(texts(detail).contains("自己做的"));
        EditButtonView input = detail.findViewById(R.id.editBottomView);
        input.setContent("看着不错");
        // tap looks for 发送 only inside the input bar.
        tap(input, "发送");
        assertTrue(texts(detail).contains("看着不错"));
        // Tapping another user's comment switches the input to reply mode, which shows in its
        // hint.
        tapComment(detail, "自己做的");
        assertEquals("回复阿花", input.getEditText().getHint().toString());
        input.setContent("求做法");
        tap(input, "发送");
        assertTrue(texts(detail).contains("小明回复阿花：求做法"));
        // After the reply the input comments again.
        input.setContent("收藏了");
        tap(input, "发送");
        // Reply mode, then my own comment's sheet cancelled: the input comments again.
        tapComment(detail, "自己做的");
        tapComment(detail, "收藏了");
        tap(dialog().getWindow().getDecorView(), "取消");
        input.setContent("再来一条");
        tap(input, "发送");
        input.setContent("味道如何");
        tap(input, "发送");
        // Worked count: 自己做的, 看着不错, the reply 求做法, 收藏了, 再来一条 and 味道如何 make six. Tapping 收藏了 only
        // opened a sheet, and cancelling it added nothing.
        assertEquals(6, dynamicOf(FRIEND, id).getJSONObject("dynamicCount").getIntValue("commentCount"));
        // Five comments on, the post and its praise toggle are still reached by scrolling up.
        click(detail, R.id.popWinContainer);
        click(detail, R.id.praiseContainer);
        assertEquals(1, dynamicOf(FRIEND, id).getJSONObject("dynamicCount").getIntValue("praiseCount"));
        tapComment(detail, "看着不错");
        // The sheet for my own comment offers delete.
        tap(dialog().getWindow().getDecorView(), "删除");
        assertTrue(!texts(detail).contains("看着不错"));
        JSONArray kept = callAs(ME, "v1.0/dynamic/getComment/" + id + "/1").getJSONArray("data");
        // Six comments minus the deleted one leaves five on the server.
        assertEquals(5, kept.size());
        // The feed row shows the count the detail reached.
        assertEquals("5", ((TextView) feed.findViewById(R.id.tvCommentNum)).getText().toString());
        // Reopened, the detail lists them as the screen left them: newest first.
        String shown = texts(start(ActivityDynamicDetail.class, sent.get(0)));
        // Each index must be found and be smaller than the next, so all five appear, newest first.
        int[] at = {shown.indexOf("味道如何"), shown.indexOf("再来一条"), shown.indexOf("收藏了"), shown.indexOf("小明回复阿花：求做法"), shown.indexOf("自己做的")};
        for (int i = 1; i < at.length; i++) assertTrue(shown, 0 <= at[i - 1] && at[i - 1] < at[i]);
    }

    @Test
    public void d4_myAlbumDeleteDynamic() throws Exception {
        user(ME, "小明");
        // ME posts twice with publishType 0, and 第二条 is the newer post.
        callAs(ME, "v1.0/dynamic/uploadDynamic", "content", "第一条", "publishType", "0");
        callAs(ME, "v1.0/dynamic/uploadDynamic", "content", "第二条", "publishType", "0");
        loginThroughApp(ME, PWD);
        Activity main = follow();
        click(main, R.id.meTab);
        click(main, R.id.photoContainer);
        Activity album = follow();
        String shown = texts(album);
        assertTrue(shown, shown.contains("我的动态") && shown.contains("第一条") && shown.contains("第二条"));
        click(album, R.id.popWinContainer);
        // findViewById picks the first praise control in the list, and album(ME) shows its count
        // at index 0. The delete below removes 第二条, so that first row is the newer post.
        click(album, R.id.praiseContainer);
        assertEquals(1, album(ME).getJSONObject(0).getJSONObject("dynamicCount").getIntValue("praiseCount"));
        // The first delete button also belongs to the top row, so only 第一条 is left.
        click(album, R.id.deleteView);
        tap(dialog().getWindow().getDecorView(), "删除");
        assertTrue(!texts(album).contains("第二条"));
        JSONArray kept = album(ME);
        assertEquals(1, kept.size());
        assertEquals("第一条", kept.getJSONObject(0).getString("content"));
    }

    @Test
    public void d5_commentNoticeOpensDetail() throws Exception {
        user(ME, "小明");
        user(FRIEND, "阿花");
        long id = callAs(ME, "v1.0/dynamic/uploadDynamic", "content", "新车到了", "publishType", "0").getJSONObject("data").getLongValue("dmId");
        loginThroughApp(ME, PWD);
        follow();
        // The messaging service starts before the feed opens, so the notice below can reach it.
        startImService();
        ActivityDynamic feed = start(ActivityDynamic.class);
        // There is no notice yet, so the badge is hidden.
        assertTrue(!feed.findViewById(R.id.msgCount).isShown());
        commentNotice(id, "真羡慕");
        // One comment notice shows as 1条消息 on the badge.
        assertEquals("1条消息", ((TextView) feed.findViewById(R.id.msgCount)).getText().toString());
        List<Intent> sent = parcelledStarts();
        click(feed, R.id.msgCount);
        Activity list = start(ActivityDynamicMessage.class, sent.get(0));
        // Each notice row shows the commenter's name, with the comment on the next line.
        assertTrue(texts(list), texts(list).contains("阿花\n真羡慕"));
        // itemView opens the commented post, which is checked by its id.
        click(list, R.id.itemView);
        Intent detail = nextStarted();
        assertEquals(id, ((UserDynamic) detail.getSerializableExtra("userDynamic")).getDmId());
    }

    @Test
    public void d6_publishCouponDynamic() throws Exception {
        user(ME, "小明");
        loginThroughApp(ME, PWD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPublishDynamicCoupon.class);
        // Coupon 501 is read from the server and turned into a Coupon with fastjson's toJavaObject
        // before it is passed as the coupon extra.
        intent.putExtra("coupon", callAs(ME, "v1.0/coupon/viewCouponInfo/501").getJSONObject("data").toJavaObject(Coupon.class));
        Activity publish = start(ActivityPublishDynamicCoupon.class, intent);
        assertTrue(texts(publish).contains("满30减5"));
        type(publish, R.id.limitEdit, "这家店的券不错");
        click(publish, R.id.toolbarRightMenu);
        assertTrue(publish.isFinishing());
        JSONObject kept = album(ME).getJSONObject(0);
        // publish 3 marks a coupon post, unlike the publishType 0 text posts made in the other
        // tests.
        assertEquals(3, kept.getIntValue("publish"));
        assertEquals("满30减5", kept.getJSONObject("coupon").getString("name"));
    }

    /** 最新活动 opens the discovery host with ALL_FREE; a person does not see 附近的人 (sellers only). */
    @Test
    public void d7_discoveryNewActivityEntry() throws Exception {
        user(ME, "小明");
        loginThroughApp(ME, PWD);
        Activity main = follow();
        click(main, R.id.discoveryTab);
        // ME is a person, so the nearby-people entry is hidden.
        assertTrue(!main.findViewById(R.id.nearPersonalView).isShown());
        click(main, R.id.newActivityView);
        Intent host = nextStarted();
        assertEquals(ActivityDiscovery.class.getName(), host.getComponent().getClassName());
        // The host screen receives the fragment to open as the beingOpenedFragmentID extra.
        assertEquals(Constants.FRAGMENT_IDS.ALL_FREE, host.getSerializableExtra("beingOpenedFragmentID"));
    }

    @Test
    public void f1_findUserByPhone() throws Exception {
        user(ME, "小明");
        long friend = user(FRIEND, "阿花");
        loginThroughApp(ME, PWD);
        Activity main = follow();
        click(main, R.id.meTab);
        click(main, R.id.addFriendsView);
        Activity addFriends = follow();
        click(addFriends, R.id.searchContactsView);
        Activity search = follow();
        // Before any search the no-result text is not shown.
        assertTrue(!texts(search).contains("没有找到结果"));
        EditText input = (EditText) find(search.findViewById(R.id.mySearchView), EditText.class);
        input.setText(FRIEND);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run(1500);
        assertEquals("阿花", ((TextView) search.findViewById(R.id.nicknameView)).getText().toString());
        // The row spans the list, so the whole name shows.
        View found = row(search.findViewById(R.id.nicknameView));
        // row gives the result row, and equal widths mean it spans its parent.
        assertEquals(((View) found.getParent()).getWidth(), found.getWidth());
        // A number nobody has shows no result; then a part of her number finds her again.
        input.setText("13899990000");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run(1500);
        assertTrue(texts(search).contains("没有找到结果") && !texts(search).contains("阿花"));
        input.setText("2222");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run(1500);
        assertTrue(texts(search).contains("阿花") && !texts(search).contains("没有找到结果"));
        tap(row(search.findViewById(R.id.nicknameView)));
        Intent detail = nextStarted();
        assertEquals(Constants.FRAGMENT_IDS.PERSON_ACCOUNT_DETAIL, detail.getSerializableExtra("beingOpenedFragmentID"));
        // Opening the result writes the found user's id into the static dmId that the account page
        // reads.
        assertEquals(friend, FragmentPersonAccountDetail2.dmId);
    }

    @Test
    public void f2_contactsFollowAndInvite() throws Exception {
        user(ME, "小明");
        long friend = user(FRIEND, "阿花");
        // The phone book holds FRIEND, who has an account, and 13900009999, who has none. They
        // become the one friend to add and the one contact to invite.
        phoneBook(FRIEND, "阿花同学", "13900009999", "老王");
        loginThroughApp(ME, PWD);
        Activity main = follow();
        click(main, R.id.meTab);
        click(main, R.id.addFriendsView);
        Activity friends = follow();
        click(friends, R.id.addContactsFriendsView);
        // Confirming the dialog lets the contacts be read.
        tap(dialog().getWindow().getDecorView(), "确定");
        run(1500);
        String shown = texts(friends);
        assertTrue(shown, shown.contains("1个好友待添加") && shown.contains("阿花") && shown.contains("老王"));
        // The first follow button belongs to the friend who has an account. Following her flips
        // the label and adds her to ME's list on the server.
        click(friends, R.id.followBtn);
        assertEquals("取消关注", ((TextView) friends.findViewById(R.id.followBtn)).getText().toString());
        JSONArray followed = callAs(ME, "v1.0/search/searchFriendOrFans/1/1").getJSONArray("data");
        assertEquals(friend, followed.getJSONObject(0).getLongValue("dmId"));
        click(friends, R.id.inviteBtn);
        Intent sms = nextStarted();
        // The invite opens an SMS to the number that has no account, with the invite text from
        // resources as the body.
        assertEquals("smsto:13900009999", sms.getDataString());
        assertEquals(friends.getString(R.string.invite_friends_msg), sms.getStringExtra("sms_body"));
    }

    @Test
    public void f3_scanFriendsQrCode() throws Exception {
        user(ME, "小明");
        long friend = user(FRIEND, "阿花");
        loginThroughApp(ME, PWD);
        Activity main = follow();
        click(main, R.id.meTab);
        click(main, R.id.addFriendsView);
        click(follow(), R.id.addQRFriendsView);
        Activity scanner = follow();
        // The scanner opens without its 选好了 control showing.
        assertTrue(!texts(scanner).contains("选好了"));
        // The friend's own QR code, as FragmentMyQR makes it.
        scan(scanner, Constants.QR_CODE_PREFIX + FRIEND);
        Intent detail = nextStarted();
        assertEquals(Constants.FRAGMENT_IDS.PERSON_ACCOUNT_DETAIL, detail.getSerializableExtra("beingOpenedFragmentID"));
        // The scanned code opens the friend's account page by id.
        assertEquals(friend, FragmentPersonAccountDetail2.dmId);
    }

    @Test
    public void f4_inviteThroughWeixin() throws Exception {
        long me = user(ME, "小明");
        loginThroughApp(ME, PWD);
        Activity main = follow();
        click(main, R.id.meTab);
        click(main, R.id.addFriendsView);
        click(follow(), R.id.addWeixinFriendsView);
        // getLastShown returns the last content the share sheet showed, as a map.
        Map<String, Object> shared = OnekeyShare.getLastShown();
        assertEquals("小明", shared.get("title"));
        String page = new String(new URL((String) shared.get("url")).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The shared link must end with ME's id, and the page it serves must name ME.
        assertTrue(shared.get("url") + page, shared.get("url").toString().endsWith("/" + me) && page.contains("小明"));
    }

    @Test
    public void f5_myTeamBindInviterAndMembers() throws Exception {
        user(ME, "小明");
        user(FRIEND, "阿花");
        // vistCode is each user's own invitation code.
        String myCode = callAs(ME, "v1.0/user/getMyUser").getJSONObject("data").getString("vistCode");
        String inviterCode = callAs(FRIEND, "v1.0/user/getMyUser").getJSONObject("data").getString("vistCode");
        registerUser("13800003333", PWD);
        // 小红 registers with ME's code and becomes ME's one first-level member.
        callAs("13800003333", "v1.0/user/perfectPersonInfo", "nickName", "小红", "invitationCode", myCode);
        loginThroughApp(ME, PWD);
        Activity main = follow();
        click(main, R.id.meTab);
        click(main, R.id.myTeamView);
        Activity team = follow();
        assertEquals("1", ((TextView) team.findViewById(R.id.oneLevelTeamCountView)).getText().toString());
        type(team, R.id.inputInvitationCodeExitText, inviterCode);
        // Adding FRIEND's code binds FRIEND as ME's inviter. The server then holds that code as
        // ME's vistUserCode.
        click(team, R.id.addInvitataionCodeBtn);
        assertEquals("添加成功", toast());
        assertEquals("阿花", ((TextView) team.findViewById(R.id.invivationPersonNickNameView)).getText().toString());
        assertEquals(inviterCode, callAs(ME, "v1.0/user/getMyUser").getJSONObject("data").getString("vistUserCode"));
        // Opening the first-level list shows 小红.
        click(team, R.id.oneLevelTeamContainer);
        assertTrue(texts(team).contains("小红"));
    }

    @Test
    public void f6_myClientsList() throws Exception {
        user(ME, "小明");
        String myCode = callAs(ME, "v1.0/user/getMyUser").getJSONObject("data").getString("vistCode");
        registerUser("13800003333", PWD);
        // Registering 小红 with ME's code gives ME exactly one client.
        callAs("13800003333", "v1.0/user/perfectPersonInfo", "nickName", "小红", "invitationCode", myCode);
        loginThroughApp(ME, PWD);
        Activity clients = start(ActivityMyClient.class);
        String shown = texts(clients);
        assertTrue(shown, shown.contains("用户合计: 1人") && shown.contains("小红"));
    }
}
