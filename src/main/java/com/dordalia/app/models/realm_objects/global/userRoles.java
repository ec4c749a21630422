/*
 * Stores a role as an id and a name in a Realm object. Unlike Users, id carries no primary-key
 * annotation, so Realm does not enforce uniqueness on it. The accessors forward to
 * realmGet$/realmSet$ so a managed proxy can redirect them.
 */
package com.dordalia.app.models.realm_objects.global;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.com_dordalia_app_models_realm_objects_global_userRolesRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class userRoles extends RealmObject
        implements com_dordalia_app_models_realm_objects_global_userRolesRealmProxyInterface {

    private String id;
    private String name;


    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

   public userRoles(){
       if (this instanceof RealmObjectProxy) {
           ((RealmObjectProxy) this).realm$injectObjectContext();
       }
   }

   /**
    * Injects a proxy's Realm context before assigning id and then name. On a plain instance both
    * calls simply set the fields.
    */
   public userRoles(String id, String name){
       if (this instanceof RealmObjectProxy) {
           ((RealmObjectProxy) this).realm$injectObjectContext();
       }
       realmSet$id(id);
       realmSet$name(name);
   }


   @Override
   public String realmGet$id() {
       return id;
   }

   @Override
   public void realmSet$id(String id) {
       this.id = id;
   }

   @Override
   public String realmGet$name() {
       return name;
   }

   @Override
   public void realmSet$name(String name) {
       this.name = name;
   }
}
