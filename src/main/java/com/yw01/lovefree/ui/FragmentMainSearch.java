/*
 * Runs the main seller search screen: on creation it sets up the search box, requests the
 * hot-search tags and shows the stored search history, and each search then sends a paged seller
 * query whose users fill a pull-to-refresh list. Requests and answers are matched by request type:
 * searchAction for seller searches, refreshAction for hot tags, and 1001 for a request whose
 * result code picks a seller page to open. The fields searchKeyword, pageIndex and loadingMore
 * carry paging state from onAction to onNetworkResponse. The refresh path in onAction empties the
 * results and reloads the tags and history, which brings back the starting view.
 */
package com.yw01.lovefree.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.HotSearchTag;
import com.yw01.lovefree.model.SearchHistory;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.ui.customeview.CustomLinearLayoutManager;
import com.yw01.lovefree.ui.customeview.FadeSlideViewHolder;
import com.yw01.lovefree.ui.customeview.MySearchView;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.util.DbHelper;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.util.ViewAnimations;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own MySearchView through onAction, and passes itself to HttpUtils so that every
 * answer comes back through onNetworkResponse.
 */
public class FragmentMainSearch extends FragmentBase implements MySearchView.OnSearchViewActionListener{
    private TextView navigationView;
    MySearchView searchView;
    private View hotSearchContainer;
    private View hotSearchProgressBar;
    private GridView hotSearchGridView;

    View searchHistoryContainer;
    private View searchHistoryProgressBar;
    private RecyclerView searchHistoryRecyclerView;

    /**
     * Request types passed to HttpUtils and matched in onNetworkResponse; the search case in
     * onAction uses the literal 1, which equals searchAction.
     */
    private final int searchAction=1, refreshAction=2;
    String searchKeyword;
    /**
     * Next page to request. It is reset to 1 for each new keyword and raised after each successful
     * search response, so a value of 1 when a response arrives means that response replaces the
     * list.
     */
    int pageIndex=1;
    boolean loadingMore;
    /**
     * Copied, with sellerName, into the target page's static fields when a 1001 response opens a
     * seller page.
     */
    long sellerId;
    String sellerName;
    /**
     * Built once in captureViewState and placed in searchResultContainer; its getDatas() list is
     * the data source that search responses clear or append to.
     */
    private PullToRefreshRecyclerView<User> resultList;
    private TextView noneSearchResultView;
    private View noneSearchResultContainer, progressBar;
    private FrameLayout searchResultContainer;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // rootView is held by the base class, and onActivityCreated uses it for every view lookup,
        // so this must run first.
        rootView = inflater.inflate(R.layout.fragment_main_search, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 初始Toolbar子控件
        navigationView = (TextView) rootView.findViewById(R.id.toolbarNavigation);
        navigationView.setOnClickListener(this);

        //初始化搜索框相关控件
        searchView=(MySearchView)rootView.findViewById(R.id.searchView);
        searchView.setSearchHint("请输入商家名称");
        searchView.setBackgroundResource(R.color.theme_text_color);
        searchView.setMySearchViewEditBG(R.drawable.main_search_bg);
        searchView.setDoneBtnVisibility(View.GONE);
        searchView.setSearchBtnVisibility(View.VISIBLE);
        searchView.setSearchBtnEnabled(true);
        searchView.setEditTextSize(14);
        searchView.setOnSearchViewActionListener(this);
        hideSoftKeyboard();

        //初始搜索热词容器
        hotSearchContainer=rootView.findViewById(R.id.hotSearchContainer);
        hotSearchProgressBar=rootView.findViewById(R.id.hostSearchProgressBar);
        hotSearchGridView=(GridView)rootView.findViewById(R.id.hotSearchGridView);
        hotSearchGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Null hides the whole hot-search section until the tag request answers.
        showHotSearch(null);

        //初始化搜索历史记录
        searchHistoryContainer=rootView.findViewById(R.id.searchHistoryContainer);
        searchHistoryProgressBar=rootView.findViewById(R.id.searchHistoryProgressBar);
        searchHistoryProgressBar.setVisibility(View.GONE);
        searchHistoryRecyclerView=(RecyclerView)rootView.findViewById(R.id.searchHistoryRecyclerView);
        searchHistoryRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        // Reads stored history from DbHelper; a null or empty result hides the history section.
        loadSearchHistory(true);

        //初始化没有搜索结果的界面
        noneSearchResultContainer=rootView.findViewById(R.id.noneSearchResultContainer);
        noneSearchResultView=(TextView)rootView.findViewById(R.id.noneSearchResultView);
        noneSearchResultContainer.setVisibility(View.GONE);

        //初始化搜索结果容器
        progressBar=rootView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        searchResultContainer=(FrameLayout)rootView.findViewById(R.id.searchResultContainer);
        searchResultContainer.setVisibility(View.GONE);
        // Must run after searchResultContainer is found, because it adds the result list into that
        // container; its null check stops a second list being added.
        captureViewState();

        ViewAnimations.afterLoadingAnim(rootView.findViewById(R.id.mainSearchContainer));

        //获取热搜
        HttpUtils.getHttpUtils().getTopNearbySearch(refreshAction, FragmentMainSearch.this);
    }

