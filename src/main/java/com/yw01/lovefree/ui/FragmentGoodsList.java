/*
 * Shows one seller's goods as a vertical category list beside a pager that holds one goods list
 * per category, and drives a cart bar that lives in the hosting ActivityDaDongmen layout.
 * onActivityCreated resolves userId, binds this seller's selection map from
 * Application.selectedGoodsMap and sends the store-info and category requests. Both replies come
 * back through onNetworkResponse under codes 1002 and 6; the category reply fills the category
 * adapter and builds one CategoryPage per category before loading the first page. The selection
 * map is shared with other screens through Application.selectedGoodsMap and EventBus, and each
 * update repaints category badges, the visible page and the cart bar, whose total is checked
 * against the store's minimum order fee.
 */
package com.yw01.lovefree.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.yw01.lovefree.Application;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.Goods;
import com.yw01.lovefree.model.GoodsCategory;
import com.yw01.lovefree.model.StoreInfo;
import com.yw01.lovefree.opt.ui.StoreDetailsActivity;
import com.yw01.lovefree.ui.customeview.BounceRecyclerView;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.ui.customeview.ViewPagerCustomDuration;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.MathUtils;
import com.yw01.lovefree.util.ToastManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentGoodsList extends FragmentBase implements ViewPager.OnPageChangeListener, SpringListener {

	/**
	 * Each instance keeps its own userId, set by newInstance or setUserId and kept in the
	 * fragment arguments, so it survives recreation of the fragment.
	 */
	private long userId;
	/**
	 * Stays null until the category reply arrives; loadPage and onEventMainThread check it before
	 * use.
	 */
	private GoodsPagerAdapter goodsPagerAdapter;
	/**
	 * Null until the 1002 reply; while null, updateCartBar skips the minimum-fee check and the
	 * next button stays enabled.
	 */
	private StoreInfo storeInfo;
	/**
	 * Goes through setUserId so the id is also written to the arguments Bundle, where
	 * onActivityCreated reads it back after recreation.
	 */
	public static FragmentGoodsList newInstance(long userId) {
		FragmentGoodsList fragment = new FragmentGoodsList();
		fragment.setUserId(userId);
		return fragment;
	}
	CategoryAdapter categoryAdapter;
	ViewPagerCustomDuration goodsPager;
	/**
	 * True while the cart bar slides in or out; showCartBar returns early while it is set, so a
	 * show or hide request made during an animation is dropped.
	 */
	boolean cartAnimating;
	/**
	 * Maps a Long key to a Goods carrying its select count; normally the same map object stored
	 * under userId in Application.selectedGoodsMap, so changes made here are visible to any screen
	 * holding that map.
	 */
	Map<Long, Goods> selectedGoods;
	/**
	 * The cart bar views belong to the activity layout, not to rootView, and stay null when the
	 * host is not an ActivityDaDongmen; showCartBar then does nothing.
	 */
	View shoppingCartContainer;
	private FrameLayout shoppingCartImage;
	private TextView cartCountView;
	private TextView cartTotalPriceView;
	private Button nextButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_goods_list, container, false);
		return rootView;
	}
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The argument wins, and the current field value is the default, so a userId set by
		// onRestoreState is kept when the argument is missing.
		if(getArguments() != null)
			userId = getArguments().getLong("userId", userId);
		
		// A userId of 0 means no seller was supplied, so the host activity is closed.
		if(userId == 0 && activity != null){
			activity.closeDaDongMenActivity();
		}
		
		// The isRegistered check avoids a second register call when the activity is recreated,
		// which EventBus rejects.
		if(!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);//注册事件总线监听器
		
		// A missing entry is created and stored in the shared map, so later edits and other
		// screens work on the same map object.
		if(Application.selectedGoodsMap != null) {
			selectedGoods = Application.selectedGoodsMap.get(userId); 
			if(selectedGoods == null) {
				selectedGoods = new HashMap<Long, Goods>();
				Application.selectedGoodsMap.put(userId, selectedGoods);
			}
		}
		
		// nextButton clicks are routed to this fragment's onClick, which handles only
		// shopping_cart_next_btn.
		if(activity !=null && activity instanceof ActivityDaDongmen) {
			ActivityDaDongmen daDongmen = (ActivityDaDongmen)this.activity;
			shoppingCartContainer = daDongmen.findViewById(R.id.shoppingCartContainer);
			shoppingCartImage = (FrameLayout) daDongmen.findViewById(R.id.shopping_cart_image);
			cartCountView = (TextView) daDongmen.findViewById(R.id.shopping_cart_count);
			cartTotalPriceView = (TextView) daDongmen.findViewById(R.id.shopping_cart_total_price);
			nextButton = (Button) daDongmen.findViewById(R.id.shopping_cart_next_btn);
			nextButton.setOnClickListener(this);
		}

        // The spring's current value becomes the cart icon scale in onSpringUpdate; no end value
        // is set here.
        springSystem = SpringSystem.create();
        spring = springSystem.createSpring();
        spring.addListener(this);
		
		RecyclerView catergoryListView = ((BounceRecyclerView)rootView.findViewById(R.id.catergoryListView)).getRecyclerView();
        catergoryListView.setBackgroundColor(Color.parseColor("#F0F0F0"));
		catergoryListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		// Starts with an empty list; the category reply fills it in place through
		// getmCatergoryList.
		categoryAdapter = new CategoryAdapter(null);
		catergoryListView.setAdapter(categoryAdapter);
		LogUtils.i(tag, "获取产品分类信息…………");
		// Paired with restoreViewState at the start of onNetworkResponse.
		saveViewState();
		HttpUtils.getHttpUtils().getStoreInfoByUserId(className, userId, this);
		HttpUtils.getHttpUtils().getGoodsCategory(getClass().getSimpleName(), userId, this); //请求分类数据，回调函数：onNetworkResponse
		
		// Draws the bar from whatever selection this seller already has, before any store info is
		// known.
		updateCartBar(null, false); //更新购物栏
	}
	
	@Override
	protected void onSaveState(Bundle outState) {
		super.onSaveState(outState);
		outState.putLong("userId", userId);
		LogUtils.d(tag, "sssssssssssssonSaveState");
	}
	
	@Override
	protected void onRestoreState(Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
		// getLong returns 0 when the key is absent, the same value onActivityCreated treats as no
		// seller.
		userId = savedInstanceState.getLong("userId");
		LogUtils.d(tag, "sssssssssssssonRestoreState");
	}
	
	/**
	 * 网络请求返回执行
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onNetworkResponse(int requestCode, NetworkResult result) {
		restoreViewState();
		super.onNetworkResponse(requestCode, result);
		// Code 0 is success; any other code is shown as a toast with the message looked up in
		// Constants.ERROR_MESSAGES.
		if (result.getCode() == 0) {	//执行成功
			switch (requestCode) {
			case 6://获取产品分类，
				List<GoodsCategory> datas = result.getObjectList(GoodsCategory.class);
				// A null list is treated as empty: the adapters get no rows or pages, and
				// onPageSelected(0) then does nothing because loadPage requires at least one page.
				if(datas == null)
					datas = new ArrayList<>();
				// Guards against touching the adapter and views when the reply arrives after the
				// fragment was detached.
				if(!isDetached()) {
					categoryAdapter.getmCatergoryList().clear();
					categoryAdapter.getmCatergoryList().addAll(datas);
					categoryAdapter.notifyDataSetChanged();//更新产品分类列表
					
					// goodsPager is only looked up here, so it stays null until the first category
					// reply; onEventMainThread checks for that.
					goodsPager = (ViewPagerCustomDuration) rootView.findViewById(R.id.goodsListView);
					goodsPager.setTouchable(false);
					List<CategoryPage> categoryPages = new ArrayList<CategoryPage>();
					// The same GoodsCategory objects sit in the adapter list, so this flag shows
					// when the rows bind and the first row is painted as selected.
					if(datas.size() > 0)
						datas.get(0).setIsSelected(true);
					for (int i = 0; i < datas.size(); i++) {
						GoodsCategory category = datas.get(i);
						// Pages are built in category order, so a pager index equals the matching
						// category row position.
						categoryPages.add(new CategoryPage(activity, category));
					}
					goodsPagerAdapter = new GoodsPagerAdapter(categoryPages);
					goodsPager.setAdapter(goodsPagerAdapter);
					goodsPager.addOnPageChangeListener(this);
					// ViewPager does not call onPageSelected for the initial page on setAdapter,
					// so the first page is loaded explicitly.
					onPageSelected(0);
				}
				break;
			case 1002:
				storeInfo = result.getObject(StoreInfo.class);
				// Redraws the bar now that the minimum order fee is known.
				updateCartBar(null, false);
				// The shop page (StoreDetailsActivity) takes the shop's favourite state from here.
				LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(StoreDetailsActivity.FAVOR_STATUS_ACTION)
						.putExtra("favorStatus", "1".equals(result.getObjectString("favorStatus")) ? 1 : 0).putExtra("favorSellerId", userId));
			default:
				break;
			}
		} else {
			ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(result.getCode()));
			switch (requestCode) {
				
			}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);//解注册事件总线监听器
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void setToolbar() {
		if(toolbarState == null) { 
		}
	}	
	@Override
	public void onResume() {
		super.onResume();
		if (!isHidden())
			setToolbar();
	}
	@Override
	public void onClick(View view) {
		super.onClick(view); 
		switch (view.getId()) {
		case R.id.shopping_cart_next_btn://点击立即下单
			// Acts only when the button is enabled, which updateCartBar clears while the total is
			// below the minimum fee, and at least one item is selected.
			if(nextButton.isEnabled() && selectedGoods != null && selectedGoods.size() > 0) {
				
				if(ActivityMain2.isUserLogin()){
					// The seller id is handed over through a static field and must be set before
					// the next screen starts.
					FragmentPersonDealDetail.dealId = userId;
					if(activity != null)
						activity.startActivity(Constants.FRAGMENT_IDS.PERSON_DEAL_DETAIL, ActivityDealDetail.class);
				} else {
					// Without a login only the login dialog opens; the selection is kept.
					ActivityMain2.showLoginDialog(activity, "", 1);
				}
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	@Override
	public void onPageSelected(int pageIndex) {
		loadPage(pageIndex, null);
	}
	
	/**
	 * With no clicked goods the page loads through loadGoods; otherwise requestGoods receives the
	 * goods, which it only logs. Both paths end in the same request, ignored while one is in
	 * flight.
	 */
	private void loadPage(int pageIndex, Goods clickGoods) {
		if(goodsPagerAdapter != null && goodsPagerAdapter.getGoodsPages() != null && goodsPagerAdapter.getGoodsPages().size() > 0){
			CategoryPage categoryPage = goodsPagerAdapter.getGoodsPages().get(pageIndex);
			LogUtils.i(tag, "当前显示的是：" + categoryPage.getmGoodsCategory() + " position = " + pageIndex);
			if(clickGoods == null)
				categoryPage.loadGoods(true);
			else
				categoryPage.requestGoods(true, clickGoods);
		}
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	/**
	 * Replaces any earlier arguments with a Bundle holding only userId; Android rejects
	 * setArguments once the fragment's state has been saved, so call it before adding the
	 * fragment.
	 */
	public void setUserId(long userId) {
		this.userId = userId;
		Bundle args = new Bundle();
		args.putLong("userId", userId);
		setArguments(args);
	}
	/**
	 * Holds one category, its lazily built goods list view, the page number to request and a
	 * loading flag; GoodsListResponseListener receives the reply for this page.
	 */
	class CategoryPage {
		final FragmentGoodsList fragment = FragmentGoodsList.this;
		private GoodsCategory category;
		private Context context;
		private boolean isAllCategory;
		PullToRefreshRecyclerView<Goods> goodsListView;
		/**
		 * Sent as the page number with each goods request.
		 */
		int pageIndex = 1;
		/**
		 * Set before each request; requestGoods sends nothing while it is true.
		 */
		boolean loading ;
		public CategoryPage(Context context, GoodsCategory category) {
			super();
			this.context = context;
			this.category = category;
		}
		
		public GoodsCategory getmGoodsCategory() {
			// Side effect: reading the category sets isAllCategory when its dmId is -10000;
			// isAllCategory is only logged in requestGoods.
			if(category.getDmId() == -10000L)
				isAllCategory = true;
			return category;
		}
		
		@Override
		public boolean equals(Object o) {
			if(o != null && o instanceof CategoryPage) {
				CategoryPage page = (CategoryPage) o;
				if(page.category == null || category == null)
					return super.equals(o);
				// Two pages with categories are equal when their dmIds match, whatever else
				// differs.
				return (page.category.getDmId() == category.getDmId());
			}
			
			return super.equals(o);
		}

		@Override
		public int hashCode() {
			if(category == null)
				return super.hashCode();
			long dmId = category.getDmId();
			// Folds the 64-bit dmId into an int the same way Long.hashCode does, consistent with
			// equals: dmId 5 gives 5, dmId 4294967296 gives 4294967297 folded to 1.
			return (int) (dmId ^ (dmId >>> 32));
		}
		/**
		 * 请求当前分类的商品列表
		 * @param autoLoad 是否自动加载
		 * @param clickGoods 手动点击商品时传入值
		 */
		private void requestGoods(boolean autoLoad, Goods clickGoods){
			// Nothing is sent until getPageView has built the list view and it has a data list, or
			// while an earlier request is still loading.
			if(!loading && goodsListView != null && goodsListView.getDatas() != null){
				LogUtils.i(tag, category.getCategoryName() + " :   " + clickGoods + " ;autoLoad =  " + autoLoad);
				long categoryId = category.getDmId();
				LogUtils.i(tag, "获取商品列表：" + "categoryId " + categoryId + "  pageIndex = " + pageIndex + "  " + category.getCategoryName() + " : " + isAllCategory); 
				loading = true;				
				HttpUtils.getHttpUtils().getGoodsList(getClass().getSimpleName(), categoryId, pageIndex, new GoodsListResponseListener(this));
			}
		}
		final void loadGoods(boolean autoLoad){
			requestGoods(autoLoad, null);
		}
		public View getPageView() {
			// Built once and reused each time the pager instantiates this page, so its scroll
			// state and data outlive destroyItem.
			if(goodsListView == null){
				goodsListView = new GoodsListRecyclerView(this, context);
			}
			return goodsListView;
		}
	}
	
	/**
	 * Looks up the row views once per inflated item so binding does not repeat findViewById.
	 */
	class GoodsViewHolder extends RecyclerView.ViewHolder {
		
		TextView goodsNameView,salesCountView,priceView;
		ImageView headImageView;
		View addMinusContainer;
		ImageButton minusBtn, addBtn;
		TextView showCountView;

		public GoodsViewHolder(View itemView) {
			super(itemView);
			goodsNameView = (TextView)itemView.findViewById(R.id.goodsNameView);
			salesCountView = (TextView)itemView.findViewById(R.id.salesCountView);
			priceView = (TextView)itemView.findViewById(R.id.priceView);
			headImageView = (ImageView)itemView.findViewById(R.id.headImageView);
			addMinusContainer = itemView.findViewById(R.id.addMinusContainer);
			minusBtn = (ImageButton)itemView.findViewById(R.id.minusBtn);
			addBtn = (ImageButton)itemView.findViewById(R.id.addBtn);
			showCountView = (TextView)itemView.findViewById(R.id.showCountView);
			
		}
		
	}
	
	class GoodsPagerAdapter extends PagerAdapter {

		private List<CategoryPage> goodsPages;
		
		
		public GoodsPagerAdapter(List<CategoryPage> goodsPages) {
			super();
			this.goodsPages = goodsPages;
			if(this.goodsPages == null)
				this.goodsPages = new ArrayList<CategoryPage>();
		}

		public List<CategoryPage> getGoodsPages() {
			return goodsPages;
		}

		@Override
		public int getCount() {
			return goodsPages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is its own view, so identity is the match.
			return view == object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
            View view = goodsPages.get(position).getPageView();
            // View 已在容器中时不再重复添加，否则 addView 会抛出 IllegalStateException。
            int indexOfChild = container.indexOfChild(view);
            if (indexOfChild == -1) {
                container.addView(view);
            }
            return view;
        }
 
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the CategoryPage still holds it for the next
            // instantiateItem.
            container.removeView((View) object);
        }
 
	}
	
	class CategoryViewHolder extends RecyclerView.ViewHolder {

		public CategoryViewHolder(View itemView) {
			super(itemView);
		}
		
	}
	
	class CategoryAdapter extends RecyclerView.Adapter{
		final FragmentGoodsList fragment = FragmentGoodsList.this;
		List<GoodsCategory> categories;

		public CategoryAdapter(List<GoodsCategory> categories) {
			super();
			this.categories = categories;
			if(this.categories == null)
				this.categories = new ArrayList<GoodsCategory>();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_goodslist_catergory_item, parent, false);
			
			return new CategoryViewHolder(view);
		}
		int itemIndex = 0;
		@Override
		public int getItemViewType(int position) {
			
			return super.getItemViewType(position);
		}
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			
			if(position < categories.size()){
				if(categories.get(position).isSelected())
					holder.itemView.setBackgroundResource(R.drawable.goods_category_select);
				else
					holder.itemView.setBackgroundResource(R.drawable.goods_category_normal);
			}
			
			// A new listener per bind captures the current position, so recycled rows report their
			// new index.
			holder.itemView.setOnClickListener(new GoodsCategoryClickListener(this, position));
			if(position < categories.size()){
				CategoryViewHolder catergoryHolder = (CategoryViewHolder) holder;
				GoodsCategory category= categories.get(position);
				
				if(category != null) {
					TextView categoryNameView = (TextView) catergoryHolder.itemView.findViewById(R.id.categoryNameView);
					categoryNameView.setSingleLine(false);
					categoryNameView.setText(category.getCategoryName());
					// The colour is reset on every bind because rows are recycled and may still
					// carry the selected colour.
					categoryNameView.setTextColor(getResources().getColor(R.color.common_black_color));
					if(category.isSelected())
						categoryNameView.setTextColor(getResources().getColor(R.color.theme_text_color));
					
					TextView categoryGoodsCountView = (TextView) catergoryHolder.itemView.findViewById(R.id.categoryGoodsCountView);
					categoryGoodsCountView.setVisibility(View.GONE);
					
					// Badges are only counted for a logged-in user whose user type is not 2.
					// Example: two selected goods in category 7 with counts 2 and 3 give the badge
					// "5" on category 7.
					if(selectedGoods != null && selectedGoods.size() > 0 && getLoginUser() != null && getLoginUser().getUser() != null && getLoginUser().getUser().getUserType() != 2) {
						int count = 0;
						for (Goods goods : selectedGoods.values()) {
							if(0 != category.getDmId() && goods.getGoodsCategoryId() == category.getDmId()) //分类 id 为 0 时不计数
								count += goods.getSelectCount();
						}
						if(count > 0) {
							categoryGoodsCountView.setVisibility(View.VISIBLE);
							categoryGoodsCountView.setText(String.valueOf(count));
						}
					} else {
						categoryGoodsCountView.setVisibility(View.GONE);
					}
				}
			}
		}

		@Override
		public int getItemCount() {
			return categories.size();
		}
		public List<GoodsCategory> getmCatergoryList() {
			return categories;
		}
		
	}
	
	/**
	 * 监听事件总线
	 * @param selectGoods
	 */
	@Subscribe
	public void onEventMainThread(Map<Long, Goods> selectGoods){
		// With no thread mode on @Subscribe, EventBus calls this on the posting thread; the posted
		// map replaces selectedGoods.
		if(!isDetached()) {
			selectedGoods = selectGoods;
            if(selectedGoods == null) {
                selectedGoods = new HashMap<Long, Goods>();
                if(Application.selectedGoodsMap != null)
                	Application.selectedGoodsMap.put(userId, selectedGoods);
            }
            if(categoryAdapter != null)
                categoryAdapter.notifyDataSetChanged();
            
            // Only the page currently shown is refreshed; other pages rebind from the shared map
            // when their lists are next redrawn.
            if(goodsPager != null && goodsPagerAdapter != null){
            	int currentItem = goodsPager.getCurrentItem();
            	if(goodsPagerAdapter.getGoodsPages() != null && currentItem < goodsPagerAdapter.getGoodsPages().size()){
            		CategoryPage page = goodsPagerAdapter.getGoodsPages().get(currentItem);
            		if(page.goodsListView != null)
            			page.goodsListView.notifyDataSetChanged();
            	}
            }
            updateCartBar(null, false);
		}
	}
	
	
	/**
	 * Sums count and price times count over the selection with MathUtils. Example: price 2.5 × 2
	 * plus price 1 × 1 gives count 3 and total 6.0; with a minimum fee of 20 the button reads
	 * 还差￥14.0元 and is disabled.
	 */
	void updateCartBar(View addImageView, boolean isAddImageView) {
		int selectCount = 0;
		float selectTotalPrice = 0f;
        if (selectedGoods != null && selectedGoods.size() > 0) {
        	showCartBar(true);
            for (Goods goods : selectedGoods.values()) {
            	selectTotalPrice = MathUtils.add(selectTotalPrice, MathUtils.mul(goods.getPrice(), goods.getSelectCount()));
            	selectCount += goods.getSelectCount();
            }
            cartCountView.setText(String.valueOf(selectCount));
            cartTotalPriceView.setText(String.valueOf(selectTotalPrice));
            nextButton.setText("选好了");
            nextButton.setEnabled(true);
            nextButton.setBackgroundResource(R.drawable.btn_red_shopping_cart_selector);
            if(storeInfo != null){
            	// Both values go through their String forms into BigDecimal so the shortfall text
            	// shows 14.0 rather than a binary float remainder.
            	if(storeInfo.getSendOutUpFee() > selectTotalPrice){
            		nextButton.setText("还差￥" + new BigDecimal(String.valueOf(storeInfo.getSendOutUpFee())).subtract(new BigDecimal(String.valueOf(selectTotalPrice))).toPlainString() + "元");
            		nextButton.setEnabled(false);
            		nextButton.setBackgroundResource(R.drawable.btn_radius_shopping_cart_gray_normal);
            	}
            		
            }
            // The ball animation runs only when the caller asks and the cart holds more than one
            // item in total.
            if(selectCount > 1 && isAddImageView)
            	flyToCart(addImageView);
        } else {
            showCartBar(false);
        }
	}
	
	/**
	 * Showing fades in and slides up from an offset of one screen width; hiding fades out and
	 * slides down by the bar height plus 300 px.
	 */
	private void showCartBar(boolean show) {
		if(shoppingCartContainer == null || cartAnimating)
			return;
		if(show) {
			if(shoppingCartContainer.getVisibility() != View.VISIBLE) {
				cartAnimating = true;
				shoppingCartContainer.setVisibility(View.VISIBLE);
				ViewCompat.setAlpha(shoppingCartContainer, 0.0f);
				ViewCompat.animate(shoppingCartContainer).alpha(1.0f).setDuration(240).start();
				int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
				ViewCompat.setTranslationY(shoppingCartContainer, screenWidth);
				ViewCompat.animate(shoppingCartContainer).translationY(0).setDuration(251).setListener(new GoodsListAnimEndListener(this)).start();
			}
		} else {
			if(shoppingCartContainer.getVisibility() == View.VISIBLE) {
				cartAnimating = true;
				int height = shoppingCartContainer.getHeight();
				// A bar not yet laid out reports height 0, so the screen width is used as the
				// slide distance instead.
				if(height == 0)
					height = getActivity().getWindowManager().getDefaultDisplay().getWidth();
				ViewCompat.animate(shoppingCartContainer).alpha(0.0f).setDuration(240).start();
				ViewCompat.animate(shoppingCartContainer).translationY(height+300).setDuration(251).setListener(new GoodsListSlideOutListener(this)).start();
			}
		}
		
	}

    private SpringSystem springSystem;
    Spring spring;
    private ImageView ballImage;
	private ViewGroup animationContainer;
    
    private void flyToCart(View button) {
    	// No ball is thrown while the cart icon is hidden.
    	if(shoppingCartImage.getVisibility() == View.VISIBLE) {
    		
    		int[] locations = new int[2];
    		// Window coordinates match the full-window overlay from captureViewState, so they can
    		// be used directly as margins.
    		button.getLocationInWindow(locations);
    		ballImage = new ImageView(activity);
    		ballImage.setImageResource(R.drawable.ball);
    		animateToCart(ballImage, locations);
    	}
    }
    
    private void animateToCart(View ballImage, int[] p) {
    	animationContainer = null;
    	// Each throw adds a new full-screen transparent LinearLayout on top of the decor view to
    	// host the ball.
    	animationContainer = captureViewState();
    	this.animationContainer.addView(ballImage);
    	View animView = placeView(this.animationContainer, ballImage, p);
    	int[] toLocation = new int[2];
    	shoppingCartImage.getLocationInWindow(toLocation);
    	
    	// Horizontal distance from the start point to the cart icon plus 30 px. Example: start x
    	// 100, cart x 40 gives −30; start y 600, cart y 1800 gives a vertical drop of 1200.
    	int width = 0 - p[0] + toLocation[0] + 30;
    	int high = toLocation[1] - p[1];
    	TranslateAnimation translateAnimationX = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, width, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
    	translateAnimationX.setInterpolator(new LinearInterpolator());
    	translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
    	translateAnimationX.setFillAfter(true);
    	
    	TranslateAnimation translateAnimationY = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, high);
    	// The vertical move accelerates while the horizontal one stays linear, so the ball follows
    	// a curve.
    	translateAnimationY.setInterpolator(new AccelerateInterpolator());
    	translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
    	translateAnimationX.setFillAfter(true);
    	
    	AnimationSet set = new AnimationSet(false);
    	set.setFillAfter(false);
    	set.addAnimation(translateAnimationY);
    	set.addAnimation(translateAnimationX);
    	// An AnimationSet's duration is applied to both child translations, so both last 800 ms.
    	set.setDuration(800);
    	animView.startAnimation(set);
    	
    	
    	// Attached after startAnimation but still called, because the animation begins on the next
    	// drawn frame.
    	set.setAnimationListener(new GoodsListFadeAnimationListener(this, ballImage));
    	
    	
    }
    
    private ViewGroup captureViewState() {
    	ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
    	LinearLayout animLayout = new LinearLayout(activity);
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    	animLayout.setLayoutParams(params);
    	animLayout.setBackgroundResource(android.R.color.transparent);
    	decorView.addView(animLayout);
    	return animLayout;
    }
    
    /**
     * Positions the view with margins in its parent LinearLayout; the view was already added, so
     * the new params take effect on the next layout pass.
     */
    private View placeView(ViewGroup animationContainer, View view, int[] location) {
    	int x = location[0];
    	int y = location[1];
    	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	layoutParams.leftMargin = x;
    	layoutParams.topMargin = y;
    	view.setLayoutParams(layoutParams);
    	return view;
    }

	@Override
	public void onSpringUpdate(Spring spring) {
		// The spring value scales the cart icon on both axes; 1.0 is normal size.
		float scale = (float) spring.getCurrentValue();
		ViewCompat.setScaleX(shoppingCartImage, scale);
		ViewCompat.setScaleY(shoppingCartImage, scale);
	}

	@Override
	public void onSpringAtRest(Spring spring) {
		
	}

	@Override
	public void onSpringActivate(Spring spring) {
		
	}

	@Override
	public void onSpringEndStateChange(Spring spring) {
		
	}
}
