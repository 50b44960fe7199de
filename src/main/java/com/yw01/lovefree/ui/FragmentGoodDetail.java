package com.yw01.lovefree.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.activity.ActivityBaseCompat;
import com.yw01.lovefree.fragment.FragmentBaseCompat;
import com.yw01.lovefree.model.Goods;
import com.yw01.lovefree.util.ImageOptionsUtils;

/**
 * Detail of one goods of a seller (argument "temp_good", seller "user_id"): its image, name, price
 * and sales. Built in code.
 */
public class FragmentGoodDetail extends FragmentBaseCompat {
    private ImageView imageView;
    private TextView nameView;
    private TextView priceView;
    private TextView salesView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        ScrollView scrollView = new ScrollView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        content.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                context.getResources().getDisplayMetrics().widthPixels));

        nameView = new TextView(context);
        nameView.setTextSize(18);
        nameView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        nameView.setPadding(padding, padding, padding, 0);
        content.addView(nameView);

        priceView = new TextView(context);
        priceView.setTextSize(17);
        priceView.setTextColor(Color.rgb(0xE5, 0x39, 0x35));
        priceView.setPadding(padding, padding / 2, padding, 0);
        content.addView(priceView);

        salesView = new TextView(context);
        salesView.setTextColor(Color.GRAY);
        salesView.setPadding(padding, padding / 2, padding, padding);
        content.addView(salesView);
        return scrollView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Goods goods = getArguments() == null ? null : (Goods) getArguments().getSerializable("temp_good");
        if (goods != null) {
            nameView.setText(goods.getGoodsName());
            priceView.setText("¥" + goods.getPrice());
            salesView.setText("已售" + goods.getSales() + "件");
            if (!TextUtils.isEmpty(goods.getImgs())) {
                ImageLoader.getInstance().displayImage(goods.getImgs(), imageView, ImageOptionsUtils.getDisplayImageOptions());
            }
        }
    }

    @Override
    public void onDataLoad() {
        super.onDataLoad();
        if (getActivity() instanceof ActivityBaseCompat) {
            getActivity().setTitle("商品详情");
        }
    }
}
