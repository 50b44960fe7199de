/*
 * Shows a day bill list as a blank header row above detail rows. Callers set dayBillType and
 * secondBillType, then getDataList sends the request for that type with this view as its callback.
 * onNetworkResponse clears the inherited loading flag and sends the result to one of two loaders.
 * loadDayBill appends pages and advances the inherited pageIndex. loadDetails replaces everything.
 * Both put a blank BillDayDetail at index 0, which getBaseItemViewType turns into the header, and
 * onBindBaseViewHolder styles each detail amount according to dayBillType.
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
import com.yw01.lovefree.model.purse.BillDay;
import com.yw01.lovefree.model.purse.BillDayDetail;
import com.yw01.lovefree.ui.customeview.BaseStoreViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DayBillViewPurse extends PubPurseRecylerView implements AdapterView.OnItemClickListener {

    /**
     * Chooses both the request that getDataList sends (1 to 8) and the amount colouring in
     * onBindBaseViewHolder; set it through setmDayBillType before the first load.
     */
    private int dayBillType;
    /**
     * Passed unchanged to every paged day-bill request; the type 2 request does not take it.
     */
    private int secondBillType;

    public DayBillViewPurse(Context context) {
        super(context);
    }

    public DayBillViewPurse(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fills a detail row from the BillDayDetail at its position. The holder's adapter position
     * replaces the passed one, and the range check drops NO_POSITION (-1) as well as stale
     * indexes. The header holder is not a DayBillHolder and is left untouched here.
     */
    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (null != holder) {
            position = holder.getAdapterPosition();
        }
        if (position >= 0 && position < getDatas().size()) {
            if (holder instanceof DayBillHolder) {
                DayBillHolder dayBillHolder = (DayBillHolder) holder;
                BillDayDetail detail = (BillDayDetail) getDatas().get(position);
                // The same createOn value is split into a date line and a time-of-day line by two
                // format patterns.
                dayBillHolder.timeView.setText(TimeUtils.getFormatTime(detail.getCreateOn(), "yyyy-MM-dd"));
                dayBillHolder.clockView.setText(TimeUtils.getFormatTime(detail.getCreateOn(), "HH:mm:ss"));
                dayBillHolder.numberView.setText(detail.getSaleOrdersId());
                dayBillHolder.typeView.setText(detail.getType());
                // Each type maps source type and status to a color and sign. A value not listed in
                // a switch leaves the amount view empty.
                dayBillHolder.amountView.setText("");
                // Type 1 is always green with no sign, and type 6 is always orange with a minus.
                // Type 2 decides by status alone: 0, 1 and 4 give an orange minus, and 2 gives a
                // red plus. Types 3, 4 and 5 decide by source type and apply that status rule to
                // one source type only (2 for type 3, 3 for types 4 and 5).
                switch (dayBillType) {
                    case 1:
                        setAmountText(dayBillHolder.amountView, R.color.purse_green, "¥", "", detail.getAmount());
                        break;
                    case 2:
                        switch (detail.getStatus()) {
                            case 0:
                            case 1:
                            case 4:
                                setAmountText(dayBillHolder.amountView, R.color.purse_orange, "¥", "-", detail.getAmount());
                                break;
                            case 2:
                                setAmountText(dayBillHolder.amountView, R.color.purse_red, "¥", "+", detail.getAmount());
                                break;
                        }
                        break;
                    case 3:
                        switch (detail.getSourceType()) {
                            case 2:
                                switch (detail.getStatus()) {
                                    case 0:
                                    case 1:
                                    case 4:
                                        setAmountText(dayBillHolder.amountView, R.color.purse_orange, "¥", "-", detail.getAmount());
                                        break;
                                    case 2:
                                        setAmountText(dayBillHolder.amountView, R.color.purse_red, "¥", "+", detail.getAmount());
                                        break;
                                }
                                break;
                            case 1:
                            case 4:
                                setAmountText(dayBillHolder.amountView, R.color.purse_red, "¥", "+", detail.getAmount());
                                break;
                            case 3:
                                setAmountText(dayBillHolder.amountView, R.color.purse_orange, "¥", "-", detail.getAmount());
                                break;
                        }
                        break;
                    case 4:
                        switch (detail.getSourceType()) {
                            case 3:
                                switch (detail.getStatus()) {
                                    case 0:
                                    case 1:
                                    case 4:
                                        setAmountText(dayBillHolder.amountView, R.color.purse_orange, "¥", "-", detail.getAmount());
                                        break;
                                    case 2:
                                        setAmountText(dayBillHolder.amountView, R.color.purse_red, "¥", "+", detail.getAmount());
                                        break;
                                }
                                break;
                            case 1:
                            case 4:
                                setAmountText(dayBillHolder.amountView, R.color.purse_red, "¥", "+", detail.getAmount());
                                break;
                            case 2:
                                setAmountText(dayBillHolder.amountView, R.color.purse_orange, "¥", "-", detail.getAmount());
                                break;
                        }
                        break;
                    case 5:
                        switch (detail.getSourceType()) {
                            case 3:
                                switch (detail.getStatus()) {
                                    case 0:
                                    case 1:
                                    case 4:
                                        setAmountText(dayBillHolder.amountView, R.color.purse_orange, "¥", "-", detail.getAmount());
                                        break;
                                    case 2:
                                        setAmountText(dayBillHolder.amountView, R.color.purse_red, "¥", "+", detail.getAmount());
                                        break;
                                }
                                break;
                            case 1:
                            case 4:
                                setAmountText(dayBillHolder.amountView, R.color.purse_red, "¥", "+", detail.getAmount());
                                break;
                            case 2:
                                setAmountText(dayBillHolder.amountView, R.color.purse_orange, "¥", "-", detail.getAmount());
                                break;
                        }
                        break;
                    case 6:
                        setAmountText(dayBillHolder.amountView, R.color.purse_orange, "¥", "-", detail.getAmount());
                        break;
                    case 7:
                        // Types 7 and 8 share one rule: source type 2 is an orange minus, 1 is a
                        // red plus, and any other source type stays blank.
                        switch (detail.getSourceType()) {
                            case 2:
                                setAmountText(dayBillHolder.amountView, R.color.purse_orange, "¥", "-", detail.getAmount());
                                break;
                            case 1:
                                setAmountText(dayBillHolder.amountView, R.color.purse_red, "¥", "+", detail.getAmount());
                                break;
                        }
                        break;
                    case 8:
                        switch (detail.getSourceType()) {
                            case 2:
                                setAmountText(dayBillHolder.amountView, R.color.purse_orange, "¥", "-", detail.getAmount());
                                break;
                            case 1:
                                setAmountText(dayBillHolder.amountView, R.color.purse_red, "¥", "+", detail.getAmount());
                                break;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Builds prefix, then sign, then the formatted amount, and colours the view. The sign in
     * prefix2 is added only for amounts above zero. With prefix ¥ and prefix2 -, an amount of 12.5
     * reads ¥- followed by the formatted 12.5, while 0 or a negative amount gets ¥ followed by
     * whatever the formatter writes.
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
     * Every view type other than -1 gets the detail layout, and its holder receives this view as
     * the item click listener.
     */
    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // -1 marks the header row
        if (viewType == -1) {
            View view = LayoutInflater.from(context).inflate(R.layout.bill_day_item_header, parent, false);
            holder = new DayBillHeaderHolder(this, view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.bill_day_item, parent, false);
            holder = new DayBillHolder(view, this);
        }

        return holder;
    }

    /**
     * Returns -1 for position 0 and the position itself otherwise (for example 3 for the fourth
     * row), so onCreateBaseViewHolder treats every value other than -1 as a detail row.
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
     * Sends one request for the current dayBillType with this view as the response callback. The
     * inherited loading flag blocks a second request until onNetworkResponse clears it. Type 2
     * asks only for the date range; the other types also pass pageIndex and secondBillType.
     */
    @Override
    public void getDataList() {
        if (!loading) {
            loading = true;
            switch (dayBillType) {
                case 1:
                    ApiClient.getHttpUtils().getCheckingDayBill(startDate, endDate, pageIndex, secondBillType, this);
                    break;
                case 2:
                    ApiClient.getHttpUtils().getWithdrawDayBill(startDate, endDate, this);
                    break;
                case 3:
                    ApiClient.getHttpUtils().getProfitDayBill(startDate, endDate, pageIndex, secondBillType, this);
                    break;
                case 4:
                    ApiClient.getHttpUtils().getRefundDayBill(startDate, endDate, pageIndex, secondBillType, this);
                    break;
                case 5:
                    ApiClient.getHttpUtils().getReturnDayBill(startDate, endDate, pageIndex, secondBillType, this);
                    break;
                case 6:
                    ApiClient.getHttpUtils().getConsumptionDayBill(startDate, endDate, pageIndex, secondBillType, this);
                    break;
                case 7:
                    ApiClient.getHttpUtils().getConRetDayBill(startDate, endDate, pageIndex, secondBillType, this);
                    break;
                case 8:
                    ApiClient.getHttpUtils().getHaitaoSubsidyDayBill(startDate, endDate, pageIndex, secondBillType, this);
                    break;
            }
        }
    }

    /**
     * Clears loading whatever the outcome, so the next getDataList can go out. On code 0, request
     * code 42 is read as a plain list that replaces the data, and any other request code is read
     * as one BillDay object and goes through paging. A non-zero code leaves the rows as they were
     * and only reports failure.
     */
    @Override
    public void onNetworkResponse(int requestCode, ApiResponse response) {
        super.onNetworkResponse(requestCode, response);
        loading = false;
        if (response.getCode() == 0) {
            if (requestCode == 42) {
                loadDetails(response.getObjectList(BillDayDetail.class));
            } else {
                loadDayBill(response.getObject(BillDay.class));
            }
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
     * Merges one page into the data. A null bill or an empty list becomes a new empty list, so the
     * header and paging steps still run.
     */
    private void loadDayBill(BillDay dayBill) {
        List<BillDayDetail> list;
        if (null != dayBill && null != dayBill.getList() && !dayBill.getList().isEmpty()) {
            list = dayBill.getList();
        } else {
            list = new ArrayList<>();
        }
        // Page 1 starts over. The old rows are removed and a blank BillDayDetail is put at index 0
        // of the page, so it becomes the header row that getBaseItemViewType maps to -1.
        if (pageIndex == 1) {
            getDatas().clear();
            list.add(0, new BillDayDetail());
        }
        int start = getDatas().size();
        getDatas().addAll(list);

        // After a clear, start is 0, so a first page always refreshes everything. Later pages
        // announce only the new range: for example, 10 rows held plus 5 fetched inserts positions
        // 10 to 14.
        if (start > 0 && list.size() > 0) {
            notifyItemRangeInserted(start, getDatas().size() - start);
        } else {
            notifyDataSetChanged();
        }

        // A page with fewer than three items stops further loading. On page 1 the header counts,
        // so two real rows make three and loading stays on.
        if (list.size() < 3) {
            setCanLoadMore(false);
        } else {
            setCanLoadMore(true);
        }
        setRefreshing(false);
        // Advanced after every merged page, including an empty one, so the next getDataList asks
        // for the following page.
        pageIndex++;
    }

    /**
     * Replaces all rows with a blank header plus the given list and turns off loading more. The
     * list must be non-null and modifiable, because the header is inserted into it directly.
     */
    private void loadDetails(List<BillDayDetail> dayBills) {
        getDatas().clear();
        dayBills.add(0, new BillDayDetail());
        getDatas().addAll(dayBills);
        notifyDataSetChanged();
        setCanLoadMore(false);
        setRefreshing(false);
    }

    /**
     * Forwards a click to the inherited listener with the item cast to BillBase. The guard drops
     * -1 and positions past the end, but position 0, the header, still passes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != this.itemClickListener) {
            if (null != getDatas() && getDatas().size() > position && position != -1) {
                itemClickListener.onItemClick(this, position, (BillBase) getDatas().get(position));
            }
        }
    }

    /**
     * Must be set before getDataList; no request is sent for a value outside 1 to 8.
     */
    public void setmDayBillType(int mDayBillType) {
        this.dayBillType = mDayBillType;
    }

    public void setmSencondBillType(int mSencondBillType) {
        this.secondBillType = mSencondBillType;
    }

    /**
     * Holds the five text views of a detail row. The constructor wires the row's click through
     * DayBillItemClickListener, handing it this holder, the outer view and the listener given by
     * onCreateBaseViewHolder.
     */
    class DayBillHolder extends BaseStoreViewHolder {
        TextView timeView;
        TextView clockView;
        TextView numberView;
        TextView typeView;
        TextView amountView;

        public DayBillHolder(View itemView, AdapterView.OnItemClickListener itemClickListener) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.dayBillDateTextView);
            clockView = (TextView) itemView.findViewById(R.id.dayBillTimeTextView);
            numberView = (TextView) itemView.findViewById(R.id.dayBillNumberTextView);
            typeView = (TextView) itemView.findViewById(R.id.dayBillTypeTextView);
            amountView = (TextView) itemView.findViewById(R.id.dayBillAmountTextView);
            itemView.setOnClickListener(new DayBillItemClickListener(this, DayBillViewPurse.this, itemClickListener, itemView));
        }
    }
}
