/*
 * Opens the category list screen when a cell in the main header's category grid is tapped. A
 * category whose isOpen is 1 only shows a toast. Any other category has its title and id, plus the
 * fragment's coordinates, copied into static fields of FragmentCategoryList before the category
 * activity starts, so those fields must be written before the start call.
 */
package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.AdapterView;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.model.MainCatergory;
import com.yw01.lovefree.util.ToastManager;

class CategoryItemClickListener2 implements AdapterView.OnItemClickListener {
    final UserListAdapter adapter;

    CategoryItemClickListener2(UserListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter.main.isRequesting) {
            return;
        }

        // The grid position indexes categoryList directly, which holds because UserListAdapter
        // feeds the grid adapter that same list.
        MainCatergory category = adapter.main.categoryList.get(position);
        // A value of 1 blocks navigation and only shows a notice.
        if (category.getIsOpen() == 1) {
            ToastManager.getInstance().showToast(adapter.main.activity, "该功能正在建设中...");
            return;
        }

        FragmentCategoryList.latitude = adapter.main.latitude;
        FragmentCategoryList.longitude = adapter.main.longitude;
        FragmentCategoryList.categoryTitle = category.getName();
        FragmentCategoryList.categoryId = category.getCategoryId();

        adapter.main.activity.startActivity(Constants.FRAGMENT_IDS.MAIN_CATEGORY_LIST, ActivityCategory.class);
    }
}
