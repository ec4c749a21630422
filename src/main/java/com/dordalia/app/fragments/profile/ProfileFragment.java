/*
 * Builds the profile screen from its layout and turns taps on its rows into dialogs or an image
 * pick. Each chosen value goes to ProfilePresenter, which calls back into the setters here once
 * the server has accepted it. The presenter is created on the first onResume with a Realm opened
 * in onCreateView, and both are released in onDestroy, presenter first. The picture, name and
 * e-mail setters update this screen and then forward the same value to the hosting activity.
 * Language, calendar and stats stay local, while languageChanged, forceUpdate and logout are only
 * forwarded.
 */
package com.dordalia.app.fragments.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.amulyakhare.textdrawable.TextDrawable;
import com.squareup.picasso.Picasso;
import com.dordalia.app.R;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.dialog.change_password.ChangePasswordDialog;
import com.dordalia.app.libraries.UI.UserImagePlaceholder;
import com.dordalia.app.libraries.fragment.FragmentBase;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Drawer section "Profile": shows the signed-in user's picture, name, e-mail, language and
 * calendar, lets the user change them, change the password and log out. Changes that concern the
 * whole app (drawer header, restart after a language change, logout) are passed on to the hosting
 * activity, which implements IProfile.IView too.
 */
public class ProfileFragment extends FragmentBase implements IProfile.IView, View.OnClickListener {

    /**
     * Also used as the fragment tag when the change-password dialog is shown.
     */
    static String TAG = ProfileFragment.class.getSimpleName();
    /**
     * Request code passed to startActivityForResult; onActivityResult ignores results that carry
     * any other code.
     */
    private static final int PICK_IMAGE = 31;

