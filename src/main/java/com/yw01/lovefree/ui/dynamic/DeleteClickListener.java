/*
 * Opens a confirmation dialog when an item's delete button is pressed. The dialog is stored on the
 * activity so that DeleteConfirmListener can dismiss it later. The adapter and item are kept in
 * fields that DeleteConfirmListener reads through its owner.
 */
package com.yw01.lovefree.ui.dynamic;

import android.view.View;

import com.yw01.lovefree.R;
import com.yw01.lovefree.model.UserDynamic;
import com.yw01.lovefree.wigdet.ConfirmDialog;

class DeleteClickListener implements View.OnClickListener {
    final PersonalDynamicAdapter adapter;
    final UserDynamic dynamic;

    DeleteClickListener(PersonalDynamicAdapter adapter, UserDynamic dynamic) {
        this.adapter = adapter;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View v) {
        // The dialog is assigned to activity.dialog before it is shown, because
        // DeleteConfirmListener dismisses it through that same field.
        adapter.activity.dialog = new ConfirmDialog(adapter.activity.context, adapter.activity.getString(R.string.alert_delete_dynamic), new DeleteConfirmListener(this), new DialogNegativeListener(this));

        adapter.activity.dialog.setPositiveButtonText("删除");
        adapter.activity.dialog.setNegativeButtonText("不删除");
        adapter.activity.dialog.show();
    }
}
