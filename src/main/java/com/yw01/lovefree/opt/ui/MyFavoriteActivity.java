/*
 * Shows the user's favorite shops in a RecyclerView. The list is requested in onCreate and again
 * in every onResume. Because onResume also runs right after onCreate, the first display sends two
 * requests, and each response builds a fresh adapter.
 */
package com.yw01.lovefree.opt.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.yw01.lovefree.R;
import com.yw01.lovefree.activity.ActivityBaseCompat;
import com.yw01.lovefree.net.HttpRequester;
import com.yw01.lovefree.model.response.ResGetFavorListObj;
import com.yw01.lovefree.model.response.ResObj;
import com.yw01.lovefree.opt.adapter.FavoriteShopAdapter;

import java.util.List;

public class MyFavoriteActivity extends ActivityBaseCompat {
    private RecyclerView favoriteList;
    private HttpRequester requestClient;
    List<ResGetFavorListObj> favorites;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);
        toolbar().setTitle("我的收藏");
        requestClient = new HttpRequester(this);
        requestClient.GET("v1.1/user/favoriteShopsList", true, new String[0]);
        favoriteList = (RecyclerView)findViewById(R.id.rv_my_favorite);
        showLoadingDialog();
    }

    @Override
    public void onRequestSuccess(String api, ResObj response, boolean fromCache) {
        super.onRequestSuccess(api, response, fromCache);
        switch (api) {
            case "v1.1/user/favoriteShopsList":
                dissmissLoadingDialog();
                // A non-list payload keeps the previous favorites, which are null before the first
                // list arrives; the adapter is built either way.
                if (response.getData() instanceof List) {
                    favorites = (List<ResGetFavorListObj>)response.getData();
                }
                setupAdapter();
                break;
        }
    }

    @Override public void onRequestError(String api, int code,
                                            String reason) {
        super.onRequestError(api, code, reason);
        // Errors only hide the loading dialog, leaving any list already shown in place.
        dissmissLoadingDialog();
    }

    /**
     * Builds a new adapter on every response instead of updating the existing one, and attaches
     * FavoriteItemClickListener to it.
     */
    private void setupAdapter() {
        FavoriteShopAdapter adapter = new FavoriteShopAdapter(favorites);
        favoriteList.setAdapter(adapter);
        adapter.setClickListener(new FavoriteItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestClient.GET("v1.1/user/favoriteShopsList", true, new String[0]);
    }
}
