/*
 * Shows the shopping cart stored in CacheManager under the "haitao_shopping_cart" key as a live
 * list and an expired list, with an auto-sliding strip of top goods from the server above them. On
 * start, the cached goods are copied into cartGoods and their ids are sent to the queryFailure
 * endpoint. That reply decides which goods stay in cartGoods and which move to expiredGoods.
 * Selection is tracked by selectState together with selectedGoods, and updateTotal recomputes the
 * count and amount from selectedGoods after changes. The edit toggle sets editMode and swipeState,
 * which the cart adapter reads on every bind to slide rows and reveal a delete button. The same
 * mode decides whether the settle button opens the order page or empties the cart.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.Application;
import com.yw01.lovefree.R;
import com.yw01.lovefree.activity.ActivityBaseCompat;
import com.yw01.lovefree.cache.CacheManager;
import com.yw01.lovefree.net.ApiUrls;
import com.yw01.lovefree.net.HttpRequester;
import com.yw01.lovefree.util.DisplayUtils;
import com.yw01.lovefree.fragment.FragmentBaseCompat;
import com.yw01.lovefree.model.haitao.HtOrderGoods;
import com.yw01.lovefree.model.request.ReqGoodIdObj;
import com.yw01.lovefree.model.request.ReqGoodsIdObj;
import com.yw01.lovefree.model.response.ResHTGoodsObj;
import com.yw01.lovefree.model.response.ResLikeGoodsListObj;
import com.yw01.lovefree.model.response.ResObj;
import com.yw01.lovefree.thirdparty.inject.ViewInjector;
import com.yw01.lovefree.ui.autoSlideView.AutoSlideView;
import com.yw01.lovefree.ui.customeview.AbsToolbar;
import com.yw01.lovefree.ui.customeview.DividerItemDecoration;
import com.yw01.lovefree.ui.customeview.viewflow.BetterLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as its own click and touch listener, so onClick and onTouch dispatch on the view id of
 * whichever registered view fired.
 */
public class FragmentShoppingCart extends FragmentBaseCompat implements View.OnClickListener, View.OnTouchListener {

    /**
     * One of two select-all boxes; onTouch keeps it and mSelectAllCheck showing the same state,
     * and either one toggles the whole selection.
     */
    @BindView(R.id.check_all_)
    CheckBox mSelectAllCheck_;
    @BindView(R.id.list_exp_product)
    RecyclerView mExpProductList;
    @BindView(R.id.button_purchase)
    Button purchaseButton;
    /**
     * Live cart rows in display order. CartGoodsAdapter indexes this list by position, so any
     * change must be followed by notifying the adapter or calling refreshProductList.
     */
    ArrayList<HtOrderGoods> cartGoods = new ArrayList<>();
    private HttpRequester requestManager;
    private CartGoodsAdapter productAdapter;
    private ExpGoodsAdapter expAdapter;
    /**
     * After onActivityCreated this holds only the second manager built there, the one attached to
     * mExpProductList.
     */
    private BetterLinearLayoutManager layoutManager;
    /**
     * Goods left out of the queryFailure reply. ExpGoodsAdapter shows them without controls, and
     * only clearGoods empties the list.
     */
    private ArrayList<HtOrderGoods> expiredGoods = new ArrayList<>();
    @BindView(R.id.list_product)
    RecyclerView mProductList;

    @BindView(R.id.check_all)
    CheckBox mSelectAllCheck;
    /**
     * Selection states. Under stateAll every row shows checked; under statePartial each row checks
     * whether selectedGoods contains it. As constant ints initialised with literals, they can
     * serve as case labels in the adapter switch.
     */
    private final int stateNone = 0;
    final int stateAll = 1;
    final int statePartial = 2;
    int selectState = stateNone;
    @BindView(R.id.txt_number)
    TextView txtNumber;
    /**
     * Last total written by updateTotal as a two-decimal string and sent to the order page. Until
     * updateTotal runs it is null, and the string concatenation in onClick then passes the text
     * null.
     */
    String orderAmount;
    @BindView(R.id.txt_edit)
    TextView txtEdit;
    @BindView(R.id.layout_table_head)
    RelativeLayout mTableHeaderLayout;
    @BindView(R.id.txt_purchase_again)
    TextView txtPurchase;
    @BindView(R.id.layout_cart_empty)
    LinearLayout mCartEmptyLayout;
    @BindView(R.id.layout_bottom)
    RelativeLayout mBottomLayout;
    @BindView(R.id.layout_purchase_again)
    FrameLayout mPurchaseLayout;
    @BindView(R.id.button_settle_acc)
    Button settleAccountButton;
    @BindView(R.id.autoSlideView)
    AutoSlideView autoSlideView;

