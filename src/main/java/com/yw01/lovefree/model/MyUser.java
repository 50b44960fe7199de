/*
 * Holds a user profile as a flat serializable bean: birth date, sex, contact details, account,
 * phone, province, city and county ids, region objects, location, industry categories and
 * background images. Each field has one getter and setter that store and return the value or
 * reference as given, with no checks, defaults or derived values. The class does not extend User,
 * so a MyUser cannot be passed where a User is expected. toString is Object's default rather than
 * a field dump.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;
import java.util.List;

public class MyUser implements Serializable {

    private long dob; // 出生年月
    private int sex;
    private String theCompany;
    public long getDob() {
        return dob;
    }

    public void setDob(long dob) {
        this.dob = dob;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTheCompany() {
        return theCompany;
    }

    public void setTheCompany(String theCompany) {
        this.theCompany = theCompany;
    }

    public long getCtrime() {
        return ctrime;
    }

    public void setCtrime(long ctrime) {
        this.ctrime = ctrime;
    }

    public int getAccountChanges() {
        return accountChanges;
    }

    public void setAccountChanges(int accountChanges) {
        this.accountChanges = accountChanges;
    }

    public String getContactWay() {
        return contactWay;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public int getAuthen() {
        return authen;
    }

    public void setAuthen(int authen) {
        this.authen = authen;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public long getCountyId() {
        return countyId;
    }

    public void setCountyId(long countyId) {
        this.countyId = countyId;
    }

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getSignat() {
        return signat;
    }

    public void setSignat(String signat) {
        this.signat = signat;
    }


    public String getGraduateSchool() {
        return graduateSchool;
    }

    public void setGraduateSchool(String graduateSchool) {
        this.graduateSchool = graduateSchool;
    }

    public String getMphonenum() {
        return mphonenum;
    }

    public void setMphonenum(String mphonenum) {
        this.mphonenum = mphonenum;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public UserRegion getHomeTown() {
        return homeTown;
    }

    public void setHomeTown(UserRegion homeTown) {
        this.homeTown = homeTown;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public LatLon getLoc() {
        return loc;
    }

    public void setLoc(LatLon loc) {
        this.loc = loc;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes categories changes this
     * profile.
     */
    public List<IndustryCatergory> getCategorys() {
        return categorys;
    }

    public void setCategorys(List<IndustryCatergory> categorys) {
        this.categorys = categorys;
    }

    public UserRegion getUserRegion() {
        return userRegion;
    }

    public void setUserRegion(UserRegion userRegion) {
        this.userRegion = userRegion;
    }

    /**
     * Returns the list by reference, so edits by the caller show up here. It is null until set.
     */
    public List<String> getBackgroundImgs() {
        return backgroundImgs;
    }

    public void setBackgroundImgs(List<String> backgroundImgs) {
        this.backgroundImgs = backgroundImgs;
    }

    private List<String> backgroundImgs; // 多个背景图片

    /**
     * userRegion and homeTown are both UserRegion objects. Neither is linked to provinceId,
     * cityId, countyId or the region string, so callers must keep all of them consistent.
     */
    private UserRegion userRegion;

    private UserRegion homeTown;// 家乡

    private List<IndustryCatergory> categorys;

    private String serviceTime; // 客户服务时间

    private LatLon loc;

    private int accountChanges;
    private String contactWay; // 联系方式

    private int authen; // 认证状态

    private String account; // 登录账号

    private String mphonenum;// 手机号

    private long cityId;// 城市Id

    private long countyId;// 区域Id

    /**
     * The user's id. Unlike Goods, this class defines no equals or hashCode, so two profiles with
     * the same dmId are still distinct in sets and maps.
     */
    private long dmId;// 用户Id

    private String headImg; // 头像

    private String nickname; // 昵称

    private long provinceId; // 省份Id

    private String region;

    private String signat;// 签名

    private String graduateSchool; // 毕业学校

    private String professional; // 专业

    private long ctrime; // 创建时间

    @Override
    public String toString() {
        // Object's default: the class name and identity hash. None of the profile fields appear.
        return super.toString();
    }
}
