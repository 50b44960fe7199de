/*
 * Shows the user's coin bill as a paged list grouped by month. captureViewState requests a page,
 * and onNetworkResponse turns the returned coins into list items through reformatDatas.
 * reformatDatas puts a month header before the first coin of each new month, and onNetworkResponse
 * then tells the adapter what was added. items is the list view's own data list, and months
 * remembers the headers already added so later pages don't repeat them.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.Coin;
import com.yw01.lovefree.ui.customeview.FadeSlideViewHolder;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentCoin extends FragmentBase{
    private PullToRefreshRecyclerView<ListItem> listView;
    int pageNum=1;

    /**
     * Replaced in onActivityCreated by the list view's data list, so additions here go straight to
     * the adapter's data.
     */
    List<ListItem> items = new ArrayList<ListItem>();
    /**
     * Months that already have a header; cleared together with items when page 1 arrives.
     */
    private List<String> months = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_coin, container,false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FrameLayout container = (FrameLayout)rootView.findViewById(R.id.fragmentCoinContainer);
        listView = new CoinRecyclerAdapter(this,activity);
        listView.enableSpringbackEffect(false);
        items = listView.getDatas();
        container.addView(listView);

        captureViewState();

    }

    @Override
    public void onResume() {
        if(!isHidden() && toolbarState!=null){
            toolbarState.title= "金币详情";
        }
        super.onResume();
    }

    @Override
    public void onNetworkResponse(int requestType, NetworkResult result) {
        super.onNetworkResponse(requestType, result);
        if(result.getCode()==0){
            switch (requestType){

                case 28:
                    List<Coin> list = result.getObjectList(Coin.class);
                    // A null or empty page becomes an empty list, so the steps below still run:
                    // load-more turns off and the adapter is refreshed.
                    if(list==null || list.size()==0){
                        list = new ArrayList<Coin>();
                    }
                    LogUtils.i(tag,"获取到的结果： "+pageNum+"  "+list);
                    if(pageNum==1){
                        items.clear();
                        months.clear();
                    }
                    int startIndex = items.size();
                    if(list.size()<2){
                        listView.setCanLoadMore(false);
                    }else{
                        listView.setCanLoadMore(true);
                    }
                    reformatDatas(list);
                    // When earlier rows exist, the inserted range counts headers as well as coins.
                    // Example: page 1 holds coins in months A, A, B, giving 5 items (2 of them
                    // headers). Page 2 with coins in B, C then inserts 3 items at index 5: a coin,
                    // header C, a coin. On page 1 or an empty page the whole list is refreshed
                    // instead.
                    if(list.size()>0 && startIndex>0){
                        listView.getAdapter().notifyItemRangeInserted(startIndex, items.size()-startIndex);
                    }else{
                        listView.notifyDataSetChanged();
                    }

                    listView.setRefreshing(false);
                    pageNum++;
                    loading=false;
                    break;
            }
        }else{
            switch (requestType){
                case 28:
                    // pageNum is not advanced on failure, so the next request asks for the same
                    // page again.
                    loading=false;
                    listView.setError();
                    break;
            }
        }
    }

    // Inserts a month header before the first bill of each month
    public void reformatDatas(List<Coin> coins) {
        // Headers are keyed by the month string, matched with equals through contains, across
        // every page since the last page 1.
        ListItem item;
        for(int i=0; coins !=null && i<coins.size(); i++){
            String month = coins.get(i).getMonth();
            if(!months.contains(month)){
                item = new ListItem();
                item.month=month;
                items.add(item);
                months.add(month);
            }
            item = new ListItem();
            item.coin = coins.get(i);
            items.add(item);
        }
    }

    /**
     * One list row: a month header when month is set, a coin entry when coin is set; reformatDatas
     * sets only one of the two.
     */
    class ListItem{
        String month;
        Coin coin;
    }

    /**
     * Holds a coin row's date, time, order, type and number views.
     */
    class BillHolder extends FadeSlideViewHolder {
        TextView dateView;
        TextView timeView;
        TextView orderView;
        TextView typeView;
        TextView numView;

        public BillHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.dateView);
            timeView = (TextView) itemView.findViewById(R.id.timeView);
            orderView = (TextView) itemView.findViewById(R.id.billOrderView);
            typeView = (TextView) itemView.findViewById(R.id.billTypeView);
            numView = (TextView) itemView.findViewById(R.id.billNumView);
        }
    }
    class MonthHolder extends FadeSlideViewHolder {
        TextView monthView;
        public MonthHolder(View itemView) {
            super(itemView);
            monthView = (TextView) itemView.findViewById(R.id.monthView);
        }
    }

    boolean loading;
    /**
     * Sends the bill request for pageNum unless one is pending; the response handler clears
     * loading on both success and failure.
     */
    final void captureViewState() {
        if(!loading) {
            loading= true;
            HttpUtils.getHttpUtils().getCoinBill(getClass().getSimpleName(),pageNum,this);
        }
    }


}
