/*
 * Grid picker for local images. onCreate reads the maximum count and any already selected images
 * from the intent, then starts LoadImagesTask. The task fetches local images in the background,
 * passing selectedImages, and fills the grid through ImageAdapter when done. Each grid click
 * toggles the image in selectedImages, updates its checkbox and reports it to the static listener,
 * which must be set before clicks arrive.
 */
package com.yw01.lovefree.ui;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.yw01.lovefree.Application;
import com.yw01.lovefree.R;
import com.yw01.lovefree.adapter.ViewHolder;
import com.yw01.lovefree.model.ChoosableImage;
import com.yw01.lovefree.model.ImageBean;
import com.yw01.lovefree.ui.customeview.LocalImageLoader;
import com.yw01.lovefree.util.DialogUtils;
import com.yw01.lovefree.util.ImageOptionsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityDynamicImageBrowser extends ActivityBase implements AdapterView.OnItemClickListener {

    private Context context;
    private GridView gridView;
    private ImageAdapter adapter;
    /**
     * Static, so every instance shares it and it outlives the activity. Nothing in this class
     * clears it.
     */
    private static OnImageSelectedListener listener;

    private LoadImagesTask loadTask;
    //已经选择了的照片
    ArrayList<ChoosableImage> selectedImages;

    //当前点击的图片
    private ChoosableImage currentImage;
    //最大可选图片数
    private int maxSize;

    public static void setOnImageSelectedListener(OnImageSelectedListener listener) {
        ActivityDynamicImageBrowser.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addContentView(R.layout.activity_dynamic_image_growser_layout);
        this.context = this;
        selectedImages = new ArrayList<>();
        //可以选择的最大图片
        maxSize = this.getIntent().getIntExtra("com.yw01.lovefree.ui_extra_key_extra_key_image_max_size", 0);
        //传入选择照片 用来控制选择器状态
        ArrayList<ChoosableImage> tempList =
                this.getIntent().getParcelableArrayListExtra("com.yw01.lovefree.ui_extra_key_selected_image_list");
        // When the extra is present, its list becomes the selection that clicks edit and that
        // LocalImageLoader receives.
        if (tempList != null) {
            selectedImages = tempList;
        }
        gridView = (GridView) this.findViewById(R.id.gridview);

        //开始加载数据
        this.showLoadingView(true);
        // The result is delivered on the main thread after onCreate returns, so the toolbar and
        // click listener set below are in place by then.
        loadTask = new LoadImagesTask();
        loadTask.execute();


        this.setToolbarMiddleTitle("选择图片");
        this.setToolBarRightMenu("确定", new RightMenuListener(ActivityDynamicImageBrowser.this));
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Images are matched by localPath alone. contains, indexOf and remove all compare against
        // this object, which holds only localPath here, so they depend on ChoosableImage's equals.
        ImageBean item = (ImageBean) gridView.getItemAtPosition(position);

        currentImage = new ChoosableImage();
        currentImage.localPath = item.getUrl();

        if (selectedImages.contains(currentImage)) {
            //判断是否已经在选中的照片里面
            ChoosableImage tempImage = selectedImages.get(selectedImages.indexOf(currentImage));
            // Deselecting a camera photo lowers the shared camera-photo count in
            // ActivityPostPhotoAndText.
            tempImage.choosed = false;
            if (tempImage.fromCamera) {
                ActivityPostPhotoAndText.cameraPhotoCount--;
            }
            selectedImages.remove(currentImage);
            item.setChecked(false);
        } else {    //第一次点击
            // Adding is refused once the list holds maxSize + 1 or more entries (the caller's list
            // includes its add-photo placeholder); e.g. maxSize 3 blocks the fourth pick.
            if (selectedImages.size() >= maxSize + 1) {
                DialogUtils.getInstance().showDialog(context, "最多选择张" + maxSize + "图片");
                return;
            }
            currentImage.thumbnailPath = item.getThumbnailPath();
            currentImage.choosed = true;
            currentImage.localPath = item.getUrl();
            currentImage.localImageUri = Uri.fromFile(new File(item.getUrl())).toString();
            currentImage.chooseTime = System.currentTimeMillis();
            selectedImages.add(currentImage);
            item.setChecked(true);
        }

        // On deselect the listener gets the new object holding only localPath, not the removed
        // entry. A refused pick returned earlier, so the listener does not hear of it.
        if (listener != null) {
            listener.onImageSlected(currentImage);
        }
        // The clicked cell's checkbox is set directly, so it updates without redrawing the grid.
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        checkBox.setChecked(item.isChecked());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling means onPostExecute won't run, so a late result can't touch the fields nulled
        // below.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        // This clears all of ImageLoader's shared memory cache, not just this grid's thumbnails.
        ImageLoader.getInstance().getMemoryCache().clear();
        if (adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
        adapter = null;
        selectedImages = null;
        gridView = null;
    }

    class LoadImagesTask extends AsyncTask<Void, Void, List<ImageBean>> {

        protected List<ImageBean> loadImages(Void... params) {
            return LocalImageLoader.getLocalImages(context, selectedImages);
        }

        protected void showImages(List<ImageBean> images) {
            //调整状态
            if (images != null && images.size() > 0 && gridView != null) {
                adapter = new ImageAdapter(context, images);
                if (gridView != null) {
                    gridView.setAdapter(adapter);
                }
            }
            showLoadingView(false);
            super.onPostExecute(images);
        }

        @Override
        protected List<ImageBean> doInBackground(Void... params) {
            return loadImages(params);
        }

        @Override
        protected void onPostExecute(List<ImageBean> images) {
            showImages(images);
        }
    }

    class ImageAdapter extends ArrayAdapter<ImageBean> {

        private final DisplayImageOptions imageOptions;

        public ImageAdapter(Context context, List<ImageBean> images) {
            super(context, 0, images);
            // Each cell uses a quarter of the screen width as its square decode size, so 1080 px
            // gives 270 px.
            int ivSize = Application.instance.getScreentSize().getWidth() / 4;
            ImageSize targetSize = new ImageSize(ivSize, ivSize);
            imageOptions = ImageOptionsUtils.getDisplayImageOptions(targetSize);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.getViewHolder(getContext(), convertView, parent, R.layout.grid_item, position);
            ImageView imageView = (ImageView) holder.getView(R.id.image_item);
            CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox);
            ImageBean imageBean = getItem(position);
            checkBox.setChecked(imageBean.isChecked());
            ImageLoader.getInstance().displayImage("file://" + imageBean.getThumbnailPath(), imageView, imageOptions);
            return holder.getConvertView();
        }
    }

    public interface OnImageSelectedListener {
        void onImageSlected(ChoosableImage image);
    }
}
