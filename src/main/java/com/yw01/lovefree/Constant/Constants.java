package com.yw01.lovefree.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide constants: the ids of the screens a host activity can open, the texts shown for the
 * server's result codes, and a few shared values.
 */
public class Constants {

    /**
     * The screen a host activity opens. Passed as the Serializable extra "beingOpenedFragmentID"
     * and mapped to a fragment in ActivityBase.getBeingOpendFragment.
     */
    public enum FRAGMENT_IDS {
        ADD_CONTACTS_FRIENDS, ADD_FRIENDS, ADD_QR_FRIEDNS, ALL_FREE, BAIDU_MAP_VIEW, CONSUMPTION_DETAIL,
        CONTACTS_SEARCH, EDIT_SHIPPING_ADRESS, FRIENDS_DYNAMIC_NEW, INDUSTRY_CATERGORY, LOGIN,
        MAIN_CATEGORY_LIST, MAIN_MESSAGE, MAIN_SEARCH, MY_ACCOUNT_INFO, MY_DYNAMIC, MY_QR, MY_TEAM,
        NEARBY_PERSON, PAYMENT_MODE, PERSONAL_AUTH, PERSON_ACCOUNT_DETAIL, PERSON_AUTH_RESULT,
        PERSON_DEAL_DETAIL, PERSON_ORDER_DETAIL, PERSON_ORDER_LIST, PERSON_SHIPPING_ADDRESS, PURSE,
        PURSE_OLD, SELLER_ACCOUNT_DETAIL, SELLER_GOOD_LIST, SETTING, SHOW_IMAGES,
        UPDATE_SELLER_ACCOUNT, UPDATE_USER_ACCOUNT
    }

    /**
     * Kinds of temporary files; StorageUtils.generateTempFilePath names the file with the suffix.
     */
    public enum FileType {
        IMAGE(".jpeg");

        public final String suffix;

        FileType(String suffix) {
            this.suffix = suffix;
        }
    }

    /**
     * 服务器返回码对应的提示信息. Negative codes are made on the device (see HttpUtils and
     * HttpErrorListener, which rewrites -6); the others come from the server. One mutable map,
     * read under every name the screens use.
     */
    public static final Map<Integer, String> ERROR_MESSAGES = new HashMap<>();

    static {
        ERROR_MESSAGES.put(-1, "未知错误");
        ERROR_MESSAGES.put(-2, "未连接网络");
        ERROR_MESSAGES.put(-3, "请求超时");
        ERROR_MESSAGES.put(-4, "请求结果解析错误");
        ERROR_MESSAGES.put(-5, "连接不到服务器");
        ERROR_MESSAGES.put(-6, "请求错误");
        ERROR_MESSAGES.put(1, "请求参数错误");
        ERROR_MESSAGES.put(2, "验证码错误");
        ERROR_MESSAGES.put(3, "该手机号未注册");
        ERROR_MESSAGES.put(4, "手机号或密码错误");
        ERROR_MESSAGES.put(5, "该手机号已注册，请直接登录");
        ERROR_MESSAGES.put(6, "数据不存在");
        ERROR_MESSAGES.put(7, "当前状态不能进行此操作");
        ERROR_MESSAGES.put(8, "余额不足");
        ERROR_MESSAGES.put(9, "支付密码错误");
        ERROR_MESSAGES.put(10, "请先设置支付密码");
        ERROR_MESSAGES.put(11, "账号只能修改一次");
        ERROR_MESSAGES.put(12, "该账号已被使用");
        ERROR_MESSAGES.put(13, "优惠券不可用");
        ERROR_MESSAGES.put(14, "订单未支付");
        ERROR_MESSAGES.put(16, "请先完成实名认证");
        ERROR_MESSAGES.put(48, "该手机号已注册，请直接登录");
        ERROR_MESSAGES.put(404, "接口不存在");
        ERROR_MESSAGES.put(500, "服务器繁忙，请稍后重试");
        ERROR_MESSAGES.put(80000, "实名认证失败");
        ERROR_MESSAGES.put(82034, "人脸识别未通过，请重新认证");
        ERROR_MESSAGES.put(100027, "登录已失效，请重新登录");
        ERROR_MESSAGES.put(100038, "商家账号不能登录个人版应用");
        ERROR_MESSAGES.put(110001, "登录已失效，请重新登录");
        ERROR_MESSAGES.put(110002, "您的账号已在其他设备登录，请重新登录");
    }

    /**
     * Start of the personal QR code (FragmentMyQR appends the phone number). The scanner reads
     * the text after the last "=".
     */
    public static final String QR_CODE_PREFIX = "lovefree://user?mphonenum=";

    /**
     * UserCoupon.getUseStatus() of a coupon that has been used.
     */
    public static final int USE_STATUS_USED = 1;

    /**
     * Whether the app's own push connection is up; PushManager.setAlias reports a failure when
     * both this and JPush's connection are down.
     */
    public static boolean connectionStateCus = false;
}