    /**
     * Goods the user has checked; the item count, the amount and the order page all read from this
     * list.
     */
    ArrayList<HtOrderGoods> selectedGoods = new ArrayList<HtOrderGoods>();
    /**
     * Edit modes: in showButtonsLeft the settle button checks out, and in hideButtons it empties
     * the cart.
     */
    private final int hideButtons = 0;
    private final int showButtonsLeft = 1;
    private int editMode = showButtonsLeft;
    /**
     * Tells the next adapter bind which slide to play: showAnimateIn moves rows left to reveal the
     * delete button, showAnimateOut moves them back, and unsetSwipe plays none.
     */
    private final int unsetSwipe = -1;
    private final int showAnimateIn = 1;
    private final int showAnimateOut = 2;
    int swipeState = unsetSwipe;
    /**
     * When true, row animations get zero duration and jump to their end. Every handler in this
     * class that changes swipeState resets it to false, so the next bind animates over 300 ms.
     */
    boolean swiped = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_shopping_cart, container, false);
        new ViewInjector(this, this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replies to requests made through this requester are routed by request tag in
        // onRequestSuccess.
        requestManager = new HttpRequester(this);
        layoutManager = new BetterLinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        mProductList.setLayoutManager(layoutManager);
        // A second manager is required because a RecyclerView LayoutManager can be attached to
        // only one RecyclerView; the field keeps just this one.
        layoutManager = new BetterLinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        mExpProductList.setLayoutManager(layoutManager);
        Drawable divider = getContext().getResources().getDrawable(R.drawable.shopping_cart_divider_line);
        mProductList.addItemDecoration(new DividerItemDecoration(divider));
        mExpProductList.addItemDecoration(new DividerItemDecoration(divider));
        // Values are copied in the map's iteration order. For the LinkedHashMap written by
        // addGoodsToCart, that is insertion order.
        Map<Long, HtOrderGoods> shoppingCart = (Map<Long, HtOrderGoods>) CacheManager.sharedInstance().get("haitao_shopping_cart");

        if (null != shoppingCart) {
            for (Long key : shoppingCart.keySet()) {
                HtOrderGoods shoppingProduct = shoppingCart.get(key);
                cartGoods.add(shoppingProduct);
            }
        }
        // With goods present, the list is drawn only after the queryFailure reply sorts them into
        // live and expired. An empty cart shows the empty layout at once.
        if (!cartGoods.isEmpty()) {
            loadingStarted();
            checkFailureGoods();
        } else {
            refreshProductList();
            refreshExpList();
        }
        // The dialog is dismissed when the top-5 reply arrives in onRequestSuccess.
        showLoadingDialog();
        loadTop5Shelves();
        // Touch listeners are used instead of click listeners so that onTouch can consume the
        // event and toggle both boxes itself.
        mSelectAllCheck.setOnTouchListener(this);
        mSelectAllCheck_.setOnTouchListener(this);
        txtEdit.setOnClickListener(this);
        settleAccountButton.setOnClickListener(this);
        purchaseButton.setOnClickListener(this);
        txtPurchase.setOnClickListener(this);
    }

    /**
     * Sends every cart id as one comma-separated string; for example, ids 11, 12 and 30 give
     * "11,12,30". The trailing comma is trimmed with substring, which is why an empty list is
     * guarded out first.
     */
    private void checkFailureGoods() {

        if (null != cartGoods && cartGoods.size() > 0) {
            String idStr = "";
            for (HtOrderGoods good : cartGoods) {
                idStr += good.getGoodsId() + ",";
            }
            idStr = idStr.substring(0, idStr.length() - 1);
            ReqGoodsIdObj requestObj = new ReqGoodsIdObj();
            requestObj.setGoodsId(idStr);
            requestManager.GET(ApiUrls.BASE_URL, "v1.0/good/queryFailure", requestObj);
        }
    }

    /**
     * Creates the adapter on the first non-empty call and otherwise notifies it. It then switches
     * between showing the list with its header, bottom bar and purchase layout, and showing only
     * the empty-cart layout.
     */
    final void refreshProductList() {
        if (!cartGoods.isEmpty()) {
            if (null == productAdapter) {
                productAdapter = new CartGoodsAdapter();
                mProductList.setAdapter(productAdapter);
            } else {
                productAdapter.notifyDataSetChanged();
            }
            mTableHeaderLayout.setVisibility(View.VISIBLE);
            mProductList.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.VISIBLE);
            mCartEmptyLayout.setVisibility(View.GONE);
            mPurchaseLayout.setVisibility(View.VISIBLE);

        } else {
            mTableHeaderLayout.setVisibility(View.GONE);
            mProductList.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.GONE);
            mCartEmptyLayout.setVisibility(View.VISIBLE);
            mPurchaseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same lazy adapter creation as refreshProductList, but only the expired list's own visibility
     * is toggled.
     */
    private void refreshExpList() {
        if (!expiredGoods.isEmpty()) {
            if (null == expAdapter) {
                expAdapter = new ExpGoodsAdapter();
                mExpProductList.setAdapter(expAdapter);
            } else {
                expAdapter.notifyDataSetChanged();
            }
            mExpProductList.setVisibility(View.VISIBLE);
        } else {
            mExpProductList.setVisibility(View.GONE);
        }
    }

    /**
     * The path doubles as the request tag that onRequestSuccess matches.
     */
    private void loadTop5Shelves() {
        requestManager.GET(ApiUrls.BASE_URL, "findShelvesTop5List", true);
    }

    /**
     * Runs only when the host is an ActivityBaseCompat: it sets the navigation icon, title colour,
     * title and cart menu, and passes menu clicks to ShoppingCartMenuItemClickListener.
     */
    private void initToolbar() {

        if (getActivity() instanceof ActivityBaseCompat) {
            AbsToolbar toolbar = ((ActivityBaseCompat) getActivity()).toolbar();
            toolbar.setNavigationDrawable(R.drawable.ht_index_return_btn);
            toolbar.setTitleColor(getResources().getColor(R.color.theme_text_color));
            toolbar.setTitle(R.string.pp_shopping_cart);
            ((ActivityBaseCompat) getActivity()).inflateMenu(R.menu.menu_shopping_cart);
            ((ActivityBaseCompat) getActivity()).setOnMenuItemClickListener(new ShoppingCartMenuItemClickListener(this));
        }
    }

    @Override
    protected boolean isLoginRequired() {
        return false;
    }

    /**
     * Builds one slide page per returned good and hands the pages to autoSlideView, which is set
     * to a 4000 ms interval. A null or empty list leaves the slider untouched.
     */
    private void fillTop5Shelves(ArrayList<ResHTGoodsObj> list) {

        if (null != list && list.size() > 0) {
            ArrayList<View> viewList = new ArrayList<View>();
            for (int i = 0; i < list.size(); i++) {
                View view = inflater().inflate(R.layout.item_product, null);
                // -1 is MATCH_PARENT for the width; the height is a fixed 400 pixels, not dp.
                ViewGroup.LayoutParams parm = new ViewGroup.LayoutParams(-1, 400);
                view.setLayoutParams(parm);
                ItemProductHolder product = new ItemProductHolder(view);
                double costPrice = list.get(i).getCostPrice();
                double price = list.get(i).getPrice();
                // 折扣：现价与原价之比乘以10
                double discount = price / costPrice * 10;
                // For price 59 and cost price 100, the number shown is 5.9. A zero cost price
                // gives an infinite or NaN double rather than an exception, because this is double
                // division.
                product.discountText.setText(String.format(Locale.CHINA, "%.1f", discount) + "折");
                product.wantNumberText.setText(list.get(i).getGoodsNumber() + "人想买");
                product.productNameText.setText(list.get(i).getGoodName());
                // Splitting "%.2f" output on the dot yields an integer part and a fraction part;
                // for example, 128.5 becomes "128" and "50". The integer is drawn large, while the
                // currency sign and the fraction are drawn small.
                String currentPrice = String.format(Locale.CHINA, "%.2f", list.get(i).getPrice());
                String[] price_ = currentPrice.split("[.]");

                StringBuilder prieStrBuilder = new StringBuilder();
                prieStrBuilder.append("<font><small>");
                prieStrBuilder.append("\uFFE5");
                prieStrBuilder.append("</small><big><big>");
                prieStrBuilder.append(price_[0]);
                prieStrBuilder.append("</big></big>");
                prieStrBuilder.append("<small>");
                prieStrBuilder.append(".");
                prieStrBuilder.append(price_[1]);
                prieStrBuilder.append("</small></font>");
                product.priceText.setText(Html.fromHtml(prieStrBuilder.toString()));
                prieStrBuilder.delete(0, prieStrBuilder.length());

                String originPrice = String.format(Locale.CHINA, "%.2f", list.get(i).getCostPrice());
                String[] originPrice_ = originPrice.split("[.]");
                String prefix = getString(R.string.origin_price);
                String originIntPart = originPrice_[0];
                String originFracPart = "." + originPrice_[1];
                // With a prefix of length 3 and an origin price of 99.00, the currency sign sits
                // at index 3, "99" at 4 to 6 and ".00" at 6 to 9. Strikethrough covers 4 to 9, and
                // the 10 dp size spans cover 3 to 4 and 6 to 9.
                SpannableStringBuilder ssb = new SpannableStringBuilder(prefix + "￥" + originIntPart + originFracPart);
                ssb.setSpan(new StrikethroughSpan(), (prefix + "￥").length(), (prefix + "￥" + originIntPart + originFracPart).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(DisplayUtils.dip2px(10)), prefix.length(), (prefix + "￥").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(DisplayUtils.dip2px(10)), (prefix + "￥" + originIntPart).length(), (prefix + "￥" + originIntPart + originFracPart).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                product.originPriceText.setText(ssb);
                // Prepending "" turns a null picture into the text null instead of passing null to
                // the loader.
                ImageLoader.getInstance().displayImage("" + list.get(i).getMainPicture(), product.productImage);
                viewList.add(view);
                // One listener instance serves both buttons on this page and is given the whole
                // list plus this page's index.
                View.OnClickListener listener = new TopGoodsClickListener(this, list, i);
                product.addToCartText.setOnClickListener(listener);
                product.purchaseNowText.setOnClickListener(listener);
            }
            autoSlideView.setTimeInterval(4000);
            autoSlideView.setSlideViews(viewList);
            autoSlideView.autoSlide();
            autoSlideView.setOnItemClickListener(new TopGoodsSlideClickListener(this, list));
        }
    }

    /**
     * Adds one unit of a top-5 good to the cached cart keyed by dmId, either creating an entry
     * with quantity 1 or incrementing an existing one, and then moves the good to the end of
     * cartGoods. The cached value must be a LinkedHashMap or absent, or the cast throws.
     */
    void addGoodsToCart(ResHTGoodsObj details) {
        LinkedHashMap<Long, HtOrderGoods> shoppingCart = (LinkedHashMap<Long, HtOrderGoods>) CacheManager.sharedInstance().get("haitao_shopping_cart");
        if (null == shoppingCart) {
            shoppingCart = new LinkedHashMap<Long, HtOrderGoods>();
        }
        HtOrderGoods product = shoppingCart.get(details.getDmId());
        if (null == product) {
            product = new HtOrderGoods();
            product.setDmId(details.getDmId());
            product.setGoodsName(details.getGoodName());
            // goodsId is set equal to dmId, so the map key, updateGoodsNumber and queryFailure all
            // use the same id.
            product.setGoodsId(details.getDmId());
            product.setNumber(1);
            product.setCountMoney(details.getPrice());
            product.setSupMoney(details.getCostPrice());
            product.setMainPicture(details.getMainPicture());
            shoppingCart.put(details.getDmId(), product);
            CacheManager.sharedInstance().put("haitao_shopping_cart", shoppingCart);
        } else {
            // The count is read with getGoodsNum and written back with setNumber, then the map is
            // stored again so the cache holds the change.
            int number = product.getGoodsNum();
            product.setNumber(number + 1);
            shoppingCart.put(details.getDmId(), product);
            CacheManager.sharedInstance().put("haitao_shopping_cart", shoppingCart);
        }
        // An item that is already listed is removed so that the add below moves it to the end. A
        // new item unchecks both select-all boxes and turns stateAll into statePartial, so the new
        // row shows unchecked while earlier rows stay checked through selectedGoods.
        if (cartGoods.contains(product)) {
            cartGoods.remove(product);
        } else {
            if (stateAll == selectState) {
                selectState = statePartial;
            }
            mSelectAllCheck.setChecked(false);
            mSelectAllCheck_.setChecked(false);
        }
        cartGoods.add(product);
        // A selected item is also moved to the end of selectedGoods, and the total is redone
        // because its quantity just grew.
        if (selectedGoods.contains(product)) {
            selectedGoods.remove(product);
            selectedGoods.add(product);
            updateTotal();
        }

        // Adding a good leaves edit mode: rows that were slid in slide back out; otherwise no
        // slide plays.
        if (showAnimateIn == swipeState) {
            swipeState = showAnimateOut;
            editMode = showButtonsLeft;
            txtEdit.setText(R.string.edit);
            settleAccountButton.setText("去结算");
        } else {
            swipeState = unsetSwipe;
        }
        swiped = false;
        if (null == productAdapter) {
            productAdapter = new CartGoodsAdapter();
            mProductList.setAdapter(productAdapter);
        } else {
            productAdapter.notifyDataSetChanged();
        }
        refreshProductList();
    }

    @Override
    public void onRequestSuccess(String requestTag, ResObj resObj, boolean isCache) {
        super.onRequestSuccess(requestTag, resObj, isCache);
        if ("findShelvesTop5List".equals(requestTag)) {
            dissmissLoadingDialog();
            // Only a success code with a ResLikeGoodsListObj payload fills the slider, but the
            // loading dialog is dismissed in either case.
            if (ResObj.CODE_SUCCESS == resObj.getCode() && resObj.getData() instanceof ResLikeGoodsListObj) {
                fillTop5Shelves(((ResLikeGoodsListObj) resObj.getData()).getGoodS());
            }
        }
        if ("v1.0/good/queryFailure".equals(requestTag)) {
            if (ResObj.CODE_SUCCESS == resObj.getCode()) {
                loadingFinished();
                List<ReqGoodIdObj> failIdList = null;
                if (resObj.getData() instanceof List<?>) {
                    failIdList = (List<ReqGoodIdObj>) resObj.getData();
                }
                // Works on a clone because cartGoods is rebuilt in place. For example, cart ids 1,
                // 2 and 3 with reply ids 1 and 3 keep 1 and 3 and move 2 to expiredGoods.
                ArrayList<HtOrderGoods> cloneCartItems = (ArrayList<HtOrderGoods>) cartGoods.clone();
                cartGoods.clear();
                // 只保留返回列表中出现的商品；列表为空时全部保留
                for (int i = 0; i < cloneCartItems.size(); i++) {
                    if (null != failIdList && failIdList.size() > 0) {
                        for (ReqGoodIdObj failId : failIdList) {
                            if (cloneCartItems.get(i).getGoodsId() == failId.getGoodId()) {
                                cartGoods.add(cloneCartItems.get(i));
                                break;
                            }
                        }
                    } else {
                        cartGoods.add(cloneCartItems.get(i));
                    }
                }
                // Every cloned item not kept is appended to expiredGoods, using HtOrderGoods
                // equality through contains.
                for (int i = 0; i < cloneCartItems.size(); i++) {
                    if (!cartGoods.contains(cloneCartItems.get(i))) {
                        expiredGoods.add(cloneCartItems.get(i));
                    }
                }
                // updateTotal still reads selectedGoods, which this reply does not change, so
                // previously selected goods stay counted.
                refreshProductList();
                updateTotal();
                refreshExpList();
            }
        }
    }

    @Override
    public void onRequestError(String requestTag, int errorCode, String errorMsg) {
        super.onRequestError(requestTag, errorCode, errorMsg);
    }

    @Override
    public void onDataLoad() {
        super.onDataLoad();
        // The toolbar is configured here, after the base class's onDataLoad, not in
        // onActivityCreated.
        initToolbar();
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    /**
     * Selecting copies every live good into selectedGoods and enables the settle button.
     * Deselecting empties selectedGoods and disables the button. Rows then redraw from
     * selectState.
     */
    private void selectAll(boolean isChecked) {

        selectState = isChecked ? stateAll : stateNone;
        if (stateAll == selectState) {
            selectedGoods.clear();
            selectedGoods.addAll(cartGoods);
            settleAccountButton.setEnabled(true);
        } else {
            selectedGoods.clear();
            settleAccountButton.setEnabled(false);
        }
        // Any change of selection also leaves edit mode, sliding the rows out if they were in.
        if (hideButtons == editMode) {
            swipeState = showAnimateOut;
            txtEdit.setText(R.string.edit);
            editMode = showButtonsLeft;
            settleAccountButton.setText("去结算");
        } else {
            swipeState = unsetSwipe;
        }
        swiped = false;
        if (null != productAdapter) {
            productAdapter.notifyDataSetChanged();
        }
        updateTotal();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP toggles a box, so one tap flips it exactly once. The new value drives
        // selectAll and is mirrored to the other box.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            switch (v.getId()) {
                case R.id.check_all:
                    mSelectAllCheck.setChecked(!mSelectAllCheck.isChecked());
                    selectAll(mSelectAllCheck.isChecked());
                    mSelectAllCheck_.setChecked(mSelectAllCheck.isChecked());
                    break;
                case R.id.check_all_:
                    mSelectAllCheck_.setChecked(!mSelectAllCheck_.isChecked());
                    selectAll(mSelectAllCheck_.isChecked());
                    mSelectAllCheck.setChecked(mSelectAllCheck_.isChecked());
                    break;
            }
        }
        // Returning true consumes every touch, so the checkbox never toggles itself and only the
        // manual flip above changes it.
        return true;
    }

    /**
     * Writes the new count only into the cached map entry under goodsId. Nothing happens if the
     * cart or the entry is missing, and neither the list nor the total is redrawn here.
     */
    final void updateGoodsNumber(long goodsId, int count) {
        Map<Long, HtOrderGoods> shoppingCart = (Map<Long, HtOrderGoods>) CacheManager.sharedInstance().get("haitao_shopping_cart");

        if (null != shoppingCart) {
            HtOrderGoods product = shoppingCart.get(goodsId);
            if (null != product) {
                product.setNumber(count);
                shoppingCart.put(goodsId, product);
                CacheManager.sharedInstance().put("haitao_shopping_cart", shoppingCart);
            }
        }
    }

    /**
     * Sums unit price times quantity over selectedGoods. For example, 12.5 times 2 plus 3.0 times
     * 1 gives 28.00, with a count of 2.
     */
    final void updateTotal() {
        StringBuilder result = new StringBuilder("");
        String amount_;
        int totalCount = selectedGoods.size();
        double amount = 0d;
        for (int i = 0; i < selectedGoods.size(); i++) {
            HtOrderGoods goodsItem = selectedGoods.get(i);
            amount += (goodsItem.getCountMoney() * goodsItem.getGoodsNum());
        }
        // Formatted with the default locale, unlike the slider prices, which use Locale.CHINA.
        amount_ = String.format("%.2f", amount);
        orderAmount = amount_;
        // The count shown is the number of selected rows, not the sum of their quantities.
        result.append("<font color='#7e7e7e'>共</font><font color='#ff2f4e'>").append(totalCount).append("</font><font color='#7e7e7e'>件</font><br/><font color='#7e7e7e'>总金额: </font> <font color='#ff2f4e'>￥").append(amount_).append("</font>");
        txtNumber.setText(Html.fromHtml(result.toString()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_purchase_again:
                // Leaving the cart to shop again simply finishes the host activity, as
                // button_purchase also does.
                getActivity().finish();
                break;
            case R.id.txt_edit:
                // Toggles edit mode. Entering it slides the rows in and relabels the settle
                // button; leaving it slides them out and restores the label. One
                // notifyDataSetChanged makes every visible row play the slide.
                if (showButtonsLeft == editMode) {
                    txtEdit.setText(R.string.finish);
                    editMode = hideButtons;
                    swipeState = showAnimateIn;
                    settleAccountButton.setText("删除");
                } else {
                    txtEdit.setText(R.string.edit);
                    editMode = showButtonsLeft;
                    swipeState = showAnimateOut;
                    settleAccountButton.setText("去结算");
                }
                swiped = false;
                if (null != productAdapter) {
                    productAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.button_purchase:
                getActivity().finish();
                break;
            case R.id.button_settle_acc:
                // In normal mode, the selection and the amount go to FragmentMakeOrder. In edit
                // mode, the button calls clearGoods, which empties the whole cart, not only the
                // selected rows.
                if (showButtonsLeft == editMode) {
                    Map<String, Serializable> bundle = new HashMap<>();
                    bundle.put("product_list", selectedGoods);
                    bundle.put("order_amount", orderAmount + "");
                    push(FragmentMakeOrder.class, bundle);
                } else {
                    clearGoods();
                }
                break;
        }
    }

    /**
     * 清空购物车
     */
    public void clearGoods() {
        // Drops the cache entry and all three lists, then redraws, so the empty-cart layout shows
        // and the total reads zero.
        CacheManager.sharedInstance().clear("haitao_shopping_cart");
        cartGoods.clear();
        expiredGoods.clear();
        selectedGoods.clear();
        updateTotal();
        refreshProductList();
        refreshExpList();
    }

    /**
     * Rows for expiredGoods. It reuses the cart row layout but binds no listeners, no selection
     * and no slide.
     */
    class ExpGoodsAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater().inflate(R.layout.order_item, parent, false);
            return new CartItemHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CartItemHolder hold = (CartItemHolder) holder;
            // Options are built on every bind. Images are cached in memory and on disk and decoded
            // as RGB_565, which uses two bytes per pixel instead of four for ARGB_8888.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            ImageLoader.getInstance()
                    .displayImage(expiredGoods.get(position).getMainPicture(), hold.goodsImage, options);
            hold.goodsNameText.setText(expiredGoods.get(position).getGoodsName());
            hold.goodsNumberText.setText(expiredGoods.get(position).getGoodsNum() + "");
            // Shows the unit price as the raw double text, for example 12.5, not a two-decimal
            // string.
            hold.goodsPriceText.setText(expiredGoods.get(position).getCountMoney() + "");

        }

        @Override
        public int getItemCount() {
            return expiredGoods.size();
        }
    }

    /**
     * Rows for cartGoods. Each bind sets the check state from selectState, wires the quantity,
     * check and delete listeners, and plays the current swipe.
     */
    class CartGoodsAdapter extends RecyclerView.Adapter {
        /**
         * Reference to the enclosing fragment, reachable from any object that holds this adapter.
         */
        final FragmentShoppingCart fragment = FragmentShoppingCart.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater().inflate(R.layout.order_item, parent, false);
            return new CartItemHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final CartItemHolder hold = (CartItemHolder) holder;
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            ImageLoader.getInstance()
                    .displayImage(cartGoods.get(position).getMainPicture(), hold.goodsImage, options);
            hold.goodsNameText.setText(cartGoods.get(position).getGoodsName());
            hold.goodsNumberText.setText(cartGoods.get(position).getGoodsNum() + "");
            hold.goodsPriceText.setText(cartGoods.get(position).getCountMoney() + "");

            // Under stateAll and stateNone, selectedGoods is not consulted; it is kept in line
            // with these states by selectAll.
            switch (selectState) {
                case stateNone:
                    hold.selectCheck.setChecked(false);
                    break;
                case stateAll:
                    hold.selectCheck.setChecked(true);
                    break;
                case statePartial:
                    if (selectedGoods.contains(cartGoods.get(position))) {
                        hold.selectCheck.setChecked(true);
                    } else {
                        hold.selectCheck.setChecked(false);
                    }
                    break;
            }

            // Listeners are rebuilt on every bind with the current position, because holders are
            // recycled across rows.
            hold.selectCheck.setOnTouchListener(new CartCheckTouchListener(this, hold, position));
            // Minus is disabled at quantity 1, so this row cannot bring the count below one.
            hold.minusText.setEnabled(cartGoods.get(position).getGoodsNum() > 1);
            hold.minusText.setOnClickListener(new CartMinusClickListener(this, hold, position));

            hold.plusText.setOnClickListener(new CartPlusClickListener(this, hold, position));
            // Every bound row plays the current swipeState, so one notifyDataSetChanged slides all
            // visible rows together.
            animateSwipe(hold.contentLayout, hold.deleteButton, swiped);
            hold.deleteButton.setOnClickListener(new CartDeleteClickListener(this, position));
        }

        /**
         * Slides the row content 40 dp left while the delete button moves in from the right screen
         * edge, or reverses both. With a 1080 px screen and 40 dp equal to 120 px, the button goes
         * from 1080 to 960 and the content from 0 to -120.
         */
        private void animateSwipe(RelativeLayout contentLayout, Button deleteButton, boolean swiped) {

            int width = Application.instance.getScreentSize().getWidth();
            int buttonWidth = DisplayUtils.dip2px(40);
            // Zero duration jumps straight to the end position, which is used when swiped is set.
            int duration = swiped ? 0 : 300;
            switch (swipeState) {
                case showAnimateIn:
                    ObjectAnimator inAnimater = ObjectAnimator.ofFloat(contentLayout, "x", 0, -buttonWidth);
                    inAnimater.setDuration(duration);
                    inAnimater.setRepeatMode(ValueAnimator.INFINITE);
                    // A repeat count of 0 makes each animator run once.
                    inAnimater.setRepeatCount(0);
                    // setAutoCancel exists from API 18. It cancels a running animator on the same
                    // target and property when a new one starts, so rapid rebinds do not fight
                    // over x.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        inAnimater.setAutoCancel(true);
                    }
                    inAnimater.addListener(new SwipeInAnimatorListener(this, deleteButton));
                    ObjectAnimator inAnimaterButton = ObjectAnimator.ofFloat(deleteButton, "x", width, width - buttonWidth);
                    inAnimaterButton.setDuration(duration);
                    inAnimaterButton.setRepeatMode(ValueAnimator.INFINITE);
                    inAnimaterButton.setRepeatCount(0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        inAnimaterButton.setAutoCancel(true);
                    }
                    AnimatorSet inSet = new AnimatorSet();
                    inSet.playTogether(inAnimater, inAnimaterButton);
                    inSet.start();
                    break;
                case showAnimateOut:
                    ObjectAnimator outAnimater = ObjectAnimator.ofFloat(contentLayout, "x", -buttonWidth, 0);
                    outAnimater.setDuration(duration);
                    outAnimater.setRepeatMode(ValueAnimator.INFINITE);
                    outAnimater.setRepeatCount(0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        outAnimater.setAutoCancel(true);
                    }
                    outAnimater.addListener(new SwipeOutAnimatorListener(this, deleteButton));
                    ObjectAnimator outAnimaterButton = ObjectAnimator.ofFloat(deleteButton, "x", width - buttonWidth, width);
                    outAnimaterButton.setDuration(duration);
                    outAnimaterButton.setRepeatMode(ValueAnimator.INFINITE);
                    outAnimaterButton.setRepeatCount(0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        outAnimaterButton.setAutoCancel(true);
                    }
                    AnimatorSet outSet = new AnimatorSet();
                    outSet.playTogether(outAnimater, outAnimaterButton);
                    outSet.start();
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return cartGoods.size();
        }
    }

    /**
     * Plain view lookups for the slider pages built in fillTop5Shelves; it is not a RecyclerView
     * holder and is not reused.
     */
    class ItemProductHolder {
        private TextView discountText;
        private TextView wantNumberText;
        private TextView productNameText;
        private TextView priceText;
        private TextView originPriceText;
        private ImageView productImage;
        private TextView addToCartText;
        private TextView purchaseNowText;

        public ItemProductHolder(View view) {
            discountText = (TextView) view.findViewById(R.id.txt_discount);
            wantNumberText = (TextView) view.findViewById(R.id.txt_want_number);
            productNameText = (TextView) view.findViewById(R.id.txt_product_name);
            priceText = (TextView) view.findViewById(R.id.txt_price);
            originPriceText = (TextView) view.findViewById(R.id.txt_origin_price);
            addToCartText = (TextView) view.findViewById(R.id.txt_add_to_cart);
            purchaseNowText = (TextView) view.findViewById(R.id.txt_purchase_imm);
            productImage = (ImageView) view.findViewById(R.id.img_back);

        }
    }

    /**
     * Shared by both adapters. contentLayout is the part that slides, and deleteButton is the part
     * revealed beside it.
     */
    class CartItemHolder extends RecyclerView.ViewHolder {
        CheckBox selectCheck;
        ImageView goodsImage;
        TextView goodsNameText;
        TextView minusText;
        TextView plusText;
        TextView goodsNumberText;
        TextView goodsPriceText;
        Button deleteButton;
        RelativeLayout contentLayout;

        public CartItemHolder(View itemView) {
            super(itemView);
            selectCheck = (CheckBox) itemView.findViewById(R.id.check);
            goodsImage = (ImageView) itemView.findViewById(R.id.image);
            goodsNameText = (TextView) itemView.findViewById(R.id.txt_name);
            minusText = (TextView) itemView.findViewById(R.id.img_minus);
            plusText = (TextView) itemView.findViewById(R.id.img_plus);
            goodsNumberText = (TextView) itemView.findViewById(R.id.txt_number);
            goodsPriceText = (TextView) itemView.findViewById(R.id.txt_price);
            deleteButton = (Button) itemView.findViewById(R.id.button_delete);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.layout_content_view);
        }
    }

}
