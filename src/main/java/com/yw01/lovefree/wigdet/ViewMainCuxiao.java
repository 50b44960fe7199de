/*
 * A home-page promotion block. From a MainSpecialStore it shows a title image, a ViewPager with
 * one ViewMainStore card per store, and below that a grid of the selected store's goods. initView
 * inflates only when the store list is non-empty; it then runs initGoodsGrid to choose the first
 * store and fill the adapter, and after that initViewPager to build the cards. On each page
 * selection, PageChangeListener moves the highlight background to the new card and gives that
 * store's goods to GoodsAdapter. The XML constructors leave specialStore null, so they inflate
 * nothing.
 */
package com.yw01.lovefree.wigdet;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yw01.lovefree.R;
import com.yw01.lovefree.model.MainSpecialStore;
import com.yw01.lovefree.model.MainSpecialStoreGood;
import com.yw01.lovefree.model.MainSpecialStoreList;
import com.yw01.lovefree.ui.customeview.LoadImageView;
import com.yw01.lovefree.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的活动样式view
 */
public class ViewMainCuxiao extends LinearLayout{
	
	/* 滑动排版 */
	ViewPager viewPager;
	/**
	 * Source data; when it is null or has no stores, the view stays empty.
	 */
	private MainSpecialStore specialStore;
	/**
	 * 显示特殊商家的view集合
	 */
	private ArrayList<ViewMainStore> storeViews = new ArrayList<ViewMainStore>();
	/**
	 * 当前选择的View
	 */
	private View currentContainer;
	/**
	 * 存放展示商品下方的区域
	 */
	private LinearLayout container;
	/**
	 * 显示商品的列表
	 */
	private GridView gridView;
	/**
	 * 显示的对象 
	 */
	MainSpecialStoreList currentStore;
	/**
	 * Handed to each ViewMainStore card.
	 */
	OnStoreClickListener listener;
	/**
	 * Set only when there is data to show; GoodsAdapter inflates its items with it.
	 */
	private Context context;
	
	/**
	 * Stays null when initView returned early, which is why onPageSelected checks it.
	 */
	private GoodsAdapter goodsAdapter;
	
	/**
	 * An inner class, so it reads the outer context when inflating items.
	 */
	class GoodsAdapter extends BaseAdapter{
		private List<MainSpecialStoreGood> goods;
		
		public GoodsAdapter(List<MainSpecialStoreGood> goods) {
			super();
			this.goods = goods;
		}
		
		/**
		 * Replaces the list reference and notifies the grid to redraw with the new store's goods.
		 */
		public void setDatas(List<MainSpecialStoreGood> datas){
			goods = datas;
			notifyDataSetChanged();
		}
		   
