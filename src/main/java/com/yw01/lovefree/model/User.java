/*
 * Models a user as the backend sends it, with identity, contact, profile, verification, location
 * and list fields, each with its own accessors. The only logic is isAuth, which merges the
 * backend's auth flag with the cached real-name record, and toString, which prints a short
 * summary. Setting userPersion later changes what isAuth reports without touching auth.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;
import java.util.List;

/**
 * A user as the backend sends it (login, getUser, lists of users). LoginUser extends it and the
 * logged-in user is cached as JSON, so every field has a getter and a setter.
 */
public class User implements Serializable {

    /**
     * dmId and id are two separate longs that nothing here links. equals is not overridden, so two
     * User objects are equal only when they are the same instance.
     */
    private long dmId; // 用户Id
    private long id;
    private String nickname; // 昵称
    private String headimg; // 头像
    private String mphonenum; // 手机号
    private String account; // 登录账号
    private String pwd; // 密码的 SHA-256 摘要
    private String signat; // 签名
    /**
     * Kept as an int here, while ReqPersonScanAuthObj holds sex as a String, so copying between
     * them needs a conversion.
     */
    private int sex; // 0 女, 1 男
    private int userType; // 1 个人, 2 商家
    /**
     * Only the one noted value is listed. Other values have no meaning in the shown code.
     */
    private int steps; // 1 资料未完善
    private String vistUserCode; // 邀请人的邀请码
    private String vistCode; // 自己的邀请码
    private int newAuthen; // 0 没有实名认证信息
    /**
     * authen, newAuthen and auth are three separate fields. isAuth reads only auth and
     * userPersion, never authen or newAuthen.
     */
    private int authen; // 认证状态
    private boolean auth;
    private String region;
    private long ctrime; // 创建时间
    private UserRegion userRegion;
    private List<IndustryCatergory> categorys; // 行业分类
    private List<Coupon> coupons;
    /**
     * A primitive double, so a missing value reads as 0 and cannot be told apart from a real
     * distance of 0 metres.
     */
    private double dis; // 距离, 米
    private LatLon loc;
    /**
     * backgroundImgs, categorys and coupons stay null, not empty, until set, so check for null
     * before iterating.
     */
    private List<String> backgroundImgs; // 多个背景图片
    private String contactWay; // 联系方式
    private String serviceTime; // 客户服务时间
    /**
     * Read through getIsFollower, not isFollower.
     */
    private boolean isFollower; // 是否已关注
    private String nameInLocalContacts; // 本地通讯录中的名字
    private UserPersonAuthInfo userPersion; // 个人实名认证信息

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getMphonenum() {
        return mphonenum;
    }

    public void setMphonenum(String mphonenum) {
        this.mphonenum = mphonenum;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getSignat() {
        return signat;
    }

    public void setSignat(String signat) {
        this.signat = signat;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public String getVistUserCode() {
        return vistUserCode;
    }

    public void setVistUserCode(String vistUserCode) {
        this.vistUserCode = vistUserCode;
    }

    public String getVistCode() {
        return vistCode;
    }

    public void setVistCode(String vistCode) {
        this.vistCode = vistCode;
    }

    public int getNewAuthen() {
        return newAuthen;
    }

    public void setNewAuthen(int newAuthen) {
        this.newAuthen = newAuthen;
    }

    public int getAuthen() {
        return authen;
    }

    public void setAuthen(int authen) {
        this.authen = authen;
    }

    /**
     * Sets only the backend flag. If userPersion holds an approved record, isAuth still returns
     * true after setAuth(false). No getter returns the raw flag.
     */
    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public long getCtrime() {
        return ctrime;
    }

    public void setCtrime(long ctrime) {
        this.ctrime = ctrime;
    }

    public UserRegion getUserRegion() {
        return userRegion;
    }

    public void setUserRegion(UserRegion userRegion) {
        this.userRegion = userRegion;
    }

    public List<IndustryCatergory> getCategorys() {
        return categorys;
    }

    public void setCategorys(List<IndustryCatergory> categorys) {
        this.categorys = categorys;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    public double getDis() {
        return dis;
    }

    public void setDis(double dis) {
        this.dis = dis;
    }

    public LatLon getLoc() {
        return loc;
    }

    public void setLoc(LatLon loc) {
        this.loc = loc;
    }

    public List<String> getBackgroundImgs() {
        return backgroundImgs;
    }

    public void setBackgroundImgs(List<String> backgroundImgs) {
        this.backgroundImgs = backgroundImgs;
    }

    public String getContactWay() {
        return contactWay;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public boolean getIsFollower() {
        return isFollower;
    }

    public void setIsFollower(boolean isFollower) {
        this.isFollower = isFollower;
    }

    public String getNameInLocalContacts() {
        return nameInLocalContacts;
    }

    public void setNameInLocalContacts(String nameInLocalContacts) {
        this.nameInLocalContacts = nameInLocalContacts;
    }

    public UserPersonAuthInfo getUserPersion() {
        return userPersion;
    }

    /**
     * Changes isAuth immediately: an approved record makes it true, while null leaves the auth
     * flag as the only deciding input.
     */
    public void setUserPersion(UserPersonAuthInfo userPersion) {
        this.userPersion = userPersion;
    }

    /**
     * True when the backend marked the user as authenticated, or when an approved real-name
     * record (applyStatus 1) has been cached on the user with setUserPersion.
     */
    public boolean isAuth() {
        // Short-circuits, so the record is not read when auth is true, and the null check stops a
        // user with no record from throwing. Example: auth false with applyStatus 2 gives false,
        // and with applyStatus 1 gives true.
        return auth || (userPersion != null && userPersion.getApplyStatus() == 1);
    }

    @Override
    public String toString() {
        // Prints six fields only. pwd, account, headimg and all the lists are left out, so logging
        // a User does not include them.
        return "User{" +
                "dmId=" + dmId +
                ", nickname='" + nickname + '\'' +
                ", mphonenum='" + mphonenum + '\'' +
                ", userType=" + userType +
                ", sex=" + sex +
                ", steps=" + steps +
                '}';
    }
}
