package com.yw01.lovefree.crosslineshopping.activity;

import android.content.Intent;
import android.view.View;

class OrdersListTitleClickListener implements View.OnClickListener {
  final ActivityOrdersList ordersList;

  OrdersListTitleClickListener(ActivityOrdersList ordersList) {
    this.ordersList = ordersList;
  }

  /**
   * A tap on the title opens the order filter.
   */
  @Override public void onClick(View v) {
    ordersList.startActivity(new Intent(ordersList, ActivityOrderFilter.class));
  }
}
