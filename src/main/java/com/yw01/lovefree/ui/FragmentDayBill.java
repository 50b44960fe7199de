/*
 * Shows one day's bills of a chosen bill type in a DayBillView and lets the user step or pick the
 * day. newInstance stores the type and date as arguments; onActivityCreated reads them, falls back
 * to the current time for a zero date, configures dayBillView and refreshes it. onResume requests
 * a second-level type list that matches the bill type and sets the toolbar title. A successful
 * response fills secondTypeList, which the toolbar menu's popup adapter reads. Touching the date
 * arrows or the date label changes selectedDate, and tapping a BillDayDetail item opens its detail
 * fragment.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.OnTouch;

import com.yw01.lovefree.Application;
import com.yw01.lovefree.R;
import com.yw01.lovefree.model.purse.BillBase;
import com.yw01.lovefree.model.purse.BillDayDetail;
import com.yw01.lovefree.model.purse.BillDaySecondType;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.ui.customeview.purse.ActionPopupMenu;
import com.yw01.lovefree.ui.customeview.purse.DayBillView;
import com.yw01.lovefree.ui.customeview.purse.PubRecylerView;
import com.yw01.lovefree.util.DensityUtils;
import com.yw01.lovefree.util.TimeDialogUtils;
import com.yw01.lovefree.util.ToastManager;

import java.util.Calendar;
import java.util.List;

/**
 * @Description: 日账单
 */
public class FragmentDayBill extends FragmentBase implements View.OnTouchListener, PubRecylerView.ItemClickListener, PubRecylerView.NetWorkResultListener {
    private Unbinder unbinder;
    @BindView(R.id.dateTextView)
    public TextView txtDate;
    @BindView(R.id.dayBillView)
    public DayBillView dayBillView;
    /**
     * Epoch milliseconds of the shown day; 0 means no date was given and is replaced by the
     * current time.
     */
    long selectedDate;
    /**
     * Stays -1 when there are no arguments; -1, 2 or any other value missing from onResume's
     * switch sends no type-list request and keeps the default title.
     */
    private int billType = -1;
    /**
     * Never changed in this class, so dayBillView always gets 0 here.
     */
    private int secondBillType = 0;


    ActionPopupMenu popupMenu;

    /**
     * Null until a successful response with request type 47 arrives; the menu handler and the
     * adapter read it.
     */
    List<BillDaySecondType> secondTypeList;

    MenuItemViewHolder menuViewHolder;

    /**
     * Both values go into the arguments Bundle, so they are read back in onActivityCreated rather
     * than held in fields.
     */
    public static FragmentDayBill newInstance(int billType, long selectedDate) {
        FragmentDayBill fragment = new FragmentDayBill();
        Bundle args = new Bundle();
        args.putInt("bill_type", billType);
        args.putLong("selected_date", selectedDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_day_bill, viewGroup, false);
        unbinder = ButterKnife.bind(this, view);

        rootView = view;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            billType = getArguments().getInt("bill_type");
            selectedDate = getArguments().getLong("selected_date");
        }

        saveViewState();

        // Both branches format the same way; the request string uses unpadded month and day
        // ("yyyy-M-d"), while the label pads them to two digits.
        String date = null;
        if (selectedDate == 0) {
            selectedDate = System.currentTimeMillis();
            date = TimeDialogUtils.getFormatTime(selectedDate, "yyyy-M-d");
        }else {
            date = TimeDialogUtils.getFormatTime(selectedDate, "yyyy-M-d");
        }

        txtDate.setText(TimeDialogUtils.getFormatTime(selectedDate, "yyyy年MM月dd日"));

