/*
 * Shows an order's status history as a vertical timeline list. onActivityCreated reads the order
 * id from the arguments, attaches a StatusLogAdapter to the RecyclerView, shows the loading view
 * and sends a single status-log request through captureViewState. onNetworkResponse hides the
 * loading view and, for request code 1011 with a non-empty list, hands the list to the adapter and
 * refreshes it. If a FragmentMyOrder was supplied through setTitleAndBackListener, setToolbar
 * routes the toolbar navigation clicks, back presses and touch events to it. Each row is drawn as
 * a ball between two connector lines; the first row has no line above and the last row has no line
 * below.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.OrderStatusLog;
import com.yw01.lovefree.ui.customeview.CustomLinearLayoutManager;
import com.yw01.lovefree.ui.customeview.FadeSlideViewHolder;
import com.yw01.lovefree.util.ToastManager;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class FragmentOrderStatus extends FragmentBase {
    /**
     * Order whose status log is fetched. It is read from the "order_id" argument in
     * onActivityCreated, so it stays 0 when the fragment has no arguments.
     */
    private long orderId;
    /**
     * When non-empty, this replaces the default toolbar title in setToolbar.
     */
    private String title;
    private StatusLogAdapter adapter;

    /**
     * Set when the status-log request is sent, so captureViewState issues it at most once per
     * fragment instance.
     */
    private boolean requested;
    /**
     * When set, this receives toolbar navigation clicks, back presses and dispatched touch events.
     * It is cleared in onDestroy.
     */
    private FragmentMyOrder myOrderFragment;

    /**
     * Formats each log time as year-month-day hour:minute. One instance is shared by all rows the
     * adapter binds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Stores the id under "order_id", which is the key onActivityCreated reads back.
     */
    public static FragmentOrderStatus newInstance(long orderId) {
        FragmentOrderStatus osl = new FragmentOrderStatus();
        Bundle bundle = new Bundle();
        bundle.putLong("order_id", orderId);
        osl.setArguments(bundle);
        return osl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_status_list, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // The value was stored with putLong in newInstance, so the Object returned by get is
            // cast to Long and unboxed.
            orderId = (Long) getArguments().get("order_id");
        }
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.orderStatusRecyclerView);
        // The list is vertical and not reversed, so adapter position 0 is the top of the timeline.
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new StatusLogAdapter();
        recyclerView.setAdapter(adapter);
        // The loading view stays up until onNetworkResponse hides it, whatever the result.
        activity.showLoadingView(true);
        captureViewState();
    }

    private void captureViewState() {
        if (!requested) {
            requested = true;
            // The result arrives in onNetworkResponse, which only updates the list for request
            // code 1011.
            HttpUtils.getHttpUtils().getOrderStatusLog(className, orderId, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible fragment takes over the shared toolbar.
        if (!isHidden()) {
            setToolbar();
        }
    }

    @Override
    public void setToolbar() {
        // When toolbarState is null, neither the title nor the listener routing changes.
        if (toolbarState != null) {
            toolbarState.showMenu = false;
            toolbarState.title = "订单状态";

            if (!TextUtils.isEmpty(title)) {
                toolbarState.title = title;
            }
            super.setToolbar();

            // This runs after super.setToolbar(), so the navigation click listener ends up being
            // myOrderFragment rather than anything set earlier on the same view.
            if (myOrderFragment != null) {
                activity.toolbarNavigation.setOnClickListener(myOrderFragment);
                activity.setOnBackPressedListener(myOrderFragment);
                activity.setOnActivityDispatchTouchEventListener(myOrderFragment);
            }
        }
    }

    /**
     * For the values to take effect, call this before setToolbar runs, which happens in onResume
     * when the fragment is visible.
     */
    public void setTitleAndBackListener(String title, FragmentMyOrder listener) {
        this.title = title;
        myOrderFragment = listener;
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        super.onNetworkResponse(requestCode, result);
        // When the fragment is no longer attached to an activity, the response is dropped
        // entirely.
        if (activity != null) {
            activity.showLoadingView(false);
            if (result.getCode() == 0) {
                switch (requestCode) {
                    case 1011:
                        List<OrderStatusLog> statusLogList = result.getObjectList(OrderStatusLog.class);
                        // A null or empty list leaves the adapter untouched, so the timeline stays
                        // empty rather than being cleared.
                        if (statusLogList != null && statusLogList.size() > 0 && adapter != null) {
                            adapter.setOrderStatusLogList(statusLogList);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }
            } else {
                // A failed 1011 request shows no message. Any other failing request code shows a
                // toast looked up by the result code.
                switch (requestCode) {
                    case 1011:
                        break;
                    default:
                        ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(result.getCode()));
                        break;
                }
            }
            // Runs after every response, on success and on failure.
            restoreViewState();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                // With a previousFragment, navigation goes back to it. Otherwise the base class
                // handles the click.
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(v);
                }
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Stays true when this fragment navigates back itself. Otherwise the base class decides.
        boolean handled = true;

        if (previousFragment != null) {
            showFragment(previousFragment, true);
        } else {
            handled = super.onBackPressed();
        }

        return handled;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the reference means a later setToolbar call no longer routes listeners to the
        // order fragment.
        myOrderFragment = null;
    }

    /**
     * This is an inner class so it can use the fragment's activity and shared dateFormat.
     */
    class StatusLogAdapter extends RecyclerView.Adapter {
        private List<OrderStatusLog> statusLogs;

        public void setOrderStatusLogList(List<OrderStatusLog> statusLogList) {
            // The list is kept by reference. The caller must call notifyDataSetChanged afterwards,
            // as onNetworkResponse does.
            statusLogs = statusLogList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(R.layout.fragment_order_status_log_item, parent, false);
            return new StatusLogViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (statusLogs != null && position < statusLogs.size()) {
                OrderStatusLog statusLog = statusLogs.get(position);
                if (statusLog != null) {
                    StatusLogViewHolder vh = (StatusLogViewHolder)holder;
                    // Both lines are reset to visible first because holders are recycled. Without
                    // this, a holder last used for the first or last row would keep a hidden line.
                    vh.firstLogLine.setVisibility(View.VISIBLE);
                    vh.secondLogLine.setVisibility(View.VISIBLE);
                    // The first row has no line above, and its ball gets a top margin of 15 with
                    // the other margins at 0.
                    if (position == 0) {
                        vh.firstLogLine.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)vh.ballView.getLayoutParams();
                        lp.setMargins(0,15,0,0);
                        vh.ballView.setLayoutParams(lp);
                    } else {
                        // Other rows restore the margins captured from the layout in the holder
                        // constructor. This undoes the first-row margins if the holder was
                        // recycled from position 0.
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)vh.ballView.getLayoutParams();
                        lp.setMargins(vh.ballLeftMargin, vh.ballTopMargin, vh.ballRightMargin, vh.ballBottomMargin);
                        vh.ballView.setLayoutParams(lp);
                    }
                    // The last row gets the light ball and no line below. With a one-entry list,
                    // row 0 takes both branches: no lines, a light ball and a top margin of 15.
                    if (position == statusLogs.size() - 1) {
                        vh.ballView.setImageResource(R.drawable.order_status_log_ball_light);
                        vh.secondLogLine.setVisibility(View.GONE);
                    } else {
                        vh.ballView.setImageResource(R.drawable.order_status_log_ball_dark);
                    }
                    // getTime() is treated as epoch milliseconds through java.sql.Date(long), then
                    // formatted with dateFormat.
                    vh.timeView.setText(dateFormat.format(new Date(statusLog.getTime())));
                    vh.contentView.setText(statusLog.getTitle());
                    vh.descView.setText(statusLog.getNote());
                }
            }
        }

        @Override
        public int getItemCount() {
            // Reports 0 rows until the first successful response supplies a list.
            return statusLogs != null ? statusLogs.size() : 0;
        }
    }

    /**
     * Caches the row views and the ball's original margins, so binding does not look them up
     * again.
     */
    public static class StatusLogViewHolder extends FadeSlideViewHolder {
        ImageView ballView;
        TextView contentView;
        TextView descView;
        TextView timeView;
        View firstLogLine;
        View secondLogLine;
        int ballLeftMargin;
        int ballTopMargin;
        int ballRightMargin;
        int ballBottomMargin;

        public StatusLogViewHolder(View itemView) {
            super(itemView);
            ballView = (ImageView)itemView.findViewById(R.id.orderStatusBallView);
            // The margins are read from the freshly inflated layout, before any bind changes them,
            // so they hold the layout's own values.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)ballView.getLayoutParams();
            ballLeftMargin = lp.leftMargin;
            ballTopMargin = lp.topMargin;
            ballRightMargin = lp.rightMargin;
            ballBottomMargin = lp.bottomMargin;
            contentView = (TextView)itemView.findViewById(R.id.orderStatusContentView);
            descView = (TextView)itemView.findViewById(R.id.orderStatusDescView);
            timeView = (TextView)itemView.findViewById(R.id.orderStatusTimeView);
            firstLogLine = itemView.findViewById(R.id.firstOrderStatusLogLine);
            secondLogLine = itemView.findViewById(R.id.secondOrderStatusLogLine);
        }
    }
}
