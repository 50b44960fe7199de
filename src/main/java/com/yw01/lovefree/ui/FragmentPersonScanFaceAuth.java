/*
 * Runs the face-liveness step of a personal identity check. It takes ID-card front, back and face
 * bitmaps plus a request object as arguments, launches a liveness detection activity, and shows
 * either a success panel or a failure reason from its result. After a pass, submitting queues the
 * face image for upload through the handler, and submitOrRetry and submitAuth post the request
 * object with an auth status. Server response codes then finish the activity, send the user back
 * to the previous fragment, or offer manual review after repeated failures. retryCount and
 * manualReview carry that state across attempts.
 */
package com.yw01.lovefree.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.livedetect.LiveDetectActivity;
import com.yw01.lovefree.R;
import com.yw01.lovefree.net.HttpRequester;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.request.ReqPersonScanAuthObj;
import com.yw01.lovefree.model.response.ResObj;
import com.yw01.lovefree.thirdparty.inject.ViewInjector;
import com.yw01.lovefree.ui.customeview.LoadImageView;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.ImageUploader;
import com.yw01.lovefree.util.ImageUploader.UploadItem;
import com.yw01.lovefree.util.image.ImageUtil;
import com.yw01.lovefree.wigdet.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses inherited fields (rootView, activity, toolbarState, previousFragment) and overrides the
 * base class's request, network and handler callbacks below.
 */
public class FragmentPersonScanFaceAuth extends FragmentBase {

    /**
     * Pre-scan panel holding the start button. Every place that changes its visibility also sets
     * scanAfterContainer to the opposite, so only one panel shows at a time.
     */
    @BindView(R.id.scanBeforeContainer)
    LinearLayout scanBeforeContainer;
    @BindView(R.id.scanAfterContainer)
    LinearLayout scanAfterContainer;
    @BindView(R.id.scanResultImageView)
    LoadImageView scanResultImageView;
    @BindView(R.id.scanResultRightBottomImageView)
    LoadImageView scanResultRightBottomImageView;
    @BindView(R.id.scanResultTitleTextView)
    TextView scanResultTitleTextView;
    @BindView(R.id.scanResultDesTextView)
    TextView scanResultDesTextView;
    @BindView(R.id.scanResultLeftBtn)
    Button scanResultLeftBtn;
    @BindView(R.id.scanResultRightBtn)
    Button scanResultRightBtn;

    /**
     * front, back and face come from the arguments. resultBitmap is decoded from the detection
     * result and, when present, is uploaded in place of faceBitmap.
     */
    Bitmap frontBitmap, backBitmap, faceBitmap, resultBitmap;
    ReqPersonScanAuthObj authObj;

    Handler handler;
    private HttpRequester approveRequest;
    /**
     * Set by prepareImages to whether any upload item is queued. It chooses between uploading
     * through the handler and submitting directly.
     */
    boolean uploadEnabled;          //是否需要上传
    /**
     * Set by submitAuth from its status (non-zero means true) and forced true after repeated 80000
     * responses. It picks the success toast and makes submitOrRetry send status 1.
     */
    private boolean manualReview;      //是否需要人工审批
    /**
     * Starts at 0 and rises by one on each 82034 or 80000 response. submitOrRetry starts RetryTask
     * only while it is below 1, and the manual-review dialog needs at least 2.
     */
    private int retryCount;         //重试次数
    /**
     * Copied from check_pass in the detection result. It decides what the two result buttons do.
     */
    private boolean scanPassed;     //扫脸通过

    private final int MSG_UPLOAD_IMAGE = 1;             // 上传图片

    /**
     * Cleared and refilled by prepareImages, then handed to ImageUploader when MSG_UPLOAD_IMAGE is
     * handled.
     */
    List<UploadItem> uploadItems = new ArrayList<>();

