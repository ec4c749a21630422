/*
 * Payload of a PublicKeyResponse: an SRP prime length and a Realm list of
 * PublicKeyResponseDataUser entries.
 */
package com.dordalia.app.models.realm_objects.user_invite;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmList;
import io.realm.RealmObject;

public class PublicKeyResponseData  extends RealmObject{
    /**
     * Reads 0 until set, since int fields default to zero.
     */
    private int  srp_prime_length;

    public int getSrp_prime_length() {
        return srp_prime_length;
    }

    public void setSrp_prime_length(int srp_prime_length) {
        this.srp_prime_length = srp_prime_length;
    }

    public RealmList<PublicKeyResponseDataUser> getUsers() {
        return users;
    }

    public void setUsers(RealmList<PublicKeyResponseDataUser> users) {
        this.users = users;
    }

    /**
     * Package-private and declared after its accessors; the annotation names the list's element
     * class.
     */
    @Realofit(PublicKeyResponseDataUser.class)
    RealmList<PublicKeyResponseDataUser> users;
}
