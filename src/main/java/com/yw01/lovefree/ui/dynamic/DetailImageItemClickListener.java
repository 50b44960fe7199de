/*
 * Item-click listener on the detail screen's image grid that opens ActivityShowImages at the
 * tapped image. It passes the captured URLs under imageArrayUrls and the tapped position as
 * positionToShow, then starts the screen through the activity's startActivity with the SHOW_IMAGES
 * id.
 */
package com.yw01.lovefree.ui.dynamic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.ui.ActivityShowImages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class DetailImageItemClickListener implements AdapterView.OnItemClickListener {
    private final ActivityDynamicDetail activity;

    private final String[] imageUrls;

    DetailImageItemClickListener(ActivityDynamicDetail activity, String[] imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<String> urlList = Arrays.asList(imageUrls);
        // putStringArrayListExtra takes an ArrayList, and Arrays.asList returns a fixed-size list
        // view instead, so the URLs are copied into a new ArrayList.
        ArrayList<String> imageUrlList = new ArrayList<String>();
        imageUrlList.addAll(urlList);
        Intent intent = new Intent(activity, ActivityShowImages.class);
        intent.putStringArrayListExtra("imageArrayUrls", imageUrlList);
        intent.putExtra("positionToShow", position);
        activity.startActivity(Constants.FRAGMENT_IDS.SHOW_IMAGES, intent);
    }
}
