/*
 * Lets the user create a new shipping address or edit an existing one, and delete an existing one.
 * An address passed in through newInstance fills the form and shows the delete button; with no
 * address the form starts empty and saving adds a new one. The save menu item checks the fields in
 * order and then sends one add-or-update request. When a request tagged 1004 or 1005 succeeds,
 * onNetworkResponse posts an OperaAddressEvent on EventBus and closes the screen. Tapping the
 * detail field opens a map screen whose result fills in the detail text, and the sex radio group
 * and save share the sex field.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.LocationDetails;
import com.yw01.lovefree.model.OperaAddressEvent;
import com.yw01.lovefree.model.RecieverAddress;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.wigdet.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;

public class FragmentEditShippingAddress extends FragmentBase implements RadioGroup.OnCheckedChangeListener,
		HttpUtils.NetworkCallback {
	private View deleteButton;
	/**
	 * Null means a new address is being added. When editing, onClick writes the form values into
	 * this same object before the request, so the event posted on success carries the edited
	 * values.
	 */
	RecieverAddress receiverAddress;
	ConfirmDialog confirmDialog;

	private View addressContainer;
	private EditText nameInput;
	private RadioGroup sexGroup;
	private RadioButton maleButton;
	private RadioButton femaleButton;

	private EditText detailInput;
	private EditText houseNumberInput;
	private EditText phoneInput;
	/**
	 * Compared with 130 in onActivityResult to pick out the map result. The parameters named
	 * requestCode in onNetworkResponse and onActivityResult hide this field.
	 */
	private final int requestCode = 130;

	/**
	 * 1 means male and 0 means female, as set by captureViewState and onCheckedChanged. A new
	 * address is sent with 1 unless female is checked.
	 */
	private int sex = 1;

	/**
	 * Stores the address under the key that onCreate reads back; pass null to add a new address.
	 */
	public static FragmentEditShippingAddress newInstance(RecieverAddress receiverAddress) {
		FragmentEditShippingAddress f = new FragmentEditShippingAddress();
		Bundle b = new Bundle();
		b.putSerializable("RECIEVERADDRESS", receiverAddress);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			receiverAddress = (RecieverAddress) getArguments().getSerializable("RECIEVERADDRESS");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_person_edit_shipping_address, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		nameInput = (EditText) rootView.findViewById(R.id.edit_shipping_address_name);

		sexGroup = (RadioGroup) rootView.findViewById(R.id.edit_shipping_address_sex);
		sexGroup.setOnCheckedChangeListener(this);
		maleButton = (RadioButton) rootView.findViewById(R.id.edit_shipping_address_sex_male);
		femaleButton = (RadioButton) rootView.findViewById(R.id.edit_shipping_address_sex_female);

		addressContainer = rootView.findViewById(R.id.edit_shipping_address_container);
		addressContainer.setOnClickListener(this);

		detailInput = (EditText) rootView.findViewById(R.id.edit_shipping_address_detail);
		detailInput.setOnClickListener(this);

		houseNumberInput = (EditText) rootView.findViewById(R.id.edit_shipping_address_housenumber);
		phoneInput = (EditText) rootView.findViewById(R.id.edit_shipping_address_phone);

		// Must run after every input above has been looked up, because it writes into them.
		captureViewState();

		deleteButton = rootView.findViewById(R.id.edit_shipping_address_delete);
		// A new address has nothing to delete, so the button is hidden.
		if (receiverAddress == null) {
			deleteButton.setVisibility(View.GONE);
		}
		deleteButton.setOnClickListener(this);
	}

	private void captureViewState() {
		if (receiverAddress == null) return;

		nameInput.setText(receiverAddress.getName());

		// Sex values other than 0 or 1 leave the sex field at its default and neither radio button
		// checked.
		switch (receiverAddress.getSex()) {
			case 1:
				sex = 1;
				maleButton.setChecked(true);
				break;
			case 0:
				sex = 0;
				femaleButton.setChecked(true);
				break;
		}

		detailInput.setText(receiverAddress.getAddress());
		houseNumberInput.setText(receiverAddress.getHouseNumber());
		phoneInput.setText(receiverAddress.getPhone());
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isHidden()) {
			setToolbar();
		}
		// When this screen is hosted by ActivityDealDetail, that activity's shopping cart
		// container is hidden.
		if (activity != null && activity instanceof ActivityDealDetail) {
			((ActivityDealDetail) activity).findViewById(R.id.shoppingCartContainer).setVisibility(View.GONE);
		}
	}

	@Override
	public void setToolbar() {
		if (!isHidden() && toolbarState != null) {
			toolbarState.showNavigation = true;
			toolbarState.showTitle = true;
			toolbarState.showLeftMenu = false;
			toolbarState.showRightMenu = true;
			toolbarState.rightMenuText = "保存";
			toolbarState.rightMenuType = 0;
			// The title follows the same null check that decides between add and update.
			if (receiverAddress != null) {
				toolbarState.title = "编辑地址";
			} else {
				toolbarState.title = "新增地址";
			}
		}
		super.setToolbar();
		if (activity != null) {
			activity.setOnBackPressedListener(this);
		}
	}

	@Override
	public void onNetworkResponse(int requestCode, NetworkResult r) {
		super.onNetworkResponse(requestCode, r);

		if (activity != null) {
			int code = r.getCode();
			// Code 0 is success; the outer switch below decides what follows from the request tag.
			if (code == 0) {
				switch (requestCode) {
					case 1004:
						// Delete succeeded: dismiss the confirm dialog, post a DELETE event
						// carrying the removed address, then leave the screen.
						confirmDialog.dismiss();

						OperaAddressEvent opEvent = new OperaAddressEvent(OperaAddressEvent.OperaAddressAction.DELETE_SHIPPING_ADDRESS, receiverAddress);
						EventBus.getDefault().post(opEvent);

						onBackPressed();
						removeFragmentWithNoAnim(this);

						break;
					case 1005:
						OperaAddressEvent.OperaAddressAction addOrUpdateAddress = OperaAddressEvent.OperaAddressAction.ADD_SHIPPING_ADDRESS;
						// Save succeeded: the action is UPDATE when an address was being edited
						// and ADD otherwise.
						if (receiverAddress != null) {
							addOrUpdateAddress = OperaAddressEvent.OperaAddressAction.UPDATE_SHIPPING_ADDRESS;
						}

						OperaAddressEvent opEvent2 = new OperaAddressEvent(addOrUpdateAddress, receiverAddress);
						EventBus.getDefault().post(opEvent2);

						ToastManager.getInstance().showToast(activity, R.string.save_shipping_address_success);
						onBackPressed();
						removeFragmentWithNoAnim(this);
						break;
				}
			} else {
				switch (requestCode) {
					case 1005:
						break;
					case 1004:
						if (confirmDialog != null) {
							confirmDialog.dismiss();
						}
						break;
					// Failures with other tags show the message mapped from the error code.
					default:
						ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(r.getCode()));
				}
			}
			// Runs after both success and failure, whenever the activity is still attached.
			restoreViewState();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.toolbarNavigation:
				if (previousFragment != null) {
					showFragment(previousFragment, true);
				} else {
					super.onClick(v);
				}
				break;
			case R.id.edit_shipping_address_detail:
			case R.id.edit_shipping_address_container:
				Intent mapIntent = new Intent(activity, ActivityMap.class);
				FragmentMap.BaiduMapConfig config = new FragmentMap.BaiduMapConfig(true, true, false, false, null, null, true);
				mapIntent.putExtra("baiduMapConfig", config);
				// Sends 130 as the request code so the picked location comes back to case 130 in
				// onActivityResult.
				activity.startActivityForResult(this, Constants.FRAGMENT_IDS.BAIDU_MAP_VIEW, mapIntent, requestCode);
				break;
			case R.id.edit_shipping_address_delete:
				showDeleteDialog();
				break;
			case R.id.toolbarRightMenu:
				String phone = "";
				String name = "";
				String address = "";
				String houseNumber = "";

				// Checks run in order: name, address, house number, phone. The first empty or
				// invalid field gets an error and the method returns without sending any request.
				if (nameInput != null) {
					name = nameInput.getText().toString();
				}

				if (TextUtils.isEmpty(name)) {
					nameInput.setError("请输入联系人姓名");
					return;
				}

				if (detailInput != null) {
					address = detailInput.getText().toString();
				}

				if (TextUtils.isEmpty(address)) {
					detailInput.setError("请选择收餐地址");
					return;
				}

				if (houseNumberInput != null) {
					houseNumber = houseNumberInput.getText().toString();
				}

				if (TextUtils.isEmpty(houseNumber)) {
					houseNumberInput.setError("请输入门牌号");
					return;
				}

				if (phoneInput != null) {
					phone = phoneInput.getText().toString();
				}

				if (TextUtils.isEmpty(phone)) {
					phoneInput.setError("请输入手机号");
					return;
				} else if (!StringUtils.isValidatePhoneNumber(phone)) {
					phoneInput.setError("请输入正确的手机号码");
					return;
				}

				// An id of 0 is sent when adding a new address; otherwise the existing address's
				// id is used.
				long addressId = 0;

				if (receiverAddress != null) {
					addressId = receiverAddress.getDmId();
					receiverAddress.setName(name);
					receiverAddress.setAddress(address);
					receiverAddress.setHouseNumber(houseNumber);
					receiverAddress.setPhone(phone);
					receiverAddress.setSex(sex);
				}

				// The reply arrives in this fragment's onNetworkResponse.
				HttpUtils.getHttpUtils().addOrUpdateAddress(requestTag, addressId, sex, phone, name, address, houseNumber, -1, this);

				break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other checked id leaves sex unchanged.
		switch (checkedId) {
			case R.id.edit_shipping_address_sex_male:
				sex = 1;
				break;
			case R.id.edit_shipping_address_sex_female:
				sex = 0;
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 130:
				if (data != null) {
					LocationDetails location = (LocationDetails) data.getSerializableExtra("locationResult");
					if (location != null) {
						LogUtils.i(tag, "回传的结果为： " + location);
						// The default is street plus street number joined with no separator, for
						// example "Main St" + "12" gives "Main St12". A non-empty address string
						// replaces it.
						String fullDetail = location.getStreet() + location.getStreetNumber();
						if (!TextUtils.isEmpty(location.getAddrStr())) {
							fullDetail = location.getAddrStr();
						}
						detailInput.setText(fullDetail);
					}
				}
				break;
		}
	}

	private void showDeleteDialog() {
		// The dialog is built once and reused on later taps. Its listeners hold this fragment, and
		// onNetworkResponse dismisses it for tag 1004.
		if (confirmDialog == null) {
			confirmDialog = new ConfirmDialog(activity, getString(R.string.alert_delete_shipping_address),
					new ShippingAddressDeleteConfirmListener(this), new ShippingAddressDeleteCancelListener(this));
			confirmDialog.setPositiveButtonText("确定");
			confirmDialog.setNegativeButtonText("取消");
			confirmDialog.setButtonTextColor(R.color.red_text_color);
		}
		confirmDialog.show();
	}
}
