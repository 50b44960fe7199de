/*
 * Lists the user's receiving addresses, lets one be set as default, edited, picked or added, and
 * keeps the deal detail screen in step through EventBus events. onActivityCreated registers for
 * events and sets up the RecyclerView with AddressAdapter. Each onResume, including unhide through
 * onHiddenChanged, requests the list; onNetworkResponse handles it as action 1003 and marks the
 * first entry as default. Action 1005 moves the default flag from previousDefaultPosition to
 * defaultPosition. OperaAddressEvent events remove, replace or reload entries and may post
 * follow-up events; registration lasts until onDetach.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.OperaAddressEvent;
import com.yw01.lovefree.model.RecieverAddress;
import com.yw01.lovefree.ui.customeview.BounceRecyclerView;
import com.yw01.lovefree.ui.customeview.DividerItemDecoration;
import com.yw01.lovefree.util.ToastManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * @class 收货地址列表
 */

public class FragmentPersonShippingAddress extends FragmentBase {
    /**
     * Id of the address chosen on the deal detail screen. When it is 0, deletes and updates post
     * no event about the selected address.
     */
    private long selectedAddressId;

    /**
     * Static, so it is shared by all instances; onCreate overwrites it from the arguments.
     */
    public static int operationType = 0;
    private AddressAdapter adapter;

    /**
     * Index of the default row, with previousDefaultPosition the index that held it before. Both
     * are reset to 0 on every list load and are read when a 1005 response arrives.
     */
    int defaultPosition = 0;
    int previousDefaultPosition = 0;

