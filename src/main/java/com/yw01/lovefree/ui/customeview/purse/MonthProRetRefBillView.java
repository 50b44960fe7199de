/*
 * Lists one month of profit, refund or return bills as one row per date, each with income,
 * consumption, withdrawal and balance figures; row 0 is always a blank header placeholder.
 * getDataList sends the month request for billType 3, 4 or 5. onNetworkResponse replaces the whole
 * list through handleProRetRefList and tells netWorkResultListener about success or failure.
 * Binding shows the row date as month-day and formats each figure with its own colour and sign,
 * using identical rules for all three types. The loading flag from the base list view stops
 * overlapping requests.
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
import com.yw01.lovefree.model.purse.BillProRetRef;
import com.yw01.lovefree.ui.customeview.FadeSlideViewHolder;
import com.yw01.lovefree.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** 收益退款退货月流水，共用一个bean：时间 收益 消费 提现 余额 */
public class MonthProRetRefBillView extends PubRecylerView implements AdapterView.OnItemClickListener {

    /** 账单类型 */
    private int billType;
    
    /**** 收益退款退货月账单均包含 时间 收入 消费 提现 结算 * */
    class MonthProRetRefBillViewHolder extends FadeSlideViewHolder {

        /**
         * The five figures are looked up once per holder and reused on every bind.
         */
        TextView timeText, incomeText, consumptionText, withdrawText, balanceText;

        public MonthProRetRefBillViewHolder(View itemView, AdapterView.OnItemClickListener onItemClickListener) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.monthBillTimeTextView);
            incomeText = (TextView) itemView.findViewById(R.id.monthBillIncomeTextView);
            consumptionText = (TextView) itemView.findViewById(R.id.monthBillConsumptionTextView);
            withdrawText = (TextView) itemView.findViewById(R.id.monthBillWithdrawTextView);
            balanceText = (TextView) itemView.findViewById(R.id.monthBillBalanceTextView);

            // Row clicks go through MonthProRetRefBillClickListener with the holder, this view,
            // the listener and the item view.
            itemView.setOnClickListener(new MonthProRetRefBillClickListener(MonthProRetRefBillViewHolder.this, MonthProRetRefBillView.this, onItemClickListener, itemView));
        }
    }

    public MonthProRetRefBillView(Context context) {
        super(context);
    }

    public MonthProRetRefBillView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** 设置金额字段文字 **/
    private void setAmountText(TextView textView, @ColorRes int colorResId, String prefix, double amount) {
        // Unlike the other bill views, there is no currency prefix here, and the given prefix is
        // written only for positive amounts. For example, income 20 gives "+" then the formatted
        // 20, while 0 gives only the formatted 0.
        String amountStr = "";
        if (amount > 0) {
            amountStr = prefix;
        }
        amountStr += StringUtils.formatAmount(amount, 2);
        textView.setTextColor(getResources().getColor(colorResId));
        textView.setText(amountStr);
    }

    /** 绑定数据 */
    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 第0项为头部，数据从1开始
        if (position != 0 && position < getDatas().size()) {
            // Cast without a type check, relying on onCreateBaseViewHolder building a row holder
            // for every position except 0.
            MonthProRetRefBillViewHolder monthProRetRefBillViewHolder = (MonthProRetRefBillViewHolder) holder;
            BillProRetRef bill = (BillProRetRef) getDatas().get(position);
            // A new formatter is made on each bind. The countDate value goes to new Date(long), so
            // it is read as milliseconds since the epoch, and only month and day are shown.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd");

            monthProRetRefBillViewHolder.timeText.setText(format.format(new Date(bill.getCountDate())));

            // All three cases format identically. Income and balance are red, consumption and
            // withdrawal are orange; income gets "+", consumption and withdrawal get "-", balance
            // gets none. Other types leave the figures untouched.
            switch (billType) {
                // 收益月账单
                case 3:
                    setAmountText(monthProRetRefBillViewHolder.incomeText, R.color.purse_red, "+", bill.getIncomeAmount());
                    setAmountText(monthProRetRefBillViewHolder.consumptionText, R.color.purse_orange, "-", bill.getConsumeAmount());
                    setAmountText(monthProRetRefBillViewHolder.withdrawText, R.color.purse_orange, "-", bill.getWithdrawAmount());
                    setAmountText(monthProRetRefBillViewHolder.balanceText, R.color.purse_red, "", bill.getBalanceAmount());
                    break;
                // 退款月账单
                case 4:
                    setAmountText(monthProRetRefBillViewHolder.incomeText, R.color.purse_red, "+", bill.getIncomeAmount());
                    setAmountText(monthProRetRefBillViewHolder.consumptionText, R.color.purse_orange, "-", bill.getConsumeAmount());
                    setAmountText(monthProRetRefBillViewHolder.withdrawText, R.color.purse_orange, "-", bill.getWithdrawAmount());
                    setAmountText(monthProRetRefBillViewHolder.balanceText, R.color.purse_red, "", bill.getBalanceAmount());
                    break;
                // 退货月账单
                case 5:
                    setAmountText(monthProRetRefBillViewHolder.incomeText, R.color.purse_red, "+", bill.getIncomeAmount());
                    setAmountText(monthProRetRefBillViewHolder.consumptionText, R.color.purse_orange, "-", bill.getConsumeAmount());
                    setAmountText(monthProRetRefBillViewHolder.withdrawText, R.color.purse_orange, "-", bill.getWithdrawAmount());
                    setAmountText(monthProRetRefBillViewHolder.balanceText, R.color.purse_red, "", bill.getBalanceAmount());
                    break;
            }
        }
    }

    /** 创建Item */
    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Type -1, produced only for position 0, gets the header layout; every other type gets the
        // row layout.
        if (viewType == -1) {
            View view = LayoutInflater.from(context).inflate(R.layout.bill_month_pro_ref_ret_item_header, parent, false);
            holder = new MonthProRetRefBillHeaderViewHolder(this, view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.bill_month_pro_ref_ret_item, parent, false);
            holder = new MonthProRetRefBillViewHolder(view, this);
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
        // Only billType 3, 4 or 5 sends a request. Each carries just selectDate, with no page
        // index, because the response replaces the whole list.
        if (!loading) {
            loading = true;
            switch (billType) {
                // 收益月账单
                case 3:
                    HttpUtils.getHttpUtils().getProfitMonthBill(requestTag, selectDate, this);
                    break;
                // 退款月账单
                case 4:
                    HttpUtils.getHttpUtils().getRefundMonthBill(requestTag, selectDate, this);
                    break;
                // 退货月账单
                case 5:
                    HttpUtils.getHttpUtils().getReturnMonthBill(requestTag, selectDate, this);
                    break;
            }
        }
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        super.onNetworkResponse(requestCode, result);
        // Cleared on both outcomes so a later refresh can be sent.
        loading = false;
        if (result.getCode() == 0) {
            // Any success is parsed as a list of BillProRetRef, whatever the request code.
            handleProRetRefList(result.getObjectList(BillProRetRef.class));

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
     * 处理月账单数据(收益退款退货月账单公用处理)
     *
     * @param monthBillList
     *            账单列表
     **/
    private void handleProRetRefList(List<BillProRetRef> monthBillList) {
        // 清空原先的数据
        getDatas().clear();
        // The passed list gets the blank header entry at index 0, which getBaseItemViewType maps
        // to -1.
        monthBillList.add(0, new BillProRetRef());
        getDatas().addAll(monthBillList);
        // 通知数据改变
        notifyDataSetChanged();

        // Load-more stays off because each response is a complete replacement.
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