    /**
     * The bundle keys must match those read in onActivityCreated. The bitmaps travel as
     * Parcelables and the request object as a Serializable.
     */
    public static FragmentPersonScanFaceAuth newInstance(Bitmap frontBitmap, Bitmap backBitmap, Bitmap faceBitmap, ReqPersonScanAuthObj obj) {
        FragmentPersonScanFaceAuth fragment = new FragmentPersonScanFaceAuth();
        Bundle args = new Bundle();
        args.putParcelable("idcard_font_bitmap", frontBitmap);
        args.putParcelable("idcard_back_bitmap", backBitmap);
        args.putParcelable("idcard_face_bitmap", faceBitmap);
        args.putSerializable("req_params_obj", obj);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_scan_face_auth, container, false);
        rootView = view;
        new ViewInjector(this, this, view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no arguments, all four inputs stay null.
        if (getArguments() != null) {
            frontBitmap = getArguments().getParcelable("idcard_font_bitmap");
            backBitmap = getArguments().getParcelable("idcard_back_bitmap");
            faceBitmap = getArguments().getParcelable("idcard_face_bitmap");
            authObj = (ReqPersonScanAuthObj) getArguments().getSerializable("req_params_obj");
        }
        // handler and approveRequest are created only when all four inputs exist. Otherwise they
        // stay null and the panels keep their layout visibility.
        if (frontBitmap != null && backBitmap != null && faceBitmap != null && authObj != null) {
            // The fragment is the handler's callback, so MSG_UPLOAD_IMAGE is delivered to
            // handleMessage on the thread that created it.
            handler = new Handler(this);
            approveRequest = new HttpRequester(this);
            scanBeforeContainer.setVisibility(View.VISIBLE);
            scanAfterContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The title changes only while the fragment is visible, but setToolbar is applied either
        // way.
        if (!isHidden()) {
            if (toolbarState != null) {
                toolbarState.title = "身份检测";
            }
        }
        super.setToolbar();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbarNavigation:
                // Back navigation returns to the previous fragment when there is one; otherwise
                // the base class handles it.
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(view);
                }
                break;
        }
    }

    @OnClick({R.id.startScanBtn, R.id.scanResultLeftBtn, R.id.scanResultRightBtn})
    public void onClickByButterknife(View view) {
        switch (view.getId()) {
            case R.id.startScanBtn:
                Intent intent = new Intent(activity, LiveDetectActivity.class);
                // Request code 103 must match the check in onActivityResult.
                startActivityForResult(intent, 103);
                break;
            case R.id.scanResultLeftBtn:
                // After a failed scan, this button ("重新检测") returns to the pre-scan panel. After a
                // pass, it goes back to the previous fragment and removes this one.
                if (!scanPassed) {
                    scanBeforeContainer.setVisibility(View.VISIBLE);
                    scanAfterContainer.setVisibility(View.GONE);
                } else {
                    showFragment(previousFragment, true);
                    removeFragmentWithNoAnim(FragmentPersonScanFaceAuth.this);
                }
                break;
            case R.id.scanResultRightBtn:
                // The labels set in onActivityResult match these branches: "提交认证" after a pass and
                // "退出认证" after a failure, which finishes the activity.
                if (scanPassed) {
                    // resultBitmap is checked as well, so a submit needs a decoded capture.
                    if (frontBitmap == null || backBitmap == null || faceBitmap == null || authObj == null || resultBitmap == null) {
                        ToastManager.getInstance().showToast(activity, "录入认证信息不完整");
                        return;
                    }
                    // Queues the face image and sets uploadEnabled. The upload goes through the
                    // handler, and submitOrRetry runs directly only when nothing was queued.
                    prepareImages();
                    if (!uploadEnabled) {
                        submitOrRetry();
                    } else {
                        handler.sendEmptyMessage(MSG_UPLOAD_IMAGE);
                    }
                } else {
                    activity.finish();
                }
                break;
        }
    }

    /**
     * Example: with manualReview false and retryCount 0, RetryTask starts. After one 82034 or
     * 80000 response (retryCount 1), submitAuth(0) is sent. Once manualReview is true, status 1 is
     * always sent.
     */
    void submitOrRetry() {
        if (!manualReview) {
            if (retryCount < 1) {
                new RetryTask(this).start();
            } else {
                submitAuth(0);
            }
        } else {
            submitAuth(1);
        }
    }



    /**
     * An empty item list does nothing. Returning false tells Handler the message was not consumed,
     * so Handler's own handleMessage also runs.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPLOAD_IMAGE:
                if (uploadItems.size() > 0) {
                    ImageUploader uploader = new ImageUploader(activity, uploadItems, new UploadCallback(FragmentPersonScanFaceAuth.this));
                    uploader.upload();
                }
                break;
        }
        return false;
    }

    void submitAuth(int status) {
        // The flag is updated before validation, so it changes even if the submit is rejected
        // below. TextUtils.isEmpty treats null as empty.
        manualReview = (status != 0);
        if (TextUtils.isEmpty(authObj.getPnoImg()) || TextUtils.isEmpty(authObj.getPno()) || TextUtils.isEmpty(authObj.getName())) {
            ToastManager.getInstance().showToast(activity, "身份信息录入不完整, 请重新扫描");
            return;
        }
        // The status is sent as a string, so 1 becomes "1". The response comes back to
        // onRequestSuccess under the same path string.
        authObj.setAuthStatus(status + "");
        approveRequest.POST("v1.0/approve/person/newSave", authObj);
    }

    @Override
    public void onRequestSuccess(String apiType, ResObj resObj, boolean isCacheData) {
        // Without an attached activity, the response is ignored.
        if (activity == null) return;
        dismissLoading();
        super.onRequestSuccess(apiType, resObj, isCacheData);
        if (resObj.getCode() == 0) {
            switch (apiType) {
                case "v1.0/approve/person/newSave":
                    if (!manualReview) {
                        ToastManager.getInstance().showToast(activity, "认证成功");
                    } else {
                        ToastManager.getInstance().showToast(activity, "提交人工审核成功");
                    }
                    activity.finish();
                    break;
            }
        } else if (resObj.getCode() == 82034) {    //重新认证
            // Returns to the previous fragment, removes this one and counts the attempt toward
            // retryCount.
            showFragment(previousFragment, true);
            removeFragmentWithNoAnim(FragmentPersonScanFaceAuth.this);
            retryCount++;
        } else if (resObj.getCode() == 80000) {    //认证失败
            // Example: responses arriving with retryCount 0 and 1 show nothing; from 2 on, the
            // dialog appears. manualReview is set first, so any later submitOrRetry call sends
            // status 1.
            if (retryCount >= 2) { //重试两次后弹出人工弹窗
                manualReview = true;
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance(activity);
                // Html.fromHtml turns the <br/> tags in the tip into line breaks, and toString
                // passes plain text to the dialog.
                confirmDialog.showConfirmDialog("提交人工审核", "取消", "认证失败", Html.fromHtml(getTipText()).toString(), new ConfirmListener(FragmentPersonScanFaceAuth.this));
            }
            retryCount++;
        }
    }

    @Override
    public void onRequestError(String apiType, int errCode, String errMsg) {
        // Beyond the base handling, this only dismisses the loading indicator.
        super.onRequestError(apiType, errCode, errMsg);
        dismissLoading();
    }

    @Override
    public void onNetworkResponse(int requestId, NetworkResult mJson) {
        dismissLoading();
        super.onNetworkResponse(requestId, mJson);
        // Separate from onRequestSuccess: only requestId 1 with code 0 shows success and finishes
        // the activity.
        if (mJson.getCode() == 0) {
            switch (requestId) {
                case 1:
                    ToastManager.getInstance().showToast(activity, "认证成功");
                    activity.finish();
                    break;
            }
        }
    }

    private String getTipText() {
        // HTML with <br/> separators, converted to plain text where the dialog is shown.
        return "建议尝试一下操作:<br/>1.换台手机试试(摄像头尽量清晰)<br/>2.资料提交后台进行人工审核";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 103 is handled. A cancelled detection leaves the
        // panels unchanged.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The "result" bundle carries check_pass, pic_result and mRezion.
                Bundle bundleExtra = data.getBundleExtra("result");
                boolean check_pass = bundleExtra.getBoolean("check_pass");
                if (check_pass) {
                    // scanPassed becomes true even if the bytes are missing or fail to decode. In
                    // that case the pre-scan panel stays visible.
                    scanPassed = true;
                    byte[] pic_result = bundleExtra.getByteArray("pic_result");   //检测成功后返回的图片二进制
                    if (pic_result != null) {
                        resultBitmap = ImageUtil.Bytes2Bimap(pic_result);
                        if (resultBitmap != null) {
                            scanBeforeContainer.setVisibility(View.GONE);
                            scanAfterContainer.setVisibility(View.VISIBLE);
                            // 显示扫描结果
                            scanResultImageView.setImageBitmap(resultBitmap);
                            scanResultRightBottomImageView.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.icon_scan_face_success));
                            scanResultTitleTextView.setText("检测成功");
                            scanResultDesTextView.setVisibility(View.GONE);
                            // On success, the left button uses the normal style and the right
                            // button the red style; the failure branch swaps them.
                            scanResultLeftBtn.setBackgroundResource(R.drawable.btn_normal_bg);
                            scanResultLeftBtn.setText("重新检测");
                            scanResultLeftBtn.setTextColor(getResources().getColor(R.color.white));
                            scanResultRightBtn.setBackgroundResource(R.drawable.btn_red_selector);
                            scanResultRightBtn.setText("提交认证");
                            scanResultRightBtn.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                } else {
                    scanPassed = false;
                    String mRezion = bundleExtra.getString("mRezion");
                    int code = -1;
                    // Only the strings "0" to "8" map to codes 0 to 8; anything else becomes -1
                    // and shows "位置错误". Example: "5" becomes 5, which shows "操作超时".
                    switch (mRezion) {
                        case "0":
                            code = 0;
                            break;
                        case "1":
                            code = 1;
                            break;
                        case "2":
                            code = 2;
                            break;
                        case "3":
                            code = 3;
                            break;
                        case "4":
                            code = 4;
                            break;
                        case "5":
                            code = 5;
                            break;
                        case "6":
                            code = 6;
                            break;
                        case "7":
                            code = 7;
                            break;
                        case "8":
                            code = 8;
                            break;
                        default:
                            code = -1;
                            break;
                    }
                    scanBeforeContainer.setVisibility(View.GONE);
                    scanAfterContainer.setVisibility(View.VISIBLE);
                    // This branch sets the failure icon and reason text but leaves
                    // scanResultImageView as it was.
                    scanResultRightBottomImageView.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.icon_scan_face_fail));
                    scanResultTitleTextView.setText("检测失败");
                    switch (code) {
                        case 0:
                            scanResultDesTextView.setText("非常规操作");
                            break;
                        case 1:
                            scanResultDesTextView.setText("无人脸");
                            break;
                        case 2:
                            scanResultDesTextView.setText("多个人脸");
                            break;
                        case 3:
                            scanResultDesTextView.setText("检测动作失败");
                            break;
                        case 4:
                            scanResultDesTextView.setText("错误的动作");
                            break;
                        case 5:
                            scanResultDesTextView.setText("操作超时");
                            break;
                        case 6:
                            scanResultDesTextView.setText("图片加密失败");
                            break;
                        case 7:
                            scanResultDesTextView.setText("3D检测失败");
                            break;
                        case 8:
                            scanResultDesTextView.setText("肤色检测失败");
                            break;
                        default:
                            scanResultDesTextView.setText("位置错误");
                            break;
                    }
                    // On failure, the red style moves to the left "重新检测" button and the right
                    // button becomes "退出认证".
                    scanResultLeftBtn.setBackgroundResource(R.drawable.btn_red_selector);
                    scanResultLeftBtn.setText("重新检测");
                    scanResultLeftBtn.setTextColor(getResources().getColor(R.color.white));
                    scanResultRightBtn.setBackgroundResource(R.drawable.btn_normal_bg);
                    scanResultRightBtn.setText("退出认证");
                    scanResultRightBtn.setTextColor(getResources().getColor(R.color.white));
                }
            }
        }
    }

    /**
     * Returns without queuing anything if any argument bitmap is missing. Only the face image is
     * queued; the front and back bitmaps are required but not added.
     */
    private void prepareImages() {
        if (frontBitmap == null || backBitmap == null || faceBitmap == null) {
            return;
        }
        Bitmap resultFaceBitmap;
        if (resultBitmap == null) {
            // With no decoded capture, the face bitmap from the arguments is used.
            resultFaceBitmap = faceBitmap;
        } else {
            resultFaceBitmap = resultBitmap;
        }

        UploadItem faceItem = new UploadItem(2, DevConstants.KEY_ID_CARD_FACE, resultFaceBitmap, ImageUploader.TYPE_BITMAP, true, null);
        // Clearing first means repeated submits never queue the face image twice.
        uploadItems.clear();
        // The three image fields are reset to empty strings before each upload round.
        authObj.setImage("");
        authObj.setBackImg("");
        authObj.setFaceImg("");
        uploadItems.add(faceItem);
        uploadEnabled = uploadItems.size() > 0;
    }

    @Override
    public void onDestroyView() {
        // Only defers to the base class.
        super.onDestroyView();
    }
}
