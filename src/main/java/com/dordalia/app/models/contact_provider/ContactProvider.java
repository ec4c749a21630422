/*
 * Reads every email row from the device contacts and turns each one into a Users entry marked as
 * coming from contacts, so a person with two addresses appears twice. The stored id is the email
 * row's _id. All three image sizes hold the same contact-data URI, built from photo_id.
 */
package com.dordalia.app.models.contact_provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.global.userImages;

import java.util.ArrayList;

public class ContactProvider {
    public static ArrayList<Users> getContacts(Context context) {
        ArrayList<Users> arrayOfContacts = new ArrayList<>();

        ContentResolver cr = context.getContentResolver(); //Activity/Application android.content.Context
        // Rows with an empty address are filtered out. The ordering puts names without an @ before
        // names that look like addresses, then sorts by name and then by address; the NOCASE
        // collation applies to the address alone.
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, new String[]{"_id", "display_name", "photo_id", "data1", "contact_id"}, "data1 NOT LIKE ''", null, "CASE WHEN display_name NOT LIKE '%@%' THEN 1 ELSE 2 END, display_name, data1 COLLATE NOCASE");
        if (cursor.moveToFirst()) {
            do {
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String email = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                Long photo_id = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_ID));
                try {
                    Uri contentUri = ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI,photo_id);

                    Users user = new Users();
                    userImages image = new userImages();
                    image.setBig(contentUri.toString());
                    image.setMedium(contentUri.toString());
                    image.setLarge(contentUri.toString());
                    user.setId(id);
                    user.setEmail(email);
                    user.setName(name);
                    user.setImages(image);
                    user.setFrom_contact(true);
                    arrayOfContacts.add(user);
                } catch (Exception e) {
                    // If building the photo URI throws, the same user is still added, only without
                    // images.
                    Users user = new Users();
                    user.setId(id);
                    user.setEmail(email);
                    user.setName(name);
                    user.setFrom_contact(true);
                    arrayOfContacts.add(user);
                }
            } while (cursor.moveToNext());
        }
        // The cursor is closed whether or not any row was read. With no rows the list comes back
        // empty.
        cursor.close();
        return arrayOfContacts;
    }

}
