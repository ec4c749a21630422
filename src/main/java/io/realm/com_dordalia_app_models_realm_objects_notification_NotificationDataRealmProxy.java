/*
 * Maps the NotificationData model onto a Realm table. A nested column-info class resolves the
 * table position of each field, and the proxy subclass reads and writes those columns through a
 * ProxyState that holds the Realm and the row. Static helpers build the expected schema and turn
 * JSONObject or JsonReader input into rows keyed by the user_id primary key. They also copy
 * unmanaged objects in (copyOrUpdate, copy, update), write rows directly with native table calls
 * (insert, insertOrUpdate) and copy managed objects back out (createDetachedCopy). The copy
 * helpers pass a shared cache map along, and the two link lists recurse into the MembershipEncKeys
 * and NotificationDataList proxies. A proxy can only be constructed while BaseRealm.objectContext
 * holds the Realm and row it should bind to.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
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
 * Managed subclass of NotificationData. Each of the six fields gets a realmGet/realmSet pair that
 * works on the bound table row instead of Java fields. The two link lists are wrapped once and
 * then held in the RealmList fields below.
 */
public class com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxy extends com.dordalia.app.models.realm_objects.notification.NotificationData
    implements RealmObjectProxy, com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface {

    /**
     * Holds the table column index of each persisted field, plus the highest column index in the
     * table. The indices are resolved by name from the live schema, so the accessors never depend
     * on column order.
     */
    static final class NotificationDataColumnInfo extends ColumnInfo {
        /**
         * The numeric values come from the table at runtime; the order of these fields says
         * nothing about column positions.
         */
        long user_idIndex;
        long pidIndex;
        long total_unseenIndex;
        long unseen_countIndex;
        long membership_enc_keysIndex;
        long notificationsIndex;
        /**
         * Handed to OsObjectBuilder in copy and update as the table's highest column index.
         */
        long maxColumnIndexValue;

        NotificationDataColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 6 matches the six addColumnDetails calls below.
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("NotificationData");
            // The Java field name and the stored column name passed here are the same string for
            // every field, and the returned value is that column's index in the table.
            this.user_idIndex = addColumnDetails("user_id", "user_id", objectSchemaInfo);
            this.pidIndex = addColumnDetails("pid", "pid", objectSchemaInfo);
            this.total_unseenIndex = addColumnDetails("total_unseen", "total_unseen", objectSchemaInfo);
            this.unseen_countIndex = addColumnDetails("unseen_count", "unseen_count", objectSchemaInfo);
            this.membership_enc_keysIndex = addColumnDetails("membership_enc_keys", "membership_enc_keys", objectSchemaInfo);
            this.notificationsIndex = addColumnDetails("notifications", "notifications", objectSchemaInfo);
            // Taken from the schema rather than derived from the six indices above, so it reflects
            // every column the table has.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor used by copy(boolean). The base class records the mutability flag, then
         * copy(src, this) fills in the indices.
         */
        NotificationDataColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new NotificationDataColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final NotificationDataColumnInfo src = (NotificationDataColumnInfo) rawSrc;
            final NotificationDataColumnInfo dst = (NotificationDataColumnInfo) rawDst;
            dst.user_idIndex = src.user_idIndex;
            dst.pidIndex = src.pidIndex;
            dst.total_unseenIndex = src.total_unseenIndex;
            dst.unseen_countIndex = src.unseen_countIndex;
            dst.membership_enc_keysIndex = src.membership_enc_keysIndex;
            dst.notificationsIndex = src.notificationsIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class is initialised and handed out unchanged by
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Describes the NotificationData table. The numbers are capacities for 6 persisted and 0
        // computed properties, matching the add calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("NotificationData", 6, 0);
        // user_id is the primary key: indexed, and not REQUIRED, so null is a legal key value.
        // That is why every key lookup in this class has a findFirstNull branch.
        builder.addPersistedProperty("user_id", RealmFieldType.STRING, Property.PRIMARY_KEY, Property.INDEXED, !Property.REQUIRED);
        // pid is an optional string, so it may hold null.
        builder.addPersistedProperty("pid", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // Both integer columns are REQUIRED. The JSON readers therefore refuse null for them
        // instead of storing a value.
        builder.addPersistedProperty("total_unseen", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("unseen_count", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        // The two link lists take no flags; each entry refers to a row of the named target table.
        builder.addPersistedLinkProperty("membership_enc_keys", RealmFieldType.LIST, "MembershipEncKeys");
        builder.addPersistedLinkProperty("notifications", RealmFieldType.LIST, "NotificationDataList");
        return builder.build();
    }

    /**
     * Set from the thread's object context by realm$injectObjectContext; null before that, and
     * every accessor depends on it.
     */
    private NotificationDataColumnInfo columnInfo;
    /**
     * Binds this proxy to its Realm and row. A non-null value is also what makes a repeated
     * realm$injectObjectContext call return early.
     */
    private ProxyState<com.dordalia.app.models.realm_objects.notification.NotificationData> proxyState;
    /**
     * Created on the first realmGet$membership_enc_keys call and returned by later calls, so
     * callers share one live RealmList over the row.
     */
    private RealmList<com.dordalia.app.models.realm_objects.notification.MembershipEncKeys> membership_enc_keysRealmList;
    /**
     * Same lazy wrapper as membership_enc_keysRealmList, for the notifications links.
     */
    private RealmList<com.dordalia.app.models.realm_objects.notification.NotificationDataList> notificationsRealmList;

    /**
     * proxyState must already be set when this body runs, by realm$injectObjectContext reading a
     * prepared object context, or this line throws NullPointerException. Once construction is
     * marked finished, the setters stop treating writes as model defaults and write through the
     * row normally.
     */
    com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column info, default-value flag and excluded field names from the
     * per-thread BaseRealm.objectContext into a new ProxyState. Callers set that context just
     * before constructing a proxy and clear it afterwards. The early return keeps a second call
     * from rebinding a proxy that already has state.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was filled with NotificationData column info, as
        // newProxyInstance and the lookup paths in this class do.
        this.columnInfo = (NotificationDataColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.dordalia.app.models.realm_objects.notification.NotificationData>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The default-value flag and the excluded field names are read by the realmSet methods
        // only while construction is unfinished.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * checkIfValid guards the Realm before the cell is read. Scalar values are read from the row
     * on every call and never held in the proxy.
     */
    @SuppressWarnings("cast")
    public String realmGet$user_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.user_idIndex);
    }

    /**
     * The primary key is fixed when the row is created. During construction any value, such as a
     * default assigned by the model's constructor, is dropped. Any later call throws after the
     * validity check, even when it passes the current value.
     */
    public void realmSet$user_id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'user_id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$pid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pidIndex);
    }

    /**
     * During construction, a value is written only if the context allowed model defaults. The
     * table-level call with a trailing true marks it as a default write for this row index. After
     * construction the value goes through the row, and a null is stored as a null cell because pid
     * is optional.
     */
    public void realmSet$pid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pidIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.pidIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pidIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.pidIndex, value);
        }
    }

    /**
     * The column stores a long and the cast narrows it to int, so a stored value outside the int
     * range comes back truncated.
     */
    public int realmGet$total_unseen() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.total_unseenIndex);
    }

    /**
     * Same construction handling as realmSet$pid, but with no null branch because an int cannot be
     * null.
     */
    public void realmSet$total_unseen(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.total_unseenIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.total_unseenIndex, value);
    }

    /**
     * Same long-to-int narrowing as realmGet$total_unseen.
     */
    public int realmGet$unseen_count() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.unseen_countIndex);
    }

    /**
     * Same pattern as realmSet$total_unseen, for the unseen_count column.
     */
    public void realmSet$unseen_count(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.unseen_countIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.unseen_countIndex, value);
    }

    /**
     * The first call wraps the row's native list in a RealmList, and later calls return that same
     * instance. Changes made through it act on the row directly.
     */
    public RealmList<com.dordalia.app.models.realm_objects.notification.MembershipEncKeys> realmGet$membership_enc_keys() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (membership_enc_keysRealmList != null) {
            return membership_enc_keysRealmList;
        } else {
            // getModelList returns the native list of row links stored in this column.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.membership_enc_keysIndex);
            membership_enc_keysRealmList = new RealmList<com.dordalia.app.models.realm_objects.notification.MembershipEncKeys>(com.dordalia.app.models.realm_objects.notification.MembershipEncKeys.class, osList, proxyState.getRealm$realm());
            return membership_enc_keysRealmList;
        }
    }

    /**
     * During construction, a default list is applied only when defaults are allowed and the field
     * is not excluded. createOrUpdateUsingJsonObject excludes it when the JSON supplies the list
     * itself. An unmanaged list is rebuilt so that each unmanaged element is first copied in with
     * copyToRealm, giving every element a row that can be linked.
     */
    public void realmSet$membership_enc_keys(RealmList<com.dordalia.app.models.realm_objects.notification.MembershipEncKeys> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("membership_enc_keys")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.dordalia.app.models.realm_objects.notification.MembershipEncKeys> original = value;
                value = new RealmList<com.dordalia.app.models.realm_objects.notification.MembershipEncKeys>();
                for (com.dordalia.app.models.realm_objects.notification.MembershipEncKeys item : original) {
                    // Null elements and elements that are already managed are kept as they are;
                    // only unmanaged ones are copied.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Both the construction path and ordinary calls arrive here. Outside construction no copy
        // step runs, so every element must already be managed by this Realm.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.membership_enc_keysIndex);
        // For lists of equal lengths, set each element in place.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.dordalia.app.models.realm_objects.notification.MembershipEncKeys linkedObject = value.get(i);
                // checkValidObject must pass before the element is cast to RealmObjectProxy and
                // its row index is read.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // removeAll drops the links, not the linked rows. A null value therefore leaves the
            // list empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.dordalia.app.models.realm_objects.notification.MembershipEncKeys linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same lazy, cached wrapping as realmGet$membership_enc_keys, for the notifications column.
     */
    public RealmList<com.dordalia.app.models.realm_objects.notification.NotificationDataList> realmGet$notifications() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (notificationsRealmList != null) {
            return notificationsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.notificationsIndex);
            notificationsRealmList = new RealmList<com.dordalia.app.models.realm_objects.notification.NotificationDataList>(com.dordalia.app.models.realm_objects.notification.NotificationDataList.class, osList, proxyState.getRealm$realm());
            return notificationsRealmList;
        }
    }

    /**
     * Same flow as realmSet$membership_enc_keys: defaults and exclusions during construction,
     * copyToRealm for unmanaged elements, then an in-place overwrite or a clear-and-append.
     */
    public void realmSet$notifications(RealmList<com.dordalia.app.models.realm_objects.notification.NotificationDataList> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("notifications")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.dordalia.app.models.realm_objects.notification.NotificationDataList> original = value;
                value = new RealmList<com.dordalia.app.models.realm_objects.notification.NotificationDataList>();
                for (com.dordalia.app.models.realm_objects.notification.NotificationDataList item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        // The size comparison below decides between setRow for each slot and removeAll followed by
        // addRow.
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.notificationsIndex);
        // For lists of equal lengths, set each element in place.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.dordalia.app.models.realm_objects.notification.NotificationDataList linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // A null value ends here with the list emptied.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.dordalia.app.models.realm_objects.notification.NotificationDataList linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Returns the schema built once in createExpectedObjectSchemaInfo.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * The indices are resolved against the schema passed in, so the result only fits the Realm
     * that schema describes.
     */
    public static NotificationDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new NotificationDataColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "NotificationData";
    }

    /**
     * Holds the table-facing class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "NotificationData";
    }

    /**
     * Builds one managed NotificationData from a JSONObject. With update set, a row whose user_id
     * matches is wrapped and reused; otherwise a new row is created with the JSON's key. Only keys
     * present in the JSON are written, so absent fields keep the row's current or default values.
     * Nested list entries are created or updated by their own proxies with the same update flag.
     */
    @SuppressWarnings("cast")
    public static com.dordalia.app.models.realm_objects.notification.NotificationData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the list fields the JSON carries. createObjectInternal receives them so the
        // list setters skip the model's default lists for those fields. The capacity of 2 covers
        // both list fields.
        final List<String> excludeFields = new ArrayList<String>(2);
        com.dordalia.app.models.realm_objects.notification.NotificationData obj = null;
        if (update) {
            Table table = realm.getTable(com.dordalia.app.models.realm_objects.notification.NotificationData.class);
            NotificationDataColumnInfo columnInfo = (NotificationDataColumnInfo) realm.getSchema().getColumnInfo(com.dordalia.app.models.realm_objects.notification.NotificationData.class);
            long pkColumnIndex = columnInfo.user_idIndex;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when the key is absent. So with update set, a missing
            // user_id looks up the row with a null key, and if such a row exists it is updated
            // without reaching the missing-key error below.
            if (json.isNull("user_id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("user_id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context is set just long enough to construct the proxy and is cleared in
                // finally, so an exception cannot leave this row in place for the next proxy built
                // on the thread. The false flag keeps model defaults off the existing row.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.dordalia.app.models.realm_objects.notification.NotificationData.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row had the key, so a new row is needed.
        if (obj == null) {
            if (json.has("membership_enc_keys")) {
                excludeFields.add("membership_enc_keys");
            }
            if (json.has("notifications")) {
                excludeFields.add("notifications");
            }
            // A present but null user_id creates the row with a null key. A missing user_id is an
            // error on this path.
            if (json.has("user_id")) {
                if (json.isNull("user_id")) {
                    // The true argument lets model defaults apply to the new row, except for the
                    // fields listed in excludeFields.
                    obj = (io.realm.com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxy) realm.createObjectInternal(com.dordalia.app.models.realm_objects.notification.NotificationData.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxy) realm.createObjectInternal(com.dordalia.app.models.realm_objects.notification.NotificationData.class, json.getString("user_id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'user_id'.");
            }
        }

        // From here on, the found object and the new object are filled the same way, through the
        // proxy's setters.
        final com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface objProxy = (com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) obj;
        // A JSON null is stored as a null pid; an absent key leaves pid untouched.
        if (json.has("pid")) {
            if (json.isNull("pid")) {
                objProxy.realmSet$pid(null);
            } else {
                objProxy.realmSet$pid((String) json.getString("pid"));
            }
        }
        if (json.has("total_unseen")) {
            if (json.isNull("total_unseen")) {
                // A required integer column cannot hold null, so an explicit JSON null throws
                // instead of writing a value.
                throw new IllegalArgumentException("Trying to set non-nullable field 'total_unseen' to null.");
            } else {
                objProxy.realmSet$total_unseen((int) json.getInt("total_unseen"));
            }
        }
        if (json.has("unseen_count")) {
            if (json.isNull("unseen_count")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'unseen_count' to null.");
            } else {
                objProxy.realmSet$unseen_count((int) json.getInt("unseen_count"));
            }
        }
        if (json.has("membership_enc_keys")) {
            // A JSON null empties the list through the setter. An array replaces it: the list is
            // cleared, then each element is created or updated by the MembershipEncKeys proxy and
            // appended. For example, a 2-element array over a 4-link list leaves 2 links. Clearing
            // drops links, not the previously linked rows.
            if (json.isNull("membership_enc_keys")) {
                objProxy.realmSet$membership_enc_keys(null);
            } else {
                objProxy.realmGet$membership_enc_keys().clear();
                JSONArray array = json.getJSONArray("membership_enc_keys");
                for (int i = 0; i < array.length(); i++) {
                    com.dordalia.app.models.realm_objects.notification.MembershipEncKeys item = com_dordalia_app_models_realm_objects_notification_MembershipEncKeysRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$membership_enc_keys().add(item);
                }
            }
        }
        if (json.has("notifications")) {
            // Same replace-or-clear handling as membership_enc_keys, with elements built by the
            // NotificationDataList proxy.
            if (json.isNull("notifications")) {
                objProxy.realmSet$notifications(null);
            } else {
                objProxy.realmGet$notifications().clear();
                JSONArray array = json.getJSONArray("notifications");
                for (int i = 0; i < array.length(); i++) {
                    com.dordalia.app.models.realm_objects.notification.NotificationDataList item = com_dordalia_app_models_realm_objects_notification_NotificationDataListRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$notifications().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain, unmanaged NotificationData, then copies
     * it in with copyToRealm. There is no update mode here, so an existing row is never reused.
     * Unknown names are skipped. user_id must appear, but it may be null.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static com.dordalia.app.models.realm_objects.notification.NotificationData createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // A plain model instance bound to no row, filled through the interface setters as names
        // are read.
        final com.dordalia.app.models.realm_objects.notification.NotificationData obj = new com.dordalia.app.models.realm_objects.notification.NotificationData();
        final com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface objProxy = (com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("user_id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$user_id((String) reader.nextString());
                } else {
                    // skipValue consumes the JSON null so the reader can move on to the next name.
                    reader.skipValue();
                    objProxy.realmSet$user_id(null);
                }
                // Set for a null key as well; only a user_id name that never appears is rejected.
                jsonHasPrimaryKey = true;
            } else if (name.equals("pid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$pid(null);
                }
            } else if (name.equals("total_unseen")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing; a required int column cannot
                    // store it.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'total_unseen' to null.");
                } else {
                    objProxy.realmSet$total_unseen((int) reader.nextInt());
                }
            } else if (name.equals("unseen_count")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'unseen_count' to null.");
                } else {
                    objProxy.realmSet$unseen_count((int) reader.nextInt());
                }
            } else if (name.equals("membership_enc_keys")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$membership_enc_keys(null);
                } else {
                    // A fresh list is installed first so that elements read from the array can be
                    // appended through the getter.
                    objProxy.realmSet$membership_enc_keys(new RealmList<com.dordalia.app.models.realm_objects.notification.MembershipEncKeys>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each element is read from the same reader by the MembershipEncKeys
                        // proxy. The next hasNext check assumes that call leaves the reader just
                        // past the element.
                        com.dordalia.app.models.realm_objects.notification.MembershipEncKeys item = com_dordalia_app_models_realm_objects_notification_MembershipEncKeysRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$membership_enc_keys().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("notifications")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$notifications(null);
                } else {
                    // Same array handling as membership_enc_keys, with elements read by the
                    // NotificationDataList proxy.
                    objProxy.realmSet$notifications(new RealmList<com.dordalia.app.models.realm_objects.notification.NotificationDataList>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.dordalia.app.models.realm_objects.notification.NotificationDataList item = com_dordalia_app_models_realm_objects_notification_NotificationDataListRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$notifications().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown names are skipped, so extra JSON keys do not stop parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so when this throws, the stream is already positioned past
        // this object.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'user_id'.");
        }
        // copyToRealm copies the object, together with the elements of its lists, into the Realm
        // and returns the managed proxy. The unmanaged obj is not used after this.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a proxy by setting the thread's object context, constructing the
     * proxy, and clearing the context. Defaults are off and no fields are excluded, so the model's
     * default values cannot overwrite a row that copy has just filled.
     */
    private static com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Wrap the row in a proxy without accepting default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.dordalia.app.models.realm_objects.notification.NotificationData.class), false, Collections.<String> emptyList());
        com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxy proxyObject = new com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxy();
        objectContext.clear();
        return proxyObject;
    }

    /**
     * Main path for putting an object into this Realm. A proxy from a Realm on another thread is
     * refused. One already in a Realm with the same path is returned unchanged, and one already
     * handled in this pass comes from the cache. With update set, a row matching the object's
     * user_id is wrapped and overwritten by update; in every other case copy creates a new row.
     */
    public static com.dordalia.app.models.realm_objects.notification.NotificationData copyOrUpdate(Realm realm, NotificationDataColumnInfo columnInfo, com.dordalia.app.models.realm_objects.notification.NotificationData object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // True only for a managed object whose Realm's threadId differs from this Realm's. Such
        // objects are rejected rather than read here.
        boolean alreadyInRealm = object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId;
        if (alreadyInRealm) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A managed object in a Realm with the same path is returned as is. None of its values are
        // applied again.
        boolean alreadyInCurrentRealm = object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath());
        if (alreadyInCurrentRealm) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed counterparts for the whole copy pass, so
        // shared references and cycles resolve to a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.dordalia.app.models.realm_objects.notification.NotificationData) cachedRealmObject;
        }

        com.dordalia.app.models.realm_objects.notification.NotificationData realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.dordalia.app.models.realm_objects.notification.NotificationData.class);
            long pkColumnIndex = columnInfo.user_idIndex;
            String value = ((com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) object).realmGet$user_id();
            long rowIndex = Table.NO_MATCH;
            // A null key is searched with findFirstNull, because user_id is a nullable primary
            // key.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // No row has this key, so copy creates one even though update was requested.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxy();
                    // Cached before update runs, so a nested object that refers back to this one
                    // gets the same managed proxy instead of a second copy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from the object's scalar fields and wraps it. The result is cached before
     * the lists are copied, so a list element that refers back to this object finds it in the
     * cache instead of recursing forever. List elements already in the cache are linked directly;
     * others go through their own proxy's copyOrUpdate with the same update flag.
     */
    public static com.dordalia.app.models.realm_objects.notification.NotificationData copy(Realm realm, NotificationDataColumnInfo columnInfo, com.dordalia.app.models.realm_objects.notification.NotificationData newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.dordalia.app.models.realm_objects.notification.NotificationData) cachedRealmObject;
        }

        com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface realmObjectSource = (com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) newObject;
        Table table = realm.getTable(com.dordalia.app.models.realm_objects.notification.NotificationData.class);
        // The builder collects the scalar values; createNewObject then creates the row with all of
        // them, the user_id primary key included.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        builder.addString(columnInfo.user_idIndex, realmObjectSource.realmGet$user_id());
        builder.addString(columnInfo.pidIndex, realmObjectSource.realmGet$pid());
        builder.addInteger(columnInfo.total_unseenIndex, realmObjectSource.realmGet$total_unseen());
        builder.addInteger(columnInfo.unseen_countIndex, realmObjectSource.realmGet$unseen_count());

        // newProxyInstance binds a proxy to the new row before the lists are filled, because the
        // lists are written through that proxy.
        com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        RealmList<com.dordalia.app.models.realm_objects.notification.MembershipEncKeys> membership_enc_keysList = realmObjectSource.realmGet$membership_enc_keys();
        // A null source list is skipped, leaving the new row's list as created.
        if (membership_enc_keysList != null) {
            RealmList<com.dordalia.app.models.realm_objects.notification.MembershipEncKeys> membership_enc_keysRealmList = realmObjectCopy.realmGet$membership_enc_keys();
            // Clearing first makes the appends below an exact copy of the source list, in the same
            // order.
            membership_enc_keysRealmList.clear();
            for (int i = 0; i < membership_enc_keysList.size(); i++) {
                com.dordalia.app.models.realm_objects.notification.MembershipEncKeys membership_enc_keysItem = membership_enc_keysList.get(i);
                com.dordalia.app.models.realm_objects.notification.MembershipEncKeys cachemembership_enc_keys = (com.dordalia.app.models.realm_objects.notification.MembershipEncKeys) cache.get(membership_enc_keysItem);
                if (cachemembership_enc_keys != null) {
                    membership_enc_keysRealmList.add(cachemembership_enc_keys);
                } else {
                    membership_enc_keysRealmList.add(com_dordalia_app_models_realm_objects_notification_MembershipEncKeysRealmProxy.copyOrUpdate(realm, (com_dordalia_app_models_realm_objects_notification_MembershipEncKeysRealmProxy.MembershipEncKeysColumnInfo) realm.getSchema().getColumnInfo(com.dordalia.app.models.realm_objects.notification.MembershipEncKeys.class), membership_enc_keysItem, update, cache, flags));
                }
            }
        }

        // Same list copy as membership_enc_keys, for notifications, using the NotificationDataList
        // proxy.
        RealmList<com.dordalia.app.models.realm_objects.notification.NotificationDataList> notificationsList = realmObjectSource.realmGet$notifications();
        if (notificationsList != null) {
            RealmList<com.dordalia.app.models.realm_objects.notification.NotificationDataList> notificationsRealmList = realmObjectCopy.realmGet$notifications();
            notificationsRealmList.clear();
            for (int i = 0; i < notificationsList.size(); i++) {
                com.dordalia.app.models.realm_objects.notification.NotificationDataList notificationsItem = notificationsList.get(i);
                com.dordalia.app.models.realm_objects.notification.NotificationDataList cachenotifications = (com.dordalia.app.models.realm_objects.notification.NotificationDataList) cache.get(notificationsItem);
                if (cachenotifications != null) {
                    notificationsRealmList.add(cachenotifications);
                } else {
                    notificationsRealmList.add(com_dordalia_app_models_realm_objects_notification_NotificationDataListRealmProxy.copyOrUpdate(realm, (com_dordalia_app_models_realm_objects_notification_NotificationDataListRealmProxy.NotificationDataListColumnInfo) realm.getSchema().getColumnInfo(com.dordalia.app.models.realm_objects.notification.NotificationDataList.class), notificationsItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes an object and every list element it reaches directly to the tables with native calls,
     * without building proxies, and returns the row index. An object already managed by a Realm
     * with the same path just returns its own row index. A user_id already present throws through
     * throwDuplicatePrimaryKeyException, so this method never overwrites a row.
     */
    public static long insert(Realm realm, com.dordalia.app.models.realm_objects.notification.NotificationData object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.dordalia.app.models.realm_objects.notification.NotificationData.class);
        long tableNativePtr = table.getNativePtr();
        NotificationDataColumnInfo columnInfo = (NotificationDataColumnInfo) realm.getSchema().getColumnInfo(com.dordalia.app.models.realm_objects.notification.NotificationData.class);
        long pkColumnIndex = columnInfo.user_idIndex;
        String primaryKeyValue = ((com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) object).realmGet$user_id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            // The native finds return Table.NO_MATCH when no row holds the key, and that is the
            // only case that creates a row.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached as soon as the row exists, so list elements that refer back to this object reuse
        // its index instead of inserting it again.
        cache.put(object, rowIndex);
        String realmGet$pid = ((com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) object).realmGet$pid();
        // A null pid is not written, so the new row keeps whatever that cell was created with.
        if (realmGet$pid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pidIndex, rowIndex, realmGet$pid, false);
        }
        // The trailing false marks these as ordinary writes, not default values.
        Table.nativeSetLong(tableNativePtr, columnInfo.total_unseenIndex, rowIndex, ((com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) object).realmGet$total_unseen(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.unseen_countIndex, rowIndex, ((com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) object).realmGet$unseen_count(), false);

        RealmList<com.dordalia.app.models.realm_objects.notification.MembershipEncKeys> membership_enc_keysList = ((com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) object).realmGet$membership_enc_keys();
        // A null list leaves the new row's list untouched. Otherwise each element is linked by its
        // row index, and an element not yet seen in this pass is inserted first.
        if (membership_enc_keysList != null) {
            OsList membership_enc_keysOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.membership_enc_keysIndex);
            for (com.dordalia.app.models.realm_objects.notification.MembershipEncKeys membership_enc_keysItem : membership_enc_keysList) {
                Long cacheItemIndexmembership_enc_keys = cache.get(membership_enc_keysItem);
                if (cacheItemIndexmembership_enc_keys == null) {
                    cacheItemIndexmembership_enc_keys = com_dordalia_app_models_realm_objects_notification_MembershipEncKeysRealmProxy.insert(realm, membership_enc_keysItem, cache);
                }
                membership_enc_keysOsList.addRow(cacheItemIndexmembership_enc_keys);
            }
        }

        // Same linking as membership_enc_keys, with unseen elements inserted by the
        // NotificationDataList proxy.
        RealmList<com.dordalia.app.models.realm_objects.notification.NotificationDataList> notificationsList = ((com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) object).realmGet$notifications();
        if (notificationsList != null) {
            OsList notificationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.notificationsIndex);
            for (com.dordalia.app.models.realm_objects.notification.NotificationDataList notificationsItem : notificationsList) {
                Long cacheItemIndexnotifications = cache.get(notificationsItem);
                if (cacheItemIndexnotifications == null) {
                    cacheItemIndexnotifications = com_dordalia_app_models_realm_objects_notification_NotificationDataListRealmProxy.insert(realm, notificationsItem, cache);
                }
                notificationsOsList.addRow(cacheItemIndexnotifications);
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insert. The table, column info and key column are looked up once, then each
     * object goes through the same steps as the single-object insert. Objects already in the cache
     * are skipped, so an object listed twice, or inserted earlier as someone's list element, is
     * written only once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.dordalia.app.models.realm_objects.notification.NotificationData.class);
        long tableNativePtr = table.getNativePtr();
        NotificationDataColumnInfo columnInfo = (NotificationDataColumnInfo) realm.getSchema().getColumnInfo(com.dordalia.app.models.realm_objects.notification.NotificationData.class);
        long pkColumnIndex = columnInfo.user_idIndex;
        com.dordalia.app.models.realm_objects.notification.NotificationData object = null;
        while (objects.hasNext()) {
            object = (com.dordalia.app.models.realm_objects.notification.NotificationData) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object from this Realm is recorded under its existing row index
                    // and is not rewritten.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) object).realmGet$user_id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // A duplicate key throws here, which also stops the rest of the batch.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$pid = ((com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) object).realmGet$pid();
                if (realmGet$pid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pidIndex, rowIndex, realmGet$pid, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.total_unseenIndex, rowIndex, ((com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) object).realmGet$total_unseen(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.unseen_countIndex, rowIndex, ((com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) object).realmGet$unseen_count(), false);

                RealmList<com.dordalia.app.models.realm_objects.notification.MembershipEncKeys> membership_enc_keysList = ((com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) object).realmGet$membership_enc_keys();
                if (membership_enc_keysList != null) {
                    OsList membership_enc_keysOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.membership_enc_keysIndex);
                    for (com.dordalia.app.models.realm_objects.notification.MembershipEncKeys membership_enc_keysItem : membership_enc_keysList) {
                        Long cacheItemIndexmembership_enc_keys = cache.get(membership_enc_keysItem);
                        if (cacheItemIndexmembership_enc_keys == null) {
                            cacheItemIndexmembership_enc_keys = com_dordalia_app_models_realm_objects_notification_MembershipEncKeysRealmProxy.insert(realm, membership_enc_keysItem, cache);
                        }
                        membership_enc_keysOsList.addRow(cacheItemIndexmembership_enc_keys);
                    }
                }

                RealmList<com.dordalia.app.models.realm_objects.notification.NotificationDataList> notificationsList = ((com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) object).realmGet$notifications();
                if (notificationsList != null) {
                    OsList notificationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.notificationsIndex);
                    for (com.dordalia.app.models.realm_objects.notification.NotificationDataList notificationsItem : notificationsList) {
                        Long cacheItemIndexnotifications = cache.get(notificationsItem);
                        if (cacheItemIndexnotifications == null) {
                            cacheItemIndexnotifications = com_dordalia_app_models_realm_objects_notification_NotificationDataListRealmProxy.insert(realm, notificationsItem, cache);
                        }
                        notificationsOsList.addRow(cacheItemIndexnotifications);
                    }
                }

            }
        }
    }

    /**
     * Like insert, but a row with the same user_id is overwritten instead of rejected. pid is
     * written even when null, both ints are set, and each list is made to match the object's list.
     * Elements go through the target proxy's insertOrUpdate, so their rows are upserted too.
     * Returns the row index, whether the row is new or old.
     */
    public static long insertOrUpdate(Realm realm, com.dordalia.app.models.realm_objects.notification.NotificationData object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.dordalia.app.models.realm_objects.notification.NotificationData.class);
        long tableNativePtr = table.getNativePtr();
        NotificationDataColumnInfo columnInfo = (NotificationDataColumnInfo) realm.getSchema().getColumnInfo(com.dordalia.app.models.realm_objects.notification.NotificationData.class);
        long pkColumnIndex = columnInfo.user_idIndex;
        String primaryKeyValue = ((com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) object).realmGet$user_id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing key creates a row; an existing row is reused with no duplicate check.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$pid = ((com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) object).realmGet$pid();
        if (realmGet$pid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pidIndex, rowIndex, realmGet$pid, false);
        } else {
            // Unlike insert, null is written explicitly so an existing row loses its old pid.
            Table.nativeSetNull(tableNativePtr, columnInfo.pidIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.total_unseenIndex, rowIndex, ((com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) object).realmGet$total_unseen(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.unseen_countIndex, rowIndex, ((com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) object).realmGet$unseen_count(), false);

        // The list is opened before the size check because its current length decides how it is
        // rewritten.
        OsList membership_enc_keysOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.membership_enc_keysIndex);
        RealmList<com.dordalia.app.models.realm_objects.notification.MembershipEncKeys> membership_enc_keysList = ((com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) object).realmGet$membership_enc_keys();
        // Equal sizes replace the links slot by slot with setRow; a null list or any other size
        // clears the list and appends. A null list therefore leaves the row with no links. For
        // example, 2 items over 2 links make setRow(0) and setRow(1); 2 items over 3 links make
        // removeAll and two addRow calls.
        if (membership_enc_keysList != null && membership_enc_keysList.size() == membership_enc_keysOsList.size()) {
            int objectCount = membership_enc_keysList.size();
            for (int i = 0; i < objectCount; i++) {
                com.dordalia.app.models.realm_objects.notification.MembershipEncKeys membership_enc_keysItem = membership_enc_keysList.get(i);
                Long cacheItemIndexmembership_enc_keys = cache.get(membership_enc_keysItem);
                if (cacheItemIndexmembership_enc_keys == null) {
                    cacheItemIndexmembership_enc_keys = com_dordalia_app_models_realm_objects_notification_MembershipEncKeysRealmProxy.insertOrUpdate(realm, membership_enc_keysItem, cache);
                }
                membership_enc_keysOsList.setRow(i, cacheItemIndexmembership_enc_keys);
            }
        } else {
            membership_enc_keysOsList.removeAll();
            if (membership_enc_keysList != null) {
                for (com.dordalia.app.models.realm_objects.notification.MembershipEncKeys membership_enc_keysItem : membership_enc_keysList) {
                    Long cacheItemIndexmembership_enc_keys = cache.get(membership_enc_keysItem);
                    if (cacheItemIndexmembership_enc_keys == null) {
                        cacheItemIndexmembership_enc_keys = com_dordalia_app_models_realm_objects_notification_MembershipEncKeysRealmProxy.insertOrUpdate(realm, membership_enc_keysItem, cache);
                    }
                    membership_enc_keysOsList.addRow(cacheItemIndexmembership_enc_keys);
                }
            }
        }

        // Same size-based rewrite as membership_enc_keys, for the notifications links.
        OsList notificationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.notificationsIndex);
        RealmList<com.dordalia.app.models.realm_objects.notification.NotificationDataList> notificationsList = ((com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) object).realmGet$notifications();
        if (notificationsList != null && notificationsList.size() == notificationsOsList.size()) {
            int objectCount = notificationsList.size();
            for (int i = 0; i < objectCount; i++) {
                com.dordalia.app.models.realm_objects.notification.NotificationDataList notificationsItem = notificationsList.get(i);
                Long cacheItemIndexnotifications = cache.get(notificationsItem);
                if (cacheItemIndexnotifications == null) {
                    cacheItemIndexnotifications = com_dordalia_app_models_realm_objects_notification_NotificationDataListRealmProxy.insertOrUpdate(realm, notificationsItem, cache);
                }
                notificationsOsList.setRow(i, cacheItemIndexnotifications);
            }
        } else {
            notificationsOsList.removeAll();
            if (notificationsList != null) {
                for (com.dordalia.app.models.realm_objects.notification.NotificationDataList notificationsItem : notificationsList) {
                    Long cacheItemIndexnotifications = cache.get(notificationsItem);
                    if (cacheItemIndexnotifications == null) {
                        cacheItemIndexnotifications = com_dordalia_app_models_realm_objects_notification_NotificationDataListRealmProxy.insertOrUpdate(realm, notificationsItem, cache);
                    }
                    notificationsOsList.addRow(cacheItemIndexnotifications);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. The table, column info and key column are looked up once, and
     * objects already in the cache are skipped, so each source object is upserted at most once per
     * batch. Each remaining object follows the single-object steps: find or create its row,
     * overwrite pid and the ints, then rewrite both lists.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.dordalia.app.models.realm_objects.notification.NotificationData.class);
        long tableNativePtr = table.getNativePtr();
        NotificationDataColumnInfo columnInfo = (NotificationDataColumnInfo) realm.getSchema().getColumnInfo(com.dordalia.app.models.realm_objects.notification.NotificationData.class);
        long pkColumnIndex = columnInfo.user_idIndex;
        com.dordalia.app.models.realm_objects.notification.NotificationData object = null;
        while (objects.hasNext()) {
            object = (com.dordalia.app.models.realm_objects.notification.NotificationData) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object from this Realm is recorded under its own row index and
                    // left unchanged.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) object).realmGet$user_id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$pid = ((com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) object).realmGet$pid();
                if (realmGet$pid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pidIndex, rowIndex, realmGet$pid, false);
                } else {
                    // The null is written explicitly so a reused row loses its previous pid.
                    Table.nativeSetNull(tableNativePtr, columnInfo.pidIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.total_unseenIndex, rowIndex, ((com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) object).realmGet$total_unseen(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.unseen_countIndex, rowIndex, ((com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) object).realmGet$unseen_count(), false);

                OsList membership_enc_keysOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.membership_enc_keysIndex);
                RealmList<com.dordalia.app.models.realm_objects.notification.MembershipEncKeys> membership_enc_keysList = ((com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) object).realmGet$membership_enc_keys();
                // Equal sizes reuse the slots with setRow; otherwise the list is emptied and
                // rebuilt, and a null list ends empty.
                if (membership_enc_keysList != null && membership_enc_keysList.size() == membership_enc_keysOsList.size()) {
                    int objectCount = membership_enc_keysList.size();
                    for (int i = 0; i < objectCount; i++) {
                        com.dordalia.app.models.realm_objects.notification.MembershipEncKeys membership_enc_keysItem = membership_enc_keysList.get(i);
                        Long cacheItemIndexmembership_enc_keys = cache.get(membership_enc_keysItem);
                        if (cacheItemIndexmembership_enc_keys == null) {
                            cacheItemIndexmembership_enc_keys = com_dordalia_app_models_realm_objects_notification_MembershipEncKeysRealmProxy.insertOrUpdate(realm, membership_enc_keysItem, cache);
                        }
                        membership_enc_keysOsList.setRow(i, cacheItemIndexmembership_enc_keys);
                    }
                } else {
                    membership_enc_keysOsList.removeAll();
                    if (membership_enc_keysList != null) {
                        for (com.dordalia.app.models.realm_objects.notification.MembershipEncKeys membership_enc_keysItem : membership_enc_keysList) {
                            Long cacheItemIndexmembership_enc_keys = cache.get(membership_enc_keysItem);
                            if (cacheItemIndexmembership_enc_keys == null) {
                                cacheItemIndexmembership_enc_keys = com_dordalia_app_models_realm_objects_notification_MembershipEncKeysRealmProxy.insertOrUpdate(realm, membership_enc_keysItem, cache);
                            }
                            membership_enc_keysOsList.addRow(cacheItemIndexmembership_enc_keys);
                        }
                    }
                }

                OsList notificationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.notificationsIndex);
                RealmList<com.dordalia.app.models.realm_objects.notification.NotificationDataList> notificationsList = ((com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) object).realmGet$notifications();
                // Same rewrite rule for notifications, with elements upserted by the
                // NotificationDataList proxy.
                if (notificationsList != null && notificationsList.size() == notificationsOsList.size()) {
                    int objectCount = notificationsList.size();
                    for (int i = 0; i < objectCount; i++) {
                        com.dordalia.app.models.realm_objects.notification.NotificationDataList notificationsItem = notificationsList.get(i);
                        Long cacheItemIndexnotifications = cache.get(notificationsItem);
                        if (cacheItemIndexnotifications == null) {
                            cacheItemIndexnotifications = com_dordalia_app_models_realm_objects_notification_NotificationDataListRealmProxy.insertOrUpdate(realm, notificationsItem, cache);
                        }
                        notificationsOsList.setRow(i, cacheItemIndexnotifications);
                    }
                } else {
                    notificationsOsList.removeAll();
                    if (notificationsList != null) {
                        for (com.dordalia.app.models.realm_objects.notification.NotificationDataList notificationsItem : notificationsList) {
                            Long cacheItemIndexnotifications = cache.get(notificationsItem);
                            if (cacheItemIndexnotifications == null) {
                                cacheItemIndexnotifications = com_dordalia_app_models_realm_objects_notification_NotificationDataListRealmProxy.insertOrUpdate(realm, notificationsItem, cache);
                            }
                            notificationsOsList.addRow(cacheItemIndexnotifications);
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links down to maxDepth. Returns null
     * for a null object or when currentDepth is already past maxDepth. For each source object, the
     * cache holds the copy and the shallowest depth it was filled at. A later visit at the same or
     * a greater depth reuses that copy; a shallower visit refills it so its lists can reach
     * further.
     */
    public static com.dordalia.app.models.realm_objects.notification.NotificationData createDetachedCopy(com.dordalia.app.models.realm_objects.notification.NotificationData realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already in the cache.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.dordalia.app.models.realm_objects.notification.NotificationData unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.dordalia.app.models.realm_objects.notification.NotificationData();
            // Cached before any field is filled, so a link cycle back to this object returns this
            // same copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Return the cached copy unless this depth is shallower than the cached one.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.dordalia.app.models.realm_objects.notification.NotificationData) cachedObject.object;
            }

            // The object is reached again at a shallower depth. The same instance is reused, its
            // recorded depth is lowered, and it is refilled so links cut off on the earlier visit
            // are now copied.
            unmanagedObject = (com.dordalia.app.models.realm_objects.notification.NotificationData) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface unmanagedCopy = (com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) unmanagedObject;
        com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface realmSource = (com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) realmObject;
        // Setting user_id is allowed here because the target is a plain model instance, not a
        // proxy whose key is fixed.
        unmanagedCopy.realmSet$user_id(realmSource.realmGet$user_id());
        unmanagedCopy.realmSet$pid(realmSource.realmGet$pid());
        unmanagedCopy.realmSet$total_unseen(realmSource.realmGet$total_unseen());
        unmanagedCopy.realmSet$unseen_count(realmSource.realmGet$unseen_count());

        // Deep copy of membership_enc_keys
        if (currentDepth == maxDepth) {
            // At maxDepth the list is set to null rather than empty, marking links that were not
            // followed. For example, with maxDepth 0 only the four scalar fields are copied.
            unmanagedCopy.realmSet$membership_enc_keys(null);
        } else {
            RealmList<com.dordalia.app.models.realm_objects.notification.MembershipEncKeys> managedmembership_enc_keysList = realmSource.realmGet$membership_enc_keys();
            RealmList<com.dordalia.app.models.realm_objects.notification.MembershipEncKeys> unmanagedmembership_enc_keysList = new RealmList<com.dordalia.app.models.realm_objects.notification.MembershipEncKeys>();
            // The empty unmanaged list is set on the copy first, then filled in place by the loop
            // below.
            unmanagedCopy.realmSet$membership_enc_keys(unmanagedmembership_enc_keysList);
            // Elements are copied at one level deeper than this object; the element proxy compares
            // that depth with maxDepth.
            int nextDepth = currentDepth + 1;
            int size = managedmembership_enc_keysList.size();
            for (int i = 0; i < size; i++) {
                com.dordalia.app.models.realm_objects.notification.MembershipEncKeys item = com_dordalia_app_models_realm_objects_notification_MembershipEncKeysRealmProxy.createDetachedCopy(managedmembership_enc_keysList.get(i), nextDepth, maxDepth, cache);
                unmanagedmembership_enc_keysList.add(item);
            }
        }

        // Deep copy of notifications
        if (currentDepth == maxDepth) {
            // Same depth cut-off as membership_enc_keys.
            unmanagedCopy.realmSet$notifications(null);
        } else {
            RealmList<com.dordalia.app.models.realm_objects.notification.NotificationDataList> managednotificationsList = realmSource.realmGet$notifications();
            RealmList<com.dordalia.app.models.realm_objects.notification.NotificationDataList> unmanagednotificationsList = new RealmList<com.dordalia.app.models.realm_objects.notification.NotificationDataList>();
            unmanagedCopy.realmSet$notifications(unmanagednotificationsList);
            // Elements are copied one level deeper by the NotificationDataList proxy, which shares
            // the same cache.
            int nextDepth = currentDepth + 1;
            int size = managednotificationsList.size();
            for (int i = 0; i < size; i++) {
                com.dordalia.app.models.realm_objects.notification.NotificationDataList item = com_dordalia_app_models_realm_objects_notification_NotificationDataListRealmProxy.createDetachedCopy(managednotificationsList.get(i), nextDepth, maxDepth, cache);
                unmanagednotificationsList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed row with every field of newObject, both lists included, in
     * one updateExistingObject call. List elements come from the cache or from the target proxy's
     * copyOrUpdate with update always true, so nested objects with known keys are updated rather
     * than duplicated. A null source list is written as an empty list, which clears the row's
     * links.
     */
    static com.dordalia.app.models.realm_objects.notification.NotificationData update(Realm realm, NotificationDataColumnInfo columnInfo, com.dordalia.app.models.realm_objects.notification.NotificationData realmObject, com.dordalia.app.models.realm_objects.notification.NotificationData newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface realmObjectTarget = (com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) realmObject;
        com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface realmObjectSource = (com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxyInterface) newObject;
        Table table = realm.getTable(com.dordalia.app.models.realm_objects.notification.NotificationData.class);
        // The builder stages all values, and the row is changed only when updateExistingObject
        // runs at the end.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        builder.addString(columnInfo.user_idIndex, realmObjectSource.realmGet$user_id());
        builder.addString(columnInfo.pidIndex, realmObjectSource.realmGet$pid());
        builder.addInteger(columnInfo.total_unseenIndex, realmObjectSource.realmGet$total_unseen());
        builder.addInteger(columnInfo.unseen_countIndex, realmObjectSource.realmGet$unseen_count());

        RealmList<com.dordalia.app.models.realm_objects.notification.MembershipEncKeys> membership_enc_keysList = realmObjectSource.realmGet$membership_enc_keys();
        if (membership_enc_keysList != null) {
            RealmList<com.dordalia.app.models.realm_objects.notification.MembershipEncKeys> membership_enc_keysRealmList = new RealmList<com.dordalia.app.models.realm_objects.notification.MembershipEncKeys>();
            for (int i = 0; i < membership_enc_keysList.size(); i++) {
                com.dordalia.app.models.realm_objects.notification.MembershipEncKeys membership_enc_keysItem = membership_enc_keysList.get(i);
                com.dordalia.app.models.realm_objects.notification.MembershipEncKeys cachemembership_enc_keys = (com.dordalia.app.models.realm_objects.notification.MembershipEncKeys) cache.get(membership_enc_keysItem);
                if (cachemembership_enc_keys != null) {
                    membership_enc_keysRealmList.add(cachemembership_enc_keys);
                } else {
                    membership_enc_keysRealmList.add(com_dordalia_app_models_realm_objects_notification_MembershipEncKeysRealmProxy.copyOrUpdate(realm, (com_dordalia_app_models_realm_objects_notification_MembershipEncKeysRealmProxy.MembershipEncKeysColumnInfo) realm.getSchema().getColumnInfo(com.dordalia.app.models.realm_objects.notification.MembershipEncKeys.class), membership_enc_keysItem, true, cache, flags));
                }
            }
            // The resolved managed elements replace the row's whole list in the staged update.
            builder.addObjectList(columnInfo.membership_enc_keysIndex, membership_enc_keysRealmList);
        } else {
            builder.addObjectList(columnInfo.membership_enc_keysIndex, new RealmList<com.dordalia.app.models.realm_objects.notification.MembershipEncKeys>());
        }

        RealmList<com.dordalia.app.models.realm_objects.notification.NotificationDataList> notificationsList = realmObjectSource.realmGet$notifications();
        if (notificationsList != null) {
            RealmList<com.dordalia.app.models.realm_objects.notification.NotificationDataList> notificationsRealmList = new RealmList<com.dordalia.app.models.realm_objects.notification.NotificationDataList>();
            for (int i = 0; i < notificationsList.size(); i++) {
                com.dordalia.app.models.realm_objects.notification.NotificationDataList notificationsItem = notificationsList.get(i);
                com.dordalia.app.models.realm_objects.notification.NotificationDataList cachenotifications = (com.dordalia.app.models.realm_objects.notification.NotificationDataList) cache.get(notificationsItem);
                if (cachenotifications != null) {
                    notificationsRealmList.add(cachenotifications);
                } else {
                    notificationsRealmList.add(com_dordalia_app_models_realm_objects_notification_NotificationDataListRealmProxy.copyOrUpdate(realm, (com_dordalia_app_models_realm_objects_notification_NotificationDataListRealmProxy.NotificationDataListColumnInfo) realm.getSchema().getColumnInfo(com.dordalia.app.models.realm_objects.notification.NotificationDataList.class), notificationsItem, true, cache, flags));
                }
            }
            // Same list replacement for notifications.
            builder.addObjectList(columnInfo.notificationsIndex, notificationsRealmList);
        } else {
            builder.addObjectList(columnInfo.notificationsIndex, new RealmList<com.dordalia.app.models.realm_objects.notification.NotificationDataList>());
        }

        builder.updateExistingObject();
        // Returns the proxy that was passed in; its row now holds the new values.
        return realmObject;
    }

    /**
     * Lists each field in braces, and lists show only their size, for example
     * RealmList<MembershipEncKeys>[3]. An invalid object, such as one whose row was deleted,
     * prints Invalid object instead of reading the row.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("NotificationData = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("user_id:");
        stringBuilder.append(realmGet$user_id() != null ? realmGet$user_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("pid:");
        stringBuilder.append(realmGet$pid() != null ? realmGet$pid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("total_unseen:");
        stringBuilder.append(realmGet$total_unseen());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("unseen_count:");
        stringBuilder.append(realmGet$unseen_count());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("membership_enc_keys:");
        stringBuilder.append("RealmList<MembershipEncKeys>[").append(realmGet$membership_enc_keys().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("notifications:");
        stringBuilder.append("RealmList<NotificationDataList>[").append(realmGet$notifications().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Lets the helpers and other proxies reach this object's Realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm path, table name and row index, the same three values equals compares, so
     * proxies for the same row hash alike. The 64-bit row index is folded into an int by XOR-ing
     * its high and low halves.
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
     * Two proxies are equal when they are the same proxy class and point at the same row index in
     * the same table of a Realm with the same path. Field values are not compared. A plain
     * NotificationData is a different class and never equals a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxy aNotificationData = (com_dordalia_app_models_realm_objects_notification_NotificationDataRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aNotificationData.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aNotificationData.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aNotificationData.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