    View view;
    Realm realm;
    ProfilePresenter presenter;
    ImageView profile_image;
    ProgressBar upload_progress;
    TextView name_text, email_text, unconfirmed_email_text, language_text, calendar_text, stats_text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        profile_image = (ImageView) view.findViewById(R.id.profile_image);
        upload_progress = (ProgressBar) view.findViewById(R.id.profile_upload_progress);
        name_text = (TextView) view.findViewById(R.id.profile_name);
        email_text = (TextView) view.findViewById(R.id.profile_email);
        unconfirmed_email_text = (TextView) view.findViewById(R.id.profile_unconfirmed_email);
        language_text = (TextView) view.findViewById(R.id.profile_language);
        calendar_text = (TextView) view.findViewById(R.id.profile_calendar);
        stats_text = (TextView) view.findViewById(R.id.profile_stats);
        // Every tappable row shares this listener, and onClick tells them apart by view id, so an
        // id added here needs a matching case there.
        for (int id : new int[]{R.id.profile_image, R.id.profile_name, R.id.profile_email, R.id.profile_language,
                R.id.profile_calendar, R.id.profile_change_password, R.id.profile_logout}) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Posted through the view's queue rather than called directly; onBackKeyPress turns the
        // search back on.
        view.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.activity.setSearchVisible(false);
            }
        });
        // Opened here and closed in onDestroy; the presenter's model reads from it.
        realm = Realm.getDefaultInstance();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume creates and starts the presenter, so coming back to the screen
        // neither reloads the profile nor rechecks the version; it relies on the Realm opened in
        // onCreateView.
        if (presenter == null) {
            presenter = new ProfilePresenter(this, realm);
            presenter.init();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter cancels its profile call, stops its model and drops its view before the
        // Realm they use is closed, so late network answers return without touching this fragment.
        if (presenter != null) presenter.onDestory();
        realm.close();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profile_image:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_IMAGE);
                break;
            case R.id.profile_name:
                // The dialog is prefilled with the name on screen, and the false argument keeps an
                // empty entry from being submitted; the trimmed input is shown only after the
                // server accepts it.
                new MaterialDialog.Builder(getContext()).theme(Theme.LIGHT).title(R.string.profile_name)
                        .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
                        .input(getString(R.string.profile_name), name_text.getText(), false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                presenter.updateName(input.toString().trim());
                            }
                        }).show();
                break;
            case R.id.profile_email:
                new MaterialDialog.Builder(getContext()).theme(Theme.LIGHT).title(R.string.profile_email)
                        .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                        .input(getString(R.string.profile_email), email_text.getText(), false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                presenter.updateEmail(input.toString().trim());
                            }
                        }).show();
                break;
            case R.id.profile_language:
                new MaterialDialog.Builder(getContext()).theme(Theme.LIGHT).title(R.string.profile_language)
                        .items(getString(R.string.language_english), getString(R.string.language_persian))
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                // Item order decides the value: position 1, the Persian item,
                                // sends PERSION_S, and position 0 sends ENGLISH_S.
                                presenter.updateLanguage(position == 1 ? Session.Language.PERSION_S : Session.Language.ENGLISH_S);
                            }
                        }).show();
                break;
            case R.id.profile_calendar:
                new MaterialDialog.Builder(getContext()).theme(Theme.LIGHT).title(R.string.profile_calendar)
                        .items(getString(R.string.calendar_gregorian), getString(R.string.calendar_persian))
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                // Same mapping as the language list: position 1 sends PERSION_S,
                                // position 0 sends GREGORIAN_S.
                                presenter.updateCalendar(position == 1 ? Session.Calendar.PERSION_S : Session.Calendar.GREGORIAN_S);
                            }
                        }).show();
                break;
            case R.id.profile_change_password:
                new ChangePasswordDialog().show(getFragmentManager(), TAG);
                break;
            case R.id.profile_logout:
                // Logout starts only after the user confirms; the negative button just closes the
                // dialog.
                new MaterialDialog.Builder(getContext()).theme(Theme.LIGHT).title(R.string.are_you_sure)
                        .positiveText(R.string.yes).negativeText(R.string.no)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                presenter.logout();
                            }
                        }).show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, another request code or a result without a content URI ends here with
        // nothing changed.
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The picked content is copied to the cache, so no storage permission is needed to upload
        // it.
        File image = new File(getContext().getCacheDir(), "profile_picture");
        try (InputStream in = getContext().getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(image)) {
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1 at end of stream, writing only the
            // bytes actually read in each pass.
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | NullPointerException e) {
            // Reached on a read or write failure, or on a NullPointerException such as in.read on
            // a null stream; the presenter is then never called, so no partial copy is uploaded.
            Toast.makeText(getContext(), R.string.error_occurred, Toast.LENGTH_SHORT).show();
            return;
        }
        // The presenter shows the progress bar and uploads the copy; the picture here changes only
        // once the server returns the new image URLs.
        presenter.changeProfilePicture(image);
    }

    /**
     * Assumes the hosting activity implements IProfile.IView; any other activity makes this cast
     * throw ClassCastException.
     */
    private IProfile.IView host() {
        return (IProfile.IView) getActivity();
    }

    @Override
    public void setProfilePicture(String imagePath) {
        // The placeholder is drawn from the session's username and covers three cases: no path,
        // the default image, and Picasso's loading and error states.
        TextDrawable placeholder = UserImagePlaceholder.Generate(SessionHelper.getInstance(getContext()).getUsername());
        if (TextUtils.isEmpty(imagePath) || UserImagePlaceholder.isDefaultImage(imagePath)) {
            profile_image.setImageDrawable(placeholder);
        } else {
            Picasso.with(getContext()).load(imagePath).placeholder(placeholder).error(placeholder).into(profile_image);
        }
        // Forwarded so the drawer header shows the same picture.
        host().setProfilePicture(imagePath);
    }

    @Override
    public void setName(String name) {
        name_text.setText(name);
        host().setName(name);
    }

    @Override
    public void setCalendar(String calendar) {
        // Any value other than PERSION_S, null included, shows the Gregorian label.
        calendar_text.setText(Session.Calendar.PERSION_S.equals(calendar) ? R.string.calendar_persian : R.string.calendar_gregorian);
    }

    /**
     * Compares against the text already in email_text, so setEmail must run first; setProfileData
     * keeps that order.
     */
    @Override
    public void setUnconfirmedEmail(String unconfirmed_email) {
        // Shown only while an address other than the current one waits for confirmation.
        if (TextUtils.isEmpty(unconfirmed_email) || unconfirmed_email.equals(email_text.getText().toString())) {
            unconfirmed_email_text.setVisibility(View.GONE);
        } else {
            unconfirmed_email_text.setText(getString(R.string.profile_unconfirmed_email, unconfirmed_email));
            unconfirmed_email_text.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setEmail(String email) {
        email_text.setText(email);
        host().setEmail(email);
    }

    @Override
    public void setLanguage(String language) {
        // Any value other than PERSION_S, null included, shows the English label.
        language_text.setText(Session.Language.PERSION_S.equals(language) ? R.string.language_persian : R.string.language_english);
    }

    @Override
    public void setStats(String opens, String closed) {
        // Only this screen overrides the interface's empty default, so the activity never receives
        // stats.
        stats_text.setText(getString(R.string.profile_stats, opens, closed));
    }

    @Override
    public void setPercentProgressBar(int percent) {
        // percent comes from the upload body's progress callbacks, passed on by the presenter.
        upload_progress.setProgress(percent);
    }

    @Override
    public void showProgressBar() {
        // Reset to 0 so a new upload does not start from the previous upload's percentage.
        upload_progress.setProgress(0);
        upload_progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        upload_progress.setVisibility(View.GONE);
    }

    @Override
    public void languageChanged() {
        // Only forwarded; the activity handles what a language change needs.
        host().languageChanged();
    }

    @Override
    public void forceUpdate() {
        host().forceUpdate();
    }

    @Override
    public void logout() {
        host().logout();
    }

    /**
     * Does nothing before the first onResume has created the presenter.
     */
    @Override
    public void WSconnected() {
        // Reloads the profile once the server is reachable again.
        if (presenter != null) presenter.getProfile();
    }

    @Override
    public void WSdisconnected() {
    }

    @Override
    public void onBackKeyPress() {
        // Undoes the setSearchVisible(false) from onCreateView when the user leaves with back.
        MainActivity.activity.setSearchVisible(true);
    }

    @Override
    public Activity _getActivity() {
        return getActivity();
    }

    /**
     * The presenter takes its context from here for the session, the account helper, requests and
     * toasts.
     */
    @Override
    public Context _getContext() {
        return getContext();
    }
}
