/*
 * Updates the stored images of one Users record, found by id, inside a synchronous transaction on
 * the given Realm. When no user matches it does nothing. onDestory only drops the Realm reference.
 */
package com.dordalia.app.models.model;

import com.dordalia.app.libraries.model.Model;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.global.userImages;

import io.realm.Realm;
import io.realm.RealmResults;

public class UserModel extends Model  {
   Realm realm;
   public UserModel(Realm realm)
   {
        this.realm=realm;
   }
   public void updateuser(String user_id, userImages images){
       RealmResults<Users> users= realm.where(Users.class).equalTo("id",user_id).findAll();
       if(users.size()>0)
       {
           realm.beginTransaction();
           users.first().setImages(images);
           realm.commitTransaction();
       }
   }
    @Override
    public void onDestory() {
       realm=null;
    }



}
