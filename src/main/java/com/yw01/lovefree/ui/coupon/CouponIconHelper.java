package com.yw01.lovefree.ui.coupon;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yw01.lovefree.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Icons, colours and titles that tell the coupon types apart (0 优惠券, 1 免单券, 2 折扣券,
 * 3 礼品券, in the order of CouponType).
 */
public class CouponIconHelper {

    private static final int[] ICONS = {R.drawable.seller_coupon_item_favorable, R.drawable.seller_coupon_item_free,
            R.drawable.seller_coupon_item_discount, R.drawable.seller_coupon_item_gift};
    private static final int[] OLD_ICONS = {R.drawable.person_coupon_item_favorable, R.drawable.person_coupon_item_free,
            R.drawable.person_coupon_item_discount, R.drawable.person_coupon_item_gift};
    private static final String[] TITLES = {"优惠券", "免单券", "折扣券", "礼品券"};
    /** One colour per type: red, orange, blue, purple. */
    private static final int[] COLORS = {Color.rgb(0xF2, 0x5A, 0x5A), Color.rgb(0xFF, 0x9D, 0x2E),
            Color.rgb(0x3C, 0x9B, 0xF0), Color.rgb(0xA8, 0x6C, 0xE6)};

    private static CouponIconHelper instance;

    public static synchronized CouponIconHelper getInstance() {
        if (instance == null) {
            instance = new CouponIconHelper();
        }
        return instance;
    }

    private static boolean isKnownType(int type) {
        return type >= 0 && type < TITLES.length;
    }

    /**
     * The type's icon: as the image of an ImageView, as the background of any other view.
     */
    public void setCouponIcon(int type, View view) {
        if (view == null || !isKnownType(type)) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(ICONS[type]);
        } else {
            view.setBackgroundResource(ICONS[type]);
        }
    }

    /**
     * The older icon set, as the background of the view showing the coupon's value.
     */
    public void setCouponIconOld(int type, View view) {
        if (view != null && isKnownType(type)) {
            view.setBackgroundResource(OLD_ICONS[type]);
        }
    }

    public void setCouponPullDetailMiddleTitle(ActivityPullCouponDetail activity, int type) {
        if (isKnownType(type)) {
            activity.setToolbarMiddleTitle(TITLES[type]);
        }
    }

    /**
     * Colours the coupon header in the type's colour: the wave and the background views, and the
     * name text.
     */
    public void setCouponToolbarBackground(Context context, int type, View waveView, TextView nameView, View[] backgroundViews) {
        setCouponToolbarBackground(context, type, waveView, new TextView[]{nameView}, null, backgroundViews);
    }

    /**
     * As above, with several texts and the claim button in the type's colour.
     */
    public void setCouponToolbarBackground(Context context, int type, View waveView, TextView[] textViews, Button button,
                                           View[] backgroundViews) {
        if (!isKnownType(type)) {
            return;
        }
        int color = COLORS[type];
        if (waveView != null) {
            waveView.setBackgroundColor(color);
        }
        if (backgroundViews != null) {
            for (View view : backgroundViews) {
                if (view != null) {
                    view.setBackgroundColor(color);
                }
            }
        }
        if (textViews != null) {
            for (TextView textView : textViews) {
                if (textView != null) {
                    // Text on a coloured view stays readable in white.
                    textView.setTextColor(isInside(textView, backgroundViews) ? Color.WHITE : color);
                }
            }
        }
        if (button != null) {
            button.setBackgroundColor(color);
            button.setTextColor(Color.WHITE);
        }
    }

    private static boolean isInside(View view, View[] containers) {
        if (containers == null) {
            return false;
        }
        for (Object parent = view; parent instanceof View; parent = ((View) parent).getParent()) {
            for (View container : containers) {
                if (container != null && container == parent) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A coupon date as "yyyy.MM.dd".
     */
    public String formatPersonalCouponTime(long time) {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(time));
    }
}
