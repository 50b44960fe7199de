/*
 * Handles a tap on an image in a dynamic's grid. It copies the dynamic's image URLs into an
 * ArrayList and opens ActivityShowImages at the tapped index through the activity's startActivity
 * overload, with FRAGMENT_IDS.SHOW_IMAGES.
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

class ImageItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final PersonalDynamicAdapter adapter;
    final String[] imgs;

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
        // Arrays.asList returns a fixed-size view of the array; copying it gives the ArrayList
        // that putStringArrayListExtra requires.
        List<String> asList = Arrays.asList(imgs);
        final ArrayList<String> imgUrls = new ArrayList<>();
        imgUrls.addAll(asList);
        Intent intent = new Intent(adapter.activity, ActivityShowImages.class);
        intent.putStringArrayListExtra("imageArrayUrls", imgUrls);
        // Example: with three URLs, tapping the second image sends positionToShow 1.
        intent.putExtra("positionToShow", position);
        adapter.activity.startActivity(Constants.FRAGMENT_IDS.SHOW_IMAGES, intent);
    }

    ImageItemClickListener(PersonalDynamicAdapter personaldynamicadapter, String[] as) {

        adapter = personaldynamicadapter;

        imgs = as;

    }
}
