/*
 * Lets the user write a text post, attach photos from the album or camera, and publish it. Picked
 * images live in selectedImages, which also holds one placeholder entry with no local path that is
 * drawn as the add button; PhotoGridAdapter shows the list. Album picks come back through
 * onImageSlected, and camera shots come back through onActivityResult. Publishing either uploads
 * the photos with BulkImageUploader and an ImageUploadListener, or sends text-only content
 * straight to HttpUtils. The server reply arrives in onNetworkResponse, and the publishing flag
 * decides whether back asks before leaving.
 */
package com.yw01.lovefree.ui;

import android.content.Context;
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
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.ChoosableImage;
import com.yw01.lovefree.model.LoginUser;
import com.yw01.lovefree.model.UserDynamic;
import com.yw01.lovefree.thirdparty.crash.CrashReporter;
import com.yw01.lovefree.ui.customeview.ProgressWheel;
import com.yw01.lovefree.util.AppUtils;
import com.yw01.lovefree.util.BulkImageUploader;
import com.yw01.lovefree.util.DimensionUtils;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.util.ViewAnimations;
import com.yw01.lovefree.wigdet.ActionSheet;
import com.yw01.lovefree.wigdet.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * 用户发布新动态时使用的Activity
 */
public class ActivityPostPhotoAndText2 extends ActivityBase implements ActivityDynamicImageBrowser2.OnImageSelectedListener, ActionSheet.OnPositionClickListener{

    /**
     * Static, so the count is kept across instances of this activity; it goes up by one for each
     * camera photo accepted in onActivityResult.
     */
    public static int capturedPhotoCount;

    private LoadingDialog loadingDialog;
    private LoginUser loginUser;
    private EditText contentEditText;
    GridView photoGrid;
    View progressView;//圆形进度条
    BulkImageUploader uploader;
    Handler handler;
    ActionSheet actionSheet;
    /**
     * Set when the publish button is pressed and cleared only by a failed response; while it is
     * true, back shows a confirmation dialog instead of leaving.
     */
    boolean publishing;

    /**
     * Cloud keys generated in the current publish() run, one per image that has a local path;
     * cleared at the start of each run so a retry does not pile up keys.
     */
    List<String> cloudKeys = new ArrayList<>();

