// Stand-in for Realm (the database behind io.realm.Realm): the stored model objects of one
// configuration, one list per class, with the copying, deleting, querying and change notification
// that Realm, RealmQuery, RealmResults, RealmList and RealmObject use. Model fields are read and
// written by reflection.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    final String path;

    /** Held from beginTransaction to commitTransaction: one writer at a time. */
    final ReentrantLock lock = new ReentrantLock();
    /** Changes whenever objects are added or deleted and at every commit. */
    volatile int version;
    private final Map<Class<?>, List<RealmObject>> tables = new ConcurrentHashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    static synchronized RealmStore of(String path) {
        return STORES.computeIfAbsent(path, RealmStore::new);
    }

    private RealmStore(String path) {
        this.path = path;
    }

    // ---- model fields ----

    /** The persisted fields of a model class: every non-static, non-transient field it declares. */
    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (!f.isSynthetic() && (f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                        f.setAccessible(true);
                        fields.add(f);
                    }
                }
            }
            return fields;
        });
    }

    private static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid field name '" + name + "' in " + clazz.getSimpleName());
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The values at the end of a field path; a RealmList on the way contributes all its elements. */
    static List<Object> values(Object object, String path) {
        List<Object> values = Collections.singletonList(object);
        for (String name : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object o : values) {
                if (o != null) {
                    Object v = get(field(o.getClass(), name), o);
                    if (v instanceof RealmList) {
                        next.addAll((RealmList<?>) v);
                    } else {
                        next.add(v);
                    }
                }
            }
            values = next;
        }
        return values;
    }

    // ---- objects ----

    private List<RealmObject> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    /** The stored objects of clazz, or the elements of list if it is not null, that match where. */
    @SuppressWarnings("unchecked")
    <E> List<E> find(Class<?> clazz, List<?> list, Predicate<Object> where) {
        List<E> found = new ArrayList<>();
        for (Object o : new ArrayList<>(list != null ? list : table(clazz))) {
            if (where.test(o)) {
                found.add((E) o);
            }
        }
        return found;
    }

    /**
     * The stored counterpart of value: stored objects and plain values are returned as they are;
     * an unmanaged object updates the stored object with its primary key, or else a new stored
     * object, field by field and through its links and lists. done maps the objects copied so far.
     */
    @SuppressWarnings("unchecked")
    <E> E copy(E value, Map<Object, Object> done) {
        if (!(value instanceof RealmObject) || ((RealmObject) value).store == this) {
            return value;
        }
        RealmObject source = (RealmObject) value;
        if (source.deleted) {
            return null;
        }
        if (done.containsKey(source)) {
            return (E) done.get(source);
        }
        Class<?> clazz = source.getClass();
        RealmObject target = null;
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                Object key = get(f, source);
                for (RealmObject o : table(clazz)) {
                    if (Objects.equals(get(f, o), key)) {
                        target = o;
                    }
                }
            }
        }
        if (target == null) {
            try {
                target = (RealmObject) clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            target.store = this;
            table(clazz).add(target);
            version++;
        }
        done.put(source, target);
        for (Field f : fields(clazz)) {
            Object v = get(f, source);
            if (f.getType() == RealmList.class) {
                setList(target, f, v, done);
            } else {
                set(f, target, copy(v, done));
            }
        }
        return (E) target;
    }

    /** Makes the list field of a stored object a managed list holding the stored copies of items. */
    @SuppressWarnings("unchecked")
    private void setList(RealmObject owner, Field f, Object items, Map<Object, Object> done) {
        RealmList<Object> list = (RealmList<Object>) get(f, owner);
        if (list == null || list.store != this) {
            list = new RealmList<>();
            list.store = this;
            list.owner = owner;
            set(f, owner, list);
        }
        List<Object> stored = new ArrayList<>();
        if (items != null) {
            for (Object item : (List<Object>) items) {
                Object copy = copy(item, done);
                if (copy != null) {
                    stored.add(copy);
                }
            }
        }
        boolean same = list.size() == stored.size();
        for (int i = 0; same && i < stored.size(); i++) {
            same = list.get(i) == stored.get(i);
        }
        if (!same) {
            list.clear();
            list.addAll(stored);
        }
    }

    /**
     * Brings the links of the stored objects in line with Realm: links and list elements to
     * deleted objects go, and unmanaged objects or lists that setters put on stored objects are
     * stored (as Realm does when the setter runs).
     */
    private void sweep() {
        Map<Object, Object> done = new IdentityHashMap<>();
        for (List<RealmObject> rows : new ArrayList<>(tables.values())) {
            for (RealmObject o : new ArrayList<>(rows)) {
                for (Field f : fields(o.getClass())) {
                    Object v = get(f, o);
                    if (f.getType() == RealmList.class) {
                        setList(o, f, v, done);
                    } else if (v instanceof RealmObject) {
                        set(f, o, copy(v, done));
                    }
                }
            }
        }
    }

    void delete(Collection<?> objects) {
        for (Object o : objects) {
            RealmObject object = (RealmObject) o;
            object.deleted = true;
            object.store = null;
        }
        for (List<RealmObject> rows : tables.values()) {
            rows.removeIf(o -> o.deleted);
        }
        version++;
        sweep();
    }

    void deleteAll() {
        List<RealmObject> all = new ArrayList<>();
        for (List<RealmObject> rows : tables.values()) {
            all.addAll(rows);
        }
        delete(all);
    }

    void commit() {
        try {
            sweep();
            version++;
            for (Listener listener : listeners) {
                listener.handler.post(listener::check);
            }
        } finally {
            lock.unlock();
        }
    }

    // ---- change listeners ----

    /** A comparable picture of value: field values, lists and links (by identity) all the way down. */
    private static Object state(Object value, Set<Object> seen) {
        if (value instanceof List) {
            List<Object> state = new ArrayList<>();
            for (Object item : (List<?>) value) {
                state.add(state(item, seen));
            }
            return state;
        }
        if (!(value instanceof RealmObject)) {
            return value;
        }
        Same same = new Same(value);
        if (!seen.add(value)) {
            return same;
        }
        List<Object> state = new ArrayList<>();
        state.add(same);
        for (Field f : fields(value.getClass())) {
            state.add(state(get(f, value), seen));
        }
        return state;
    }

    private static Object state(Object value) {
        return state(value, Collections.newSetFromMap(new IdentityHashMap<>()));
    }

    /** The picture taken while no other thread writes, so its lists hold still. */
    private Object stateLocked(Object value) {
        lock.lock();
        try {
            return state(value);
        } finally {
            lock.unlock();
        }
    }

    private static final class Same {
        final Object object;

        Same(Object object) {
            this.object = object;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Same && ((Same) other).object == object;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(object);
        }
    }

    /** A listener on results, called on the registering thread's looper when a commit changed them. */
    private final class Listener {
        final RealmResults<?> results;
        final RealmChangeListener<RealmResults<?>> listener;
        final Handler handler = new Handler(Looper.myLooper());
        Object last;

        Listener(RealmResults<?> results, RealmChangeListener<RealmResults<?>> listener) {
            this.results = results;
            this.listener = listener;
            this.last = stateLocked(results);
        }

        void check() {
            if (!listeners.contains(this)) {
                return;
            }
            if (results.realm.isClosed()) {
                listeners.remove(this);
                return;
            }
            Object now = stateLocked(results);
            if (!now.equals(last)) {
                last = now;
                listener.onChange(results);
            }
        }
    }

    @SuppressWarnings("unchecked")
    <E> void listen(RealmResults<E> results, RealmChangeListener<RealmResults<E>> listener) {
        listeners.add(new Listener(results, (RealmChangeListener<RealmResults<?>>) (Object) listener));
    }

    void unlisten(RealmResults<?> results, RealmChangeListener<?> listener) {
        listeners.removeIf(l -> l.results == results && l.listener == listener);
    }
}
