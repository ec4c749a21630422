package com.dordalia.app.dialog.add_new_member;

import com.dordalia.app.libraries.core.IPresenterBase;
import com.dordalia.app.libraries.core.IViewBase;
import com.dordalia.app.models.realm_objects.global.userRoles;

import java.util.List;

/**
 * Contract between the add-member dialog and its presenter.
 */
public interface IAddNewMember {
    /**
     * The presenter calls setRoles from its constructor, so an implementation must be able to show
     * roles during presenter creation.
     */
    interface IView extends IViewBase {
        /**
         * Show loading material dialog
         */
        public void showLoading();

        /**
         * Hide loading material dailog
         */
        public void hideLoading();

        /**
         * Dismiss the diaog after creation done
         */
        public void dismissDialog();

        /**
         * This method created to make easy way to use Toast
         * @param message
         */
        public void showToast(String message);

        /**
         * This method created to handle the after create action
         */
        public void projectCreated();

        /**
         * this method created to init rv roles list
         * @param roles_data
         */
        public void setRoles(List<userRoles> roles_data);
    }






    /**
     * addNewMember expects the selected users and role id to be set on the presenter first.
     */
    interface IPresenter extends IPresenterBase {
        /**
         * Set the view instance
         * @param view
         */
        public void setView(IAddNewMember.IView view);


        /**
         * return the view instance
         */
        public IAddNewMember.IView getView();

        /**
         * Invite the selected users to the project
         */
        public void addNewMember();
    }
}
