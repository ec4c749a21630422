/*
 * Declares the Realm accessors for a task cover: a url string and a size list whose integers are
 * wrapped in IntegerRealm objects.
 */
package io.realm;

import com.dordalia.app.libraries.realofit.helper.IntegerRealm;

public interface com_dordalia_app_models_realm_objects_task_get_TaskCoverRealmProxyInterface {
    RealmList<IntegerRealm> realmGet$size();

    String realmGet$url();

    void realmSet$size(RealmList<IntegerRealm> realmList);

    void realmSet$url(String str);
}
