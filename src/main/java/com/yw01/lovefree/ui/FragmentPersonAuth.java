/*
 * Lets a user submit a real name, an ID number and front and back ID-card photos for identity
 * review. Each text change re-runs captureViewState, which enables the submit button only when
 * both fields are non-empty and both photo slots in selectedImages are set. Submitting validates
 * the inputs again, disables the button and hands both images, with the name and number, to
 * BulkImageUploader through PersonAuthUploadCallback. The reply tagged authRequestCode either
 * leaves the screen or re-enables the button with an error message.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.ui.customeview.ProgressWheel;
import com.yw01.lovefree.util.BulkImageUploader;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;

import java.util.Arrays;

/*
 * 个人认证FragmentPersonAuth
*/
public class FragmentPersonAuth extends FragmentBase implements TextWatcher {

	private final int authRequestCode = 1;
	private EditText nameView;
	private EditText idNumberView;
	ImageView idCardFrontView;       //身份证正面
	ImageView idCardBackView;        //身份证背面

	Button submitButton;
	ProgressWheel idFrontProgressWheel;
	ProgressWheel idBackProgressWheel;
    /**
     * Slot 0 holds the front photo and slot 1 the back, matching the checks and messages in
     * onClick; both must be non-null before submitting.
     */
    BulkImageUploader.ImageItem[] selectedImages = new BulkImageUploader.ImageItem[2];

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_person_auth, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		nameView = (EditText) rootView.findViewById(R.id.nameView);
		nameView.addTextChangedListener(this);
		idNumberView = (EditText) rootView.findViewById(R.id.IDNumberView);
		idNumberView.addTextChangedListener(this);
		idCardFrontView = (ImageView) rootView.findViewById(R.id.IDCardFrontView);
		idCardBackView = (ImageView) rootView.findViewById(R.id.IDCardBackView);
		submitButton = (Button) rootView.findViewById(R.id.submitView);
		// The button starts disabled with the normal background until captureViewState finds every
		// input present.
		submitButton.setBackgroundResource(R.drawable.btn_normal_bg);
		submitButton.setEnabled(false);
		idBackProgressWheel = (ProgressWheel) rootView.findViewById(R.id.idBackProgressWheel);
		idFrontProgressWheel = (ProgressWheel) rootView.findViewById(R.id.idFrontProgressWheel);
		// Both progress wheels start hidden.
		idBackProgressWheel.setVisibility(View.GONE);
		idFrontProgressWheel.setVisibility(View.GONE);
		submitButton.setOnClickListener(this);
		idCardBackView.setOnClickListener(this);
		idCardFrontView.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (activity != null && !isHidden()) {
			activity.setToolbarMiddleTitle("个人认证");
		}
	}
	@Override
	public void onClick(View v) {
		String name = "";
		String idNumber = "";

		switch (v.getId()) {
			case R.id.toolbarNavigation:
				if (previousFragment != null) {
					showFragment(previousFragment, true);
				} else {
					super.onClick(v);
				}
				break;
			case R.id.IDCardFrontView:
                // The picture listener is registered on ActivityImageLibraryBrowser before the
                // library opens, and the front and back cards each use a different listener class.
                ActivityImageLibraryBrowser.setOnPictureSelectedListener(new ProfileImagePickListener(this));
                ActivityImageLibraryBrowser.chooseImageFromLibrary(this);
				break;

			case R.id.IDCardBackView:
                ActivityImageLibraryBrowser.setOnPictureSelectedListener(new AvatarPictureSelectListener(this));
                ActivityImageLibraryBrowser.chooseImageFromLibrary(this);
				break;

            case R.id.submitView:
                name = nameView.getText().toString();
                // The name must pass StringUtils.isChineseName, a stricter rule than the non-empty
                // check in captureViewState, so a tap on the enabled button can still be rejected
                // here.
                if (!StringUtils.isChineseName(name)) {
                    nameView.setError("请输入真实的名字");
                    return;
                }
                // The number is trimmed and only checked for being non-empty.
                idNumber = idNumberView.getText().toString().trim();
                if(TextUtils.isEmpty(idNumber)){
                    idNumberView.setError("请输入正确的身份证号");
                    return;
                }
                if(selectedImages[0] == null){
                    ToastManager.getInstance().showDialog(activity,"请上传身份证正面照片");
                    return;
                }
                if(selectedImages[1] == null){
					ToastManager.getInstance().showDialog(activity,"请上传身份证反面照片");
					return;
				}
                // Disabled before the upload starts so another tap cannot start a second upload;
                // onNetworkResponse re-enables it on failure.
                submitButton.setEnabled(false);
                submitButton.setText(getString(R.string.submiting));
                showDialogWithTitle("照片上传中...");
                // Arrays.asList keeps the front-then-back order, and the callback carries the ID
                // number and name for the step after the upload.
                new BulkImageUploader(activity, Arrays.asList(selectedImages),
						new PersonAuthUploadCallback(this, idNumber,name)).upload(0, 480, 800);
                break;

			default:
				break;
		}
	}


	@Override
	public void onNetworkResponse(int requestCode, NetworkResult result) {
		super.onNetworkResponse(requestCode, result);
		// Replies that arrive after the fragment is detached are ignored.
		if (!isAdded()) {
			return;
		}
		final int code = result.getCode();
		if (code == 0) {
			switch (requestCode) {
				case authRequestCode:
					ToastManager.getInstance().showToast(activity, "个人认证资料上传成功，等待后台审核……", 1);
					if (activity != null) {
						// On success the activity's closePurseActivity runs, and then back is
						// pressed to leave this screen.
						activity.closePurseActivity();
						activity.onBackPressed();
					}
					break;

				default:
					break;
			}
		} else {
			switch (requestCode) {
				case authRequestCode:
					submitButton.setEnabled(true);
					submitButton.setText(getString(R.string.submit));
					// The message is looked up in Constants.ERROR_MESSAGES by the reply code.
					ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(code) , 1);
					break;
				default:
					break;
			}
		}
		// Runs for every reply, whatever its code or request code.
		restoreViewState();
	}

	/**
	 * Resets the button to disabled first, so it is enabled only when all four inputs are present:
	 * a typed name with an empty ID number, for example, leaves it disabled. afterTextChanged
	 * ignores the returned flag.
	 */
	final boolean captureViewState(){
		boolean isValid = false;
		submitButton.setBackgroundResource(R.drawable.btn_normal_bg);
		submitButton.setEnabled(false);
		if (!TextUtils.isEmpty(nameView.getText().toString()) && !TextUtils.isEmpty(idNumberView.getText().toString())
				&& (selectedImages[0] != null) && (selectedImages[1] != null)) {
			isValid = true;
			submitButton.setBackgroundResource(R.drawable.btn_red_selector);
			submitButton.setEnabled(true);
		}
		return isValid;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Every edit in either text field re-checks the inputs.
		captureViewState();
	}
}
