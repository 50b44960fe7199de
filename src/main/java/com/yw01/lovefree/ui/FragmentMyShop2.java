/*
 * Shows a user's shop as a ViewPager with a goods list page and, in one display mode, a
 * seller-detail page; its two-tab header is taken out of the layout and shown inside the toolbar.
 * The static showType, userId and shopName are filled by a caller or by newInstance arguments,
 * overwritten from saved state in onCreate, and read in onActivityCreated to decide the page count
 * and set up the child fragments. Page changes and tab clicks both go through selectTab, so the
 * tab styling follows the pager. Sharing is started from the toolbar menu, and the ShareManager
 * callbacks restore the view state saved before the share.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yw01.lovefree.R;
import com.yw01.lovefree.ui.customeview.ViewPagerCustomDuration;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.ShareManager;

/**
 * 展示类型:
 *   1: 商品列表和卖家详情两页
 *   2: 只有商品列表，隐藏标签栏
 *
 */
public class FragmentMyShop2 extends FragmentBase implements ViewPager.OnPageChangeListener, View.OnClickListener, ShareManager.ShareListener, ActivityBase.OnDispatchTouchListener {
    private View topTabsView;
    private View productTabContainer;
    private View shopTabContainer;
    private TextView productTabText;
    private TextView shopTabText;
    private ViewPagerCustomDuration viewPager;

    private FragmentGoodsList goodsListFragment;
    private FragmentSellerAccountDetail2 accountDetailFragment;


    /**
     * These fields are static so a caller can set them before starting the hosting activity
     * without arguments. onCreate overwrites them from arguments or saved state, and onDestroy resets
     * them, so all instances share one set.
     */
    public static int showType;
    public static long userId;
    public static String shopName;

