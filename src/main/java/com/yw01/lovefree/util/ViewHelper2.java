/*
 * Helpers that fill list-item views: an input length cap, the coupon status badge, a rotation
 * animation for expired coupons, and a user tag whose text falls back to the user's sex.
 * setDynamicTag uses setSexBackground when the user has no category; otherwise it shows the first
 * category's first sub-tag name, or the category's own name.
 */
package com.yw01.lovefree.util;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.model.CatergoryTag;
import com.yw01.lovefree.model.IndustryCatergory;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.model.UserCoupon;

import java.util.List;

/**
 * View帮助类
 */
public class ViewHelper2 {

    /**
     * 设置输入框中内容的最大字数
     *
     * @param editText 输入框
     * @param maxWords 最大字数
     */
    public static void setMaxInputWords(TextView editText, int maxWords) {
        // Replaces any filters already on the view with this single length cap.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxWords)});
    }


    /**
     * Checks in priority order: expired first, then publish status 2, then used. The first match
     * picks the badge, and a coupon that matches none hides the badge with GONE.
     */
    public static void setPersonalCouponStatus(ImageView statusImage, UserCoupon coupon) {

        if (coupon.getCoupon().isFailure()) {//优惠券已过期
            statusImage.setImageResource(R.drawable.person_coupon_item_overdue);
            statusImage.setVisibility(View.VISIBLE);
        } else if (coupon.getCoupon().getPublishStatus() == 2) {//优惠券被作废
            statusImage.setImageResource(R.drawable.person_coupon_item_undo);
            statusImage.setVisibility(View.VISIBLE);
        } else if (coupon.getUseStatus() == Constants.USE_STATUS_USED) {//优惠券已使用
            statusImage.setImageResource(R.drawable.person_coupon_item_used);
            statusImage.setVisibility(View.VISIBLE);
        } else {
            statusImage.setVisibility(View.GONE);
        }
    }


    /**
     * 设置优惠券已过期的右上角旋转效果
     *
     * @param context 上下文
     * @param view    旋转目标控件
     */
    public static void setCouponExpiredRotate(Context context, TextView view) {
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_right_45dp_no_duration_anim);
        // Keeps the view at the animation's final rotation once it ends instead of snapping back.
        operatingAnim.setFillAfter(true);
        view.setAnimation(operatingAnim);
    }

    /**
     * 设置颜色及性别背景
     *
     * @param tvTag 当前的性别标签控件
     * @param sex   0女 1男
     */
    public static void setSexBackground(TextView tvTag, int sex) {
        // Any value other than 0 shows 男, and both sexes get the same background.
        tvTag.setBackgroundResource(R.drawable.seller_bg_normal);
        tvTag.setText(sex == 0 ? " 女 " : " 男 ");
    }


    /**
     * 设置动态标签
     *
     * @param tag
     * @param user
     */
    public static void setDynamicTag(TextView tag, User user) {

        if (user == null) {
            return;
        }
        if (tag == null) {
            return;
        }
        List<IndustryCatergory> userCategorys = user.getCategorys();

        // With a null or empty category list the sex tag is shown instead, and the text colour is
        // left unchanged.
        if (userCategorys == null || userCategorys.size() <= 0) { // 没个性标签，按性别显示
            setSexBackground(tag, user.getSex());
            return;
        }
        // Only the first category is used, and its first sub-tag's name takes precedence over the
        // category's own name.
        tag.setTextColor(tag.getResources().getColor(R.color.theme_text_color));
        IndustryCatergory item = userCategorys.get(0);
        List<CatergoryTag> sonList = item.getCategoryList();

        if (sonList == null || sonList.size() == 0) {
            String name = item.getName();
            tag.setText(name);
        } else {
            if (sonList != null && sonList.size() > 0) {
                tag.setText(sonList.get(0).getName());
            }
        }


    }


}
