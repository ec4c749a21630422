// Stand-in for Realm (io.realm.RealmChangeListener): called on the registering thread's looper after a commit.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
