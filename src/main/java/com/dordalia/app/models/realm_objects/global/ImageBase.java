/*
 * Holds a response-style record as a Realm model: two strings and a nested ImageBaseData. Each
 * public getter and setter forwards to the matching realmGet$/realmSet$ method. A managed Realm
 * proxy overrides those methods and serves reads and writes from the database, while an unmanaged
 * instance uses the fields directly.
 */
package com.dordalia.app.models.realm_objects.global;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.com_dordalia_app_models_realm_objects_global_ImageBaseRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class ImageBase extends RealmObject
        implements com_dordalia_app_models_realm_objects_global_ImageBaseRealmProxyInterface {

public String ok;
public String status;
@Realofit(ImageBaseData. class)
public ImageBaseData data;

/**
 * A proxy instance picks up its Realm object context here. A plain `new ImageBase()` skips the
 * call, stays unmanaged and starts with every field null.
 */
public ImageBase() {
if (this instanceof RealmObjectProxy) {
((RealmObjectProxy) this).realm$injectObjectContext();
}
}


public String getOk() {
return realmGet$ok();
}

public void setOk(String ok) {
realmSet$ok(ok);
}


public String getStatus() {
return realmGet$status();
}

public void setStatus(String status) {
realmSet$status(status);
}


public ImageBaseData getData() {
return realmGet$data();
}

public void setData(ImageBaseData data) {
realmSet$data(data);
}

@Override
public ImageBaseData realmGet$data() {
return data;
}

@Override
public String realmGet$ok() {
return ok;
}

@Override
public String realmGet$status() {
return status;
}

@Override
public void realmSet$data(ImageBaseData data) {
this.data = data;
}

@Override
public void realmSet$ok(String ok) {
this.ok = ok;
}

@Override
public void realmSet$status(String status) {
this.status = status;
}

}
