/*
 * Supplies a toolbar action view for orders, inflated in onCreateActionView. A click listener can
 * be attached only once that view exists.
 */
package com.yw01.lovefree.provider;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;

import com.yw01.lovefree.R;

/**
 * 订单
 */
public class HtIndexOrderProvider extends ActionProvider {

    private Context mContext;
    private View view;

    public HtIndexOrderProvider(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View onCreateActionView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.haitao_order_layout, null);
        return view;
    }

    /**
     * A call made before the view is inflated is dropped, not kept for later.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
