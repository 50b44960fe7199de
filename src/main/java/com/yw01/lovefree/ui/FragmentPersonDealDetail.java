/*
 * Shows a checkout screen for one deal's shopping cart, where the user picks takeout or in-store,
 * an address, a time and a remark, and then submits the order. The cart is a map shared through
 * Application.selectedGoodsMap under the static dealId. onActivityCreated binds the views and
 * fires the address and store-info requests, and onNetworkResponse applies their results. The
 * store-info result decides shippingMode, which captureViewState and the radio handlers use to
 * show or hide the address blocks. refreshTotal recomputes the goods subtotal plus takeout fees
 * whenever the cart, the store info or the order type changes, and onClick validates everything
 * before submitOrder sends the order.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.Application;
import com.yw01.lovefree.R;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.model.Goods;
import com.yw01.lovefree.model.OperaAddressEvent;
import com.yw01.lovefree.model.RecieverAddress;
import com.yw01.lovefree.model.StoreInfo;
import com.yw01.lovefree.ui.customeview.CustomLinearLayoutManager;
import com.yw01.lovefree.ui.customeview.OverSrollView;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.MathUtils;
import com.yw01.lovefree.util.TimeDialogUtils;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.util.ViewAnimations;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that also acts as the radio listener for the order type, and as the click listener for
 * every clickable block (through onClick) and for the parent activity's confirm button.
 */
public class FragmentPersonDealDetail extends FragmentBase implements RadioGroup.OnCheckedChangeListener{

    /**
     * Static, so it must be set before the fragment is created; it keys the shared cart map, is
     * sent with the store-info request and becomes the payment id after a successful order.
     */
    public static long dealId;
    private List<Goods> goodsList;
    private GoodsAdapter goodsAdapter;
    private TextView goodsCountView;
    private TextView totalPriceView;
    private float total;
    /**
     * The same map object stored in Application.selectedGoodsMap, so edits here and elsewhere
     * affect one cart; it maps each goods id to its Goods, whose select count is the quantity.
     */
    Map<Long, Goods> selectedGoods;

    private View viewContainer;
    private View shoppingCartContainer;
    private View confirmOrderContainer;
    private Button confirmOrderBtn;

    View addShippingAddressContainer, setShippingAddressContainer;
    private TextView shippingNameView, shippingPhoneView, shippingDetailView;
    private RecieverAddress receiverAddress;

    private RadioButton takeoutRadio, arrivedStoreRadio;

    private View deliveryTimeContainer;
    private TextView deliveryTimeLabel;
    TextView deliveryTimeView;

    private View remarkContainer;
    private TextView remarkView;

    private View mealsFeeContainer, sendFeeContainer;
    private TextView mealsFeeView, sendFeeView;
    private float mealsFee, sendFee;

    private int orderType = 1;  // 1：外卖  2：到店
    /**
     * Chosen time in epoch milliseconds; 0 means none has been chosen, and onClick refuses to
     * submit while it is 0.
     */
    long deliveryTime;
    private String remark;

