/*
 * Shows a user's product list in a ViewPager. When showType is 1, a second page holds that user's
 * seller account details. The segmented tab bar is taken out of the layout and placed in the
 * toolbar as its custom view. Arguments are copied into shared static fields in onCreate and again
 * in onResume, and onDestroy resets them. Tab clicks move the pager, and page changes restyle the
 * tabs through selectTab. The share menu item requires login and hands the userId to ShareHelper,
 * whose callbacks close the loading indicator.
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
import com.yw01.lovefree.util.ShareHelper;

public class FragmentMyShop extends FragmentBase implements ViewPager.OnPageChangeListener,
        View.OnClickListener, ShareHelper.ShareListener, ActivityBase.TouchListener {


    /**
     * 1: goods and shop tabs, 2: goods only with the tab bar hidden
     */
    public static int showType;
    /**
     * These fields are static. Each instance sets showType, userId and title from its
     * arguments when created and when resumed, and onDestroy resets all three.
     */
    public static long userId;

    /**
     * Set from the TITLE argument, or kept at its previous value when that argument is absent. It
     * is passed to the seller account page.
     */
    public static String title;

    /**
     * Taken out of its parent layout in onActivityCreated and shown as the toolbar's custom view
     * in onResume.
     */
    private View topTabs;
    private View productTabContainer;
    private View shopTabContainer;
    private TextView productTab;
    private TextView shopTab;
    private ViewPagerCustomDuration viewPager;

    private FragmentGoodsList goodsFragment;
    /**
     * Created only when showType is 1. Otherwise it stays null, and the pager has a single page.
     */
    private FragmentSellerAccountDetail sellerAccountFragment;

    /**
     * TITLE is not put here, so onCreate takes the title from the current static value and stores
     * it in the arguments.
     */
    public static FragmentMyShop newInstance(int showType, long userId) {
        FragmentMyShop fragment = new FragmentMyShop();
        Bundle args = new Bundle();
        args.putInt("SHOW_TYPE", showType);
        args.putLong("USER_ID", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            showType = getArguments().getInt("SHOW_TYPE", 1);
            userId = getArguments().getLong("USER_ID");
            // If TITLE is missing, the current static title is kept and written back to the
            // arguments, so onResume later reads the same value.
            title = getArguments().getString("TITLE", title);
            getArguments().putString("TITLE", title);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        userId = 0;
        title = "";
        showType = -1;
        // Drops this fragment as the ShareHelper listener, so share callbacks stop reaching it
        // once it is destroyed.
        ShareHelper.getInstance().setListener(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_shop, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (toolbarConfig != null) {
            toolbarConfig.title = "产品列表";
        }
        LinearLayout myShopContainer = (LinearLayout) rootView.findViewById(R.id.myShopContainer);
        productTabContainer = rootView.findViewById(R.id.productTabContainer);
        shopTabContainer = rootView.findViewById(R.id.shopTabContainer);
        productTab = (TextView) rootView.findViewById(R.id.productTab);
        shopTab = (TextView) rootView.findViewById(R.id.shopTab);

        topTabs = rootView.findViewById(R.id.topTabs);
        // The tabs are detached because a view can have only one parent, and onResume hands this
        // view to the toolbar.
        myShopContainer.removeView(topTabs);

        viewPager = (ViewPagerCustomDuration) rootView.findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(this);

        productTabContainer.setOnClickListener(this);
        shopTabContainer.setOnClickListener(this);
        productTab.setOnClickListener(this);
        shopTab.setOnClickListener(this);

        goodsFragment = new FragmentGoodsList();
        // The goods page gets the userId before the pager asks for it, and the product tab starts
        // styled as selected.
        goodsFragment.setUserId(userId);
        selectTab(0);

        FragmentManager fragmentManager = getChildFragmentManager();
        // The page count depends on showType. With 1 there are 2 pages and a seller page is built.
        // With 2 there is 1 page and the tab bar is hidden. Any other value, such as the -1 set by
        // onDestroy, gives 1 page with the tabs still visible.
        int tabCount = 1;
        switch (showType) {
            case 1:
                tabCount = 2;
                // update seller user account details
                FragmentSellerAccountDetail.setTitleAndBackListener(title, this);
                FragmentSellerAccountDetail.sellerDmId = userId;
                FragmentSellerAccountDetail.pageState = 0;
                sellerAccountFragment = new FragmentSellerAccountDetail();
                break;
            case 2:
                rootView.findViewById(R.id.tabLayoutContainer).setVisibility(View.GONE);
                break;
        }
        TabPagerAdapter tabAdapter = new TabPagerAdapter(fragmentManager, tabCount);
        viewPager.setAdapter(tabAdapter);

        dismissLoading();
    }

    @Override
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.toolbarNavigation:
                super.onClick(clickedView);
                break;
            case R.id.productTabContainer:
            case R.id.productTab:
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.shopTabContainer:
            case R.id.shopTab:
                // The seller page scrolls back to its top before it is shown. The check covers
                // show types that build no seller page.
                if (null != sellerAccountFragment) {
                    sellerAccountFragment.setToTop();
                }
                viewPager.setCurrentItem(1, true);
                break;
        }
    }

    private void selectTab(int index) {
        // Index 0 styles the left (product) tab as selected. Any other index styles the right
        // (shop) tab.
        if (index == 0) {
            productTabContainer.setBackgroundResource(R.drawable.circle_rectangle_tab_left_selected);
            productTab.setTextColor(getResources().getColor(R.color.tab_selected_text_color));
            shopTabContainer.setBackgroundResource(R.drawable.circle_rectangle_tab_right_unselected);
            shopTab.setTextColor(getResources().getColor(R.color.white));
        } else {
            productTabContainer.setBackgroundResource(R.drawable.circle_rectangle_tab_left_unselected);
            productTab.setTextColor(getResources().getColor(R.color.white));
            shopTabContainer.setBackgroundResource(R.drawable.circle_rectangle_tab_right_selected);
            shopTab.setTextColor(getResources().getColor(R.color.tab_selected_text_color));
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.shareMenu:
                // A guest sees the login dialog, and the click is consumed without sharing.
                if (!ActivityMain.isUserLogin()) {
                    ActivityMain.showLoginDialog(activity, "");
                    return true;
                }
                showLoading();
                // The loading indicator stays up until ShareHelper calls onShareSuccessListener or
                // onShareFailListener.
                ShareHelper.getInstance().startShare(String.valueOf(userId), 0, this);
                break;
        }
        return super.onMenuItemClick(item);
    }

    @Override
    public boolean onActivityDispatchTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The statics are shared by every instance, so a visible fragment restores its own
        // arguments on resume in case another instance changed them.
        if (!isHidden() && getArguments() != null) {
            showType = getArguments().getInt("SHOW_TYPE", 1);
            userId = getArguments().getLong("USER_ID");
            title = getArguments().getString("TITLE", title);
        }
        if (!isHidden() && toolbarConfig != null) {
            toolbarConfig.visible = true;
            toolbarConfig.style = 0;
            toolbarConfig.showBackButton = false;
            toolbarConfig.showMenu = true;
            toolbarConfig.height = 30;
            // Uses the detached tab bar as the toolbar content in place of a title, with a search
            // field and the account-detail menu.
            toolbarConfig.customView = topTabs;
            toolbarConfig.showTitle = false;
            toolbarConfig.showSearch = true;
            toolbarConfig.menuRes = R.menu.menu_fragment_person_account_detail;
            toolbarConfig.showShadow = false;
            setToolbar();
        }
    }

    @Override
    public void onShareSuccessListener() {
        dismissLoading();
        // Each link is checked before the first menu item is re-enabled, because the activity,
        // toolbar or menu may be gone when the callback arrives.
        if (null != activity && null != activity.toolbar && null != activity.toolbar.getMenu()) {
            activity.toolbar.getMenu().getItem(0).setEnabled(true);
        }
    }

    @Override
    public void onShareFailListener() {
        dismissLoading();
    }

    /**
     * Serves the two fragments built in onActivityCreated instead of creating new ones. Its page
     * count comes from the constructor, not from whether sellerAccountFragment exists.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private int pageCount;

        private TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public TabPagerAdapter(FragmentManager fm, int pageCount) {
            this(fm);
            this.pageCount = pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "菜单";
                case 1:
                    return "店铺";
            }
            // Positions other than 0 and 1 fall back to the base adapter's title.
            return super.getPageTitle(position);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = goodsFragment;
                    break;
                case 1:
                    // Null unless showType was 1. The adapter then reports one page, so position 1
                    // is never requested.
                    fragment = sellerAccountFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab styling in step when the user swipes between pages.
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
