/*
 * Checks a runtime permission and either runs the caller's callback at once or starts the system
 * request. All three entry points share ask; only the permission name, request code and callback
 * differ. When a request is made, the callback is not called here. The fragment must repeat the
 * action from its result handler.
 */
package com.dordalia.app.libraries.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * Runs the callback at once when the permission is granted; otherwise asks Android for it through
 * the fragment, whose onRequestPermissionsResult gets the request code (contacts 12, file read 13,
 * file write 14) and goes on when it is granted.
 */
public class Permission {

    /**
     * The codes must stay distinct so the fragment's result handler can tell which request was
     * answered.
     */
    private static final int CONTACT_READ = 12;
    private static final int FILE_READ = 13;
    private static final int FILE_WRITE = 14;

    public static void contactRead(Context context, Fragment fragment, IPermission.contactRead callback) {
        if (ask(context, fragment, android.Manifest.permission.READ_CONTACTS, CONTACT_READ)) {
            callback.contactRead();
        }
    }

    public static void fileRead(Context context, Fragment fragment, IPermission.fileRead callback) {
        if (ask(context, fragment, android.Manifest.permission.READ_EXTERNAL_STORAGE, FILE_READ)) {
            callback.fileRead();
        }
    }

    public static void fileWrite(Context context, Fragment fragment, IPermission.writeRead callback) {
        if (ask(context, fragment, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, FILE_WRITE)) {
            callback.writeRead();
        }
    }

    /**
     * True when the permission is already granted; otherwise requests it and returns false.
     */
    private static boolean ask(Context context, Fragment fragment, String permission, int request_code) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Asking through the fragment sends the answer to the fragment rather than to its
        // activity.
        fragment.requestPermissions(new String[]{permission}, request_code);
        return false;
    }
}
