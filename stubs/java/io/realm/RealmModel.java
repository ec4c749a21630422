// Stand-in for Realm (io.realm.RealmModel): the marker type of Realm model classes.
package io.realm;

public interface RealmModel {
}
