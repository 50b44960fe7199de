/*
 * ImageView that loads images through Universal Image Loader, either from a drawable resource
 * named in the LazyImageView XML attribute or from a URL passed to setUri and its rounded-corner
 * variants. When created inside an ActivityBaseCompat it registers itself as an activity delegate.
 * Of the lifecycle callbacks, only onActivityDestroy acts, cancelling this view's pending display
 * task.
 */
package com.yw01.lovefree.ui.customeview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.R;
import com.yw01.lovefree.activity.ActivityBaseCompat;
import com.yw01.lovefree.activity.delegate.ActivityDelegate;
import com.yw01.lovefree.util.ImageOptionsUtils;

public class LoadImageView extends ImageView implements ActivityDelegate{
    /**
     * Read by loadDrawable, which skips loading when it equals 2; no method in this class assigns
     * it.
     */
    int loadState = 0;
    public LoadImageView(Context context) {
        super(context);
        init(context, null);
    }

    public LoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LoadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public LoadImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        // Stays -1 when attrs is null or the attribute is absent; a load only starts for a
        // positive resource id.
        int res = -1;
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.LazyImageView, 0, 0);
            res = typedArray.getResourceId(0, -1);
            typedArray.recycle();
        }

        if (res > 0) {
            loadDrawable(res);
        }
        if (context instanceof ActivityBaseCompat) {
            ( (ActivityBaseCompat) context ).addDelegate(this);
        }

    }

    final void loadDrawable(int res) {
        if (loadState==2){
            return;
        }
        ImageLoader.getInstance().displayImage("drawable://" + res, this, ImageOptionsUtils.getDisplayImageOptions(),new DrawableLoadListener(this,res));
    }

    public void setUri(String url,DisplayImageOptions displayImageOptions) {
        // Null or empty URLs are ignored, so the current image stays.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, this,displayImageOptions);
        }
    }

    public void setUri(String url){
        setUri(url,null);
    }

    public void setUriRoundCornerImage(String url,int radius){
        // Unlike setUri, no empty check is made here, so the URL goes straight to the loader.
        ImageLoader.getInstance().displayImage(url, this ,ImageOptionsUtils.getRoundCornerImageOptions(radius));
    }

    public void setUriTopRoundCornerImage(String url,int radius){
        ImageLoader.getInstance().displayImage(url, this ,ImageOptionsUtils.getTopRoundCornerImageOptions(radius));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onActivityDestroy() {
        // Stops a load still pending for this view so it does not complete after the activity is
        // destroyed.
        ImageLoader.getInstance().cancelDisplayTask(this);
    }
}