    /**
     * Null or empty tags hide the section. Otherwise the adapter and the click listener are built
     * over the same list, so a tapped cell and its tag share an index.
     */
    public void showHotSearch(List<HotSearchTag> tags) {
        if (tags == null || tags.size() <= 0) {
            hotSearchContainer.setVisibility(View.GONE);
        } else {
            hotSearchContainer.setVisibility(View.VISIBLE);
            hotSearchProgressBar.setVisibility(View.GONE);
            hotSearchGridView.setVisibility(View.VISIBLE);
            hotSearchGridView.setAdapter(new HotSearchAdapter(tags));
            hotSearchGridView.setOnItemClickListener(new HotSearchTagClickListener(FragmentMainSearch.this, tags));
        }
    }

    /**
     * With fromDatabase false the list stays null, so the call only hides the history section; the
     * search paths use this to clear it while results show.
     */
    private void loadSearchHistory(boolean fromDatabase) {
        List<SearchHistory> histories=null;
        if(fromDatabase){
            histories= DbHelper.getAllSearchHistoryByOrder();
        }
        if(histories==null||histories.size()<=0){
            searchHistoryProgressBar.setVisibility(View.GONE);
            searchHistoryContainer.setVisibility(View.GONE);
        }else {
            searchHistoryContainer.setVisibility(View.VISIBLE);
            searchHistoryProgressBar.setVisibility(View.GONE);
            searchHistoryRecyclerView.setVisibility(View.VISIBLE);
            searchHistoryRecyclerView.setAdapter(new SearchHistoryAdapter(histories));
        }
    }

    @Override
    public void onDestroy() {
        hideSoftKeyboard();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible fragment hides the toolbar; if toolbarState is null nothing changes.
        if(!isHidden()&&toolbarState!=null) {
            toolbarState.showNavigation = false;
            toolbarState.toolbarVisibility = View.GONE;
            setToolbar();
        }
    }


    @Override
    public void onClick(View v) {
        // Only the navigation view is handled, by passing it to the base class; other ids are
        // ignored.
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                super.onClick(v);
                break;

        }

    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onAction(int action, String searchKey) {
        switch (action){
            case 1:
                //执行搜索
                if(!StringUtils.isEmpty(searchKey)){
                    // The button stays disabled until the response path enables it again, so a
                    // second search cannot start while one is running.
                    searchView.setSearchBtnEnabled(false);
                    searchKeyword=searchKey;
                    // Saved before the request, so the keyword reaches history even if the search
                    // then fails.
                    saveSearchHistoryToDB(searchKeyword);
                    showHotSearch(null);
                    loadSearchHistory(false);
                    progressBar.setVisibility(View.VISIBLE);
                    // A new keyword always restarts at page 1, which makes the response clear the
                    // old rows.
                    pageIndex=1;
                    saveViewState();
                    HttpUtils.getHttpUtils().searchSellers(searchKeyword, pageIndex,
                            longitude, latitude, searchAction, FragmentMainSearch.this);
                    hideSoftKeyboard();
                }
                break;
            case refreshAction:
                // Acts only once the result list and its data list exist. It empties the results
                // and turns off loading more, then reloads the hot tags and the database history.
                if (resultList != null && resultList.getDatas() != null) {
                    noneSearchResultContainer.setVisibility(View.GONE);
                    resultList.getDatas().clear();
                    resultList.setCanLoadMore(false);
                    resultList.setRefreshing(false);
                    resultList.notifyDataSetChanged();
                    searchResultContainer.setVisibility(View.GONE);
                    HttpUtils.getHttpUtils().getTopNearbySearch(refreshAction, FragmentMainSearch.this);
                    loadSearchHistory(true);
                }
                break;
            default:
                break;
        }
    }

    public void saveSearchHistoryToDB(String searchKeyword) {
        SearchHistory history = new SearchHistory();
        history.setSearchName(searchKeyword);
        DbHelper.saveSearchHistory(history);
    }

