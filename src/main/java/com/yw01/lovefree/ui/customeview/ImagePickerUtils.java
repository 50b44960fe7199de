/*
 * Static helpers for choosing images from the gallery or camera, cropping them, listing
 * media-store images, building image-loader display options and size-suffixed image URLs. The
 * pick, capture and crop flows share one static working file. openGalleryForResult and
 * captureForResult create it through initTempFile, and galleryResultCropImage copies the picked
 * content into it. Then either the callback is notified or a crop intent reads and overwrites that
 * same file. Media-store listings come back newest first by DATE_TAKEN.
 */
package com.yw01.lovefree.ui.customeview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.yw01.lovefree.Application;
import com.yw01.lovefree.R;
import com.yw01.lovefree.thirdparty.crash.CrashReporter;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StorageUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.model.ChoosableImage;
import com.yw01.lovefree.model.ImageBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImagePickerUtils {
	private static final String TAG = ImagePickerUtils.class.getSimpleName();
	/**
	 * Name and file of the working image, always set together by initTempFile. A new pick or
	 * capture replaces both, so only the latest flow's file is reachable through getCropFile.
	 */
	public static String tempFileName;
	private static File tempFile;

	/**
	 * Height is two thirds of screen width, divided before multiplying: 1000 px gives 333 * 2 =
	 * 666. The view gets new RelativeLayout params, so it suits a child of a RelativeLayout.
	 */
	public static void setDynamicHeaderImage(ImageView v) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Application.instance.getScreentSize().getWidth(),
				Application.instance.getScreentSize().getWidth() / 3 * 2);
		v.setLayoutParams(params);
	}

	public static ImageSize setImageSize(int width, int height) {
		return new ImageSize(width, height);
	}

	public static String getCaptureImageAbsolutePath(Context context, Uri uri) {
		String result = null;
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
		if (cursor == null) {
			return null;
		}
		if (cursor.moveToFirst()) {
			int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			result = "file:///" + cursor.getString(columnIndex);
		}
		cursor.close();
		return result;
	}

	public static String getSpecifiedSizeImageUrl(String url, int width, int height, int q) {
		return url + "@" + width + "w" + "_" + height + "h" + "_" + q + "q" + "_1e_1x_1o.jpg";
	}

	public static String getSpecifiedSizeImageUrl(String url, int size) {
		return url + "@" + size + "w" + "_" + size + "h" + "_100q" + "_1e_1x_1o.jpg";
	}

	public static DisplayImageOptions initImageLoader(int imgFail, int imgLoading, boolean onDisk, boolean inCache) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// A resource id of 0 means unset. imgFail becomes the empty-URI and failed-load image, and
		// imgLoading becomes the loading image.
		if (imgFail != 0) {
			builder.showImageForEmptyUri(imgFail).showImageOnFail(imgFail);
		}
		if (imgLoading != 0) {
			builder.showImageOnLoading(imgLoading);
		}
		// Images are reset before loading, scaled exactly, decoded as RGB_565, EXIF ignored, and
		// shown with a 300 ms fade-in.
		builder.resetViewBeforeLoading(true).cacheOnDisk(onDisk).cacheInMemory(inCache)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(false)
				.displayer(new FadeInBitmapDisplayer(300));
		return builder.build();
	}

	/**
	 * Same options as the overload above, except that the fade-in lasts time milliseconds.
	 */
	public static DisplayImageOptions initImageLoader(int imgFail, int imgLoading, boolean onDisk, boolean inCache,
			int time) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		if (imgFail != 0) {
			builder.showImageForEmptyUri(imgFail).showImageOnFail(imgFail);
		}
		if (imgLoading != 0) {
			builder.showImageOnLoading(imgLoading);
		}
		builder.resetViewBeforeLoading(true).cacheOnDisk(onDisk).cacheInMemory(inCache)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(false)
				.displayer(new FadeInBitmapDisplayer(time));
		return builder.build();
	}

	/**
	 * Returns file paths newest first, skipping null or empty ones. The list is empty when the
	 * query returns no cursor.
	 */
	public static List<String> getAlumbImages(Context c) {
		List<String> paths = new ArrayList<String>();
		// 确认只使用路径和照片类型
		final String[] projection = { MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATA };
		Cursor cursor = c.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
				null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
		if (cursor == null) {
			return paths;
		}
		while (cursor.moveToNext()) {
			final String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			if (!TextUtils.isEmpty(path)) {
				paths.add(path);
			}
		}
		cursor.close();
		return paths;
	}

	/**
	 * Builds a new list with "file:/" prefixed to each path, in the same order.
	 */
	public static List<String> uri2Path(List<String> paths) {
		List<String> img = new ArrayList<String>();
		for (String s : paths) {
			img.add(new String("file:/" + s));
		}
		return img;
	}

	/**
	 * Returns silently without a fragment or activity. The working file is renewed even when no
	 * gallery app resolves, and in that case no intent is started. The picked uri arrives in the
	 * fragment's result for requestCode.
	 */
	public static void openGalleryForResult(Fragment fragment, int requestCode) {
		if (fragment == null || fragment.getActivity() == null) {
			return;
		}
		final PackageManager packageManager = fragment.getActivity().getPackageManager(); // get package manager
		initTempFile(fragment.getActivity());
		Intent galleryIntent = new Intent(Intent.ACTION_PICK); // set intent action
		galleryIntent.setType("image/*");
		if (galleryIntent.resolveActivity(packageManager) != null) // if a gallery is available
		{
			fragment.startActivityForResult(galleryIntent, requestCode); // start gallery
		}
	}

	private static void initTempFile(Context context) {
		// A unique string plus ".jpeg" in the temp cache directory.
		tempFileName = StringUtils.getUniqueString() + ".jpeg"; // get file name
		tempFile = new File(StorageUtils.getTempCacheDir(), tempFileName);
	}

	/**
	 * The camera is told to write into the working file through EXTRA_OUTPUT. When no camera app
	 * exists, a toast is shown instead.
	 */
	public static void captureForResult(Fragment fragment, int requestCode) {
		initTempFile(fragment.getActivity());
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
			cameraIntent.putExtra("outputX", 100);
			cameraIntent.putExtra("outputY", 100);
			cameraIntent.putExtra("return-data", true);
			fragment.startActivityForResult(cameraIntent, requestCode);
		}
		catch (ActivityNotFoundException anfe) {
			ToastManager.getInstance().showToast(fragment.getActivity(), "无法获取图片", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Needs the working file to exist, so a pick or capture must run first; otherwise a toast is
	 * shown. Input and output are the same file, so the crop overwrites the copied image.
	 */
	public static void cropImage(Fragment fragment, int requestCode) {
		if (fragment == null) {
			return;
		}
		if (tempFile == null) {
			ToastManager.getInstance().showToast(fragment.getActivity(), "图片处理错误");
			return;
		}
		LogUtils.d(TAG, "cropImage--mFileTemp:" + tempFile);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(tempFile), "image/*");
		intent.putExtra("crop", "true");
		// Equal aspect values give a square crop, written as a 300 by 300 JPEG.
		intent.putExtra("aspectX", 3); // aspect ratio of the cropping area
		intent.putExtra("aspectY", 3);
		intent.putExtra("outputX", 300); // size of the output image
		intent.putExtra("outputY", 300);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		// With return-data false the result is read from the file, not from the intent extras.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * Invokes onSelectDone right away without cropping.
	 */
	public static void cropImage(ImageSelectCallback callback) {
		callback.onSelectDone();
	}

	/**
	 * Copies the selected image into the crop file and notifies the callback.
	 *
	 * @param fragment
	 * @param uri
	 * @param callback
	 */
	public static void galleryResultCropImage(Fragment fragment, Uri uri, ImageSelectCallback callback) {
		try {
			// For invalid input only a toast appears and neither callback method runs. Any
			// exception, including a missing working file, is logged and reported through
			// onSelectFail.
			if (fragment != null && fragment.getActivity() != null && uri != null) {
				InputStream inputStream = fragment.getActivity().getContentResolver().openInputStream(uri);
				// The finally blocks close the output stream before the input stream, even when
				// the copy throws.
				try {
					LogUtils.d(TAG, "getCorpFile:" + getCropFile());
					FileOutputStream fileOutputStream = new FileOutputStream(getCropFile());
					try {
						copyStream(inputStream, fileOutputStream);
					} finally {
						fileOutputStream.close();
					}
				} finally {
					inputStream.close();
				}
				callback.onSelectDone();
			} else {
				ToastManager.getInstance().showToast(Application.instance, R.string.image_format_fail, Toast.LENGTH_LONG);
			}
		} catch (final Exception e) {
			Log.e(TAG, "Error while creating temp file", e);
			if (callback != null) {
				callback.onSelectFail();
			}
		}
	}

	/**
	 * Same copy as the callback variant, then launches the crop intent on the copied file.
	 * Failures are only logged.
	 */
	public static void galleryResultCropImage(Fragment fragment, Uri uri, int requestCode) {
		try {
			if (fragment != null && fragment.getActivity() != null && uri != null) {
				InputStream inputStream = fragment.getActivity().getContentResolver().openInputStream(uri);
				try {
					FileOutputStream fileOutputStream = new FileOutputStream(getCropFile());
					try {
						copyStream(inputStream, fileOutputStream);
					} finally {
						fileOutputStream.close();
					}
				} finally {
					inputStream.close();
				}
				cropImage(fragment, requestCode);
			} else {
				ToastManager.getInstance().showToast(Application.instance, "该照片格式有误,请重选!");
			}
		} catch (final Exception e) {
			Log.e(TAG, "Error while creating temp file", e);
		}
	}

	/**
	 * Returns null until openGalleryForResult or captureForResult has run.
	 */
	public static File getCropFile() {
		return tempFile;
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1. Neither stream is flushed or closed here;
	 * the caller owns both.
	 */
	public static void copyStream(InputStream input, OutputStream output) throws IOException {

		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Unlike getAlumbImages, only null paths are dropped, so empty strings are kept.
	 */
	public static List<String> getImagePaths(Context c) {
		final List<String> paths = new ArrayList<String>();
		// 确认只使用路径和照片类型
		final String[] projection = { MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATA };
		final Cursor cursor = c.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
				null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
		while (cursor.moveToNext()) {
			final String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			if (null != path) {
				paths.add(path);
			}
		}
		cursor.close();
		return paths;
	}

	/**
	 * Each path becomes an ImageBean, checked when its url exactly matches an entry of
	 * alreadySelectList.
	 */
	public static List<ImageBean> getImagePaths(Context c, List<String> alreadySelectList) {
		final List<ImageBean> paths = new ArrayList<ImageBean>();
		// 确认只使用路径和照片类型
		final String[] projection = { MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATA };
		final Cursor cursor = c.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
				null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
		while (cursor.moveToNext()) {
			final String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			if (null != path) {
				ImageBean img = new ImageBean();
				img.setUrl(path);
				paths.add(img);
				img.setChecked(false);
				setCheckBoxStatus(img, alreadySelectList);
			}
		}
		cursor.close();
		return paths;
	}

	/**
	 * Filters out null or empty paths, paths inside the app cache directory, names ending in
	 * ".gif", missing files and images under 250 px on either side. Each kept image is checked
	 * when chosenImages contains an equal ChoosableImage. The date comes from the file's
	 * last-modified time, not the DATE_TAKEN column.
	 */
	public static List<ImageBean> getLocalImages(Context c, List<ChoosableImage> chosenImages) {
		if (c == null) {
			return new ArrayList<ImageBean>();
		}
		List<ImageBean> localImageList = new ArrayList<ImageBean>();
		// 确认需要的信息
		String[] columns = new String[] { MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN, };
		Cursor cursor = c.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media.DATE_TAKEN + " DESC");
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only outWidth and outHeight are filled, so no pixels are allocated. A file that fails to
		// decode reports -1 and is filtered out below.
		options.inJustDecodeBounds = true; // 只返回Bitmap的宽高
		while (cursor != null && cursor.moveToNext()) {
			String localPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			if (localPath == null || localPath.startsWith(c.getCacheDir().getAbsolutePath()) || StringUtils.isEmpty(localPath)
					|| localPath.endsWith(".gif")) {
				continue;
			}
			File file = new File(localPath);
			if (file == null || !file.exists()) {
				continue;
			}
			long dateTaken = file.lastModified();
			// 讨滤太小的图片
			BitmapFactory.decodeFile(localPath, options);
			// Example: 300 by 200 is skipped; 250 by 250 is kept.
			if (options.outWidth < 250 || options.outHeight < 250) {
				continue;
			}
			// Read from the same DATA column, so the thumbnail path equals localPath.
			String localThumbnailPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			if (localPath == null) {
				continue;
			}
			ImageBean image = new ImageBean();
			ChoosableImage infoTemp = new ChoosableImage();
			image.setThumbnailPath(localThumbnailPath);
			infoTemp.thumbnailPath = localThumbnailPath;
			infoTemp.localPath = localPath;
			if (chosenImages.contains(infoTemp)) {
				image.setChecked(true);
			} else {
				image.setChecked(false);
			}
			image.setDateTaken(dateTaken);
			image.setUrl(localPath);
			localImageList.add(image);
		}
		if (cursor != null) {
			cursor.close();
		}
		try {
			// Legacy merge sort tolerates a comparator that breaks the ordering contract. If
			// sorting still throws, the error goes to CrashReporter and the list is returned as it
			// stands.
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			Collections.sort(localImageList);
		} catch (Exception e) {
			CrashReporter.postCatchedException(new Throwable(e.getMessage() + ""));
		}
		return localImageList;
	}

	/**
	 * Sets false on each mismatch until a match sets true and stops. A null or empty list leaves
	 * the image unchecked.
	 */
	public static void setCheckBoxStatus(ImageBean imgBean, List<String> alreadySelectList) {
		if (alreadySelectList != null && alreadySelectList.size() > 0) {
			for (int i = 0; i < alreadySelectList.size(); i++) {
				if (imgBean.getUrl().equals(alreadySelectList.get(i))) {
					imgBean.setChecked(true);
					break;
				} else {
					imgBean.setChecked(false);
				}
			}
		} else {
			imgBean.setChecked(false);
		}
	}

	/**
	 * Screen width minus both side paddings, the logo width and its margin, divided by the column
	 * count resource, minus per-item padding, truncated. Example: 1080, 30, 120, 20, 3 columns, 10
	 * gives (1080-60-120-20)/3 - 10 = 283.33, so 283.
	 */
	public static int getDynamicGridImageSize(Context context) {
		int w = Application.instance.getScreentSize().getWidth();
		float leftAndRightPadding = context.getResources().getDimension(R.dimen.dynamic_padding);
		float logoWidth = context.getResources().getDimension(R.dimen.dynamic_logo_width);
		float logoMargin = context.getResources().getDimension(R.dimen.dynamic_logo_margin_grid_image);
		float gridImageLeftRightPadding = context.getResources().getDimension(R.dimen.dynamic_grid_item_padding);
		int gridImageSize = (int) ((w - 2 * leftAndRightPadding - logoWidth - logoMargin)
				/ context.getResources().getInteger(R.integer.words_max_size_dynamic_list_images)
				- gridImageLeftRightPadding);
		return gridImageSize;
	}

	/**
	 * onSelectDone follows a successful copy; onSelectFail follows an exception during it.
	 */
	public interface ImageSelectCallback {
		void onSelectDone();

		void onSelectFail();
	}
}
