/*
 * Reads every phone row from the contacts provider through Application.context and removes spaces
 * from each number and name. Rows whose number passes StringUtils.isValidatePhoneNumber become
 * Contact objects in provider order.
 */
package com.yw01.lovefree.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.yw01.lovefree.Application;
import com.yw01.lovefree.model.Contact;

import java.util.ArrayList;
import java.util.List;

public class ContactUtils {

    private static final String[] PROJECTION = new String[] {
            Phone.NUMBER, Phone.DISPLAY_NAME};
    
    public ContactUtils() {
    }

    public static final List<Contact> getContacts() {
        ContentResolver localContentResolver = Application.context
                .getContentResolver();

        List<Contact> contacts = new ArrayList<Contact>();
        // Queries phone rows rather than people, so a contact with two numbers gives two entries,
        // and duplicates are not merged.
        Cursor localCursor = localContentResolver.query(Phone.CONTENT_URI,
                PROJECTION, null, null, null);
        // A null cursor gives an empty list.
        if (localCursor != null) {
            while (localCursor.moveToNext()) {
                String phoneNumberStr = localCursor.getString(localCursor
                        .getColumnIndex(PROJECTION[0]));
                String displayName = localCursor.getString(localCursor
                        .getColumnIndex(PROJECTION[1]));
                // Only spaces are removed, so other separators stay in the number and are left to
                // the validity check below.
                if (!StringUtils.isEmpty(phoneNumberStr)) {
                    phoneNumberStr = phoneNumberStr.replaceAll(" ", "");
                }
                if (!StringUtils.isEmpty(displayName)) {
                    displayName = displayName.replaceAll(" ", "");
                }
                // Rows with an empty number or one that fails validation are skipped, while the
                // name may still be null.
                if (!TextUtils.isEmpty(phoneNumberStr) && StringUtils.isValidatePhoneNumber(phoneNumberStr)) {
                    contacts.add(new Contact(phoneNumberStr, displayName));
                }
            }
            localCursor.close();
        }

        return contacts;
    }

}
