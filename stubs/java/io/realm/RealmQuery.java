// Stand-in for Realm (io.realm.RealmQuery): conditions on field names or link paths such as
// "sections.tasks.id", where a path through a RealmList matches when any element matches.
package io.realm;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> list;
    private Predicate<Object> where = object -> true;

    /** A query over the stored objects of clazz, or over the elements of list if it is not null. */
    RealmQuery(Realm realm, Class<E> clazz, List<E> list) {
        this.realm = realm;
        this.clazz = clazz;
        this.list = list;
    }

    private RealmQuery<E> and(String path, Predicate<Object> test) {
        Predicate<Object> before = where;
        where = object -> before.test(object) && RealmStore.values(object, path).stream().anyMatch(test);
        return this;
    }

    private static int compare(Object value, Number bound) {
        return Double.compare(((Number) value).doubleValue(), bound.doubleValue());
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return and(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return and(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return and(field, v -> v == null || value == null ? v == value : compare(v, value) == 0);
    }

    public RealmQuery<E> contains(String field, String value, Case casing) {
        // Ignoring case here covers every letter that Java lowercases; Realm's case-insensitive
        // matching covers only Latin-1 letters.
        return and(field, v -> v != null && (casing == Case.SENSITIVE ? ((String) v).contains(value)
                : ((String) v).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))));
    }

    /** Both ends included. */
    public RealmQuery<E> between(String field, long from, long to) {
        return and(field, v -> v != null && compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public RealmQuery<E> greaterThan(String field, long value) {
        return and(field, v -> v != null && compare(v, value) > 0);
    }

    public RealmQuery<E> lessThan(String field, long value) {
        return and(field, v -> v != null && compare(v, value) < 0);
    }

    /** The code only joins conditions with AND, so a group needs no bookkeeping. */
    public RealmQuery<E> beginGroup() {
        return this;
    }

    public RealmQuery<E> endGroup() {
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, list, where);
    }
}
