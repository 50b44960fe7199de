package com.yw01.lovefree.crosslineshopping.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.yw01.lovefree.R;
import com.yw01.lovefree.net.ApiUrls;
import com.yw01.lovefree.model.response.ResHTMessageObj;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentMessageNew fragment;

    ItemClickListener(FragmentMessageNew fragment) {
        this.fragment = fragment;
    }

    /**
     * An order message (type 1) fetches its order, and the reply in onRequestSuccess opens the
     * order detail. A return message (type 2) opens the return-shipment page for its apply id,
     * linked back to this list so its back and 取消 return here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.messageAdapter == null) {
            return;
        }
        int index = position - ((ListView) parent).getHeaderViewsCount();
        if (index < 0 || index >= fragment.messageAdapter.getMessages().size()) {
            return;
        }
        ResHTMessageObj message = fragment.messageAdapter.getMessages().get(index);
        switch (message.getType()) {
            case 1:
                fragment.httpRequester.GET(ApiUrls.BASE_URL, "v1.0/htOrder/getHtOrderInfo", true, new String[]{"" + message.getSourceId()});
                break;
            case 2:
                fragment.refundFragment = new FragmentRefundMessage();
                fragment.refundFragment.setSourceId(message.getSourceId());
                fragment.refundFragment.setOrderId(message.getOrderId());
                fragment.setFragmentNext(fragment.refundFragment);
                fragment.addFragment(R.id.container, fragment.refundFragment);
                break;
            default:
                break;
        }
    }
}
