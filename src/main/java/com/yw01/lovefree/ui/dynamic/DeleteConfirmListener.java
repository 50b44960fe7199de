/*
 * When the user confirms, it shows the activity's loading dialog and records the item as the
 * activity's selected dynamic. It then calls HttpUtils.removeDynamic with the item's id, 104 and
 * the activity, and dismisses the confirm dialog.
 */
package com.yw01.lovefree.ui.dynamic;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.wigdet.ConfirmDialog;

class DeleteConfirmListener implements ConfirmDialog.ConfirmPositiveListener {
    final DeleteClickListener owner;

    DeleteConfirmListener(DeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPositiveButtonClick() {
        owner.adapter.activity.showLoadingDialog();
        // The item is stored on the activity first, and the id sent in the next line is read back
        // from that field.
        owner.adapter.activity.selectedDynamic = owner.dynamic;
        HttpUtils.getHttpUtils().removeDynamic(owner.adapter.activity.selectedDynamic.getDmId(), 104, owner.adapter.activity);
        owner.adapter.activity.dialog.dismiss();

    }
}
