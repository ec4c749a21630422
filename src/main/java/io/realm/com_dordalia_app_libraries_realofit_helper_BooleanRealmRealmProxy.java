/*
 * Backs a managed BooleanRealm: each instance holds a ProxyState tying it to one row of the
 * BooleanRealm table, and realmGet$val and realmSet$val read and write that row's single boolean
 * column through the index in BooleanRealmColumnInfo. Static helpers describe the expected schema,
 * build objects from JSON, copy unmanaged objects into a Realm (copyOrUpdate, then copy, then
 * newProxyInstance), bulk-insert rows and make detached copies. The copy and insert helpers share
 * a caller-supplied map keyed by source object, so an object met twice in one operation maps to
 * one row. Equality and hashing use the Realm path, table name and row index, never the stored
 * value.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class com_dordalia_app_libraries_realofit_helper_BooleanRealmRealmProxy extends com.dordalia.app.libraries.realofit.helper.BooleanRealm
    implements RealmObjectProxy, com_dordalia_app_libraries_realofit_helper_BooleanRealmRealmProxyInterface {

    /**
     * Column lookup for the BooleanRealm table, resolved once from the live schema and copied
     * rather than resolved again when an instance with another mutability is needed.
     */
    static final class BooleanRealmColumnInfo extends ColumnInfo {
        /**
         * Highest column index in the schema, passed to OsObjectBuilder in copy.
         */
        long maxColumnIndexValue;
        /**
         * Index of the val column; every read, write and insert in this class goes through it.
         */
        long valIndex;

        BooleanRealmColumnInfo(OsSchemaInfo schemaInfo) {
            // Capacity for the one mapped column.
            super(1);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("BooleanRealm");
            // The field name and the internal column name are both val.
            this.valIndex = addColumnDetails("val", "val", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        BooleanRealmColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // copy(src, this) fills the two subclass fields from src.
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new BooleanRealmColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final BooleanRealmColumnInfo src = (BooleanRealmColumnInfo) rawSrc;
            final BooleanRealmColumnInfo dst = (BooleanRealmColumnInfo) rawDst;
            dst.valIndex = src.valIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once at class load and handed out by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Null until realm$injectObjectContext runs; nearly every instance method dereferences it.
     */
    private ProxyState<com.dordalia.app.libraries.realofit.helper.BooleanRealm> proxyState;
    private BooleanRealmColumnInfo columnInfo;

    /**
     * This line needs realm$injectObjectContext to have run already, since otherwise proxyState is
     * still null and this throws NullPointerException.
     */
    com_dordalia_app_libraries_realofit_helper_BooleanRealmRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Injection happens at most once per instance; a second call leaves the existing state
        // alone.
        if (this.proxyState != null) {
            return;
        }
        // Reads the thread-local context that newProxyInstance fills just before constructing a
        // proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (BooleanRealmColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.dordalia.app.libraries.realofit.helper.BooleanRealm>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * checkIfValid guards against a closed Realm before the row is read.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$val() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.valIndex);
    }

    /**
     * Writes go straight to the row; while a proxy is under construction they are either dropped
     * or stored as a default, depending on the context's acceptDefaultValue flag.
     */
    public void realmSet$val(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // newProxyInstance passes false, so assignments made while wrapping an existing
                // row never overwrite its stored value.
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The trailing true marks this as a default-value write.
            row.getTable().setBoolean(columnInfo.valIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.valIndex, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // One persisted property and no computed ones.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("BooleanRealm", 1, 0);
        // Not a primary key, not indexed, and required, which is why both JSON readers reject
        // null.
        builder.addPersistedProperty("val", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Built from the live schema, so the indexes match the file actually opened.
     */
    public static BooleanRealmColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BooleanRealmColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "BooleanRealm";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "BooleanRealm";
    }

    /**
     * Every call makes a new managed row, as the class has no primary key to match an existing
     * one; a JSON object without a val key leaves the column at its default.
     */
    @SuppressWarnings("cast")
    public static com.dordalia.app.libraries.realofit.helper.BooleanRealm createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        com.dordalia.app.libraries.realofit.helper.BooleanRealm obj = realm.createObjectInternal(com.dordalia.app.libraries.realofit.helper.BooleanRealm.class, true, excludeFields);
        final com_dordalia_app_libraries_realofit_helper_BooleanRealmRealmProxyInterface objProxy = (com_dordalia_app_libraries_realofit_helper_BooleanRealmRealmProxyInterface) obj;
        // A val key that is present but null throws, in line with the required column.
        if (json.has("val")) {
            if (json.isNull("val")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'val' to null.");
            } else {
                objProxy.realmSet$val((boolean) json.getBoolean("val"));
            }
        }
        return obj;
    }

    /**
     * Parses into an unmanaged object first and copies it into the Realm only after the whole JSON
     * object has been read.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static com.dordalia.app.libraries.realofit.helper.BooleanRealm createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        com.dordalia.app.libraries.realofit.helper.BooleanRealm obj = new com.dordalia.app.libraries.realofit.helper.BooleanRealm();
        final com_dordalia_app_libraries_realofit_helper_BooleanRealmRealmProxyInterface objProxy = (com_dordalia_app_libraries_realofit_helper_BooleanRealmRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("val")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, leaving the reader past the
                    // value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'val' to null.");
                } else {
                    objProxy.realmSet$val((boolean) reader.nextBoolean());
                }
            } else {
                // Unknown keys are skipped, so extra JSON fields are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Returns the managed copy, not the parsed object.
        return realm.copyToRealm(obj);
    }

    /**
     * The thread-local context must hold the Realm, row and column info while the constructor
     * runs, and is cleared right after so later constructions on this thread do not pick up this
     * row.
     */
    private static com_dordalia_app_libraries_realofit_helper_BooleanRealmRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.dordalia.app.libraries.realofit.helper.BooleanRealm.class), false, Collections.<String> emptyList());
        io.realm.com_dordalia_app_libraries_realofit_helper_BooleanRealmRealmProxy obj = new io.realm.com_dordalia_app_libraries_realofit_helper_BooleanRealmRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns an already managed object unchanged when it lives in a Realm at the same path;
     * otherwise it checks the cache and then falls back to copy.
     */
    public static com.dordalia.app.libraries.realofit.helper.BooleanRealm copyOrUpdate(Realm realm, BooleanRealmColumnInfo columnInfo, com.dordalia.app.libraries.realofit.helper.BooleanRealm object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm realm$realm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // Checked before the path comparison, so an object from another thread fails even
                // when the path matches.
                if (realm$realm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (realm$realm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source object already copied during this operation returns its earlier proxy instead
        // of creating a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.dordalia.app.libraries.realofit.helper.BooleanRealm) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates one new row holding the source's val and returns a proxy bound to it; the cache
     * entry added here lets later lookups in the same operation reuse it.
     */
    public static com.dordalia.app.libraries.realofit.helper.BooleanRealm copy(Realm realm, BooleanRealmColumnInfo columnInfo, com.dordalia.app.libraries.realofit.helper.BooleanRealm newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.dordalia.app.libraries.realofit.helper.BooleanRealm) cachedRealmObject;
        }

        final com_dordalia_app_libraries_realofit_helper_BooleanRealmRealmProxyInterface newObjectProxy = (com_dordalia_app_libraries_realofit_helper_BooleanRealmRealmProxyInterface) newObject;

        // rejecting default values is not possible with objects created via 'createObject'.
        // For this reason we always set a value for all non-default constructed properties
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(com.dordalia.app.libraries.realofit.helper.BooleanRealm.class), columnInfo.maxColumnIndexValue, flags);
        builder.addBoolean(columnInfo.valIndex, newObjectProxy.realmGet$val());

        // createNewObject inserts the row; newProxyInstance then wraps it without rewriting val.
        io.realm.com_dordalia_app_libraries_realofit_helper_BooleanRealmRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        // Keyed by the source object, so a second reference to it in the same copy yields this
        // same proxy.
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * Returns a row index rather than a proxy; for an object already managed by this Realm it
     * returns that row and writes nothing.
     */
    public static long insert(Realm realm, com.dordalia.app.libraries.realofit.helper.BooleanRealm object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(com.dordalia.app.libraries.realofit.helper.BooleanRealm.class);
        long tableNativePtr = table.getNativePtr();
        BooleanRealmColumnInfo columnInfo = (BooleanRealmColumnInfo) realm.getSchema().getColumnInfo(com.dordalia.app.libraries.realofit.helper.BooleanRealm.class);
        long rowIndex = OsObject.createRow(table);
        // The cache is filled before the value is written, recording the new row for this source
        // object.
        cache.put(object, rowIndex);
        // The final false marks an ordinary, non-default write.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.valIndex, rowIndex, ((com_dordalia_app_libraries_realofit_helper_BooleanRealmRealmProxyInterface) object).realmGet$val(), false);
        return rowIndex;
    }

    /**
     * Table and column info are looked up once for the whole batch.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.dordalia.app.libraries.realofit.helper.BooleanRealm.class);
        long tableNativePtr = table.getNativePtr();
        BooleanRealmColumnInfo columnInfo = (BooleanRealmColumnInfo) realm.getSchema().getColumnInfo(com.dordalia.app.libraries.realofit.helper.BooleanRealm.class);
        com.dordalia.app.libraries.realofit.helper.BooleanRealm object = null;
        while (objects.hasNext()) {
            object = (com.dordalia.app.libraries.realofit.helper.BooleanRealm) objects.next();
            // Objects already in the cache are skipped, so an iterator yielding [a, a] creates
            // just one row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
                    // Managed objects of this Realm are recorded under their existing row and get
                    // no new one.
                    if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.valIndex, rowIndex, ((com_dordalia_app_libraries_realofit_helper_BooleanRealmRealmProxyInterface) object).realmGet$val(), false);
            }
        }
    }

    /**
     * The body matches insert: with no primary key to look up, each unmanaged object gets a new
     * row rather than updating one.
     */
    public static long insertOrUpdate(Realm realm, com.dordalia.app.libraries.realofit.helper.BooleanRealm object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(com.dordalia.app.libraries.realofit.helper.BooleanRealm.class);
        long tableNativePtr = table.getNativePtr();
        BooleanRealmColumnInfo columnInfo = (BooleanRealmColumnInfo) realm.getSchema().getColumnInfo(com.dordalia.app.libraries.realofit.helper.BooleanRealm.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.valIndex, rowIndex, ((com_dordalia_app_libraries_realofit_helper_BooleanRealmRealmProxyInterface) object).realmGet$val(), false);
        return rowIndex;
    }

    /**
     * Same steps as the batch insert, for the same reason.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.dordalia.app.libraries.realofit.helper.BooleanRealm.class);
        long tableNativePtr = table.getNativePtr();
        BooleanRealmColumnInfo columnInfo = (BooleanRealmColumnInfo) realm.getSchema().getColumnInfo(com.dordalia.app.libraries.realofit.helper.BooleanRealm.class);
        com.dordalia.app.libraries.realofit.helper.BooleanRealm object = null;
        while (objects.hasNext()) {
            object = (com.dordalia.app.libraries.realofit.helper.BooleanRealm) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
                    if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.valIndex, rowIndex, ((com_dordalia_app_libraries_realofit_helper_BooleanRealmRealmProxyInterface) object).realmGet$val(), false);
            }
        }
    }

    /**
     * Returns null beyond maxDepth or for a null object; with maxDepth 0, depth 0 is copied and
     * depth 1 yields null.
     */
    public static com.dordalia.app.libraries.realofit.helper.BooleanRealm createDetachedCopy(com.dordalia.app.libraries.realofit.helper.BooleanRealm realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.dordalia.app.libraries.realofit.helper.BooleanRealm unmanagedObject;
        // The first encounter records the depth at which the copy was made.
        if (cachedObject == null) {
            unmanagedObject = new com.dordalia.app.libraries.realofit.helper.BooleanRealm();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // For a copy first made at depth 2, a later visit at depth 3 returns it as is,
                // while a visit at depth 1 falls through, lowers minDepth to 1 and copies again.
                return (com.dordalia.app.libraries.realofit.helper.BooleanRealm) cachedObject.object;
            }
            unmanagedObject = (com.dordalia.app.libraries.realofit.helper.BooleanRealm) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_dordalia_app_libraries_realofit_helper_BooleanRealmRealmProxyInterface unmanagedCopy = (com_dordalia_app_libraries_realofit_helper_BooleanRealmRealmProxyInterface) unmanagedObject;
        com_dordalia_app_libraries_realofit_helper_BooleanRealmRealmProxyInterface realmSource = (com_dordalia_app_libraries_realofit_helper_BooleanRealmRealmProxyInterface) realmObject;
        // Only val is copied; the unmanaged object keeps no link to the row.
        unmanagedCopy.realmSet$val(realmSource.realmGet$val());
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object gives this fixed text instead of reading a column.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // A valid proxy holding true prints as BooleanRealm = proxy[{val:true}].
        StringBuilder stringBuilder = new StringBuilder("BooleanRealm = proxy[");
        stringBuilder.append("{val:");
        stringBuilder.append(realmGet$val());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines path, table name and row index with the usual 31 multiplier, the same fields equals
     * compares, so equal proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The high and low halves of the row index are XORed before the cast; row 4294967297 gives
        // 4294967297 ^ 1 = 4294967296, whose low 32 bits are 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another instance of this exact proxy class can be equal; an unmanaged BooleanRealm
        // never is.
        if (o == null || getClass() != o.getClass()) return false;

        com_dordalia_app_libraries_realofit_helper_BooleanRealmRealmProxy aBooleanRealm = (com_dordalia_app_libraries_realofit_helper_BooleanRealmRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aBooleanRealm.proxyState.getRealm$realm().getPath();
        // Two null paths count as equal; a null and a non-null path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aBooleanRealm.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The same Realm and table but a different row means a different object, even when val is
        // the same.
        if (proxyState.getRow$realm().getIndex() != aBooleanRealm.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
