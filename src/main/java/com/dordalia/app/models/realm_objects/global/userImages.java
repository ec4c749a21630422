/*
 * Holds three image-size strings, medium, large and big, as a Realm object that Users and
 * ImageBaseData link to. Getters and setters forward to the realmGet$/realmSet$ methods so a
 * managed proxy can serve them from storage. The three-argument constructor fills them in the
 * order medium, large, big. The no-argument one leaves all three null, for callers such as the
 * Users constructor that set only medium.
 */
package com.dordalia.app.models.realm_objects.global;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.com_dordalia_app_models_realm_objects_global_userImagesRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class userImages extends RealmObject
        implements com_dordalia_app_models_realm_objects_global_userImagesRealmProxyInterface {

   private String medium;
   private String large;
   private String big;

    public String getMedium() {
        return realmGet$medium();
    }

    public void setMedium(String medium) {
        realmSet$medium(medium);
    }

    public String getLarge() {
        return realmGet$large();
    }

    public void setLarge(String large) {
        realmSet$large(large);
    }

    public String getBig() {
        return realmGet$big();
    }

    public void setBig(String big) {
        realmSet$big(big);
    }

   public userImages(){
       if (this instanceof RealmObjectProxy) {
           ((RealmObjectProxy) this).realm$injectObjectContext();
       }
   }

   /**
    * The Realm context is injected before the setters run, so a proxy's overridden setters are
    * ready when called.
    */
   public userImages(String medium, String large, String big){
       if (this instanceof RealmObjectProxy) {
           ((RealmObjectProxy) this).realm$injectObjectContext();
       }
       realmSet$medium(medium);
       realmSet$large(large);
       realmSet$big(big);

   }


   @Override
   public String realmGet$big() {
      return big;
   }

   @Override
   public void realmSet$big(String big) {
      this.big = big;
   }

   @Override
   public String realmGet$large() {
        return large;
   }

   @Override
   public void realmSet$large(String large) {
        this.large = large;
   }

   @Override
   public String realmGet$medium() {
      return medium;
   }

   @Override
   public void realmSet$medium(String medium) {
      this.medium = medium;
   }
}
