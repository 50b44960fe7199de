/*
 * Base activity that owns the dynamics list, its data and a message-count header, and keeps list
 * items in step with changes pushed from elsewhere. onCreate inflates the layout, registers a
 * broadcast receiver for dynamic changes and subscribes to EventBus; onDestroy undoes both.
 * RongCloud command messages reaching onReceived and broadcasts carrying a UserDynamic both end in
 * refreshDynamic, which replaces the item with the same dmId in place. Subclasses create listView
 * and fill dataList, which this class reads.
 */
package com.yw01.lovefree.ui.dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.yw01.lovefree.R;
import com.yw01.lovefree.model.DynamicData;
import com.yw01.lovefree.model.DynamicMessage;
import com.yw01.lovefree.model.OnRongCloudMessageReveivedListener;
import com.yw01.lovefree.model.UserDynamic;
import com.yw01.lovefree.thirdparty.rongcloud.MessageEvent;
import com.yw01.lovefree.ui.ActivityBase;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.util.ListUtils;
import com.yw01.lovefree.util.LogUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandNotificationMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ActivityDynamicBase extends ActivityBase implements OnRongCloudMessageReveivedListener {

    protected PullToRefreshRecyclerView<UserDynamic> listView;
    protected List<UserDynamic> dataList;
    protected LinearLayout container;

    private View headView;
    private DyanmicChangeBroadcastReceiver changeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addContentView(R.layout.activity_dynamic_layout);
        // context is set before anything that might use it, such as the header click listener
        // created in ensureContentContainer.
        context = this;

        container = (LinearLayout) findViewById(R.id.container);
        this.ensureContentContainer();
        setHeaderVisible(false);

        registerChangeReceiver();
        // Registration here pairs with the unregister in onDestroy; without it the bus keeps a
        // reference to the finished activity.
        EventBus.getDefault().register(this);
    }

    /** RongCloudMessageService posts each received message as a RECEIVE_MESSAGE event. */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if (event != null && event.getEventType() == MessageEvent.EVENT_TYPE.RECEIVE_MESSAGE) {
            // The EventBus path passes 0 as the second argument to onReceived.
            onReceived(event.getMessage(), 0);
        }
    }

    private void registerChangeReceiver(){
    	changeReceiver = new DyanmicChangeBroadcastReceiver();
        IntentFilter filter = new IntentFilter("broadcast_action_dynamic_changed");
        this.registerReceiver(changeReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(changeReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onReceived(Message message, int i) {
        if(message != null) {
            MessageContent content = message.getContent();
            if (content instanceof CommandNotificationMessage) {

                String data = ((CommandNotificationMessage) content).getData();
                DynamicMessage dynamicMessage = JSON.parseObject(data, DynamicMessage.class);
                runOnUiThread(new DynamicMessageAddRunnable(this, dynamicMessage));

                LogUtils.e(simpleClassName, "message" + message);
                if (dynamicMessage != null) {
                    DynamicData data2 = dynamicMessage.getData();
                    if (data2 != null) {
                        refreshDynamic(data2.getUserDynamic());
                    }
                }
            }
        }
    }

    /**
     * Private, so the subclass's refreshDynamic with the same signature does not override it and
     * calls in this class always reach this one. It scans for the first item with the same dmId
     * and replaces it; with no match, a null dynamic, or an empty list nothing changes and nothing
     * is added.
     */
    private void refreshDynamic(UserDynamic dynamic){
        if (dynamic == null || dataList == null || dataList.size() <= 0)
            return;
        for (int i = 0; i < dataList.size(); i++) {
            if(dataList.get(i).getDmId() == dynamic.getDmId()){
                dataList.set(i, dynamic);
                listView.notifyDataSetChanged();
                return ;
            }
        }
    }

    int pageIndex = 0;
    private TextView msgCountView;
    List<DynamicMessage> messages;

    /**
     * Resolves the header views and creates a new, empty messages list on every call; it must run
     * before setHeaderVisible or setMsgCount, which read the views it assigns.
     */
    protected void ensureContentContainer() {
        headView = findViewById(R.id.headView);
        msgCountView = (TextView) headView.findViewById(R.id.msgCount);
        messages = new ArrayList<>();
        msgCountView.setOnClickListener(new DynamicMessageOpenClickListener(this));
    }

    protected void setHeaderVisible(boolean visible) {
        headView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setMsgCount(String countMsg) {
        msgCountView.setText(countMsg);
    }

    /**
     * Reads a UserDynamic from the "broadcast_send_data" extra and, when present, replaces the
     * matching list item; the list is printed either way.
     */
    public class DyanmicChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        	LogUtils.e(simpleClassName, "onReceive action = " + intent.getAction());
			LogUtils.e(simpleClassName, "onReceive dynamic = " + intent.getSerializableExtra("broadcast_send_data"));


            UserDynamic userDynamic = (UserDynamic) intent.getSerializableExtra("broadcast_send_data");
            if (userDynamic != null){
                refreshDynamic(userDynamic);
            }
            ListUtils.printList(dataList);
		}
    }
}