    private File cameraFile;                            //拍摄的照片保存为的文件对象
    private ArrayList<ChoosableImage> selectedImages;    //上传的图片
    private View locationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target file if the activity was recreated while the camera app was
        // open, so the result for request 108 can still find the photo.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
        addContentView(R.layout.fragment_post_photo_and_text2);
        setView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) outState.putString("cameraFile", cameraFile.getAbsolutePath());
    }

    public void setView(){
        loginUser = FragmentBase.getLoginUser();

        contentEditText = (EditText)findViewById(R.id.dynamicTextView);

        photoGrid = (GridView)findViewById(R.id.uploadPhotosView);

        locationView = findViewById(R.id.locationView);
        locationView.setOnClickListener(this);

        selectedImages = new ArrayList<>();

        // The adapter constructor adds the placeholder entry to selectedImages, so the list must
        // be created first.
        photoAdapter = new PhotoGridAdapter(context);

        photoGrid.setAdapter(photoAdapter);

        photoGrid.setOnItemClickListener(new ChooseImageItemClickListener(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbarNavigation:    //返回按钮
                onBackPressed();
                break;

            case R.id.toolbarRightMenu: //发布按钮
                // Text is required even when photos are attached; empty text only shows a toast,
                // and nothing is sent.
                if (StringUtils.isEmpty(contentEditText.getText().toString())){
                    ToastManager.getInstance().showToast(context, getString(R.string.please_input_content));
                    return;
                }
                // The progress view is looked up on first use and reused on later publish
                // attempts.
                if(progressView == null) progressView = findViewById(R.id.progressBar);
                progressView.setVisibility(View.VISIBLE);
                ViewAnimations.afterLoadingAnim(progressView, 1.5f, 300);
                publishing = true;

                // Hiding the publish button stops a second publish while one is in flight; a
                // failed response shows it again.
                toolbarRightMenu.setVisibility(View.GONE);
                publish();
                hideSoftKeyboard(this);
                break;
        }
    }

    //提示用户动态正在发布，要不要取消
    @Override
    public void onBackPressed() {
        if(publishing){
            PostExitDialogListener listener = new PostExitDialogListener(this);
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.tips)
                    .setMessage("动态正在发布中，确定要取消发布？")
                    .setPositiveButton(R.string.sure, listener)
                    .setNegativeButton(R.string.cancel, listener)
                    .create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }else {
            super.onBackPressed();
        }

    }

    /**
     * 用户选择好上传图片的方式之回调
     */
    @Override
    public void onPositionClick(int postion) {
        actionSheet.dismiss();
        // Position 0 opens the album and 1 opens the camera, each through the permission-checking
        // helpers; any other position only closes the sheet.
        switch (postion) {
            case 0:
                PostPhotoPermissions.showAlbumChecked(this);
                break;
            case 1:
                PostPhotoPermissions.showCameraChecked(this);
        }
    }

    /**
     * 从相册中选择图片
     */
    public void showAlbum() {
        // The browser reports picks through a static listener, so each toggled image reaches
        // onImageSlected here; onDestroy clears that listener.
        ActivityDynamicImageBrowser2.setOnImageSelectedListener(this);
        Intent intent = new Intent(context, ActivityDynamicImageBrowser2.class);
        intent.putParcelableArrayListExtra("com.yw01.lovefree.ui_extra_key_selected_image_list", selectedImages);
        intent.putExtra("com.yw01.lovefree.ui_extra_key_extra_key_image_max_size", getResources().getInteger(R.integer.dynamic_publish_max_images));
        // Request code 10 matches the album case in onActivityResult.
        startActivityForResult(intent, 10);
    }

    public void showRationaleForAlbum(final PermissionRequest request){
        showYesNoDialog(getString(R.string.setting), getString(R.string.cancel), getString(R.string.alert_external_permission), new PhotoPermissionRationaleListener(this, request));
    }

    public void onAlbumDenied(){
        ToastManager.getInstance().showDialog(this, getString(R.string.denied_external_permission));
    }

    /**
     * 调用用户手机相机拍摄照片
     */
    public void showCamera(){
        Intent captureImageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String cameraFileName= StringUtils.getUniqueString() + ".jpeg";
        // The photo gets a unique name in the public DCIM folder; EXTRA_OUTPUT makes the camera
        // app write the full image to that file.
        cameraFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), cameraFileName);
        captureImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        // Request code 108 matches the camera case in onActivityResult.
        startActivityForResult(captureImageIntent, 108);
    }
    
    public void showRationaleForCamera(final PermissionRequest request){
        showYesNoDialog(getString(R.string.setting), getString(R.string.cancel), getString(R.string.alert_camera_permission), new CameraPermissionRationaleListener(this, request));
    }

    public void onCameraDenied(){
        ToastManager.getInstance().showDialog(this, getString(R.string.denied_camera_permission));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to the permission helper, which then calls showAlbum, showCamera
        // or the rationale and denied methods.
        PostPhotoPermissions.onPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 置空OnImageSelectedListener
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityDynamicImageBrowser2.setOnImageSelectedListener(null);
    }

    /**
     * 获取相册图片获取到照片的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Album picks were already applied one by one through onImageSlected, so this case
                // only logs the result.
                case 10:
                    LogUtils.i(simpleClassName, "选择的图片有： " + selectedImages);
                    break;

                case 108:
                    // The camera can report success without writing the file, so a missing file is
                    // shown as an error and nothing is added.
                    if (cameraFile == null || !cameraFile.exists()) {
                        ToastManager.getInstance().showToast(this, "选择图片出错");
                        return;
                    }
                    String imagePath = cameraFile.getAbsolutePath();
                    String imageUri  = Uri.fromFile(cameraFile).toString();

                    ChoosableImage image = new ChoosableImage();
                    LogUtils.i(simpleClassName, "拍照获取的图片地址： " + imagePath);
                    image.localPath = imagePath;
                    image.localImageUri = imageUri;
                    image.chooseTime = System.currentTimeMillis();
                    image.fromCamera = true;
                    image.choosed    = true;
                    capturedPhotoCount++;

                    // Adding goes through the adapter's notifyDataSetChanged, which sorts the list
                    // again before the grid redraws.
                    if(selectedImages != null && photoAdapter != null){
                        selectedImages.add(image);
                        photoAdapter.notifyDataSetChanged();
                    }
                    break;
            }

        }
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        super.onNetworkResponse(requestCode, result);
        // The dialog exists from the first onResume, so it can be dismissed here even when
        // publish() never showed it.
        loadingDialog.dismiss();
        // A code of 0 means success; request codes 1 and 2 are handled the same way, with the
        // returned dynamic sent back to the caller before finishing.
        if(result.getCode() == 0){
            switch (requestCode){
                case 1:
                case 2:
                    UserDynamic dynamic = result.getObject(UserDynamic.class);
                    if(dynamic != null)
                        setResult(RESULT_OK, new Intent().putExtra("com.yw01.lovefree.ui.dynamic", dynamic));
                    progressView.setVisibility(View.GONE);
                    finish();
                    break;

            }
        }else{
            // On failure, the spinner, the publish button and the back behaviour are reset so the
            // user can try again; the toast text is looked up by the error code.
            progressView.setVisibility(View.GONE);
            publishing = false;
            toolbarRightMenu.setVisibility(View.VISIBLE);
            ToastManager.getInstance().showToast(context, Constants.ERROR_MESSAGES.get(result.getCode()));
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarMiddleTitle("发布动态");
        setToolBarRightMenu("发布", this);
        // Created on the first resume and kept afterwards, so a showing dialog can still be dismissed.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setTitle(getString(R.string.sending));
        }
    }

    private List<String> pendingKeys = new ArrayList<>();

    private void publish(){
        final String content = contentEditText.getText().toString();

        List<BulkImageUploader.ImageItem> imageItems = new ArrayList<>();
        LogUtils.i(simpleClassName, "  待上传的图片有：" + selectedImages);
        ChoosableImage image;
        cloudKeys.clear();
        // Only entries with a local path are uploaded, so the placeholder is skipped; imageId
        // keeps the entry's index in selectedImages, not its index among uploads.
        for(int i = 0; i < selectedImages.size(); i++){
            if(!StringUtils.isEmpty(selectedImages.get(i).localPath)){
                image = selectedImages.get(i);
                BulkImageUploader.ImageItem imageItem = new BulkImageUploader.ImageItem();
                // Grid child is found relative to the first visible cell; an entry with no shown
                // cell gets no ImageView.
                View child = photoGrid.getChildAt(i - photoGrid.getFirstVisiblePosition());
                imageItem.imageView = child != null ? (ImageView)child.findViewById(R.id.imageView) : null;
                // The bucket is set only when the logged-in user carries that storage config;
                // otherwise it stays unset.
                if(loginUser != null && loginUser.getAliOos() != null) imageItem.bucketName = loginUser.getAliOos().getBucketTwo();
                imageItem.cloudKey = AppUtils.generateImageCloudKey();
                cloudKeys.add(imageItem.cloudKey);
                imageItem.imgUri = image.localImageUri;
                imageItem.localPath = image.localPath;
                imageItem.imageId = i;
                imageItems.add(imageItem);
            }
        }

        LogUtils.i(simpleClassName, "  待上传的图片的云端键名：" + cloudKeys);

        // With at least one photo, the uploader handles sending and the listener gets the text;
        // with none, the text goes out at once under request code 2.
        if(cloudKeys != null && cloudKeys.size() > 0){

            uploader = new BulkImageUploader(ActivityPostPhotoAndText2.this, imageItems, new ImageUploadListener(ActivityPostPhotoAndText2.this, content));
            uploader.upload();
        }else{
            loadingDialog.show();  //弹出发送动态进度提示
            HttpUtils.getHttpUtils().uploadDynamic(content, null, 0, 2, this);
        }
    }

    /**
     * 当用户选择了照片时调用
     * @param image 被选择的照片
     */
    @Override
    public void onImageSlected(ChoosableImage image) {
        // Picking an image that is already in the list removes it, so the browser's callback works
        // as a toggle.
        if(selectedImages.contains(image)) {
            selectedImages.remove(image);
            photoAdapter.notifyDataSetChanged();
        }else{
            selectedImages.add(image);
            photoAdapter.notifyDataSetChanged();
        }

    }

    private PhotoGridAdapter photoAdapter;

    class PhotoGridAdapter extends BaseAdapter{
        final ActivityPostPhotoAndText2 activity = ActivityPostPhotoAndText2.this;
        /**
         * Cell size is the screen width minus five 6dp gaps, split four ways: e.g. if 6dp is 18px
         * on a 1080px screen, (1080 - 90) / 4 = 247px per square cell.
         */
        private int itemSize = (int)(Application.instance.getScreentSize().getWidth() - DimensionUtils.dp2px(6) * 5.0F) / 4;private int itemPadding = (int)(DimensionUtils.dp2px(3));
        private Context context;
        private ChoosableImage placeholderImage;
        private AbsListView.LayoutParams itemLayoutParams;

        public PhotoGridAdapter(Context ctx){
            placeholderImage = new ChoosableImage();
            // The placeholder gets the largest possible chooseTime, so any ordering by choose time
            // keeps the add button after real photos.
            placeholderImage.chooseTime = Long.MAX_VALUE;
            selectedImages.add(placeholderImage);
            // Sort failures are reported to the crash reporter instead of being thrown out of the
            // constructor.
            try {
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                Collections.sort(selectedImages);
            } catch (Exception e) {
                CrashReporter.postCatchedException(new Throwable(""+e.getMessage()));
            }
            itemLayoutParams = new AbsListView.LayoutParams(itemSize, itemSize);
            context = ctx;
        }

        @Override
        public void notifyDataSetChanged() {
            // Every add and remove calls this, so the list is sorted again before each redraw; a
            // failed sort is reported, and the redraw still happens.
            try {
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                Collections.sort(selectedImages);
            } catch (Exception e) {
                CrashReporter.postCatchedException(new Throwable(""+e.getMessage()));
            }
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The grid shows at most 8 cells; entries past the eighth stay in the list, so
            // publish() still iterates over them, but they are not drawn.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reused cells keep their looked-up views in the tag, so layout size and padding are
            // set only when a cell is first inflated.
            GridItemHolder holder;
            if(convertView == null){
                convertView = View.inflate(context, R.layout.grid_square_image_item2, null);
                holder = new GridItemHolder();
                holder.itemView = convertView.findViewById(R.id.itemView);
                holder.itemView.setLayoutParams(itemLayoutParams);
                holder.itemView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
                holder.imageView = (ImageView)convertView.findViewById(R.id.imageView);
                holder.addIcon   = (ImageView)convertView.findViewById(R.id.imageAdd);
                holder.progressWheel = (ProgressWheel)convertView.findViewById(R.id.progressWheel);
                convertView.setTag(holder);
            }else{
                holder = (GridItemHolder) convertView.getTag();
            }

            ChoosableImage image = selectedImages.get(position);
            // An entry with no local path is the placeholder, so it shows the add icon instead of
            // a picture.
            if(StringUtils.isEmpty(image.localPath)){
                holder.imageView.setVisibility(View.INVISIBLE);
                holder.addIcon.setVisibility(View.VISIBLE);
            }else {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.addIcon.setVisibility(View.INVISIBLE);
                loadImage(image.localImageUri, holder.imageView);
            }

            return convertView;
        }

        /**
         * 异步加载图片
         * @param url       图片的地址
         * @param imageView 图片加载后要设置的ImageView视图
         */
        final void loadImage(String url, ImageView imageView){
            // Decoding is targeted at the cell size so thumbnails are not loaded at full camera
            // resolution.
            ImageLoader.getInstance().displayImage(url,
                    imageView, ImageOptionsUtils.getDisplayImageOptions(new ImageSize(itemSize, itemSize)), new ImageLoadFailListener(this, imageView, url));
        }
    }

/*
 * GridView 中的具体显示
 * imageView 照片
 * itemView 照片的边框
 * progressWheel 进度条
 * addIcon 加号
 */
    class GridItemHolder{
        /**
         * Holds the views of one grid cell, stored as the cell's tag for reuse.
         */
        ProgressWheel progressWheel;
        ImageView imageView;
        ImageView addIcon;
        View itemView;
    }

}
