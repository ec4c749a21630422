/*
 * Represents a user as a Realm object keyed by the string id, with profile strings, a link to a
 * userImages set and two Boolean flags. Every constructor injects the Realm context when running
 * as a proxy, then sets both flags to false before assigning its given fields through realmSet$.
 * getPlaceholderText and hashCode both fall back across several fields when the preferred one is
 * null.
 */
package com.dordalia.app.models.realm_objects.global;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_dordalia_app_models_realm_objects_global_UsersRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class Users extends RealmObject implements com_dordalia_app_models_realm_objects_global_UsersRealmProxyInterface {

   /**
    * As the primary key, id identifies the stored row. The name/email/username/medium constructor
    * leaves it null.
    */
   @PrimaryKey
   private String id;
   private String username;
   private String name;
   private String email;
   @Realofit(userImages. class)
   private userImages images;
   /**
    * These flags are boxed: the constructors start them at false, but a setter can still store
    * null, so code that unboxes them must allow for that.
    */
   private Boolean from_contact;
   private Boolean selected;


    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

   public String getUsername() {
      return realmGet$username();
}

   public void setUsername(String username) {
      realmSet$username(username);
}

   public String getName() {
      return realmGet$name();
}

   public void setName(String name) {
      realmSet$name(name);
   }

   public String getEmail() {
      return realmGet$email();
   }

   public void setEmail(String email) {
      realmSet$email(email);
}


   public userImages getImages() {
      return realmGet$images();
   }

   public void setImages(userImages images) {
      realmSet$images(images);
   }

   public Boolean getFrom_contact() {
      return realmGet$from_contact();
   }

   public void setFrom_contact(Boolean from_contact) {
       realmSet$from_contact(from_contact);
   }

   public Boolean getSelected() {
      return realmGet$selected();
  }

   public void setSelected(Boolean selected) {
      realmSet$selected(selected);
}

  /**
   * Both flags are set to false even here, so a freshly built Users never starts with null flags.
   */
  public Users(){
      if (this instanceof RealmObjectProxy) {
          ((RealmObjectProxy) this).realm$injectObjectContext();
      }

      realmSet$from_contact(false);
      realmSet$selected(false);
  }


  /**
   * Builds a new userImages holding only the given medium value, with large and big left null, and
   * attaches it. The id is never set on this path.
   */
  public Users(String name, String email, String username, String medium){
      if (this instanceof RealmObjectProxy) {
          ((RealmObjectProxy) this).realm$injectObjectContext();
      }

      realmSet$from_contact(false);
      realmSet$selected(false);
      realmSet$name(name);
      realmSet$email(email);
      realmSet$username(username);
     userImages usrImg=new userImages();
     usrImg.setMedium(medium);
     realmSet$images(usrImg);

  }

   /**
    * Takes an id and an existing userImages object and leaves email null. The next constructor
    * adds email.
    */
   public Users(String id,String username, String name, userImages images){
      if (this instanceof RealmObjectProxy) {
          ((RealmObjectProxy) this).realm$injectObjectContext();
      }

      realmSet$from_contact(false);
      realmSet$selected(false);
      realmSet$id(id);
      realmSet$username(username);
      realmSet$name(name);
      realmSet$images(images);

   }

    public Users(String id,String username, String name, String email, userImages images){
      if (this instanceof RealmObjectProxy) {
          ((RealmObjectProxy) this).realm$injectObjectContext();
      }

      realmSet$from_contact(false);
      realmSet$selected(false);
      realmSet$id(id);
      realmSet$username(username);
      realmSet$name(name);
      realmSet$images(images);
      realmSet$email(email);

   }

    /**
     * Picks username, then name, then the literal text "username". For example, a null username
     * and a name of "x" gives "x".
     */
    public String getPlaceholderText(){
        String placeholder="username";
        if(realmGet$username()!=null)
            placeholder=realmGet$username();
        else if(realmGet$name()!=null)
            placeholder=realmGet$name();

        return placeholder;
    }

   /**
    * The hash is 31 + the hashCode of the first non-null value among id, email and username. For
    * example, with id null and email set, only the email decides it. At least one of the three
    * must be non-null before hashing, because the chosen value is dereferenced.
    */
   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result +
              ((realmGet$id() == null) ? (realmGet$email() == null ? realmGet$username() : realmGet$email()).hashCode() : realmGet$id().hashCode());

      return result;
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
   public String realmGet$username() {
      return username;
   }

   @Override
   public void realmSet$username(String username) {
      this.username = username;
   }

   @Override
   public String realmGet$name() {
      return name;
   }

   @Override
   public void realmSet$name(String name) {
      this.name = name;
   }

   @Override
   public String realmGet$email() {
      return email;
   }

   @Override
   public void realmSet$email(String email) {
      this.email = email;
   }

   @Override
   public userImages realmGet$images() {
      return images;
   }

   @Override
   public void realmSet$images(userImages images) {
      this.images = images;
   }

   @Override
   public Boolean realmGet$from_contact() {
      return from_contact;
   }

   @Override
   public void realmSet$from_contact(Boolean from_contact) {
      this.from_contact = from_contact;
   }

   @Override
   public Boolean realmGet$selected() {
      return selected;
   }

   @Override
   public void realmSet$selected(Boolean selected) {
      this.selected = selected;
   }
}
