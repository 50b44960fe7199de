/*
 * Shows two pages of order lists in a ViewPager, switched by swiping or by two tabs that are moved
 * into the toolbar. Each page is a pull-to-refresh list with its own next-page counter, backing
 * list and loading flag. The static orderType decides which page a network reply fills and which
 * order type is requested: 1 for the left page and 2 for the right. onResume reloads the selected
 * page from page 1, and onPageSelected cancels the other page's request and fetches the shown page
 * when it is empty. onNetworkResponse replaces or appends rows, and bindBaseView fills each row
 * and wires its chat and detail clicks.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.Order;
import com.yw01.lovefree.model.OrderGoods;
import com.yw01.lovefree.ui.customeview.FadeSlideViewHolder;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.util.AppInfo;
import com.yw01.lovefree.util.DimensionUtils;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.RongCloudUtils;
import com.yw01.lovefree.util.ToastManager;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * The fragment is its own page-change listener, so orderType, the tab styling and the loading all
 * follow swipes as well as tab clicks.
 */
public class FragmentMainOrder extends FragmentBase implements ViewPager.OnPageChangeListener{

    private View leftTabContainer;
    private View rightTabContainer;
    private TextView leftTab;
    private TextView rightTab;
    private ViewPager viewPager;

    private View tabsView;
    /**
     * Both lists are adapter views built with this fragment in onActivityCreated, and they stay
     * null until then.
     */
    private PullToRefreshRecyclerView<Order> leftList;
    private PullToRefreshRecyclerView<Order> rightList;

    /**
     * Next page number to request for each list. It is reset to 1 on resume and raised after each
     * successful reply, so a reply that arrives while the counter is 1 replaces the rows.
     */
    int leftPage = 1;
    int rightPage = 1;
    /**
     * onActivityCreated replaces these with the lists' own data lists, so clearing them clears
     * what the adapters show.
     */
    List<Order> leftOrders = new ArrayList<Order>();
    List<Order> rightOrders = new ArrayList<Order>();

    /**
     * Each flag is true while a request for that page is outstanding. It blocks duplicate fetches
     * in onPageSelected and is cleared on a reply, an error or a cancel.
     */
    boolean leftLoading;
    boolean rightLoading;

    /**
     * Static, so it outlives this fragment's view. Setting it to 2 before onResume opens the right
     * page, and onDestroyView resets it to 1.
     */
    public static int orderType = 1;

    /**
     * Number of pages OrderPagerAdapter reports.
     */
    private final int ORDER_NUM = 2;

    /**
     * Order whose seller getChatPermission opens a private chat with. Nothing happens while it is
     * null.
     */
    Order chatOrder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main_order,container,false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayout container = (LinearLayout)rootView.findViewById(R.id.orderContainer);
        viewPager = (ViewPager)rootView.findViewById(R.id.orderViewPager);
        leftTabContainer = rootView.findViewById(R.id.orderLeftTabContainer);
        rightTabContainer = rootView.findViewById(R.id.orderRightTabContainer);
        leftTab = (TextView)rootView.findViewById(R.id.orderLeftTab);
        rightTab = (TextView)rootView.findViewById(R.id.orderRighTab);

        tabsView = rootView.findViewById(R.id.orderTabs);
        // The tabs are detached from the layout so onResume can hand them to the toolbar as its
        // custom view, because a view can have only one parent.
        container.removeView(tabsView);

