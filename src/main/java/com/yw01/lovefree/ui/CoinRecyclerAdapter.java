/*
 * Shows FragmentCoin's coin bills in a pull-to-refresh recycler view with pinned month headers.
 * Items come from coin.items: an item without a coin is a month header of type -99, and any other
 * item is a bill row of type 0. A bill row shows an amount signed by bill type, the order number,
 * the type message, and a date and a time taken from one creation timestamp. Paging calls
 * captureViewState on the fragment, and refresh resets pageNum first.
 */
package com.yw01.lovefree.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yw01.lovefree.R;
import com.yw01.lovefree.model.Coin;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.TimeDialogUtils;

class CoinRecyclerAdapter extends PullToRefreshRecyclerView<FragmentCoin.ListItem> {
    private final FragmentCoin coin;

    CoinRecyclerAdapter(FragmentCoin coin, Context context) {
        super(context);
        this.coin = coin;
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Bounds are checked against coin.items, not getDatas(), and out-of-range positions are
        // left unbound.
        if (position <= coin.items.size() - 1 && position >= 0) {
            FragmentCoin.ListItem item = coin.items.get(position);
            // The holder class picks the branch. A bill holder expects item.coin to be non-null,
            // which holds because coin-less items get the month type.
            if (holder instanceof FragmentCoin.BillHolder) {
                Coin c = item.coin;
                FragmentCoin.BillHolder billHolder = (FragmentCoin.BillHolder) holder;
                int type = c.getBillType();
                billHolder.numView.setTextColor(0xffeecb77);
                // Type 1 gets a "+" prefix, type 2 "-" and type 3 "+!", each with two decimals.
                // Any other type sets no text, so a reused holder keeps its old amount.
                switch (type) {
                    case 1:
                        billHolder.numView.setText("+" + StringUtils.formatAmount(c.getGloadNum(), 2));
                        break;
                    case 2:
                        billHolder.numView.setText("-" + StringUtils.formatAmount(c.getGloadNum(), 2));
                        break;
                    case 3:
                        billHolder.numView.setText("+!" + StringUtils.formatAmount(c.getGloadNum(), 2));
                        break;
                    default:
                        break;
                }
                billHolder.orderView.setText(c.getObjnum());
                billHolder.typeView.setText(c.getTypeMes());
                long ts = c.getCrtime();
                String date = TimeDialogUtils.getFormatTime(ts, "yy-MM-dd");
                String time = TimeDialogUtils.getFormatTime(ts, "HH:mm:ss");
                billHolder.dateView.setText(date);
                billHolder.timeView.setText(time);
            }
            if (holder instanceof FragmentCoin.MonthHolder) {
                FragmentCoin.MonthHolder monthHolder = (FragmentCoin.MonthHolder) holder;
                // Each "-" in the month string becomes 年, and 月 is appended at the end.
                String month = item.month.replace("-", "年") + "月";
                monthHolder.monthView.setText(month);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Only -99 inflates the pinned month layout; every other type, including -1, inflates a
        // bill row.
        switch (viewType) {
            case -99: {
                View v = LayoutInflater.from(coin.activity).inflate(R.layout.fragment_coin_pinned_item, parent, false);
                return coin.new MonthHolder(v);
            }
            default: {
                View v = LayoutInflater.from(coin.activity).inflate(R.layout.fragment_coin_item, parent, false);
                return coin.new BillHolder(v);
            }
        }
    }

    // -99 marks a pinned month header (an item without a coin record)
    @Override
    public int getBaseItemViewType(int position) {
        if (position >= 0 && position <= coin.items.size() - 1) {
            return coin.items.get(position).coin == null ? -99 : 0;
        } else {
            // -1 is returned for positions outside coin.items.
            return -1;
        }
    }

    @Override
    public boolean isPinnedViewType(int viewType) {
        return viewType == -99;
    }

    @Override
    public void onLoadMore() {
        coin.captureViewState();
    }

    @Override
    public void onRefreshing() {
        // A refresh during a running load is ignored, so pageNum is not reset mid-load; onLoadMore
        // has no such guard.
        if (!coin.loading) {
            coin.pageNum = 1;
            coin.captureViewState();
        }
    }
}
