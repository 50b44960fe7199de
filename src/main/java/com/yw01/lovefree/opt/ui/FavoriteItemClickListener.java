/*
 * Turns a click on a row of MyFavoriteActivity's list into navigation. It finds the row's data in
 * that activity's favorites list by the click position, so that list must stay in the same order
 * as the adapter's rows.
 */
package com.yw01.lovefree.opt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yw01.lovefree.model.response.ResGetFavorListObj;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
    final MyFavoriteActivity activity;

    FavoriteItemClickListener(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the shop page of the clicked favorite, with the extras StoreDetailsActivity reads.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null list or a position outside it does nothing instead of throwing; with 5 favorites,
        // position 5 is skipped.
        if (activity.favorites == null || position < 0 || position >= activity.favorites.size()) {
            return;
        }
        ResGetFavorListObj favorite = activity.favorites.get(position);
        Intent intent = new Intent(activity, StoreDetailsActivity.class);
        intent.putExtra("seller_id", favorite.getSellerId());
        intent.putExtra("seller_name", favorite.getNickname());
        intent.putExtra("seller_headImg", favorite.getHeadimg());
        activity.startActivity(intent);
    }
}
