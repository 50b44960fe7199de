/*
 * Scans a QR code, takes the user id after its last = and looks that user up, then opens a person
 * or seller screen. The scanner decodes one code per decodeSingle call and is restarted when the
 * text holds no valid id. BarcodeCaptureManager follows the fragment's lifecycle through onResume,
 * onPause, onDestroy and onSaveInstanceState. Every lookup response ends with onBackPressed while
 * the activity is attached, leaving the scanner.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.yw01.lovefree.Application;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.ui.customeview.qrcode_embedded.BarcodeCaptureManager;
import com.yw01.lovefree.ui.customeview.qrcode_embedded.MyCompoundBarcodeView;
import com.yw01.lovefree.util.ToastManager;

import java.util.List;

public class FragmentAddQRFriends extends FragmentBase implements BarcodeCallback {
    private BarcodeCaptureManager captureManager;
    /**
     * Kept because the error responses for the scanned id carry no user, yet two of them still
     * open screens for this id.
     */
    private long scannedUserId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_qrfriends, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MyCompoundBarcodeView barCodeView = (MyCompoundBarcodeView) rootView.findViewById(R.id.barcodeView);
        int captureWidth = Application.instance.getScreentSize().getWidth();
        // A square preview as wide as the screen.
        barCodeView.setLayoutParams(new FrameLayout.LayoutParams(captureWidth, captureWidth));
        barCodeView.getStatusView().setVisibility(View.GONE);
        captureManager = new BarcodeCaptureManager(activity, barCodeView);
        captureManager.initializeFromIntent(activity.getIntent(), savedInstanceState);
        // Only one result is delivered per decodeSingle, so barcodeResult has to call it again to
        // keep scanning.
        barCodeView.decodeSingle(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        captureManager.onResume();
        activity.setToolbarMiddleTitle("扫一扫");
    }

    @Override
    public void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {

    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        String resultString = result.getText();
        try {
            // Example: text ending in ?id=12345 yields 12345. With no = the index is -1 + 1 = 0,
            // so the whole text is parsed, and any non-numeric text throws into the catch below.
            String dmIdString = resultString.substring(resultString.lastIndexOf("=") + 1);
            scannedUserId = Long.parseLong(dmIdString);

            // The view state is saved before the request, and every response path restores it.
            saveViewState();
            HttpUtils.getHttpUtils().getMainPageUserData(className, scannedUserId, this);
        } catch (Exception e) {
            e.printStackTrace();
            // Scans again once this result is handed over, as single decoding stops after it.
            final MyCompoundBarcodeView barCodeView = (MyCompoundBarcodeView) rootView.findViewById(R.id.barcodeView);
            barCodeView.post(new Runnable() {
                @Override
                public void run() {
                    barCodeView.decodeSingle(FragmentAddQRFriends.this);
                }
            });
        }
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult networkResult) {
        super.onNetworkResponse(requestCode, networkResult);
        int resultCode = networkResult.getCode();
        if (resultCode == 0) {
            User user;
            user = networkResult.getObject(networkResult.getObjectString("user"), User.class);
            // A missing user or detached activity returns early after restoring the view and
            // leaving the scanner.
            if (user == null || activity == null) {
                restoreViewState();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
            if (user.getUserType() == 1) {// Buyer information
                if (activity != null) {
                    // The id goes through a static field, so it is set before the activity starts.
                    FragmentPersonAccountDetail2.dmId = user.getDmId();
                    activity.startActivity(Constants.FRAGMENT_IDS.PERSON_ACCOUNT_DETAIL, ActivityDaDongmen.class);
                }
            } else {
                if (activity != null) {
                    FragmentSellerAccountDetail2.userId = user.getDmId();
                    activity.startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
                }
            }
        } else {
            switch (requestCode) {
                // Only request code 1001 has the special result codes below. Both of them route to
                // seller screens for scannedUserId instead of showing an error.
                case 1001:
                    restoreViewState();
                    switch (resultCode) {
                        case 100082:
                            // Static fields are set before the goods list starts: toolbar mode 0,
                            // show type 1 and the scanned id.
                            FragmentSellerAccountDetail2.toolbarMode = 0;
                            FragmentMyShop2.showType = 1;
                            FragmentMyShop2.userId = scannedUserId;
                            activity.startActivity(Constants.FRAGMENT_IDS.SELLER_GOOD_LIST, ActivityDaDongmen.class);
                            break;
                        case 100083:
                            FragmentSellerAccountDetail2.userId = scannedUserId;
                            FragmentSellerAccountDetail2.toolbarMode = 1;
                            activity.startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
                            break;
                        default:
                            // Any other result code shows its message from
                            // Constants.ERROR_MESSAGES.
                            ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(resultCode));
                            break;
                    }
                    break;
                default:
                    ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(resultCode), Toast.LENGTH_SHORT);
                    break;
            }

        }
        // Every response, the early return above included, ends by restoring the view and leaving
        // the scanner through onBackPressed.
        restoreViewState();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Only toolbar navigation is handled, returning to the previous fragment if one is set.
        switch (view.getId()) {
            default:
                break;
            case R.id.toolbarNavigation:
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(view);
                }
                break;
        }
    }
}
