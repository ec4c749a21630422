// Stand-in for Realm (io.realm.internal.RealmObjectProxy): the type of Realm's generated proxies.
// The in-memory store keeps the model objects themselves, so no object is ever a proxy and the
// models' "this instanceof RealmObjectProxy" checks are false.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