    /**
     * The id is boxed and stored with putSerializable; onCreate reads it back as a Long.
     */
    public static FragmentPersonShippingAddress newInstance(long selectedAddressId, int operationType) {
        FragmentPersonShippingAddress fragmentPersonShippingAddress = new FragmentPersonShippingAddress();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DEAL_DETAIL_SELECTED_ADDRESS", selectedAddressId);
        bundle.putInt("operation_type", operationType);
        fragmentPersonShippingAddress.setArguments(bundle);
        return fragmentPersonShippingAddress;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The Long read from the arguments is unboxed into the primitive field.
            selectedAddressId = (Long) getArguments().get("DEAL_DETAIL_SELECTED_ADDRESS");
            operationType = getArguments().getInt("operation_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_person_shipping_address, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check allows
        // onActivityCreated to run again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inside ActivityDealDetail, that activity's shopping cart bar is hidden while this list
        // is in use.
        if (null != activity && activity instanceof ActivityDealDetail) {
            ((ActivityDealDetail) activity).findViewById(R.id.shoppingCartContainer).setVisibility(View.GONE);
        }
        // BounceRecyclerView wraps the RecyclerView that actually holds the rows.
        RecyclerView recyclerView = ((BounceRecyclerView) rootView.findViewById(R.id.shippingAddressListView)).getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.recycler_view_divider)));
        adapter = new AddressAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is only set while the fragment is visible, but the list is requested on
        // every resume.
        if (!isHidden())
            setToolbar();
        saveViewState();
        HttpUtils.getHttpUtils().getReceivingInfo(className, this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            onResume();
        }
    }

    @Override
    public void setToolbar() {
        // The toolbar fields are only changed while the fragment is visible; super.setToolbar runs
        // either way.
        if (!isHidden() && toolbarState != null) {
            toolbarState.showToolbar = true;
            toolbarState.showNavigation = true;
            toolbarState.showSearch = false;
            toolbarState.showRightMenu = true;
            toolbarState.rightMenuText = "新增";
            toolbarState.rightMenuIcon = 0;
            toolbarState.title = "收货地址";
        }
        super.setToolbar();
    }

    @Override
    public void onNetworkResponse(int actionId, NetworkResult nr) {
        super.onNetworkResponse(actionId, nr);
        if (null == activity)
            return;

        if (nr.getCode() == 0) {
            switch (actionId) {
                case 1003:
                    List<RecieverAddress> addressList = nr.getObjectList(RecieverAddress.class);
                    // A non-empty result clears the old rows, marks the first entry as default,
                    // resets both positions to 0 and makes the returned list object the adapter's
                    // list.
                    if (null != adapter && null != addressList && addressList.size() > 0) {
                        adapter.getRecieverAddressList().clear();
                        addressList.get(0).setIsDefault(true);
                        defaultPosition = previousDefaultPosition = 0;
                        adapter.setRecieverAddressList(addressList);
                        adapter.notifyDataSetChanged();
                    }
                    // An empty list tells the deal detail screen that no address is left. In that
                    // case the adapter's list is cleared as well.
                    if (null != addressList && addressList.size() == 0) {
                        if (null != adapter) {
                            adapter.getRecieverAddressList().clear();
                            adapter.notifyDataSetChanged();
                        }
                        EventBus.getDefault().post(new OperaAddressEvent(OperaAddressEvent.OperaAddressAction.DELETE_ADDRESS_LINKED_UPDATE_DEAL_DETAIL, null));
                    }
                    break;

                case 1005:
                    if (null != adapter) {
                        // The old default is cleared before the new one is set. For example,
                        // previous 0 and default 2 leave row 0 false and row 2 true, and equal
                        // positions still end as true.
                        adapter.getRecieverAddressList().get(previousDefaultPosition).setIsDefault(false);
                        adapter.getRecieverAddressList().get(defaultPosition).setIsDefault(true);
                        adapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }
        } else {
            // Failures of 1003 and 1005 are silent; any other action shows the message mapped to
            // its code.
            switch (actionId) {
                case 1003:
                case 1005:
                    break;

                default:
                    ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(nr.getCode()));
                    break;
            }
        }
        restoreViewState();
    }

    /**
     * With no threadMode given, EventBus calls this on the thread that posts the event.
     */
    @Subscribe
    public void onEventMainThread(OperaAddressEvent operaAddressEvent) {
        if (null == operaAddressEvent)
            return;
        RecieverAddress recieverAddress = operaAddressEvent.getRecieverAddress();
        OperaAddressEvent.OperaAddressAction actionId = operaAddressEvent.getAction();
        // A delete removes the entry by equals. DELETE_ADDRESS_LINKED_UPDATE_DEAL_DETAIL is posted
        // when the list becomes empty or when the deleted address is the selected one.
        if (actionId == OperaAddressEvent.OperaAddressAction.DELETE_SHIPPING_ADDRESS && null != recieverAddress) {
            //处理删除地址逻辑
            if (null != adapter) {
                List<RecieverAddress> receiverAddressList = adapter.getRecieverAddressList();
                receiverAddressList.remove(recieverAddress);
                adapter.notifyDataSetChanged();
                if (receiverAddressList.size() == 0) {
                    EventBus.getDefault().post(new OperaAddressEvent(OperaAddressEvent.OperaAddressAction.DELETE_ADDRESS_LINKED_UPDATE_DEAL_DETAIL, null));
                } else if (0 != selectedAddressId && selectedAddressId == recieverAddress.getDmId()) {
                    EventBus.getDefault().post(new OperaAddressEvent(OperaAddressEvent.OperaAddressAction.DELETE_ADDRESS_LINKED_UPDATE_DEAL_DETAIL, null));
                }
            }
        } else if (actionId == OperaAddressEvent.OperaAddressAction.UPDATE_SHIPPING_ADDRESS && null != recieverAddress) {
            // An update replaces the equal entry in place. If it is the selected address,
            // UPDATE_DEAL_DETAIL_ADDRESS_EXIT is posted with the new data, even when the entry was
            // not in the list.
            if (null != adapter) {
                List<RecieverAddress> receiverAddressList = adapter.getRecieverAddressList();
                if (receiverAddressList.contains(recieverAddress)) {
                    receiverAddressList.set(receiverAddressList.indexOf(recieverAddress), recieverAddress);
                    adapter.notifyDataSetChanged();
                }
                if (0 != selectedAddressId && selectedAddressId == recieverAddress.getDmId()) {
                    EventBus.getDefault().post(new OperaAddressEvent(OperaAddressEvent.OperaAddressAction.UPDATE_DEAL_DETAIL_ADDRESS_EXIT, recieverAddress));
                }
            }
        } else if (actionId == OperaAddressEvent.OperaAddressAction.ADD_SHIPPING_ADDRESS) {
            // An added address triggers a full reload, which arrives again as action 1003.
            HttpUtils.getHttpUtils().getReceivingInfo(className, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                if (null != previousFragment) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(v);
                }
                break;
            case R.id.toolbarRightMenu:
                // A null argument opens the editor for a new address; it is linked as the next
                // fragment and then added to the deal detail container.
                FragmentEditShippingAddress fragmentEditShippingAddress = FragmentEditShippingAddress.newInstance(null);
                setFragmentNext(fragmentEditShippingAddress);
                addFragment(R.id.activityDealDetailContainer, fragmentEditShippingAddress);
                break;

            default:
                break;
        }
    }

    /**
     * Pairs with the registration in onActivityCreated.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds RecieverAddress rows; the fragment field keeps a reference to the outer fragment for
     * the click listeners.
     */
    class AddressAdapter extends RecyclerView.Adapter {
        final FragmentPersonShippingAddress fragment = FragmentPersonShippingAddress.this;
        private List<RecieverAddress> recieverAddressList;

        /**
         * Created lazily, so callers can read or clear the list without a null check.
         */
        public List<RecieverAddress> getRecieverAddressList() {
            if (null == recieverAddressList) recieverAddressList = new ArrayList<>();
            return recieverAddressList;
        }

        /**
         * Replaces the reference, so the list passed in becomes the adapter's own list and is not
         * copied.
         */
        public void setRecieverAddressList(List<RecieverAddress> recieverAddressList) {
            this.recieverAddressList = recieverAddressList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_shipping_address_item, viewGroup, false);
            return new AddressViewHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Positions beyond the list are left unbound.
            if (position < recieverAddressList.size()) {
                AddressViewHolder viewHolderInstance = (AddressViewHolder) viewHolder;
                RecieverAddress item = recieverAddressList.get(position);
                if (null != item) {
                    viewHolderInstance.nameView.setText(item.getName());
                    viewHolderInstance.phoneView.setText(item.getPhone());
                    viewHolderInstance.detailView.setText(item.getAddress());
                    viewHolderInstance.nextPageView.setVisibility(View.GONE);
                    viewHolderInstance.defaultContainer.setVisibility(View.VISIBLE);
                    // A default row is tinted, hides its checkbox and has its default listeners
                    // removed. Other rows show an unchecked box and get a listener tied to this
                    // position. Both branches reset these views because holders are recycled.
                    if (item.isDefault()) {
                        viewHolderInstance.itemView.setBackgroundColor(getResources().getColor(R.color.default_address_color));
                        viewHolderInstance.defaultCheckBox.setVisibility(View.GONE);
                        viewHolderInstance.defaultTextView.setText("默认地址");
                        viewHolderInstance.defaultCheckBox.setOnClickListener(null);
                        viewHolderInstance.defaultContainer.setOnClickListener(null);
                        viewHolderInstance.defaultContainer.setClickable(false);
                    } else {
                        viewHolderInstance.itemView.setBackgroundColor(getResources().getColor(R.color.white));
                        viewHolderInstance.defaultCheckBox.setVisibility(View.VISIBLE);
                        viewHolderInstance.defaultCheckBox.setChecked(false);
                        viewHolderInstance.defaultTextView.setText("设为默认");
                        AddressSelectClickListener selectClickListener = new AddressSelectClickListener(this, position, item);
                        viewHolderInstance.defaultCheckBox.setOnClickListener(selectClickListener);
                        viewHolderInstance.defaultContainer.setOnClickListener(selectClickListener);
                    }
                    viewHolderInstance.editView.setVisibility(View.VISIBLE);
                    viewHolderInstance.editView.setOnClickListener(new AddressEditClickListener(this, item));
                    // Tapping the whole row picks this address, separate from the edit icon and
                    // the default controls.
                    viewHolderInstance.itemView.setOnClickListener(new AddressPickClickListener(this, item));
                }
            }
        }

        @Override
        public int getItemCount() {
            // A list that has never been set gives zero rows.
            return recieverAddressList != null ? recieverAddressList.size() : 0;
        }
    }

    /**
     * Finds the row's views once; the item layout must contain each id looked up here.
     */
    class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, phoneView, detailView;
        View nextPageView;
        ImageView editView;
        View defaultContainer;
        CheckBox defaultCheckBox;
        TextView defaultTextView;

        public AddressViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.shipping_address_name_view);
            phoneView = (TextView) itemView.findViewById(R.id.shipping_address_phone_view);
            detailView = (TextView) itemView.findViewById(R.id.shipping_address_detail_view);
            nextPageView = (View) itemView.findViewById(R.id.nextPageView);
            editView = (ImageView) itemView.findViewById(R.id.editView);
            defaultContainer = itemView.findViewById(R.id.defaultAddressCheckBoxContainer);
            defaultCheckBox = (CheckBox) itemView.findViewById(R.id.defaultAddressCheckBox);
            defaultTextView = (TextView) itemView.findViewById(R.id.defaultAddressTextView);
        }
    }
}
