/*
 * Shows a month list of per-date income and consumption totals for bill types 7 and 8, as a blank
 * header row above detail rows. getDataList sends the request for monthBillType with this view as
 * its callback. onNetworkResponse clears the inherited loading flag and, on success, replaces
 * every row with a blank BillConRet header plus the returned list. Each detail row shows a date, a
 * red income amount and an orange consumption amount. Paging is off: loading more is disabled
 * after each load.
 */
package com.yw01.lovefree.ui.customeview.purse;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.yw01.lovefree.R;
import com.yw01.lovefree.net.api.ApiClient;
import com.yw01.lovefree.net.api.ApiResponse;
import com.yw01.lovefree.utils.AmountUtils;
import com.yw01.lovefree.utils.TimeUtils;
import com.yw01.lovefree.model.purse.BillBase;
import com.yw01.lovefree.model.purse.BillConRet;
import com.yw01.lovefree.ui.customeview.BaseStoreViewHolder;

import java.util.List;

public class MonthConRetBillViewPurse extends PubPurseRecylerView implements AdapterView.OnItemClickListener {

    /**
     * 月账单类型
     */
    private int monthBillType;

    public MonthConRetBillViewPurse(Context context) {
        super(context);
    }

    public MonthConRetBillViewPurse(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses the holder's adapter position, so -1 and stale positions are skipped, and leaves the
     * header holder alone. The amounts carry no currency prefix. Income gets + and consumption
     * gets - only when above zero: for example, income 20 and consumption 0 show + followed by the
     * formatted 20, and the formatted 0 with no sign.
     */
    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (null != holder) {
            position = holder.getAdapterPosition();
        }
        if (position >= 0 && position < getDatas().size()) {
            if (holder instanceof MonthConRetBillHolder) {
                MonthConRetBillHolder monthConRetBillHolder = (MonthConRetBillHolder) holder;
                BillConRet detail = (BillConRet) getDatas().get(position);
                monthConRetBillHolder.timeView.setText(TimeUtils.getFormatTime(detail.getCountDate(), "yyyy-MM-dd"));
                setAmountText(monthConRetBillHolder.incomeView, R.color.purse_red, "", "+", detail.getIncomeAmount());
                setAmountText(monthConRetBillHolder.consumeView, R.color.purse_orange, "", "-", detail.getConsumeAmount());

            }
        }

    }

    /**
     * Appends prefix2 only for amounts above zero, then colours the view and sets prefix, sign and
     * formatted amount.
     */
    private void setAmountText(TextView textView, int textcolor, String prefix, String prefix2, double amount) {
        if (amount > 0D) {
            prefix += prefix2;
        }
        String result = prefix + AmountUtils.formatAmount(amount, 2);
        textView.setTextColor(getResources().getColor(textcolor));
        textView.setText(result);
    }

    /**
     * Detail rows reuse the che-con item layout; MonthConRetBillHolder maps its middle and last
     * text views to income and consumption.
     */
    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // -1 marks the header row
        if (viewType == -1) {
            View view = LayoutInflater.from(context).inflate(R.layout.bill_month_con_ret_item_header, parent, false);
            holder = new MonthConRetHeaderHolder(this, view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.bill_month_che_con_item, parent, false);
            holder = new MonthConRetBillHolder(view, this);
        }

        return holder;
    }

    /**
     * Position 0 becomes -1 for the header; every other position is returned as it is.
     */
    @Override
    public int getBaseItemViewType(int position) {
        int viewType = position;
        if (position == 0) {
            viewType = -1;
        }
        return viewType;
    }

    /**
     * Only types 7 and 8 send a request; the loading flag holds off overlapping requests until
     * onNetworkResponse clears it.
     */
    @Override
    public void getDataList() {
        if (!loading) {
            loading = true;
            switch (monthBillType) {
                case 7:
                    ApiClient.getHttpUtils().getConRetMonthBill(startDate, endDate, this);
                    break;
                case 8:
                    ApiClient.getHttpUtils().getHaitaoSubsidyMonthBill(startDate, endDate, this);
                    break;
            }

        }
    }

    /**
     * On success, replaces the rows through loadDetails and reports success; any non-zero code
     * keeps the current rows and reports failure.
     */
    @Override
    public void onNetworkResponse(int requestCode, ApiResponse response) {
        super.onNetworkResponse(requestCode, response);
        loading = false;
        if (response.getCode() == 0) {
            loadDetails(response.getObjectList(BillConRet.class));
            if (null != resultCallback) {
                resultCallback.onResultSuccess();
            }
        } else {
            if (null != resultCallback) {
                resultCallback.onResultFail();
            }
        }
    }

    /**
     * Expects a non-null, modifiable list, because the blank header item is inserted into it at
     * index 0.
     */
    private void loadDetails(List<BillConRet> dayBills) {
        getDatas().clear();
        dayBills.add(0, new BillConRet());
        getDatas().addAll(dayBills);
        notifyDataSetChanged();
        setCanLoadMore(false);
        setRefreshing(false);
    }

    /**
     * Forwards the click to the inherited listener with the item cast to BillBase; the header at
     * position 0 is not excluded.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != this.itemClickListener && null != getDatas() && getDatas().size() > position && position != -1) {
            itemClickListener.onItemClick(MonthConRetBillViewPurse.this, position, (BillBase) getDatas().get(position));
        }
    }

    class MonthConRetBillHolder extends BaseStoreViewHolder {
        TextView timeView;
        TextView incomeView;
        TextView consumeView;

        /**
         * incomeView is bound to the message id and consumeView to the amount id of the shared
         * layout.
         */
        public MonthConRetBillHolder(View itemView, AdapterView.OnItemClickListener itemClickListener) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.monthBillTimeTextView);
            incomeView = (TextView) itemView.findViewById(R.id.monthBillMessageTextView);
            consumeView = (TextView) itemView.findViewById(R.id.monthBillAmountTextView);
            itemView.setOnClickListener(new MonthConRetItemClickListener(this, MonthConRetBillViewPurse.this, itemClickListener, itemView));
        }
    }

    /**
     * Must be set before getDataList.
     */
    public void setmMonthBillType(int mDayBillType) {
        this.monthBillType = mDayBillType;
    }
}
