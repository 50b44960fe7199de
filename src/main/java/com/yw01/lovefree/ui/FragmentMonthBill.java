/*
 * Shows one month of bills for the type passed as "bill_type" and lets the user step or pick the
 * month. billType picks which list view is shown: 1 and 6 use monthCheConBillView, 2 uses
 * dayWithdrawBillView, and 3 to 5 use monthProRetRefBillView; the other two are hidden. The chosen
 * month is kept in currentTime. Each change formats it as "yyyy年MM月" for the header and "yyyy-M"
 * for the view, then refreshes. Tapping a row opens either a bill detail or a day bill fragment in
 * activityMyAccountContainer.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.OnTouch;

import com.yw01.lovefree.R;
import com.yw01.lovefree.model.purse.BillBase;
import com.yw01.lovefree.model.purse.BillCheCon;
import com.yw01.lovefree.model.purse.BillDayDetail;
import com.yw01.lovefree.model.purse.BillProRetRef;
import com.yw01.lovefree.ui.customeview.purse.DayBillView;
import com.yw01.lovefree.ui.customeview.purse.MonthCheConBillView;
import com.yw01.lovefree.ui.customeview.purse.MonthProRetRefBillView;
import com.yw01.lovefree.ui.customeview.purse.PubRecylerView;
import com.yw01.lovefree.util.TimeDialogUtils;

import java.util.Calendar;

/**
 * 月账单
 */
public class FragmentMonthBill extends FragmentBase implements View.OnTouchListener, PubRecylerView.ItemClickListener, PubRecylerView.NetWorkResultListener {
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    private Unbinder unbinder;
    @BindView(R.id.dateTextView)
    public TextView txtDate;
    @BindView(R.id.monthCheConBillView)
    public MonthCheConBillView monthCheConBillView;    // 月账单：类型 1、6
    @BindView(R.id.monthProRetRefBillView)
    public MonthProRetRefBillView monthProRetRefBillView; // 月利息 分润  退款
    @BindView(R.id.dayWithdrawBillView)
    public DayBillView dayWithdrawBillView;         // 每日提现账单
    /**
     * Milliseconds inside the selected month; it starts at the current time and moves one month
     * per arrow tap.
     */
    long currentTime;
    /**
     * -1 until the argument is read; -1 matches no case, so no list view is configured or
     * refreshed.
     */
    int billType = -1;

