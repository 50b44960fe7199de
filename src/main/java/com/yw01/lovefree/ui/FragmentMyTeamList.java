/*
 * Shows a paged list of users for the level passed as an argument, fetching pages over HTTP and
 * filling one row per user. newInstance puts the level in the arguments; onActivityCreated reads
 * it, creates the hidden list once, and requests the first page when the level is nonzero.
 * requestTeamList sends the current pageIndex with this fragment as callback, and
 * onNetworkResponse either replaces or extends the list and then advances pageIndex. The loading
 * flag links the two so that only one page request is in flight. bindUserItem fills a
 * UserViewHolder differently for user types 0, 1 and 2.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.CatergoryTag;
import com.yw01.lovefree.model.IndustryCatergory;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.model.UserRegion;
import com.yw01.lovefree.ui.customeview.FadeSlideViewHolder;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;

import java.util.List;

public class FragmentMyTeamList extends FragmentBase {

	/**
	 * Layout inside rootView that the list view is added to by captureViewState.
	 */
	private RelativeLayout container;
	private PullToRefreshRecyclerView<User> listView;
	/**
	 * Starts at 1 and goes up by one after each successful page response, so a value of 1 means
	 * the next page replaces the list.
	 */
	int pageIndex = 1;
	/**
	 * Read from the "level" argument and sent with every page request; 0 means nothing is
	 * requested on creation.
	 */
	private int level;
	/**
	 * Set by requestTeamList and cleared when a 1025 response is handled, so a second request is
	 * dropped while one is pending.
	 */
	private boolean loading;

	/**
	 * The level is stored under "level", the same key onActivityCreated reads back.
	 */
	public static FragmentMyTeamList newInstance(int level) {
		FragmentMyTeamList fragment = new FragmentMyTeamList();
		Bundle args = new Bundle();
		args.putInt("level", level);
		fragment.setArguments(args);
		return fragment;
	}

	public FragmentMyTeamList() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_my_team_list, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without arguments the level stays 0, so no request is made.
		if (getArguments() != null) {
			level = getArguments().getInt("level");
		}
		this.container = (RelativeLayout) rootView.findViewById(R.id.myTeamListContainer);
		// The list is created only once and starts GONE; it becomes visible after the first 1025
		// response, whether that response succeeds or fails.
		captureViewState();
		if (level != 0) {
			showLoading();
			requestTeamList();
		}
	}

	private void captureViewState() {
		if (listView == null) {
			listView = new TeamListAdapter(this, activity);
			listView.setVisibility(View.GONE);
			container.addView(listView);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The toolbar state is filled in only while the fragment is visible, but setToolbar runs
		// in every case.
		if (!isHidden()) {
			if (toolbarState != null) {
				toolbarState.mode = 0;
				toolbarState.navigationVisible = true;
				toolbarState.titleVisible = true;
				toolbarState.title = "我的团队";
				activity.setOnBackPressedListener(this);
			}
		}
		setToolbar();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbarNavigation:
			// Back navigation returns to the previous fragment when one is set, and otherwise
			// falls through to the base handling.
			if (previousFragment != null) {
				showFragment(previousFragment, true);
				break;
			}
			super.onClick(v);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns without doing anything while a request is pending; the page sent is the current
	 * pageIndex, and the result arrives in onNetworkResponse.
	 */
	final void requestTeamList() {
		if (!loading) {
			loading = true;
			HttpUtils.getHttpUtils().getMyTeamUserList(className, level, pageIndex, this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onNetworkResponse(int requestId, NetworkResult result) {
		// With no activity the response is dropped before any base handling or view update.
		if(activity==null){
			return;
		}
		super.onNetworkResponse(requestId, result);
		int code = result.getCode();
		if (code == 0) {
			switch (requestId) {
			case 1025:
				List<User> users = result.getObjectList(User.class);
				// A null list counts as an error; pageIndex is not advanced, so the next request
				// asks for the same page again.
				if (users == null) {
					if (listView != null) {
						listView.setError();
					}
					loading = false;
					break;
				}
				if (listView != null) {
					// A page with fewer than two users ends paging: 1 user turns load-more off,
					// and 2 or more keep it on.
					if (users.size() < 2) {
						listView.setCanLoadMore(false);
					} else {
						listView.setCanLoadMore(true);
					}
					List<User> currentCollectedGoods = listView.getDatas();
					if (currentCollectedGoods != null) {
						// On page 1 the old rows are cleared and touch is disabled until the new
						// data is in; touch is turned back on further down.
						if (pageIndex == 1) {
							// 如果是头拉新加载，则先尝试清空之前的历史数据
							listView.getRecyclerView().setTouchable(false);
							currentCollectedGoods.clear();
							listView.notifyDataSetChanged();
						}
						// The old size is taken before the append so the insert notice starts at
						// the old end: with 10 rows and 5 new users the call is
						// notifyItemRangeInserted(10, 5).
						int itemCount = currentCollectedGoods.size();
						currentCollectedGoods.addAll(users);
						if (users.size() > 0) {
							listView.getAdapter().notifyItemRangeInserted(itemCount, users.size());
						} else {
							listView.notifyDataSetChanged();
						}
					}
					listView.setRefreshing(false);
					// Only a successful page moves pageIndex forward, so after page 1 the next
					// request asks for page 2 and appends.
					pageIndex++;
					loading = false;
					listView.setVisibility(View.VISIBLE);
					listView.getRecyclerView().setTouchable(true);
				}
				break;
			}
		} else {
			switch (requestId) {
			// These error codes open a seller page instead of showing a message, with shopId and
			// shopName passed through static fields set before the activity is started. Any other
			// code shows the message mapped to it in ERROR_MESSAGES.
			case 1001:
				restoreViewState();
				switch (code) {
				case 100082:
					FragmentSellerAccountDetail2.toolbarMode = 0;
					FragmentMyShop2.showType = 1 ;
					FragmentMyShop2.userId = shopId;
					FragmentMyShop2.shopName = shopName ;
					activity.startActivity(Constants.FRAGMENT_IDS.SELLER_GOOD_LIST, ActivityDaDongmen.class);
					break;
				case 100083:
					FragmentSellerAccountDetail2.userId = shopId;
					FragmentSellerAccountDetail2.toolbarMode = 1;
					activity.startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
					break;
				default:
					ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(code));
					break;
				}
				break;
			case 1025:
				if (listView != null) {
					// The list is made visible here too, so a failed first page still shows the
					// error state.
					listView.setVisibility(View.VISIBLE);
					listView.setError();
				}
				loading = false;
				break;
			}
		}
		// Runs after every response that reaches this point, success or error.
		restoreViewState();
	}

	final void bindUserItem(User value, RecyclerView.ViewHolder holder) {
		UserViewHolder vh = (UserViewHolder) holder;
		if (!TextUtils.isEmpty(value.getHeadimg())) {
			ImageLoader.getInstance().displayImage(value.getHeadimg() + "@150h_150w_0e", vh.avatarView,
					ImageOptionsUtils.getRoundCornerImageOptions(10));
		} else {
			ImageLoader.getInstance().displayImage(null, vh.avatarView,
					ImageOptionsUtils.getRoundCornerImageOptions(10));
		}
		
		vh.nicknameView.setText(!TextUtils.isEmpty(value.getNickname()) ? value.getNickname() : value.getMphonenum());
		int type = value.getUserType();
		// Type 0 hides the sex and distance views, shows a fixed tag, and uses default_signat when
		// the signature is empty.
		if (type == 0) {
			vh.sexIconView.setVisibility(View.GONE);
			vh.distanceIconView.setVisibility(View.GONE);
			vh.distanceView.setVisibility(View.GONE);
			vh.serviceTagView.setVisibility(View.VISIBLE);
			vh.serviceTagView.setText("未完善");
			vh.signatureView.setText(!TextUtils.isEmpty(value.getSignat()) ? value.getSignat()
					: activity.getString(R.string.default_signat));
		} else if (type == 1) {
			// Type 1 picks the icon from getSex, where 0 is female and any other value is male;
			// the distance text is set but the view stays hidden.
			vh.sexIconView.setVisibility(View.VISIBLE); 
			vh.distanceView.setVisibility(View.GONE);
			vh.distanceView.setText(StringUtils.m2KM(value.getDis()));
			vh.serviceTagView.setVisibility(View.GONE);
			if (value.getSex() == 0) {
				vh.sexIconView.setImageResource(R.drawable.me_sex_female);
			} else {
				vh.sexIconView.setImageResource(R.drawable.me_sex_male);
			}
			vh.signatureView.setText(!TextUtils.isEmpty(value.getSignat()) ? value.getSignat()
					: activity.getString(R.string.no_sinature));
		} else if (type == 2) {
			// Type 2 shows the name of the first tag of the first category as the service tag,
			// hidden when any step is null or empty, and uses the signature line for the region.
			vh.sexIconView.setVisibility(View.GONE);
			vh.distanceView.setVisibility(View.GONE);
			vh.distanceView.setText(StringUtils.m2KM(value.getDis()));
			List<IndustryCatergory> cates = value.getCategorys();
			vh.serviceTagView.setVisibility(View.GONE);
			
			if(cates!=null&&cates.size()>0){
				IndustryCatergory ic = cates.get(0);
				if(ic!=null){
					List<CatergoryTag> c = ic.getCategoryList();
					if(c != null && c.size()>0){
						CatergoryTag ct = c.get(0);
						if(ct != null){
							String value1 = ct.getName();
							if (StringUtils.isEmpty(value1)) {
								vh.serviceTagView.setVisibility(View.GONE);
							} else {
								vh.serviceTagView.setVisibility(View.VISIBLE);
								vh.serviceTagView.setText(value1);
							}
						}
					}
				}
			}
			UserRegion region = value.getUserRegion();
			String value1 = null;
			// Defaults to noSellerAddress. A nonempty region replaces it with its dashes removed,
			// so "A-B-C" becomes "ABC". An address with an empty region gives a blank line; the
			// address text itself is never shown.
			value1 = getString(R.string.noSellerAddress);
			if (region != null) {
				String regionA = region.getRegion();
				String addressA = region.getAddress();

				if (!StringUtils.isEmpty(regionA) || !StringUtils.isEmpty(addressA)) {
					if (!StringUtils.isEmpty(regionA)) {// 省市区
						value1 = regionA.replaceAll("-", "");
					} else {
						value1 = "";
					}
				}
			}
			vh.signatureView.setText(value1);
		}
		// The click handler gets both the type and the user.
		vh.itemView.setOnClickListener(new TeamMemberClickListener(this, type , value));
	}
	
	/**
	 * Looks up the row's views once, in the constructor, so binding does not search the layout
	 * again.
	 */
	public static class UserViewHolder extends FadeSlideViewHolder {

		ImageView avatarView;
		TextView nicknameView;
		TextView distanceView;
		TextView serviceTagView;
		TextView signatureView;
		ImageView sexIconView;
		ImageView distanceIconView;

		public UserViewHolder(View rootView) {
			super(rootView);
			bindViews(rootView);
		}

		private void bindViews(View rootView) {
			avatarView = (ImageView) rootView.findViewById(R.id.headImageView);
			nicknameView = (TextView) rootView.findViewById(R.id.nicknameView);
			distanceIconView = (ImageView) rootView.findViewById(R.id.distanceImageView);
			distanceView = (TextView) rootView.findViewById(R.id.distanceView);
			sexIconView = (ImageView) rootView.findViewById(R.id.invivationPersonSexView);
			serviceTagView = (TextView) rootView.findViewById(R.id.serviceTagView);
			signatureView = (TextView) rootView.findViewById(R.id.signatureView);
		}
	}
	
	/**
	 * Read only by the 1001 error branch; this class never assigns either field.
	 */
	long shopId ;
	String shopName ;
	
}
