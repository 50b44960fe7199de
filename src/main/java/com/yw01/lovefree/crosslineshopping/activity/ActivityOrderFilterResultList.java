/*
 * Lists orders filtered by the "order_status" code from the intent. The code chooses the screen
 * title and is given to an OrdersRecyclerView. That view is added to the bound container and then
 * asked to load its orders.
 */
package com.yw01.lovefree.crosslineshopping.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yw01.lovefree.R;
import com.yw01.lovefree.activity.ActivityBaseCompat;
import com.yw01.lovefree.crosslineshopping.view.OrdersRecyclerView;

public class ActivityOrderFilterResultList extends ActivityBaseCompat {
  @BindView(R.id.rl_container) RelativeLayout rl_container;
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cs_activity_order_filter_result_list);
    ButterKnife.bind(this);
    int status = getIntent().getIntExtra("order_status", -1);
    // Codes match those ActivityOrderFilter sends; a missing extra defaults to -1 (all orders),
    // and an unlisted code leaves the title unset.
    switch (status) {
      case -1:
        setTitle("全部订单");
        break;
      case 0:
        setTitle("已完成订单");
        break;
      case 1:
        setTitle("待支付订单");
        break;
      case 4:
        setTitle("待收货订单");
        break;
      case 5:
        setTitle("待发货订单");
        break;
      case 6:
        setTitle("已关闭订单");
        break;
      case 7:
        setTitle("退款中订单");
        break;
      default:
        break;
    }

    OrdersRecyclerView view = new OrdersRecyclerView(this);
    // The status is set before the view is added and getOrders is called.
    view.setStatus(status);
    rl_container.addView(view);
    view.getOrders();
  }


}