        leftTabContainer.setOnClickListener(this);
        rightTabContainer.setOnClickListener(this);
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);

        leftList = new PersonOrderListAdapter(this,activity);
        leftOrders = leftList.getDatas();
        // The footer gets 56dp of bottom padding, converted to pixels and truncated to an int.
        leftList.getFooterView().setPadding(0,0,0,(int) DimensionUtils.dp2px(56));
        leftList.removeDivider();

        rightList = new MyOrderListAdapter(this,activity);
        rightOrders = rightList.getDatas();
        rightList.getFooterView().setPadding(0,0,0,(int) DimensionUtils.dp2px(56));
        rightList.removeDivider();

        // The adapter must be set only after both lists exist, because instantiateItem adds those
        // list objects directly.
        OrderPagerAdapter adapter = new OrderPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the fragment is hidden or has no toolbar state, nothing is reloaded.
        if(isHidden() || toolbarState == null){
            return;
        }
        toolbarState.showBackIcon = false;
        toolbarState.showCustomView = true;
        toolbarState.customView = tabsView;
        toolbarState.showTitle = false;
        setToolbar();
        // Right page: clearing the rows and resetting the counter to 1 makes the reply replace the
        // content. saveViewState runs before the request so onNetworkResponse can restore the
        // view.
        if(orderType == 2){
            updateTabs(1);
            rightLoading = true;
            rightPage = 1;
            if(rightOrders != null && rightOrders.size() > 0){
                rightOrders.clear();
                rightList.notifyDataSetChanged();
            }
            viewPager.setCurrentItem(1,true);
            saveViewState();
            // orderType is 2 in this branch, so the ternary passes 2.
            HttpUtils.getHttpUtils().getPersonOrderList(className,rightPage,-1,orderType == 1?orderType:2,this);
        }else {
            updateTabs(0);
            leftLoading = true;
            leftPage = 1;
            if(leftOrders != null && leftOrders.size() > 0){
                leftOrders.clear();
                leftList.notifyDataSetChanged();
            }
            viewPager.setCurrentItem(0,true);
            saveViewState();
            HttpUtils.getHttpUtils().getPersonOrderList(className,leftPage,-1,1,this);

        }
    }


    /**
     * Hands out the two existing list views instead of inflating pages. The page object is the
     * view itself, so isViewFromObject is an identity check.
     */
    class OrderPagerAdapter extends  PagerAdapter{

        @Override
        public int getCount() {
            return ORDER_NUM;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Any position other than 0 gets the right list, and with a count of two that can only
            // be 1.
            if(position == 0){
                container.addView(leftList);
                return leftList;
            }else {
                container.addView(rightList);
                return rightList;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the list. Its rows stay in memory and it is added back on the next
            // instantiateItem.
            container.removeView((View)object);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {  }

    @Override
    public void onPageSelected(int position) {
        // orderType is switched before any fetch so the reply is routed to the newly shown list.
        updateTabs(position);
        if(position == 0){
            orderType = 1;
            // Replies are routed by orderType, so a request of the other tab still in flight is
            // dropped; that tab asks again when it is shown empty.
            if(rightLoading){
                HttpUtils.getHttpUtils().cancel(className);
                rightLoading = false;
                rightList.setRefreshing(false);
            }
            // Fetches only when the left page is idle and empty. The stored leftPage is reused, so
            // after a cancel on a fresh resume the request is again for page 1.
            if(!leftLoading && leftOrders.size() ==  0){
                leftLoading = true;
                HttpUtils.getHttpUtils().getPersonOrderList(className,leftPage,-1,orderType == 1?orderType:2,this);
            }
        }else {
            orderType = 2;
            if(leftLoading){
                HttpUtils.getHttpUtils().cancel(className);
                leftLoading = false;
                leftList.setRefreshing(false);
            }
            // Mirror of the left branch for the right page, using rightPage and type 2.
            if(!rightLoading && rightOrders.size() ==  0){
                rightLoading = true;
                HttpUtils.getHttpUtils().getPersonOrderList(className,rightPage,-1,orderType == 1?orderType:2,this);
            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {  }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        restoreViewState();
        super.onNetworkResponse(requestCode, result);
        int code = result.getCode();
        // Code 0 is success. Anything else goes to the error branch below.
        if(code == 0){
            switch (requestCode){
                // The only request code handled. The reply goes to the list matching the current
                // orderType, not the page that asked.
                case 1009:
                    if(orderType == 1){
                        List<Order> orders = result.getObjectList(Order.class);
                        if(leftList != null){
                            // A reply with fewer than two orders turns paging off. For example, 1
                            // order stops load-more, while 2 or more allow another page.
                            if(orders.size() < 2){
                                leftList.setCanLoadMore(false);
                            }else {
                                leftList.setCanLoadMore(true);
                            }
                            List<Order> itemList = leftList.getDatas();
                            if(itemList != null){
                                // On page 1 the old rows are dropped. Touch is blocked while the
                                // data changes and re-enabled after the refresh ends.
                                if(leftPage == 1){
                                    leftList.getRecyclerView().setTouchable(false);
                                    itemList.clear();
                                }
                                int curSize = itemList.size();
                                itemList.addAll(orders);
                                // Appending to a non-empty list notifies only the new range: 10
                                // existing rows plus 5 new gives notifyItemRangeInserted(10, 5). A
                                // first page or an empty reply triggers a full refresh instead.
                                if(orders.size()>0 && curSize>0){
                                    leftList.getAdapter().notifyItemRangeInserted(curSize, orders.size());
                                }else  {
                                    leftList.notifyDataSetChanged();
                                }
                            }
                            leftList.setRefreshing(false);
                            // The counter advances after every successful reply, including an
                            // empty one.
                            ++leftPage;
                            leftLoading = false;
                            leftList.getRecyclerView().setTouchable(true);
                        }
                    }else {
                        List<Order> orders = result.getObjectList(Order.class);
                        if(rightList != null){
                            // Same threshold as the left list: fewer than two orders disables
                            // load-more.
                            if(orders.size() < 2){
                                rightList.setCanLoadMore(false);
                            }else {
                                rightList.setCanLoadMore(true);
                            }
                            List<Order> itemList = rightList.getDatas();
                            if(itemList != null){
                                // Right-list equivalent of the page-1 replace, counter advance and
                                // touch re-enable.
                                if(rightPage == 1){
                                    rightList.getRecyclerView().setTouchable(false);
                                    itemList.clear();
                                }
                                int curSize = itemList.size();
                                itemList.addAll(orders);
                                if(orders.size() > 0 && curSize > 0){
                                    rightList.getAdapter().notifyItemRangeInserted(curSize, orders.size());
                                }else {
                                    rightList.notifyDataSetChanged();
                                }

                            }
                            rightList.setRefreshing(false);
                            ++rightPage;
                            rightLoading = false;
                            rightList.getRecyclerView().setTouchable(true);
                        }
                    }
                    break;
                default:
                    break;
            }
        }else {
            // On failure, a list request puts the active list into its error state and clears its
            // loading flag, so a later page switch can fetch again. Other request codes show the
            // message mapped to the code in Constants.ERROR_MESSAGES.
            switch (requestCode){
                case 1009:
                    if(orderType == 1){
                        leftList.setError();
                        leftLoading = false;

                    }else {
                        rightList.setError();
                        rightLoading = false;
                    }
                    break;
                    default:
                        ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(code));
                        break;
            }
        }
        restoreViewState();
    }

    @Override
    public void onClick(View v) {
        // A tab and its container both just move the pager. onPageSelected then does the styling
        // and the loading.
        switch (v.getId()) {
            case R.id.orderLeftTabContainer:
            case R.id.orderLeftTab:
                viewPager.setCurrentItem(0,true);
                break;
            case R.id.orderRightTabContainer:
            case R.id.orderRighTab:
                viewPager.setCurrentItem(1,true);
                break;
            default:
                break;
        }

    }


    @Override
    public void onDestroyView() {
        // The static type is reset so the next view created starts on the left page.
        orderType = 1;
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only inside ActivityMain2, where the saved state is reapplied.
        // Elsewhere false leaves back handling to the host.
        if(activity instanceof ActivityMain2){
            applySavedState();
            return true;
        }
        return false;
    }

    /**
     * Caches a row's views, looked up once when the holder is created.
     */
    public static class OrderViewHolder extends FadeSlideViewHolder {
        public TextView shopNameView;
        public TextView orderStatusView;
        public ImageView goodsImageView;
        public TextView goodsNameView;
        public TextView orderTimeView;
        public TextView orderPriceView;
        public TextView sendMessageView;


        public OrderViewHolder( View itemView) {
            super(itemView);
            shopNameView = (TextView)itemView.findViewById(R.id.shopNameView);
            orderStatusView = (TextView)itemView.findViewById(R.id.orderStatusView);
            goodsImageView = (ImageView)itemView.findViewById(R.id.goodsImageView);
            goodsNameView = (TextView)itemView.findViewById(R.id.goodsNameView);
            orderTimeView = (TextView)itemView.findViewById(R.id.orderTimeView);
            orderPriceView = (TextView)itemView.findViewById(R.id.orderPriceView);
            sendMessageView = (TextView)itemView.findViewById(R.id.sendMessageView);
        }
    }

    /**
     * Fills a recycled row from an order. The seller's name and image are set only when a seller
     * is present.
     */
    public void bindBaseView(Order item, RecyclerView.ViewHolder itemVH){
        OrderViewHolder viewHolder = (OrderViewHolder) itemVH;
        if(item.getSeller() != null) {

            viewHolder.shopNameView.setText(item.getSeller().getNickname());

            // The seller head image is loaded with a fixed suffix appended to its URL. When that
            // URL is empty, a bundled drawable is loaded instead, both with 10-rounded corners.
            if(!TextUtils.isEmpty(item.getSeller().getHeadimg())){
                ImageLoader.getInstance().displayImage(item.getSeller().getHeadimg() + "@150h_150w_0e", viewHolder.goodsImageView, ImageOptionsUtils.getRoundCornerImageOptions(10));
            }else {
                ImageLoader.getInstance().displayImage("drawable://2130837755", viewHolder.goodsImageView, ImageOptionsUtils.getRoundCornerImageOptions(10));
            }
        }

        // Status codes map to labels. Codes 0 and 6, and any unknown code, use the light color,
        // and the rest use red.
        switch (item.getOrderStatus()){
            case 0://已完成
                viewHolder.orderStatusView.setText("交易完成");
                viewHolder.orderStatusView.setTextColor(AppInfo.getColorRes(R.color.lightTextColor));
                break;
            case 1://未付款
                viewHolder.orderStatusView.setText("未付款");
                viewHolder.orderStatusView.setTextColor(getResources().getColor(R.color.red_text_color));
                break;
            case 2://已退款
                viewHolder.orderStatusView.setText("已退款");
                viewHolder.orderStatusView.setTextColor(getResources().getColor(R.color.red_text_color));
                break;
            case 3://拒绝接单
                viewHolder.orderStatusView.setText("拒绝接单");
                viewHolder.orderStatusView.setTextColor(getResources().getColor(R.color.red_text_color));
                break;
            case 4://待配送
                viewHolder.orderStatusView.setText("待配送");
                // Status 4 gets a different label when the right page is active.
                if(orderType == 2)viewHolder.orderStatusView.setText("未消费");
                viewHolder.orderStatusView.setTextColor(getResources().getColor(R.color.red_text_color));
                break;
            case 5://已付款
                viewHolder.orderStatusView.setText("已付款");
                viewHolder.orderStatusView.setTextColor(getResources().getColor(R.color.red_text_color));
                break;
            case 6://交易关闭
                viewHolder.orderStatusView.setText("交易关闭");
                viewHolder.orderStatusView.setTextColor(AppInfo.getColorRes(R.color.lightTextColor));
                break;
            case 7://退款中
                viewHolder.orderStatusView.setText("退款中");
                viewHolder.orderStatusView.setTextColor(getResources().getColor(R.color.red_text_color));
                break;
            default://已完成
                viewHolder.orderStatusView.setText("交易完成");
                viewHolder.orderStatusView.setTextColor(AppInfo.getColorRes(R.color.lightTextColor));
                break;
        }
        // Shows the first goods name. With more items the count is appended, so 3 goods gives the
        // first name followed by " 等3样商品".
        if(item.getOrderGoods() != null && item.getOrderGoods().size() > 0) {
            String name = ((OrderGoods) item.getOrderGoods().get(0)).getGoodsName();
            if((item.getOrderGoods() != null) && (item.getOrderGoods().size() > 1)){
                name += " 等"+item.getOrderGoods().size()+"样商品";
            }
            viewHolder.goodsNameView.setText(name);
        }
        // A creation time of 0 leaves the time view unchanged. Otherwise the milliseconds are
        // formatted as year-month-day hour:minute.
        if(0 != item.getCrtime()){
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String time = dateFormat.format(new Date(item.getCrtime()));
            viewHolder.orderTimeView.setText(time);
        }
        // The price is shown as its plain string form, with no currency formatting.
        viewHolder.orderPriceView.setText("" + item.getOrderPrice());

        //消息发送监听
        viewHolder.sendMessageView.setOnClickListener(new OrderBuyClickListener(this,item));


        // New listeners are built on every bind with the bound order, so a recycled row's clicks
        // always refer to its current order.
        viewHolder.itemView.setOnClickListener(new OrderDetailClickListener(this,item));
    }

    /**********************************************已有权限进入聊天室**************************************************************************/
    public void getChatPermission(){
        // The chat target is the string form of the seller's dmId on chatOrder.
        if(chatOrder != null){
            RongCloudUtils.getRongCloudUtils().startPrivateChat(activity,String.valueOf(chatOrder.getSeller().getDmId()));
        }
    }

    /**********************************************知晓权限用途**************************************************************************/
    public void showRationaleForChat(PermissionRequest request) {
        // Shows a yes/no dialog explaining the permissions. OrderPermissionProceedListener
        // receives the pending request so it can act on the choice.
        if(activity != null){
            activity.showYesNoDialog(getString(R.string.setting), getString(R.string.cancel), getString(R.string.alert_location_store_camera_audio_permission), new OrderPermissionProceedListener(this, request));
        }

    }

    /**********************************************权限被拒绝**************************************************************************/
    public void onChatDenied() {
        // Shown as a dialog rather than a toast.
        ToastManager.getInstance().showDialog(activity, getString(R.string.denied_location_store_camera_audio));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on to ChatPermissions with this fragment and the request
        // code.
        ChatPermissions.handleChatPermissionResult(this, requestCode, grantResults);
    }

    

    /**
     * Page 0 highlights the left tab, and any other value highlights the right tab, swapping both
     * backgrounds and text colors.
     */
    private void updateTabs(int page){
        if(page == 0){
            leftTabContainer.setBackgroundResource(R.drawable.circle_rectangle_tab_left_selected);
            leftTab.setTextColor(getResources().getColor(R.color.tab_selected_text_color));

            rightTabContainer.setBackgroundResource(R.drawable.circle_rectangle_tab_right_unselected);
            rightTab.setTextColor(getResources().getColor(R.color.white));
        }else {
            leftTabContainer.setBackgroundResource(R.drawable.circle_rectangle_tab_left_unselected);
            leftTab.setTextColor(getResources().getColor(R.color.white));

            rightTabContainer.setBackgroundResource(R.drawable.circle_rectangle_tab_right_selected);
            rightTab.setTextColor(getResources().getColor(R.color.tab_selected_text_color));
        }
    }

}