    /**
     * Shows each stored search as a row plus one trailing row that clears history; for example 3
     * entries give 4 rows, and position 3 is the clear row.
     */
    class SearchHistoryAdapter extends RecyclerView.Adapter{
        final FragmentMainSearch search = FragmentMainSearch.this;
        /**
         * With null input this empty list stays, so getItemCount returns 1 and only the clear row
         * appears.
         */
        private List<SearchHistory> histories = new ArrayList<>();
        public SearchHistoryAdapter(List<SearchHistory> sHistories) {
            if (sHistories != null)
                histories = sHistories;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            View view;
            // viewType -1 is what getItemViewType returns for the position after the last entry.
            if(viewType==-1){
                view= LayoutInflater.from(getContext()).
                        inflate(R.layout.fragment_main_search_clear_history, parent, false);
                holder=new HistoryViewHolder(this, view);
            }else {
                view = LayoutInflater.from(getContext()).
                        inflate(R.layout.fragment_main_search_history_item, parent, false);
                holder = new SearchHistoryHolder(view);
            }
            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            // Position histories.size() is the clear row; every other position uses the default
            // type.
            if (position==histories.size()) {
                return -1;
            } else {
                return super.getItemViewType(position);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Listeners are set on every bind, so a recycled holder acts on the entry now at its
            // position; a null entry is skipped.
            if (getItemViewType(position) != -1) {
                SearchHistoryHolder historyHolder = (SearchHistoryHolder) holder;
                SearchHistory history = histories.get(position);
                if (history != null) {
                    historyHolder.itemView.setOnClickListener(new SearchHistoryClickListener(this, history));
                    historyHolder.historyTextView.setText(history.getSearchName());
                }
            } else {
                holder.itemView.setOnClickListener(new ClearHistoryClickListener(this));
            }
        }

        @Override
        public int getItemCount() {
            return histories.size()+1;
        }
    }


    /**
     * Backs the hot-search GridView. getView inflates a new row on each call and sets only the tag
     * name.
     */
    class HotSearchAdapter extends BaseAdapter {
        private List<HotSearchTag>  hotTags;
        public HotSearchAdapter(List<HotSearchTag> tags) {
            // A null list leaves this empty list, so getCount returns 0.
            hotTags = new ArrayList<>();
            if (tags != null)
                hotTags = tags;
        }

        @Override
        public int getCount() { return hotTags.size();}

        @Override
        public Object getItem(int position) { return hotTags.get(position);}

        @Override
        public long getItemId(int position) { return position;}

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(activity).inflate(R.layout.hot_search_item,
                    parent, false);
            TextView nameView = (TextView) view.findViewById(R.id.hotTagNameView);
            nameView.setText(hotTags.get(position).getTagName());
            return view;
        }
    }

