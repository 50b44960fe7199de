/*
 * Custom View with the two standard constructors plus one that takes an HtOrderGoodsView. That
 * constructor first runs the plain one, then inflates the cs_good_item layout with no parent.
 */
package com.yw01.lovefree.crosslineshopping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.yw01.lovefree.R;
import com.yw01.lovefree.crosslineshopping.bean.model.HtOrderGoodsView;

public class GoodView extends View{
    public GoodView(Context context) {
        super(context);
    }

    public GoodView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodView(Context context, HtOrderGoodsView goodsView) {
        this(context);

        LayoutInflater from = LayoutInflater.from(context);
        View view = from.inflate(R.layout.cs_good_item, null, false);
    }
}
