/*
 * Serializable record for one user post, with text, image and video address arrays, an attached
 * Coupon, the author, a creation time, and nested praise, comment and count objects. Three boolean
 * fields sit beside the server data. isPraise and isReply each have two getters, and isPraise also
 * has two setters, all acting on the same field. Apart from toString, every method just reads or
 * writes one field.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;
import java.util.Arrays;

public class UserDynamic implements Serializable {

    /** 动态id */
    private long dmId;
    /** 动态内容 */
    private String content;
    /** 动态图片地址 */
    private String[] imgs;
    /** 动态视频地址 */
    private String[] videos;
    /** 动态中含有的对象，(美食、商家) */
    private String absObj;
    /** 用户来源，1-Android,2-IOS */
    private int source;
    /** 是否公开发布，值为 0 隐藏， 1 公开 */
    private int publish;
    /** 优惠卷 */
    private Coupon coupon;
    /** 创建用户 */
    private User user;
    /** 动态创建时间 */
    private long crtime;
    /** UserDynamic 点赞 */
    private Praises praises;
    /** UserDynamic 评论 */
    private CommentsList comments;
    /** UserDynamic 统计（点赞、评论、转发的数量） */
    private DynamicCount dynamicCount;
    /** 是否点赞 */
    private boolean isPraise;
    /**
     * 界面字段不传（只用来保存是否显示输入框）
     */
    private boolean showInput;
    /**
     * 界面字段不传（是否是回复：true：回复别人；false：回复的动态）
     */
    private boolean isReply;

    /**
     * Leaves every field at its default (null references, zero numbers and false flags), so
     * praises, comments and dynamicCount must be checked before use on an object built this way.
     */
    public UserDynamic() {
    }

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String[] getImgs() {
        return imgs;
    }

    /**
     * Keeps the array reference passed in, and getImgs hands that same array back, so editing an
     * element through either side changes this post.
     */
    public void setImgs(String[] imgs) {
        this.imgs = imgs;
    }

    public String[] getVideos() {
        return videos;
    }

    /**
     * The videos array follows the same sharing rule as imgs.
     */
    public void setVideos(String[] videos) {
        this.videos = videos;
    }

    public String getAbsObj() {
        return absObj;
    }

    public void setAbsObj(String absObj) {
        this.absObj = absObj;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getPublish() {
        return publish;
    }

    public void setPublish(int publish) {
        this.publish = publish;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public long getCrtime() {
        return crtime;
    }

    public void setCrtime(long crtime) {
        this.crtime = crtime;
    }

    public Praises getPraises() {
        return praises;
    }

    public void setPraises(Praises praises) {
        this.praises = praises;
    }

    public CommentsList getComments() {
        return comments;
    }

    public void setComments(CommentsList comments) {
        this.comments = comments;
    }

    public DynamicCount getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(DynamicCount dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public boolean getIsPraise() {
        return isPraise;
    }

    /**
     * setIsPraise and setPraise write the same field, so either one changes what both getIsPraise
     * and isPraise return.
     */
    public void setIsPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    public boolean isShowInput() {
        return showInput;
    }

    public void setShowInput(boolean showInput) {
        this.showInput = showInput;
    }

    public boolean getIsReply() {
        return isReply;
    }

    public void setIsReply(boolean isReply) {
        this.isReply = isReply;
    }

    /**
     * Returns the same field as getIsReply; the only setter for it is setIsReply.
     */
    public boolean isReply() {
        return isReply;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the array contents, or null for a null array, instead of the
        // array identity. The nested objects appear through their own toString.
        return "UserDynamic{" +
                "dmId=" + dmId +
                ", content='" + content + '\'' +
                ", imgs=" + Arrays.toString(imgs) +
                ", videos=" + Arrays.toString(videos) +
                ", absObj='" + absObj + '\'' +
                ", source=" + source +
                ", publish=" + publish +
                ", coupon=" + coupon +
                ", user=" + user +
                ", crtime=" + crtime +
                ", praises=" + praises +
                ", comments=" + comments +
                ", dynamicCount=" + dynamicCount +
                ", isPraise=" + isPraise +
                ", showInput=" + showInput +
                ", isReply=" + isReply +
                '}';
    }
}
