/*
 * Caches the user's profile from the local Realm and pushes it to the profile model callback. One
 * query over ProfileInfoData, held in results, is the only source of notifications. saveData and
 * getCacheProfileData each drop the old listener, run a fresh query, register this object and push
 * the current value at once through onChange. The update methods edit the first stored
 * ProfileInfoData in synchronous transactions, which then fire that listener if it is registered.
 * onDestory must be called to detach the listener when the screen goes away.
 */
package com.dordalia.app.models.model;

import com.dordalia.app.fragments.profile.IProfile;
import com.dordalia.app.libraries.model.Model;
import com.dordalia.app.models.realm_objects.global.userImages;
import com.dordalia.app.models.realm_objects.profile.ProfileInfo;
import com.dordalia.app.models.realm_objects.profile.ProfileInfoData;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public class ProfileModel extends Model implements RealmChangeListener<RealmResults<ProfileInfoData>>
{
    IProfile.IModel model;
    Realm realm;
    RealmResults<ProfileInfoData> results;
    /**
     * Holds this instance for the anonymous callbacks in saveData, where this would refer to the
     * callback object.
     */
    ProfileModel _self;
    public ProfileModel(IProfile.IModel model,Realm realm)
    {
        this.model = model;
        this.realm = realm;
        this._self = this;
    }
    @Override
    public void onDestory()
    {
        if(results!=null)
        {
            results.removeChangeListener(this);
        }
    }

    @Override
    public void onChange(RealmResults<ProfileInfoData> profileInfoData)
    {
        if(profileInfoData.size()>0)
        {
            model.setProfileData(profileInfoData.first());
        }
        else
        {
            model.setProfileData(null);
        }
    }

    public void saveData(final ProfileInfo profileInfo)
    {

        // The write runs off the calling thread, and results are only rebuilt in onSuccess, after
        // the write has committed.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(profileInfo);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if(results!=null)
                {
                    results.removeChangeListener(_self);
                }

                results = realm.where(ProfileInfoData.class).findAll();
                results.addChangeListener(_self);
                _self.onChange(results);
            }
        });
    }

    public ProfileInfoData getCacheProfileData()
    {
        if(results!=null)
        {
            results.removeChangeListener(this);
        }
        // Queried synchronously, so the returned profile and the onChange push reflect what is
        // stored at this moment.
        results = realm.where(ProfileInfoData.class).findAll();
        results.addChangeListener(_self);
        onChange(results);
        if(results.size()>0)
        {
            return results.first();
        }

        return  null;
    }

    public void updateImages(userImages newImages)
    {
        // All update methods act only on the first ProfileInfoData and do nothing when none is
        // stored.
        RealmResults<ProfileInfoData> realmResults = realm.where(ProfileInfoData.class).findAll();
        if(realmResults.size()>0)
        {
            realm.beginTransaction();
            // Only the big, large and medium sizes are copied into the existing images object,
            // rather than replacing that object.
            realmResults.first().getImages().setBig(newImages.getBig());
            realmResults.first().getImages().setLarge(newImages.getLarge());
            realmResults.first().getImages().setMedium(newImages.getMedium());
            realm.commitTransaction();
        }

    }
    public void updateName(String name)
    {
        RealmResults<ProfileInfoData> realmResults = realm.where(ProfileInfoData.class).findAll();
        if(realmResults.size()>0)
        {
            realm.beginTransaction();
            realmResults.first().setName(name);
            realm.commitTransaction();
        }
    }
    public void updateEmail(String email)
    {
        RealmResults<ProfileInfoData> realmResults = realm.where(ProfileInfoData.class).findAll();
        if(realmResults.size()>0)
        {
            realm.beginTransaction();
            // The confirmed and the unconfirmed address both receive the same value.
            realmResults.first().setUnconfirmed_email(email);
            realmResults.first().setEmail(email);
            realm.commitTransaction();
        }
    }
    public void updateCalendar(String calendar)
    {
        RealmResults<ProfileInfoData> realmResults = realm.where(ProfileInfoData.class).findAll();
        if(realmResults.size()>0)
        {
            realm.beginTransaction();
            realmResults.first().getLocale().setCalendar(calendar);
            realm.commitTransaction();
        }
    }
    public void updateLanguage(String lang)
    {
        RealmResults<ProfileInfoData> realmResults = realm.where(ProfileInfoData.class).findAll();
        if(realmResults.size()>0)
        {
            realm.beginTransaction();
            realmResults.first().getLocale().setLanguage(lang);
            realm.commitTransaction();
        }
    }

}
