/*
 * Lets the user pick one image, either from the device's MediaStore gallery or from a new camera
 * capture, and returns it to the caller as an ImageVO under the extra "selected_image". A
 * background HandlerThread handles messages in queue order: first it deletes stale temp files,
 * then it queries MediaStore. The results are stored in KeyValueCache under "gallery_images", so a
 * later opening can show the cached list at once and refresh it in the background. Results reach
 * the UI thread through ImageListUpdater, which fills a three-column grid whose first cell
 * launches the camera. The camera photo's path survives activity recreation through the saved
 * instance state.
 */
package com.yw01.lovefree.activity.image;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yw01.lovefree.Application;
import com.yw01.lovefree.R;
import com.yw01.lovefree.cache.KeyValueCache;
import com.yw01.lovefree.util.DisplayUtils;
import com.yw01.lovefree.util.StorageUtils;
import com.yw01.lovefree.model.ImageVO;
import com.yw01.lovefree.thirdparty.crash.CrashReporter;
import com.yw01.lovefree.ui.ActivityBase;

import java.io.File;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageSelector extends ActivityBase implements AdapterView.OnItemClickListener {

    private final int columnCount =3;
    private final int spacingDp = 5;
    /**
     * Resolved once when the activity is constructed. The same directory receives camera output
     * and is swept by the cleanup message.
     */
    private final String tempCacheDir = StorageUtils.getTempCacheDir();
    /**
     * Kept so onDestroy can stop the background thread.
     */
    private Looper looper;
    private ImageHandler handler;
    /**
     * Matched in onActivityResult to recognise the camera's reply.
     */
    private final int captureRequestCode = 256;
    GridView gridView;
    /**
     * Target file the camera app is told to write into. Set by launchCamera and restored in
     * onCreate.
     */
    private File photoFile;

    /**
     * Must run before loadGallery, which sends messages through handler. The cleanup message is
     * queued first, so it always runs before any gallery query on this thread.
     */
    public void initialize(){
        HandlerThread thread = new HandlerThread("Image Task");
        thread.start();
        looper= thread.getLooper();
        handler = new ImageHandler(looper);
        handler.sendEmptyMessage(msgCleanCache);
    }
    /**
     * Every case does disk or content-resolver work on the background looper, keeping it off the
     * UI thread.
     */
    final class ImageHandler extends Handler{

        public ImageHandler(Looper looper){
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Switch labels need constant expressions; the msg fields qualify because they are
                // final ints with literal initializers, even though they are declared further
                // down.
                case msgCleanCache:
                    File tempDir = new File(tempCacheDir);
                    File[] files = tempDir.listFiles();
                    if(files != null && files.length > 0) {
                        for(File file : files){
                            // delete temporary files older than one hour
                            if(System.currentTimeMillis() - file.lastModified() > 3600 * 1000){
                                file.delete();
                            }
                        }
                    }
                    break;
                case msgLoadImages: {
                    final ArrayList<ImageVO> images = queryGalleryImages();
                    KeyValueCache.sharedInstance().put("gallery_images", images);
                    // The list is handed to the UI thread because the grid and adapter may only be
                    // touched there.
                    runOnUiThread(new ImageListUpdater(this, images));
                    break;
                }
                case msgRefreshImages:
                    // The returned list is dropped here; the useful effect is that
                    // queryGalleryImages rewrites the cached entry, so the next opening shows
                    // current images.
                    queryGalleryImages();
                    break;
            }
        }

    }
    /**
     * Runs on the UI thread with a freshly queried list. It carries the handler so it can queue
     * the follow-up refresh.
     */
    class ImageListUpdater implements Runnable{

        ImageHandler handler;
        ArrayList<ImageVO> images;
        public ImageListUpdater(ImageHandler handler, ArrayList<ImageVO> images){
            this.handler = handler;
            this.images = images;
        }
        @Override
        public void run() {
            // Builds the adapter on first delivery; otherwise swaps the list in place and redraws.
            if(adapter == null) {
                adapter = new ImageAdapter(images);
                gridView.setAdapter(adapter);
            }else {
                adapter.setImages(images);
                adapter.notifyDataSetChanged();
            }
            // Each load is followed by a refresh, so a first opening with an empty cache queries
            // MediaStore twice.
            handler.sendEmptyMessage(msgRefreshImages);
        }
    }
    ImageAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The activity can be recreated while the camera app is in front. Without this,
        // onActivityResult would find photoFile null and ignore the photo.
        if(savedInstanceState != null && savedInstanceState.getString("photo_file") != null) {
            photoFile = new File(savedInstanceState.getString("photo_file"));
        }
        setToolbarMiddleTitle(R.string.selecte_image);
        initialize();
        setupGrid();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(photoFile != null) {
            outState.putString("photo_file", photoFile.getAbsolutePath());
        }
    }

    private void setupGrid(){

        if(gridView == null) {
            gridView = new GridView(this);
        }
        // addContentView comes from ActivityBase. The grid is configured and filled only after it
        // is attached.
        addContentView(gridView);
        gridView.setNumColumns(columnCount);
        gridView.setVerticalSpacing(DisplayUtils.dip2px(spacingDp));
        gridView.setHorizontalSpacing(DisplayUtils.dip2px(spacingDp));
        gridView.setOnItemClickListener(this);
        loadGallery();
    }

    private void loadGallery(){
        // A cache hit shows the stored list immediately and only queues a refresh, so newly added
        // photos appear on the next opening rather than now.
        ArrayList<ImageVO> images = (ArrayList<ImageVO>) KeyValueCache.sharedInstance().get("gallery_images");
        if(images == null) {
            handler.sendEmptyMessage(msgLoadImages);
        }else{
            adapter = new ImageAdapter(images);
            gridView.setAdapter(adapter);
            handler.sendEmptyMessage(msgRefreshImages);
        }
    }
    private ArrayList<ImageVO> queryGalleryImages(){

        ContentResolver resolver = getContentResolver();
        String[] columns = null;
        // The WIDTH and HEIGHT columns exist only from API 16. Older releases get dimensions by
        // reading each file's header below.
        if(Build.VERSION.SDK_INT >= 16) {
             columns = new String[]{MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT};
        }
        else {
             columns = new String[]{MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_TAKEN};
        }
        // Newest photos first.
        String sortOrder = MediaStore.Images.Media.DATE_TAKEN + " DESC";
        Cursor cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, sortOrder);
        ArrayList<ImageVO> images = new ArrayList<>();
        // A null cursor yields an empty list, leaving only the camera cell.
        while (cursor != null && cursor.moveToNext()){

            int pathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int dateIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
            String path = cursor.getString(pathIndex);
            long dateTaken = cursor.getLong(dateIndex);

            int width = 0;
            int height = 0;
            if(Build.VERSION.SDK_INT >= 16) {
                int widthIndex = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
                int heightIndex = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
                width = cursor.getInt(widthIndex);
                height = cursor.getInt(heightIndex);
            }
            else {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Reads only the header dimensions without allocating pixels. If decoding
                    // fails, outWidth and outHeight are -1, and isValidImage then rejects the
                    // image.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    width = options.outWidth;
                    height = options.outHeight;
                } catch (Exception ex){
                    ex.printStackTrace();
                    CrashReporter.postCatchedException(ex);
                }
            }

            ImageVO image = new ImageVO();
            image.setDateTaken(dateTaken);
            image.setPath(path);
            image.setWidth(width);
            image.setHeight(height);
            if(isValidImage(image)) {
                images.add(image);
            }
        }
        // Closed after the loop. An exception inside the loop would skip this.
        if(cursor != null){
            cursor.close();
        }
        // Every query, including refreshes, overwrites the shared cache entry.
        KeyValueCache.sharedInstance().put("gallery_images", images);
        return images;
    }
    /**
     * Protected so a subclass can change the filter. Example: 150x250 passes on height, while 0x0
     * (size unknown) is rejected.
     */
    protected  boolean isValidImage(ImageVO image){

        // gif files are skipped
        if(image == null || TextUtils.isEmpty(image.getPath()) || image.getPath().endsWith(".gif")){
            return false;
        }
        // only images at least 200 pixels wide or high are valid
        return image.getWidth() >= 200 || image.getHeight() >= 200;
    }
    private void launchCamera(){

        // The millisecond timestamp keeps names distinct. Because the file lives in tempCacheDir,
        // the cleanup message deletes it once it is over an hour old.
        String fileName = "temp_" + System.currentTimeMillis() + ".jpeg";
        try {
            // The file is created before the intent is sent. Any exception, including
            // ActivityNotFoundException when no app handles the capture intent, is only printed,
            // and the user stays on the grid.
            StorageUtils.createFile(tempCacheDir + File.separator + fileName);
            photoFile = new File(tempCacheDir, fileName);
            Uri uri = Uri.fromFile(photoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, captureRequestCode);
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 is the camera cell added by ImageAdapter.
        if(position == 0){

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            }
            launchCamera();
        }
        else {
            // getItem shifts by one, so grid position 1 maps to images[0].
            ImageVO selected = (ImageVO) adapter.getItem(position);
            Intent intent = new Intent();
            intent.putExtra("selected_image", selected);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Exposes the image list behind one leading camera cell.
     */
    class ImageAdapter extends BaseAdapter{

        private ArrayList<ImageVO> images;

        public ImageAdapter(ArrayList<ImageVO> images){
            this.images = images;
        }
        @Override
        public int getCount() {
            // The +1 is the camera cell, so an empty list still shows one cell.
            return images.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? null : images.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            // onItemClick uses only position, never this id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses recycled cells. Every cell is the plain ImageView built by
            // createGridItemView, which makes the casts below valid.
            View view = convertView == null ? createGridItemView() : convertView;
            ImageVO image = position == 0 ? null : images.get(position - 1);

            // The first cell always shows the camera icon; the photos follow it.
            if(position == 0){
                ((ImageView)view).setImageResource(R.drawable.rc_ic_camera);
            }else {
                loadThumbnail(image, (ImageView)view);
            }
            return view;
        }

        /**
         * Picks a Glide thumbnail fraction just large enough to fill a grid cell, then loads the
         * full image with rounded corners.
         */
        private void loadThumbnail(ImageVO image, ImageView view){

            String path = image.getPath();
            if(!TextUtils.isEmpty(path)) {
                int width = Application.instance.getResources().getDisplayMetrics().widthPixels;
                // Example: with a screen 1080 px wide, (1080 - 20) / 3 gives 353 px per column,
                // since 5 << 2 is 20.
                int columnWidth = (width - (spacingDp << 2)) / columnCount;

                // Fallback used when the size is unknown (zero or negative).
                float ratio = 0.1f;
                int imageWidth = image.getWidth();
                int imageHeight = image.getHeight();
                if (imageWidth > 0 && imageHeight > 0){

                    float widthRatio = (float)columnWidth / imageWidth;
                    float heightRatio = (float)columnWidth / imageHeight;
                    // Takes the larger fraction so both sides still cover the cell after
                    // centerCrop. Example: 4000x3000 gives 353/4000 ≈ 0.088 and 353/3000 ≈ 0.118,
                    // so 0.118 is chosen. Small images are capped at 1.
                    ratio = widthRatio > heightRatio ? widthRatio : heightRatio;
                    ratio = ratio > 1 ? 1 : ratio;
                }
                // Glide is bound to the activity, so loads follow its lifecycle. Corner radius is
                // 10 dp with a 0 margin.
                Glide.with(ImageSelector.this)
                        .load(path)
                        .thumbnail(ratio)
                        .bitmapTransform(new RoundedCornersTransformation(ImageSelector.this, DisplayUtils.dip2px(10), 0))
                        .centerCrop()
                        .crossFade()
                        .into(view);
            }
        }

        public void setImages(ArrayList<ImageVO> images) {
            this.images = images;
        }
    }
    private ImageView createGridItemView(){

        ImageView imageView = new ImageView(this);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            imageView.setBackground(getDrawable(R.drawable.setting_item_view_bg));
        }else{
            imageView.setBackgroundResource(R.drawable.setting_item_view_bg);
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        int padding = DisplayUtils.dip2px(spacingDp);
        imageView.setPadding(padding, padding, padding, padding);
        int width = Application.instance.getResources().getDisplayMetrics().widthPixels;
        // Row height uses the same width formula as loadThumbnail, so each cell is about as tall
        // as its column is wide.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (width - (spacingDp << 2)) / columnCount);
        imageView.setLayoutParams(params);
        return imageView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes go only to the superclass.
        if(captureRequestCode == requestCode){
            if( RESULT_OK == resultCode){
                // Only the file created by launchCamera is returned. If photoFile
                // is null or the camera wrote nothing, the result is ignored and the activity
                // stays open.
                if(photoFile != null && photoFile.exists()) {
                    ImageVO selected = new ImageVO();
                    selected.setPath(photoFile.getAbsolutePath());
                    selected.setDateTaken(photoFile.lastModified());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // Measures the captured photo the same way as older gallery entries, reading
                    // only its header.
                    BitmapFactory.decodeFile(photoFile.getPath(), options);
                    selected.setWidth(options.outWidth);
                    selected.setHeight(options.outHeight);
                    Intent intent = new Intent();
                    intent.putExtra("selected_image", selected);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quitting stops the background thread. Messages not yet handled are dropped.
        if(looper != null){
            looper.quit();
            looper = null;
        }
    }
    /**
     * Message codes for ImageHandler. The cleanup message is sent once from initialize; the others
     * are sent by loadGallery and ImageListUpdater.
     */
    private final int msgCleanCache = 1;
    private final int msgLoadImages = 2;
    private final int msgRefreshImages = 3;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is handled here. A first grant result of 0, which is
        // PackageManager.PERMISSION_GRANTED, retries the camera launch.
        if(1 == requestCode){
            if(grantResults[0] == 0){
                launchCamera();
            }
        }
    }
}
