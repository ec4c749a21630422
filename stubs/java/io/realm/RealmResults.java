// Stand-in for Realm (io.realm.RealmResults): the live result of a query. It is evaluated again
// after the store changed (and on every access during a write transaction), so it always shows the
// stored objects that match now.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    final Realm realm;
    private final Class<E> clazz;
    private final List<?> list;
    private final Predicate<Object> where;
    private List<E> rows;
    private int version;

    RealmResults(Realm realm, Class<E> clazz, List<?> list, Predicate<Object> where) {
        this.realm = realm;
        this.clazz = clazz;
        this.list = list;
        this.where = where;
    }

    private List<E> rows() {
        RealmStore store = realm.store;
        if (rows == null || version != store.version || store.lock.isLocked()) {
            version = store.version;
            rows = store.find(clazz, list, where);
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** Iterates over the objects matching when the iteration starts, as Realm's iterators do. */
    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    public E first() {
        return get(0);
    }

    public E last() {
        return get(size() - 1);
    }

    public boolean isValid() {
        return !realm.isClosed();
    }

    public boolean deleteAllFromRealm() {
        List<E> items = new ArrayList<>(rows());
        realm.store.delete(items);
        return !items.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        realm.store.listen(this, listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        realm.store.unlisten(this, listener);
    }
}
