/*
 * Realm model for the payload nested inside ImageBase: an id, a type string and a linked
 * userImages set. As in ImageBase, the public accessors forward to the realmGet$/realmSet$ pair,
 * so a managed proxy can redirect them to stored data.
 */
package com.dordalia.app.models.realm_objects.global;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.com_dordalia_app_models_realm_objects_global_ImageBaseDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class ImageBaseData extends RealmObject
        implements com_dordalia_app_models_realm_objects_global_ImageBaseDataRealmProxyInterface {

public String id;
public String type;
/**
 * Holds a link to a userImages object, and it stays null until setImages is called.
 */
@Realofit(userImages. class)
public userImages images;

/**
 * Only a proxy subclass takes the injection branch, so a plain instance leaves id, type and images
 * null.
 */
public ImageBaseData() {
if (this instanceof RealmObjectProxy) {
((RealmObjectProxy) this).realm$injectObjectContext();
}
}


public String getId() {
return realmGet$id();
}

public void setId(String id) {
realmSet$id(id);
}


public String getType() {
return realmGet$type();
}

public void setType(String type) {
realmSet$type(type);
}


public userImages getImages() {
return realmGet$images();
}

public void setImages(userImages images) {
realmSet$images(images);
}

@Override
public String realmGet$id() {
return id;
}

@Override
public userImages realmGet$images() {
return images;
}

@Override
public String realmGet$type() {
return type;
}

@Override
public void realmSet$id(String id) {
this.id = id;
}

@Override
public void realmSet$images(userImages images) {
this.images = images;
}

@Override
public void realmSet$type(String type) {
this.type = type;
}

}
