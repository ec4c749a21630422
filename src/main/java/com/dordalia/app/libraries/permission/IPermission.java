/*
 * Each nested interface pairs with one Permission method: contactRead, fileRead and fileWrite
 * respectively.
 */
package com.dordalia.app.libraries.permission;

/**
 * Callbacks Permission calls once the permission is granted.
 */
public interface IPermission {

    interface contactRead {
        void contactRead();
    }

    interface fileRead {
        void fileRead();
    }

    interface writeRead {
        void writeRead();
    }
}