    private StoreInfo storeInfo;
    /**
     * 0 means both modes are offered, 1 means takeout only and 2 means in-store only;
     * captureViewState shows the address block for 1, collapses it for 2 and follows orderType for 0.
     */
    private int shippingMode;
    /**
     * Cleared by the address event so that, if onActivityCreated runs again after returning from
     * the address screen, the address and store info are not requested again.
     */
    private boolean needLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_person_deal_detail, container, false);
        return rootView;
    }

    /**
     * Looks up this deal's cart or creates and registers an empty one, then binds every view and
     * fills the list and totals. The network requests go out last, so their responses find all
     * views already bound.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // The check avoids registering twice, because this callback can run again for the same
        // instance while onDetach is the only place that unregisters.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        selectedGoods = Application.selectedGoodsMap.get(dealId);
        if(null == selectedGoods) {
            selectedGoods = new HashMap<>();
            Application.selectedGoodsMap.put(dealId, selectedGoods);
        }

        // The cart bar and confirm button live in the host activity's layout, so they are only
        // found when the host is ActivityDealDetail; onResume later relies on them.
        if(null != activity){
            if (activity instanceof ActivityDealDetail) {
                ActivityDealDetail parent = (ActivityDealDetail) activity;
                shoppingCartContainer = parent.findViewById(R.id.shoppingCartContainer);
                confirmOrderContainer = parent.findViewById(R.id.confirmOrderContainer);
                confirmOrderBtn = (Button) parent.findViewById(R.id.confirmOrderBtn);
                confirmOrderBtn.setOnClickListener(this);
            }
        }

        viewContainer = rootView.findViewById(R.id.viewContainer);
        RadioGroup orderTypeRadio = (RadioGroup) rootView.findViewById(R.id.selectTakeoutTypeContainer);
        orderTypeRadio.setOnCheckedChangeListener(this);
        takeoutRadio = (RadioButton) rootView.findViewById(R.id.takeoutView);
        arrivedStoreRadio = (RadioButton) rootView.findViewById(R.id.arrivedStoreView);

        addShippingAddressContainer = rootView.findViewById(R.id.addShippingAddressContainer);
        addShippingAddressContainer.setOnClickListener(this);
        setShippingAddressContainer = rootView.findViewById(R.id.setShippingAddressContainer);
        setShippingAddressContainer.setOnClickListener(this);
        shippingNameView = (TextView) rootView.findViewById(R.id.shipping_address_name_view);
        shippingPhoneView = (TextView) rootView.findViewById(R.id.shipping_address_phone_view);
        shippingDetailView = (TextView) rootView.findViewById(R.id.shipping_address_detail_view);

        deliveryTimeContainer = rootView.findViewById(R.id.deliveryTimeContainer);
        deliveryTimeContainer.setOnClickListener(this);
        deliveryTimeLabel = (TextView) rootView.findViewById(R.id.deliveryTimeTextView);
        deliveryTimeView = (TextView) rootView.findViewById(R.id.deliveryTimeView);

        remarkContainer = rootView.findViewById(R.id.reamarkContainer);
        remarkContainer.setOnClickListener(this);
        remarkView = (TextView) rootView.findViewById(R.id.remarkView);

        mealsFeeContainer = rootView.findViewById(R.id.mealsFeeContainer);
        // Both fee rows start hidden; refreshTotal shows them only for takeout orders whose
        // subtotal is below the store's free threshold.
        mealsFeeContainer.setVisibility(View.GONE);
        mealsFeeView = (TextView) rootView.findViewById(R.id.mealsFeeTextView);
        sendFeeContainer = rootView.findViewById(R.id.sendFeeContainer);
        sendFeeContainer.setVisibility(View.GONE);
        sendFeeView = (TextView) rootView.findViewById(R.id.sendFeeTextView);

        RecyclerView myListView = (RecyclerView) rootView.findViewById(R.id.selectGoodsListView);
        myListView.setLayoutManager(new CustomLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        goodsAdapter = new GoodsAdapter();
        // The list is filled before the adapter is attached, so getItemCount never sees an unset
        // list.
        refreshGoodsList();
        myListView.setAdapter(goodsAdapter);
        OverSrollView scrollView = (OverSrollView) rootView.findViewById(R.id.bounceScrollViewContainer);
        // Posting defers the task to the UI thread's message queue, so it runs after this method
        // returns and the views have been laid out.
        viewContainer.post(new ScrollToTopTask2(this, scrollView));

        goodsCountView = (TextView)rootView.findViewById(R.id.selectGoodsCountView);
        totalPriceView = (TextView)rootView.findViewById(R.id.selectGoodsTotalPriceView);

        // Runs before any store info arrives, so at this point the total is just the goods
        // subtotal with no fees.
        refreshTotal();

        // saveViewState is called just before the two requests go out, and onNetworkResponse calls
        // restoreViewState after each response it handles.
        if(needLoad) {
            saveViewState();
            HttpUtils.getHttpUtils().getReceivingInfo(className, this);
            HttpUtils.getHttpUtils().getStoreInfoByUserId(className, dealId, this);
        }
    }

    /**
     * Re-shows the host's cart bar and confirm button and re-applies the address block for the
     * current mode, because a child screen such as the address editor may have changed them.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(!isHidden())
            setToolbar();

        shoppingCartContainer.setVisibility(View.VISIBLE);
        confirmOrderContainer.setVisibility(View.VISIBLE);

        captureViewState();
    }

    /**
     * Showing a hidden fragment does not trigger onResume, so the same refresh is run by hand when
     * it becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden){
        if(!hidden)
            onResume();
    }

    /**
     * Only has an effect once toolbarState exists; it sets a back-navigation bar with no menu or
     * logo and the deal-detail title.
     */
    @Override
    public void setToolbar() {
        if(null != this.toolbarState) {
            toolbarState.showMenu = false;
            toolbarState.menuIconResId = 0;
            toolbarState.showMenuText = false;
            toolbarState.showLogo = false;
            toolbarState.showNavigation = true;
            toolbarState.backgroundColor = 0;
            toolbarState.title = "交易详情";

            super.setToolbar();
        }
    }

    /**
     * Handles the three request ids used here, which the inline comments name as order submitted,
     * store info and receiving addresses. Failures of the store-info and address requests are
     * silent, and any other failure shows the message mapped from the result code.
     */
    @Override
    public void onNetworkResponse(int url, NetworkResult result){
        super.onNetworkResponse(url, result);
        if(this.activity == null)
            return;

        if(result.getCode() == 0){
            switch(url){
                case 1006:  // order submitted
                    ToastManager.getInstance().showToast(this.activity, R.string.order_submit_success);

                    // Dropping the cart from the shared map means the next visit to this deal
                    // starts empty.
                    if(null != Application.selectedGoodsMap)
                        Application.selectedGoodsMap.remove(dealId);  // clear session

                    // A missing or empty dmId leaves orderId at 0, which is treated as a failed
                    // submission even though the result code was 0.
                    String dmIdStr = result.getObjectString("dmId");
                    long orderId = 0;
                    if(!TextUtils.isEmpty(dmIdStr))
                        orderId = Long.parseLong(dmIdStr);
                    // On success the payment screen's static fields are filled before it is
                    // started, and this activity and one other are closed, so back does not return
                    // here.
                    if(0 != orderId) {
                        FragmentPaymentMode2.paymentId = dealId;
                        FragmentPaymentMode2.orderId = orderId;
                        FragmentPaymentMode2.navState = 1;
                        FragmentPaymentMode2.sourceType = orderType;
                        activity.startActivity(Constants.FRAGMENT_IDS.PAYMENT_MODE, ActivityPaymentDetail.class);
                        activity.finish();
                        activity.closeDaDongMenActivity();
                    } else {
                        ToastManager.getInstance().showToast(this.activity, R.string.order_submit_error);
                    }
                    break;

                case 1002:  // store info
                    storeInfo = result.getObject(StoreInfo.class);
                    if (null != storeInfo) {
                        // isSend 0 with isStop 0 offers both modes (shippingMode 0, default
                        // takeout); 0 with 1 offers takeout only; 1 with 0 offers in-store only.
                        // Any other pair leaves the mode and radios as they were.
                        if (storeInfo.getIsSend() == 0 && storeInfo.getIsStop() == 0) {
                            takeoutRadio.setVisibility(View.VISIBLE);
                            orderType = 1;
                            shippingMode = 0;
                            arrivedStoreRadio.setVisibility(View.VISIBLE);
                        } else if (storeInfo.getIsSend() == 0 && storeInfo.getIsStop() == 1) {
                            arrivedStoreRadio.setVisibility(View.GONE);
                            takeoutRadio.setVisibility(View.VISIBLE);
                            takeoutRadio.setChecked(true);
                            orderType = 1;
                            shippingMode = 1;
                            deliveryTimeLabel.setText("送达时间");
                            remarkContainer.setVisibility(View.VISIBLE);
                            captureViewState();
                        } else if (storeInfo.getIsSend() == 1 && storeInfo.getIsStop() == 0) {
                            takeoutRadio.setVisibility(View.GONE);
                            arrivedStoreRadio.setVisibility(View.VISIBLE);
                            arrivedStoreRadio.setChecked(true);
                            orderType = 2;
                            shippingMode = 2;
                            deliveryTimeLabel.setText("预约时间");
                            remarkContainer.setVisibility(View.GONE);
                            captureViewState();
                        }

                        // Fees depend on storeInfo and orderType, both of which may have just
                        // changed.
                        refreshTotal();
                    }
                    break;

                case 1003:  // receiving addresses
                    List<RecieverAddress> receiveAddrList = result.getObjectList(RecieverAddress.class);
                    if(null != receiveAddrList && receiveAddrList.size() > 0) {
                        // Only the first address in the list is used as the default.
                        receiverAddress = receiveAddrList.get(0);

                        addShippingAddressContainer.setVisibility(View.GONE);
                        setShippingAddressContainer.setVisibility(View.VISIBLE);
                        captureViewState();
                    } else {
                        // With no saved address, the add-address prompt shows only in takeout
                        // mode.
                        addShippingAddressContainer.setVisibility(orderType == 1 ? View.VISIBLE : View.GONE);
                        setShippingAddressContainer.setVisibility(View.GONE);
                    }
                    break;
            }
        } else {
            switch(url){
                case 1002:
                case 1003:
                    break;
                default:
                    ToastManager.getInstance().showToast(this.activity, Constants.ERROR_MESSAGES.get(result.getCode()));
            }
        }

        // Called after every response, success or failure, for any id.
        restoreViewState();
    }

    /**
     * Picks the branch from shippingMode when the store fixes the mode, otherwise from the radio's
     * orderType. For example, shippingMode 0 with orderType 2 collapses the address blocks, while
     * shippingMode 1 shows them whatever orderType is.
     */
    private void captureViewState() {
        switch (shippingMode == 0 ? orderType : shippingMode) {
            case 0:
            case 1:
                // Either the filled address block or the add-address prompt is shown, never both;
                // the text fields are cleared when there is no address so stale values do not
                // linger.
                if(null != receiverAddress) {  // 有收货地址
                    addShippingAddressContainer.setVisibility(View.GONE);
                    setShippingAddressContainer.setVisibility(View.VISIBLE);
                    shippingNameView.setText(receiverAddress.getName());
                    shippingPhoneView.setText(receiverAddress.getPhone());
                    shippingDetailView.setText(receiverAddress.getAddress());
                } else {
                    setShippingAddressContainer.setVisibility(View.GONE);
                    addShippingAddressContainer.setVisibility(View.VISIBLE);
                    shippingNameView.setText("");
                    shippingPhoneView.setText("");
                    shippingDetailView.setText("");
                }
                break;
            case 2:
                collapseShippingAddress();
                break;
            default:
                break;
        }
    }

    /**
     * Receives address changes posted from the address screen. An update with a non-null address
     * replaces the current one, a linked delete clears it, and any other action only refreshes the
     * block.
     */
    @Subscribe
    public void onEventMainThread(OperaAddressEvent event) {
        // Set before the null check, so even a null event suppresses the reload.
        needLoad = false;
        if(null != event) {
            OperaAddressEvent.OperaAddressAction action = event.getAction();
            if(action == OperaAddressEvent.OperaAddressAction.UPDATE_DEAL_DETAIL_ADDRESS_EXIT
                    && event.getRecieverAddress() != null) {
                receiverAddress = event.getRecieverAddress();
            } else if(action == OperaAddressEvent.OperaAddressAction.DELETE_ADDRESS_LINKED_UPDATE_DEAL_DETAIL) {
                receiverAddress = null;
            }

            captureViewState();
        }
    }

    /**
     * Subscribes to plain String events, so any String posted on the default bus becomes the
     * remark.
     */
    @Subscribe
    public void onEventMainThread(String remark) {
        remarkView.setText(remark);
        this.remark = remark;
    }

    /**
     * Routes every click registered in onActivityCreated. The confirm button checks, in order:
     * login, a non-empty cart, a chosen time, a time more than five minutes ahead and, for
     * takeout, an address. The first failing check shows its toast and stops.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.confirmOrderBtn:
                if (ActivityMain2.isUserLogin()) {
                    // 没有选择商品
                    if(selectedGoods.size() < 1) {
                        ToastManager.getInstance().showToast(activity, R.string.alert_add_goods);
                        return;
                    }

                    // 没选择配送时间
                    if (0 == deliveryTime) {
                        if(orderType == 1)
                            ToastManager.getInstance().showToast(activity, R.string.alert_add_deliveryime_takeout);
                        else
                            ToastManager.getInstance().showToast(activity, R.string.alert_add_deliveryime_arrive);
                        return;
                    }

                    // 当前时间经过5分钟后大于配送时间
                    long curTime = System.currentTimeMillis();
                    curTime += 5 * 60 * 1000;  // adding 5 minutes
                    if (deliveryTime <= curTime) {
                        if(orderType == 1)
                            ToastManager.getInstance().showToast(activity, R.string.alert_deliveryime_takeout);
                        else
                            ToastManager.getInstance().showToast(activity, R.string.alert_deliveryime_arrive);
                        return;
                    }

                    // Only takeout needs an address; in-store orders go through with none.
                    if(orderType == 1 && null == receiverAddress) {
                        ToastManager.getInstance().showToast(activity, R.string.alert_add_receiving_address);
                        return;
                    }

                    submitOrder();
                } else {
                    // Not logged in: the order is not validated, and the login dialog is shown
                    // instead.
                    ActivityMain2.showLoginDialog(activity, "", 1);
                }
                break;
            case R.id.toolbarNavigation:
                if(null != previousFragment)
                    showFragment(previousFragment, true);
                else
                    super.onClick(v);
                break;
            case R.id.addShippingAddressContainer:  // add shipping address
            {
                // newInstance gets 0 as the first argument here and the existing address's dmId in
                // the edit case below; the new screen is added over this one in the activity's
                // container.
                FragmentPersonShippingAddress fragment = FragmentPersonShippingAddress.newInstance(0, 0);
                setFragmentNext(fragment);
                addFragment(R.id.activityDealDetailContainer, fragment);
            }
            break;
            case R.id.setShippingAddressContainer:  // set shipping address
            {
                // Reached only when the filled block is visible, which captureViewState shows only
                // when receiverAddress is set.
                FragmentPersonShippingAddress fragment = FragmentPersonShippingAddress.newInstance(receiverAddress.getDmId(), 0);
                setFragmentNext(fragment);
                addFragment(R.id.activityDealDetailContainer, fragment);            }
            break;
            case R.id.deliveryTimeContainer:  // select delivery time
                showDeliveryTimePicker();
                break;
            case R.id.reamarkContainer:  // edit remark
            {
                FragmentEditRemark fragment = FragmentEditRemark.newInstance(remark);
                setFragmentNext(fragment);
                addFragment(R.id.activityDealDetailContainer, fragment);
            }
            break;
            default:
                break;
        }

    }

    /**
     * The picker starts 30 minutes from now with seconds zeroed. Calendar is lenient by default,
     * so minute overflow rolls into the next hour: at 10:50 the start becomes 11:20.
     */
    private void showDeliveryTimePicker() {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.MINUTE, startCalendar.get(Calendar.MINUTE) + 30);
        startCalendar.set(Calendar.SECOND, 0);
        // The title follows orderType: in-store (2) gets the appointment wording, and any other
        // value gets the expected-delivery wording.
        String pickerTitle = (orderType == 2) ? "预约时间" : "期望送达时间";
        TimeDialogUtils.showTimePickDialog(activity, startCalendar, pickerTitle, false, true, true, true, true, new DealTimePickListener(this));
    }

    /**
     * Shows a progress dialog, then builds the item map from the cart (goods id as string mapped
     * to its count as string). The response arrives as request 1006 in onNetworkResponse.
     */
    private void submitOrder(){
        showDialogWithTitle(getString(R.string.order_submit));

        Map<String, String> jsonMap = new HashMap<>();
        for(Goods goods : selectedGoods.values())
            jsonMap.put("" + goods.getDmId(), "" + goods.getSelectCount());

        // addressId stays 0 for in-store orders, and for takeout with no address, which onClick
        // has already rejected.
        long addressId = 0;
        if(orderType == 1) {
            if(receiverAddress != null)
                addressId = receiverAddress.getDmId();
        }

        HttpUtils.getHttpUtils().submitOrder(className, addressId, jsonMap, orderType, deliveryTime, remark, this);
    }

    /**
     * Switching mode changes the time label and the remark row, animates the address block in or
     * out, and recomputes the total because fees apply only to takeout.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch(checkedId) {
            case R.id.takeoutView: // takeout
                orderType = 1;
                deliveryTimeLabel.setText("送达时间");
                remarkContainer.setVisibility(View.VISIBLE);
                expandShippingAddress();
                break;
            case R.id.arrivedStoreView: // store arrival
                orderType = 2;
                deliveryTimeLabel.setText("预约时间");
                remarkContainer.setVisibility(View.GONE);
                collapseShippingAddress();
                break;
        }
        refreshTotal();
    }

    /**
     * Expands whichever address block matches the current state: the filled one when an address is
     * known, otherwise the add prompt.
     */
    private void expandShippingAddress(){
        if(receiverAddress != null)
            ViewAnimations.expand(setShippingAddressContainer, new DealDetailFirstShowAnimListener(this));
        else
            ViewAnimations.expand(addShippingAddressContainer, new DealDetailSecondShowAnimListener(this));
    }

    private void collapseShippingAddress(){

        // Only a showing block is collapsed: a hidden one would run the collapse when next shown.
        if(setShippingAddressContainer.getVisibility() == View.VISIBLE)
            ViewAnimations.collapse(setShippingAddressContainer, new DealDetailFirstHideAnimListener(this));
        if(addShippingAddressContainer.getVisibility() == View.VISIBLE)
            ViewAnimations.collapse(addShippingAddressContainer, new DealDetailSecondHideAnimListener(this));
    }

    /**
     * Rebuilds the list from the cart's values. The order follows HashMap iteration, so it is not
     * the order in which goods were added. The adapter holds this same list object.
     */
    final void refreshGoodsList(){
        if(goodsList == null)
            goodsList = new ArrayList<>();
        goodsList.clear();
        for(Goods goods : selectedGoods.values())
            goodsList.add(goods);
        if(goodsAdapter != null){
            goodsAdapter.setGoodsList(goodsList);
            goodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Subtotal is the sum of price times count. Each fee applies only for takeout, only when the
     * fee is above 0 and only when the subtotal (before fees) is below that fee's free threshold.
     * For example, with subtotal 18, meal fee 2 (free at 20) and send fee 3 (free at 15), only the
     * meal fee applies, giving 20.
     */
    final void refreshTotal(){
        if(goodsCountView != null)
            goodsCountView.setText(String.valueOf(selectedGoods.size()));

        total = 0;
        for(Goods goods : selectedGoods.values())
            total = MathUtils.add(total, MathUtils.mul(goods.getPrice(), goods.getSelectCount()));

        // Fees and their rows are reset on every call, so switching to in-store removes fees added
        // earlier.
        mealsFee = 0f;
        sendFee = 0f;
        mealsFeeContainer.setVisibility(View.GONE);
        sendFeeContainer.setVisibility(View.GONE);

        if(orderType == 1) {
            if(storeInfo != null) {
                if (storeInfo.getMealFee() > 0f && total < storeInfo.getFreeMealFee()) {
                    mealsFeeContainer.setVisibility(View.VISIBLE);
                    mealsFeeView.setText( Html.fromHtml("<font color='#e04545'>" + storeInfo.getMealFee() + "元</font>"));
                    mealsFee = storeInfo.getMealFee();
                }

                if (storeInfo.getSendFee() > 0f && total < storeInfo.getFreeSendFee()) {
                    sendFeeContainer.setVisibility(View.VISIBLE);
                    sendFeeView.setText( Html.fromHtml("<font color='#e04545'>" + storeInfo.getSendFee() +"元</font>"));
                    sendFee = storeInfo.getSendFee();
                }
            }
        }

        // Fees are added after both threshold checks, so one fee never pushes the subtotal past
        // the other's threshold.
        total += mealsFee;
        total += sendFee;

        if(totalPriceView != null)
            totalPriceView.setText(String.valueOf(total));
    }

    /**
     * Unregisters here rather than in onDestroyView, so events keep arriving while the fragment is
     * hidden behind a child screen.
     */
    @Override
    public void onDetach(){
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds the cart goods to rows; the list comes from refreshGoodsList, which passes the
     * fragment's own list object.
     */
    class GoodsAdapter extends RecyclerView.Adapter{
        final FragmentPersonDealDetail fragment = FragmentPersonDealDetail.this;
        private List<Goods> goodsList;

        public void setGoodsList(List<Goods> mGoodsList){
            this.goodsList = mGoodsList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_person_deal_detail_item, parent, false);
            GoodsViewHolder holder = new GoodsViewHolder(view);
            return holder;
        }

        @Override
        public int getItemViewType(int position){
            return super.getItemViewType(position);
        }

        /**
         * The size guard skips positions beyond the list. New listeners are made on each bind, so
         * a recycled holder always acts on the goods now shown.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            if(position < goodsList.size()){
                final GoodsViewHolder goodsViewHolder = (GoodsViewHolder)holder;
                final Goods goods = goodsList.get(position);
                if(goods != null) {
                    // The fixed suffix is appended to the goods image URL before loading, with a
                    // rounded-corner display option.
                    ImageLoader.getInstance().displayImage(goods.getImgs() + "@150h_150w_0e", goodsViewHolder.imageView, ImageOptionsUtils.getRoundCornerImageOptions(10));

                    goodsViewHolder.nameView.setText(goods.getGoodsName());
                    goodsViewHolder.priceView.setText(String.valueOf(goods.getPrice()));
                    goodsViewHolder.countView.setText(String.valueOf(goods.getSelectCount()));
                }

                goodsViewHolder.addButton.setOnClickListener(new DealDetailIncreaseClickListener(this, goods, goodsViewHolder));
                goodsViewHolder.minusButton.setOnClickListener(new DealDetailDecreaseClickListener(this, goods, goodsViewHolder));
            }
        }

        @Override
        public int getItemCount() {
            return goodsList.size();
        }
    }

    /**
     * Caches one row's views so binding does not repeat the lookups.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        TextView nameView;
        TextView priceView;
        ImageButton minusButton;
        ImageButton addButton;
        TextView countView;

        public GoodsViewHolder(View view){
            super(view);

            imageView = (ImageView)view.findViewById(R.id.goodImageView);
            nameView = (TextView)view.findViewById(R.id.goodsNameView);
            priceView =(TextView)view.findViewById(R.id.priceView);
            minusButton = (ImageButton)view.findViewById(R.id.minusBtn);
            addButton = (ImageButton)view.findViewById(R.id.addBtn);
            countView = (TextView)view.findViewById(R.id.showCountView);
        }
    }
}