    /**
     * Stores billType under "bill_type" so onActivityCreated can read it back.
     */
    public static FragmentMonthBill newInstance(int billType) {
        FragmentMonthBill fragment = new FragmentMonthBill();
        Bundle args = new Bundle();
        args.putInt("bill_type", billType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_month_bill, container, false);
        // Binding happens right after inflation, so the @BindView fields are usable from here on.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        if(getArguments()!=null){
            // Bundle.getInt gives 0 for a missing key; 0 also matches no bill type below.
            billType = getArguments().getInt("bill_type");
        }
        // View state is saved before the first refresh; onResultSuccess and onResultFail restore
        // it when the request ends.
        saveViewState();
        currentTime = System.currentTimeMillis();
        // The header pads the month to two digits, while the "yyyy-M" value sent to the views does
        // not; month 3 shows as 03 in the header and 3 in the value.
        txtDate.setText(TimeDialogUtils.getFormatTime(currentTime,"yyyy年MM月"));
        // Each branch shows one view and hides the other two. It sets this fragment as the view's
        // item and network listener and tags requests with className. The type and month must be
        // set before refresh so the request uses them.
        switch (billType){
            case 1:
            case 6: //消费
                monthCheConBillView.setVisibility(View.VISIBLE);
                monthProRetRefBillView.setVisibility(View.GONE);
                dayWithdrawBillView.setVisibility(View.GONE);
                monthCheConBillView.setOnItemClickListener(this);
                monthCheConBillView.setOnNetWorkResultListener(this);
                monthCheConBillView.setRequestTag(className);
                monthCheConBillView.setmMonthBillType(billType);
                monthCheConBillView.setmSelectDate(TimeDialogUtils.getFormatTime(currentTime,"yyyy-M"));
                monthCheConBillView.refresh();
                break;
            case 2: //提现
                monthCheConBillView.setVisibility(View.GONE);
                monthProRetRefBillView.setVisibility(View.GONE);
                dayWithdrawBillView.setVisibility(View.VISIBLE);
                dayWithdrawBillView.setOnItemClickListener(this);
                dayWithdrawBillView.setOnNetWorkResultListener(this);
                dayWithdrawBillView.setRequestTag(className);
                dayWithdrawBillView.setmDayBillType(billType);
                dayWithdrawBillView.setmSelectDate(TimeDialogUtils.getFormatTime(currentTime, "yyyy-M"));
                dayWithdrawBillView.refresh();
                break;
            case 3:// 月 分润
            case 4:// 月 退款
            case 5:// 月 利息
                monthCheConBillView.setVisibility(View.GONE);
                monthProRetRefBillView.setVisibility(View.VISIBLE);
                dayWithdrawBillView.setVisibility(View.GONE);
                monthProRetRefBillView.setOnItemClickListener(this);
                monthProRetRefBillView.setOnNetWorkResultListener(this);
                monthProRetRefBillView.setRequestTag(className);
                monthProRetRefBillView.setmMonthBillType(billType);
                monthProRetRefBillView.setmSelectDate(TimeDialogUtils.getFormatTime(currentTime, "yyyy-M"));
                monthProRetRefBillView.refresh();
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        // The title starts as "月账单" and is replaced per type; billType 0 or -1 keeps it. The
        // toolbar is set before super.onResume.
        if (!isHidden() && toolbarState != null) {
            toolbarState.title = "月账单";
            switch (billType){
                case 1:
                    toolbarState.title = getString(R.string.title_bill_checking_month);
                    break;
                case 2:
                    toolbarState.title = getString(R.string.title_bill_withdraw_month);
                    break;
                case 3:
                    toolbarState.title = getString(R.string.title_bill_pro_month);
                    break;
                case 4:
                    toolbarState.title = getString(R.string.title_bill_ref_month);
                    break;
                case 5:
                    toolbarState.title = getString(R.string.title_bill_ret_month);
                    break;
                case 6:
                    toolbarState.title = getString(R.string.title_bill_consumption_month);
                    break;
                default:
                    break;
            }
            super.setToolbar();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base class, and clears the bound view fields.
        unbinder.unbind();
    }

    @Override
    @OnTouch({R.id.img_date_minus, R.id.img_date_plus, R.id.dateTextView})
    public boolean onTouch(View v, MotionEvent event) {
        long millis;
        // Only ACTION_UP is handled, so down and move events do nothing.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            switch (v.getId()) {
                case R.id.img_date_minus:
                    // Steps back one calendar month through setDateAddMinus with Calendar.MONTH;
                    // the header, currentTime and the shown view's "yyyy-M" date follow, then the
                    // view reloads.
                    millis = TimeDialogUtils.setDateAddMinus(currentTime, Calendar.MONTH, -1);
                    txtDate.setText(TimeDialogUtils.getFormatTime(millis, "yyyy年MM月"));
                    currentTime = millis;
                    // Saved before the reload so the network callbacks can restore it.
                    saveViewState();
                    switch (billType){
                        case 1:
                        case 6: //消费
                            monthCheConBillView.setmSelectDate(TimeDialogUtils.getFormatTime(currentTime, "yyyy-M"));
                            monthCheConBillView.refresh();
                            break;
                        case 2: //提现
                            dayWithdrawBillView.setmSelectDate(TimeDialogUtils.getFormatTime(currentTime, "yyyy-M"));
                            dayWithdrawBillView.refresh();
                            break;
                        case 3:// 月 分润
                        case 4:// 月 退款
                        case 5:// 月 利息
                            monthProRetRefBillView.setmSelectDate(TimeDialogUtils.getFormatTime(currentTime, "yyyy-M"));
                            monthProRetRefBillView.refresh();
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.img_date_plus:
                    // Steps forward one calendar month, then updates the header and the view for
                    // billType the same way as the minus arrow.
                    millis = TimeDialogUtils.setDateAddMinus(currentTime, Calendar.MONTH, 1);
                    txtDate.setText(TimeDialogUtils.getFormatTime(millis, "yyyy年MM月"));
                    currentTime = millis;
                    monthCheConBillView.setmSelectDate(TimeDialogUtils.getFormatTime(currentTime, "yyyy-M"));
                    saveViewState();
                    switch (billType){
                        case 1:
                        case 6: //消费
                            monthCheConBillView.setmSelectDate(TimeDialogUtils.getFormatTime(currentTime, "yyyy-M"));
                            monthCheConBillView.refresh();
                            break;
                        case 2: //提现
                            dayWithdrawBillView.setmSelectDate(TimeDialogUtils.getFormatTime(currentTime, "yyyy-M"));
                            dayWithdrawBillView.refresh();
                            break;
                        case 3: // 月 分润
                        case 4: // 月 退款
                        case 5: // 月 利息
                            monthProRetRefBillView.setmSelectDate(TimeDialogUtils.getFormatTime(currentTime, "yyyy-M"));
                            monthProRetRefBillView.refresh();
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.dateTextView:
                    // Opens a picker starting at currentTime; MonthBillTimePickedListener receives
                    // the picked value for this fragment.
                    TimeDialogUtils.showTimePickDialog(activity, TimeDialogUtils.getCalendar(currentTime),
                            true, true, false, false, false, new MonthBillTimePickedListener(this));
                    break;
            }
        }
        // Returns true for every event, so this fragment consumes all touches on the three views.
        return true;
    }

    @Override
    public void onClick(View view) {
        // The toolbar back button returns to previousFragment when one is set, else the base class
        // handles it; other ids are ignored.
        switch (view.getId()) {
            case R.id.toolbarNavigation:
                if(previousFragment !=null){
                    showFragment(previousFragment,true);
                }else {
                    super.onClick(view);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(PubRecylerView adapter, int position, BillBase item) {
        // A BillDayDetail row opens FragmentBillDetail with the item and billType; any other row
        // opens FragmentDayBill for that row's date.
        if(item instanceof BillDayDetail){
            FragmentBillDetail fragment = new FragmentBillDetail();
            Bundle bundle = new Bundle();
            bundle.putSerializable("billDayDetail",(BillDayDetail) item);
            bundle.putInt("billType",billType);
            fragment.setArguments(bundle);
            setFragmentNext(fragment);
            addFragment(R.id.activityMyAccountContainer, fragment);
        }else {
            // Stays 0 if the item is neither BillCheCon nor BillProRetRef, and 0 is then passed to
            // FragmentDayBill.
            long selectedTime = 0;
            if(item instanceof BillCheCon){
                selectedTime = ((BillCheCon) item).getDateTime();
            }else if(item instanceof BillProRetRef){
                selectedTime = ((BillProRetRef) item).getCountDate();
            }
            FragmentDayBill fragmentDayBill = FragmentDayBill.newInstance(billType,selectedTime);
            // The new fragment is linked as the next one before it is added to the account
            // container.
            setFragmentNext(fragmentDayBill);
            addFragment(R.id.activityMyAccountContainer, fragmentDayBill);
        }
    }

    @Override
    public void onResultSuccess() {
        restoreViewState();
        if (activity != null) {
            activity.showLoadingView(false);
        }
    }

    @Override
    public void onResultFail() {
        restoreViewState();
    }
}
