/*
 * A card for one store in the promotion pager. It inflates view_main_store into itself, and
 * setData fills the image, name with a tinted background, distance, rating and one coupon-type
 * icon from a MainSpecialStoreList. Card clicks go to a StoreClickListener built with this card,
 * which also holds the OnStoreClickListener passed in by ViewMainCuxiao.
 */
package com.yw01.lovefree.wigdet;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.yw01.lovefree.R;
import com.yw01.lovefree.model.MainSpecialStoreList;
import com.yw01.lovefree.ui.customeview.LoadImageView;
import com.yw01.lovefree.util.StringUtils;

/**
 * 首页的活动中的商家列表中的每一项
 */
public class ViewMainStore extends LinearLayout{
	
	private LoadImageView picView ;
	private TextView nameText;
	private RatingBar ratingBar;
	private TextView distanceText;
	/**
	 * The data last passed to setData.
	 */
	MainSpecialStoreList store;
	ViewMainCuxiao.OnStoreClickListener listener;
	/**
	 * The result of View.inflate with this card as root, which is the card itself; ViewMainCuxiao
	 * swaps its background to mark the selected store.
	 */
	private View container;
	/*
	 * 优惠券图标的容器
	 */
	private View couponContainer;
	/**
	 * 满减icon
	 */
	private TextView favorableCouponIcon;
	/**
	 * 折扣icon
	 */
	private TextView discountCouponIcon;
	/**
	 * 免费icon
	 */
	private TextView freeCouponIcon;
	/**
	 * 赠品icon
	 */
	private TextView giftCouponIcon;
	
			
	public ViewMainStore(Context context, ViewMainCuxiao.OnStoreClickListener listener) {
		super(context);
		this.listener = listener;
		initView(context);
	}

	public ViewMainStore(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ViewMainStore(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	public View getContainer() {
		return container;
	}

	private void initView(Context context){
		container = View.inflate(context, R.layout.view_main_store, this);
		picView = (LoadImageView) container.findViewById(R.id.img_store_pic);
		nameText = (TextView) container.findViewById(R.id.txt_store_name);
		ratingBar = (RatingBar) container.findViewById(R.id.rb_stars);
		distanceText = (TextView) container.findViewById(R.id.txt_distance);
		couponContainer = container.findViewById(R.id.storeCouponContainer);
		favorableCouponIcon = (TextView) container.findViewById(R.id.favorableCouponDesIcon);
		discountCouponIcon = (TextView) container.findViewById(R.id.discountCouponDesIcon);
		freeCouponIcon = (TextView) container.findViewById(R.id.freeCouponDesIcon);
		giftCouponIcon = (TextView) container.findViewById(R.id.giftCouponDesIcon);
		container.setOnClickListener(new StoreClickListener(this));
	}
	
	public void setData(String color, MainSpecialStoreList store){
		this.store = store;
		// When the image URL is empty, picView is left unchanged.
		if(!TextUtils.isEmpty(store.getGoodsImg())){
			picView.setUriTopRoundCornerImage(store.getGoodsImg(),10);
		}
		// An empty nickname skips both the name text and its background.
		if(!TextUtils.isEmpty(store.getNickname())){
			try {
				if(!TextUtils.isEmpty(color)){
					// Color.parseColor throws IllegalArgumentException on an unparsable string,
					// and the catch then uses red_text_color; an empty colour sets no background
					// at all. An alpha of 220 out of 255 makes the tint slightly see-through.
					nameText.setBackgroundColor(Color.parseColor(color));
					nameText.getBackground().setAlpha(220);
				}
			} catch (Exception e) {
				e.printStackTrace();
				nameText.setBackgroundColor(getResources().getColor(R.color.red_text_color));
				nameText.getBackground().setAlpha(220);
			}
			nameText.setText(store.getNickname());
		}
		distanceText.setText(StringUtils.m2KM(store.getDis()));
		ratingBar.setRating(store.getRating());
		// All icons are hidden first, so calling setData again leaves no icon from an earlier
		// store.
		couponContainer.setVisibility(View.GONE);
    	favorableCouponIcon.setVisibility(View.GONE);
		discountCouponIcon.setVisibility(View.GONE);
    	freeCouponIcon.setVisibility(View.GONE);
		giftCouponIcon.setVisibility(View.GONE);
    	
		if(store.getCoupons() != null && store.getCoupons().size() > 0){
			couponContainer.setVisibility(View.VISIBLE);
			//显示第一张优惠券的图标。
			for(int i = 0; i < 1; i++){
				switch (store.getCoupons().get(i).getType()) {
				case 0:
					favorableCouponIcon.setVisibility(View.VISIBLE);
					break;
				case 1:
					freeCouponIcon.setVisibility(View.VISIBLE);
					break;
				case 2:
					discountCouponIcon.setVisibility(View.VISIBLE);
					break;
				case 3:
					giftCouponIcon.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		}
	}
}
