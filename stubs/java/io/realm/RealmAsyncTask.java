// Stand-in for Realm (io.realm.RealmAsyncTask): a pending Realm.executeTransactionAsync.
package io.realm;

public interface RealmAsyncTask {
    /** Drops the transaction and its callbacks if they have not run yet. */
    void cancel();
}
