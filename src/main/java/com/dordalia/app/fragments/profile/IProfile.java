/*
 * Declares the three roles of the profile feature. The view receives single fields and upload
 * progress. The model hands back a stored profile. The presenter takes the user's changes, and one
 * class can fill more than one role.
 */
package com.dordalia.app.fragments.profile;

import com.dordalia.app.libraries.core.IModelBase;
import com.dordalia.app.libraries.core.IPresenterBase;
import com.dordalia.app.libraries.core.IViewBase;
import com.dordalia.app.models.realm_objects.profile.ProfileInfoData;

import java.io.File;

/**
 * Contract between the profile screen, its presenter and ProfileModel. MainActivity implements
 * IView too, for the drawer header, the restart after a language change and the logout.
 */
public interface IProfile {
    interface IView extends IViewBase {

        void setProfilePicture(String imagePath);

        void setName(String name);

        void setCalendar(String calendar);

        /**
         * Receives the e-mail address that still waits for confirmation, or null.
         */
        void setUnconfirmedEmail(String unconfirmed_email);

        void setEmail(String email);

        void setLanguage(String language);

        /**
         * Numbers of open and closed projects; only the profile screen shows them.
         */
        default void setStats(String opens, String closed) {
        }

        /**
         * percent is an upload progress value, reported between showProgressBar and
         * hideProgressBar.
         */
        void setPercentProgressBar(int percent);

        void showProgressBar();

        void hideProgressBar();

        /**
         * Called after a new language has been accepted and stored.
         */
        void languageChanged();

        /**
         * Called when the server reports a version newer than the app's own.
         */
        void forceUpdate();

        /**
         * Called after the logout request answers or fails, or when the profile request comes back
         * unauthorized.
         */
        void logout();
    }


    interface IModel extends IModelBase {
        /**
         * Called with the stored profile, or null when none is stored.
         */
        void setProfileData(ProfileInfoData data);
    }


    /**
     * ProfilePresenter implements this together with IModel, so the model's callbacks reach the
     * presenter directly.
     */
    interface IPresenter extends IPresenterBase {
        void getProfile();

        void updateName(String name);

        void updateEmail(String email);

        void updateLanguage(String language);

        void updateCalendar(String calendar);

        void changeProfilePicture(File image);

        void logout();
    }
}
