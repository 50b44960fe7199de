/*
 * Scans the device's external image store off the UI thread and builds a list of LibraryImage
 * entries. It keeps only existing non-GIF files outside the app's cache directory that are at
 * least 300 pixels on each side. Each kept entry gets a file URI and the file's modification time.
 * The list is sorted, a fixed drawable entry is put at its head, and the result goes to the UI
 * thread through ImageScanUiRunnable, which shows it on the browser.
 */
package com.yw01.lovefree.ui;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.yw01.lovefree.thirdparty.crash.CrashReporter;
import com.yw01.lovefree.ui.ActivityImageLibraryBrowser.LibraryImage;
import com.yw01.lovefree.util.StorageUtils;
import com.yw01.lovefree.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

class ImageScanThread extends Thread{

    final ActivityImageLibraryBrowser browser;
    
    ImageScanThread(ActivityImageLibraryBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void run() {
        super.run();
        ArrayList<LibraryImage> libraryImageList = new ArrayList<LibraryImage>();
        ContentResolver contentResolver = browser.getContentResolver();
        String projection[] = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.DATE_TAKEN};
        String sort = null;
        // A null sort order leaves row order to the provider, which is fine because the list is
        // sorted after the scan. The query can return a null cursor, in which case the loop below
        // never runs and only the head entry is shown.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sort); 
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight without
        // loading pixels. One options object is reused for every row, and each decode overwrites
        // both fields.
        options.inJustDecodeBounds = true;
        while(null != cursor && cursor.moveToNext()){
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            if(StringUtils.isEmpty(path) || path.endsWith(".gif")){
                continue;
            }
            File file = new File(path);
            if(null == file || !file.exists()){
                continue;
            }
            // The file's modification time, not the date-taken column, becomes the entry's
            // dateTaken and so feeds the sort.
            long lastTakenTime = file.lastModified();
            if(path.startsWith(browser.getCacheDir().getAbsolutePath()) || StringUtils.isEmpty(path)){
                continue;
            }
            // 检测长宽像素阈值时，路径不能为空
            BitmapFactory.decodeFile(path, options);
            // For example, a 1080x250 image is skipped because its height is under 300. A file
            // that fails to decode reports -1 for its size and is skipped too.
            if(options.outWidth < 300 || options.outHeight < 300){
                continue;
            }
            LibraryImage libraryImage = new LibraryImage();
            libraryImage.dateTaken = lastTakenTime;
            Uri uri = Uri.parse("file://" + path);
            libraryImage.uri = uri.toString();
            libraryImage.setImgPath(StorageUtils.getFilePathByUri(uri));
            libraryImageList.add(libraryImage);
        }
        if(null != cursor){
            cursor.close();
        }
        // 切换为旧版归并排序后再排序
        try{
            // This sets a process-wide property so Collections.sort uses the legacy merge sort,
            // which doesn't throw on an inconsistent compareTo the way TimSort can. Ordering comes
            // from LibraryImage's compareTo. If sorting still throws, the exception is only
            // reported and the scan goes on.
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(libraryImageList);
        }catch (Exception e) {
            CrashReporter.postCatchedException(new Throwable("" + e.getMessage()));
        }
        LibraryImage image = new LibraryImage();
        // 列表首项为固定的占位图片
        image.uri = "drawable://2130838135";
        // Inserted after sorting so it stays at position 0, which LibraryItemClickListener treats
        // as the camera entry.
        libraryImageList.add(0, image);
        // The list is built on this background thread and handed over only through runOnUiThread,
        // because the browser's views must be touched on the UI thread.
        browser.runOnUiThread(new ImageScanUiRunnable(this, libraryImageList));
    }
    

}
