/*
 * Aligns the withdraw rules once the layout has been measured. It compares the heights of the
 * first index label and the first rule text, then gives the shorter one a top margin that centers
 * it against the taller. It also sets one shared top margin on rules two to four. Heights are zero
 * before layout, which is why this runs from a global layout callback.
 */
package com.yw01.lovefree.ui;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class WithdrawLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final FragmentWithdraw2 withdrawFragment;

    WithdrawLayoutListener(FragmentWithdraw2 withdrawFragment) {
        this.withdrawFragment = withdrawFragment;
    }

    @Override
    public void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists only from API 16. Below that the listener stays
        // registered and repeats this work on every layout pass.
        if (Build.VERSION.SDK_INT >= 16) {
            withdrawFragment.withdrawRuleLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        int indexViewHeight = withdrawFragment.txtIndexOne.getHeight();
        int ruleViewHeight = withdrawFragment.txtRuleOne.getHeight();
        LinearLayout.LayoutParams layoutParams;
        if (indexViewHeight > ruleViewHeight) {
            layoutParams = (LinearLayout.LayoutParams) withdrawFragment.txtRuleOne.getLayoutParams();
            // Centers the rule text on the taller index label. For example, index 60 and rule 40
            // give 30 - 20 = 10 px; with integer halves, 61 and 41 also give 10.
            layoutParams.topMargin = indexViewHeight / 2 - ruleViewHeight / 2;
            withdrawFragment.txtRuleOne.setLayoutParams(layoutParams);
            layoutParams = (LinearLayout.LayoutParams) withdrawFragment.txtRuleTwo.getLayoutParams();
            // Spaces the later rules by the index height plus the separator minus the rule height.
            // For example, 60 + 2 - 40 = 22 px.
            layoutParams.topMargin = indexViewHeight + withdrawFragment.septalLineView.getHeight() - ruleViewHeight;
            withdrawFragment.txtRuleTwo.setLayoutParams(layoutParams);
            // One LayoutParams object is assigned to rules two, three and four, so all three share
            // a single margin.
            withdrawFragment.txtRuleThree.setLayoutParams(layoutParams);
            withdrawFragment.txtRuleFour.setLayoutParams(layoutParams);
        } else {
            layoutParams = (LinearLayout.LayoutParams) withdrawFragment.txtIndexOne.getLayoutParams();
            // Here the index label is the one moved. For example, rule 50 and index 30 give 25 -
            // 15 = 10 px.
            layoutParams.topMargin = withdrawFragment.txtRuleOne.getHeight() / 2 - withdrawFragment.txtIndexOne.getHeight() / 2;
            withdrawFragment.txtIndexOne.setLayoutParams(layoutParams);
            layoutParams = (LinearLayout.LayoutParams) withdrawFragment.txtRuleTwo.getLayoutParams();
            // This can go negative. For example, 30 + 2 - 50 = -18 px, which pulls rules two to
            // four upward.
            layoutParams.topMargin = withdrawFragment.txtIndexOne.getHeight() + withdrawFragment.septalLineView.getHeight() - withdrawFragment.txtRuleOne.getHeight();
            withdrawFragment.txtRuleTwo.setLayoutParams(layoutParams);
            withdrawFragment.txtRuleThree.setLayoutParams(layoutParams);
            withdrawFragment.txtRuleFour.setLayoutParams(layoutParams);
        }
    }

}
