/*
 * Image picker screen with static helpers that start it for a result (code 1000) or start the
 * system crop action (code 1001). Once created it asks ImageLibraryPermissions for storage access,
 * scans images on an ImageScanThread and shows them in a grid whose first cell is a camera tile.
 * Capturing writes to cameraImageFile, which is kept in saved state; the camera result (code 1002)
 * goes to the static pictureListener, with null on cancel or a missing file, and the screen then
 * finishes. Public callbacks load images, show a rationale dialog or show a denial message for
 * storage and camera access.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.Application;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.model.Size;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StorageUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

public class ActivityImageLibraryBrowser extends ActivityBase {

	private GridView libraryGrid;
	private LibraryAdapter adapter;
	private File cameraImageFile;

	/**
	 * The caller receives the result under request code 1000 in its own onActivityResult.
	 */
	public static void chooseImageFromLibrary(FragmentBase fragment){
		fragment.startActivityForResult(new Intent(fragment.getActivity(), ActivityImageLibraryBrowser.class), 1000);
	}

	/**
	 * Does nothing for a null activity.
	 */
	public static void chooseImageFromLibrary(ActivityBase activity){
		if(activity != null) {
			activity.startActivityForResult(new Intent(activity, ActivityImageLibraryBrowser.class), 1000);
		}
	}

	public static void chooseImageFromLibrary(android.app.Activity activity) {
		activity.startActivityForResult(new Intent(activity, ActivityImageLibraryBrowser.class), 1000);
	}

	/**
	 * Asks for a square 300x300 crop and also sets return-data. It returns the temp path given as
	 * EXTRA_OUTPUT so the caller can read the file when request 1001 comes back.
	 */
	public static String cropImage(FragmentBase fragment, String sourceImageUri){
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.parse(sourceImageUri), "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);

		String imageUrl = StorageUtils.generateTempFilePath(Constants.FileType.IMAGE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imageUrl)));

		fragment.startActivityForResult(intent, 1001);
		return imageUrl;
	}

	/**
	 * Static, so it must be set before the camera result arrives, and it stays set after this
	 * screen finishes.
	 */
	static OnPictureSelectedListener pictureListener;

	public static void setOnPictureSelectedListener(OnPictureSelectedListener listener) {
		pictureListener = listener;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restoring the path matters because the activity can be recreated while the camera app
		// runs; with no path, a 1002 result would report null.
		if (savedInstanceState != null) {
			String savedCameraPath = savedInstanceState.getString("cameraImageFile");
			if (savedCameraPath != null) {
				cameraImageFile = new File(savedCameraPath);
			}
		}
		setToolbarMiddleTitle("选择照片");
		addContentView(R.layout.fragment_image_library_browser);
		showLoadingView(true);
		initViews();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (cameraImageFile != null) {
			outState.putString("cameraImageFile", cameraImageFile.getAbsolutePath());
		}
	}

	private void initViews() {
		libraryGrid = (GridView) findViewById(R.id.imageLibrary);
		// The grid click listener is attached only in getAllImagesPermission, so taps do nothing
		// until access is granted.
		ImageLibraryPermissions.requestImagesPermission(this);
	}

	public void getAllImagesPermission() {
		loadAllImages();
		libraryGrid.setOnItemClickListener(new LibraryItemClickListener(this));
	}

	/**
	 * The dialog listener gets the pending request so that it can continue or cancel it.
	 */
	public void getAllImagesRationale(final PermissionRequest request) {
		showYesNoDialog(getString(R.string.setting),
				getString(R.string.cancel),
				getString(R.string.alert_external_permission),
				new LibraryPermissionDialogListenerA(this, request));
	}

	public void getAllImagesDenied() {
		ToastManager.getInstance().showDialog(this, getString(R.string.denied_external_permission));
	}

	public void showCamera() {
		takePictureByCamera();
	}

	public void showRationaleForCamera(final PermissionRequest request) {
		showYesNoDialog(getString(R.string.setting),
				getString(R.string.cancel),
				getString(R.string.alert_camera_permission),
				new CameraPermissionRationaleListener(this, request));
	}

	public void onCameraDenied() {
		ToastManager.getInstance().showDialog(this, getString(R.string.denied_camera_permission));
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the grant results so the matching permission callback on this activity can run.
		ImageLibraryPermissions.onPermissionResult(this, requestCode, grantResults);
	}

	private void loadAllImages() {
		// showImages touches the grid and adapter, so the scan thread has to hand its list back on
		// the main thread.
		ImageScanThread scanThread = new ImageScanThread(this);
		scanThread.start();
	}

	/**
	 * The first call creates and attaches the adapter; later calls swap the list and redraw.
	 */
	void showImages (ArrayList<LibraryImage> images) {
		if(adapter == null) {
			adapter = new LibraryAdapter(images);
			libraryGrid.setAdapter(adapter);
		} else {
			adapter.setImages(images);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request 1002 is handled here; codes 1000 and 1001 are handled by the screens that
		// start them.
		if(resultCode == RESULT_OK) {
			switch (requestCode){
				case 1002:
                    // The camera may report success without writing the file, so existence is
                    // checked before a path is passed on.
                    if (cameraImageFile != null && cameraImageFile.exists()) {
                        String imgPath = cameraImageFile.getAbsolutePath();
                        LibraryImage image = new LibraryImage();
                        image.setImgPath(imgPath);
                        image.uri = Uri.fromFile(cameraImageFile).toString();
                        if(pictureListener != null) {
                            pictureListener.onPictureSelected(image);
                        }
                    } else {
                        if(pictureListener != null) {
                            pictureListener.onPictureSelected(null);
                        }
                    }
                    // Every 1002 result, success or not, ends with finish, so the camera flow
                    // always closes this screen.
                    finish();
					break;

				default:
					break;
			}
		} else {
			switch (requestCode){
				case 1002:
                    if(pictureListener != null) {
                        pictureListener.onPictureSelected(null);
                    }
                    finish();
					break;

				default:
					break;
			}
		}
	}

    public void takePictureByCamera() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String imgStorageLocalPath = StorageUtils.getImageCacheDir();
        String fileName = StringUtils.getUniqueString() +".jpeg";
        // A unique name under the image cache directory keeps each capture from overwriting an
        // earlier one.
        cameraImageFile = new File(imgStorageLocalPath, fileName);
        LogUtils.i(simpleClassName, "拍摄的照片路径为："+imgStorageLocalPath+fileName);

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT , Uri.fromFile(cameraImageFile));

        //注意点一：需要获取相机返回的图片名
        //注意点二：需要判断系统是否有相机应用
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, 1002);
        }
    }

	public interface OnPictureSelectedListener{
        void onPictureSelected(LibraryImage image);
    }

	private class LibraryAdapter extends BaseAdapter {
		List<LibraryImage> images = new ArrayList<>();
		public LibraryAdapter(List<LibraryImage> images){
			this.images = images;
		}

		public void setImages(List<LibraryImage> images) {
			this.images = images;
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridItemHolder holder;
			if(convertView == null) {
				convertView = View.inflate(ActivityImageLibraryBrowser.this, R.layout.fragment_image_libray_browser_item, null);
				Size screenSize = Application.instance.getScreentSize();
				// Cells are square, a third of the screen width less 32 px, for example (1080 -
				// 32) / 3 = 349 px.
				convertView.setLayoutParams(new AbsListView.LayoutParams((screenSize.getWidth()-32)/3, (screenSize.getWidth()-32)/3));
				holder = new GridItemHolder();
				// The item layout's root is cast straight to ImageView.
				holder.imageView = (ImageView) convertView;
				convertView.setTag(holder);
			} else {
				holder = (GridItemHolder) convertView.getTag();
			}

			// Position 0 always draws the camera icon, so whatever the scan puts at index 0 is
			// never shown as a photo.
			if(position == 0){
				holder.imageView.setImageResource(R.drawable.rc_ic_camera);
				// Scale type is set on every bind because recycled views may have been used for
				// the other kind of cell.
				holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			} else {
				DisplayImageOptions options = ImageOptionsUtils.getDisplayImageOptions();
				ImageLoader.getInstance().displayImage(images.get(position).uri, holder.imageView, options);
				holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			return convertView;
		}
	}

	class GridItemHolder{
		ImageView imageView;
	}

	public static class LibraryImage implements Comparable<LibraryImage>{
		public long dateTaken;
		public String uri;

		private String imgPath;

		public LibraryImage() {
		}

		public boolean isValidateImage(){
			return !StringUtils.isEmpty(getImgPath());
		}

		/**
		 * Sorts newest first: with this.dateTaken 200 and another 100 it returns -1, so this image
		 * comes first.
		 */
		@Override
		public int compareTo(LibraryImage another) {
			if(another.dateTaken > this.dateTaken)
				return 1;
			if(another.dateTaken == this.dateTaken)
				return 0;
			return -1;
		}

		public String getImgPath() {
			return imgPath;
		}

		public void setImgPath(String imgPath) {
			this.imgPath = imgPath;
		}
	}
}
