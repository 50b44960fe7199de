/*
 * Supplies a toolbar action view showing a cart icon with a count badge. onCreateActionView
 * inflates the layout and keeps the badge, and setOnClickListener and setCartGoodCount do nothing
 * until it has run.
 */
package com.yw01.lovefree.provider;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yw01.lovefree.R;

/**
 * 跨境购首页顶部购物车
 */
public class HtIndexCartProvider extends ActionProvider {

    private Context mContext;
    private View view;
    private TextView mGoodCount;

    public HtIndexCartProvider(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View onCreateActionView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.haitao_shopping_cart_layout, null);
        mGoodCount = (TextView) view.findViewById(R.id.shopping_cart_count);
        return view;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * A count of zero or below hides the badge and resets its text to "0". A positive count shows
     * it, so 3 shows "3".
     */
    public void setCartGoodCount(int count) {
        if (mGoodCount != null) {
            if (count <= 0) {
                mGoodCount.setText("0");
                mGoodCount.setVisibility(View.GONE);
            } else {
                mGoodCount.setText(count + "");
                mGoodCount.setVisibility(View.VISIBLE);
            }
        }
    }

    public View getShoppingCartView(){
        return view;
    }
}
