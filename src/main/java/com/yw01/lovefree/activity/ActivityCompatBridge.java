/*
 * Shows one fragment in a full-screen container, chosen by the "from_page" extra and, for two
 * callers, an "operate" code. The activity passes data to the chosen fragment by setting static
 * fields on that fragment class just before adding it. It registers with EventBus while alive,
 * finishes itself whenever an ActivityFinishEvent arrives, and unregisters in onDestroy.
 */
package com.yw01.lovefree.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yw01.lovefree.R;
import com.yw01.lovefree.crosslineshopping.fragment.FragmentMakeOrder;
import com.yw01.lovefree.crosslineshopping.fragment.FragmentMessageNew;
import com.yw01.lovefree.crosslineshopping.view.OrdersRecyclerView;
import com.yw01.lovefree.model.Order;
import com.yw01.lovefree.model.eventbus.ActivityFinishEvent;
import com.yw01.lovefree.ui.ActivityBase;
import com.yw01.lovefree.ui.ActivityHaiTao;
import com.yw01.lovefree.ui.FragmentMyOrder;
import com.yw01.lovefree.ui.FragmentPaymentMode;
import com.yw01.lovefree.ui.FragmentPersonShippingAddress;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Hosts a single fragment chosen by the calling page ("from_page") and the requested operation.
 */
public class ActivityCompatBridge extends ActivityBase {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FrameLayout container = new FrameLayout(this);
		container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Every addFragment call below targets this id, except the address case, which swaps the
		// id first.
		container.setId(R.id.container);
		addContentView(container);

		String from_page = getIntent().getStringExtra("from_page");
		if (FragmentMakeOrder.class.getName().equals(from_page)) {
			Intent intent = getIntent();
			// A missing "operate" extra defaults to 1 here, so it opens the address page.
			int operate = getIntent().getIntExtra("operate", 1);
			switch (operate) {
				case 1: {
					long recv_addr_id = intent.getLongExtra("recv_addr_id", -1);
					// The address page adds its editor to activityDealDetailContainer: here that is this container.
					container.setId(R.id.activityDealDetailContainer);
					addFragment(FragmentPersonShippingAddress.newInstance(recv_addr_id, 0), R.id.activityDealDetailContainer, false, false);
					break;
				}

				case 2: {
					long orderId = getIntent().getLongExtra("order_id", -1);
					// A missing order id reads as -1 and zero also fails this check, so no
					// fragment is added and the activity shows an empty container.
					if (orderId > 0) {
						// These are static, so they must be set before the fragment is created and
						// added, and they persist across instances.
						FragmentPaymentMode.orderId = orderId;
						String owner_activity = getIntent().getStringExtra("owner_activity");
						// backMode becomes 3 only when the owner is ActivityHaiTao; every other
						// owner, including none, gets 2.
						if (ActivityHaiTao.class.getName().equals(owner_activity)) {
							FragmentPaymentMode.backMode = 3;
						} else {
							FragmentPaymentMode.backMode = 2;
						}
						addFragment(new FragmentPaymentMode(), R.id.container, false, false);
					}
					break;
				}
			}
		}

		// Compared against a literal class name rather than a class reference.
		if ("com.yw01.lovefree.ui.FragmentMessage".equals(from_page)) {
			addFragment(new FragmentMessageNew(), R.id.container, false, false);
		}

		if (OrdersRecyclerView.class.getName().equals(from_page)) {
			// The default here is -1, which matches no case, so nothing is shown.
			int operate = getIntent().getIntExtra("operate", -1);
			switch (operate) {
				case 1: {
					Order order_detail = (Order) getIntent().getSerializableExtra("order_detail");
					FragmentMyOrder.orderType = 2;
					FragmentMyOrder.order = order_detail;
					addFragment(new FragmentMyOrder(), R.id.container, false, false);
					break;
				}

				case 2: {
					long orderId = getIntent().getLongExtra("order_id", -1);
					if (orderId > 0) {
						FragmentPaymentMode.orderId = orderId;
						FragmentPaymentMode.backMode = 2;
						addFragment(new FragmentPaymentMode(), R.id.container, false, false);
					}
					break;
				}
			}
		}

		// The check prevents registering the same instance twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Subscribe
	public void onEvent(ActivityFinishEvent event) {
		// Any ActivityFinishEvent posted on the default bus closes this activity.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
}
