/*
 * Order-confirmation screen. It lists the goods passed in the arguments, shows the total, the
 * receiving address and a remark box, then posts the order. On data load it fetches the user's
 * receiving addresses once, takes the first one as the default and builds the views. The address
 * can later change through the picker result or OperaAddressEvent events, and a receiver for
 * addressUpdateAction is registered for as long as the view exists. The order button checks
 * address, login and authentication in turn, and may query the server and show a dialog before
 * submitOrder posts. All server replies arrive in onRequestSuccess, which tells them apart by API
 * path.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.yw01.lovefree.R;
import com.yw01.lovefree.activity.ActivityBaseCompat;
import com.yw01.lovefree.activity.ActivityCompatBridge;
import com.yw01.lovefree.cache.CacheManager;
import com.yw01.lovefree.net.ApiUrls;
import com.yw01.lovefree.net.ContentTypes;
import com.yw01.lovefree.net.HttpRequester;
import com.yw01.lovefree.crosslineshopping.activity.ActivityShoppingCart;
import com.yw01.lovefree.crosslineshopping.bean.request.PostOrderRequest;
import com.yw01.lovefree.fragment.FragmentBaseCompat;
import com.yw01.lovefree.model.LoginUser;
import com.yw01.lovefree.model.RecieverAddress;
import com.yw01.lovefree.model.UserPersonAuthInfo;
import com.yw01.lovefree.model.OperaAddressEvent;
import com.yw01.lovefree.model.haitao.HtOrderGoods;
import com.yw01.lovefree.model.response.ResObj;
import com.yw01.lovefree.model.response.ResPersonAuthInfoObj;
import com.yw01.lovefree.thirdparty.inject.ViewInjector;
import com.yw01.lovefree.ui.ActivityMain2;
import com.yw01.lovefree.ui.FragmentBase;
import com.yw01.lovefree.ui.customeview.AbsToolbar;
import com.yw01.lovefree.ui.customeview.viewflow.BetterLinearLayoutManager;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.util.DisplayUtils;
import com.yw01.lovefree.util.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 填写订单
 */
public class FragmentMakeOrder extends FragmentBaseCompat implements View.OnClickListener {

    /**
     * Action of the local broadcasts this fragment listens for. Its receiver is registered in
     * onActivityCreated and unregistered in onDestroyView.
     */
    public static final String addressUpdateAction = FragmentMakeOrder.class.getName() + ".address.update";