    /**
     * Arguments are only read in onCreate, so a fragment built here still writes its values into
     * the shared static fields, replacing anything a caller set directly.
     */
    public static FragmentMyShop2 newInstance(int showType, long userId) {
        FragmentMyShop2 fragment = new FragmentMyShop2();
        Bundle bundle = new Bundle();
        bundle.putInt("SHOW_TYPE", showType);
        bundle.putLong("USER_ID", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments win over earlier static values, and saved state then wins over both; with
        // neither, the static values set by the caller stay. shopName is never carried in
        // arguments, so it comes only from the static field or from saved state.
        if (getArguments() != null) {
            showType = getArguments().getInt("SHOW_TYPE", 1);
            userId = getArguments().getLong("USER_ID");
        }
        if (savedInstanceState != null) {
            showType = savedInstanceState.getInt("SHOW_TYPE", showType);
            userId = savedInstanceState.getLong("USER_ID", userId);
            shopName = savedInstanceState.getString("SHOP_NAME", shopName);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SHOW_TYPE", showType);
        outState.putLong("USER_ID", userId);
        outState.putString("SHOP_NAME", shopName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting showType to -1 means a later instance that gets no arguments or saved state
        // falls into the default branch of onActivityCreated and shows only the goods list.
        userId = 0;
        shopName ="";
        showType = -1;
        // Clears the share callback so ShareManager no longer calls back into this destroyed
        // fragment.
        ShareManager.getInstance().setListener(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = inflater.inflate(R.layout.fragment_my_shop2, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (toolbarState != null) {
            toolbarState.title = "产品列表";
        }

        if (getLoginUser() != null && getLoginUser().getUser() != null) {
            long loginId = getLoginUser().getUser().getDmId();
            LogUtils.i(tag, "当前展示类型： " + showType + "  : userID : "+ userId + "  登录用户id： " + loginId);
        }


        LinearLayout myShopContainer = (LinearLayout) rootView.findViewById(R.id.myShopContainer);
        productTabContainer = rootView.findViewById(R.id.productTabContainer);
        shopTabContainer = rootView.findViewById(R.id.shopTabContainer);
        productTabText = (TextView) rootView.findViewById(R.id.productTab);
        shopTabText = (TextView) rootView.findViewById(R.id.shopTab);
        topTabsView = rootView.findViewById(R.id.topTabs);
        // The tab header is detached from its parent because an Android View can have only one
        // parent, and onResume hands it to the toolbar as its custom view.
        myShopContainer.removeView(topTabsView);

        viewPager = (ViewPagerCustomDuration) rootView.findViewById(R.id.viewPager);
        viewPager.setOnPageChangeListener(this);

        productTabContainer.setOnClickListener(this);
        shopTabContainer.setOnClickListener(this);
        productTabText.setOnClickListener(this);
        shopTabText.setOnClickListener(this);

        goodsListFragment = new FragmentGoodsList();
        goodsListFragment.setUserId(userId);
        // Styles the first tab as selected before the adapter exists, because the pager starts on
        // page 0 and its listener may not report that first page.
        selectTab(0);

        int pageCount = 0;
        FragmentManager fragmentManager = getChildFragmentManager();
        switch (showType) {
            case 1:
                pageCount = 2;
                // FragmentSellerAccountDetail2 is set up through static members, so these
                // assignments must come before its constructor runs.
                FragmentSellerAccountDetail2.setTitleAndBackListener(shopName, this);
                FragmentSellerAccountDetail2.userId = userId;
                FragmentSellerAccountDetail2.toolbarMode = 0;
                accountDetailFragment = new FragmentSellerAccountDetail2();
                break;
            case 2:
                // Mode 2 hides the tab row and keeps a single page, so accountDetailFragment stays
                // null and position 1 is never requested from the adapter.
                rootView.findViewById(R.id.tabLayoutContainer).setVisibility(View.GONE);
                pageCount = 1;
                break;
            default:
                pageCount = 1;
                break;
        }
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(fragmentManager, pageCount);
        viewPager.setAdapter(tabPagerAdapter);
        // Paired with saveViewState in onMenuItemClick and with the restore calls in the share
        // callbacks.
        restoreViewState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                super.onClick(v);
                break;
            case R.id.productTabContainer:
            case R.id.productTab:
                viewPager.setCurrentItem(0,true);
                break;
            case R.id.shopTabContainer:
            case R.id.shopTab:
                // Scrolls the detail page back to its top before switching to it; the null check
                // covers the modes where the detail fragment is never built.
                if (accountDetailFragment != null) accountDetailFragment.setToTop();
                viewPager.setCurrentItem(1, true);
                break;
        }
    }


    /**
     * Position 0 highlights the left (product) tab; every other position highlights the right
     * (shop) tab, so each call sets the colours of both tabs.
     */
    private void selectTab(int position) {
        if (position == 0) {
            productTabContainer.setBackgroundResource(R.drawable.circle_rectangle_tab_left_selected);
            productTabText.setTextColor(getResources().getColor(R.color.tab_selected_text_color));
            shopTabContainer.setBackgroundResource(R.drawable.circle_rectangle_tab_right_unselected);
            shopTabText.setTextColor(getResources().getColor(R.color.white));
        } else {
            productTabContainer.setBackgroundResource(R.drawable.circle_rectangle_tab_left_unselected);
            productTabText.setTextColor(getResources().getColor(R.color.white));
            shopTabContainer.setBackgroundResource(R.drawable.circle_rectangle_tab_right_selected);
            shopTabText.setTextColor(getResources().getColor(R.color.tab_selected_text_color));
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.shareMenu:
                // A user who is not logged in sees the login dialog and the click counts as
                // handled. Otherwise the view state is saved, the share starts with userId as
                // text, and control falls into the default branch, so the result comes from
                // super.onMenuItemClick.
                if (!ActivityMain2.isUserLogin()) {
                    ActivityMain2.showLoginDialog(activity,"");
                    result = true;
                    break;
                } else {
                    saveViewState();
                    ShareManager.getInstance().startShare(String.valueOf(userId), 0, this);
                }
            default:
                result = super.onMenuItemClick(item);
                break;
        }
        return result;
    }

    @Override
    public boolean onActivityDispatchTouchEvent(MotionEvent ev) {
        // Returning false leaves every dispatched touch event unconsumed.
        return false;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Puts the detached tab header into the toolbar at a custom height of 30 with the title
        // hidden, and shows the share menu; a hidden fragment leaves the toolbar alone.
        if (!isHidden() && toolbarState != null) {
            toolbarState.showToolbar = true;
            toolbarState.toolbarStyle = 0;
            toolbarState.showTitle = false;
            toolbarState.showCustomView = true;
            toolbarState.customViewHeight = 30;
            toolbarState.customView = topTabsView;
            toolbarState.showShadow = false;
            toolbarState.showMenu = true;
            toolbarState.menuResId = R.menu.menu_fragment_person_account_detail;
            toolbarState.transparent = false;
            setToolbar();
        }
    }

    @Override
    public void onShareSuccessListener() {
        restoreViewState();
        if (activity != null) {
            if (activity.toolbar != null) {
                if(activity.toolbar.getMenu() != null) {
                    // Enables the first toolbar menu item once a share succeeds; each null check
                    // guards a link in the activity, toolbar and menu chain.
                    activity.toolbar.getMenu().getItem(0).setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onShareFailListener() {
        restoreViewState();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Returns the two fragments built in onActivityCreated instead of creating new ones.
     * FragmentPagerAdapter calls getItem only for a position that has no attached fragment yet,
     * and count limits which positions the pager asks for.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private int count;

        private TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * count is 2 in mode 1 and 1 otherwise, so position 1 exists only when
         * accountDetailFragment was built.
         */
        public TabPagerAdapter(FragmentManager fm, int count) {
            this(fm);
            this.count = count;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title = null;
            switch (position) {
                case 0:
                    title = "菜单";
                    break;
                case 1:
                    title = "店铺";
                    break;
                default:
                    title = super.getPageTitle(position);
                    break;
            }
            return title;
        }

        @Override
        public Fragment getItem(int position) {
            FragmentBase fragment = null;
            switch (position) {
                case 0:
                    fragment = goodsListFragment;
                    break;
                case 1:
                    fragment = accountDetailFragment;
                    break;
                default:
                    fragment = null;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return count;
        }
    }
}
