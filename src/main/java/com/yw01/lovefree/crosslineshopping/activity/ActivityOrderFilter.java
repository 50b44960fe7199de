/*
 * Lets the user pick one order-status filter and then opens the filtered order list. Tapping a
 * status view toggles it as the single selection held in selectedView. The menu action maps the
 * selected view's id to a numeric status code, starts ActivityOrderFilterResultList with it under
 * "order_status", and finishes. If nothing is selected, it shows a toast and stays open.
 */
package com.yw01.lovefree.crosslineshopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yw01.lovefree.R;
import com.yw01.lovefree.activity.ActivityBaseCompat;
import com.yw01.lovefree.util.ToastManager;

public class ActivityOrderFilter extends ActivityBaseCompat {

  @BindView(R.id.tv_all) TextView tv_all;
  @BindView(R.id.tv_refund) TextView tv_refund;
  @BindView(R.id.tv_not_pay) TextView tv_not_pay;
  @BindView(R.id.tv_closed) TextView tv_closed;
  @BindView(R.id.tv_not_confirm) TextView tv_not_confirm;
  @BindView(R.id.tv_not_received) TextView tv_not_received;
  @BindView(R.id.tv_finished) TextView tv_finished;

  /**
   * Code sent to the result list; -1 is the one that list titles as all orders.
   */
  private int status = -1;
  /**
   * Holds at most one selected view, or null when none is chosen.
   */
  private View selectedView = null;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cs_activity_order_filter);
    ButterKnife.bind(this);
    setTitle("筛选订单");
    inflateMenu(R.menu.cs_menu_order_filter);
  }

  // Toggles the selection: clicking the selected view again clears it
  @OnClick({ R.id.tv_all, R.id.tv_refund, R.id.tv_not_pay, R.id.tv_closed, R.id.tv_not_received, R.id.tv_not_confirm, R.id.tv_finished })
  void onClick(View view) {
    if (selectedView == view) {
      selectedView.setSelected(false);
      selectedView = null;
    } else {
      // The previous view is cleared first so only one view is shown as selected.
      if (selectedView != null) {
        selectedView.setSelected(false);
      }
      selectedView = view;
      selectedView.setSelected(true);
    }
  }

  @Override protected void onMenuItemClick(MenuItem item) {
    if (selectedView == null) {
      ToastManager.getInstance().showToast(this, "未选择筛选条件");
    } else {
      // Mapping: all -1, refund 7, not paid 1, closed 6, not received 4, not confirmed 5, finished
      // 0. For example, choosing tv_closed sends 6, which ActivityOrderFilterResultList titles as
      // closed orders.
      switch (selectedView.getId()) {
        case R.id.tv_all:
          status = -1;
          break;
        case R.id.tv_refund:
          status = 7;
          break;
        case R.id.tv_not_pay:
          status = 1;
          break;
        case R.id.tv_closed:
          status = 6;
          break;
        case R.id.tv_not_received:
          status = 4;
          break;
        case R.id.tv_not_confirm:
          status = 5;
          break;
        case R.id.tv_finished:
          status = 0;
          break;
        default:
          break;
      }

      Intent intent = new Intent(this, ActivityOrderFilterResultList.class);
      intent.putExtra("order_status", status);
      startActivity(intent);
      // The filter screen closes, so going back from the results skips it.
      finish();
    }
  }
}
