/*
 * Shows a paged list of users for one category, with a search box and a filter panel of next-level
 * categories opened from the toolbar's right menu. Its inputs come from static fields (category
 * id, title and coordinates) that must be set before the fragment is shown. onActivityCreated
 * requests the next-category list and loads the first page, and onAction restarts paging for a
 * search or a cleared search. onNetworkResponse routes each result by request type into the list,
 * empty or error handlers, which switch between the list container and the no-result view. The
 * loading and animating flags block repeated requests and panel toggles, and pageIndex advances
 * after each page that arrives.
 */
package com.yw01.lovefree.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.MainNextCatergory;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.ui.customeview.FadeSlideViewHolder;
import com.yw01.lovefree.ui.customeview.MySearchView;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.util.ToastManager;

import java.util.List;

public class FragmentCategoryList extends FragmentBase implements  HttpUtils.NetworkCallback, MySearchView.OnSearchViewActionListener {
    /**
     * Static inputs shared by every instance. The caller sets them before showing the fragment;
     * setToolbar reads categoryId and categoryTitle, and loadUsers sends the id and coordinates
     * with each request.
     */
    public static double latitude = -10000.0;
    public static double longitude = -10000.0;
    public static long categoryId;
    public static String categoryTitle;

    private RelativeLayout categoryContainer;
    PullToRefreshRecyclerView<User> userList ;
    private View noneSearchContainer;
    private TextView noneSearchView;
    private final int defaultType = 2;
    /**
     * Selects the request loadUsers sends: 0, the default, for the category page, and 1 after a
     * search. Clearing the search keeps whatever value it already holds.
     */
    int requestType;
    private MySearchView searchView;
    private String searchKeyword;
    /**
     * Page number sent with the next request. doUserListProcess increments it after each page; a
     * search, a clear or an empty result sets it back to 1.
     */
    int pageIndex = 1;
    /**
     * True while the filter panel animates; onClick and toggleNextCategories ignore input while it
     * is set.
     */
    boolean animating;


    View nextCategoryContainer;
    GridView nextCategoryGrid;
    /**
     * Next-level categories from the 1023 response. The filter menu is enabled only when this list
     * is non-empty, and the grid adapter is built over it on the first menu click.
     */
    private List<MainNextCatergory> nextCategories;

    int initialType = 0;
    /**
     * Read only when a 1001 response fails with code 100082 or 100083, to fill the static inputs
     * of the seller screen that is then opened.
     */
    long shopId;
    String shopName;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_catetory_list, container,false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Configures the search box and registers this fragment for its actions, then hides the
        // soft keyboard.
        searchView = (MySearchView)rootView.findViewById(R.id.mySearchView);
        searchView.setMySearchViewEditBG(R.drawable.category_list_search_bg);
        searchView.setDoneBtnVisibility(View.GONE);
        searchView.setEditViewGravity(Gravity.LEFT|Gravity.CENTER);
        searchView.setSearchHint("请输入商家名称");
        searchView.setEditTextSize(14);
        searchView.setOnSearchViewActionListener(this);
        hideSoftKeyboard();

        categoryContainer = (RelativeLayout)rootView.findViewById(R.id.fragmentCategoryContainer);
        // The list starts hidden; only doUserListProcess, or the error path when rows already
        // exist, makes it visible.
        userList =createUserList();
        userList.setVisibility(View.GONE);
        userList.removeItemDecoration();
        categoryContainer.addView(userList);

        noneSearchContainer = rootView.findViewById(R.id.noneSearchResultContainer);
        noneSearchView = (TextView)rootView.findViewById(R.id.noneSearchResultView);
        noneSearchContainer.setVisibility(View.GONE);
        // The filter menu stays disabled until a successful response brings at least one
        // next-level category.
        activity.toolbarRightMenu.setEnabled(false);

