/*
 * Receives the picture chosen for the identity card front. It displays the picture in the
 * front-card view, and the load listener records it once loading finishes.
 */
package com.yw01.lovefree.ui;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.R;
import com.yw01.lovefree.util.ToastManager;

class ProfileImagePickListener implements ActivityImageLibraryBrowser.OnPictureSelectedListener {

    final FragmentPersonAuth personAuth;

    ProfileImagePickListener(FragmentPersonAuth auth) {
        personAuth = auth;
    }

    @Override
    public void onPictureSelected(ActivityImageLibraryBrowser.LibraryImage item) {
        // A null item only produces a toast, and only while an activity exists.
        if (null==item){
            if (personAuth.activity != null) {
                ToastManager.getInstance().showToast(personAuth.activity, R.string.selectPicFailed);
            }
        }else{
            String path = item.uri;
            ImageLoader.getInstance().displayImage(path, personAuth.idCardFrontView, new ProfileImageLoadListener(this, item, path));
        }
    }
}
