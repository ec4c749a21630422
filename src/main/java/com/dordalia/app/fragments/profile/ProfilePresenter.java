/*
 * Acts as both presenter and model listener. init shows the stored profile through ProfileModel,
 * requests a fresh copy and checks the server's version, and the model pushes every saved profile
 * back through setProfileData into the view. Each update method sends one change and, through the
 * Updated callback, writes it to ProfileModel, the session, the account user data and the view
 * only on success. onDestory cancels the pending profile call, releases the model and clears view.
 * Every callback returns early on a null view, so answers that arrive after the screen is gone
 * change nothing.
 */
package com.dordalia.app.fragments.profile;

import android.accounts.Account;
import android.widget.Toast;

import com.dordalia.app.R;

import com.dordalia.app.libraries.accounts.AccountManagerHelper;
import com.dordalia.app.libraries.accounts.AccountProperties;
import com.dordalia.app.libraries.presenter.Presenter;
import com.dordalia.app.libraries.retrofit.ProgressRequestBody;
import com.dordalia.app.models.model.ProfileModel;
import com.dordalia.app.models.realm_objects.global.ImageBase;
import com.dordalia.app.models.realm_objects.global.userImages;
import com.dordalia.app.models.realm_objects.profile.ProfileInfo;
import com.dordalia.app.models.realm_objects.profile.ProfileInfoData;
import com.dordalia.app.models.realm_objects.version.VersionResponse;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.helper.ErrorHandler;
import com.dordalia.app.networks.retrofit.RetrofitBuilder;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the signed-in user's profile (stored copy first, then the server) and sends the user's
 * changes to the server. A change is applied to ProfileModel, the session and the account's user
 * data only after the server accepted it.
 */
public class ProfilePresenter extends Presenter implements IProfile.IPresenter, IProfile.IModel, ProgressRequestBody.UploadCallbacks {

    /**
     * This app's version, as its requests send it in X-Version-App.
     */
    static final String APP_VERSION = "2.4.5";

    /**
     * Set to null by onDestory; every asynchronous callback checks it before touching the screen.
     */
    private IProfile.IView view;
    private Realm realm;
    private ProfileModel profile_model;
    private Session session;
    private AccountManagerHelper account_helper;
    /**
     * Held only so onDestory can cancel it; each getProfile call replaces it with the newest
     * request.
     */
    private Call<ProfileInfo> get_profile;

    /**
     * The view must already have a context, because the session, the account helper and the
     * model's setup all come from it here.
     */
    public ProfilePresenter(IProfile.IView view, Realm realm) {
        this.view = view;
        this.realm = realm;
        this.session = SessionHelper.getInstance(view._getContext());
        this.account_helper = new AccountManagerHelper(view._getContext());
        this.profile_model = new ProfileModel(this, realm);
    }

    @Override
    public void init() {
        // The stored profile is shown at once and the model starts listening, so the server's
        // answer reaches setProfileData when it is saved.
        profile_model.getCacheProfileData();
        getProfile();
        checkVersion();
    }