    @Override
    public void onNetworkResponse(int requestType, NetworkResult result) {
        // Runs first for every response, before any branch checks the code.
        restoreViewState();
        super.onNetworkResponse(requestType, result);
        // Responses that arrive once the activity reference is null are ignored.
        if(activity!=null){
            int code = result.getCode();
            // Code 0 counts as success; any other code takes the failure branch below.
            if (code == 0) {
                switch (requestType){
                    case searchAction:{
                        List<User> searchList=result.getObjectList(User.class);
                        showHotSearch(null);
                        loadSearchHistory(false);
                        noneSearchResultContainer.setVisibility(View.GONE);
                        if(searchList!=null&&searchList.size()!=0){
                            searchResultContainer.setVisibility(View.VISIBLE);
                            // A page with fewer than 2 rows turns loading more off; for example 1
                            // row stops paging, and 2 or more allow another page.
                            if(searchList.size()<2)resultList.setCanLoadMore(false);
                            else resultList.setCanLoadMore(true);
                            List<User> dataSource=resultList.getDatas();
                            // Page 1 replaces the old rows, so startPos becomes 0 and the
                            // full-refresh branch below runs.
                            if(pageIndex==1)dataSource.clear();
                            int startPos=dataSource.size();
                            dataSource.addAll(searchList);
                            // When rows already exist, the adapter is told of the added rows from the
                            // old end position (e.g. 10 rows before → position 10). A first page or a
                            // cleared list gets a full refresh.
                            if(searchList.size()>0&&startPos>0){
                                resultList.getAdapter().notifyItemRangeInserted(startPos, searchList.size());
                            }else {
                                resultList.notifyDataSetChanged();
                            }
                        }else {
                            // An empty first page shows the keyword in quotes in the no-result
                            // view; an empty later page only stops loading more.
                            if(pageIndex==1){
                                noneSearchResultContainer.setVisibility(View.VISIBLE);
                                noneSearchResultView.setText("“"+searchKeyword+"”");
                                searchResultContainer.setVisibility(View.GONE);

                            }else {
                                resultList.setCanLoadMore(false);
                                resultList.setRefreshing(false);
                            }
                        }
                        // Raised after every successful search response, empty or not, so the next
                        // load asks for the following page; for example a first search at 1 leaves
                        // it at 2.
                        pageIndex++;
                        loadingMore=false;
                        progressBar.setVisibility(View.GONE);
                        resultList.setRefreshing(false);
                        searchView.setSearchBtnEnabled(true);
                    }break;
                    case refreshAction:
                        List<HotSearchTag> hotSearchTags=result.getObjectList(HotSearchTag.class);
                        showHotSearch(hotSearchTags);
                        break;
                    default:
                        break;
                }
            }else {
                switch (requestType){
                    // On failure the loading flags and the search button are reset so the user can
                    // search again, and the list shows its error state.
                    case searchAction:
                        loadingMore=false;
                        progressBar.setVisibility(View.GONE);
                        searchView.setSearchBtnEnabled(true);
                        resultList.setError();
                        break;
                    case refreshAction:
                        showHotSearch(null);
                        break;
                    // Reached only when the code is not 0. Code 100082 opens the seller goods list
                    // and 100083 the account detail, both given sellerId and sellerName through
                    // static fields set before startActivity; any other code shows a failure
                    // toast.
                    case 1001:{
                        restoreViewState();
                        switch (code) {
                            case 100082:
                                //跳转商家详情页
                                FragmentMyShop2.showType = 1;
                                FragmentMyShop2.userId = sellerId;
                                FragmentMyShop2.shopName = sellerName;
                                activity.startActivity(Constants.FRAGMENT_IDS.SELLER_GOOD_LIST, ActivityDaDongmen.class);
                                break;
                            case 100083:
                                //跳转个人收支账目
                                FragmentSellerAccountDetail2.userId = sellerId;
                                FragmentSellerAccountDetail2.title = sellerName;
                                FragmentSellerAccountDetail2.toolbarMode = 1;
                                activity.startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
                                break;
                            default:
                                ToastManager.getInstance().showToast(activity, R.string.get_main_page_user_data_fail);
                                break;
                        }
                    }
                    break;
                    default:
                        // Any other failing request shows the hint that Constants.ERROR_MESSAGES maps to
                        // the returned code.
                        ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(code));
                        break;
                }
            }
        }
    }

    /**
     * Builds the result list only once, removes its item decoration, and then adds it into
     * searchResultContainer.
     */
    private void captureViewState(){
        if(resultList==null){
            resultList =new SearchUserAdapter(this, activity);
            resultList.removeItemDecoration();
            searchResultContainer.addView(resultList);
        }
    }


    /**
     * Row holder for one history entry; its text view is looked up once when the holder is made.
     */
    class SearchHistoryHolder extends RecyclerView.ViewHolder{
        TextView historyTextView;
        public SearchHistoryHolder(View itemView) {
            super(itemView);
            historyTextView=(TextView)itemView.findViewById(R.id.searchHistoryTextView);
        }
    }

    /**
     * Row holder for one search result; bindViews looks up its views once when it is made,
     * including the four pairs of coupon containers and coupon texts.
     */
    public class SearchResultHolder extends FadeSlideViewHolder{
        View itemContainer;
        ImageView headImageView;
        TextView nicknameView,distanceView,addressView;
        View favorableCouponContainer,discountCouponContainer,freeCouponContainer,giftCouponContainer;
        TextView favorableCouponText,discountCouponText,freeCouponText,giftCouponText;
        public SearchResultHolder(View itemView){
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view){
            itemContainer=view.findViewById(R.id.mainItemContainer);
            headImageView=(ImageView)view.findViewById(R.id.headImageView);
            nicknameView=(TextView)view.findViewById(R.id.nicknameView);
            distanceView=(TextView)view.findViewById(R.id.distanceView);
            addressView=(TextView)view.findViewById(R.id.addressView);
            favorableCouponContainer=view.findViewById(R.id.favorableCouponDesContainer);
            favorableCouponText=(TextView)view.findViewById(R.id.favorableCouponDesTextView);
            discountCouponContainer=view.findViewById(R.id.discountCouponDesContainer);
            discountCouponText=(TextView)view.findViewById(R.id.discountCouponDesTextView);
            freeCouponContainer=view.findViewById(R.id.freeCouponDesContainer);
            freeCouponText=(TextView)view.findViewById(R.id.freeCouponDesTextView);
            giftCouponContainer=view.findViewById(R.id.giftCouponDesContainer);
            giftCouponText=(TextView)view.findViewById(R.id.giftCouponDesTextView);
        }
    }

    /**
     * Static, so all instances share one location; onAction sends longitude and then latitude with
     * each search.
     */
    public static double longitude, latitude;
}
