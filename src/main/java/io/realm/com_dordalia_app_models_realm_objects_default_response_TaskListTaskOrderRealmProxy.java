/*
 * Maps the TaskListTaskOrder model onto a Realm table with a nullable string column "id" and a
 * list column "task_order" that links to StringRealm rows. Instance accessors read and write
 * through a ProxyState holding the owning Realm and Row, which realm$injectObjectContext fills
 * from the thread-local object context that newProxyInstance prepares before construction. Static
 * helpers describe the expected schema and resolve column indices, build managed objects from JSON
 * objects or JSON streams, copy unmanaged objects in with copyOrUpdate and copy, bulk insert rows
 * keyed by a model-to-row-index cache, and detach managed objects up to a depth limit. Every path
 * that handles task_order items hands each item to the matching StringRealm proxy helper with the
 * same realm, cache and flags, so shared items map to one row. equals and hashCode identify an
 * object by Realm path, table name and row index.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.dordalia.app.libraries.realofit.helper.StringRealm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses the model so field access on a managed instance goes to the database row instead of
 * Java fields; the interface supplies the realmGet$/realmSet$ pairs that the static helpers call
 * on both managed and unmanaged instances.
 */
@SuppressWarnings("all")
public class com_dordalia_app_models_realm_objects_default_response_TaskListTaskOrderRealmProxy extends com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder
        implements RealmObjectProxy, com_dordalia_app_models_realm_objects_default_response_TaskListTaskOrderRealmProxyInterface {

    /**
     * Caches the column indices of the two properties so accessors avoid name lookups on each read
     * or write; the schema resolves them once per Realm and copies are taken when a mutable or
     * immutable snapshot is needed.
     */
    static final class TaskListTaskOrderColumnInfo extends ColumnInfo {
        /**
         * Column index of the "id" string property, resolved by name from the schema.
         */
        long idIndex;
        /**
         * Column index of the "task_order" link list property.
         */
        long task_orderIndex;
        /**
         * Highest column index in the table, which copy passes to OsObjectBuilder so the builder
         * can size its column buffer.
         */
        long maxColumnIndexValue;

        /**
         * Resolves both indices from the live schema by name; the count of 2 given to the base
         * class matches the two addColumnDetails calls, and adding a property means raising it
         * together with a new call.
         */
        TaskListTaskOrderColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TaskListTaskOrder");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.task_orderIndex = addColumnDetails("task_order", "task_order", objectSchemaInfo);
            maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Builds a snapshot of another column info by delegating the three index fields to
         * copy(src, this).
         */
        TaskListTaskOrderColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Entry point the base class uses to clone this column info with the requested mutability.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new TaskListTaskOrderColumnInfo(this, mutable);
        }

        /**
         * Transfers every index field; a new field added to this class must also be copied here or
         * clones will hold a zero index.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TaskListTaskOrderColumnInfo src = (TaskListTaskOrderColumnInfo) rawSrc;
            final TaskListTaskOrderColumnInfo dst = (TaskListTaskOrderColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.task_orderIndex = src.task_orderIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Stays null until realm$injectObjectContext runs; the constructor and every accessor
     * dereference it, so a proxy used without an injected context fails with a
     * NullPointerException.
     */
    private ProxyState<com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder> proxyState;
    /**
     * Lazily created wrapper around the row's native list, reused so repeated realmGet$task_order
     * calls return the same RealmList instance.
     */
    private RealmList<com.dordalia.app.libraries.realofit.helper.StringRealm> task_orderRealmList;
    /**
     * Column indices taken from the object context at injection time; they must belong to the same
     * Realm as the row in proxyState.
     */
    private TaskListTaskOrderColumnInfo columnInfo;

    /**
     * Built once when the class loads, so every Realm opened in the process compares against the
     * same schema description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Marks construction finished, which switches the setters from the default-value path to
     * normal writes; proxyState must already be set at this point by realm$injectObjectContext.
     */
    com_dordalia_app_models_realm_objects_default_response_TaskListTaskOrderRealmProxy(){
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info, default-value flag and excluded field names out of the
     * thread-local context that newProxyInstance or the Realm sets before creating the proxy.
     */
    @SuppressWarnings("cast")
    @Override
    public void realm$injectObjectContext() {
        // Returning early makes injection idempotent, so a second call cannot replace the row this
        // proxy is bound to.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TaskListTaskOrderColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Validates the Realm before the native row is touched, so reads on an unusable Realm fail
        // here rather than inside native code.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    /**
     * During construction a value is only written when default values are accepted, for example
     * field initializers of the model running while createObjectInternal builds the object;
     * otherwise the call is ignored and the row keeps its initial value.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Writes through the table with the default flag set to true, marking the value as
                // a default rather than a user change.
                row.getTable().setNull(columnInfo.idIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.idIndex, row.getIndex(), (String) value, true);
            }
            return;
        }
        // After construction, writes go straight to the bound row; a null value becomes a database
        // null, which the nullable column allows.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.idIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.idIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<com.dordalia.app.libraries.realofit.helper.StringRealm> realmGet$task_order() {
        // Validation runs even when a cached list exists, so a stale Realm is detected on every
        // access.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (task_orderRealmList != null) {
            return task_orderRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.task_orderIndex);
            task_orderRealmList = new RealmList<com.dordalia.app.libraries.realofit.helper.StringRealm>(com.dordalia.app.libraries.realofit.helper.StringRealm.class, osList, proxyState.getRealm$realm());
            return task_orderRealmList;
        }
    }

    /**
     * Replaces the whole link list; with a null value the stored list ends up empty, since the
     * else branch removes all rows before returning.
     */
    @Override
    public void realmSet$task_order(RealmList<com.dordalia.app.libraries.realofit.helper.StringRealm> value) {
        // The construction path only applies when default values are accepted and task_order is
        // not in the excluded fields; createOrUpdateUsingJsonObject excludes it whenever the JSON
        // supplies its own task_order.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("task_order")) {
                return;
            }
            // An unmanaged list cannot be linked directly, so it is rebuilt: managed items and
            // null entries are kept as they are, and each unmanaged item is copied into the Realm
            // first with copyToRealm.
            if ((value != null) && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.dordalia.app.libraries.realofit.helper.StringRealm> original = value;
                value = new RealmList<com.dordalia.app.libraries.realofit.helper.StringRealm>();
                for (com.dordalia.app.libraries.realofit.helper.StringRealm item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        final OsList OsList = proxyState.getRow$realm().getModelList(columnInfo.task_orderIndex);
        // Example: a stored list of 3 and a new list of 3 overwrite positions 0 to 2 in place; a
        // new list of 5 instead empties the stored list and appends all 5 rows.
        if ((value != null) && (value.size() == OsList.size())) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the arguments is the same list.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.dordalia.app.libraries.realofit.helper.StringRealm linkedObject = value.get(i);
                // Each item is passed to checkValidObject before its row index is read and linked.
                proxyState.checkValidObject(linkedObject);
                OsList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Clearing happens before the null check, so passing null empties the stored list.
            OsList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.dordalia.app.libraries.realofit.helper.StringRealm linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                OsList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Declares two persisted properties and no computed ones; the three false flags on id leave it
     * without a primary key or index and not required, which is why realmSet$id can store null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("TaskListTaskOrder", 2, 0);
        builder.addPersistedProperty("id", RealmFieldType.STRING, false, false, false);
        // The link list targets the "StringRealm" table, so that class must be part of the same
        // schema.
        builder.addPersistedLinkProperty("task_order", RealmFieldType.LIST, "StringRealm");
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load; callers compare it with the schema on disk.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Called once per Realm schema to resolve this table's column indices.
     */
    public static TaskListTaskOrderColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TaskListTaskOrderColumnInfo(schemaInfo);
    }

    /**
     * Internal table name, which drops the Java package.
     */
    public static String getSimpleClassName() {
        return "TaskListTaskOrder";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "TaskListTaskOrder";
    }

    /**
     * Creates the row first and then applies fields present in the JSON; keys that are absent
     * leave the row as createObjectInternal built it, and the update flag is only passed on to the
     * StringRealm items. Example: {"id":"a","task_order":[{...},{...}]} yields id "a" and two
     * linked items in array order.
     */
    @SuppressWarnings("cast")
    public static com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Excluding task_order when the JSON has it stops the model's default list from being
        // written during creation, since the JSON list replaces it right after.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("task_order")) {
            excludeFields.add("task_order");
        }
        // The true argument makes the new object accept default values from the model's field
        // initializers, apart from the excluded fields.
        com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder obj = realm.createObjectInternal(com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder.class, true, excludeFields);
        final com_dordalia_app_models_realm_objects_default_response_TaskListTaskOrderRealmProxyInterface objProxy = (com_dordalia_app_models_realm_objects_default_response_TaskListTaskOrderRealmProxyInterface) obj;
        if (json.has("id")) {
            // An explicit JSON null clears id, while a missing key leaves it untouched.
            if (json.isNull("id")) {
                objProxy.realmSet$id(null);
            } else {
                objProxy.realmSet$id((String)json.getString("id"));
            }
        }
        if (json.has("task_order")) {
            if (json.isNull("task_order")) {
                objProxy.realmSet$task_order(null);
            } else {
                // The list is cleared before appending, so any default content is dropped and only
                // the JSON elements remain; each element must be a JSON object or getJSONObject
                // throws JSONException.
                objProxy.realmGet$task_order().clear();
                JSONArray array = json.getJSONArray("task_order");
                for (int i = 0; i < array.length(); i++) {
                    com.dordalia.app.libraries.realofit.helper.StringRealm item = io.realm.com_dordalia_app_libraries_realofit_helper_StringRealmRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$task_order().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Parses one JSON object into an unmanaged instance and copies it into the Realm only after
     * the closing brace is read, so a parse error leaves no TaskListTaskOrder row behind; unknown
     * keys are skipped.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder obj = new com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder();
        final com_dordalia_app_models_realm_objects_default_response_TaskListTaskOrderRealmProxyInterface objProxy = (com_dordalia_app_models_realm_objects_default_response_TaskListTaskOrderRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // The null token must still be consumed with skipValue, otherwise the reader stays
                // on the value and the next nextName call fails.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
            } else if (name.equals("task_order")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$task_order(null);
                } else {
                    // A fresh unmanaged list is set before reading elements, so items are appended
                    // through realmGet$task_order in array order.
                    objProxy.realmSet$task_order(new RealmList<com.dordalia.app.libraries.realofit.helper.StringRealm>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each element is parsed as a nested object by the StringRealm helper,
                        // which advances the reader past that object.
                        com.dordalia.app.libraries.realofit.helper.StringRealm item = io.realm.com_dordalia_app_libraries_realofit_helper_StringRealmRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$task_order().add(item);
                    }
                    reader.endArray();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm links the parsed items through the normal copy path and returns the managed
        // object.
        return realm.copyToRealm(obj);
    }

    /**
     * Builds a proxy bound to an existing row; the thread-local context must be set right before
     * construction because injection reads it, and it is cleared afterward so later constructions
     * do not reuse this row.
     */
    private static com_dordalia_app_models_realm_objects_default_response_TaskListTaskOrderRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Passing false for default values keeps the model's field initializers from overwriting
        // the existing row with new objects or lists.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder.class), false, Collections.<String>emptyList());
        com_dordalia_app_models_realm_objects_default_response_TaskListTaskOrderRealmProxy obj = new com_dordalia_app_models_realm_objects_default_response_TaskListTaskOrderRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the object itself when it already lives in a Realm file with the same path, and a
     * cached copy when the same instance was copied earlier in this operation; otherwise copies
     * it.
     */
    public static com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder copyOrUpdate(Realm realm, TaskListTaskOrderColumnInfo columnInfo, com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // Objects from a Realm on another thread are rejected with
                // IllegalArgumentException before any data is read from them.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates the row with id through OsObjectBuilder, wraps it in a proxy, then links task_order
     * items, copying each one that is not yet in the cache.
     */
    public static com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder copy(Realm realm, TaskListTaskOrderColumnInfo columnInfo, com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder) cachedRealmObject;
        } else {
            final com_dordalia_app_models_realm_objects_default_response_TaskListTaskOrderRealmProxyInterface realmObjectSource = (com_dordalia_app_models_realm_objects_default_response_TaskListTaskOrderRealmProxyInterface) newObject;
            Table table = realm.getTable(com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder.class);
            // maxColumnIndexValue sizes the builder; only id is added here because link lists
            // cannot be set until the row exists.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
            builder.addString(columnInfo.idIndex, realmObjectSource.realmGet$id());
            com_dordalia_app_models_realm_objects_default_response_TaskListTaskOrderRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
            // The copy is cached before the list is processed, so an item graph that leads back to
            // this object resolves to the new copy instead of copying it again.
            cache.put(newObject, realmObjectCopy);
            RealmList<com.dordalia.app.libraries.realofit.helper.StringRealm> task_orderList = realmObjectSource.realmGet$task_order();
            if (task_orderList != null) {
                RealmList<com.dordalia.app.libraries.realofit.helper.StringRealm> task_orderRealmList = realmObjectCopy.realmGet$task_order();
                // Clears whatever the fresh row's list holds before appending, keeping the source
                // order.
                task_orderRealmList.clear();
                for (int i = 0; i < task_orderList.size(); i++) {
                    com.dordalia.app.libraries.realofit.helper.StringRealm task_orderItem = task_orderList.get(i);
                    // Items already copied in this operation are reused, so an item listed twice
                    // links to one row twice rather than creating two rows.
                    com.dordalia.app.libraries.realofit.helper.StringRealm cachetask_order = (com.dordalia.app.libraries.realofit.helper.StringRealm) cache.get(task_orderItem);
                    if (cachetask_order != null) {
                        task_orderRealmList.add(cachetask_order);
                    } else {
                        task_orderRealmList.add(com_dordalia_app_libraries_realofit_helper_StringRealmRealmProxy.copyOrUpdate(realm,
                                (com_dordalia_app_libraries_realofit_helper_StringRealmRealmProxy.StringRealmColumnInfo) realm.getSchema().getColumnInfo(StringRealm.class),
                                task_orderItem, update, cache, flags));
                    }
                }
            }
            return realmObjectCopy;
        }
    }

    /**
     * Inserts one object without creating a proxy and returns its row index; an object already
     * managed by a Realm at the same path just returns its current index.
     */
    @SuppressWarnings("cast")
    public static long insert(Realm realm, com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxyObject = (RealmObjectProxy) object;
            if (proxyObject.realmGet$proxyState().getRealm$realm() != null && proxyObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxyObject.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder.class);
        long tableNativePtr = table.getNativePtr();
        TaskListTaskOrderColumnInfo columnInfo = (TaskListTaskOrderColumnInfo) realm.getSchema().getColumnInfo(com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder.class);
        long rowIndex = OsObject.createRow(table);
        // The row index is cached before the list is written, so items that reach this object
        // again find its index instead of inserting it twice.
        cache.put(object, rowIndex);
        com_dordalia_app_models_realm_objects_default_response_TaskListTaskOrderRealmProxyInterface objectRealmProxy = (com_dordalia_app_models_realm_objects_default_response_TaskListTaskOrderRealmProxyInterface) object;
        String realmGet$id = objectRealmProxy.realmGet$id();
        // A null id is not written, so the new row keeps the column's initial value.
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
        }
        RealmList<com.dordalia.app.libraries.realofit.helper.StringRealm> task_orderList = objectRealmProxy.realmGet$task_order();
        if (task_orderList != null) {
            // The list is only appended to, since the row was created just above.
            OsList task_orderOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.task_orderIndex);
            for (com.dordalia.app.libraries.realofit.helper.StringRealm task_orderItem : task_orderList) {
                // Items already inserted in this operation reuse their row index; others are
                // inserted recursively and their index is linked.
                Long cacheItemIndextask_order = cache.get(task_orderItem);
                if (cacheItemIndextask_order == null) {
                    cacheItemIndextask_order = com_dordalia_app_libraries_realofit_helper_StringRealmRealmProxy.insert(realm, task_orderItem, cache);
                }
                task_orderOsList.addRow(cacheItemIndextask_order);
            }
        }
        return rowIndex;
    }

    /**
     * Bulk variant of insert that looks up the table and column info once for the whole iterator
     * and returns nothing.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder.class);
        long tableNativePtr = table.getNativePtr();
        TaskListTaskOrderColumnInfo columnInfo = (TaskListTaskOrderColumnInfo) realm.getSchema().getColumnInfo(com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder.class);
        com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder object = null;
        while (objects.hasNext()) {
            object = (com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder) objects.next();
            // Objects already in the cache are skipped, so an instance that appears twice in the
            // iterator, or was inserted as a link earlier, gets one row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy proxyObject = (RealmObjectProxy) object;
                    if (proxyObject.realmGet$proxyState().getRealm$realm() != null && proxyObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // Managed objects from a Realm at the same path are only recorded with
                        // their existing index, so later links point at that row.
                        cache.put(object, proxyObject.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                com_dordalia_app_models_realm_objects_default_response_TaskListTaskOrderRealmProxyInterface objectRealmProxy = (com_dordalia_app_models_realm_objects_default_response_TaskListTaskOrderRealmProxyInterface) object;
                String realmGet$id = objectRealmProxy.realmGet$id();
                if (realmGet$id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
                }
                RealmList<com.dordalia.app.libraries.realofit.helper.StringRealm> task_orderList = objectRealmProxy.realmGet$task_order();
                if (task_orderList != null) {
                    OsList task_orderOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.task_orderIndex);
                    for (com.dordalia.app.libraries.realofit.helper.StringRealm task_orderItem : task_orderList) {
                        Long cacheItemIndextask_order = cache.get(task_orderItem);
                        if (cacheItemIndextask_order == null) {
                            cacheItemIndextask_order = com_dordalia_app_libraries_realofit_helper_StringRealmRealmProxy.insert(realm, task_orderItem, cache);
                        }
                        task_orderOsList.addRow(cacheItemIndextask_order);
                    }
                }
            }
        }
    }

    /**
     * Same flow as insert, but id is written even when null and the list is replaced instead of
     * appended to; the nested items go through the StringRealm insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxyObject = (RealmObjectProxy) object;
            if (proxyObject.realmGet$proxyState().getRealm$realm() != null && proxyObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxyObject.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder.class);
        long tableNativePtr = table.getNativePtr();
        TaskListTaskOrderColumnInfo columnInfo = (TaskListTaskOrderColumnInfo) realm.getSchema().getColumnInfo(com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        com_dordalia_app_models_realm_objects_default_response_TaskListTaskOrderRealmProxyInterface objectRealmProxy = (com_dordalia_app_models_realm_objects_default_response_TaskListTaskOrderRealmProxyInterface) object;
        String realmGet$id = objectRealmProxy.realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
        } else {
            // Writing null explicitly means a null id in the source always ends up as null in the
            // row.
            Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
        }
        OsList task_orderOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.task_orderIndex);
        RealmList<com.dordalia.app.libraries.realofit.helper.StringRealm> task_orderList = objectRealmProxy.realmGet$task_order();
        // Equal lengths overwrite positions in place with setRow; any other length, or a null
        // source list, clears the stored list first.
        if (task_orderList != null && task_orderList.size() == task_orderOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the arguments is the same list.
            int objectCount = task_orderList.size();
            for (int i = 0; i < objectCount; i++) {
                com.dordalia.app.libraries.realofit.helper.StringRealm task_orderItem = task_orderList.get(i);
                Long cacheItemIndextask_order = cache.get(task_orderItem);
                if (cacheItemIndextask_order == null) {
                    cacheItemIndextask_order = com_dordalia_app_libraries_realofit_helper_StringRealmRealmProxy.insertOrUpdate(realm, task_orderItem, cache);
                }
                task_orderOsList.setRow(i, cacheItemIndextask_order);
            }
        } else {
            // After removeAll a null source list leaves the stored list empty.
            task_orderOsList.removeAll();
            if (task_orderList != null) {
                for (com.dordalia.app.libraries.realofit.helper.StringRealm task_orderItem : task_orderList) {
                    Long cacheItemIndextask_order = cache.get(task_orderItem);
                    if (cacheItemIndextask_order == null) {
                        cacheItemIndextask_order = com_dordalia_app_libraries_realofit_helper_StringRealmRealmProxy.insertOrUpdate(realm, task_orderItem, cache);
                    }
                    task_orderOsList.addRow(cacheItemIndextask_order);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Bulk variant of insertOrUpdate that shares one table lookup across the iterator and skips
     * objects already in the cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder.class);
        long tableNativePtr = table.getNativePtr();
        TaskListTaskOrderColumnInfo columnInfo = (TaskListTaskOrderColumnInfo) realm.getSchema().getColumnInfo(com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder.class);
        com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder object = null;
        while (objects.hasNext()) {
            object = (com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy proxyObject = (RealmObjectProxy) object;
                    if (proxyObject.realmGet$proxyState().getRealm$realm() != null && proxyObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // Existing managed objects from a Realm at the same path only record their
                        // row index and are not rewritten.
                        cache.put(object, proxyObject.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                com_dordalia_app_models_realm_objects_default_response_TaskListTaskOrderRealmProxyInterface objectRealmProxy = (com_dordalia_app_models_realm_objects_default_response_TaskListTaskOrderRealmProxyInterface) object;
                String realmGet$id = objectRealmProxy.realmGet$id();
                if (realmGet$id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
                }
                OsList task_orderOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.task_orderIndex);
                RealmList<com.dordalia.app.libraries.realofit.helper.StringRealm> task_orderList = objectRealmProxy.realmGet$task_order();
                if (task_orderList != null && task_orderList.size() == task_orderOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the arguments is the same list.
                    int objectCount = task_orderList.size();
                    for (int i = 0; i < objectCount; i++) {
                        com.dordalia.app.libraries.realofit.helper.StringRealm task_orderItem = task_orderList.get(i);
                        Long cacheItemIndextask_order = cache.get(task_orderItem);
                        if (cacheItemIndextask_order == null) {
                            cacheItemIndextask_order = com_dordalia_app_libraries_realofit_helper_StringRealmRealmProxy.insertOrUpdate(realm, task_orderItem, cache);
                        }
                        task_orderOsList.setRow(i, cacheItemIndextask_order);
                    }
                } else {
                    task_orderOsList.removeAll();
                    if (task_orderList != null) {
                        for (com.dordalia.app.libraries.realofit.helper.StringRealm task_orderItem : task_orderList) {
                            Long cacheItemIndextask_order = cache.get(task_orderItem);
                            if (cacheItemIndextask_order == null) {
                                cacheItemIndextask_order = com_dordalia_app_libraries_realofit_helper_StringRealmRealmProxy.insertOrUpdate(realm, task_orderItem, cache);
                            }
                            task_orderOsList.addRow(cacheItemIndextask_order);
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies a managed object into a new unmanaged instance, following task_order links until
     * maxDepth; a null object or a depth past the limit yields null. Example: maxDepth 0 copies id
     * and sets task_order to null.
     */
    public static com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder createDetachedCopy(com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder unmanagedObject;
        // The first visit creates the unmanaged copy and records the depth at which it was
        // reached.
        if (cachedObject == null) {
            unmanagedObject = new com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        } else {
            // Reaching the object again at the same or a deeper level reuses the copy as it is;
            // reaching it at a shallower level refills the same copy with the lower depth so more
            // of its links fit under maxDepth. Example: copied first at depth 2, later reached at
            // depth 1, it is rebuilt from depth 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder) cachedObject.object;
            }
            unmanagedObject = (com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_dordalia_app_models_realm_objects_default_response_TaskListTaskOrderRealmProxyInterface unmanagedCopy = (com_dordalia_app_models_realm_objects_default_response_TaskListTaskOrderRealmProxyInterface) unmanagedObject;
        com_dordalia_app_models_realm_objects_default_response_TaskListTaskOrderRealmProxyInterface realmSource = (com_dordalia_app_models_realm_objects_default_response_TaskListTaskOrderRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        // At the depth limit links are cut off with a null list rather than an empty one.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$task_order(null);
        } else {
            RealmList<com.dordalia.app.libraries.realofit.helper.StringRealm> managedtask_orderList = realmSource.realmGet$task_order();
            RealmList<com.dordalia.app.libraries.realofit.helper.StringRealm> unmanagedtask_orderList = new RealmList<com.dordalia.app.libraries.realofit.helper.StringRealm>();
            // The new list is set on the copy before it is filled, and items are added through
            // this same reference.
            unmanagedCopy.realmSet$task_order(unmanagedtask_orderList);
            int nextDepth = currentDepth + 1;
            int size = managedtask_orderList.size();
            for (int i = 0; i < size; i++) {
                // Children are detached one level deeper and share the cache, so a StringRealm
                // reached from several places maps to a single unmanaged copy.
                com.dordalia.app.libraries.realofit.helper.StringRealm item = io.realm.com_dordalia_app_libraries_realofit_helper_StringRealmRealmProxy.createDetachedCopy(managedtask_orderList.get(i), nextDepth, maxDepth, cache);
                unmanagedtask_orderList.add(item);
            }
        }
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Returns a fixed text for an invalid object instead of reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TaskListTaskOrder = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{task_order:");
        stringBuilder.append("RealmList<StringRealm>[").append(realmGet$task_order().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the binding that the static helpers use to find this object's Realm and row index.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm path, table name and row index, the same three values equals compares, so
     * equal proxies get equal hashes. The 64-bit row index is folded to an int by XOR of its upper
     * and lower halves.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they are the same class and point to the same row of the
     * same table in a Realm file at the same path; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_dordalia_app_models_realm_objects_default_response_TaskListTaskOrderRealmProxy aTaskListTaskOrder = (com_dordalia_app_models_realm_objects_default_response_TaskListTaskOrderRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aTaskListTaskOrder.proxyState.getRealm$realm().getPath();
        // Handles a null path on either side: two null paths count as equal, and one null path is
        // unequal to any non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTaskListTaskOrder.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indices are compared last, after path and table name have been checked.
        return proxyState.getRow$realm().getIndex() == aTaskListTaskOrder.proxyState.getRow$realm().getIndex();
    }
}
