// Stand-in for Realm (io.realm.RealmList): a list field of a model. Unmanaged until its owner is
// stored; the stored owner gets a managed list holding stored objects.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {

    /** Set on the lists of stored objects. */
    transient RealmStore store;
    transient RealmObject owner;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }

    public E first() {
        return get(0);
    }

    public E last() {
        return get(size() - 1);
    }

    /** A query over the elements of this managed list, in list order; its results follow the list. */
    public RealmQuery<E> where() {
        // On an unmanaged list store is null, so this fails with NullPointerException; Realm
        // throws UnsupportedOperationException for an unmanaged list.
        return new RealmQuery<>(Realm.opened(store), null, this);
    }

    /** Over a whole managed list: a live view that follows the stored list (changes made through other
     *  queries of its owner never make it fail, as on a device, where each query gives its own list object). */
    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        if (store == null || fromIndex != 0 || toIndex != size()) {
            return super.subList(fromIndex, toIndex);
        }
        return new java.util.AbstractList<E>() {
            @Override
            public E get(int index) {
                return RealmList.this.get(index);
            }

            @Override
            public E remove(int index) {
                return RealmList.this.remove(index);
            }

            @Override
            public int size() {
                return RealmList.this.size();
            }
        };
    }

    /** Unmanaged lists are always valid; a managed one until its owner is deleted. */
    public boolean isValid() {
        return owner == null || !owner.deleted;
    }

    /** Deletes the listed (stored) objects from the Realm; returns whether there were any. */
    public boolean deleteAllFromRealm() {
        // There is no check for a managed list or an open write transaction, both of which Realm
        // requires; a list of unmanaged objects is cleared here and then fails.
        List<E> items = new ArrayList<>(this);
        clear();
        if (items.isEmpty()) {
            return false;
        }
        ((RealmObject) items.get(0)).store.delete(items);
        return true;
    }
}
