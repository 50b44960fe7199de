/*
 * Lists one month of fund-status or consumption bills, with row 0 always a blank header
 * placeholder. getDataList sends the month request chosen by billType for selectDate.
 * onNetworkResponse replaces the whole list through handleCheConList and reports success or
 * failure to netWorkResultListener. Binding shows each entry's date, message and a coloured,
 * signed amount. The loading flag from the base list view prevents overlapping requests, and
 * load-more is always off because each response replaces the entire list.
 */
package com.yw01.lovefree.ui.customeview.purse;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.purse.BillBase;
import com.yw01.lovefree.model.purse.BillCheCon;
import com.yw01.lovefree.ui.customeview.FadeSlideViewHolder;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.TimeDialogUtils;

import java.util.List;

/** 资金状况与消费月流水 */
public class MonthCheConBillView extends PubRecylerView implements AdapterView.OnItemClickListener {

    /** 账单类型 */
    private int billType;
    /*** 资金状况月账单和消费月账单,均包含时间 说明 金额 * */
    class MonthCheConBillViewHolder extends FadeSlideViewHolder {

        /**
         * Looked up once when the holder is created and reused on every bind of that row.
         */
        TextView timeText, messageText, amountText;

        public MonthCheConBillViewHolder(View itemView, AdapterView.OnItemClickListener onItemClickListener) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.monthBillTimeTextView);
            messageText = (TextView) itemView.findViewById(R.id.monthBillMessageTextView);
            amountText = (TextView) itemView.findViewById(R.id.monthBillAmountTextView);

            // Row clicks go through MonthCheConBillClickListener, which receives the holder, this
            // view, the listener and the item view.
            itemView.setOnClickListener(new MonthCheConBillClickListener(MonthCheConBillViewHolder.this, MonthCheConBillView.this, onItemClickListener, itemView));

        }
    }

    public MonthCheConBillView(Context context) {
        super(context);
    }

    public MonthCheConBillView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** 绑定数据 */
    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and out-of-range positions are skipped. The holder is cast without a type check,
        // so every position other than 0 relies on onCreateBaseViewHolder having built a row
        // holder.
        if (position != 0 && position < getDatas().size()) {
            MonthCheConBillViewHolder monthCheConBillViewHolder = (MonthCheConBillViewHolder) holder;
            BillCheCon billCheCon = (BillCheCon) getDatas().get(position);

            monthCheConBillViewHolder.timeText.setText(TimeDialogUtils.getFormatTime(billCheCon.getDateTime(), "yyyy-MM-dd"));
            monthCheConBillViewHolder.messageText.setText(billCheCon.getMessage());

            // Only 1 (fund status: green, no sign) and 6 (consumption: orange, "-") set the
            // amount. Any other billType leaves the amount text untouched.
            switch (billType) {
                // 资金状况
                case 1:
                    setAmountText(monthCheConBillViewHolder.amountText, R.color.purse_green, "¥", "", billCheCon.getAmount());
                    break;
                // 消费状况
                case 6:
                    setAmountText(monthCheConBillViewHolder.amountText, R.color.purse_orange, "¥", "-", billCheCon.getAmount());
                    break;
            }
        }
    }

    /** 设置金额字段文字 **/
    private void setAmountText(TextView textView, @ColorRes int colorResId, String prefix, String symbol, double amount) {
        // The symbol appears only when the amount is above 0. For example, 8 with "-" gives "¥-"
        // then the formatted 8, while -3 gives "¥" then the formatted -3.
        String amountStr = "";
        if (amount > 0) {
            amountStr = prefix + symbol;
        } else {
            amountStr = prefix;
        }
        amountStr += StringUtils.formatAmount(amount, 2);
        textView.setTextColor(getResources().getColor(colorResId));
        textView.setText(amountStr);
    }

    /** 创建Item */
    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Type -1 exists only for position 0 and gets the header layout; all other types get the
        // row layout with this view as click listener.
        if (viewType == -1) {
            View view = LayoutInflater.from(context).inflate(R.layout.bill_month_che_con_item_header, parent, false);
            holder = new MonthCheConBillHeaderViewHolder(this, view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.bill_month_che_con_item, parent, false);
            holder = new MonthCheConBillViewHolder(view, this);
        }

        return holder;
    }

    /** 获取Item的类型 */
    @Override
    public int getBaseItemViewType(int dataPosition) {
        // Row 0 is the header (-1); each other row's type equals its position.
        int itemViewType = 0;
        // 第0项为头部
        if (dataPosition == 0) {
            itemViewType = -1;
        } else {
            itemViewType = dataPosition;
        }

        return itemViewType;
    }

    @Override
    public void getDataList() {
        if (!loading) {
            // Only billType 1 or 6 sends a request, and both requests carry just selectDate, with
            // no page index.
            loading = true;
            switch (billType) {
                // 资金状况
                case 1:
                    HttpUtils.getHttpUtils().getCheckingMonthBill(requestTag, selectDate, this);
                    break;
                // 消费状况
                case 6:
                    HttpUtils.getHttpUtils().getConsumptionMonthBill(requestTag, selectDate, this);
                    break;
            }
        }
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        super.onNetworkResponse(requestCode, result);
        // Cleared on both outcomes so the next request can go out.
        loading = false;
        if (result.getCode() == 0) {
            // Any success is parsed as a list of BillCheCon, whatever the request code.
            handleCheConList(result.getObjectList(BillCheCon.class));

            if (netWorkResultListener != null) {
                netWorkResultListener.onResultSuccess();
            }
        } else {
            if (netWorkResultListener != null) {
                netWorkResultListener.onResultFail();
            }
        }
    }


    /**
     * 处理月账单数据
     *
     * @param billCheCons
     *            账单列表
     **/
    private void handleCheConList(List<BillCheCon> billCheCons) {
        // 清空原先的数据
        getDatas().clear();
        // The blank header entry is inserted into the passed list itself at index 0, then
        // everything is copied after the clear.
        billCheCons.add(0, new BillCheCon());
        getDatas().addAll(billCheCons);
        // 通知数据改变
        notifyDataSetChanged();

        // The whole month arrives at once, so load-more is switched off.
        setCanLoadMore(false);
        // 请求完毕刷新视图
        setRefreshing(false);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The size check guards against stale positions. Position 0 hands the blank header entry
        // to the listener.
        if (itemClickListener != null && getDatas() != null && getDatas().size() > position) {
            itemClickListener.onItemClick(this, position, (BillBase) getDatas().get(position));
        }
    }

    public void setmMonthBillType(int monthBillType) {
        // Read on each request and each bind, so set it before getDataList.
        this.billType = monthBillType;
    }
}
