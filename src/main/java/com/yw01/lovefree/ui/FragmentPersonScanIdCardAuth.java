/*
 * Drives the identity-card step of personal authentication: the user captures the card's front and
 * back with the live scanner or by picking a saved image, and recognized fields fill editable text
 * boxes. Scanner results return through onActivityResult with request code 100. Gallery picks (101
 * front, 102 back) are decoded and recognized on a worker thread, which stores results in shared
 * fields and posts a message that handleMessage applies on the main thread. updateNextButton
 * enables the next step only when both card images and all four text boxes are filled, and the
 * next click hands the edited values and bitmaps to the face-scan fragment. The engine's InitDict
 * and FinishDict calls bracket the fragment's view lifetime.
 */
package com.yw01.lovefree.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.yw01.lovefree.R;
import com.yw01.lovefree.activity.image.ImageSelector;
import com.yw01.lovefree.model.ImageVO;
import com.yw01.lovefree.model.request.ReqPersonScanAuthObj;
import com.yw01.lovefree.thirdparty.inject.ViewInjector;
import com.yw01.lovefree.ui.customeview.OneKeyDeleteEditView;
import com.yw01.lovefree.ui.customeview.ProgressWheel;
import com.yw01.lovefree.util.ToastManager;

import exocr.exocrengine.EXOCREngine;
import exocr.idcard.CaptureActivity;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class FragmentPersonScanIdCardAuth extends FragmentBase implements TextWatcher {
    /**
     * Accumulates the request across both scans: a front result sets number, name, sex, address,
     * nation and birth, and a back result sets office and validity. The next click then overwrites
     * name, number, office and validity with whatever the text boxes hold.
     */
    private ReqPersonScanAuthObj authRequest = new ReqPersonScanAuthObj();
    /**
     * Latest decoded result. The scanner path writes it on the main thread and recognizeBitmap
     * writes it on a worker thread; handleMessage reads it after the worker posts its message.
     */
    private exocr.exocrengine.b idCardResult;
    /**
     * Created in onActivityCreated with this fragment as its callback; worker threads post to it
     * so that view updates happen in handleMessage on the handler's thread.
     */
    Handler handler;
    /**
     * Set on the worker thread from whether the engine reported a positive result length;
     * handleMessage reads it to choose between applying the result and showing a retry toast.
     */
    private boolean recognitionSucceeded;
    @BindView(R.id.idCardFrontImageView)
    ImageView idCardFrontImageView;
    @BindView(R.id.idCardReverseImageView)
    ImageView idCardReverseImageView;
    @BindView(R.id.idCardNameContainer)
    LinearLayout idCardNameContainer;
    @BindView(R.id.idCardNameEditText)
    OneKeyDeleteEditView idCardNameEditText;
    @BindView(R.id.idCardNumberContainer)
    LinearLayout idCardNumberContainer;
    @BindView(R.id.idCardNumberEditText)
    OneKeyDeleteEditView idCardNumberEditText;
    @BindView(R.id.idCardOfficeContainer)
    LinearLayout idCardOfficeContainer;
    @BindView(R.id.idCardOfficeEditText)
    OneKeyDeleteEditView idCardOfficeEditText;
    @BindView(R.id.idCardValiddateContainer)
    LinearLayout idCardValiddateContainer;
    @BindView(R.id.idCardValiddateEditText)
    OneKeyDeleteEditView idCardValiddateEditText;
    @BindView(R.id.nextButton)
    Button nextButton;
    @BindView(R.id.idFrontProgressWheel)
    ProgressWheel idFrontProgressWheel;
    @BindView(R.id.idBackProgressWheel)
    ProgressWheel idBackProgressWheel;

    /**
     * Card images kept for the face-scan fragment. Front and face images come from a front result
     * and the reverse image from a back result; both card images gate the next button.
     */
    private Bitmap frontBitmap;
    private Bitmap reverseBitmap;
    private Bitmap faceBitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_person_scan_idcard_auth, container, false);

        new ViewInjector(this, this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Returns before any setup when no host activity is set, leaving the handler and text-box
        // configuration undone.
        if (activity == null) {
            return;
        }
        // Paired with FinishDict in onDestroyView, so engine setup follows the view lifetime
        // rather than the fragment's.
        exocr.exocrengine.a.InitDict(activity);

        // The handler binds to the looper of the thread running onActivityCreated, the main
        // thread, so messages from recognition threads are handled there.
        handler = new Handler(this);

        idCardNameEditText.setHint("身份证姓名");
        idCardNameEditText.setInputType(InputType.TYPE_CLASS_TEXT);

        idCardNumberEditText.setHint("身份证号");
        idCardNumberEditText.setMaxLength(18);
        idCardNumberEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Only the number and validity boxes register this fragment as watcher, so edits there
        // re-run updateNextButton; edits to name or office do not.
        idCardNumberEditText.setTextChangedListener(this);

        idCardOfficeEditText.setHint("签发机构");
        idCardOfficeEditText.setInputType(InputType.TYPE_CLASS_TEXT);

        idCardValiddateEditText.setHint("有效期限");
        idCardValiddateEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        idCardValiddateEditText.setTextChangedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Toolbar type and title change only while the fragment is visible, but setToolbar runs on
        // every resume either way.
        if (!isHidden() && toolbarConfig != null) {
            toolbarConfig.type = 0;
            toolbarConfig.title = "个人认证";
        }
        super.setToolbar();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbarRightMenu:
                FragmentPersonAuth fragment = new FragmentPersonAuth();
                setFragmentNext(fragment);
                addFragment(R.id.activityPersonAuthContainer, fragment);
                break;
            // Back navigation returns to the fragment that led here when one is recorded;
            // otherwise it defers to the base handling.
            case R.id.toolbarNavigation:
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(v);
                }
                break;
        }
    }

    @OnClick({R.id.scanIdCardFrontBtn, R.id.scanIdCardFrontCamera, R.id.scanIdCardReverseBtn, R.id.scanIdCardReverseCamera, R.id.nextButton})
    public void onClickByButterknife(View view) {
        switch (view.getId()) {
            case R.id.scanIdCardFrontBtn:
                CameraPermissionsHelper.scanIdCardFrontBtnWithCheck(this);
                break;

            case R.id.scanIdCardFrontCamera:
                CameraPermissionsHelper.scanIdCardFrontCameraWithCheck(this);
                break;
            case R.id.scanIdCardReverseBtn:
                CameraPermissionsHelper.scanIdCardReverseBtnWithCheck(this);
                break;
            case R.id.scanIdCardReverseCamera:
                CameraPermissionsHelper.scanIdCardReverseCameraWithCheck(this);
                break;
            // Re-checks completeness at click time and also requires the face image, which
            // updateNextButton does not test.
            case R.id.nextButton:
                String name = idCardNameEditText.getText();
                String number = idCardNumberEditText.getText();
                String office = idCardOfficeEditText.getText();
                String valiTime = idCardValiddateEditText.getText();
                if (frontBitmap == null || reverseBitmap == null || faceBitmap == null
                        || TextUtils.isEmpty(name) || TextUtils.isEmpty(number) || TextUtils.isEmpty(office) || TextUtils.isEmpty(valiTime)) {
                    ToastManager.getInstance().showToast(activity, "录入信息不完整");
                    break;
                }

                // Text-box values replace the scanned ones, so user corrections reach the request.
                authRequest.setName(name);
                authRequest.setPno(number);
                authRequest.setOffice(office);
                authRequest.setValiddate(valiTime);

                FragmentPersonScanFaceAuth faceAuthFragment = FragmentPersonScanFaceAuth.newInstance(frontBitmap, reverseBitmap, faceBitmap, authRequest);
                setFragmentNext(faceAuthFragment);
                addFragment(R.id.activityPersonAuthContainer, faceAuthFragment);
                break;
        }
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void getIDCardFrontCameraPermission() {
        hardwareSupportCheck();

        Intent intent = new Intent(activity, CaptureActivity.class);
        // The extra tells the capture screen which side to expect. Both sides share request code
        // 100 and are told apart by the returned result, not by the code.
        intent.putExtra("ShouldFront", true);
        startActivityForResult(intent, 100);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void getIDCardFrontFileCameraPermission() {
        // Gallery picks use separate codes, 101 for front and 102 for back, because here the side
        // comes from the code and recognition runs in this fragment.
        startActivityForResult(new Intent(getContext(), ImageSelector.class), 101);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void getIDCardBackCameraPermission() {
        hardwareSupportCheck();
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra("ShouldFront", false);
        startActivityForResult(intent, 100);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void getIDCardBackFileCameraPermission() {
        startActivityForResult(new Intent(getContext(), ImageSelector.class), 102);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    public void showRationaleForCamera(PermissionRequest request) {
        if (activity != null) {
            // Shows a settings/cancel dialog and hands the pending permission request to the
            // dialog listener.
            activity.showYesNoDialog(getString(R.string.setting), getString(R.string.cancel), getString(R.string.alert_camera_permission),
                    new RationaleDialogListener2(this, request));
        }
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraDenied() {
        ToastManager.getInstance().showDialog(activity, getString(R.string.denied_camera_permission));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to the permission helper for the pending camera action.
        CameraPermissionsHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 100 carries the scanner's parcelable result, and its n field picks the branch. A
        // value of 1 fills the front boxes and images, and 2 fills the back ones. Any other value
        // changes nothing.
        if (requestCode == 100) {
            if (data != null && data.getExtras() != null) {
                idCardResult = data.getExtras().getParcelable("exocr.idcard.scanResult");
                if (idCardResult == null) {
                    ToastManager.getInstance().showToast(activity, "图片识别失败, 请重试");
                } else if (idCardResult.n == 1) {

                    // 身份证正面
                    authRequest.setPno(idCardResult.o);
                    authRequest.setName(idCardResult.p);
                    authRequest.setSex(idCardResult.q);
                    authRequest.setAddress(idCardResult.r);
                    authRequest.setNation(idCardResult.s);
                    authRequest.setBirth(idCardResult.t);

                    idCardNameContainer.setVisibility(View.VISIBLE);
                    idCardNameEditText.setText(idCardResult.p);
                    // Places the cursor after the trimmed name so editing continues at its end.
                    idCardNameEditText.setSelection(idCardNameEditText.getText().trim().length(), idCardNameEditText.getText().trim().length());

                    idCardNumberContainer.setVisibility(View.VISIBLE);
                    idCardNumberEditText.setText(idCardResult.o);

                    // Images are read from CaptureActivity's static fields after it returns, not
                    // from the result intent.
                    faceBitmap = CaptureActivity.e;
                    frontBitmap = CaptureActivity.b_3;
                    idCardFrontImageView.setImageBitmap(frontBitmap);
                    // Needed because frontBitmap is assigned after the watched number box has
                    // already fired its watcher.
                    updateNextButton();

                } else if (idCardResult.n == 2) {

                    // 身份证背面
                    authRequest.setOffice(idCardResult.u);
                    authRequest.setValiddate(idCardResult.v);

                    idCardOfficeContainer.setVisibility(View.VISIBLE);
                    idCardOfficeEditText.setText(idCardResult.u);

                    idCardValiddateContainer.setVisibility(View.VISIBLE);
                    idCardValiddateEditText.setText(idCardResult.v);

                    reverseBitmap = CaptureActivity.c_3;
                    idCardReverseImageView.setImageBitmap(reverseBitmap);
                    // Needed because reverseBitmap is assigned after the watched validity box has
                    // already fired its watcher.
                    updateNextButton();
                }
            } else {
                ToastManager.getInstance().showToast(activity, "图片识别失败, 请重试");
            }

        } else if (requestCode == 101) {
            // A cancelled pick does nothing. On OK the selected ImageVO is recognized off the main
            // thread while a progress indicator shows; handleMessage hides it again.
            if (Activity.RESULT_OK == resultCode) {
                ImageVO models = (ImageVO) data.getSerializableExtra("selected_image");
                if (models != null) {
                    showProgress();

                    new FrontImageRecognizeThread(models).start();
                }
            }
        } else if (requestCode == 102) {
            if (Activity.RESULT_OK == resultCode) {
                ImageVO models = (ImageVO) data.getSerializableExtra("selected_image");
                if (models != null) {
                    showProgress();

                    new ReverseImageRecognizeThread(models).start();
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message hides the progress shown when the worker started, whatever the outcome.
        hideProgress();

        switch (msg.what) {
            case 1:

                if (recognitionSucceeded && idCardResult != null) {
                    // A back-side result from the front picker is rejected with a toast, and the
                    // break skips updateNextButton.
                    if (idCardResult.n == 2) {
                        ToastManager.getInstance().showToast(activity, "请选择身份证正面照");
                        break;
                    } else {
                        authRequest.setPno(idCardResult.o);
                        authRequest.setName(idCardResult.p);
                        authRequest.setSex(idCardResult.q);
                        authRequest.setAddress(idCardResult.r);
                        authRequest.setNation(idCardResult.s);
                        authRequest.setBirth(idCardResult.t);

                        // frontBitmap was set by recognizeBitmap on the worker before the message
                        // was posted.
                        idCardFrontImageView.setImageBitmap(frontBitmap);
                        idCardNameContainer.setVisibility(View.VISIBLE);
                        idCardNameEditText.setText(idCardResult.p);

                        idCardNumberContainer.setVisibility(View.VISIBLE);
                        idCardNumberEditText.setText(idCardResult.o);
                    }
                } else {
                    ToastManager.getInstance().showToast(activity, "无法识别该图片, 请重试");
                }

                updateNextButton();

                break;
            case 2:
                if(recognitionSucceeded && idCardResult != null) {
                    if (idCardResult.n == 1) {
                        ToastManager.getInstance().showToast(activity, "请选择身份证背面照");
                        break;
                    } else {
                        authRequest.setOffice(idCardResult.u);
                        authRequest.setValiddate(idCardResult.v);

                        idCardReverseImageView.setImageBitmap(reverseBitmap);
                        idCardOfficeContainer.setVisibility(View.VISIBLE);
                        idCardOfficeEditText.setText(idCardResult.u);

                        idCardValiddateContainer.setVisibility(View.VISIBLE);
                        idCardValiddateEditText.setText(idCardResult.v);
                    }
                } else {
                    ToastManager.getInstance().showToast(activity, "无法识别该图片, 请重试");
                }

                updateNextButton();

                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        exocr.exocrengine.a.FinishDict();
    }

    /**
     * Probes the default camera. If Camera.open throws, the result is false. If it returns a
     * camera, that camera is released and the result is true. A null return, as on devices without
     * a back-facing camera, also gives false.
     */
    public static boolean hardwareSupportCheck() {
        boolean isHardwareSupported = true;

        Camera c = null;
        try {
            c = Camera.open();
        } catch (RuntimeException e) {
            isHardwareSupported = false;
        }
        if (c != null) {
            if (isHardwareSupported)
                c.release();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs on a worker thread. A null bitmap, as from an undecodable file, returns at once without
     * touching the shared fields.
     */
    private void recognizeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        try {
            Bitmap resultBitmap;

            byte[] recogBuffer = new byte[4096];
            int[] version = new int[16];
            int[] errorCode = new int[4 * 16];
            // The engine fills recogBuffer and writes the result length into version[0]; errorCode
            // is afterwards passed to setRects.
            resultBitmap = EXOCREngine.nativeRecoIDCardStillImageV2(bitmap, 0, 1, recogBuffer,
                    recogBuffer.length, errorCode, version);

            int recogResultLength = version[0];
            // A length of zero or less marks failure. A positive one, say 200, decodes the first
            // 200 buffer bytes.
            if (recogResultLength > 0) {
                idCardResult = exocr.exocrengine.b.decode(recogBuffer, recogResultLength);
                if (idCardResult != null) {
                    idCardResult.SetBitmap(resultBitmap);
                    idCardResult.setRects(errorCode);
                }
                // Success follows the length alone, so a null decode still counts as success;
                // later readers also check idCardResult for null.
                recognitionSucceeded = true;
            } else {
                recognitionSucceeded = false;
            }

            // Stores images by side: n of 1 yields the front and face images, and n of 2 the
            // reverse image.
            if (recognitionSucceeded && idCardResult != null) {
                if (idCardResult.n == 1) {
                    frontBitmap = idCardResult.x;
                    faceBitmap = idCardResult.GetFaceBitmap();
                } else if (idCardResult.n == 2) {
                    reverseBitmap = idCardResult.x;
                }
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Disables first, then re-enables only when both card images and all four boxes are non-empty.
     * The null checks cover calls made before binding or after the views are gone.
     */
    private void updateNextButton() {
        if (nextButton == null) {
            return;
        }

        nextButton.setBackgroundResource(R.drawable.btn_normal_bg);
        nextButton.setEnabled(false);

        if (frontBitmap != null && idCardNameEditText != null && !TextUtils.isEmpty(idCardNameEditText.getText())
                && idCardNumberEditText != null && !TextUtils.isEmpty(idCardNumberEditText.getText())
                && reverseBitmap != null && idCardOfficeEditText != null && !TextUtils.isEmpty(idCardOfficeEditText.getText())
                && idCardValiddateEditText != null && !TextUtils.isEmpty(idCardValiddateEditText.getText())) {
            nextButton.setBackgroundResource(R.drawable.btn_red_selector);
            nextButton.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Re-evaluates the button after each edit of a watched box.
        updateNextButton();
    }

    private class FrontImageRecognizeThread extends Thread {
        private final ImageVO imageVO;

        FrontImageRecognizeThread(ImageVO imageVO) {
            this.imageVO = imageVO;
        }

        @Override
        public void run() {
            // Decodes the chosen file off the main thread. Recognition state travels through the
            // fragment's fields, and the bitmap rides along as the message object.
            Bitmap bitmap = BitmapFactory.decodeFile(imageVO.getImgUrl());

            recognizeBitmap(bitmap);

            // A what of 1 routes to the front branch of handleMessage.
            Message message = Message.obtain(handler, 1, bitmap);
            handler.sendMessage(message);
        }
    }

    private class ReverseImageRecognizeThread extends Thread {
        private final ImageVO imageVO;

        ReverseImageRecognizeThread(ImageVO imageVO) {
            this.imageVO = imageVO;
        }

        @Override
        public void run() {
            Bitmap bitmap = BitmapFactory.decodeFile(imageVO.getImgUrl());

            recognizeBitmap(bitmap);

            // A what of 2 routes to the back branch of handleMessage.
            Message message = Message.obtain(handler, 2, bitmap);
            handler.sendMessage(message);
        }
    }
}