    /**
     * A server that serves a newer version than this app's forces the update.
     */
    private void checkVersion() {
        // Error answers and failed calls are ignored, so the app keeps running when the version
        // cannot be checked.
        RetrofitBuilder.getInstance(VersionResponse.class, view._getContext()).getVersion().enqueue(new Callback<VersionResponse>() {
            @Override
            public void onResponse(Call<VersionResponse> call, Response<VersionResponse> response) {
                if (view != null && response.isSuccessful() && response.body().getData() != null
                        && isNewer(response.body().getData().getVersion(), APP_VERSION)) {
                    view.forceUpdate();
                }
            }

            @Override
            public void onFailure(Call<VersionResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Compares dotted version numbers part by part, e.g. "2.10.0" is newer than "2.4.5".
     */
    static boolean isNewer(String version, String than) {
        // Missing parts count as 0 and the first differing part decides. For example, "1.2"
        // against "1.2.0" compares 1=1, 2=2, 0=0 and gives false, while "3.0" against "2.9" gives
        // true at the first part. Every part must be a decimal integer, or Integer.parseInt throws
        // NumberFormatException.
        String[] a = version.split("\\."), b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    @Override
    public void setRealm(Realm realm) {
        this.realm = realm;
        if (profile_model == null) {
            profile_model = new ProfileModel(this, realm);
        }
    }

    @Override
    public void onDestory() {
        if (get_profile != null) get_profile.cancel();
        // The model is stopped and dropped so it no longer pushes profiles here.
        if (profile_model != null) {
            profile_model.onDestory();
            profile_model = null;
        }
        view = null;
    }

    @Override
    public void setProfileData(ProfileInfoData data) {
        // The stored profile is shared by all accounts; another account's copy is not shown.
        if (view == null || data == null || !data.getId().equals(session.getUser_id())) {
            return;
        }
        view.setName(data.getName());
        // The e-mail is set before the unconfirmed address because the view compares the two.
        view.setEmail(data.getEmail());
        view.setUnconfirmedEmail(data.getUnconfirmed_email());
        if (data.getImages() != null) {
            // Only the big image URL is shown; a missing images object leaves the current picture
            // in place.
            view.setProfilePicture(data.getImages().getBig());
        }
        // Language and calendar both come from locale, so a null locale leaves both labels
        // unchanged.
        if (data.getLocale() != null) {
            view.setLanguage(data.getLocale().getLanguage());
            view.setCalendar(data.getLocale().getCalendar());
        }
        if (data.getStats() != null) {
            view.setStats(data.getStats().getOpens(), data.getStats().getClosed());
        }
    }

    @Override
    public void getProfile() {
        get_profile = RetrofitBuilder.getInstance(ProfileInfo.class, view._getContext()).getMyProfileInfo(session.getApp_key(), null);
        get_profile.enqueue(new Callback<ProfileInfo>() {
            @Override
            public void onResponse(Call<ProfileInfo> call, Response<ProfileInfo> response) {
                if (view == null) return;
                if (response.isSuccessful() && response.body().getData() != null) {
                    // The model shows the first stored profile, so another account's copy goes.
                    realm.beginTransaction();
                    realm.where(ProfileInfoData.class).findAll().deleteAllFromRealm();
                    realm.commitTransaction();
                    // Not shown here directly: the saved profile reaches the view through
                    // setProfileData.
                    profile_model.saveData(response.body());
                } else if (response.code() == 401) {
                    // An unauthorized answer logs the user out; other error codes and network
                    // failures leave the stored copy on screen.
                    view.logout();
                }
            }

            @Override
            public void onFailure(Call<ProfileInfo> call, Throwable t) {
            }
        });
    }

    @Override
    public void updateName(final String name) {
        // Every update method keeps this order: server first, then the model, session, account
        // data and finally the view, so a refused change leaves all of them untouched.
        RetrofitBuilder.getInstance(ResponseBody.class, view._getContext()).updateProfileName(session.getApp_key(), name)
                .enqueue(new Updated() {
                    @Override
                    void apply() {
                        profile_model.updateName(name);
                        session.setName(name);
                        setAccountData(AccountProperties.NAME_KEY, name);
                        view.setName(name);
                    }
                });
    }

    @Override
    public void updateEmail(final String email) {
        RetrofitBuilder.getInstance(ResponseBody.class, view._getContext()).updateProfileEmail(session.getApp_key(), email)
                .enqueue(new Updated() {
                    @Override
                    void apply() {
                        profile_model.updateEmail(email);
                        session.setEmail(email);
                        setAccountData(AccountProperties.EMAIL_KEY, email);
                        view.setEmail(email);
                    }
                });
    }

    @Override
    public void updateLanguage(final String language) {
        RetrofitBuilder.getInstance(ResponseBody.class, view._getContext()).updateProfileLanguage(session.getApp_key(), language)
                .enqueue(new Updated() {
                    @Override
                    void apply() {
                        profile_model.updateLanguage(language);
                        // The session keeps its own constant: PERSION_S maps to PERSION, and any
                        // other string maps to ENGLISH.
                        session.setLanguage(Session.Language.PERSION_S.equals(language) ? Session.Language.PERSION : Session.Language.ENGLISH);
                        setAccountData(AccountProperties.LANGUAGE_KEY, language);
                        view.setLanguage(language);
                        // Called last, so the activity is told only after the new language has
                        // been stored in the model, session and account.
                        view.languageChanged();
                    }
                });
    }

    @Override
    public void updateCalendar(final String calendar) {
        RetrofitBuilder.getInstance(ResponseBody.class, view._getContext()).updateProfileCalender(session.getApp_key(), calendar)
                .enqueue(new Updated() {
                    @Override
                    void apply() {
                        profile_model.updateCalendar(calendar);
                        // PERSION_S maps to the session's PERSION, and any other string maps to
                        // GREGORIAN.
                        session.setCalander(Session.Calendar.PERSION_S.equals(calendar) ? Session.Calendar.PERSION : Session.Calendar.GREGORIAN);
                        setAccountData(AccountProperties.CALENDAR_KEY, calendar);
                        view.setCalendar(calendar);
                    }
                });
    }

    @Override
    public void changeProfilePicture(File image) {
        // The bar is shown before the request starts. ProgressRequestBody reports to
        // onProgressUpdate while the file is sent, and both callbacks hide the bar again.
        view.showProgressBar();
        // Sent as the multipart form field image, under the cached file's name.
        MultipartBody.Part image_part = MultipartBody.Part.createFormData("image", image.getName(), new ProgressRequestBody(image, this));
        RetrofitBuilder.getInstance(ImageBase.class, view._getContext()).ChangeProfilePicture(session.getApp_key(), image_part)
                .enqueue(new Callback<ImageBase>() {
                    @Override
                    public void onResponse(Call<ImageBase> call, Response<ImageBase> response) {
                        if (view == null) return;
                        view.hideProgressBar();
                        if (response.isSuccessful() && response.body().getData() != null) {
                            userImages images = response.body().getData().getImages();
                            profile_model.updateImages(images);
                            // The session stores the three sizes as a set, so their order is not
                            // kept and equal URLs collapse into one entry.
                            session.setImages(new HashSet<>(Arrays.asList(images.getMedium(), images.getLarge(), images.getBig())));
                            setAccountData(AccountProperties.IMAGE_MEDIUM_KEY, images.getMedium());
                            setAccountData(AccountProperties.IMAGE_LARGE_KEY, images.getLarge());
                            setAccountData(AccountProperties.IMAGE_BIG_KEY, images.getBig());
                            view.setProfilePicture(images.getBig());
                        } else {
                            // Error answers show the server's message; network failures show a
                            // generic toast instead.
                            showError(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<ImageBase> call, Throwable t) {
                        if (view == null) return;
                        view.hideProgressBar();
                        showError(R.string.network_problem);
                    }
                });
    }

    @Override
    public void logout() {
        // The account is removed whatever the server answers; a legacy account has no session.
        if (session.getSession_id() == null) {
            view.logout();
            return;
        }
        RetrofitBuilder.getInstance(Void.class, view._getContext()).logoutSession(session.getApp_key(), session.getSession_id())
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // Logout runs after either outcome, but only while the screen still
                        // exists.
                        if (view != null) view.logout();
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        if (view != null) view.logout();
                    }
                });
    }

    private void setAccountData(String key, String value) {
        // The account is looked up by user id each time; if none matches, the change stays in the
        // model and session only.
        Account account = account_helper.getAccount(session.getUser_id());
        if (account != null) {
            account_helper.setDataToAccount(account, key, value);
        }
    }

    private void showError(int message) {
        Toast.makeText(view._getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the server's message for a refused change, e.g. an invalid e-mail address.
     */
    private void showError(Response<?> response) {
        // Starts empty so that a failed read of the error body falls back to the generic server
        // error.
        String message = "";
        try {
            message = new ErrorHandler(response.errorBody().string()).getErrorString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (message.isEmpty()) {
            showError(R.string.server_error);
        } else {
            Toast.makeText(view._getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onProgressUpdate(int percentage) {
        // Progress can arrive after the screen is gone, so it is dropped once view is null.
        if (view != null) view.setPercentProgressBar(percentage);
    }

    @Override
    public void onError() {
    }

    @Override
    public void onFinish() {
    }

    /**
     * Runs apply() once the server accepted a profile change and the view is still there;
     * otherwise tells the user that the change failed.
     */
    private abstract class Updated implements Callback<ResponseBody> {
        /**
         * Runs on a successful HTTP status alone; the response body is not read.
         */
        abstract void apply();

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (view == null) return;
            if (response.isSuccessful()) {
                apply();
            } else {
                showError(response);
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            if (view != null) showError(R.string.network_problem);
        }
    }
}
