// Stand-in for Realm (io.realm.Realm): an in-memory database. Each thread gets one reference-counted
// instance per configuration, and all instances of a configuration share one RealmStore.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Map<String, Realm>> OPEN = ThreadLocal.withInitial(HashMap::new);

    final RealmConfiguration configuration;
    final RealmStore store;
    private int references;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.of(configuration.path);
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public static void init(Context context) {
        applicationContext = context.getApplicationContext();
        setDefaultConfiguration(new RealmConfiguration.Builder().build());
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        // Before init the default configuration is null, so this throws NullPointerException;
        // Realm throws IllegalStateException asking for Realm.init.
        return open(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return open(configuration);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    private static Realm open(RealmConfiguration configuration) {
        Realm realm = OPEN.get().computeIfAbsent(configuration.path, path -> new Realm(configuration));
        realm.references++;
        return realm;
    }

    /** This thread's open instance on the store, if any. */
    static Realm opened(RealmStore store) {
        return OPEN.get().get(store.path);
    }

    /** Releases one getDefaultInstance(); the instance closes when every one is released. */
    @Override
    public void close() {
        if (references > 0 && --references == 0) {
            OPEN.get().remove(configuration.path);
        }
    }

    public boolean isClosed() {
        return references == 0;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz, null);
    }

    /** Waits while another thread writes, as Realm's write lock does. */
    public void beginTransaction() {
        store.lock.lock();
    }

    /** Stores what the transaction linked to stored objects and notifies the change listeners. */
    public void commitTransaction() {
        store.commit();
    }

    /** Stores a copy of the object and of everything it links to; objects with a primary key update the stored one. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        // There is no check that a write transaction is open; Realm throws IllegalStateException
        // when this is called outside one.
        return store.copy(object, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        Map<Object, Object> done = new IdentityHashMap<>();
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(store.copy(object, done));
        }
        return stored;
    }

    /** Like copyToRealmOrUpdate: an object whose primary key is stored already updates that object. */
    public <E extends RealmModel> E copyToRealm(E object) {
        // Realm itself throws RealmPrimaryKeyConstraintException here when the primary key is
        // already stored.
        return copyToRealmOrUpdate(object);
    }

    public void deleteAll() {
        store.deleteAll();
    }

    /**
     * Runs the transaction and commits it. If it throws, the write lock is released and the
     * exception passed on; changes made before the exception are not rolled back.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            store.lock.unlock();
            throw e;
        }
        commitTransaction();
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction) {
        return executeTransactionAsync(transaction, null, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        return executeTransactionAsync(transaction, onSuccess, null);
    }

    /**
     * Returns at once. The transaction runs in a later message of the caller's looper (not on a
     * worker thread, so the shared store is never read while another thread writes it) with its
     * own reference to the Realm; onSuccess or onError follow as another message, after the
     * change listeners of the commit.
     */
    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        // Realm runs the transaction on a background thread with its own Realm instance.
        Handler handler = new Handler(Looper.myLooper());
        handler.post(() -> {
            Realm realm = open(configuration);
            try {
                realm.executeTransaction(transaction);
            } catch (RuntimeException e) {
                if (onError == null) {
                    throw e;
                }
                handler.post(() -> onError.onError(e));
                return;
            } finally {
                realm.close();
            }
            if (onSuccess != null) {
                handler.post(onSuccess::onSuccess);
            }
        });
        return () -> handler.removeCallbacksAndMessages(null);
    }
}