        // The listeners, request tag, both bill types and the date are all set before the first
        // refresh() call.
        dayBillView.setOnItemClickListener(this);
        dayBillView.setOnNetWorkResultListener(this);
        dayBillView.setRequestTag(className);
        dayBillView.setmDayBillType(billType);
        dayBillView.setmSencondBillType(secondBillType);
        dayBillView.setmSelectDate(date);
        dayBillView.refresh();
    }

    @Override
    public void onResume() {
        // The toolbar is configured only while visible. The bill type maps to a different request
        // code: 1→1, 3→2, 4→3, 5→5, 6→4. For example, billType 6 requests list code 4 and uses the
        // consumption title, while an unmapped type keeps "日账单".
        if (!isHidden() && toolbarState != null) {
            toolbarState.title = "日账单";
            switch (billType) {
                case 1:
                    HttpUtils.getHttpUtils().getDaySecondBillTypeList(className, 1, this);
                    toolbarState.title = getString(R.string.title_bill_checking_day);
                    break;
                case 3:
                    HttpUtils.getHttpUtils().getDaySecondBillTypeList(className, 2, this);
                    toolbarState.title = getString(R.string.title_bill_pro_day);
                    break;
                case 4:
                    HttpUtils.getHttpUtils().getDaySecondBillTypeList(className, 3, this);
                    toolbarState.title = getString(R.string.title_bill_ref_day);
                    break;
                case 5:
                    HttpUtils.getHttpUtils().getDaySecondBillTypeList(className, 5, this);
                    toolbarState.title = getString(R.string.title_bill_ret_day);
                    break;
                case 6:
                    HttpUtils.getHttpUtils().getDaySecondBillTypeList(className, 4, this);
                    toolbarState.title = getString(R.string.title_bill_consumption_day);
                    break;
            }
            toolbarState.showHomeIcon = false;
            toolbarState.menuResId = R.menu.menu_fragment_person_account_detail;
            toolbarState.showMenu = true;
            super.setToolbar();
        }
        super.onResume();
    }

    @Override
    public void onNetworkResponse(int requestType, NetworkResult result) {
        super.onNetworkResponse(requestType, result);
        // Only results with code 0 are used; a failed request leaves secondTypeList as it was.
        if (result.getCode() == 0) {
            switch (requestType) {
                // second-level bill type list
                case 47:
                    secondTypeList = result.getObjectList(BillDaySecondType.class);
                    break;
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Without a loaded type list the user gets a toast instead of the popup; super is called
        // and its result returned in both cases.
        if(secondTypeList == null || secondTypeList.isEmpty()) {
            ToastManager.getInstance().showToast(activity , R.string.alert_day_second_type_error);
        }else{
            captureViewState();
        }
        return super.onMenuItemClick(item);
    }

    /**
     * Despite its name, this toggles the second-type popup. The popup is built once and reused.
     * Its adapter reads secondTypeList on each call, so it sees the field's current contents.
     */
    private void captureViewState(){
        if(popupMenu == null){
            popupMenu = new ActionPopupMenu(getContext());
            popupMenu.setWidth(DensityUtils.dip2px(130));
            popupMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupMenu.setBackgroundDrawable(getResources().getDrawable(R.color.activity_background));

            DayBillTypeAdapter adapter = new DayBillTypeAdapter();
            popupMenu.setAdapter(adapter);
        }
        if (!popupMenu.isShowing()) {
            // The offset is measured from the toolbar's left edge. It is the screen width minus
            // the 130dp popup width minus a 5dp margin. On a 360dp-wide screen that is 225dp,
            // which puts the popup's right edge 5dp inside the screen when the toolbar starts at
            // x=0.
            int xOffSet = (Application.instance.getScreentSize().getWidth())
                    - DensityUtils.dip2px(5) - DensityUtils.dip2px(130);
            popupMenu.showAsDropDown(activity.toolbar, xOffSet, DensityUtils.dip2px(-0.5f));
        } else {
            popupMenu.dismiss();
        }
    }
    /**
     * A showing popup is dismissed before the reference is dropped; the next menu click builds a
     * new one. unbind runs after super to release the ButterKnife bindings.
     */
    @Override
    public void onDestroyView() {
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
        }
        popupMenu = null;
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * While the popup is open, Back only closes it and is reported as handled.
     */
    @Override
    public boolean onBackPressed() {
        boolean intercept = false;
        if(popupMenu != null && popupMenu.isShowing()){
            popupMenu.dismiss();
            intercept = true;
        }else {
            intercept = super.onBackPressed();
        }
        return intercept;
    }

    /**
     * Acts only on ACTION_UP, yet returns true for every event. Consuming ACTION_DOWN is what
     * makes the view keep sending the rest of the gesture, including the ACTION_UP.
     */
    @Override
    @OnTouch({R.id.img_date_minus, R.id.img_date_plus, R.id.dateTextView})
    public boolean onTouch(View view, MotionEvent event) {
        if(MotionEvent.ACTION_UP == event.getAction()){
            switch (view.getId()) {
                case R.id.img_date_minus:
                    // Each step moves one day through Calendar.DAY_OF_MONTH. The new date is
                    // pushed to the label and to dayBillView before refresh(), so the reload uses
                    // it.
                    selectedDate = TimeDialogUtils.setDateAddMinus(selectedDate, Calendar.DAY_OF_MONTH, -1);
                    txtDate.setText(TimeDialogUtils.getFormatTime(selectedDate, "yyyy年MM月dd日"));
                    dayBillView.setmSelectDate(TimeDialogUtils.getFormatTime(selectedDate, "yyyy-M-d"));
                    saveViewState();
                    dayBillView.refresh();
                    break;

                case R.id.img_date_plus:
                    selectedDate = TimeDialogUtils.setDateAddMinus(selectedDate, Calendar.DAY_OF_MONTH, 1);
                    txtDate.setText(TimeDialogUtils.getFormatTime(selectedDate, "yyyy年MM月dd日"));
                    dayBillView.setmSelectDate(TimeDialogUtils.getFormatTime(selectedDate, "yyyy-M-d"));
                    saveViewState();
                    dayBillView.refresh();
                    break;
                case R.id.dateTextView:
                    Calendar calendar = TimeDialogUtils.getCalendar(selectedDate);
                    // The picker opens on the current selectedDate; the picked result goes to a
                    // DayBillTimePickedListener built around this fragment.
                    TimeDialogUtils.showTimePickDialog(activity, calendar, true, true, true, false, false, new DayBillTimePickedListener(this));
                    break;
            }

        }
        return true;
    }

    /**
     * Only toolbar navigation is handled: it returns to previousFragment when one is set,
     * otherwise it defers to the base class. Other clicks do nothing.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.toolbarNavigation:
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else
                    super.onClick(view);
                break;
            default:
                break;
        }
    }


    /**
     * Items that are not BillDayDetail are ignored. The detail fragment receives the serialized
     * item and this fragment's billType, and is recorded as the next fragment before it is added
     * to the container.
     */
    @Override
    public void onItemClick(PubRecylerView pubRecylerView, int position, BillBase billBase) {
        if (billBase instanceof BillDayDetail) {
            FragmentBillDetail fragment = new FragmentBillDetail();
            Bundle args = new Bundle();
            args.putSerializable("billDayDetail", (BillDayDetail) billBase);
            args.putInt("billType", billType);
            fragment.setArguments(args);
            setFragmentNext(fragment);
            addFragment(R.id.activityMyAccountContainer, fragment);
        }
    }

    /**
     * Both outcomes call restoreViewState; only success also hides the activity's loading view.
     */
    @Override
    public void onResultSuccess() {
        restoreViewState();
        if(activity != null){
            activity.showLoadingView(false);
        }
    }

    @Override
    public void onResultFail() {
        restoreViewState();
    }


    /**
     * Holds the four views of one popup row, bound by ButterKnife from the inflated item layout.
     */
    class MenuItemViewHolder {
        @BindView(R.id.iconItemViewContainer)
        LinearLayout iconItemViewContainer;
        @BindView(R.id.textItemViewContainer)
        LinearLayout textItemViewContainer;
        @BindView(R.id.textItemViewView)
        TextView textItemViewView;
        @BindView(R.id.itemContainer)
        LinearLayout itemContainer;

        MenuItemViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * Feeds secondTypeList into the popup list, and treats a null or empty list as zero rows.
     */
    class DayBillTypeAdapter extends BaseAdapter{
        final FragmentDayBill fragment = FragmentDayBill.this;

        @Override
        public int getCount() {
            return (secondTypeList == null || secondTypeList.isEmpty()) ? 0 : secondTypeList.size();
        }

        @Override
        public Object getItem(int position) {
            return (secondTypeList == null || secondTypeList.isEmpty()) ? null : secondTypeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the view-holder pattern: a new row stores its holder as the tag, and a recycled row
         * reads the holder back. Each bind hides the icon area, shows the text, and attaches a
         * fresh click listener for the row's position. The direct get() call relies on getCount
         * having kept positions in range.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuItemViewHolder holder = null;
            if(convertView == null){
                convertView = LayoutInflater.from(activity).inflate(R.layout.purse_right_top_list_item, null);
                holder = new MenuItemViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (MenuItemViewHolder) convertView.getTag();
            }

            holder.iconItemViewContainer.setVisibility(View.GONE);
            holder.textItemViewContainer.setVisibility(View.VISIBLE);
            holder.textItemViewView.setText(secondTypeList.get(position).getText());

            holder.itemContainer.setOnClickListener(new DaySecondTypeClickListener(this, holder, position));
            return convertView;
        }

    }

}