        // Requests the next-category list, then loads page 1. On first entry requestType is still
        // 0, so the category main-page request is sent.
        captureViewState();
        loadUsers(requestType);


    }

    @Override
    public void onResume() {
        super.onResume();
        if(!isHidden()){
            setToolbar();
        }

    }

    @Override
    public void setToolbar(){
        // Fills the shared toolbar state only while the fragment is visible; the right menu
        // becomes a text-only filter entry unless categoryId is -1. The base call runs in every
        // case.
        if(!isHidden() && toolbarState!=null){
            toolbarState.toolbarVisible=true;
            toolbarState.navigationVisible = true;
            toolbarState.searchVisible = false;
            if(categoryId != -1){
                toolbarState.rightMenuVisible = true;
                toolbarState.rightMenuText = "筛选";
                toolbarState.rightMenuIcon = 0;
            }
            toolbarState.title = categoryTitle;
        }
        super.setToolbar();
    }

    private PullToRefreshRecyclerView<User> createUserList() {
        return new CategoryRecyclerAdapter(this,activity);
    }



    /**
     * Set by loadUsers and cleared by each list result handler, so a new page or search request is
     * dropped while one is outstanding.
     */
    boolean loading;
    @Override
    public void onNetworkResponse(int requestType, NetworkResult result) {
        super.onNetworkResponse(requestType, result);
        if(activity ==null)return;
        int code = result.getCode();
        if(code ==0){
            switch (requestType) {
                // Requests 1022 and 2 are handled the same way: a non-empty list is appended, and
                // a null or empty list goes to the empty handler.
                case 1022:
                    List<User> userList2 = result.getObjectList(User.class);
                    if (userList2 != null && userList2.size() != 0) {
                        doUserListProcess(userList2);
                    } else {
                        doEmptyUserListProcess();
                    }
                    break;
                case 2:
                    List<User> userList = result.getObjectList(User.class);
                    if (userList != null && userList.size() != 0) {
                        doUserListProcess(userList);
                    } else {
                        doEmptyUserListProcess();
                    }
                    break;
                case 1023:
                    nextCategories = result.getObjectList(MainNextCatergory.class);
                    // On success with no next-level categories, the menu stays disabled as set in
                    // onActivityCreated.
                    if(nextCategories !=null && nextCategories.size() >0){
                        activity.toolbarRightMenu.setEnabled(true);
                    }
                    break;
            }

        }else{
            switch (requestType) {
                case 1022:
                case 2:
                    doErrorUserListProcess();
                    break;

                case 1023:
                    //注意：这个表示请求失败，与获取到的当前分类无下级分类不一样
                    if(activity!=null){
                        activity.toolbarRightMenu.setEnabled(false);
                        ToastManager.getInstance().showToast(activity,R.string.get_next_category_error);
                    }
                    break;

                // For 1001, codes 100082 and 100083 each set the static inputs of a seller screen
                // from shopId and shopName and open it inside ActivityDaDongmen; any other code
                // shows its mapped error message.
                case 1001:

                    restoreViewState();

                    switch (code) {
                        case 100082:
                            FragmentMyShop2.showType=1;
                            FragmentMyShop2.userId=shopId;
                            FragmentMyShop2.shopName=shopName;
                            activity.startActivity(Constants.FRAGMENT_IDS.SELLER_GOOD_LIST, ActivityDaDongmen.class);
                            break;
                        case 100083:
                            FragmentSellerAccountDetail2.userId=shopId;
                            FragmentSellerAccountDetail2.title=shopName;
                            FragmentSellerAccountDetail2.toolbarMode = 1;
                            activity.startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
                            break;
                        default:
                            ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(code));
                    }
                    break;

                default:
                    ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(result.getCode()));
            }
        }

        // Runs for every response, and re-enables the navigation button that loadUsers disabled.
        restoreViewState();

        if(activity!=null && activity.toolbarNavigation!=null){
            activity.toolbarNavigation.setEnabled(true);
        }

    }

    /**
     * When rows are already shown, the list stays visible and switches to its error state so the
     * existing data is kept. With no rows, the no-result view replaces the list.
     */
    private void doErrorUserListProcess() {
        if(userList!=null){
            if(userList.getDatas()!=null && userList.getDatas().size()>0){
                categoryContainer.setVisibility(View.VISIBLE);
                noneSearchContainer.setVisibility(View.GONE);
                userList.setVisibility(View.VISIBLE);
                userList.setError();
            }else{
                categoryContainer.setVisibility(View.GONE);
                noneSearchContainer.setVisibility(View.VISIBLE);
            }
        }
        loading = false;
    }

    /**
     * An empty page after page 1 with rows present means the end was reached: load-more is turned
     * off and the rows stay. Otherwise the no-result view is shown, quoting the search keyword
     * when one is set. pageIndex returns to 1 in both cases. Example: pageIndex 3 with 20 rows
     * keeps the list; pageIndex 1 shows the no-result view.
     */
    private void doEmptyUserListProcess() {
        if(userList!=null){
            loading = false;
            if(pageIndex>1 && userList.getDatas()!=null && userList.getDatas().size()>0){
                categoryContainer.setVisibility(View.VISIBLE);
                noneSearchContainer.setVisibility(View.GONE);
                userList.setCanLoadMore(false);
                userList.setRefreshing(false);
            }else{
                categoryContainer.setVisibility(View.GONE);
                noneSearchContainer.setVisibility(View.VISIBLE);
            }
            pageIndex=1;
            if(!TextUtils.isEmpty(searchKeyword)) {
                noneSearchView.setText("“"+searchKeyword+"”");
            }
        }
    }

    /**
     * Appends one page to the adapter's data, and fewer than 2 items turns load-more off. On page
     * 1 the old rows are cleared first, with touch disabled until the end of the method. Example:
     * page 1 loaded 10 rows, leaving pageIndex at 2; page 2 then returns 10 rows, which are
     * inserted at index 10, and pageIndex becomes 3.
     */
    private void doUserListProcess(List<User> list) {
        if(userList==null){
            return;
        }
        if(list.size()<2){
            userList.setCanLoadMore(false);
        }else{
            userList.setCanLoadMore(true);
        }

        List<User> userDatas = userList.getDatas();
        if(userDatas!=null){
            if(pageIndex==1){
                userList.getRecyclerView().setTouchable(false);
                userDatas.clear();
                userList.notifyDataSetChanged();
            }

            int startIndex = userDatas.size();
            userDatas.addAll(list);
            if(list.size()>0){
                userList.getAdapter().notifyItemRangeInserted(startIndex, list.size());
            }else{
                userList.notifyDataSetChanged();
            }
        }
        userList.setRefreshing(false);
        pageIndex++;
        loading=false;
        userList.setVisibility(View.VISIBLE);
        userList.getRecyclerView().setTouchable(true);
        categoryContainer.setVisibility(View.VISIBLE);
        noneSearchContainer.setVisibility(View.GONE);
    }

    /**
     * Requests the next-level categories of the current category; nothing is sent when categoryId
     * is 0.
     */
    private void captureViewState() {
        if (0L != categoryId) {
            HttpUtils.getHttpUtils().getNextCategoryList(className, categoryId, this);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbarRightMenu:

                // Works only when the host is ActivityCategory, because the panel views live in
                // that activity's layout, and only when the panel is not animating.
                if(animating || activity ==null || !(activity instanceof ActivityCategory)){
                    return;
                }

                ActivityCategory categoryActivity = (ActivityCategory) activity;
                // The panel views are looked up and wired once, on the first click. The grid
                // adapter receives the nextCategories list held at that moment, and outside
                // touches and item clicks are routed back to this fragment through the listener
                // classes.
                if(nextCategoryContainer ==null){
                    nextCategoryContainer = categoryActivity.findViewById(R.id.nextCategoryContainer);
                    nextCategoryGrid = (GridView) categoryActivity.findViewById(R.id.nextCategoryView);
                    nextCategoryGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    nextCategoryContainer.setOnTouchListener(new CategoryOutsideTouchListener(this));
                    CategoryAdapter adapter = new CategoryAdapter(nextCategories);
                    nextCategoryGrid.setAdapter(adapter);
                    nextCategoryGrid.setOnItemClickListener(new CategoryItemClickListener(this));
                }
                if(nextCategoryContainer.getVisibility() == View.VISIBLE){
                    toggleNextCategories(false);
                }else{
                    toggleNextCategories(true);
                }
                break;

            // Navigation returns to the previous fragment when there is one; otherwise the base
            // class handles the click.
            case R.id.toolbarNavigation:
                if(previousFragment!=null){
                    showFragment(previousFragment,true);
                    return;
                }
                super.onClick(v);
                break;
        }
    }

    /**
     * Showing fades the container in over 240 ms while the grid slides down from -500 px over 251
     * ms. Hiding does the reverse and slides the grid up by its own height, or by 500 when it
     * reports 0 because it has not been laid out yet. animating is set before either animation
     * starts, so calls during it return early. Nothing happens when the panel is already in the
     * requested state.
     */
    void toggleNextCategories(boolean show) {
        if(nextCategoryContainer ==null || nextCategoryGrid==null || animating){
            return;
        }

        if(show){
            if(nextCategoryContainer.getVisibility() !=View.VISIBLE ){
                animating = true;
                nextCategoryContainer.setVisibility(View.VISIBLE);
                ViewCompat.setAlpha(nextCategoryContainer,0);
                ViewCompat.animate(nextCategoryContainer).alpha(1).setDuration(240L).start();
                ViewCompat.setTranslationY(nextCategoryGrid,-500);
                ViewCompat.animate(nextCategoryGrid).translationY(0).setDuration(251L).setListener(new CategoryAnimatorEndListener(this)).start();
            }
        }else{
            if(nextCategoryContainer.getVisibility()==View.VISIBLE) {
                animating = true;
                int height = nextCategoryGrid.getHeight();
                if(height==0){
                    height = 500;
                }
                ViewCompat.animate(nextCategoryContainer).alpha(0).setDuration(240L).start();
                ViewCompat.animate(nextCategoryGrid).translationY(-height).setDuration(251L).setListener(new CategoryHideAnimatorListener(this)).start();
            }
        }
    }

    @Override
    public void onAction(int action, String keyword) {
        switch (action) {
            case 1:
                if (!TextUtils.isEmpty(keyword)) {
                    searchKeyword=keyword;
                    pageIndex=1;
                    requestType = 1;
                    loadUsers(requestType);
                }

                break;
            case 2:
                pageIndex=1;
                searchKeyword="";
                loadUsers(requestType);
                break;
        }
    }

    // 0 loads the category's main page data, any other value searches the sub-category user list
    void loadUsers(int requestType) {
        // A request already in flight makes this call do nothing. The navigation button is
        // disabled until onNetworkResponse enables it again.
        if(loading){
            return;
        }
        loading=true;
        if(activity!=null && activity.toolbarNavigation!=null){
            activity.toolbarNavigation.setEnabled(false);
        }

        // A zero category id or coordinate aborts with a toast and undoes the loading flag and the
        // navigation lock, so later calls can proceed.
        if(0L == categoryId || 0.0 == latitude || 0.0 == longitude) {
            ToastManager.getInstance().showToast(activity, "请求失败");
            loading=false;
            if(activity!=null && activity.toolbarNavigation!=null){
                activity.toolbarNavigation.setEnabled(true);
            }
            return;
        }
        // saveViewState runs before the request; onNetworkResponse calls restoreViewState when the
        // reply arrives.
        saveViewState();
        if(requestType==0){
            HttpUtils.getHttpUtils().getMainPageData(categoryId, pageIndex, longitude, latitude, 2, this);
        }else{
            HttpUtils.getHttpUtils().getNextCategoryUserList(className,pageIndex, searchKeyword, categoryId, longitude, latitude, this);
        }

    }

    /**
     * Grid adapter for the filter panel. getCount treats a null list as empty, so the grid asks
     * for no items in that case.
     */
    class CategoryAdapter extends BaseAdapter{

        private List<MainNextCatergory> categories;

        public CategoryAdapter(List<MainNextCatergory> categories){
            this.categories=categories;
        }

        @Override
        public int getCount() {
            return categories!=null ? categories.size():0;
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row's holder when there is one. A selected category gets white
            // text and the selected background; the others get the light text color and the normal
            // background.
            CategoryItemHolder holder;
            MainNextCatergory category = (MainNextCatergory) getItem(position);

            if(convertView==null){
                holder = new CategoryItemHolder();
                convertView = View.inflate(activity, R.layout.fragment_main_next_catergories_item, null);
                holder.container = convertView.findViewById(R.id.mainNextCategoryContainer);
                holder.nameView = (TextView)convertView.findViewById(R.id.nextCatergoryNameView);

                convertView.setTag(holder);
            }else{
                holder = (CategoryItemHolder) convertView.getTag();
            }

            holder.nameView.setText(category.getName());
            if(category.isSelected()){
                holder.nameView.setTextColor(getResources().getColor(R.color.white));
                holder.container.setBackgroundResource(R.drawable.main_next_category_item_selector_bg);
            }else{
                holder.nameView.setTextColor(getResources().getColor(R.color.lightTextColor));
                holder.container.setBackgroundResource(R.drawable.main_next_category_item_selector);
            }

            return convertView;
        }
    }

    class CategoryItemHolder{
        View container;
        TextView nameView;
    }



    /**
     * Caches the views of one user row: head image, nickname, distance, address and four coupon
     * rows, each a container plus its text view.
     */
    public static class UserItemHolder extends FadeSlideViewHolder {
        View itemContainer;
        ImageView headImage;
        TextView nicknameView;
        TextView distanceView;
        TextView addressView;

        View favorableCouponContainer;
        TextView favorableCouponView;

        View discountCouponContainer;
        TextView discountCouponView;

        View freeCouponContainer;
        TextView freeCouponView;

        View giftCouponContainer;
        TextView giftCouponView;


        public UserItemHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View convertView) {

            itemContainer = convertView.findViewById(R.id.mainItemContainer);
            headImage = (ImageView) convertView.findViewById(R.id.headImageView);
            nicknameView = (TextView) convertView.findViewById(R.id.nicknameView);
            distanceView = (TextView) convertView.findViewById(R.id.distanceView);
            addressView = (TextView) convertView.findViewById(R.id.addressView);

            favorableCouponContainer = convertView.findViewById(R.id.favorableCouponDesContainer);
            favorableCouponView = (TextView) convertView.findViewById(R.id.favorableCouponDesTextView);

            discountCouponContainer = convertView.findViewById(R.id.discountCouponDesContainer);
            discountCouponView = (TextView) convertView.findViewById(R.id.discountCouponDesTextView);

            freeCouponContainer = convertView.findViewById(R.id.freeCouponDesContainer);
            freeCouponView = (TextView) convertView.findViewById(R.id.freeCouponDesTextView);

            giftCouponContainer = convertView.findViewById(R.id.giftCouponDesContainer);
            giftCouponView = (TextView) convertView.findViewById(R.id.giftCouponDesTextView);
        }
    }
}
