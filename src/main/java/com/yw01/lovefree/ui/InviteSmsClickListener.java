/*
 * Opens the SMS app addressed to a contact, using an ACTION_SENDTO intent on an smsto: URI with
 * the invite message in the sms_body extra. Nothing happens once the fragment's activity is gone.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.yw01.lovefree.R;
import com.yw01.lovefree.model.Contact;

class InviteSmsClickListener implements View.OnClickListener {
    private final FragmentAddContactsFriends.ContactsAdapter adapter;
    private final Contact contact;

    InviteSmsClickListener(FragmentAddContactsFriends.ContactsAdapter adapter, Contact contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        if (adapter.fragment.activity != null) {
            // The phone number is appended to the smsto: URI as stored.
            Uri smsToUri = Uri.parse("smsto:" + contact.getPhoneNumber());
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            intent.putExtra("sms_body", adapter.fragment.getString(R.string.invite_friends_msg));
            adapter.fragment.activity.startActivity(intent);
        }
    }
}
