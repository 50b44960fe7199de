/*
 * Reads the phone contacts off the main thread. Back on the main thread it fills the fragment's
 * contacts list and sends their phone numbers to find friends. If the fragment yields no phone
 * numbers, the screen is closed with a toast. Otherwise a loading view shows while addContactsList
 * runs with the fragment as callback.
 */
package com.yw01.lovefree.ui;

import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.Toast;

import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.model.Contact;
import com.yw01.lovefree.util.ContactUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;

import java.util.List;

class ContactsLoadTask extends AsyncTask<String, Object, List<Contact>> {

     private final FragmentAddContactsFriends fragment;

    ContactsLoadTask(FragmentAddContactsFriends fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<Contact> doInBackground(String... strings) {
        // Runs in the background; loadContacts ignores the string parameters.
        return loadContacts(strings);
    }

    @Override
    protected void onPostExecute(List<Contact> contacts) {
        onContactsLoaded(contacts);
    }

    protected List<Contact> loadContacts(String... params) {
        return ContactUtils.getContacts();
    }

    protected void onContactsLoaded(List<Contact> contacts) {
        super.onPostExecute(contacts);
        //加载完手机联系人
        fragment.localContacts.addAll(contacts);
        fragment.contactsAdapter = fragment.new ContactsAdapter();
        ((ListView)fragment.rootView.findViewById(R.id.listView2)).setAdapter(fragment.contactsAdapter);
        // The numbers are gathered after the contacts are added, so an empty string means there is
        // nothing to send.
        String phoneNumbers = fragment.getContactPhoneNumbers();
        if (StringUtils.isEmpty(phoneNumbers)) {
            if (fragment.activity != null) {
                fragment.activity.onBackPressed();
                ToastManager.getInstance().showToast(fragment.activity, fragment.activity.getString(R.string.no_contact_friends), Toast.LENGTH_SHORT);
            }
        } else {
            fragment.showLoading();
            HttpUtils.getHttpUtils().addContactsList(phoneNumbers, 1, fragment);
        }
    }
}
