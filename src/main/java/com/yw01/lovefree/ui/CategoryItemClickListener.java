/*
 * Handles a tap in the next-category grid. It moves the selected mark from the previously chosen
 * cell to the tapped one and closes the panel. When the tapped item's id differs from the shared
 * static category id, it stores that id and reloads users from page 1.
 */
package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.AdapterView;

import com.yw01.lovefree.model.MainNextCatergory;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    private final FragmentCategoryList list;

    CategoryItemClickListener(FragmentCategoryList list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentCategoryList.CategoryAdapter adapter = (FragmentCategoryList.CategoryAdapter) list.nextCategoryGrid.getAdapter();
        if (adapter != null) {
            if (position != list.initialType) {
                // The marks move and initialType updates only while the old index is below the
                // adapter count; otherwise both marks stay as they are.
                if (list.initialType < adapter.getCount()) {
                    ((MainNextCatergory) (adapter.getItem(list.initialType))).setIsSelected(false);
                    ((MainNextCatergory) (adapter.getItem(position))).setIsSelected(true);
                    list.initialType = position;
                    adapter.notifyDataSetChanged();
                }
            }
            list.toggleNextCategories(false);
            MainNextCatergory item = (MainNextCatergory) list.nextCategoryGrid.getItemAtPosition(position);
            if (item != null) {
                item.setIsSelected(true);
                long cid = item.getDmId();
                // categoryId is static and shared by all list instances, so tapping the category
                // that is already active skips the reload.
                if (cid != com.yw01.lovefree.ui.FragmentCategoryList.categoryId) {
                    com.yw01.lovefree.ui.FragmentCategoryList.categoryId = cid;
                    if (list.userList != null) {
                        if (list.userList.getDatas() != null) {
                            // The list is hidden, emptied and scrolled to the top before pageIndex
                            // and requestType are set to 1, so the old category's rows are gone
                            // before loadUsers runs.
                            list.userList.setVisibility(View.GONE);
                            list.userList.getDatas().clear();
                            list.userList.getAdapter().notifyDataSetChanged();
                            list.userList.setSelection(0);
                            list.pageIndex = 1;
                            list.requestType = 1;
                            list.loadUsers(list.requestType);
                        }
                    }
                }
            }
        }
    }
}
