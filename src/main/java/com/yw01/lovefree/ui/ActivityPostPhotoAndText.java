/*
 * Lets the user write a post, attach photos from the camera or the album, and publish it. Chosen
 * images live in selectedImages, which the grid adapter shares: it adds an "add" placeholder to
 * that list, re-sorts it on every change and shows at most eight cells. Tapping the right toolbar
 * menu needs non-empty text, shows the progress view and calls publishDynamic. If the list holds
 * images with a local path, they are uploaded through ImageUploader2 under freshly generated cloud
 * keys; otherwise the text is sent directly. onNetworkResponse then either finishes with the
 * created dynamic or restores the publish button so the user can retry.
 */
package com.yw01.lovefree.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.yw01.lovefree.Application;
import com.yw01.lovefree.R;
import com.yw01.lovefree.constant.Constants;
import com.yw01.lovefree.model.ChoosableImage;
import com.yw01.lovefree.model.LoginUser;
import com.yw01.lovefree.model.UserDynamic;
import com.yw01.lovefree.net.http.ApiResponse;
import com.yw01.lovefree.net.http.HttpUtils;
import com.yw01.lovefree.thirdparty.bugly.CrashReporter;
import com.yw01.lovefree.ui.customeview.ProgressWheel;
import com.yw01.lovefree.util.AnimUtils;
import com.yw01.lovefree.util.CloudKeyUtils;
import com.yw01.lovefree.util.DialogUtils;
import com.yw01.lovefree.util.DisplayUtils;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.ImageUploader2;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.wigdet.ActionSheetDialog;
import com.yw01.lovefree.wigdet.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ActivityPostPhotoAndText extends ActivityBase implements ActivityDynamicImageBrowser.OnImageSelectedListener, ActionSheetDialog.OnPositionClickListener {
    private EditText contentEdit;
    GridView photoGrid;
    private View locationView;
    private PhotoGridAdapter photoAdapter;
    private LoginUser loginUser;
    private ArrayList<ChoosableImage> selectedImages;
    private File cameraImageFile;
    /**
     * Static, so one count is shared by every instance and outlives this activity; here it is only
     * incremented, once per accepted camera photo.
     */
    public static int cameraPhotoCount;

    /**
     * Cleared and refilled on each publish, with one key per image that has a local path, in list
     * order.
     */
    List<String> cloudKeys = new ArrayList<>();//本次提交包含得图片的云键

    private List<String> pendingKeys = new ArrayList<>();

    /**
     * onNetworkResponse dismisses this unconditionally, so it must already have been built in
     * onResume before any response arrives.
     */
    private LoadingDialog sendingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path when the activity is recreated while the camera app is
        // open, so the result for request 108 can still find the photo.
        if (savedInstanceState != null && savedInstanceState.getString("cameraImageFile") != null) {
            cameraImageFile = new File(savedInstanceState.getString("cameraImageFile"));
        }
        addContentView(R.layout.fragment_post_photo_and_text);
        setView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Counterpart of the restore in onCreate; only the path is saved, not the selected image
        // list.
        if (cameraImageFile != null) outState.putString("cameraImageFile", cameraImageFile.getAbsolutePath());
    }

    public void setView() {
        // May be null; publishDynamic checks it before reading the storage bucket.
        loginUser = FragmentBase.getLoginUser();
        contentEdit = (EditText) findViewById(R.id.dynamicTextView);
        photoGrid = (GridView) findViewById(R.id.uploadPhotosView);
        locationView = findViewById(R.id.locationView);
        locationView.setOnClickListener(this);

        // Must exist before the adapter is built, because the adapter constructor adds its
        // placeholder to this list.
        selectedImages = new ArrayList<>();
        photoAdapter = new PhotoGridAdapter(context);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbarNavigation: {
                onBackPressed();
                break;
            }
            case R.id.toolbarRightMenu: {
                // Text is required: when it is empty a toast is shown and nothing is published,
                // even if photos are chosen.
                if (StringUtils.isEmpty(contentEdit.getText().toString())) {
                    DialogUtils.getInstance().showToast(context, getString(R.string.please_input_content));
                    return;
                }
                //添加一个上传进度动画
                if (progressView == null) {
                    // Looked up lazily here; onNetworkResponse uses progressView and relies on
                    // this lookup having run first.
                    progressView = findViewById(R.id.progressBar);
                }
                progressView.setVisibility(View.VISIBLE);

                AnimUtils.afterLoadingAnim(progressView, 1.5f, 300);//添加一个完成动画

                // publishing makes back press ask for confirmation, and hiding the menu prevents a
                // second publish while one is in flight; both are restored only by a failed
                // response.
                publishing = true;
                rightMenuView.setVisibility(View.GONE);

                publishDynamic();

                hideSoftKeyboard(this);
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        if (publishing) {
            DialogInterface.OnClickListener l = new CancelPublishListener(this);
            AlertDialog dailog = new AlertDialog.Builder(this)
                    .setTitle(R.string.tips)
                    .setMessage("动态正在发布中，确定要取消发布？")
                    .setPositiveButton(R.string.sure, l)
                    .setNegativeButton(R.string.cancel, l)
                    .create();
            dailog.setCanceledOnTouchOutside(true);
            dailog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPositionClick(int position) {
        actionPopup.dismiss();
        // Position 0 is the camera and 1 the album; any other position only dismisses the sheet.
        switch (position) {
            case 0: { //拍照
                PhotoSourceHelper.showCameraWithCheck(this);
                break;
            }
            case 1: {//相册
                PhotoSourceHelper.showAlbumWithCheck(this);
                break;
            }
        }
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void showAlbum() {
        // Registers this activity statically so the browser's picks reach onImageSlected directly;
        // onDestroy clears it again so the browser keeps no reference to a destroyed activity.
        ActivityDynamicImageBrowser.setOnImageSelectedListener(this);
        Intent intent = new Intent(context, ActivityDynamicImageBrowser.class);
        // The list passed also contains the grid's placeholder entry; the maximum image count
        // comes from resources.
        intent.putParcelableArrayListExtra("com.yw01.lovefree.ui_extra_key_selected_image_list", selectedImages);
        intent.putExtra("com.yw01.lovefree.ui_extra_key_extra_key_image_max_size", getResources().getInteger(R.integer.dynamic_publish_max_images));
        startActivityForResult(intent, 10);
    }

    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void showRationaleForAlbum(PermissionRequest request) {
        showYesNoDialog(
                getString(R.string.setting),
                getString(R.string.cancel),
                getString(R.string.alert_external_permission),
                new AlbumPermissionListener(this, request));
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void onAlbumDenied() {
        DialogUtils.getInstance().showDialog(this, getString(R.string.denied_external_permission));
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void showCamera() {
        //启动系统拍照获取图片
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A unique name in the public DCIM folder; the file is kept in a field so the result for
        // request 108 can read it back.
        String fileName = StringUtils.getUniqueString() + ".jpeg"; // 文件名
        cameraImageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), fileName);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));
        startActivityForResult(intent, 108);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    public void showRationaleForCamera(PermissionRequest request) {
        showYesNoDialog(
                getString(R.string.setting),
                getString(R.string.cancel),
                getString(R.string.alert_camera_permission),
                new CameraPermissionListener(this, request));

    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraDenied() {
        DialogUtils.getInstance().showDialog(this, getString(R.string.denied_camera_permission));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PhotoSourceHelper, which the camera and album checks above also
        // use.
        PhotoSourceHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityDynamicImageBrowser.setOnImageSelectedListener(null);
    }

    /**
     * 处理图片浏览界面和系统拍照返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored entirely, so a cancelled camera shot adds nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Album picks already reached the list through onImageSlected, so this result only
                // logs.
                case 10: {
                    LogUtils.i(TAG, "选择的图片有： " + selectedImages);
                    break;
                }
                case 108: { //从拍照获取图片
                    // The file is checked because a camera app can return OK without writing it.
                    if (cameraImageFile != null && cameraImageFile.exists()) {
                        String filePath = cameraImageFile.getAbsolutePath();
                        String imageUri = Uri.fromFile(cameraImageFile).toString();

                        ChoosableImage choosableImage = new ChoosableImage();
                        LogUtils.i(TAG, "拍照获取的图片地址： " + filePath);
                        choosableImage.localPath = filePath;
                        choosableImage.localImageUri = imageUri;
                        // chooseTime feeds the sort the adapter runs on every change.
                        choosableImage.chooseTime = System.currentTimeMillis();
                        choosableImage.fromCamera = true;
                        choosableImage.choosed = true;

                        cameraPhotoCount++;

                        // Adding is skipped if the list or adapter is not set up yet; the photo is
                        // still counted.
                        if (selectedImages != null && photoAdapter != null) {
                            //将图片插入到已选的列表中
                            selectedImages.add(choosableImage);
                            photoAdapter.notifyDataSetChanged();
                        }
                    } else {
                        DialogUtils.getInstance().showToast(this, "选择图片出错");
                    }
                    break;
                }
            }
        }
    }


    @Override
    public void onNetworkResponse(int requestCode, ApiResponse response) {
        super.onNetworkResponse(requestCode, response);

        // Dismissed before the code is checked, so it closes on both success and failure.
        sendingDialog.dismiss();

        // Code 0 is success; request codes 1 and 2 are handled the same way, and 2 is the one
        // publishDynamic's text-only path uses.
        if (response.getCode() == 0) { //解析成功
            switch (requestCode) {
                case 1:
                case 2: {
                    UserDynamic dynamic = response.getObject(UserDynamic.class);
                    // The created dynamic goes back to the caller only if it parses; the activity
                    // finishes either way.
                    if (dynamic != null) {
                        Intent intent = new Intent().putExtra("com.yw01.lovefree.ui.dynamic", dynamic);
                        setResult(Activity.RESULT_OK, intent);
                    }
                    progressView.setVisibility(View.GONE);
                    finish();
                    break;
                }
            }
        } else {//解析失败
            // Restoring the progress view, the flag and the menu lets the user edit and publish
            // again.
            progressView.setVisibility(View.GONE);//动画要隐藏起来哟
            publishing = false;
            rightMenuView.setVisibility(View.VISIBLE);
            // The toast text is looked up by response code in Constants.ERROR_MESSAGES.
            DialogUtils.getInstance().showToast(context, Constants.ERROR_MESSAGES.get(response.getCode()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title and menu are set again on every resume.
        setToolbarMiddleTitle("发布动态");
        setToolBarRightMenu("发布", this);
        // Built once and kept across resumes, so the dialog shown is the one that gets dismissed.
        if (sendingDialog == null) {
            sendingDialog = new LoadingDialog(context);
            sendingDialog.setTitle(getString(R.string.sending));
        }
    }


    private void publishDynamic() {
        //发布之前检查是否有未上传的图片，若有，则先上传图片
        //预先生成需要上传的图片的云键
        String dynamicText = contentEdit.getText().toString();
        List<ImageUploader2.UploadItem> pendingItems = new ArrayList<>();
        LogUtils.i(TAG, "  待上传的图片有：" + selectedImages);
        // Clearing first keeps keys from an earlier failed attempt out of this one.
        cloudKeys.clear();
        for (int i = 0; i < selectedImages.size(); i++) {
            // The placeholder has no local path, so it is skipped. Every real image is uploaded
            // again on each attempt under a new key.
            if (!StringUtils.isEmpty(selectedImages.get(i).localPath)) {
                ChoosableImage choosableImage = selectedImages.get(i);
                // Index i is the list position; the grid child is found relative to the first
                // visible cell, tying each upload to the cell that shows its progress, if shown.
                View child = photoGrid.getChildAt(i - photoGrid.getFirstVisiblePosition());
                ImageUploader2.UploadItem uploadItem = new ImageUploader2.UploadItem();
                // A cell scrolled out of view gives a null child, so that upload has no image view
                // to show progress on.
                uploadItem.imageView = child != null ? (ImageView) child.findViewById(R.id.imageView) : null;
                // The bucket stays unset when there is no login user or no storage configuration.
                if (loginUser != null && loginUser.getAliOos() != null) {
                    uploadItem.bucket = loginUser.getAliOos().getBucketTwo();
                }
                uploadItem.cloudKey = CloudKeyUtils.generateImageCloudKey();
                cloudKeys.add(uploadItem.cloudKey);
                uploadItem.localImageUri = choosableImage.localImageUri;
                uploadItem.localPath = choosableImage.localPath;
                uploadItem.position = i;
                pendingItems.add(uploadItem);
            }
        }
        LogUtils.i(TAG, "  待上传的图片的云端键名：" + cloudKeys);
        // For a list such as [photoA, photoB, placeholder], this yields two upload items and two
        // keys, so the upload path is taken.
        if (cloudKeys != null && cloudKeys.size() > 0) {//有图片未上传
            // PublishCallback receives the post text; the sending dialog is not shown on this
            // path.
            uploader = new ImageUploader2(this, pendingItems, new PublishCallback(this, dynamicText));
            uploader.upload();
        } else {
            sendingDialog.show();
            // Text-only publish, with this activity passed as the listener.
            HttpUtils.getHttpUtils().uploadDynamic(dynamicText, null, 0, 2, this);
        }
    }

    @Override
    public void onImageSlected(ChoosableImage selectedImage) {
        // Acts as a toggle: picking an image already in the list, as judged by ChoosableImage
        // equality, removes it.
        if (selectedImages.contains(selectedImage)) {
            selectedImages.remove(selectedImage);
            photoAdapter.notifyDataSetChanged();
        } else {
            selectedImages.add(selectedImage);
            photoAdapter.notifyDataSetChanged();
        }
    }


    ImageUploader2 uploader;
    ActionSheetDialog actionPopup;

    class PhotoGridAdapter extends BaseAdapter {
        /**
         * Four columns with five 6dp gaps. For example, a 1080px screen where dp2px(6) is 18 gives
         * (1080 − 90) / 4 = 247px per cell after integer division.
         */
        private int thumbSize = (Application.instance.getScreentSize().getWidth() - DisplayUtils.dp2px(6) * 5) / 4;
        /**
         * Padding of 3dp on each side, half of the 6dp gap.
         */
        private int padding = DisplayUtils.dp2px(3);
        private AbsListView.LayoutParams layoutParams;
        private ChoosableImage placeholderImage;
        private Context context;

        public PhotoGridAdapter(Context context) {
            placeholderImage = new ChoosableImage();
            // The placeholder has no local path, so it renders as the add icon; its chooseTime is
            // Long.MAX_VALUE for the sort.
            placeholderImage.chooseTime = Long.MAX_VALUE;
            selectedImages.add(placeholderImage);
            try {
                // The property asks for the legacy merge sort, which does not throw when a
                // comparison breaks its contract the way TimSort can. Any exception is reported to
                // CrashReporter instead of propagating.
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                Collections.sort(selectedImages);
            } catch (Exception e) {
                CrashReporter.postCatchedException(new Throwable("" + e.getMessage()));
            }

            layoutParams = new AbsListView.LayoutParams(thumbSize, thumbSize);
            this.context = context;
        }

        @Override
        public void notifyDataSetChanged() {
            try {
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                Collections.sort(selectedImages);
            } catch (Exception e) {
                CrashReporter.postCatchedException(new Throwable("" + e.getMessage()));
            }
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // At most eight cells are shown, so with nine entries only the first eight in sorted
            // order appear.
            return selectedImages.size() <= 8 ? selectedImages.size() : 8;
        }

        @Override
        public Object getItem(int position) {
            return selectedImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GridItemHolder holder;
            // Layout size and padding are applied once, when the view is inflated; recycled views
            // reuse the holder from the tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.grid_square_image_item2, null);
                holder = new GridItemHolder();
                holder.itemView = convertView.findViewById(R.id.itemView);
                holder.itemView.setLayoutParams(layoutParams);
                holder.itemView.setPadding(padding, padding, padding, padding);

                holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                holder.addImageView = (ImageView) convertView.findViewById(R.id.imageAdd);
                holder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.progressWheel);
                convertView.setTag(holder);
            } else {
                holder = (GridItemHolder) convertView.getTag();
            }

            ChoosableImage item = (ChoosableImage) getItem(position);
            // An empty local path marks the placeholder. The image view is made INVISIBLE rather
            // than GONE, so the cell keeps its size.
            if (StringUtils.isEmpty(item.localPath)) {//加载添加图标
                holder.imageView.setVisibility(View.INVISIBLE);
                holder.addImageView.setVisibility(View.VISIBLE);
            } else {//加载缩略图

                holder.imageView.setVisibility(View.VISIBLE);
                holder.addImageView.setVisibility(View.INVISIBLE);

                // Loading again on every bind lets a recycled view show the new item's image.
                loadThumbnail(item.localImageUri, holder.imageView);
            }
            return convertView;
        }

        final void loadThumbnail(final String imageUri, final ImageView imageView) {
            // The request is decoded at thumbSize, the same square size as the cell.
            ImageLoader.getInstance().displayImage(imageUri, imageView,
                    ImageOptionsUtils.getDisplayImageOptions(new ImageSize(thumbSize, thumbSize)),
                    new ThumbnailLoadingListener(this, imageView, imageUri));
        }
    }

    class GridItemHolder {
        View itemView;
        ProgressWheel progressWheel;
        ImageView imageView;
        ImageView addImageView;
    }

    Handler handler;
    /**
     * Set true when publishing starts and reset only by a failed response.
     */
    boolean publishing;
    View progressView;
}
