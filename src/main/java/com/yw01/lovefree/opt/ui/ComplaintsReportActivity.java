/*
 * Lets a logged-in user file a complaint against a store. On create it reads the seller id and
 * name from the intent, builds the form and requests the list of complaint types, which fills the
 * reason spinner. Up to three pictures can be chosen into fixed slots. On submit the form is
 * checked and then either posted at once or, when any slot holds a picture, sent only after the
 * pictures are uploaded. The submit button is unclickable while a request is in flight and is
 * re-enabled on a validation failure, a non-zero response code or an error.
 */
package com.yw01.lovefree.opt.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.yw01.lovefree.R;
import com.yw01.lovefree.activity.ActivityBaseCompat;
import com.yw01.lovefree.net.HttpRequester;
import com.yw01.lovefree.model.LoginUser;
import com.yw01.lovefree.model.request.ReqCompObj;
import com.yw01.lovefree.model.request.ReqObj;
import com.yw01.lovefree.model.response.ResCompTypeObj;
import com.yw01.lovefree.model.response.ResObj;
import com.yw01.lovefree.thirdparty.crash.CrashReporter;
import com.yw01.lovefree.ui.ActivityImageLibraryBrowser;
import com.yw01.lovefree.ui.customeview.ProgressWheel;
import com.yw01.lovefree.util.ImageUploader;
import com.yw01.lovefree.util.ImageUploader.UploadItem;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.util.LoginUtils;
import com.yw01.lovefree.util.StorageUtils;
import com.yw01.lovefree.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ComplaintsReportActivity extends ActivityBaseCompat implements View.OnClickListener {
    /**
     * Created only after the login check in onCreate, so it stays null when the activity finishes
     * early.
     */
    HttpRequester requestClient;
    private long sellerId;
    private String sellerName;
    private TextView storeNameView;
    private Spinner reasonSpinner;
    private EditText phoneEdit;
    private EditText detailsEdit;
    EditText otherReasonEdit;
    private TextView exSymbolView;
    Button submitButton;
    List<String> reasonLabels;
    Dialog dialog;
    private ImageView pic1View;
    private ImageView pic2View;
    private ImageView pic3View;
    ProgressWheel pic1Progress;
    ProgressWheel pic2Progress;
    ProgressWheel pic3Progress;
    ReqCompObj request;
    /**
     * Complaint type id sent with the request; set to the first type as soon as the type list
     * arrives.
     */
    String complainTypeId;

    private InputMethodManager inputMethodManager;
    List<ResCompTypeObj> complainTypes;
    LoginUser loginUser;
    /**
     * One slot per picture view, indexed 0 to 2 as passed from onClick; a null slot means no
     * picture has been chosen there.
     */
    UploadItem[] pictureFiles = new UploadItem[3];
    /**
     * Non-empty slots are copied here in slot order at submit time and handed to the uploader. For
     * example, pictures in slots 0 and 2 give a two-item list.
     */
    List<UploadItem> pendingPictures = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints_report);
        if (getIntent() != null) {
            // Missing extras leave the seller id at 0 and the name null; both go into the submit
            // request as they are.
            sellerId = getIntent().getLongExtra("seller_id", 0);
            sellerName = getIntent().getStringExtra("seller_name");
        }
        // Without a login the screen closes right away, so the views, listeners and network client
        // are never set up.
        if (!LoginUtils.isLogin()) {
            ToastManager.getInstance().showToast(this, "未登录");
            finish();
        } else {
            requestClient = new HttpRequester(this);
            showLoadingDialog();
            initViews();
            setListeners();
            ReqObj obj = new ReqObj();
            // The spinner stays empty until this response arrives and is handled in
            // onRequestSuccess.
            requestClient.POST("v1.0/userComplaints/getUserComplaintsType", obj);
        }
    }

    @Override
    public void onRequestSuccess(String api, ResObj response, boolean fromCache) {
        super.onRequestSuccess(api, response, fromCache);
        dissmissLoadingDialog();
        // A non-zero code only dismisses the dialog above and re-enables submit.
        if (response.getCode() == 0) {
            switch (api) {
                case "v1.0/userComplaints/getUserComplaintsType":
                    if (response.getData() instanceof List) {
                        complainTypes = (List<ResCompTypeObj>)response.getData();
                        // Defaults the type to the first entry, so a submit made before any
                        // spinner selection still carries a type.
                        complainTypeId = complainTypes.get(0).getId();
                        // Labels are added in the same order as complainTypes, so a spinner
                        // position indexes both lists alike.
                        reasonLabels = new ArrayList<>();
                        for (int i = 0; i < complainTypes.size(); i++) {
                            ResCompTypeObj ct = complainTypes.get(i);
                            reasonLabels.add(ct.getValue());
                        }
                        if (complainTypes != null) {
                            ArrayAdapter<String> adapter=new ArrayAdapter<>(this, R.layout.spinner_displayer_style, R.id.sp_tv_style,reasonLabels);
                            adapter.setDropDownViewResource(R.layout.spinner_dropdown_style);
                            reasonSpinner.setAdapter(adapter);
                        }
                    }
                    break;
                case "v1.0/userComplaints/subUserComplaints":
                    dissmissLoadingDialog();
                    View v = LayoutInflater.from(this).inflate(R.layout.layout_dialog_commit_complaints_successed, null);
                    // The dialog is built only once per activity and is not cancelable, so it can
                    // be left only through its OK button.
                    if (dialog == null) {
                        dialog = new Dialog(this);
                        // 0x000000 read as ARGB has zero alpha, giving the dialog window a fully
                        // transparent background.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setContentView(v);
                        dialog.setCancelable(false);
                    }
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    Button btnOk = (Button)v.findViewById(R.id.btn_OK);
                    btnOk.setOnClickListener(new DialogOkClickListener(this));
                    break;
            }
        } else {
            submitButton.setClickable(true);
        }
    }
    /**
     * Any failed request, the type list included, re-enables submit and hides the loading dialog.
     */
    @Override public void onRequestError(String api, int code,
                                    String reason) {
        super.onRequestError(api, code, reason);
        submitButton.setClickable(true);
        dissmissLoadingDialog();
    }
    /**
     * Reads the stored login user from internal storage under the key loginUser and parses it as
     * JSON. Returns null when nothing is stored or when parsing throws. A parse failure is also
     * reported to the crash reporter with the exception's message.
     */
    private LoginUser loadLoginUser() {
        String loginUserStr = StorageUtils.getStringFromInternalStorage("loginUser");
        LoginUser user;
        if (StringUtils.isEmpty(loginUserStr)) {
            user = null;
        } else {
            try {
                user = JSON.parseObject(loginUserStr, LoginUser.class);
            } catch (Exception e) {
                CrashReporter.postCatchedException(new Throwable(e.getMessage()));
                user = null;
            }
        }
        return user;
    }

    private void initViews() {
        storeNameView = (TextView)findViewById(R.id.tv_storeName);
        if (storeNameView != null) {
            storeNameView.setText(sellerName);
        }
        reasonSpinner = (Spinner)findViewById(R.id.sp_complaintreason);
        phoneEdit = (EditText)findViewById(R.id.et_usernumber);
        exSymbolView = (TextView)findViewById(R.id.tv_exSymbol);
        LoginUser storedUser = loadLoginUser();
        String storedPhone = (storedUser != null && storedUser.getUser() != null) ? storedUser.getUser().getMphonenum() : null;
        // Prefills the phone field only when a stored user with a phone number exists, and places
        // the cursor after the last character.
        if (storedPhone != null) {
            phoneEdit.setText(storedPhone);
            phoneEdit.setSelection(storedPhone.length(), storedPhone.length());
        }
        otherReasonEdit = (EditText)findViewById(R.id.et_othersreason);
        submitButton = (Button)findViewById(R.id.btn_commitcomplaits);
        detailsEdit = (EditText)findViewById(R.id.et_detailsComplaintsReason);
        pic1View = (ImageView)findViewById(R.id.iv_addPic1);
        pic2View = (ImageView)findViewById(R.id.iv_addPic2);
        pic3View = (ImageView)findViewById(R.id.iv_addPic3);
        pic1Progress = (ProgressWheel)findViewById(R.id.pw_Pic1);
        pic2Progress = (ProgressWheel)findViewById(R.id.pw_Pic2);
        pic3Progress = (ProgressWheel)findViewById(R.id.pw_Pic3);

        toolbar().setTitle("投诉举报");

        pic1View.setOnClickListener(this);
        pic2View.setOnClickListener(this);
        pic3View.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Kept for submit, which reads the user id from it.
        loginUser = loadLoginUser();

        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void setListeners() {
        // Spinner selection and the details editor action are handled by separate listener classes
        // that receive this activity.
        reasonSpinner.setOnItemSelectedListener(new ReasonSelectedListener(this));
        detailsEdit.setOnEditorActionListener(new DetailsEditorActionListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_addPic1:
                pickPicture(pic1View, 0);
                break;

            case R.id.iv_addPic2:
                pickPicture(pic2View, 1);
                break;

            case R.id.iv_addPic3:
                pickPicture(pic3View, 2);
                break;

            case R.id.btn_commitcomplaits:
                // Disabled first so a second tap cannot send a duplicate complaint; every early
                // exit below must turn it back on.
                submitButton.setClickable(false);
                showLoadingDialog("提交中");
                request = new ReqCompObj();
                request.setUserId(""+loginUser.getUser().getId());
                request.setStoreId(""+ sellerId);
                request.setStoreName(sellerName);
                request.setComplainType(complainTypeId);
                // Stays null unless the phone check fails, so it holds the toast text for the
                // check further down.
                String typeCheckMsg = null;
                // When the other-reason field is shown it must be non-blank. Text found there is
                // sent as complaint content, while blank input aborts with a toast and shows the
                // marker view. When the field is hidden, no content is set here.
                if (otherReasonEdit.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(otherReasonEdit.getText().toString().trim())) {
                    exSymbolView.setVisibility(View.GONE);
                    request.setComplaintContent(otherReasonEdit.getText().toString());
                } else if (otherReasonEdit.getVisibility() == View.VISIBLE && TextUtils.isEmpty(otherReasonEdit.getText().toString().trim())) {
                    submitButton.setClickable(true);
                    dissmissLoadingDialog();
                    request.setComplaintContent("");
                    ToastManager.getInstance().showToast(this, "还未填写具体举报内容哦", Toast.LENGTH_SHORT);
                    exSymbolView.setVisibility(View.VISIBLE);
                    break;
                }
                // An invalid number leaves registePhone unset, which the check below then treats
                // as a failure.
                boolean phoneValid = StringUtils.isValidatePhoneNumber(phoneEdit.getText().toString());
                if (phoneValid) {
                    request.setRegistePhone(phoneEdit.getText().toString());
                } else {
                    typeCheckMsg = "请输入正确的联系电话";
                }
                // Details are optional and are sent only when they contain more than whitespace,
                // though the untrimmed text is what gets sent.
                if (!TextUtils.isEmpty(detailsEdit.getText().toString().trim())) {
                    request.setDetailsComplaints(detailsEdit.getText().toString());
                }

                // Example: type id set, other-reason field hidden, phone invalid. The type is
                // non-null but registePhone is null, so the submit stops with the phone message.
                if ((request.getComplainType() == null  && request.getComplaintContent() == null) || request.getRegistePhone() == null) {
                    dissmissLoadingDialog();
                    submitButton.setClickable(true);
                    ToastManager.getInstance().showToast(this, typeCheckMsg, Toast.LENGTH_SHORT);
                    break;
                }
                // With every slot empty the complaint is posted directly with no upload step.
                if (pictureFiles[0] == null && pictureFiles[1] == null && pictureFiles[2] == null) {
                    requestClient.POST("v1.0/userComplaints/subUserComplaints", request);
                } else {
                    // pictures are uploaded first; the complaint is sent from the upload callback
                    for (UploadItem item : pictureFiles) {
                        if (item != null) {
                            pendingPictures.add(item);
                        }
                    }
                    uploadPictures();
                }
                break;
        }
    }

    /**
     * Registers the selection listener, carrying the target view and slot index, before opening
     * the picture library, so the chosen image is routed to the slot that was tapped.
     */
    private void pickPicture(ImageView view, int index) {
        ActivityImageLibraryBrowser.setOnPictureSelectedListener(new PictureSelectedListener(this, view, index));
        ActivityImageLibraryBrowser.chooseImageFromLibrary(this);
    }

    /**
     * Hands the pending pictures to an ImageUploader with PictureUploadCallback, then starts it
     * with the arguments 0, 400 and 400.
     */
    private void uploadPictures() {
        ImageUploader uploader = new ImageUploader(this, pendingPictures, new PictureUploadCallback(this));
        uploader.upload(0, 400, 400);
    }
}
