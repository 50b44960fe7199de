/*
 * Action-sheet handler for choosing an avatar source: position 0 goes through the camera
 * permission check, position 1 opens the gallery with request code 7, and the sheet is dismissed
 * whichever position was tapped.
 */
package com.yw01.lovefree.ui;

import com.yw01.lovefree.ui.customeview.ImagePickerUtils;
import com.yw01.lovefree.wigdet.ActionSheet;

class AvatarPickerPositionListener implements ActionSheet.PositionClickListener{
    final FragmentMyAccountInfo2 fragment;
    AvatarPickerPositionListener(FragmentMyAccountInfo2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionClick(int position, ActionSheet sheet) {
        switch (position) {
            case 0:
                CameraPermissionHelper.requestCameraPermission(fragment);
                break;
            case 1:
                ImagePickerUtils.openGalleryForResult(fragment, 7);
                break;
        }
        sheet.dismiss();
    }
}
