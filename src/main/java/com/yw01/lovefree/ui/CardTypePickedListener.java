/*
 * When the bank-card type picker returns, stores the chosen type's key value as the fragment's
 * bankName, shows it in the type field and captures view state. Only the first picker column is
 * used.
 */
package com.yw01.lovefree.ui;

import com.bigkoo.pickerview.OptionsPickerView;
import com.yw01.lovefree.model.BankCardType;

class CardTypePickedListener implements OptionsPickerView.OnOptionsSelectListener{
    final FragmentCreditCardAdd fragment;

    CardTypePickedListener(FragmentCreditCardAdd fragmentCreditCardAdd) {
        this.fragment = fragmentCreditCardAdd;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        // options1 indexes fragment.bankCardTypes directly, so the picker must list the types in
        // that list's order.
        fragment.bankName = ((BankCardType) this.fragment.bankCardTypes.get(options1)).getKeyValue();
        fragment.cardTypeView.setText(this.fragment.bankName);
        this.fragment.captureViewState();
    }
}
