/*
 * Shows the user's messages in a paged pull-to-refresh list and reacts to two server responses.
 * Refresh, a RefundEvent or load-more calls loadMessagePage with the shared pageNum.
 * onRequestSuccess then fills or extends the MessageAdapter and advances pageNum, so the next
 * load-more asks for the following page. A separate order-info response is copied into an Order
 * and opens the order detail screen. The view must exist before onActivityCreated wires the
 * requester, the listeners and EventBus, and that registration is undone in onDestroyView.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yw01.lovefree.R;
import com.yw01.lovefree.activity.ActivityCompatBridge;
import com.yw01.lovefree.net.ApiUrls;
import com.yw01.lovefree.net.HttpRequester;
import com.yw01.lovefree.crosslineshopping.bean.model.HtOrderGoodsView;
import com.yw01.lovefree.crosslineshopping.bean.model.HtOrderView;
import com.yw01.lovefree.crosslineshopping.view.OrdersRecyclerView;
import com.yw01.lovefree.model.Order;
import com.yw01.lovefree.model.OrderGoods;
import com.yw01.lovefree.model.eventbus.RefundEvent;
import com.yw01.lovefree.model.request.ReqPageObj;
import com.yw01.lovefree.model.response.ResHTMessageObj;
import com.yw01.lovefree.model.response.ResObj;
import com.yw01.lovefree.ui.FragmentBase;
import com.yw01.lovefree.ui.pullView.PullListView;
import com.yw01.lovefree.util.DateUtils;
import com.yw01.lovefree.util.DisplayUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class FragmentMessageNew extends FragmentBase implements PullListView.ListPullListener
{

    /**
     * Created in onActivityCreated, so no page can be requested before then.
     */
    HttpRequester httpRequester;
    private PullListView pullListView;
    /**
     * Next page to fetch, 1-based; reset to 1 on refresh and on a refund event.
     */
    private int pageNum = 1;
    MessageAdapter messageAdapter;

    FragmentRefundMessage refundFragment; //售后退款页面

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The list view is kept across view recreation, so a returning fragment reuses the same
        // list, adapter and rows.
        if(pullListView == null) {
            pullListView = new PullListView(getContext());
            pullListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pullListView.setBackgroundColor(Color.parseColor("#f5f0ef"));
            ((ListView) pullListView.pullView()).setDivider(null);
            ((ListView) pullListView.pullView() ).setDividerHeight(DisplayUtils.dip2px(0f));
            ((ListView) pullListView.pullView() ).setVerticalScrollBarEnabled(false);

        }

        return pullListView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The requester must exist before autoRefresh below, because a refresh calls
        // loadMessagePage, which uses it.
        httpRequester = new HttpRequester(this);

        // The pull listener is set before autoRefresh so that the automatic refresh can reach
        // onRefresh.
        pullListView.setOnPullListener(this);
        pullListView.autoRefresh();

        //item点击监听
        pullListView.setOnItemClientListener(new ItemClickListener(this));

        // The guard avoids registering twice when onActivityCreated runs again for the same
        // instance; EventBus rejects a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void loadMessagePage(int pageNum){
        ReqPageObj request = new ReqPageObj();
        // The page number is sent as a string, e.g. page 2 becomes "2".
        request.setNowPage("" + pageNum);//页码逻辑
        httpRequester.GET(ApiUrls.BASE_URL,"v1.0/message/getMessageByUserId",request);
    }
    @Override
    public void onRequestSuccess(String pageName, ResObj data, boolean dataFromCache) {
        super.onRequestSuccess(pageName, data, dataFromCache);
        // The response is matched by the same endpoint path that loadMessagePage requests.
        if("v1.0/message/getMessageByUserId".equals(pageName)){
            if (ResObj.CODE_SUCCESS == data.getCode()) {
                hideLoading();
                List<ResHTMessageObj> messages = null;
                if(data.getData() instanceof List)
                    messages = (List<ResHTMessageObj>) data.getData();
                if(messages != null && messages.size() > 0){
                    // The first non-empty page creates the adapter around the received list
                    // itself, which must be an ArrayList for the cast to hold.
                    if(messageAdapter == null){
                        messageAdapter = new MessageAdapter((ArrayList<ResHTMessageObj>) messages);
                        pullListView.setAdapter(messageAdapter);
                    } else {//已有适配器：第一页先清空，再追加数据
                        // On a first page the old rows are dropped before appending; if the first
                        // page comes back empty this block is skipped and the old rows stay.
                        if(pageNum == 1)
                            messageAdapter.getMessages().clear();
                        messageAdapter.getMessages().addAll(messages);
                        messageAdapter.notifyDataSetChanged();
                    }
                }

                // pageNum still holds the page just loaded, so 1 means this answer came from a
                // refresh.
                if (pageNum <= 1) {
                    pullListView.onRefreshComplete();
                } else {
                    // true is passed when the load-more page came back empty or missing.
                    pullListView.onLoadComplete(messages==null || messages.size() <= 0);
                }
                // Advanced even for an empty page; e.g. a refresh loads page 1, sets 2, and the
                // next load-more requests page 2.
                pageNum++;
            } else {
                // A non-success code leaves pageNum unchanged, so a retry asks for the same page.
                hideLoading();
                pullListView.onLoadError("加载失败");
            }

        }

        //请求成功
        if("v1.0/htOrder/getHtOrderInfo".equals(pageName)){
            if(ResObj.CODE_SUCCESS == data.getCode()){
                hideLoading();
                // The detail screen opens only when the payload is an HtOrderView; otherwise
                // nothing happens beyond hiding the loader.
                if(data.getData() instanceof HtOrderView){
                    //请求成功--传递数据--跳转订单详情
                    HtOrderView htOrderView = (HtOrderView) data.getData();
                    Order order = new Order();
                    order.setDmId(htOrderView.getDmId());
                    order.setCrtime(htOrderView.getCrtime());
                    order.setGoodsCount(htOrderView.getGoodsNum());
                    order.setReceivingName(htOrderView.getConsignee());
                    order.setHouseNumber(htOrderView.getMphoneNo());
                    order.setReceivingAddress(htOrderView.getDetailAddr());
                    List<OrderGoods> goodses = new ArrayList<>();
                    List<HtOrderGoodsView> goodsViews = htOrderView.getHtOrderGoodsList();
                    if(goodsViews != null && goodsViews.size() > 0){
                        // Null entries are skipped, so the goods list can be shorter than the
                        // server list.
                        for (HtOrderGoodsView item: goodsViews
                             ) {
                            if(item != null) {
                                OrderGoods orderGoods = new OrderGoods();
                                orderGoods.setGoodsName(item.getGoodName());
                                orderGoods.setGoodsPrice((float) item.getGoodPrice());
                                // Each goods row gets its unit price as its total, and the order's
                                // overall goods count as its quantity.
                                orderGoods.setGoodsTotalPrice((float) item.getGoodPrice());
                                orderGoods.setGoodsNum(htOrderView.getGoodsNum());
                                goodses.add(orderGoods);
                            }
                        }
                    }
                    // The order price and the payment price both come from the same pay money
                    // value.
                    order.setOrderPrice((float) htOrderView.getPayMoney().doubleValue());
                    order.setNote(htOrderView.getNoteMan());
                    order.setOrderGoods(goodses);
                    order.setPaymentPrice((float) htOrderView.getPayMoney().doubleValue());
                    order.setReceivingPhone(htOrderView.getMphoneNo());
                    // The bridge activity reads from_page, the operate flag 1 and the order_detail
                    // extra to choose and fill its screen.
                    Intent intent = new Intent(getContext(), ActivityCompatBridge.class);
                    intent.putExtra("from_page", OrdersRecyclerView.class.getName());
                    intent.putExtra("operate", 1);
                    intent.putExtra("order_detail", order);
                    getContext().startActivity(intent);
                }
            }
        }

    }

    @Override
    public void onRequestError(String pageName, int httpStatusCode, String errorMessage) {
        super.onRequestError(pageName, httpStatusCode, errorMessage);
        hideLoading();
        // Errors are reported to the list during load-more. A failed first page ends the refresh
        // so it can be started again.
        if(pageNum > 1) {
            // pageNum above 1 means at least one page has loaded, so this failure belongs to a
            // load-more.
            pullListView.onLoadError("加载失败");
        } else {
            pullListView.onRefreshComplete();
        }
    }

    @Override
    public void onRefresh(ListView pullView) {
        // Restarting at page 1 makes the success handler clear the old rows when new ones arrive.
        pageNum = 1;
        loadMessagePage(pageNum);
    }

    @Override
    public void onLoadMore(ListView pullView) {
        // pageNum already points past the last loaded page, because the success handler advanced
        // it.
        loadMessagePage(pageNum);
    }


    //退款事件：重新加载第一页
    @Subscribe
    public void onEvent(RefundEvent event) {
        // The loader is hidden again by the success or error handler once the reload answers.
        showLoading();
        pageNum = 1;
        loadMessagePage(pageNum);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is reapplied only while visible; onHiddenChanged covers fragments shown or
        // hidden without a resume.
        if(!isHidden())
            onDataLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!isHidden()){
            onDataLoad();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registration in onActivityCreated, so events are not delivered once the view
        // is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //设置标题栏
    public void onDataLoad(){
        // A fresh toolbar state is built each time and applied through setToolbar.
        toolbarConfig = new ToolbarState();
        toolbarConfig.title = "官方消息";
        toolbarConfig.showBack = true;
        toolbarConfig.showMenu = false;
        toolbarConfig.showShare = false;
        toolbarConfig.showCart = false;
        setToolbar();
    }

    /**
     * ButterKnife fills both text views from the row layout by their ids.
     */
    class MessageViewHolder{
        @BindView(R.id.txt_message)
        TextView txtMessage;
        @BindView(R.id.txt_create_time)
        TextView txtCreateTime;

        MessageViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

    }

    class MessageAdapter extends BaseAdapter {

        /**
         * This initial list is replaced by the one the constructor receives.
         */
        private ArrayList<ResHTMessageObj> messages = new ArrayList<>();

        public MessageAdapter(ArrayList<ResHTMessageObj> messages) {
            // The caller's list is kept by reference, so the fragment's clear and addAll change
            // what the adapter shows.
            this.messages = messages;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MessageViewHolder holder = null;
            // New rows are inflated once and keep their holder in the tag; recycled rows reuse it
            // instead of binding again.
            if(convertView == null){
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_message_new, parent, false );
                holder = new MessageViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MessageViewHolder) convertView.getTag();
            }
            holder.txtMessage.setText(messages.get(position).getContent());
            // The create time is formatted with a pattern such as 2024-01-31 08:05:09.
            holder.txtCreateTime.setText(DateUtils.getFormatTime(messages.get(position).getCreateTime(),"yyyy-MM-dd HH:mm:ss"));


            return convertView;
        }

        /**
         * Returns the live backing list; after changing it, callers must call
         * notifyDataSetChanged.
         */
        public ArrayList<ResHTMessageObj> getMessages() {
            return messages;
        }

        /**
         * Swaps the backing list without notifying the list view.
         */
        public void setMessages(ArrayList<ResHTMessageObj> messages) {
            this.messages = messages;
        }
    }


}
