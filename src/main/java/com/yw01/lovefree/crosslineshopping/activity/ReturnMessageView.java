package com.yw01.lovefree.crosslineshopping.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yw01.lovefree.model.request.ReqPageObj;
import com.yw01.lovefree.model.response.ResHTMessageObj;
import com.yw01.lovefree.model.response.ResObj;
import com.yw01.lovefree.net.ApiUrls;
import com.yw01.lovefree.net.HttpRequester;
import com.yw01.lovefree.network.ApiClient;
import com.yw01.lovefree.util.TimeDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's return messages (type 2 of v1.0/message/getMessageByUserId): text and date of each,
 * or a note when there are none. Loads when created.
 */
public class ReturnMessageView extends FrameLayout implements ApiClient.ResponseListener {
    private static final String MESSAGES_API = "v1.0/message/getMessageByUserId";

    private final ActivityReturnMessage activity;
    private final ArrayAdapter<String> adapter;
    private final TextView emptyView;

    public ReturnMessageView(Context context, ActivityReturnMessage activity) {
        super(context);
        this.activity = activity;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setTextColor(Color.GRAY);
        emptyView.setGravity(Gravity.CENTER);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        ReqPageObj request = new ReqPageObj();
        request.setNowPage("1");
        activity.showLoadingDialog();
        new HttpRequester(this).GET(ApiUrls.BASE_URL, MESSAGES_API, request);
    }

    @Override
    public void onRequestSuccess(String url, ResObj resObj, boolean fromCache) {
        activity.dissmissLoadingDialog();
        activity.onRequestSuccess(url, resObj, fromCache);
        if (!MESSAGES_API.equals(url) || resObj.getCode() != ResObj.CODE_SUCCESS) {
            return;
        }
        adapter.clear();
        if (resObj.getData() instanceof List) {
            for (Object item : (List<?>) resObj.getData()) {
                if (item instanceof ResHTMessageObj && ((ResHTMessageObj) item).getType() == 2) {
                    ResHTMessageObj message = (ResHTMessageObj) item;
                    adapter.add(message.getContent() + "\n" + TimeDialogUtils.getFormatTime(message.getCreateTime(), "yyyy-MM-dd HH:mm"));
                }
            }
        }
        emptyView.setText(adapter.getCount() == 0 ? "暂无退货消息" : "");
    }

    @Override
    public void onRequestError(String url, int errCode, String msg) {
        activity.dissmissLoadingDialog();
        activity.onRequestError(url, errCode, msg);
    }
}
