/*
 * Stores a locale setting as a Realm object with no primary key: language, calendar and time zone
 * strings. The three-argument constructor fills every field through the realmSet$ methods, which a
 * managed proxy overrides, and the getters read back through realmGet$ the same way. The
 * no-argument constructor leaves all three fields null.
 */
package com.dordalia.app.models.realm_objects.global;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.com_dordalia_app_models_realm_objects_global_LocaleRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class Locale extends RealmObject implements com_dordalia_app_models_realm_objects_global_LocaleRealmProxyInterface {

   private String language;
   private String calendar;
   private String time_zone;

   public String getLanguage() {
      return realmGet$language();
    }

   public void setLanguage(String language) {
      realmSet$language(language);
}

   public String getCalendar() {
      return realmGet$calendar();
}

   public void setCalendar(String calendar) {
      realmSet$calendar(calendar);
}

   public String getTime_zone() {
      return realmGet$time_zone();
}

   public void setTime_zone(String time_zone) {
      realmSet$time_zone(time_zone);
}

  public Locale(){
       if (this instanceof RealmObjectProxy) {
           ((RealmObjectProxy) this).realm$injectObjectContext();
       }

   }


   /**
    * Context injection comes first so that on a proxy the following setters already have their
    * Realm context. On a plain instance the three calls just assign the fields in order, and null
    * arguments are stored as null.
    */
   public Locale(String language, String calendar, String time_zone){
       if (this instanceof RealmObjectProxy) {
           ((RealmObjectProxy) this).realm$injectObjectContext();
       }
       realmSet$language(language);
       realmSet$calendar(calendar);
       realmSet$time_zone(time_zone);

   }

   @Override
   public String realmGet$calendar() {
      return calendar;
   }

   @Override
   public String realmGet$language() {
      return language;
   }

   @Override
   public String realmGet$time_zone() {
      return time_zone;
   }

   @Override
   public void realmSet$calendar(String calendar) {
      this.calendar = calendar;
   }

   @Override
   public void realmSet$language(String language) {
      this.language = language;
   }

   @Override
   public void realmSet$time_zone(String time_zone) {
      this.time_zone = time_zone;
   }
}
