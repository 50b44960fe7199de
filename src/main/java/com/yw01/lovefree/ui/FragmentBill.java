/*
 * Shows a paged, month-filtered list of bill entries of one bill type, fetched from the server and
 * shown in a pull-to-refresh list. onActivityCreated reads the type, defaults the month to the
 * current one, wires the date controls and sends the first request. The date text, the minus and
 * plus arrows and the month picker all change yearMonth, reset page to 1 and request again, while
 * the inner list's refresh and load-more callbacks reset or advance page. Every request goes
 * through requestBills, and onNetworkResponse hands task 27 to handleBillResponse, which replaces
 * or extends the shared bills list. The requesting and reloadPending flags keep one request in
 * flight and make a first-page request asked for meanwhile run once the current reply returns.
 */
package com.yw01.lovefree.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.Bill;
import com.yw01.lovefree.model.BillItem;
import com.yw01.lovefree.model.BillMonth;
import com.yw01.lovefree.ui.customeview.FadeSlideViewHolder;
import com.yw01.lovefree.ui.customeview.MonthYearPicker;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.util.TimeDialogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FragmentBill extends FragmentBase implements View.OnTouchListener, AdapterView.OnItemClickListener,
        MonthYearPicker.DateChangeListener {

    /**
     * Built in code by captureViewState rather than found in the layout, and handed the shared
     * bills list on every successful reply.
     */
    private PullToRefreshRecyclerView<Bill> billList;
    /**
     * True from the moment a request is sent until handleBillResponse finishes; while it is set,
     * requestBills sends nothing.
     */
    private boolean requesting;
    /**
     * Set when a first-page request is asked for while another is in flight; the next reply is
     * then discarded and the request is sent again with the yearMonth and page current at that
     * moment.
     */
    private boolean reloadPending;
    /**
     * One-based page number sent with each request; 1 makes the reply replace the list, higher
     * values append to it.
     */
    private int page = 1;

    /**
     * Backing list for the adapter, cleared on page 1 and appended to on later pages; onItemClick
     * and row binding index into it by position.
     */
    private List<Bill> bills = new ArrayList<Bill>();
    private boolean hasMoreData = false;
    private boolean firstLoad = true;

    private TextView dateText;
    private TextView freezeLabel;
    private TextView tradeLabel;
    private ImageView minusButton;
    private ImageView plusButton;

    private MonthYearPicker datePicker;
    /**
     * Month filter in "year-MM" form, built with formatMonth so months below 10 carry a leading
     * zero; the arrow handlers split it on "-" to read year and month back.
     */
    private String yearMonth;
    private TextView freezeAmountText;
    private TextView tradeAmountText;
    /**
     * Read from the "bill_type" argument; while it stays -1, requestBills never sends a request.
     */
    private int billType = -1;

    /**
     * Stores the type in the arguments bundle so it survives fragment re-creation;
     * onActivityCreated reads it back under the same key.
     */
    public static FragmentBill newInstance(int billType) {
        FragmentBill fragment = new FragmentBill();
        Bundle bundle = new Bundle();
        bundle.putInt("bill_type", billType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bill, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments billType stays -1, so no request is ever sent.
        if (getArguments() != null) {
            billType = getArguments().getInt("bill_type");
        }
        if (activity != null) activity.showLoadingView(true);
        // Only filled when empty, so a month this instance already holds is kept if
        // onActivityCreated runs again; Calendar.MONTH is zero-based, hence the + 1.
        if (TextUtils.isEmpty(yearMonth)) {
            Calendar calendar = Calendar.getInstance();
            yearMonth = calendar.get(Calendar.YEAR) + "-" + formatMonth(calendar.get(Calendar.MONTH) + 1);
        }
        dateText = (TextView) rootView.findViewById(R.id.txt_date);

        // Index 1 always exists here because yearMonth was either just built with a dash or set
        // earlier in the same form.
        String[] shownYearMonth = yearMonth.split("-");
        dateText.setText(shownYearMonth[0] + getString(R.string.year)
                + shownYearMonth[1] + getString(R.string.month));

        freezeLabel = (TextView) rootView.findViewById(R.id.label_freeze);
        tradeLabel = (TextView) rootView.findViewById(R.id.label_trade);
        freezeAmountText = (TextView) rootView.findViewById(R.id.txt_freeze_amount);
        tradeAmountText = (TextView) rootView.findViewById(R.id.txt_trade_amount);
        minusButton = (ImageView) rootView.findViewById(R.id.img_date_minus);
        plusButton = (ImageView) rootView.findViewById(R.id.img_date_plus);

        dateText.setOnTouchListener(this);
        minusButton.setOnTouchListener(this);
        plusButton.setOnTouchListener(this);

        // The list must exist before requestBills, because the reply handler writes into billList.
        captureViewState();

        requestBills();
    }

    /**
     * Pads one-digit months: 3 gives "03" and 12 gives "12"; values outside 1..9 pass through
     * unchanged, so 0 gives "0".
     */
    private String formatMonth(int month) {
        return month >= 1 && month < 10 ? "0" + month : month + "";
    }

    private void captureViewState() {
        // Load-more starts disabled and is switched on only after a reply indicates further pages.
        billList = new BillRecyclerView(activity);
        billList.enableSpringbackEffect(false);
        billList.setCanLoadMore(false);
        billList.setNoResultTextVisiable(true, getString(R.string.no_bill_info));
        FrameLayout container = (FrameLayout) rootView.findViewById(R.id.fragmentBillContainer);
        container.addView(billList);
    }

    @Override
    public void onResume() {
        // The title is set only while the fragment is visible; the escaped literal is the
        // fallback, replaced by a string resource for types 2 to 6.
        if (!isHidden() && toolbarState != null) {
            toolbarState.title = "\u8d26\u5355\u660e\u7ec6";
            switch (billType) {
                case 2:
                    toolbarState.title = getString(R.string.share_bonus_detail);
                    break;
                case 3:
                    toolbarState.title = getString(R.string.withdraw_detail);
                    break;
                case 4:
                    toolbarState.title = getString(R.string.consumer_detail);
                    break;
                case 5:
                    toolbarState.title = getString(R.string.refund_detail);
                    break;
                case 6:
                    toolbarState.title = getString(R.string.gold_cashback);
                    break;
                default:
                    break;
            }
            super.setToolbar();
        }
        super.onResume();
    }

    /**
     * Sends the request for the current yearMonth, billType and page with this fragment as
     * callback. If a request is in flight or the type is unset, a page-1 call only marks
     * reloadPending, and a call for any other page is dropped.
     */
    private void requestBills() {
        if (!requesting && billType != -1) {
            requesting = true;
            HttpUtils.getHttpUtils().getBillList(getClass().getSimpleName(), yearMonth, billType, page, this);
        } else if (page == 1) {
            reloadPending = true;
        }
    }

    @Override
    public void onNetworkResponse(int taskId, NetworkResult result) {
        restoreViewState();
        super.onNetworkResponse(taskId, result);

        // Views are not touched once the fragment is detached. Only task 27 is handled, with any
        // code, and the loading view is hidden only for that task.
        if (!isDetached()) {
            if (result.getCode() == 0) {// 请求成功
                switch (taskId) {
                    case 27:
                        if (activity != null) activity.showLoadingView(false);
                        handleBillResponse(result);
                        break;
                    default:
                        break;
                }
            } else if (taskId == 27) {
                if (activity != null) activity.showLoadingView(false);
                handleBillResponse(result);
            }
        }
    }

    /**
     * Handles the list reply for success and failure alike. A pending reload comes first: the
     * reply is ignored, requesting is cleared so requestBills can send, and the fresh request uses
     * the page current at that moment.
     */
    private void handleBillResponse(NetworkResult result) {
        if (reloadPending) {
            reloadPending = false;
            requesting = false;
            requestBills();
            return;
        }
        if (result.getCode() == 0) {
            BillItem resultBillItem = result.getObject(BillItem.class);
            BillMonth resultBillMonth = null;
            List<Bill> resultList = null;
            if (resultBillItem != null) {
                resultList = resultBillItem.getWalletLog();
                List<BillMonth> billMonths = resultBillItem.getWalletLogMonth();
                if (billMonths != null && billMonths.size() > 0) {
                    resultBillMonth = billMonths.get(0);
                }
            }
            // More pages are assumed whenever the returned page held at least two entries; an
            // empty or missing list turns load-more off.
            hasMoreData = resultList != null && resultList.size() >= 2;

            // Page 1 replaces the contents, so a month change or refresh never mixes entries from
            // two months.
            if (page == 1) {
                bills.clear();
                if (resultList != null) bills.addAll(resultList);
                billList.setDatas(bills);
                billList.notifyDataSetChanged();
            } else {
                // offset is the row count before appending: with 20 rows and 10 new ones, rows 20
                // to 29 are announced as inserted; an empty reply or a previously empty list falls
                // back to a full refresh.
                int offset = bills.size();
                if (resultList != null) bills.addAll(resultList);
                billList.setDatas(bills);
                if (resultList != null && resultList.size() > 0 && offset > 0) {
                    billList.getAdapter().notifyItemRangeInserted(offset, resultList.size());
                } else {
                    billList.notifyDataSetChanged();
                }
            }
            billList.setCanLoadMore(hasMoreData);
            billList.setRefreshing(false);
        } else {
            // On failure the rows stay as they were and only the list's error state is shown; page
            // keeps the value it had when the request was sent.
            billList.setError();
        }
        requesting = false;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showDatePicker() {
        // The picker is created once and reused, and the isAdded check stops a second show while
        // it is already open.
        if (datePicker == null) {
            datePicker = new MonthYearPicker();
            datePicker.setOnDateChangeListener(FragmentBill.this);
        }

        if (!datePicker.isAdded()) {
            datePicker.show(getFragmentManager(), "DatePicker");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP acts, and returning true consumes every event, so touch handling here
        // stands in for click handling on these three views.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                switch (v.getId()) {
                    case R.id.txt_date:
                        // 选择日期
                        showDatePicker();
                        break;
                    case R.id.img_date_minus:
                        // Steps back one month: parse "year-MM", decrement, and wrap month 0 to 12
                        // of the previous year, so "Y-01" becomes "(Y-1)-12"; if yearMonth were
                        // empty both would start at 0.
                        int year = 0;
                        int month = 0;
                        if (!TextUtils.isEmpty(yearMonth)) {
                            String[] sda = yearMonth.split("-");
                            if (sda != null && sda.length > 1) {
                                year = Integer.parseInt(sda[0]);
                                month = Integer.parseInt(sda[1]);
                            }
                        }
                        if (--month < 1) {
                            month = 12;
                            --year;
                        }
                        yearMonth = year + "-" + formatMonth(month);
                        dateText.setText(year + getString(R.string.year)
                                + formatMonth(month) + getString(R.string.month));
                        // Reset to page 1 so the new month's reply replaces the list instead of
                        // appending to it.
                        page = 1;
                        beforeRequest();
                        requestBills();
                        break;
                    case R.id.img_date_plus:
                        year = 0;
                        month = 0;
                        if (!TextUtils.isEmpty(yearMonth)) {
                            String[] sda = yearMonth.split("-");
                            if (sda != null && sda.length > 1) {
                                year = Integer.parseInt(sda[0]);
                                month = Integer.parseInt(sda[1]);
                            }
                        }
                        // Steps forward one month, wrapping 13 to 1 of the next year, so "Y-12"
                        // becomes "(Y+1)-01".
                        if (++month > 12) {
                            month = 1;
                            ++year;
                        }
                        yearMonth = year + "-" + formatMonth(month);
                        dateText.setText(year + getString(R.string.year)
                                + formatMonth(month) + getString(R.string.month));
                        page = 1;
                        beforeRequest();
                        requestBills();
                        break;
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onDateChanged(int year, int month) {
        dateText.setText(year + getString(R.string.year)
                + formatMonth(month) + getString(R.string.month));
        yearMonth = year + "-" + formatMonth(month);
        page = 1;
        beforeRequest();
        requestBills();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the older detail screen with the tapped Bill serialized under "bill_detail",
        // linking it as the next fragment before adding it to the account container.
        Bill bill = bills.get(position);
        FragmentBillDetailOld fragmentBillDetail = new FragmentBillDetailOld();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bill_detail", bill);
        fragmentBillDetail.setArguments(bundle);
        setFragmentNext(fragmentBillDetail);
        addFragment(R.id.activityMyAccountContainer, fragmentBillDetail);
    }

    @Override
    public void onClick(View v) {
        // The toolbar back button returns to previousFragment when one is set, otherwise the base
        // class handles it; other ids do nothing.
        switch (v.getId()) {
            case R.id.toolbarNavigation:// 返回
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(v);
                }
                break;
        }
    }

    /**
     * List subclass that reads and writes the enclosing fragment's page, requesting flag and
     * bills, so all paging state lives in the fragment.
     */
    class BillRecyclerView extends PullToRefreshRecyclerView<Bill> {

        public BillRecyclerView(Context context) {
            super(context);
        }

        @Override
        public void onLoadMore() {
            // page advances only when no request is in flight, so a repeated load-more callback
            // cannot skip a page.
            if (!requesting) {
                ++page;
                requestBills();
            }
        }

        @Override
        public void onRefreshing() {
            // A refresh asked for while a request runs is dropped here rather than queued through
            // reloadPending.
            if (!requesting) {
                page = 1;
                requestBills();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(FragmentBill.this.activity).inflate(R.layout.fragment_bill_item, parent, false);
            return new BillItemViewHolder(view, FragmentBill.this);
        }

        @Override
        public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int dataPosition) {
            if (bills == null || bills.size() < 1 || dataPosition < 0) return;
            if (holder instanceof BillItemViewHolder) {
                Bill bill = bills.get(dataPosition);
                BillItemViewHolder itemHolder = (BillItemViewHolder) holder;

                // The entry's own type picks colour and sign: type 1 gets a plus, type 2 a minus,
                // type 3 a "+!" prefix, and other types leave the amount view unchanged.
                switch (bill.getBillType()) {
                    case 1:
                        itemHolder.numText.setTextColor(0xFFC56261);
                        itemHolder.numText.setText("+" + bill.getMoney());
                        break;
                    case 2:
                        itemHolder.numText.setTextColor(0xFFEBC344);
                        itemHolder.numText.setText("-" + bill.getMoney());
                        break;
                    case 3:
                        itemHolder.numText.setTextColor(0xFF8CE082);
                        itemHolder.numText.setText("+!" + bill.getMoney());
                        break;
                    default:
                        break;
                }
                itemHolder.orderText.setText(bill.getObjNum() + "");
                itemHolder.typeText.setText(bill.getTypeMes());
                long crtime = bill.getCrtime();
                // The same creation time is formatted twice, once as a short date and once as time
                // of day.
                String dateTime = TimeDialogUtils.getFormatTime(crtime, "yy-MM-dd");
                String timeStr = TimeDialogUtils.getFormatTime(crtime, "HH:mm:ss");
                itemHolder.dateText.setText(dateTime);
                itemHolder.timeText.setText(timeStr);
            }
        }

        @Override
        public int getBaseItemViewType(int position) {
            // Every row uses a single view type.
            return 0;
        }
    }

    class BillItemViewHolder extends FadeSlideViewHolder {
        TextView dateText;
        TextView timeText;
        TextView orderText;
        TextView typeText;
        TextView numText;

        /**
         * The row click listener receives this holder, the fragment, the item-click listener
         * passed in and the row view.
         */
        public BillItemViewHolder(View itemView, AdapterView.OnItemClickListener itemClickListener) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.dateView);
            timeText = (TextView) itemView.findViewById(R.id.timeView);
            orderText = (TextView) itemView.findViewById(R.id.billOrderView);
            typeText = (TextView) itemView.findViewById(R.id.billTypeView);
            numText = (TextView) itemView.findViewById(R.id.billNumView);
            itemView.setOnClickListener(new BillItemClickListener(this, FragmentBill.this, itemClickListener, itemView));
        }
    }
}
