// Stand-in for Realm (io.realm.RealmConfiguration): names the in-memory store by the file Realm would
// use ("default.realm" in the app's files directory), so each app data directory has its own store.
package io.realm;

import java.io.File;

public class RealmConfiguration {

    final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    public static class Builder {

        /** Accepted: the store lives in memory only, so there is never an old schema to migrate. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            // Before Realm.init the context is null, so this throws NullPointerException; Realm
            // throws IllegalStateException.
            return new RealmConfiguration(new File(Realm.applicationContext.getFilesDir(), "default.realm").getAbsolutePath());
        }
    }
}
