/*
 * Applies a two-level region pick to FragmentCreditCardAdd. The first column indexes regions and
 * the second indexes that region's sub-regions. The two names joined by a space become the branch
 * name shown in the address field, after which view state is captured.
 */
package com.yw01.lovefree.ui;

import com.bigkoo.pickerview.OptionsPickerView;
import com.yw01.lovefree.model.RegionNew;

class RegionPickedListener implements OptionsPickerView.OnOptionsSelectListener {
    final FragmentCreditCardAdd fragment;

    RegionPickedListener(FragmentCreditCardAdd fragmentCreditCardAdd) {
        this.fragment = fragmentCreditCardAdd;
    }

    @Override
    public void onOptionsSelect(int option1, int option2, int option3) {
        RegionNew region = fragment.regions.get(option1);

        RegionNew region2 = region.getRegions().get(option2);

        // E.g. a region named A with sub-region B gives "A B"; a third picker column plays no
        // part.
        fragment.branchName = region.getName() + " " + region2.getName();
        fragment.addressView.setText(fragment.branchName);
        fragment.captureViewState();
    }
}
