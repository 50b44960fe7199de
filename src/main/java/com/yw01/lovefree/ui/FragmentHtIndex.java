/*
 * Hosts a web page in a WebView and turns special links from that page into native shopping
 * actions: opening a goods detail screen, adding to the cart, and starting an order.
 * handleProtocolUrl parses those links and updates cartGoods, a map that is also stored in
 * CacheManager under "haitao_shopping_cart". refreshCartCount reloads that map and shows the total
 * quantity on the toolbar cart icon. Adding goods also runs a spring whose value scales the cart
 * icon. The back key and the toolbar navigation button step back through the web history before
 * leaving the screen.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.yw01.lovefree.R;
import com.yw01.lovefree.activity.ActivityBaseCompat;
import com.yw01.lovefree.cache.CacheManager;
import com.yw01.lovefree.crosslineshopping.activity.ActivityGoodDetail;
import com.yw01.lovefree.crosslineshopping.activity.ActivityMakeOrder;
import com.yw01.lovefree.fragment.FragmentBaseCompat;
import com.yw01.lovefree.model.haitao.HtOrderGoods;
import com.yw01.lovefree.provider.HtIndexCartProvider;
import com.yw01.lovefree.provider.HtIndexOrderProvider;
import com.yw01.lovefree.ui.customeview.AbsToolbar;
import com.yw01.lovefree.ui.customeview.FlowLayout;
import com.yw01.lovefree.ui.customeview.PowerWebView;
import com.yw01.lovefree.util.JsonUtils;
import com.yw01.lovefree.util.LoginUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.WebViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FragmentHtIndex extends FragmentBaseCompat implements SpringListener,
        ActivityBaseCompat.OnBackPressedListener
{

    /**
     * Built in onCreateView; package-private rather than private, unlike the other fields.
     */
    WebView webView;
    /**
     * Set by refreshToolbar from the toolbar menu. Null until the toolbar is set up, and every use
     * checks for that.
     */
    private HtIndexCartProvider cartProvider;
    private HtIndexOrderProvider orderProvider;
    /**
     * Drives the cart icon's scale through onSpringUpdate; created in onActivityCreated.
     */
    private Spring spring;

    /**
     * Goods in the cart, keyed by goods id. It is the same map object that is put in the cache, so
     * both stay in step. It can still be null after onActivityCreated if the cache has no entry;
     * refreshCartCount replaces null with an empty LinkedHashMap.
     */
    private Map<Long, HtOrderGoods> cartGoods;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The view is created in code, not inflated. Both -1 arguments mean MATCH_PARENT, so the
        // page fills the fragment.
        webView = new PowerWebView(getActivity());
        webView.setLayoutParams(new FlowLayout.LayoutParams(-1, -1));
        return webView;
    }

    @Override
    public void onActivityCreated(@Nullable  Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // One spring per fragment. This runs before the web client is installed, so
        // handleProtocolUrl can always use it.
        spring=SpringSystem.create().createSpring();
        spring.addListener(this);
        WebViewUtils.initWebView(webView,-1);
        webView.setWebViewClient(new HtWebViewClient(this));
        if(getArguments()!=null) {
            // The start page comes only from the "ht_index_url" argument. Without arguments
            // nothing is loaded.
            webView.loadUrl(getArguments().getString("ht_index_url"));
        }
       cartGoods= (Map<Long, HtOrderGoods>) CacheManager.sharedInstance().get("haitao_shopping_cart");
        // Registers for back presses so that onBackPressed can navigate the web history.
        if(getActivity() instanceof ActivityBaseCompat){
            ((ActivityBaseCompat)getActivity()).setOnBackPressedListener(this);
        }

    }

    @Override
    protected boolean shouldLoadLazily()
    {
        return false;
    }

    @Override
    protected boolean isToolbarVisible()
    {
        return true;
    }

    @Override
    public void onDataLoad()
    {
        // Reapplies the toolbar, cart badge and click listeners each time data loads.
        refreshToolbar();
    }

    public void showLoginDialog()
    {
        // An empty message makes the overload use its default prompt; 3 is passed through to
        // LoginDialogClickListener unchanged.
        showLoginDialog("",3);
    }
    public void showLoginDialog(String tipMsg, int loginType)
    {
        // One listener serves both buttons and receives the loginType.
        LoginDialogClickListener listener = new LoginDialogClickListener(this,loginType);
        if(StringUtils.isEmpty(tipMsg))
            tipMsg = "需要登录后，才能继续以下操作，是否现在登录？";
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.tips)
                .setMessage(tipMsg)
                .setPositiveButton(R.string.sure, listener)
                .setNegativeButton(R.string.cancel, listener)
                .create();
        // Only the buttons close the dialog; a tap outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void refreshToolbar()
    {
        // While the fragment is hidden the shared toolbar belongs to another screen, so nothing is
        // changed and the cart count is not refreshed.
        if(!this.isHidden())
        {
            // Casts the activity without an instanceof check, unlike onActivityCreated, so the
            // host must be an ActivityBaseCompat.
            if (((ActivityBaseCompat)getActivity()).toolbar() != null)
            {
                ((ActivityBaseCompat)getActivity()).inflateMenu(R.menu.menu_fragment_haitao_index);
                AbsToolbar toolbar = ((ActivityBaseCompat)getActivity()).toolbar();
                toolbar.setTitle("环球优选");
                toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                toolbar.setTitleColor(getResources().getColor(R.color.red_text_color));
                toolbar.setNavigationDrawable(R.drawable.ht_index_return_btn);
                MenuItem shoppingCart = toolbar.getMenu().findItem(R.id.shoppingCart);
                MenuItem orderList = toolbar.getMenu().findItem(R.id.orderList);
                // The menu inflated above supplies the action providers. They are cached in fields
                // so the cart count and spring animation can reach the cart view later.
                this.cartProvider = (HtIndexCartProvider) MenuItemCompat.getActionProvider(shoppingCart);
                if(cartProvider!=null)
                    cartProvider.setOnClickListener(new CartClickListener(this));
                this.orderProvider = (HtIndexOrderProvider)MenuItemCompat.getActionProvider(orderList);
                if(this.orderProvider!=null)
                    this.orderProvider.setOnClickListener(new OrderClickListener(this));
                toolbar.invalidate();
            }
            // Runs even if the activity has no toolbar. The count only reaches the UI if
            // cartProvider was set.
            refreshCartCount();
        }
    }


    /**
     * 处理协议字符串
     */
    boolean handleProtocolUrl(String url)
    {
        // Stays false unless the URL passes the protocol check and contains "?". After that it
        // returns true even for an unknown path, unless a branch returns false early.
        boolean ret = false;
        if(StringUtils.isPPSHProtocol(url, "HAITAO//") || StringUtils.isPPSHProtocol(url, "HAITAO://"))
        {
            if(url.contains("?"))
            {
                String uri = url.substring(0, url.indexOf("?")).toLowerCase();
                String action = url.substring(url.indexOf("?") + 1);
                if(TextUtils.isEmpty(action))
                    return false;
                String[] body = action.split("==");
                switch (uri)
                {
                    case "ppsh://haitao//advertisement":
                    case "ppsh://haitao://advertisement":
                        // Loads the given URL in the same WebView instead of opening a new screen.
                        if(body.length<2 || !body[0].equals("requestParams"))
                            return false;
                        String strUrl = body[1];
                        webView.loadUrl(strUrl);
                        break;
                    case "ppsh://haitao//togooddetail":
                    case "ppsh://haitao://togooddetail":
                        // Without a login the user only sees the prompt. Returning true marks the
                        // link as handled, so it is not loaded.
                        boolean isLogin = LoginUtils.isLogin();
                        if(!isLogin) {
                            showLoginDialog();
                            return true;
                        }
                        if(body.length>0) {
                            if(body.length<2 || !body[0].equals("requestParams"))
                                return false;
                            JSONObject json=(JSONObject)JsonUtils.json2Object(body[1]);
                            // Unreadable JSON is treated as handled here, but addgoodtocard and
                            // buynow return false in the same case.
                            if(json==null)
                                return true;
                            String goodUrl=json.getString("url");
                            long goodId=json.getLong("goodId");
                            String goodName=json.getString("goodName");
                            double goodPrice=json.getDouble("goodPrice");
                            String goodMainPic=json.getString("mainPicture");
                            // The id is added as a query string, for example goodId 42 gives url +
                            // "?goodId=42". An id of 0 leaves the URL unchanged.
                            if(0L!=goodId)
                                goodUrl+="?goodId=" + goodId;
                            // An existing cart entry is changed in place, but the map is not put
                            // back into the cache on this path.
                            HtOrderGoods goods=cartGoods.get(goodId);
                            if(goods==null) {
                                goods=new HtOrderGoods();
                                goods.setGoodsId(goodId);
                            }
                            goods.setGoodsName(goodName);
                            goods.setCountMoney(goodPrice);
                            goods.setMainPicture(goodMainPic);
                            if (webView == null || TextUtils.isEmpty(goodUrl))
                                return true;
                            Intent intent = new Intent(getContext(), ActivityGoodDetail.class);
                            // The detail screen gets the goods object and the URL as extras.
                            intent.putExtra("ht_goods", (Serializable) goods);
                            intent.putExtra("ht_url", goodUrl);
                            startActivity(intent);
                        }
                        break;
                    case "ppsh://haitao//addgoodtocard":
                    case "ppsh://haitao://addgoodtocard":
                        if(body.length>0) {
                            if(body.length<2 || !body[0].equals("goodInfo"))
                                return false;
                            JSONObject json=(JSONObject)JsonUtils.json2Object(body[1]);
                            if(json==null)
                                return false;
                            long goodId=json.getLong("goodId");
                            HtOrderGoods goods=cartGoods.get(goodId);
                            if(goods==null)
                            {
                                goods=new HtOrderGoods();
                                goods.setGoodsId(goodId);
                            }
                            goods.setGoodsName(json.getString("goodName"));
                            goods.setCountMoney(json.getDouble("goodPrice"));
                            goods.setMainPicture(json.getString("mainPicture"));
                            // Quantity is set, not increased, so adding the same goods twice
                            // leaves it at 1.
                            goods.setGoodsNum(1);
                            cartGoods.put(goodId,goods);
                            // The whole map is saved again under the shared cache key so other
                            // screens see the change.
                            CacheManager.sharedInstance().put("haitao_shopping_cart",cartGoods);
                            refreshCartCount();
                            // Starting at 2 and resting at 1 makes the cart icon jump to double
                            // size and spring back.
                            spring.setCurrentValue(2d);
                            spring.setEndValue(1d);
                        }
                        break;
                    case "ppsh://haitao//buynow":
                    case "ppsh://haitao://buynow":
                        isLogin = LoginUtils.isLogin();
                        if(!isLogin) {
                            showLoginDialog();
                            return true;
                        }
                        if(body.length>0){
                            if(body.length<2 || !body[0].equals("goodInfo"))
                                return false;
                            JSONObject json=(JSONObject)JsonUtils.json2Object(body[1]);
                            if(json==null)
                                return false;
                            long goodId=json.getLong("goodId");
                            HtOrderGoods goods=cartGoods.get(goodId);
                            // Name, price and picture come from the JSON only for new entries. An
                            // existing entry keeps the values it already has.
                            if(goods==null){
                                goods=new HtOrderGoods();
                                goods.setGoodsId(goodId);
                                goods.setGoodsName(json.getString("goodName"));
                                goods.setCountMoney(json.getDouble("goodPrice"));
                                goods.setMainPicture(json.getString("mainPicture"));
                            }
                            goods.setGoodsNum(1);
                            cartGoods.put(goodId,goods);
                            CacheManager.sharedInstance().put("haitao_shopping_cart",cartGoods);
                            refreshCartCount();
                            // The order includes everything in the cart, not only this goods.
                            List<HtOrderGoods> product_list = new ArrayList<>();
                            double totalPrice=0d;
                            Iterator<Long> it=cartGoods.keySet().iterator();
                            while (it.hasNext()){
                                Long id=it.next();
                                HtOrderGoods item=cartGoods.get(id);
                                product_list.add(item);
                                // Total is price times quantity for each entry. For example, 9.9×1
                                // plus 20×2 gives 49.9, sent as "49.90".
                                totalPrice+=item.getCountMoney()*item.getGoodsNum();
                            }
                            Intent intent=new Intent(getContext(),ActivityMakeOrder.class);
                            intent.putExtra("product_list", (Serializable)product_list);
                            intent.putExtra("order_amount",String.format("%.2f",totalPrice));
                            startActivity(intent);
                        }
                        break;

                }
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 刷新当前购物车列表
     */
    private void refreshCartCount()
    {
        // Always reloads from the cache, so the count reflects changes made by other screens.
        cartGoods = (Map<Long, HtOrderGoods>)CacheManager.sharedInstance().get("haitao_shopping_cart");
        if(cartGoods == null)
            cartGoods = new LinkedHashMap<>();
        // With an empty map or no provider the badge is left untouched.
        if(cartGoods.size()>0&&cartProvider!=null) {
            int cartCount=0;
            Iterator<HtOrderGoods> it=cartGoods.values().iterator();
            while (it.hasNext()){
                HtOrderGoods goods=it.next();
                // Sums quantities rather than counting entries. For example, entries with
                // quantities 1 and 2 show 3.
                cartCount+=goods.getGoodsNum();
            }
            cartProvider.setCartGoodCount(cartCount);
        }
    }

    @Override
    public void onSpringUpdate(Spring spring)
    {
        // The spring value is used directly as a scale, so 2 means double size and 1 means normal
        // size.
        float scale = (float)spring.getCurrentValue();
        if(this.cartProvider!=null) {
            ViewCompat.setScaleX(cartProvider.getShoppingCartView(), scale);
            ViewCompat.setScaleY(cartProvider.getShoppingCartView(), scale);
        }
    }

    @Override
    public void onSpringAtRest(Spring spring)
    {

    }

    @Override
    public void onSpringActivate(Spring spring)
    {

    }

    @Override
    public void onSpringEndStateChange(Spring spring)
    {

    }

    @Override
    public boolean onNavigationClicked(View v)
    {
        // Web history goes first. Only when there is no page to go back to does the base class
        // handle the click.
        return onBackPressed() || super.onNavigationClicked(v);
    }

    @Override
    public boolean onBackPressed()
    {
        // Returning true consumes the back press. False lets the activity handle it.
        if(webView !=null && webView.canGoBack()){
            webView.goBack();
            return true;
        }
        return false;
    }
}
