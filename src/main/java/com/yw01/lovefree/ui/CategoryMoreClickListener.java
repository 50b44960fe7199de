package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.model.MainCatergory;
import com.yw01.lovefree.util.ToastManager;

/**
 * Handles taps on the header's centre tile, which shows the selected category.
 */
class CategoryMoreClickListener implements View.OnClickListener {
    final FragmentMain.MainListAdapter adapter;

    CategoryMoreClickListener(FragmentMain.MainListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        FragmentMain main = adapter.main;
        MainCatergory category = main.selectedCategory;
        if (main.requesting || category == null) {
            return;
        }
        // A category whose isOpen value is 1 only shows a toast.
        if (category.getIsOpen() == 1) {
            ToastManager.getInstance().showToast(main.activity, "该功能正在建设中...");
            return;
        }
        // FragmentCategoryList takes its inputs as static fields, so they must be set before the
        // activity starts.
        FragmentCategoryList.latitude = main.latitude;
        FragmentCategoryList.longitude = main.longitude;
        FragmentCategoryList.categoryTitle = category.getName();
        FragmentCategoryList.categoryId = category.getCategoryId();
        main.activity.startActivity(Constants.FRAGMENT_IDS.MAIN_CATEGORY_LIST, ActivityCategory.class);
    }
}
