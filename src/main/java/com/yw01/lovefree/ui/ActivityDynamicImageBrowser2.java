/*
 * Lets the user pick images for a post from a grid of local photos, starting from any selection
 * passed in the launching intent. An AsyncTask scans local images on a background thread, then
 * fills an ArrayAdapter whose rows show each thumbnail with a checkbox. Each tap either removes a
 * matching entry from selectedImages or adds a new ChoosableImage within the maxSize limit, and
 * the static listener is told about every change. onDestroy cancels the scan, empties the adapter
 * and the shared image memory cache, and drops the references.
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
import com.yw01.lovefree.adapter.CommonViewHolder;
import com.yw01.lovefree.model.ChoosableImage;
import com.yw01.lovefree.model.ImageBean;
import com.yw01.lovefree.ui.customeview.ImagePickerUtils;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择动态中要显示的图片
 */
public class ActivityDynamicImageBrowser2 extends ActivityBase implements AdapterView.OnItemClickListener {

    private GridView gridView;

    private ImageGridAdapter imageAdapter;

    private Context context;

    /**
     * Holds the current selection; taps search it with contains and indexOf, so a match depends on
     * how ChoosableImage defines equality.
     */
    ArrayList<ChoosableImage> selectedImages;

    private int maxSize;

    private ChoosableImage currentImage;

    private LoadLocalImagesTask loadTask;

    /**
     * Static, so it is shared by every instance and outlives the activity; callers must set it
     * before launching if they want tap notifications.
     */
    private static OnImageSelectedListener listener;

    public interface OnImageSelectedListener {
        public void onImageSlected(ChoosableImage image);
    }

    public static void setOnImageSelectedListener(OnImageSelectedListener listenerToSet) {
        listener = listenerToSet;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_dynamic_image_growser_layout);

        context = this;
        selectedImages = new ArrayList<>();
        // Defaults to 0 when the extra is absent, which still lets one image be added while the
        // list is empty.
        maxSize = getIntent().getIntExtra("com.yw01.lovefree.ui_extra_key_extra_key_image_max_size", 0);
        // A list passed in replaces the empty one, so earlier choices stay selected and are also
        // handed to the image scan.
        ArrayList<ChoosableImage> chosenImages = getIntent().getParcelableArrayListExtra("com.yw01.lovefree.ui_extra_key_selected_image_list");
        if (chosenImages != null) {
            selectedImages = chosenImages;
        }

        gridView = (GridView) findViewById(R.id.gridview);
        // The loading view stays up until onImagesLoaded hides it after the scan.
        showLoadingView(true);


        loadTask = new LoadLocalImagesTask();
        loadTask.execute();

        setToolbarMiddleTitle("选择图片");
        setToolBarRightMenu("确定", new BrowserRightMenuListener(this));

        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 获取选中的bean
        ImageBean imageBean = (ImageBean) gridView.getItemAtPosition(position);

        // Starts as a probe carrying only localPath, which is what is compared against the
        // existing selection.
        currentImage = new ChoosableImage();
        currentImage.localPath = imageBean.getUrl();
        int selectedIndex = -1;
        if(selectedImages.contains(currentImage)) {
            selectedIndex = selectedImages.indexOf(currentImage);
            ChoosableImage selectedChoosableImage = selectedImages.get(selectedIndex);
            selectedChoosableImage.choosed = false;
            // 如果已经中选择列表删除，需要同时在已拍摄逻辑中删除
            if(selectedChoosableImage.fromCamera){
                // A deselected camera photo also lowers the shared captured-photo count kept by
                // the posting screen.
                ActivityPostPhotoAndText2.capturedPhotoCount--;
            }
            // Removal goes through equality with the probe, not through the stored instance.
            selectedImages.remove(currentImage);
            // Keeping the bean's flag in sync matters because getView redraws recycled rows from
            // isChecked.
            imageBean.setChecked(false);
        } else {
            // 当选择的图片总数量超过maxSize时，提示
            if(selectedImages.size() >= maxSize + 1) {
                ToastManager.getInstance().showDialog(context, "最多选择张" + maxSize + "图片");
                return;
            }
            currentImage.thumbnailPath = imageBean.getThumbnailPath();
            currentImage.choosed = true;
            currentImage.localPath = imageBean.getUrl();
            currentImage.localImageUri = Uri.fromFile(new File(imageBean.getUrl())).toString();
            currentImage.chooseTime = System.currentTimeMillis();
            selectedImages.add(currentImage);
            imageBean.setChecked(true);
        }

        //通知已选择的图片
        if (listener != null) {
            // On removal the listener receives the probe, which has only localPath set and choosed
            // left at its default, not the removed entry.
            listener.onImageSlected(currentImage);
        }
        // 更新checkbox状态
        CheckBox cb = (CheckBox) view.findViewById(R.id.checkbox);
        // Only the tapped row's checkbox is updated; the adapter is not told to redraw.
        cb.setChecked(imageBean.isChecked());

    }


    /**
     * doInBackground runs the scan off the main thread; onPostExecute then builds the adapter on
     * the main thread.
     */
    class LoadLocalImagesTask extends AsyncTask<Void, Void, List<ImageBean>> {
        @Override
        protected List<ImageBean> doInBackground(Void... params) {
            return loadLocalImages();
        }


        @Override
        protected void onPostExecute(List<ImageBean> lists) {
            onImagesLoaded(lists);
        }

        protected List<ImageBean> loadLocalImages() {

            // Reads the activity's context and selectedImages from the background thread.
            return ImagePickerUtils.getLocalImages(context, selectedImages);
        }

        protected void onImagesLoaded(List<ImageBean> list) {
            imageAdapter = new ImageGridAdapter(context, list);
            // Guards against the grid having already been cleared in onDestroy.
            if (gridView != null) {
                gridView.setAdapter(imageAdapter);
            }
            showLoadingView(false);
            super.onPostExecute(list);
        }
    }

    class ImageGridAdapter extends ArrayAdapter<ImageBean> {

        private final DisplayImageOptions displayOptions;

        public ImageGridAdapter(Context context, List<ImageBean> list) {
            super(context, 0, list);
            // Thumbnails decode to a square a quarter of the screen wide, for example 1080 / 4 =
            // 270 px.
            int screenWith = Application.instance.getScreentSize().getWidth();
            int targetSize = screenWith / 4;
            displayOptions = ImageOptionsUtils.getDisplayImageOptions(new ImageSize(targetSize, targetSize));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommonViewHolder viewHolder = CommonViewHolder.getViewHolder(getContext(), convertView, parent, R.layout.grid_item, position);

            ImageView imageView = (ImageView) viewHolder.getView(R.id.image_item);
            CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.checkbox);

            ImageBean imageBean = getItem(position);
            checkBox.setChecked(imageBean.isChecked());

            String url = "file://" + imageBean.getThumbnailPath();

            ImageLoader.getInstance().displayImage(url, imageView, displayOptions);

            return viewHolder.getConvertView();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the whole ImageLoader memory cache, which other screens using the loader share.
        ImageLoader.getInstance().getMemoryCache().clear();
        if (loadTask != null) {
            // cancel(false) lets a scan that is running finish, but AsyncTask then skips
            // onPostExecute, so no adapter is built afterwards.
            loadTask.cancel(false);
        }
        if (imageAdapter != null) {
            imageAdapter.clear();
            imageAdapter.notifyDataSetChanged();
        }
        imageAdapter = null;
        selectedImages = null;

        gridView = null;
    }

}
