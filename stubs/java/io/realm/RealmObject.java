// Stand-in for Realm (io.realm.RealmObject): base class of the models. A stored object is the model
// object itself, held by a RealmStore, so its getters and setters read and change the store.
package io.realm;

import java.util.Collections;

public abstract class RealmObject implements RealmModel {

    /** The store holding this object; null while unmanaged or after deletion. */
    transient RealmStore store;
    transient boolean deleted;

    /** False once the object has been deleted from the Realm; unmanaged objects are valid. */
    public final boolean isValid() {
        return !deleted;
    }

    /** Deletes this stored object; links to it become null and lists drop it. */
    public final void deleteFromRealm() {
        // There is no write-transaction check; Realm throws IllegalStateException outside one.
        store.delete(Collections.singletonList(this));
    }
}
