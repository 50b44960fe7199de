package com.yw01.lovefree.ui.customeview.purse;

import android.content.Context;
import android.util.AttributeSet;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.purse.BillBase;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;

/**
 * Paged bill list of the purse: subclasses request a page in getDataList (for selectDate, page
 * pageIndex, tagged requestTag) and fill the list in onNetworkResponse; refresh starts again at
 * page 1. Row clicks and the result of each request go to the listeners.
 */
public abstract class PubRecylerView extends PullToRefreshRecyclerView<BillBase> implements HttpUtils.NetworkCallback {

    public interface ItemClickListener {
        void onItemClick(PubRecylerView pubRecylerView, int position, BillBase billBase);
    }

    public interface NetWorkResultListener {
        void onResultSuccess();

        void onResultFail();
    }

    protected final Context context;
    protected boolean loading;
    protected int pageIndex = 1;
    protected String requestTag;
    protected String selectDate;
    protected ItemClickListener itemClickListener;
    protected NetWorkResultListener netWorkResultListener;

    public PubRecylerView(Context context) {
        this(context, null);
    }

    public PubRecylerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        enableSpringbackEffect(false);
    }

    /** Asks for page pageIndex of the bills. */
    public abstract void getDataList();

    /** Loads the bills again from page 1. */
    public void refresh() {
        pageIndex = 1;
        loading = false;
        getDataList();
    }

    /** A failed request shows the retry footer; subclasses read the data. */
    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        if (result.getCode() != 0) {
            loading = false;
            setError();
        }
    }

    public void notifyItemInserted(int position) {
        getAdapter().notifyItemInserted(position);
    }

    @Override
    public void onRefreshing() {
        refresh();
    }

    @Override
    public void onLoadMore() {
        getDataList();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnNetWorkResultListener(NetWorkResultListener netWorkResultListener) {
        this.netWorkResultListener = netWorkResultListener;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public void setmSelectDate(String selectDate) {
        this.selectDate = selectDate;
    }
}
