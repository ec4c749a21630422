// Stand-in for Realm (io.realm.OrderedRealmCollection): what RealmList and RealmResults share.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
}
