/*
 * Shows one day's wallet bill entries in a paged list whose row 0 is always a blank header
 * placeholder. The caller sets the bill type and second type, then getDataList sends the request
 * for that type with this view as the callback. onNetworkResponse loads the result into the shared
 * data list through handleDayBill or handleDetailList and reports success or failure to
 * netWorkResultListener. Binding then formats each row, picking the amount colour and sign from
 * the bill type plus each entry's status and source type. The loading flag, pageIndex and
 * selectDate come from the base list view.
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
import com.yw01.lovefree.model.purse.BillDay;
import com.yw01.lovefree.model.purse.BillDayDetail;
import com.yw01.lovefree.ui.customeview.FadeSlideViewHolder;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.TimeDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * billType selects both the request sent by getDataList and the amount rules used in binding,
 * while secondBillType is passed to most requests as a filter. Only the values 1 to 6 are handled:
 * any other value sends no request and leaves amounts empty.
 */
public class DayBillView extends PubRecylerView implements AdapterView.OnItemClickListener {

    /** 账单类型 **/
    private int billType;

    /** 二级类型 **/
    private int secondBillType;

    public DayBillView(Context context) {
        super(context);
    }

    public DayBillView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** 绑定数据 */
    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 第0项为头部，数据从1开始
        if (position != 0 && position < getDatas().size()) {
            // Position 0 and positions past the end of the data are skipped, so the header
            // placeholder is never bound here. Holders of any other class are ignored as well.
            if (holder instanceof DayBillViewHolder) {
                DayBillViewHolder dayBillViewHolder = (DayBillViewHolder) holder;
                BillDayDetail dayBillDetail = (BillDayDetail) getDatas().get(position);

                // The same createOn value feeds both fields: once formatted as a date and once as
                // a time of day.
                dayBillViewHolder.dateText.setText(TimeDialogUtils.getFormatTime(dayBillDetail.getCreateOn(), "yyyy-MM-dd"));
                dayBillViewHolder.timeText.setText(TimeDialogUtils.getFormatTime(dayBillDetail.getCreateOn(), "HH:mm:ss"));
                dayBillViewHolder.numberText.setText(dayBillDetail.getSaleOrdersId());
                dayBillViewHolder.typeText.setText(dayBillDetail.getType());

                // Only the amount's colour and sign depend on the type. Red with "+" means money
                // in, orange with "-" means money out, and green with no sign is the fund-status
                // list. Unlisted status or source codes leave the amount text empty.
                dayBillViewHolder.amountText.setText("");
                // For example, in profit flow (3), source type 2 with status 2 shows red "+",
                // while the same source with status 0 shows orange "-". In refund and return flows
                // (4 and 5), the status is consulted only for source type 3.
                switch (billType)
                {
                    // 资金状况
                    case 1:
                        setAmountText(dayBillViewHolder.amountText, R.color.purse_green, "¥", "", dayBillDetail.getAmount());
                        break;

                    // 提现流水
                    case 2:
                        // Withdrawal statuses 0, 1 and 4 are shown as outgoing and status 2 as
                        // incoming; any other status leaves the text empty.
                        switch (dayBillDetail.getStatus())
                        {
                            case 1:
                            case 4:
                            case 0:
                                setAmountText(dayBillViewHolder.amountText, R.color.purse_orange, "¥", "-", dayBillDetail.getAmount());
                                break;
                            case 2:
                                setAmountText(dayBillViewHolder.amountText, R.color.purse_red, "¥", "+", dayBillDetail.getAmount());
                                break;
                            default:
                                break;
                        }
                        break;

                    // 收益流水
                    case 3:
                        // Source types 1 and 4 are always incoming and 3 is always outgoing; only
                        // source type 2 depends on the status.
                        switch (dayBillDetail.getSourceType())
                        {
                            case 1:
                            case 4:
                                setAmountText(dayBillViewHolder.amountText, R.color.purse_red, "¥", "+", dayBillDetail.getAmount());
                                break;
                            case 2:
                                switch (dayBillDetail.getStatus())
                                {
                                    case 0:
                                    case 1:
                                    case 4:
                                        setAmountText(dayBillViewHolder.amountText, R.color.purse_orange, "¥", "-", dayBillDetail.getAmount());
                                        break;
                                    case 2:
                                        setAmountText(dayBillViewHolder.amountText, R.color.purse_red, "¥", "+", dayBillDetail.getAmount());
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 3:
                                setAmountText(dayBillViewHolder.amountText, R.color.purse_orange, "¥", "-", dayBillDetail.getAmount());
                                break;
                            default:
                                break;
                        }
                        break;

                    // 退款流水
                    case 4:
                        // Refund entries mirror the profit rules with source types 2 and 3
                        // swapped: here 2 is always outgoing and 3 depends on the status.
                        switch (dayBillDetail.getSourceType())
                        {
                            case 1:
                            case 4:
                                setAmountText(dayBillViewHolder.amountText, R.color.purse_red, "¥", "+", dayBillDetail.getAmount());
                                break;
                            case 2:
                                setAmountText(dayBillViewHolder.amountText, R.color.purse_orange, "¥", "-", dayBillDetail.getAmount());
                                break;
                            case 3:
                                switch (dayBillDetail.getStatus())
                                {
                                    case 0:
                                    case 1:
                                    case 4:
                                        setAmountText(dayBillViewHolder.amountText, R.color.purse_orange, "¥", "-", dayBillDetail.getAmount());
                                        break;
                                    case 2:
                                        setAmountText(dayBillViewHolder.amountText, R.color.purse_red, "¥", "+", dayBillDetail.getAmount());
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                break;
                        }
                        break;

                    // 退货流水
                    case 5:
                        // Return entries use exactly the same mapping as refund entries.
                        switch (dayBillDetail.getSourceType())
                        {
                            case 1:
                            case 4:
                                setAmountText(dayBillViewHolder.amountText, R.color.purse_red, "¥", "+", dayBillDetail.getAmount());
                                break;
                            case 2:
                                setAmountText(dayBillViewHolder.amountText, R.color.purse_orange, "¥", "-", dayBillDetail.getAmount());
                                break;
                            case 3:
                                switch (dayBillDetail.getStatus())
                                {
                                    case 0:
                                    case 1:
                                    case 4:
                                        setAmountText(dayBillViewHolder.amountText, R.color.purse_orange, "¥", "-", dayBillDetail.getAmount());
                                        break;
                                    case 2:
                                        setAmountText(dayBillViewHolder.amountText, R.color.purse_red, "¥", "+", dayBillDetail.getAmount());
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                break;
                        }
                        break;

                    // 消费流水
                    case 6:
                        // Consumption entries are shown as outgoing whatever their status or
                        // source type.
                        setAmountText(dayBillViewHolder.amountText, R.color.purse_orange, "¥", "-", dayBillDetail.getAmount());
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /** 设置金额字段文字 **/
    private void setAmountText(TextView textView, @ColorRes int colorResId, String prefix, String symbol, double amount) {
        // The sign symbol is added only for a strictly positive amount. For example, 12.5 with
        // prefix "¥" and symbol "-" gives "¥-" followed by StringUtils.formatAmount(12.5, 2),
        // while 0 gives just "¥" followed by its formatted value.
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
        // View type -1, which getBaseItemViewType gives only to position 0, inflates the header
        // and gets a DayBillHeaderViewHolder. Every other type inflates a normal row whose item
        // click listener is this view.
        RecyclerView.ViewHolder holder = null;

        if (viewType == -1) {
            View view = LayoutInflater.from(context).inflate(R.layout.bill_day_item_header, parent, false);
            holder = new DayBillHeaderViewHolder(this, view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.bill_day_item, parent, false);
            holder = new DayBillViewHolder(view, this);
        }

        return holder;
    }

    /** 获取Item的类型 */
    @Override
    public int getBaseItemViewType(int dataPosition) {
        // Row 0 maps to -1, and each other row uses its own position as its view type: row 5 is
        // type 5. RecyclerView therefore keeps a separate type per row, while
        // onCreateBaseViewHolder treats all of them alike.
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
        // The loading flag is set before the request and cleared in onNetworkResponse. It stops
        // refreshes and load-more calls from issuing overlapping requests.
        if (!loading) {
            loading = true;
            switch (billType) {
                // 资金状况
                case 1:
                    HttpUtils.getHttpUtils().getCheckingDayBill(requestTag, selectDate, pageIndex, secondBillType, this);
                    break;

                // 提现流水
                case 2:
                    // Withdrawal requests carry only the date, with no page index or second type,
                    // unlike the other five types.
                    HttpUtils.getHttpUtils().getWithdrawDayBill(requestTag, selectDate, this);
                    break;

                // 收益流水
                case 3:
                    HttpUtils.getHttpUtils().getProfitDayBill(requestTag, selectDate, pageIndex, secondBillType, this);
                    break;

                // 退款流水
                case 4:
                    HttpUtils.getHttpUtils().getRefundDayBill(requestTag, selectDate, pageIndex, secondBillType, this);
                    break;

                // 退货流水
                case 5:
                    HttpUtils.getHttpUtils().getReturnDayBill(requestTag, selectDate, pageIndex, secondBillType, this);
                    break;

                // 消费流水
                case 6:
                    HttpUtils.getHttpUtils().getConsumptionDayBill(requestTag, selectDate, pageIndex, secondBillType, this);
                    break;
            }
        }
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        // The base class handler runs first, before the flag is cleared and the data is loaded.
        super.onNetworkResponse(requestCode, result);
        // Cleared on both success and failure, so the next refresh or page can be requested.
        loading = false;
        // Code 0 is the success case. Any other code only reports failure and leaves the current
        // list unchanged here.
        if (result.getCode() == 0) {
            switch (requestCode) {
                // Request code 42 carries a plain list of entries, handled by handleDetailList.
                // Every other code is read as one BillDay object wrapping its list.
                case 42:
                    handleDetailList(result.getObjectList(BillDayDetail.class));
                    break;

                default:
                    handleDayBill(result.getObject(BillDay.class));
                    break;
            }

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
     * 处理日账单数据
     *
     * @param dayBill
     *            日结数据
     **/
    private void handleDayBill(BillDay dayBill) {
        // A null dayBill, a null list or an empty list all fall back to a fresh list, so a header
        // can still be added on page one.
        List<BillDayDetail> dayBillDetailList = null;

        // 如果当天日结不为空且流水列表不为空，则取其流水列表
        if (dayBill != null && dayBill.getList() != null && !dayBill.getList().isEmpty()) {
            dayBillDetailList = dayBill.getList();
        }
        // 否则新建一个空的List，后面要添加一个headerView
        else {
            dayBillDetailList = new ArrayList<>();
        }
        // 第一页时清空原先的数据并添加头部
        if (pageIndex == 1) {
            getDatas().clear();
            // A blank BillDayDetail goes in at index 0 as the header placeholder that
            // getBaseItemViewType maps to -1. It is added only on the first page.
            dayBillDetailList.add(0, new BillDayDetail());
        }
        // itemCount is taken after any clear and before the append, so it is the index of the
        // first new entry. For example, with 21 rows held and 10 new entries, positions 21 to 30
        // are notified. On page one itemCount is 0, so the whole list is refreshed instead.
        int itemCount = getDatas().size();
        // 加入到数据列表
        getDatas().addAll(dayBillDetailList);

        // 通知数据改变
        if (itemCount > 0 && dayBillDetailList.size() > 0) {
            for (int i = 0; i < dayBillDetailList.size(); i++) {
                notifyItemInserted(itemCount + i);
            }
        } else {
            notifyDataSetChanged();
        }

        // 本次数据不足3条时不再上拉加载
        if (dayBillDetailList.size() < 3) {
            // On page one the count includes the header, so a first page with 2 entries has size 3
            // and still allows loading more.
            setCanLoadMore(false);
        } else {
            setCanLoadMore(true);
        }

        // 请求完毕刷新视图
        setRefreshing(false);
        // pageIndex advances after every loaded response, including empty ones, so the next
        // getDataList asks for the following page. A value of 1 is what makes handleDayBill clear
        // the list.
        pageIndex++;
    }

    /**
     * 处理流水列表数据
     *
     * @param dayBillList
     *            流水列表
     **/

    private void handleDetailList(List<BillDayDetail> dayBillList) {
        // 清空原先的数据
        getDatas().clear();
        // The passed list itself receives the blank header entry at index 0 before it is copied
        // into the data list. This path always replaces everything and turns load-more off,
        // because it does not page.
        dayBillList.add(0, new BillDayDetail());
        getDatas().addAll(dayBillList);
        // 通知数据改变
        notifyDataSetChanged();

        setCanLoadMore(false);
        // 请求完毕刷新视图
        setRefreshing(false);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The size check keeps a stale position from reading past the list. A click at position 0
        // hands the blank header entry to the listener.
        if (itemClickListener != null && getDatas() != null && getDatas().size() > position) {
            itemClickListener.onItemClick(this, position, (BillBase) getDatas().get(position));
        }
    }

    /**
     * Set this before getDataList and before binding; it is read on every request and every bind.
     */
    public void setmDayBillType(int dayBillType) {
        this.billType = dayBillType;
    }

    /**
     * Read only by getDataList, so a change takes effect on the next request.
     */
    public void setmSencondBillType(int sencondBillType) {
        this.secondBillType = sencondBillType;
    }

    /** item复用 */
    class DayBillViewHolder extends FadeSlideViewHolder {

        TextView dateText, timeText, numberText, typeText, amountText;

        /**
         * onItemClickListener is the DayBillView itself, as passed from onCreateBaseViewHolder.
         * The five text views are looked up once per holder.
         */
        public DayBillViewHolder(View itemView, AdapterView.OnItemClickListener onItemClickListener) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.dayBillDateTextView);
            timeText = (TextView) itemView.findViewById(R.id.dayBillTimeTextView);
            numberText = (TextView) itemView.findViewById(R.id.dayBillNumberTextView);
            typeText = (TextView) itemView.findViewById(R.id.dayBillTypeTextView);
            amountText = (TextView) itemView.findViewById(R.id.dayBillAmountTextView);

            // The row's click listener receives the holder, this view, the listener and the item
            // view.
            itemView.setOnClickListener(new DayBillClickListener(DayBillViewHolder.this, DayBillView.this, onItemClickListener, itemView));

        }
    }
}