		@Override
		public int getCount() {
			// A null list counts as zero items.
			return goods != null ? goods.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return goods.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GoodViewHolder holder;
			// A recycled convertView brings its GoodViewHolder in its tag, so findViewById runs
			// only on first inflation.
			if (convertView == null) {
				holder = new GoodViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_show_store_detail, null);
				holder.picture = (LoadImageView) convertView.findViewById(R.id.goodPicImageView);
				holder.price = (TextView) convertView.findViewById(R.id.goodPriceTextView);
				convertView.setTag(holder);
			} else {
				holder = (GoodViewHolder) convertView.getTag();
			}
			ViewUtils.setViewWH_AbsListView(context, convertView, 1.3414634f, 3, 5);
			MainSpecialStoreGood good = goods.get(position);
			// An empty image URL falls back to a fixed local drawable URI.
			if(!TextUtils.isEmpty(good.getImgs())){
				holder.picture.setUriRoundCornerImage(good.getImgs(), 2);
			}else{
				holder.picture.setUriRoundCornerImage("drawable://2130838039", 2);
			}
			// The price is shown after the ¥ sign.
			holder.price.setText("\u00A5"+good.getPrice());
			return convertView;
		}
		
	}

	class GoodViewHolder{
		LoadImageView picture;
		TextView price;
	}
	
	public ViewMainCuxiao(Context context, MainSpecialStore specialStore, OnStoreClickListener listener) {
		super(context);
		this.specialStore = specialStore;
		this.listener = listener;
		initView(context);
	}

	public ViewMainCuxiao(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ViewMainCuxiao(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		if (specialStore == null || specialStore.getStore() == null || specialStore.getStore().isEmpty()) {
			return;
		}
		this.context = context;
		View view = View.inflate(context, R.layout.view_main_cuxiao, this);
		LoadImageView titleImageView = (LoadImageView) view.findViewById(R.id.titleImageView);
		titleImageView.setUri(specialStore.getSignImg());
		gridView = (GridView) findViewById(R.id.gv_show_detail);
		// The grid stays hidden unless initGoodsGrid finds goods.
		gridView.setVisibility(GONE);
		container = (LinearLayout) findViewById(R.id.container);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// initGoodsGrid runs first, so goodsAdapter exists when setCurrentItem(1) in initViewPager
		// triggers onPageSelected.
		initGoodsGrid();
		initViewPager(context);
	}
	
	private void initGoodsGrid(){
		// The index matches the page initViewPager opens on: with 3 or more stores it is index 1
		// (the second store); with 1 or 2 stores it is index 0.
		if(specialStore.getStore().size() > 2){
			currentStore = specialStore.getStore().get(1);
		}else{
			currentStore = specialStore.getStore().get(0);
		}
		// If the first shown store has no goods, the grid stays GONE until a store with goods is
		// selected.
		goodsAdapter = new GoodsAdapter(currentStore.getStoreGoods());
		gridView.setAdapter(goodsAdapter);
		gridView.setOnItemClickListener(new GoodsItemClickListener(this));
		if(currentStore.getStoreGoods() != null && !currentStore.getStoreGoods().isEmpty()){
			gridView.setVisibility(VISIBLE);
		}
	}
	
	private void initViewPager(Context context) {
		for (int i = 0; i < specialStore.getStore().size(); i++) {
			ViewMainStore viewStore = new ViewMainStore(context, listener);
			viewStore.setData(specialStore.getRgbValue(), specialStore.getStore().get(i));
			storeViews.add(viewStore);
		}
		// Keeping as many offscreen pages as there are stores keeps every card attached.
		viewPager.setOffscreenPageLimit(specialStore.getStore().size());
		PageChangeListener pageChangeListener = new PageChangeListener();
		viewPager.addOnPageChangeListener(pageChangeListener);
		// setPageMargin takes pixels, so this is a 10 px gap between cards.
		int pageMargin = 10;
		viewPager.setPageMargin(pageMargin);
		container.setOnTouchListener(new ContainerTouchListener(this));
		viewPager.setAdapter(new StorePagerAdapter());
		// The pages are drawn in reverse order while ScalePageTransformer scales them.
		viewPager.setPageTransformer(true, new ScalePageTransformer());
		// With two or fewer stores no page is selected here, so no card is highlighted until the
		// first swipe fires onPageSelected.
		if(storeViews.size() > 2){
			viewPager.setCurrentItem(1);
		}
	}

	public class ScalePageTransformer implements ViewPager.PageTransformer {

		@Override
		public void transformPage(View view, float position) {
			//如果position<-1.0f说明不显示（在左边）
			int pageW = view.getWidth();
			int pageH = view.getHeight();
			if (position < -1.0f) {
				// Beyond the left edge the scale drops below 0.85; for example, position -1.5
				// gives scale -0.5 and 0.85 + 0.15 × -0.5 = 0.775.
				float scale = 1.0f - Math.abs(position);
				float scaleW = 0.85f + (1.0f - 0.85f) * scale;
				view.setScaleX(scaleW);
				view.setScaleY(scaleW);
			} else if (position <= 1.0f) { //缩放的比例为0.85到1之间
				// Scale runs from 0.85 at ±1 up to 1 at the centre. For example, position 0.5 on a
				// 300×200 page gives factor 0.925, vertMargin 7.5 and horzMargin 11.25, so the
				// translation is -11.25 + 3.75 = -7.5, pulling the page toward the centre.
				float scale = 1.0f - Math.abs(position);
				float scaleFactor = 0.85f + (1.0f - 0.85f) * scale;
				float vertMargin = pageH * (1 - scaleFactor) / 2;
				float horzMargin = pageW * (1 - scaleFactor) / 2;
				if (position < 0) {
					view.setTranslationX(horzMargin - vertMargin / 2);
				} else {
					view.setTranslationX(-horzMargin + vertMargin / 2);
				}
				//调整缩放
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);
			} else { //（在右边）
				// Pages right of position 1 use the same formula as the left side.
				float scale = 1.0f - Math.abs(position);
				float scaleW = 0.85f + (1.0f - 0.85f) * scale;
				view.setScaleX(scaleW);
				view.setScaleY(scaleW);
			}
		}
	}

	/**
	 * 商家切换时更新选中背景和商品列表
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageSelected(int position) {
			// The previous card gets back its plain background before the new card is highlighted;
			// this relies on storeViews sharing indices with specialStore.getStore().
			if(currentContainer != null)
				currentContainer.setBackgroundResource(R.drawable.dialog_main_special_store_background);
            // getContainer returns what View.inflate gave back with the card as root, which is the
            // card itself, so the whole card's background changes.
            currentContainer = storeViews.get(position).getContainer();
            currentContainer.setBackgroundResource(R.drawable.bg_main_special_store);
            currentStore = specialStore.getStore().get(position);
            // A null goods list just shows zero items.
            if(goodsAdapter != null){
            	goodsAdapter.setDatas(currentStore.getStoreGoods());
            	// The grid is only made visible here; this method never hides it again.
            	if(currentStore.getStoreGoods() != null && !currentStore.getStoreGoods().isEmpty()){
            		gridView.setVisibility(VISIBLE);
            	}
            }
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	}

	/**
	 * 展示特殊活动商家view的适配器
	 */
	class StorePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return storeViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key object is its view, as instantiateItem returns it.
			return arg0 == arg1;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The cards are built ahead of time in initViewPager; this just attaches the card for
			// that position.
			container.addView(storeViews.get(position));
			return storeViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(storeViews.get(position));
		}

	}
	
	/**
	 * 商家的点击事件
	 */
	public interface OnStoreClickListener{
		public void onClick(long merchantId ,String storeId, String goodId);
	}
}
