/*
 * Shows a month bill list for bill types 1 and 6 as a blank header row above detail rows.
 * getDataList sends the request chosen by monthBillType with this view as its callback. On
 * success, onNetworkResponse clears the inherited loading flag and replaces all rows with a blank
 * header plus the returned BillCheCon list. onBindBaseViewHolder then fills each detail row with a
 * date, a message and a coloured amount. No paging is used: every load replaces the list and
 * disables loading more.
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
import com.yw01.lovefree.model.purse.BillCheCon;
import com.yw01.lovefree.ui.customeview.BaseStoreViewHolder;

import java.util.List;

public class MonthCheConBillViewPurse extends PubPurseRecylerView implements AdapterView.OnItemClickListener {

    /**
     * 月账单类型
     */
    private int monthBillType;

    public MonthCheConBillViewPurse(Context context) {
        super(context);
    }

    public MonthCheConBillViewPurse(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fills a detail row using the holder's adapter position, skipping -1, out-of-range positions
     * and the header holder. Type 1 shows a green amount without a sign; type 6 shows an orange
     * amount with a minus for positive values.
     */
    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (null != holder) {
            position = holder.getAdapterPosition();
        }
        if (position >= 0 && position < getDatas().size()) {
            if (holder instanceof MonthCheConBillHolder) {
                MonthCheConBillHolder monthCheConBillHolder = (MonthCheConBillHolder) holder;
                BillCheCon detail = (BillCheCon) getDatas().get(position);
                monthCheConBillHolder.timeView.setText(TimeUtils.getFormatTime(detail.getDateTime(), "yyyy-MM-dd"));
                monthCheConBillHolder.messageView.setText(detail.getMessage());
                switch (monthBillType) {
                    case 1:
                        setAmountText(monthCheConBillHolder.amountView, R.color.purse_green, "¥", "", detail.getAmount());
                        break;
                    case 6:
                        setAmountText(monthCheConBillHolder.amountView, R.color.purse_orange, "¥", "-", detail.getAmount());
                        break;
                }
            }
        }

    }

    /**
     * Adds prefix2 only when the amount is above zero. With ¥ and -, an amount of 8 reads ¥- plus
     * the formatted 8, and 0 reads ¥ plus the formatted 0.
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
     * The detail layout's holder gets this view as its item click listener.
     */
    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // -1 marks the header row
        if (viewType == -1) {
            View view = LayoutInflater.from(context).inflate(R.layout.bill_month_che_con_item_header, parent, false);
            holder = new MonthCheConHeaderHolder(this, view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.bill_month_che_con_item, parent, false);
            holder = new MonthCheConBillHolder(view, this);
        }

        return holder;
    }

    /**
     * Maps position 0 to -1 and any other position to itself (for example 2 stays 2), so only the
     * first row is a header.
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
     * The loading flag keeps a second request from starting until the response arrives; no request
     * goes out for a type other than 1 or 6.
     */
    @Override
    public void getDataList() {
        if (!loading) {
            loading = true;
            switch (monthBillType) {
                case 1:
                    ApiClient.getHttpUtils().getCheckingMonthBill(startDate, endDate, this);
                    break;
                case 6:
                    ApiClient.getHttpUtils().getConsumptionMonthBill(startDate, endDate, this);
                    break;
            }

        }
    }

    /**
     * On code 0 the response is read as a BillCheCon list that replaces the data; otherwise the
     * rows stay as they were and only failure is reported.
     */
    @Override
    public void onNetworkResponse(int requestCode, ApiResponse response) {
        super.onNetworkResponse(requestCode, response);
        loading = false;
        if (response.getCode() == 0) {
            loadDetails(response.getObjectList(BillCheCon.class));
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
     * The list must be non-null and modifiable, since the blank header item is inserted at its
     * index 0.
     */
    private void loadDetails(List<BillCheCon> dayBills) {
        getDatas().clear();
        dayBills.add(0, new BillCheCon());
        getDatas().addAll(dayBills);
        notifyDataSetChanged();
        setCanLoadMore(false);
        setRefreshing(false);
    }

    /**
     * Position 0, the header, also passes the guard; only -1 and positions past the end are
     * dropped.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != this.itemClickListener) {
            if (null != getDatas() && getDatas().size() > position && position != -1) {
                itemClickListener.onItemClick(this, position, (BillBase) getDatas().get(position));
            }
        }
    }

    class MonthCheConBillHolder extends BaseStoreViewHolder {
        TextView timeView;
        TextView messageView;
        TextView amountView;

        public MonthCheConBillHolder(View itemView, AdapterView.OnItemClickListener itemClickListener) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.monthBillTimeTextView);
            messageView = (TextView) itemView.findViewById(R.id.monthBillMessageTextView);
            amountView = (TextView) itemView.findViewById(R.id.monthBillAmountTextView);
            itemView.setOnClickListener(new MonthCheConItemClickListener(this, MonthCheConBillViewPurse.this, itemClickListener, itemView));
        }
    }

    /**
     * Must be called before getDataList; only 1 and 6 lead to a request and an amount style.
     */
    public void setmMonthBillType(int mDayBillType) {
        this.monthBillType = mDayBillType;
    }
}
