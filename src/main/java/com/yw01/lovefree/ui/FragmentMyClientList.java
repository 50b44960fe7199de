/*
 * Shows a paged list of the signed-in user's team, with a total count and a new-member count above
 * it. onActivityCreated creates the requester, shows the loading state and builds a hidden
 * pull-to-refresh list. onDataLoad resets to page 1 and requests getMyTeamTotal with pageIndex.
 * The success callback replaces or appends rows, advances pageIndex and shows the list. The
 * requesting flag keeps one such request in flight at a time. Error codes from v1.1/user/getUser
 * open one of two detail screens for selectedClient, and bindClientItem fills each row.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.R;
import com.yw01.lovefree.net.HttpRequester;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.fragment.FragmentBaseCompat;
import com.yw01.lovefree.model.ClientInfo;
import com.yw01.lovefree.model.ClientList;
import com.yw01.lovefree.model.response.ResObj;
import com.yw01.lovefree.opt.ui.StoreDetailsActivity;
import com.yw01.lovefree.thirdparty.inject.ViewInjector;
import com.yw01.lovefree.ui.listener.ImageLoadScrollListener;
import com.yw01.lovefree.ui.customeview.BaseStoreViewHolder;
import com.yw01.lovefree.ui.customeview.LoadImageView;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.util.DateUtils;
import com.yw01.lovefree.util.ImageOptionsUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentMyClientList extends FragmentBaseCompat {

    @BindView(R.id.clientListContainer)
    LinearLayout clientListContainer;
    @BindView(R.id.clientNumberTextView)
    TextView clientNumberTextView;
    @BindView(R.id.newClientNumber)
    TextView newClientNumber;

    /**
     * Created once by initClientList. The response handlers dereference it, so it must exist
     * before any getMyTeamTotal response arrives.
     */
    private PullToRefreshRecyclerView<ClientInfo> clientList;
    /**
     * Created in onActivityCreated. requestTeamTotal uses it, so a request made before then has no
     * requester.
     */
    HttpRequester requester;
    /**
     * Read only by the getUser error branch in onRequestSuccess, which takes its id, nickname and
     * head image for the screen it opens.
     */
    ClientInfo selectedClient;

    /**
     * Stops a second getMyTeamTotal while one is in flight. It is cleared when a response or an
     * error arrives and when a reload starts.
     */
    private boolean requesting;
    /**
     * Next page to request, sent as the only GET parameter. onDataLoad resets it to 1, and each
     * handled getMyTeamTotal page adds one, so three loads send 1, 2, 3.
     */
    int pageIndex = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_client_list, container, false);
        new ViewInjector(this, this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requester = new HttpRequester(this);
        // initClientList runs after loadingStarted, so the list exists before any response handler
        // touches it.
        loadingStarted();
        initClientList();
    }

    @OnClick({R.id.backBtn})
    public void onClickByButterKnife(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.backBtn:
                pop();
                break;
        }
    }

    @Override
    public void onDataLoad() {
        // Requesting is cleared as well, so a pull-to-refresh still goes out while an older page
        // request is pending.
        pageIndex = 1;
        requesting = false;
        requestTeamTotal();
    }

    final void requestTeamTotal() {
        if (!requesting) {
            requesting = true;
            // The page number goes out as a string, for example "1" on the first load.
            requester.GET("v1.0/user/getMyTeamTotal", true, new String[]{"" + pageIndex});
        }
    }

    @Override
    public void onRequestSuccess(String apiFlag, ResObj responseObject, boolean isCache) {
        super.onRequestSuccess(apiFlag, responseObject, isCache);
        loadingFinished();
        dissmissLoadingDialog();
        int responseState = ResObj.CODE_SUCCESS;
        // Cleared before the code check, so a response with a non-success code does not block
        // later requests.
        if ("v1.0/user/getMyTeamTotal".equals(apiFlag)) {
            requesting = false;
        }

        if (responseState == responseObject.getCode()) {
            switch (apiFlag) {

                case "v1.0/user/getMyTeamTotal":
                    if (responseObject.getData() instanceof ClientList) {
                        ClientList clientNumberObj = (ClientList) responseObject.getData();
                        clientNumberTextView.setText("用户合计: " + clientNumberObj.getTotal() + "人");
                        newClientNumber.setText("" + clientNumberObj.getNewNum());
                        ArrayList<ClientInfo> clientInfoList = clientNumberObj.getRows();
                        // A page with fewer than 2 rows is taken as the last one: 0 or 1 rows turn
                        // load-more off, 2 or more turn it on.
                        if (clientInfoList.size() < 2) {
                            clientList.setCanLoadMore(false);
                        } else {
                            clientList.setCanLoadMore(true);
                        }

                        //开始刷新
                        List<ClientInfo> existingClientList = clientList.getDatas();
                        // Page 1 replaces the list. Touch is disabled while the rows are cleared
                        // and swapped and is re-enabled once the list is refreshed.
                        if (pageIndex == 1) {
                            clientList.getRecyclerView().setTouchable(false);
                            existingClientList.clear();
                        }

                        int existingClientCount = existingClientList.size();
                        existingClientList.addAll(clientInfoList);

                        // Rows added after existing ones get a range insert: with 10 rows shown
                        // and 5 received, the insert starts at 10 with count 5. On page 1 the
                        // count is 0 after the clear, so the whole list is refreshed instead.
                        if ((clientInfoList.size() > 0) && existingClientCount > 0) {
                            clientList.notifyItemRangeInserted(existingClientCount, (existingClientList.size() - existingClientCount));
                        } else {
                            clientList.notifyDataSetChanged();
                        }

                        clientList.setRefreshing(false);
                        // Advances only after a page is handled, so the next load-more asks for
                        // the following page.
                        pageIndex++;
                        requesting = false;
                        clientList.setVisibility(View.VISIBLE);
                        clientList.getRecyclerView().setTouchable(true);
                    } else {
                        // Data that is not a ClientList shows a total of zero and hides the list.
                        // pageIndex stays the same.
                        clientNumberTextView.setText("用户合计: 0人");
                        clientList.setVisibility(View.GONE);
                    }
                    break;
            }
        } else {

            switch (apiFlag) {
                case "v1.1/user/getUser":
                    switch (responseObject.getCode()) {
                        // The code picks the screen. 100082 opens StoreDetailsActivity on tab 1
                        // with the seller's id, name and head image as extras. 100083 sets the
                        // static fields of FragmentSellerAccountDetail2 and opens
                        // ActivityDaDongmen on the seller account detail fragment.
                        case 100082:
                            StoreDetailsActivity.storeTabIndex = 1;
                            Intent iStore = new Intent(getActivity(), StoreDetailsActivity.class);
                            iStore.putExtra("seller_id", selectedClient.getDmId());
                            iStore.putExtra("seller_name", selectedClient.getNickname());
                            iStore.putExtra("seller_headImg", selectedClient.getHeadimg());
                            startActivity(iStore);
                            break;
                        case 100083:
                            FragmentSellerAccountDetail2.userId = selectedClient.getDmId();
                            FragmentSellerAccountDetail2.toolbarMode = 1;
                            FragmentSellerAccountDetail2.title = selectedClient.getNickname();
                            Intent iSellerDetail = new Intent(getActivity(), ActivityDaDongmen.class);
                            iSellerDetail.putExtra("beingOpenedFragmentID", Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL);
                            startActivity(iSellerDetail);
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestError(String apiFlag, int statusCode, String errorMsg) {
        super.onRequestError(apiFlag, statusCode, errorMsg);
        loadingFinished();
        dissmissLoadingDialog();
        switch (apiFlag) {

            case "v1.0/user/getMyTeamTotal":
                // On a failed team request the list is shown in its error state and the flag is
                // cleared, so a retry can be sent.
                clientList.setVisibility(View.VISIBLE);
                clientList.setError();
                requesting = false;
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initClientList() {
        // The null check builds the list at most once per fragment instance. It starts hidden and
        // is shown by the first success or error response.
        if (clientList == null) {
            clientList = new ClientListView(this, getActivity());
            //添加滑动列表监听
            clientList.getRecyclerView().addOnScrollListener(new ImageLoadScrollListener(ImageLoader.getInstance(), true, true));
            clientList.setVisibility(View.GONE);
            clientListContainer.addView(clientList);
        }
    }

    /**
     * Called for each visible row. The holder is cast to ClientViewHolder, so the list must create
     * holders of that type.
     */
    final void bindClientItem(ClientInfo clientInfo, RecyclerView.ViewHolder holder) {
        ClientViewHolder viewHolder = (ClientViewHolder) holder;
        // An empty head-image URL falls back to the bundled default logo. Both use a corner radius
        // of 20.
        if (!TextUtils.isEmpty(clientInfo.getHeadimg())) {
            viewHolder.headImage.setUriRoundCornerImage(clientInfo.getHeadimg(), 20);
        } else {
            viewHolder.headImage.setUriRoundCornerImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.register_head_default_logo), 20);
        }

        //客户昵称
        String nickname = !TextUtils.isEmpty(clientInfo.getNickname()) ? clientInfo.getNickname() : clientInfo.getMphonenum();
        viewHolder.nickNameTextView.setText(nickname);

        // Only credits of exactly 100, 200 and 300 set a colour. Any other value leaves the bar's
        // background as it is.
        if (clientInfo.getCredit() == 100) {
            viewHolder.levelColorView.setBackgroundColor(Color.parseColor("#ff5555"));
        } else if (clientInfo.getCredit() == 200) {
            viewHolder.levelColorView.setBackgroundColor(Color.parseColor("#3ecf85"));
        } else if (clientInfo.getCredit() == 300) {
            viewHolder.levelColorView.setBackgroundColor(Color.parseColor("#55b1ff"));
        }

        //注册日期
        if (0 != clientInfo.getCtrime()) {
            String registerTime = DateUtils.getFormatTime(clientInfo.getCtrime(), "yyyy-MM-dd\nHH:mm:ss");
            viewHolder.registerTimeTextView.setText(registerTime);
            viewHolder.registerTimeTextView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.registerTimeTextView.setVisibility(View.INVISIBLE);
        }

        int userType = clientInfo.getUserType();
        // A new listener is set on every bind, so a recycled row acts on the client it now shows.
        viewHolder.itemView.setOnClickListener(new ClientItemClickListener(this, clientInfo, userType));
    }

    /**
     * Finds the colour bar, head image, nickname and registration-time views once per holder, so
     * binding does not search the layout again.
     */
    class ClientViewHolder extends BaseStoreViewHolder {

        View levelColorView;
        LoadImageView headImage;
        TextView nickNameTextView;
        TextView registerTimeTextView;

        public ClientViewHolder(View itemView) {
            super(itemView);
            levelColorView = itemView.findViewById(R.id.levelColorView);
            headImage = (LoadImageView) itemView.findViewById(R.id.headImage);
            nickNameTextView = (TextView) itemView.findViewById(R.id.nickNameTextView);
            registerTimeTextView = (TextView) itemView.findViewById(R.id.registerTimeTextView);
        }
    }
}