    @BindView(R.id.layout_addr)
    FrameLayout addrLayout;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.list_product)
    RecyclerView mProductRecyclerView;
    @BindView(R.id.txt_number)
    TextView txtNumber;
    @BindView(R.id.edit_order_remarks)
    EditText remarkEdit;
    @BindView(R.id.txt_total_amount)
    TextView txtTotalAmount;
    @BindView(R.id.button_make_order)
    Button makeOrderButton;

    /**
     * Currently chosen receiving address. Null means none is chosen: the placeholder text is shown
     * and the order button only shows a toast.
     */
    RecieverAddress address;
    /**
     * Comes from the "product_list" argument and may be null when that argument is absent.
     */
    private ArrayList<HtOrderGoods> goodsList;
    private ProductAdapter productAdapter;

    private HttpRequester requestHelper;
    /**
     * Tags the address-picker request so that onActivityResult ignores results from other
     * requests.
     */
    private final int requestCode = 100;
    /**
     * Set after the first successful address reply, so later onDataLoad calls do not fetch
     * addresses again.
     */
    private boolean addressLoaded = false;
    private BroadcastReceiver addressReceiver;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_make_order, container, false);
        // Binds the @BindView fields against the inflated view. They are null until this runs.
        new ViewInjector(this, this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestHelper = new HttpRequester(this);
        goodsList = obtainParcelableArrayList("product_list");
        addressReceiver = new AddressReceiver(this);
        IntentFilter filter = new IntentFilter(addressUpdateAction);
        // A local broadcast manager delivers only inside this app's process.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(addressReceiver, filter);
    }

    /**
     * Reads the goods list again from the arguments and either creates the adapter or refreshes
     * it. It then writes the two summary labels. With 3 goods and an amount of "99.00", the number
     * label reads 共3件 with 合计: ￥99.00 below it, and the total label reads 共计: ￥99.00. An empty or
     * missing list leaves both labels as they were.
     */
    private void updateProductList() {
        goodsList = obtainParcelableArrayList("product_list");
        if (productAdapter == null) {
            productAdapter = new ProductAdapter();
            mProductRecyclerView.setAdapter(productAdapter);
        } else {
            productAdapter.notifyDataSetChanged();
        }
        String amount = obtainStringFromArgs("order_amount");
        if (goodsList != null && goodsList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("<font color='#999999'>").append("共").append(goodsList.size()).append("件")
                    .append("</font>")
                    .append("<br/>")
                    .append("<font color='#ff2d4b'>").append("<big>合计: ￥").append(amount).append("</big></font>");
            txtNumber.setText(Html.fromHtml(sb.toString()));

            StringBuilder sb1 = new StringBuilder();
            sb1.append("")
                    .append("<font color='#999999'>共计: </font>")
                    .append("<font color='#ef1c25'>￥").append(amount).append("</font>");
            txtTotalAmount.setText(Html.fromHtml(sb1.toString()));
        }
    }

    private void requestReceivingInfo() {
        // The reply is matched in onRequestSuccess against this exact path string.
        requestHelper.GET("v1.0/user/getReceivingInfo/1", true);
    }

    /**
     * Runs only after a successful address reply. It sets up the list layout and installs a fresh
     * adapter, replacing any adapter updateProductList made earlier. It also fills the number
     * label, shows the address, and attaches the click listeners, so the buttons do nothing until
     * addresses have loaded.
     */
    private void setupViews() {
        BetterLinearLayoutManager manager = new BetterLinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        mProductRecyclerView.setLayoutManager(manager);
        mProductRecyclerView.setHasFixedSize(true);
        productAdapter = new ProductAdapter();
        mProductRecyclerView.setAdapter(productAdapter);
        String amount = obtainStringFromArgs("order_amount");
        if (goodsList != null && goodsList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("<font color='#999999'>").append("共").append(goodsList.size()).append("件")
                    .append("</font>")
                    .append("<br/>")
                    .append("<font color='#ff2d4b'>").append("<big>合计: ￥").append(amount).append("</big></font>");
            txtNumber.setText(Html.fromHtml(sb.toString()));
        }

        updateAddressView();
        addrLayout.setOnClickListener(this);
        makeOrderButton.setOnClickListener(this);
    }

    /**
     * With an address, shows name and phone on one line and the address on the next, with no icon.
     * Without one, shows the add-address hint with a left icon and 5dp padding.
     */
    void updateAddressView() {
        if (address != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("<font color='#333333'>")
                    .append(address.getName())
                    .append("   ")
                    .append(address.getPhone())
                    .append("<br/>")
                    .append(address.getAddress())
                    .append("</font>");
            txtAddress.setText(Html.fromHtml(sb.toString()));
            txtAddress.setCompoundDrawablePadding(DisplayUtils.dp2px(0));
            txtAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            txtAddress.setText(R.string.add_recv_addr);
            txtAddress.setCompoundDrawablePadding(DisplayUtils.dp2px(5));
            txtAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_addr, 0, 0, 0);
        }
    }

    @Override
    protected boolean isRefreshable() {
        return false;
    }

    @Override
    protected boolean isCacheEnabled() {
        return true;
    }

    /**
     * The address request is sent only until one succeeds. The product list and toolbar are
     * refreshed on every load.
     */
    @Override
    public void onDataLoad() {
        super.onDataLoad();
        if (!addressLoaded) {
            loadingStarted();
            requestReceivingInfo();
        }
        updateProductList();
        setupToolbar();
    }

    private void setupToolbar() {
        clearMenu();
        // The toolbar is changed only when the host activity is an ActivityBaseCompat. Otherwise
        // only the menu is cleared.
        if (getActivity() instanceof ActivityBaseCompat) {
            AbsToolbar toolbar = ((ActivityBaseCompat) getActivity()).toolbar();
            toolbar.setTitle(R.string.order_confirm);
            toolbar.setNavigationDrawable(R.drawable.ht_index_return_btn);
        }
    }

    @Override
    public void onRequestError(String apiName, int statusCode, String errorMsg) {
        dissmissLoadingDialog();
        super.onRequestError(apiName, statusCode, errorMsg);
    }

    @Override
    public void onRequestSuccess(String apiName, ResObj resObj, boolean fromCacheRequest) {
        // The loading dialog is dismissed first for every reply, whatever API it belongs to.
        dissmissLoadingDialog();
        super.onRequestSuccess(apiName, resObj, fromCacheRequest);
        // Needs both the success code and list data. Otherwise setupViews is not reached and
        // addressLoaded stays false, so the next onDataLoad asks again.
        if ("v1.0/user/getReceivingInfo/1".equals(apiName) && ResObj.CODE_SUCCESS == resObj.getCode()
                && resObj.getData() instanceof List) {
            loadingFinished();
            addressLoaded = true;
            List<RecieverAddress> addrList = (List<RecieverAddress>) resObj.getData();
            // An empty list leaves address as it was, which is null on the first load, so the
            // add-address hint appears.
            if (addrList.size() > 0) {
                address = addrList.get(0);
            }
            setupViews();
        }
        // Reply to submitOrder. On success the cart cache is cleared before the data is even
        // checked.
        if ("v1.0/htOrder/subOrder".equals(apiName)) {
            dissmissLoadingDialog();
            if (ResObj.CODE_SUCCESS == resObj.getCode()) {
                clearShoppingCart();
                if (resObj.getData() instanceof HashMap) {
                    HashMap<String, Long> data = (HashMap<String, Long>) resObj.getData();
                    long orderId = data.get("dmId");
                    // Only a positive order id opens the bridge activity. It passes this page, the
                    // host activity's class, the id and operate 2, and it closes the host only
                    // when the host is the shopping-cart activity.
                    if (orderId > 0) {
                        Intent w = new Intent(getContext(), ActivityCompatBridge.class);
                        w.putExtra("from_page", getClass().getName());
                        w.putExtra("owner_activity", getActivity().getClass().getName());
                        w.putExtra("order_id", orderId);
                        w.putExtra("operate", 2);
                        startActivity(w);
                        if (getActivity() instanceof ActivityShoppingCart) {
                            getActivity().finish();
                        }
                    }
                }
            }
        }
        // Authentication check. isAuthen 1 leads to the dialog that depends on the application
        // status, 0 submits the order directly, and any other value does nothing.
        if ("v1.0/approve/person/showAuthen".equals(apiName)) {
            if (ResObj.CODE_SUCCESS == resObj.getCode()) {
                ResPersonAuthInfoObj r = (ResPersonAuthInfoObj) resObj.getData();
                if (r.getIsAuthen() == 1) {
                    showAuthDialog(r.getAuthen());
                } else if (r.getIsAuthen() == 0) {
                    submitOrder();
                }
            }
        }
    }

    /**
     * Picks the dialog text from the application status, using -1 when authInfo is null. Status 1
     * means approved: the cached login user is updated, marked with newAuthen 1 so the next order
     * skips this check, and saved, and the order is then submitted with no dialog. If there is no
     * cached user, nothing happens. Status 0 shows only a cancel button. An unknown status shows a
     * dialog with no message and no button labels.
     */
    private void showAuthDialog(UserPersonAuthInfo authInfo) {
        String message = null, pButton = null, nButton = null;
        boolean enablePButton = true;
        switch (authInfo != null ? authInfo.getApplyStatus() : -1) {
            case -1:
                message = getString(R.string.alert_person_auth);
                pButton = "认证";
                nButton = "取消";
                enablePButton = true;
                break;
            case 0:
                message = "认证信息正在审核中，不能进行购买操作";
                pButton = null;
                nButton = "取消";
                enablePButton = false;
                break;
            case 1:
                LoginUser loginUser = LoginUtils.getCachedLoginUser();
                if (loginUser != null) {
                    loginUser.getUser().setUserPersion(authInfo);
                    loginUser.getUser().setNewAuthen(1);
                    FragmentBase.currentUser = loginUser;
                    FragmentBase.saveLoginUser();
                    submitOrder();
                }
                return;
            case 2:
                message = "提交的认证信息审核失败, 不能进行购买操作";
                pButton = "认证";
                nButton = "取消";
                enablePButton = true;
                break;
            default:
                enablePButton = false;
                break;
        }
        AuthDialogListener listener = new AuthDialogListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.tips)
                .setMessage(message)
                .setNegativeButton(nButton, listener);
        if (enablePButton) {
            builder.setPositiveButton(pButton, listener);
        }
        AlertDialog dialog = builder.create();
        // The dialog cannot be dismissed with back or by tapping outside, so a button must be
        // chosen.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void clearShoppingCart() {
        CacheManager.sharedInstance().clear("haitao_shopping_cart");
    }

    /**
     * Builds the order from the current goods, address and remark and posts it as JSON. address
     * must be non-null here, which onClick checks before calling. For goods 7 with quantity 2, the
     * map is {"7": 2}, cliType is "0" and orderFrom is "1". If a goods id appears twice, the later
     * quantity replaces the earlier one.
     */
    private void submitOrder() {
        showLoadingDialog();
        PostOrderRequest order = new PostOrderRequest();
        HashMap<String, Integer> inputMap = new HashMap<>();
        if (goodsList != null && goodsList.size() > 0) {
            for (HtOrderGoods g: goodsList) {
                inputMap.put(g.getGoodsId()+"", g.getGoodsNum());
            }
        }
        order.setContentType(ContentTypes.JSON);
        order.setGoodsMaps(inputMap);
        order.setReceivingInfoId(address.getDmId()+"");
        order.setCliType(PostOrderRequest.CLIENT_TYPE_ANDROID+"");
        order.setOrderFrom(PostOrderRequest.ORDER_FROM_HT+"");
        String remark = remarkEdit.getText().toString();
        // An empty remark leaves note unset instead of sending an empty string.
        if (!TextUtils.isEmpty(remark)) {
            order.setNote(remark);
        }
        requestHelper.POST(ApiUrls.BASE_URL, "v1.0/htOrder/subOrder", order);
    }

    @Override
    public void onClick(View v) {
        // The address row opens the picker and passes the current address id when there is one.
        // The order button checks in order: an address is chosen, the user is logged in, then the
        // authentication flag. A flag of 0 queries the server first, and any other value submits
        // at once.
        switch (v.getId()) {
            case R.id.layout_addr:
                Intent w = new Intent(getContext(), ActivityCompatBridge.class);
                w.putExtra("from_page", FragmentMakeOrder.class.getName());
                if (address != null) {
                    w.putExtra("recv_addr_id", address.getDmId());
                }
                startActivityForResult(w, requestCode);
                break;
            case R.id.button_make_order:
                if (address == null) {
                    ToastManager.getInstance().showToast(getContext(), R.string.input_your_recv_addr);
                } else {
                    if (LoginUtils.isLogin()) {
                        if (LoginUtils.getCachedLoginUser().getUser().getNewAuthen() == 0) {
                            showLoadingDialog();
                            requestHelper.GET("v1.0/approve/person/showAuthen", true, "");
                        } else {
                            submitOrder();
                        }
                    } else {
                        ActivityMain2.showLoginDialog(getActivity(), "", 3);
                    }
                }
                break;
        }
    }

    /**
     * Acts only when the event's address equals the current one. An update takes the event's copy,
     * and a delete clears the selection back to the hint.
     */
    public void onEvent(OperaAddressEvent event) {
        Logger.e(">>>>>>>>>>onEvent<<<<<<<<<<");
        if (event.getAction() == OperaAddressEvent.OperaAddressAction.UPDATE_SHIPPING_ADDRESS
                && address != null && address.equals(event.getRecieverAddress())) {
            address = event.getRecieverAddress();
            updateAddressView();
        }
        if (event.getAction() == OperaAddressEvent.OperaAddressAction.DELETE_SHIPPING_ADDRESS
                && address != null && address.equals(event.getRecieverAddress())) {
            address = null;
            updateAddressView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only a RESULT_OK reply to this fragment's own picker request. The new address is
        // read from the "selected_addr" extra.
        if (this.requestCode == requestCode && Activity.RESULT_OK == resultCode) {
            address = (RecieverAddress) data.getSerializableExtra("selected_addr");
            updateAddressView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is nulled after unregistering, so a second call skips the unregister.
        if (addressReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(addressReceiver);
            addressReceiver = null;
        }
    }

    /**
     * Reads the fragment's goodsList field live, so reassigning the field and then notifying shows
     * the new list.
     */
    class ProductAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = FragmentMakeOrder.this.obtainLayoutInflater();
            View view = inflater.inflate(R.layout.order_item_, parent, false);
            return new ProductViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ProductViewHolder h = (ProductViewHolder) holder;
            ImageLoader.getInstance().displayImage(goodsList.get(position).getMainPicture()+"", h.productImage);
            h.productName.setText(goodsList.get(position).getGoodsName());
            StringBuilder sb = new StringBuilder();
            // For a countMoney of 25 and a quantity of 2, shows ￥25 on one line and x 2 below it.
            sb.append("")
                    .append("<font color='#999999'>￥<big>")
                    .append(goodsList.get(position).getCountMoney())
                    .append("</big><br/>x <big>")
                    .append(goodsList.get(position).getGoodsNum())
                    .append("</big></font>");
            h.price.setText(Html.fromHtml(sb.toString()));
        }

        @Override
        public long getItemId(int position) {
            // Every row reports the same id, 0.
            return 0;
        }

        @Override
        public int getItemCount() {
            return goodsList.size();
        }
    }

    /**
     * Caches the image, name and price views of a row, found once when the holder is created.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {

        ImageView productImage;
        TextView productName;
        TextView price;

        public ProductViewHolder(View viewRoot) {
            super(viewRoot);
            productImage = (ImageView) viewRoot.findViewById(R.id.img_product);
            productName = (TextView) viewRoot.findViewById(R.id.txt_product_name);
            price = (TextView) viewRoot.findViewById(R.id.txt_price);
        }
    }
}
