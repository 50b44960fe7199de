/*
 * Month view of share-benefit bill entries: month totals plus a pull-to-refresh list of per-day
 * sums. The chosen month lives in date as "year-MM" and changes through the minus/plus arrows or
 * the MonthYearPicker. Every change resets page to 1 and calls loadData, which sends request code
 * 35 through HttpUtils. The reply comes back via onNetworkResponse to handleResponse, which
 * replaces or appends to dayList, the list the adapter reads. The loading and reloadPending flags
 * keep one request in flight and replay a page-1 request asked for meanwhile.
 */
package com.yw01.lovefree.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.BillItem;
import com.yw01.lovefree.model.BillMonth;
import com.yw01.lovefree.model.WalletLogDay;
import com.yw01.lovefree.ui.customeview.FadeSlideViewHolder;
import com.yw01.lovefree.ui.customeview.MonthYearPicker;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FragmentBillShareBenefit extends FragmentBase implements View.OnTouchListener, MonthYearPicker.DateChangeListener {

    /**
     * 1-based page of the current month's list; reset to 1 on every month or refresh change.
     */
    private int page = 1;
    private String date;
    private PullToRefreshRecyclerView<WalletLogDay> listView;
    /**
     * True from sending a request until its reply has been handled.
     */
    private boolean loading;
    /**
     * Shared with BenefitRecyclerView, which binds rows straight from it.
     */
    private List<WalletLogDay> dayList = new ArrayList<>();
    private boolean hasMore = false;
    private MonthYearPicker datePicker;

    private TextView dateView;

    private TextView freezeAmountView;
    private TextView tradeAmountView;
    private TextView freezeLabel;
    private TextView tradeLabel;

    private ImageView minusView;
    private ImageView plusView;

    private boolean initial = true;

    /**
     * Set when a page-1 load is asked for while another request is in flight; the next reply is
     * then dropped and the load repeated.
     */
    private boolean reloadPending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bill, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity != null) {
            activity.showLoadingView(true);
        }
        // Defaults to the current month; Calendar.MONTH counts from 0, so a March calendar gives
        // 2, written as "03".
        if (TextUtils.isEmpty(date)) {
            Calendar calendar = Calendar.getInstance();
            date = calendar.get(Calendar.YEAR) + "-"
                    + twoDigits(calendar.get(Calendar.MONTH) + 1);
        }
        dateView = (TextView) rootView.findViewById(R.id.txt_date);
        // Splits at the last '-' so the label becomes year, year string, two-digit month, month
        // string.
        int split = date.lastIndexOf('-');
        dateView.setText(date.substring(0, split) + getString(R.string.year) + date.substring(split + 1) + getString(R.string.month));

        freezeLabel = (TextView) rootView.findViewById(R.id.label_freeze);
        tradeLabel = (TextView) rootView.findViewById(R.id.label_trade);
        tradeLabel.setBackgroundResource(R.drawable.circle_for_in);
        tradeLabel.setText(R.string.in);
        freezeAmountView = (TextView) rootView.findViewById(R.id.txt_freeze_amount);
        tradeAmountView = (TextView) rootView.findViewById(R.id.txt_trade_amount);
        minusView = (ImageView) rootView.findViewById(R.id.img_date_minus);
        plusView = (ImageView) rootView.findViewById(R.id.img_date_plus);
        dateView.setOnTouchListener(this);
        minusView.setOnTouchListener(this);
        plusView.setOnTouchListener(this);

        // listView must exist before loadData, because handleResponse writes into it.
        captureViewState();
        loadData();
    }

    private void captureViewState() {
        listView = new BenefitRecyclerView(activity);
        listView.enableSpringbackEffect(false);
        listView.setCanLoadMore(true);
        listView.setNoResultTextVisiable(true, getString(R.string.no_bill_info));
        FrameLayout container = (FrameLayout) rootView.findViewById(R.id.fragmentBillContainer);
        container.addView(listView);
    }

    @Override
    public void onResume() {
        // The right menu "详情" is handled in onClick, which opens FragmentBill.
        if (!isHidden() && toolbarState != null) {
            toolbarState.title = "分润明细";
            toolbarState.showRightMenu = true;
            toolbarState.rightMenuText = "详情";
            toolbarState.rightMenuIcon = 0;
            setToolbar();
        }
        super.onResume();
    }

    private void loadData() {
        // A load-more issued while busy is dropped. A page-1 load is remembered, so a month change
        // made mid-request still takes effect.
        if (!loading) {
            loading = true;
            HttpUtils.getHttpUtils().getBillShareBenefitList(className, date, 2, page, this);
        } else if (page == 1) {
            reloadPending = true;
        }
    }

    private String twoDigits(int d) {
        // Pads only 1 to 9, so 7 gives "07" and 12 stays "12"; 0 or negative values are not
        // padded.
        return (d >= 1 && d < 10) ? "0" + d : "" + d;
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        hideProgress();
        super.onNetworkResponse(requestCode, result);
        // Replies that arrive after the fragment is detached are ignored.
        if (!isDetached()) {
            // Every reply for request code 35 is handled and hides the loading view.
            if (35 == requestCode) {
                if (activity != null) {
                    activity.showLoadingView(false);
                }
                handleResponse(result);
            }
        }
    }

    private void handleResponse(NetworkResult result) {
        // This reply belongs to the query made before the newer page-1 request. It is discarded,
        // loading is cleared so loadData can send, and the current date and page are requested
        // again.
        if (reloadPending) {
            reloadPending = false;
            loading = false;
            loadData();
            return;
        }
        // Code 0 means success; any other code marks the list as errored and keeps its rows.
        if (result.getCode() == 0) {
            BillItem item = (BillItem) result.getObject(BillItem.class);
            List<WalletLogDay> newDayList = item != null ? item.getWalletLogDay() : null;

            BillMonth monthItem = null;
            if (item != null) {
                List<BillMonth> monthList = item.getWalletLogMonth();
                if (monthList != null && monthList.size() > 0) {
                    monthItem = monthList.get(0);
                }
            }
            // The first month entry supplies the totals; with none, both totals show "0元".
            showMonthSummary(monthItem);

            // More pages are assumed only when this page brought 2 or more days.
            hasMore = newDayList != null && newDayList.size() >= 2;
            if (page == 1) {
                dayList.clear();
                if (newDayList != null) {
                    dayList.addAll(newDayList);
                }
                listView.setDatas(dayList);
                listView.notifyDataSetChanged();
            } else {
                int startIndex = dayList.size();
                if (newDayList != null) {
                    dayList.addAll(newDayList);
                }
                listView.setDatas(dayList);
                int count = newDayList != null ? newDayList.size() : 0;
                // With 5 rows held and 3 received, rows 5 to 7 are announced as inserted. An empty
                // list or an empty page falls back to a full refresh.
                if (count > 0 && startIndex > 0) {
                    listView.getAdapter().notifyItemRangeInserted(startIndex, count);
                } else {
                    listView.notifyDataSetChanged();
                }
            }
            listView.setCanLoadMore(hasMore);
        } else {
            listView.setError();
        }
        // Both outcomes end the refresh spinner and free loading for the next request.
        listView.setRefreshing(false);
        loading = false;
    }

    private void showMonthSummary(BillMonth item) {
        if (item != null) {
            String freezeStr = item.getCountForzen() + "元";
            freezeAmountView.setText(freezeStr);
            String inAmountStr = item.getCountEarn() + "元";
            tradeAmountView.setText(inAmountStr);
        } else {
            freezeAmountView.setText("0元");
            tradeAmountView.setText("0元");
        }
    }

    @TargetApi(11)
    private void showDatePicker() {
        // One picker is kept and reused; isAdded prevents showing it twice.
        if (datePicker == null) {
            datePicker = new MonthYearPicker();
            datePicker.setOnDateChangeListener(this);
        }
        if (!datePicker.isAdded()) {
            datePicker.show(getFragmentManager(), "DatePicker");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts on finger-up only, and returns true so every touch on these views is consumed.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            switch (v.getId()) {
                case R.id.img_date_minus:
                    // Step back one month, wrapping into the previous year
                    int year = 0, month = 0;
                    // If date cannot be split, year and month stay 0, giving year -1 and month 12.
                    if (!TextUtils.isEmpty(date)) {
                        String[] d = date.split("-");
                        if (d != null && d.length > 1) {
                            year = Integer.parseInt(d[0]);
                            month = Integer.parseInt(d[1]);
                        }
                    }
                    // For "Y-01", month drops to 0, so it becomes 12 of Y-1.
                    month--;
                    if (month < 1) {
                        year--;
                        month = 12;
                    }
                    date = year + "-" + twoDigits(month);
                    dateView.setText((year + getString(R.string.year) + twoDigits(month)) + getString(R.string.month));
                    page = 1;
                    showProgress();
                    loadData();
                    break;
                case R.id.img_date_plus:
                    // Step forward one month, wrapping into the next year
                    year = 0;
                    month = 0;
                    if (!TextUtils.isEmpty(date)) {
                        String[] d = date.split("-");
                        if (d != null && d.length > 1) {
                            year = Integer.parseInt(d[0]);
                            month = Integer.parseInt(d[1]);
                        }
                    }
                    // For "Y-12", month rises to 13, so it becomes 01 of Y+1.
                    month++;
                    if (month > 12) {
                        year++;
                        month = 1;
                    }
                    date = (year + "-") + twoDigits(month);
                    dateView.setText((year + getString(R.string.year) + twoDigits(month)) + getString(R.string.month));
                    page = 1;
                    showProgress();
                    loadData();
                    break;
                case R.id.txt_date:
                    showDatePicker();
                    break;
            }
        }
        return true;
    }

    @Override
    public void onDateChanged(int year, int month) {
        // The picker's year and month replace the shown month and force a first-page reload.
        dateView.setText((year + getString(R.string.year) + twoDigits(month)) + getString(R.string.month));
        date = (year + "-") + twoDigits(month);
        page = 1;
        showProgress();
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbarRightMenu:
                // Links the detail bill screen as next and adds it to the account container.
                FragmentBill fragmentBill = FragmentBill.newInstance(2);
                setFragmentNext(fragmentBill);
                addFragment(R.id.activityMyAccountContainer, fragmentBill);
                break;
            case R.id.toolbarNavigation:
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(v);
                }
                break;
        }
    }

    /**
     * Adapter view over the outer dayList, which drives paging through page and loadData.
     */
    class BenefitRecyclerView extends PullToRefreshRecyclerView<WalletLogDay> {

        public BenefitRecyclerView(Context context) {
            super(context);
        }

        @Override
        public void onBindBaseViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Guards against binding before data arrives or with a negative position.
            if (dayList != null && dayList.size() >= 1 && position >= 0) {
                if (viewHolder instanceof DayViewHolder) {
                    WalletLogDay diaryDay = dayList.get(position);
                    if (diaryDay != null) {
                        DayViewHolder dayViewHolder = (DayViewHolder) viewHolder;
                        String dateText = diaryDay.getTime();
                        dayViewHolder.dateView.setText(dateText);
                        dayViewHolder.orderCountView.setText(diaryDay.getCount() + "笔");
                        // Day totals go through formatAmountHtml, so the integer part is drawn
                        // larger.
                        dayViewHolder.totalView.setText(Html.fromHtml(formatAmountHtml(diaryDay.getMoney())));
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.fragment_bill_share_benefit_item, parent, false);
            DayViewHolder dayViewHolder = new DayViewHolder(itemView);
            return dayViewHolder;
        }

        @Override
        public int getBaseItemViewType(int i) {
            // Every row uses the single DayViewHolder layout.
            return 0;
        }

        @Override
        public void onLoadMore() {
            // Pages advance only when no request is running, so page never runs ahead of the data.
            if (!loading) {
                page++;
                loadData();
            }
        }

        @Override
        public void onRefreshing() {
            // A pull resets to page 1 so the reply replaces dayList instead of appending.
            if (!loading) {
                page = 1;
                loadData();
            }
        }
    }

    /**
     * Caches the date, entry-count and total views of one day row.
     */
    class DayViewHolder extends FadeSlideViewHolder {
        TextView dateView;
        TextView orderCountView;
        TextView totalView;

        public DayViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.dateView);
            orderCountView = (TextView) itemView.findViewById(R.id.orderCountTextView);
            totalView = (TextView) itemView.findViewById(R.id.billTotalPriceTextView);
        }
    }

    /**
     * Like the detail screen's formatter, but with no prefix and a single size step: 35.5f gives
     * "<big>35</big><small>.5</small>".
     */
    private String formatAmountHtml(float amount) {
        String strAmount = "" + amount;
        String[] amountPurpose = strAmount.split("[.]");
        if (amountPurpose.length > 1) {
            return "<big>" + amountPurpose[0] + "</big><small>." + amountPurpose[1] + "</small>";
        } else {
            return "<big>" + amount + "</big><small>.00</small>";
        }
    }
}
