/*
 * Shows the dynamic messages passed in the intent under "DynamicMessage", using an empty list when
 * that extra is absent. onCreate reads the extra and the sizes, then ensureContentContainer builds
 * the list view and copies the messages into its data list before the view is added to the
 * container.
 */
package com.yw01.lovefree.ui.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.yw01.lovefree.R;
import com.yw01.lovefree.model.DynamicMessage;
import com.yw01.lovefree.ui.ActivityBase;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityDynamicMessage extends ActivityBase{

	Context activityContext;
	private LinearLayout container;
	List<DynamicMessage> messages;
	PullToRefreshRecyclerView recyclerView;

	int imageSize;
	int logoWidth;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
		addContentView(R.layout.activity_dynamic_msg_layout);
		
		setToolbarMiddleTitle(getString(R.string.message));
		container = (LinearLayout) findViewById(R.id.container);
		messages = (List<DynamicMessage>) getIntent().getSerializableExtra("DynamicMessage");
		if (messages == null) {
			messages = new ArrayList<DynamicMessage>();
		}
		
		imageSize = (int) getResources().getDimension(R.dimen.dynamic_msg_image_size);
		logoWidth = (int) getResources().getDimension(R.dimen.dynamic_logo_width);
		
		LogUtils.e(simpleClassName, messages.toString());
		
		ensureContentContainer();
		
		// Must run after ensureContentContainer, which creates recyclerView.
		container.addView(recyclerView);
	}

	private void ensureContentContainer()
	{
		// The list is filled once from the intent, so pull-to-refresh and load-more are both
		// turned off.
		recyclerView = new DynamicMessageListAdapter(this, activityContext);
		recyclerView.removeDivider();
		
		List<DynamicMessage> list = recyclerView.getDatas();
		if (messages != null && messages.size() > 0) {
			list.addAll(messages);
		}
		recyclerView.notifyDataSetChanged();
		recyclerView.setCanLoadMore(false);
		recyclerView.setRefreshing(false);
	}
}
