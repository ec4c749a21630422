/*
 * Defines the contract between the contact picker presenter and its view: the view receives the
 * full contact list and the current selection. Callback hands the chosen users back to a caller
 * together with the dialog that produced them.
 */
package com.dordalia.app.dialog.contact_picker;

import android.app.Dialog;

import com.dordalia.app.libraries.core.IPresenterBase;
import com.dordalia.app.libraries.core.IViewBase;
import com.dordalia.app.libraries.permission.IPermission;
import com.dordalia.app.models.realm_objects.global.Users;

import java.util.ArrayList;

public interface IContactPicker extends IPermission{
    interface IView extends IViewBase
    {
        void returnSelectContact(ArrayList<Users> users);
        void addAllContacts(ArrayList<Users> users);
    }
    interface IPresenter extends IPresenterBase
    {
        IView getView();
        void setView(IView view);
    }

    interface Callback
    {
        /**
         * Receives the chosen users together with the dialog, so the receiver can close it.
         */
        void getContacts(ArrayList<Users> users, Dialog dialog);

    }
}
