/*
 * Maps a ProjectlistData object onto one row of the "ProjectlistData" table in a Realm. The row
 * holds a nullable string primary key pid, a nullable string user_id, and four link lists:
 * pendings, projects and closed_projects point to ProjectlistDataEach rows, and users points to
 * Users rows. Instance accessors read and write that row through proxyState, using column indexes
 * from ProjectlistDataColumnInfo; realm$injectObjectContext fills both from a thread-local context
 * that every construction site here sets just before new and clears after. Static helpers declare
 * the schema, import from JSONObject or JsonReader, copy or update objects into a Realm, insert by
 * row index, and build detached copies. Each helper passes an identity cache into the matching
 * static method of the child proxies, so an object reached twice resolves to one row or one copy.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistData;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistDataEach;

import io.realm.exceptions.RealmException;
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
 * Proxy subclass of ProjectlistData whose getters and setters go to a table row instead of Java
 * fields. It caches a RealmList wrapper per list column so that repeated getter calls return the
 * same instance.
 */
@SuppressWarnings("all")
public class com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxy extends ProjectlistData
    implements RealmObjectProxy, com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface {

    /**
     * Holds the column index of each of the six persisted fields, looked up by name in the schema
     * of the open Realm. super(6) reserves room for those six columns. Every accessor and static
     * helper reads indexes from here rather than assuming fixed positions.
     */
    static final class ProjectlistDataColumnInfo extends ColumnInfo {
        /**
         * Each index is whatever the schema reports for that column name, so the values can differ
         * from one Realm file to another. They are never computed from field order.
         */
        long pidIndex;
        long pendingsIndex;
        long user_idIndex;
        long usersIndex;
        long projectsIndex;
        long closed_projectsIndex;
        /**
         * Highest column index in the table. copy() and update() pass it to OsObjectBuilder, which
         * uses it to size its per-row value buffer.
         */
        long maxColumnIndexValue;

        /**
         * Builds the index set from a live schema. Each field's name is given twice, as the Java
         * field name and as the column name, and the two are identical for every field here. If a
         * column name is absent from objectSchemaInfo, the lookup for that field fails here rather
         * than later in an accessor.
         */
        ProjectlistDataColumnInfo(OsSchemaInfo schemaInfo) {
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ProjectlistData");
            this.pidIndex = addColumnDetails("pid", "pid", objectSchemaInfo);
            this.pendingsIndex = addColumnDetails("pendings", "pendings", objectSchemaInfo);
            this.user_idIndex = addColumnDetails("user_id", "user_id", objectSchemaInfo);
            this.usersIndex = addColumnDetails("users", "users", objectSchemaInfo);
            this.projectsIndex = addColumnDetails("projects", "projects", objectSchemaInfo);
            this.closed_projectsIndex = addColumnDetails("closed_projects", "closed_projects", objectSchemaInfo);
            // Taken after all six columns are registered, so it covers every column the table
            // actually has, including any the schema holds beyond these six.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor used by copy(boolean). The base class records the mutable flag, and
         * copy(src, this) then fills this class's own index fields from src.
         */
        ProjectlistDataColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the base class make a mutable or frozen duplicate of this index set without knowing
         * the concrete subclass.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ProjectlistDataColumnInfo(this, mutable);
        }

        /**
         * Copies every index field, maxColumnIndexValue included. A new column field must get a
         * line here too, or duplicates keep its default 0 and point the accessors at the wrong
         * column.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ProjectlistDataColumnInfo src = (ProjectlistDataColumnInfo) rawSrc;
            final ProjectlistDataColumnInfo dst = (ProjectlistDataColumnInfo) rawDst;
            dst.pidIndex = src.pidIndex;
            dst.pendingsIndex = src.pendingsIndex;
            dst.user_idIndex = src.user_idIndex;
            dst.usersIndex = src.usersIndex;
            dst.projectsIndex = src.projectsIndex;
            dst.closed_projectsIndex = src.closed_projectsIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Null until realm$injectObjectContext runs. After that it is the only source of column
     * indexes for the instance accessors.
     */
    private ProjectlistDataColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the construction flag, acceptDefaultValue and the excluded field
     * names. Every accessor dereferences it, so an instance whose context was never injected fails
     * on first use.
     */
    private ProxyState<ProjectlistData> proxyState;
    /**
     * These four list caches start null. Each getter fills its own on first call with a RealmList
     * wrapping the row's OsList, and returns the cached one afterward. List setters change the
     * OsList in place and do not replace the cache.
     */
    private RealmList<ProjectlistDataEach> pendingsRealmList;
    private RealmList<Users> usersRealmList;
    private RealmList<ProjectlistDataEach> projectsRealmList;
    private RealmList<ProjectlistDataEach> closed_projectsRealmList;

    /**
     * Marks construction as finished. Until this call the setters treat writes as default values
     * from the model's field initializers, and afterward they treat writes as real changes.
     * proxyState must already be injected when this body runs.
     */
    com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column info, default-value flag and excluded fields out of the
     * thread-local context. The early return keeps a second call from replacing state that is
     * already set. Callers set the context right before new and clear it after, so a proxy built
     * without that context gets a null realm and row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ProjectlistDataColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ProjectlistData>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks that the Realm is still usable on this thread before reading the pid column by its
     * index. The result can be null, because the schema marks pid as not required.
     */
    @SuppressWarnings("cast")
    public String realmGet$pid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pidIndex);
    }

    /**
     * Writes to the primary key are ignored during construction, because createObjectInternal or
     * the builder has already stored pid on the row. After construction every call checks the
     * Realm and then always throws. An invalid Realm therefore reports its own error before the
     * RealmException.
     */
    public void realmSet$pid(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field \'pid\' cannot be changed after object was created.");
    }

    /**
     * The first call wraps the row's link list for pendings in a RealmList typed to
     * ProjectlistDataEach and caches it. Later calls return the cached list without touching the
     * row, but the validity check runs on each call.
     */
    @SuppressWarnings("cast")
    public RealmList<ProjectlistDataEach> realmGet$pendings() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (pendingsRealmList != null) {
            return pendingsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.pendingsIndex);
            pendingsRealmList = new RealmList<ProjectlistDataEach>(ProjectlistDataEach.class, osList, proxyState.getRealm$realm());
            return pendingsRealmList;
        }
    }

    /**
     * During construction, this setter does nothing when default values are not accepted, as for
     * proxies from newProxyInstance and from JSON update lookups. It also does nothing when
     * "pendings" is excluded, because the JSON import fills that list itself. Otherwise a list not
     * held by a Realm is rebuilt so that each non-null item not yet managed is copied in with
     * copyToRealm. Null items and managed items are kept as they are.
     */
    @SuppressWarnings("cast")
    public void realmSet$pendings(RealmList<ProjectlistDataEach> value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (proxyState.getExcludeFields$realm().contains("pendings")) {
                return;
            }
            // Only a non-null list not held by a Realm needs conversion. A managed list already
            // contains rows, and a null value skips straight to clearing the column below.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ProjectlistDataEach> original = value;
                value = new RealmList<ProjectlistDataEach>();
                for (ProjectlistDataEach item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Both the construction path and the normal path end here, so every list write runs the
        // same validity check and reads the same OsList.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.pendingsIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ProjectlistDataEach linkedObject = value.get(i);
                // The validity check runs before the element is cast to RealmObjectProxy and its
                // row index is read. An element the check rejects stops the loop at that position,
                // and earlier positions keep their new rows.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // removeAll runs before the null check, so null and a size mismatch both leave the
            // list emptied first.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ProjectlistDataEach linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Reads the nullable user_id column. The result is null when the row holds no value.
     */
    @SuppressWarnings("cast")
    public String realmGet$user_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.user_idIndex);
    }

    /**
     * During construction a default is written only when default values are accepted. The write
     * goes straight to the table with the final argument true, which marks it as a default value
     * rather than a user change. After construction the Realm is checked and the row is written
     * directly, with null turned into setNull.
     */
    public void realmSet$user_id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.user_idIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.user_idIndex, row.getIndex(), (String) value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.user_idIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.user_idIndex, (String) value);
        }
    }

    /**
     * Same lazy cache as pendings, but the RealmList is typed to Users and wraps the users column.
     */
    @SuppressWarnings("cast")
    public RealmList<Users> realmGet$users() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (usersRealmList != null) {
            return usersRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.usersIndex);
            usersRealmList = new RealmList<Users>(Users.class, osList, proxyState.getRealm$realm());
            return usersRealmList;
        }
    }

    /**
     * Follows the same rules as the pendings setter, except that the excluded-field name checked
     * is "users" and unmanaged elements are copied in as Users. Equal lengths overwrite positions
     * in place, and any other length clears the list and rebuilds it.
     */
    @SuppressWarnings("cast")
    public void realmSet$users(RealmList<Users> value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (proxyState.getExcludeFields$realm().contains("users")) {
                return;
            }
            // Builds a new RealmList and leaves the caller's list unchanged. Only the copy,
            // holding managed elements, is written to the row.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Users> original = value;
                value = new RealmList<Users>();
                for (Users item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.usersIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Users linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Any size mismatch or a null value empties the users column before the optional
            // re-add.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Users linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same lazy cache for the projects column, typed to ProjectlistDataEach.
     */
    @SuppressWarnings("cast")
    public RealmList<ProjectlistDataEach> realmGet$projects() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (projectsRealmList != null) {
            return projectsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.projectsIndex);
            projectsRealmList = new RealmList<ProjectlistDataEach>(ProjectlistDataEach.class, osList, proxyState.getRealm$realm());
            return projectsRealmList;
        }
    }

    /**
     * Same rules as the pendings setter, with "projects" as the excluded-field name checked during
     * construction.
     */
    @SuppressWarnings("cast")
    public void realmSet$projects(RealmList<ProjectlistDataEach> value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (proxyState.getExcludeFields$realm().contains("projects")) {
                return;
            }
            // Nested copyToRealm calls can create new ProjectlistDataEach rows while this object
            // is still under construction.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ProjectlistDataEach> original = value;
                value = new RealmList<ProjectlistDataEach>();
                for (ProjectlistDataEach item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.projectsIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ProjectlistDataEach linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ProjectlistDataEach linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same lazy cache for the closed_projects column, typed to ProjectlistDataEach.
     */
    @SuppressWarnings("cast")
    public RealmList<ProjectlistDataEach> realmGet$closed_projects() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (closed_projectsRealmList != null) {
            return closed_projectsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.closed_projectsIndex);
            closed_projectsRealmList = new RealmList<ProjectlistDataEach>(ProjectlistDataEach.class, osList, proxyState.getRealm$realm());
            return closed_projectsRealmList;
        }
    }

    /**
     * Same rules as the pendings setter, with "closed_projects" as the excluded-field name checked
     * during construction.
     */
    @SuppressWarnings("cast")
    public void realmSet$closed_projects(RealmList<ProjectlistDataEach> value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (proxyState.getExcludeFields$realm().contains("closed_projects")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ProjectlistDataEach> original = value;
                value = new RealmList<ProjectlistDataEach>();
                for (ProjectlistDataEach item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.closed_projectsIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ProjectlistDataEach linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Clearing before appending keeps the stored order equal to the order of value, for
            // example [X, Y] after any previous contents.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ProjectlistDataEach linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Declares six persisted properties and no computed ones. pid is the primary key and is
     * indexed but not required, so a single row may use null as its key. user_id is an optional
     * string. The four list properties link by class name to "ProjectlistDataEach" or "Users".
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ProjectlistData", 6, 0);
        builder.addPersistedProperty("pid", RealmFieldType.STRING, true, true, false);
        builder.addPersistedLinkProperty("pendings", RealmFieldType.LIST, "ProjectlistDataEach");
        builder.addPersistedProperty("user_id", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("users", RealmFieldType.LIST, "Users");
        builder.addPersistedLinkProperty("projects", RealmFieldType.LIST, "ProjectlistDataEach");
        builder.addPersistedLinkProperty("closed_projects", RealmFieldType.LIST, "ProjectlistDataEach");
        return builder.build();
    }

    /**
     * Returns the schema built once at class load. No new builder is created on each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh index set from the schema of the Realm being opened.
     */
    public static ProjectlistDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ProjectlistDataColumnInfo(schemaInfo);
    }

    /**
     * Both this name and INTERNAL_CLASS_NAME give the table name used in every schema and table
     * lookup above.
     */
    public static String getSimpleClassName() {
        return "ProjectlistData";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ProjectlistData";
    }

    /**
     * With update true, this first looks for an existing row whose pid equals the JSON value and,
     * if found, wraps it with defaults off. Otherwise it creates a new row keyed by pid, or throws
     * when the JSON has no pid. Then each field present in the JSON is written, and absent fields
     * are left alone. Child objects in arrays go through the child proxies' own
     * createOrUpdateUsingJsonObject with the same update flag.
     */
    public static ProjectlistData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        ProjectlistData obj = null;
        if (update) {
            Table table = realm.getTable(ProjectlistData.class);
            ProjectlistDataColumnInfo columnInfo = (ProjectlistDataColumnInfo) realm.getSchema().getColumnInfo(ProjectlistData.class);
            long pkColumnIndex = columnInfo.pidIndex;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true both for an explicit null and for a missing key, so an
            // absent pid here searches for the row whose key is null.
            if (json.isNull("pid")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("pid"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Defaults are off and nothing is excluded, so building the proxy for an
                    // existing row cannot overwrite any of its columns with model defaults.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ProjectlistData.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxy();
                } finally {
                    // Clearing in finally keeps a failed construction from leaving this row in the
                    // thread-local context for the next proxy built on this thread.
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Records which list fields the JSON supplies, so that construction skips their
            // default values and the code below writes them. Capacity 4 matches the four list
            // fields. Example: JSON with only "users" and "pid" gives ["users"].
            final List<String> excludeFields = new ArrayList<String>(4);
            if (json.has("pendings")) {
                excludeFields.add("pendings");
            }
            if (json.has("users")) {
                excludeFields.add("users");
            }
            if (json.has("projects")) {
                excludeFields.add("projects");
            }
            if (json.has("closed_projects")) {
                excludeFields.add("closed_projects");
            }
            // A new object needs an explicit pid key, even if its value is null.
            // createObjectInternal receives the key, accepts defaults (true) and gets the excluded
            // list built above.
            if (json.has("pid")) {
                if (json.isNull("pid")) {
                    obj = (io.realm.com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxy) realm.createObjectInternal(ProjectlistData.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxy) realm.createObjectInternal(ProjectlistData.class, json.getString("pid"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pid'.");
            }
        }

        final com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface objProxy = (com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) obj;
        // A JSON null clears the list through the setter. An array clears the list and then
        // appends each child returned by the ProjectlistDataEach import in array order. A field
        // missing from the JSON leaves an existing row's list untouched.
        if (json.has("pendings")) {
            if (json.isNull("pendings")) {
                objProxy.realmSet$pendings(null);
            } else {
                // The getter is called for each add, but it returns the cached RealmList after the
                // first call, so every item lands in the same list.
                objProxy.realmGet$pendings().clear();
                JSONArray array = json.getJSONArray("pendings");
                for (int i = 0; i < array.length(); i++) {
                    ProjectlistDataEach item = com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$pendings().add(item);
                }
            }
        }
        // A null user_id writes null. Any other value is read with getString, so a JSON number
        // such as 42 is stored as the text "42".
        if (json.has("user_id")) {
            if (json.isNull("user_id")) {
                objProxy.realmSet$user_id(null);
            } else {
                objProxy.realmSet$user_id((String) json.getString("user_id"));
            }
        }
        // Same pattern as pendings, but each element is imported through the Users proxy.
        if (json.has("users")) {
            if (json.isNull("users")) {
                objProxy.realmSet$users(null);
            } else {
                objProxy.realmGet$users().clear();
                JSONArray array = json.getJSONArray("users");
                for (int i = 0; i < array.length(); i++) {
                    Users item = com_dordalia_app_models_realm_objects_global_UsersRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$users().add(item);
                }
            }
        }
        // Same pattern for projects: null clears, and an array replaces the contents in order.
        if (json.has("projects")) {
            if (json.isNull("projects")) {
                objProxy.realmSet$projects(null);
            } else {
                objProxy.realmGet$projects().clear();
                JSONArray array = json.getJSONArray("projects");
                for (int i = 0; i < array.length(); i++) {
                    ProjectlistDataEach item = com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$projects().add(item);
                }
            }
        }
        // Same pattern for closed_projects. An empty array leaves the list cleared with no items.
        if (json.has("closed_projects")) {
            if (json.isNull("closed_projects")) {
                objProxy.realmSet$closed_projects(null);
            } else {
                objProxy.realmGet$closed_projects().clear();
                JSONArray array = json.getJSONArray("closed_projects");
                for (int i = 0; i < array.length(); i++) {
                    ProjectlistDataEach item = com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$closed_projects().add(item);
                }
            }
        }
        // Returns the proxy for either the existing row or the new row.
        return obj;
    }

    /**
     * Reads one JSON object from the stream in whatever key order it arrives, and fills a plain
     * ProjectlistData that no Realm holds yet. Unknown keys are skipped. After the closing brace,
     * pid must have been seen, and then the whole object is copied in with copyToRealm. Unlike the
     * JSONObject path, this method has no update mode.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("cast")
    public static ProjectlistData createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Tracks whether the key "pid" appeared at all. A JSON null value still counts as present.
        boolean jsonHasPrimaryKey = false;
        final ProjectlistData obj = new ProjectlistData();
        final com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface objProxy = (com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("pid")) {
                // A null token must be consumed with skipValue before the setter runs. Otherwise
                // the reader would still sit on the null when the next nextName call comes.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$pid(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("pendings")) {
                // A null value sets the list to null. An array first installs an empty RealmList
                // so that the getter returns a list to append to, then reads each array element as
                // a nested object through the ProjectlistDataEach stream import.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$pendings(null);
                } else {
                    objProxy.realmSet$pendings(new RealmList<ProjectlistDataEach>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each nested call consumes one whole object from the shared reader, so
                        // the loop ends exactly at the array's closing bracket.
                        ProjectlistDataEach item = com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$pendings().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("user_id")) {
                // Same null handling as pid: skipValue consumes the null token, then the field is
                // set to null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$user_id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$user_id(null);
                }
            } else if (name.equals("users")) {
                // Same as pendings, with each element read through the Users stream import.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$users(null);
                } else {
                    objProxy.realmSet$users(new RealmList<Users>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Users item = com_dordalia_app_models_realm_objects_global_UsersRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$users().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("projects")) {
                // Same as pendings, with each element added to projects.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$projects(null);
                } else {
                    objProxy.realmSet$projects(new RealmList<ProjectlistDataEach>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ProjectlistDataEach item = com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$projects().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("closed_projects")) {
                // Same as pendings, with each element added to closed_projects.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$closed_projects(null);
                } else {
                    objProxy.realmSet$closed_projects(new RealmList<ProjectlistDataEach>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ProjectlistDataEach item = com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$closed_projects().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Skips the entire value of an unrecognized key, including any nested object or
                // array.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs only after the whole object is consumed, so the reader is left past this
        // object even when it throws.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pid'.");
        }
        // The returned object is the managed copy. obj itself stays unattached.
        return realm.copyToRealm(obj);
    }

    /**
     * Builds a proxy for a row that already exists. The context must be set before new because
     * construction reads it, and cleared after so that later constructions on this thread start
     * empty.
     */
    private static com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ProjectlistData.class), false, Collections.<String>emptyList());
        io.realm.com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxy obj = new io.realm.com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * A proxy that already belongs to a Realm on another thread is rejected. One from the same
     * Realm file, compared by path, is returned as it is. One from a different file is copied.
     * Otherwise the cache is consulted, and with update true an existing row with the same pid is
     * looked up. If that row exists, update() overwrites it; if not, copy() creates one.
     */
    public static ProjectlistData copyOrUpdate(Realm realm, ProjectlistDataColumnInfo columnInfo, ProjectlistData object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm realm$realm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // Comparing thread ids comes before the path check, so an object from this same
                // file but opened on another thread still throws instead of being returned.
                if (realm$realm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (realm$realm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A cache hit means this object was already copied earlier in the same operation, for
        // example as a shared child, and its managed copy is reused.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ProjectlistData) cachedRealmObject;
        } else {
            com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxy realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(ProjectlistData.class);
                long pkColumnIndex = columnInfo.pidIndex;
                String value = ((com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) object).realmGet$pid();
                long rowIndex = Table.NO_MATCH;
                // A null pid is looked up with findFirstNull, so at most the single null-keyed row
                // can match.
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                // No matching row turns the update into a plain copy. copy() still receives the
                // original update flag, so children can be updated.
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new io.realm.com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxy();
                        // Cached before update() runs, so a child list that leads back to this
                        // object resolves to this same proxy and the recursion stops.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // Exactly one of update and copy runs, and it returns the managed object that the
            // caller should use.
            return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row holding pid and user_id in one builder call, wraps it in a proxy and
     * caches it. Then it fills each list. Each source item is taken from the cache if present, and
     * otherwise copied or updated through the child proxy with the same update flag and cache. A
     * null source list leaves the new row's list empty.
     */
    public static ProjectlistData copy(Realm realm, ProjectlistDataColumnInfo columnInfo, ProjectlistData newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ProjectlistData) cachedRealmObject;
        } else {
            com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface realmObjectSource = (com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) newObject;

            Table table = realm.getTable(ProjectlistData.class);
            // The builder collects the scalar values, and createNewObject writes them in a single
            // row creation.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

            // Add all non-"object reference" fields
            builder.addString(columnInfo.pidIndex, realmObjectSource.realmGet$pid());
            builder.addString(columnInfo.user_idIndex, realmObjectSource.realmGet$user_id());

            // Create the underlying object and cache it before setting any object/objectlist references
            com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
            // Must come before the lists are filled. Otherwise a child that refers back to this
            // object would start a second copy of it.
            cache.put(newObject, realmObjectCopy);

            RealmList<ProjectlistDataEach> pendingsList = realmObjectSource.realmGet$pendings();
            if (pendingsList != null) {
                RealmList<ProjectlistDataEach> pendingsRealmList = realmObjectCopy.realmGet$pendings();
                // Clearing the target list first means it ends up holding exactly the source
                // items, in source order.
                pendingsRealmList.clear();
                for (int i = 0; i < pendingsList.size(); i++) {
                    ProjectlistDataEach pendingsItem = pendingsList.get(i);
                    // A child reached through two lists, or twice in one list, is copied once and
                    // linked at every position.
                    ProjectlistDataEach cachependings = (ProjectlistDataEach) cache.get(pendingsItem);
                    if (cachependings != null) {
                        pendingsRealmList.add(cachependings);
                    } else {
                        pendingsRealmList.add(com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.copyOrUpdate(realm, (com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.ProjectlistDataEachColumnInfo) realm.getSchema().getColumnInfo(ProjectlistDataEach.class), pendingsItem, update, cache, flags));
                    }
                }
            }

            // Users items are resolved like pendings items, through the cache and then the Users
            // proxy's copyOrUpdate.
            RealmList<Users> usersList = realmObjectSource.realmGet$users();
            if (usersList != null) {
                RealmList<Users> usersRealmList = realmObjectCopy.realmGet$users();
                usersRealmList.clear();
                for (int i = 0; i < usersList.size(); i++) {
                    Users usersItem = usersList.get(i);
                    Users cacheusers = (Users) cache.get(usersItem);
                    if (cacheusers != null) {
                        usersRealmList.add(cacheusers);
                    } else {
                        usersRealmList.add(com_dordalia_app_models_realm_objects_global_UsersRealmProxy.copyOrUpdate(realm, (com_dordalia_app_models_realm_objects_global_UsersRealmProxy.UsersColumnInfo) realm.getSchema().getColumnInfo(Users.class), usersItem, update, cache, flags));
                    }
                }
            }

            // Projects items are resolved the same way, through the ProjectlistDataEach proxy's
            // copyOrUpdate.
            RealmList<ProjectlistDataEach> projectsList = realmObjectSource.realmGet$projects();
            if (projectsList != null) {
                RealmList<ProjectlistDataEach> projectsRealmList = realmObjectCopy.realmGet$projects();
                projectsRealmList.clear();
                for (int i = 0; i < projectsList.size(); i++) {
                    ProjectlistDataEach projectsItem = projectsList.get(i);
                    ProjectlistDataEach cacheprojects = (ProjectlistDataEach) cache.get(projectsItem);
                    if (cacheprojects != null) {
                        projectsRealmList.add(cacheprojects);
                    } else {
                        projectsRealmList.add(com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.copyOrUpdate(realm, (com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.ProjectlistDataEachColumnInfo) realm.getSchema().getColumnInfo(ProjectlistDataEach.class), projectsItem, update, cache, flags));
                    }
                }
            }

            // Closed_projects items are resolved the same way. The same ProjectlistDataEach object
            // can appear here and in projects and still maps to one row.
            RealmList<ProjectlistDataEach> closed_projectsList = realmObjectSource.realmGet$closed_projects();
            if (closed_projectsList != null) {
                RealmList<ProjectlistDataEach> closed_projectsRealmList = realmObjectCopy.realmGet$closed_projects();
                closed_projectsRealmList.clear();
                for (int i = 0; i < closed_projectsList.size(); i++) {
                    ProjectlistDataEach closed_projectsItem = closed_projectsList.get(i);
                    ProjectlistDataEach cacheclosed_projects = (ProjectlistDataEach) cache.get(closed_projectsItem);
                    if (cacheclosed_projects != null) {
                        closed_projectsRealmList.add(cacheclosed_projects);
                    } else {
                        closed_projectsRealmList.add(com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.copyOrUpdate(realm, (com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.ProjectlistDataEachColumnInfo) realm.getSchema().getColumnInfo(ProjectlistDataEach.class), closed_projectsItem, update, cache, flags));
                    }
                }
            }

            // Returns the new proxy, which is the same object placed in the cache.
            return realmObjectCopy;
        }
    }

    /**
     * Writes one object straight to the table by row index and returns that index instead of a
     * proxy. A managed object from the same Realm file returns its existing index unchanged.
     * Otherwise a row with the same pid makes this throw, and a new row is created. Lists are
     * appended by the child row indexes, taken from the cache or inserted recursively.
     */
    public static long insert(Realm realm, ProjectlistData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(ProjectlistData.class);
        long tableNativePtr = table.getNativePtr();
        ProjectlistDataColumnInfo columnInfo = (ProjectlistDataColumnInfo) realm.getSchema().getColumnInfo(ProjectlistData.class);
        long pkColumnIndex = columnInfo.pidIndex;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) object).realmGet$pid();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        } else {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        }
        // Example: inserting pid "a" when a row with "a" exists goes to the throwing branch.
        // Inserting pid "b" creates a new row keyed "b".
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the lists are written, so a child that links back to this object reuses
        // this row index instead of inserting again.
        cache.put(object, rowIndex);

        RealmList<ProjectlistDataEach> pendingsList = ((com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) object).realmGet$pendings();
        if (pendingsList != null) {
            // The OsList is bound to the new row's pendings column, and each addRow appends one
            // child row index in iteration order.
            OsList pendingsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pendingsIndex);
            for (ProjectlistDataEach pendingsItem : pendingsList) {
                Long cacheItemIndexpendings = cache.get(pendingsItem);
                if (cacheItemIndexpendings == null) {
                    cacheItemIndexpendings = com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.insert(realm, pendingsItem, cache);
                }
                pendingsOsList.addRow(cacheItemIndexpendings);
            }
        }

        String realmGet$user_id = ((com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) object).realmGet$user_id();
        // Only a non-null user_id is written. A null leaves the column as it was when the row was
        // created.
        if (realmGet$user_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.user_idIndex, rowIndex, realmGet$user_id, false);
        }

        // Users items are inserted through the Users proxy unless the cache already holds their
        // row index.
        RealmList<Users> usersList = ((com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) object).realmGet$users();
        if (usersList != null) {
            OsList usersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.usersIndex);
            for (Users usersItem : usersList) {
                Long cacheItemIndexusers = cache.get(usersItem);
                if (cacheItemIndexusers == null) {
                    cacheItemIndexusers = com_dordalia_app_models_realm_objects_global_UsersRealmProxy.insert(realm, usersItem, cache);
                }
                usersOsList.addRow(cacheItemIndexusers);
            }
        }

        // Same append-only fill for projects. A null source list leaves the column untouched.
        RealmList<ProjectlistDataEach> projectsList = ((com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) object).realmGet$projects();
        if (projectsList != null) {
            OsList projectsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.projectsIndex);
            for (ProjectlistDataEach projectsItem : projectsList) {
                Long cacheItemIndexprojects = cache.get(projectsItem);
                if (cacheItemIndexprojects == null) {
                    cacheItemIndexprojects = com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.insert(realm, projectsItem, cache);
                }
                projectsOsList.addRow(cacheItemIndexprojects);
            }
        }

        // Same append-only fill for closed_projects.
        RealmList<ProjectlistDataEach> closed_projectsList = ((com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) object).realmGet$closed_projects();
        if (closed_projectsList != null) {
            OsList closed_projectsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.closed_projectsIndex);
            for (ProjectlistDataEach closed_projectsItem : closed_projectsList) {
                Long cacheItemIndexclosed_projects = cache.get(closed_projectsItem);
                if (cacheItemIndexclosed_projects == null) {
                    cacheItemIndexclosed_projects = com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.insert(realm, closed_projectsItem, cache);
                }
                closed_projectsOsList.addRow(cacheItemIndexclosed_projects);
            }
        }

        return rowIndex;
    }

    /**
     * Inserts a batch in one pass. The table, pointer and column indexes are looked up once for
     * all objects. An object already in the cache is skipped. A managed object from the same file
     * only has its row index recorded. Every object the iterator yields is cast to
     * ProjectlistData, so the iterator must yield only that type.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ProjectlistData.class);
        long tableNativePtr = table.getNativePtr();
        ProjectlistDataColumnInfo columnInfo = (ProjectlistDataColumnInfo) realm.getSchema().getColumnInfo(ProjectlistData.class);
        long pkColumnIndex = columnInfo.pidIndex;
        ProjectlistData object = null;
        while (objects.hasNext()) {
            object = (ProjectlistData) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
                    if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getIndex());
                        // Recording the index lets later objects in the batch that link to this
                        // one reuse its row.
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) object).realmGet$pid();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                } else {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // A duplicate pid throws partway through the batch. Rows created for earlier
                    // objects have already been written by then.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Each new row is cached before its lists, which also lets a later batch member
                // that refers to this object be skipped by the containsKey check.
                cache.put(object, rowIndex);

                RealmList<ProjectlistDataEach> pendingsList = ((com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) object).realmGet$pendings();
                if (pendingsList != null) {
                    OsList pendingsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pendingsIndex);
                    for (ProjectlistDataEach pendingsItem : pendingsList) {
                        Long cacheItemIndexpendings = cache.get(pendingsItem);
                        if (cacheItemIndexpendings == null) {
                            cacheItemIndexpendings = com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.insert(realm, pendingsItem, cache);
                        }
                        pendingsOsList.addRow(cacheItemIndexpendings);
                    }
                }

                String realmGet$user_id = ((com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) object).realmGet$user_id();
                // As in the single insert, a null user_id is not written.
                if (realmGet$user_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.user_idIndex, rowIndex, realmGet$user_id, false);
                }

                RealmList<Users> usersList = ((com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) object).realmGet$users();
                if (usersList != null) {
                    OsList usersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.usersIndex);
                    for (Users usersItem : usersList) {
                        Long cacheItemIndexusers = cache.get(usersItem);
                        if (cacheItemIndexusers == null) {
                            cacheItemIndexusers = com_dordalia_app_models_realm_objects_global_UsersRealmProxy.insert(realm, usersItem, cache);
                        }
                        usersOsList.addRow(cacheItemIndexusers);
                    }
                }

                RealmList<ProjectlistDataEach> projectsList = ((com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) object).realmGet$projects();
                if (projectsList != null) {
                    OsList projectsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.projectsIndex);
                    for (ProjectlistDataEach projectsItem : projectsList) {
                        Long cacheItemIndexprojects = cache.get(projectsItem);
                        if (cacheItemIndexprojects == null) {
                            cacheItemIndexprojects = com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.insert(realm, projectsItem, cache);
                        }
                        projectsOsList.addRow(cacheItemIndexprojects);
                    }
                }

                RealmList<ProjectlistDataEach> closed_projectsList = ((com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) object).realmGet$closed_projects();
                if (closed_projectsList != null) {
                    OsList closed_projectsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.closed_projectsIndex);
                    for (ProjectlistDataEach closed_projectsItem : closed_projectsList) {
                        Long cacheItemIndexclosed_projects = cache.get(closed_projectsItem);
                        if (cacheItemIndexclosed_projects == null) {
                            cacheItemIndexclosed_projects = com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.insert(realm, closed_projectsItem, cache);
                        }
                        closed_projectsOsList.addRow(cacheItemIndexclosed_projects);
                    }
                }

            }
        }
    }

    /**
     * Like insert, but an existing row with the same pid is reused instead of rejected, and every
     * field is overwritten. A null user_id is written as null. Each list is always rewritten:
     * equal sizes replace positions in place, and any other size, a null source included, empties
     * the list before re-adding. Children go through the child proxies' insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, ProjectlistData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(ProjectlistData.class);
        long tableNativePtr = table.getNativePtr();
        ProjectlistDataColumnInfo columnInfo = (ProjectlistDataColumnInfo) realm.getSchema().getColumnInfo(ProjectlistData.class);
        long pkColumnIndex = columnInfo.pidIndex;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) object).realmGet$pid();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        } else {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        }
        // Only a missing row is created, so for a pid that already exists this call updates that
        // row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        OsList pendingsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pendingsIndex);
        RealmList<ProjectlistDataEach> pendingsList = ((com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) object).realmGet$pendings();
        // Example: stored pendings [A, B, C] and source [D, E, F] set positions 0 to 2 to D, E and
        // F. Source [D] empties the list and then appends D. Source null empties it.
        if (pendingsList != null && pendingsList.size() == pendingsOsList.size()) {
            int objects = pendingsList.size();
            for (int i = 0; i < objects; i++) {
                ProjectlistDataEach pendingsItem = pendingsList.get(i);
                Long cacheItemIndexpendings = cache.get(pendingsItem);
                if (cacheItemIndexpendings == null) {
                    cacheItemIndexpendings = com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.insertOrUpdate(realm, pendingsItem, cache);
                }
                pendingsOsList.setRow(i, cacheItemIndexpendings);
            }
        } else {
            pendingsOsList.removeAll();
            if (pendingsList != null) {
                for (ProjectlistDataEach pendingsItem : pendingsList) {
                    Long cacheItemIndexpendings = cache.get(pendingsItem);
                    if (cacheItemIndexpendings == null) {
                        cacheItemIndexpendings = com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.insertOrUpdate(realm, pendingsItem, cache);
                    }
                    pendingsOsList.addRow(cacheItemIndexpendings);
                }
            }
        }

        String realmGet$user_id = ((com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) object).realmGet$user_id();
        // Unlike insert, null is written explicitly, so an existing user_id is erased when the
        // source has none.
        if (realmGet$user_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.user_idIndex, rowIndex, realmGet$user_id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.user_idIndex, rowIndex, false);
        }

        OsList usersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.usersIndex);
        RealmList<Users> usersList = ((com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) object).realmGet$users();
        // Same in-place or rebuild choice for users, with children handled by the Users proxy's
        // insertOrUpdate.
        if (usersList != null && usersList.size() == usersOsList.size()) {
            int objects = usersList.size();
            for (int i = 0; i < objects; i++) {
                Users usersItem = usersList.get(i);
                Long cacheItemIndexusers = cache.get(usersItem);
                if (cacheItemIndexusers == null) {
                    cacheItemIndexusers = com_dordalia_app_models_realm_objects_global_UsersRealmProxy.insertOrUpdate(realm, usersItem, cache);
                }
                usersOsList.setRow(i, cacheItemIndexusers);
            }
        } else {
            usersOsList.removeAll();
            if (usersList != null) {
                for (Users usersItem : usersList) {
                    Long cacheItemIndexusers = cache.get(usersItem);
                    if (cacheItemIndexusers == null) {
                        cacheItemIndexusers = com_dordalia_app_models_realm_objects_global_UsersRealmProxy.insertOrUpdate(realm, usersItem, cache);
                    }
                    usersOsList.addRow(cacheItemIndexusers);
                }
            }
        }

        OsList projectsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.projectsIndex);
        RealmList<ProjectlistDataEach> projectsList = ((com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) object).realmGet$projects();
        // Same in-place or rebuild choice for projects.
        if (projectsList != null && projectsList.size() == projectsOsList.size()) {
            int objects = projectsList.size();
            for (int i = 0; i < objects; i++) {
                ProjectlistDataEach projectsItem = projectsList.get(i);
                Long cacheItemIndexprojects = cache.get(projectsItem);
                if (cacheItemIndexprojects == null) {
                    cacheItemIndexprojects = com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.insertOrUpdate(realm, projectsItem, cache);
                }
                projectsOsList.setRow(i, cacheItemIndexprojects);
            }
        } else {
            projectsOsList.removeAll();
            if (projectsList != null) {
                for (ProjectlistDataEach projectsItem : projectsList) {
                    Long cacheItemIndexprojects = cache.get(projectsItem);
                    if (cacheItemIndexprojects == null) {
                        cacheItemIndexprojects = com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.insertOrUpdate(realm, projectsItem, cache);
                    }
                    projectsOsList.addRow(cacheItemIndexprojects);
                }
            }
        }

        OsList closed_projectsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.closed_projectsIndex);
        RealmList<ProjectlistDataEach> closed_projectsList = ((com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) object).realmGet$closed_projects();
        // Same in-place or rebuild choice for closed_projects.
        if (closed_projectsList != null && closed_projectsList.size() == closed_projectsOsList.size()) {
            int objects = closed_projectsList.size();
            for (int i = 0; i < objects; i++) {
                ProjectlistDataEach closed_projectsItem = closed_projectsList.get(i);
                Long cacheItemIndexclosed_projects = cache.get(closed_projectsItem);
                if (cacheItemIndexclosed_projects == null) {
                    cacheItemIndexclosed_projects = com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.insertOrUpdate(realm, closed_projectsItem, cache);
                }
                closed_projectsOsList.setRow(i, cacheItemIndexclosed_projects);
            }
        } else {
            closed_projectsOsList.removeAll();
            if (closed_projectsList != null) {
                for (ProjectlistDataEach closed_projectsItem : closed_projectsList) {
                    Long cacheItemIndexclosed_projects = cache.get(closed_projectsItem);
                    if (cacheItemIndexclosed_projects == null) {
                        cacheItemIndexclosed_projects = com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.insertOrUpdate(realm, closed_projectsItem, cache);
                    }
                    closed_projectsOsList.addRow(cacheItemIndexclosed_projects);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. Lookups are done once, each object gets its row found or
     * created, and every field and list is overwritten as in the single-object version. The inner
     * loop counter is named objectsSize so that it does not hide the iterator parameter objects.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ProjectlistData.class);
        long tableNativePtr = table.getNativePtr();
        ProjectlistDataColumnInfo columnInfo = (ProjectlistDataColumnInfo) realm.getSchema().getColumnInfo(ProjectlistData.class);
        long pkColumnIndex = columnInfo.pidIndex;
        ProjectlistData object = null;
        while (objects.hasNext()) {
            object = (ProjectlistData) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
                    if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) object).realmGet$pid();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                } else {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                }
                // As in the single form, a duplicate pid is not an error here, and the found row
                // is overwritten.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                OsList pendingsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pendingsIndex);
                RealmList<ProjectlistDataEach> pendingsList = ((com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) object).realmGet$pendings();
                // Equal sizes keep the list and overwrite positions. Any other size, or a null
                // source, empties the list first.
                if (pendingsList != null && pendingsList.size() == pendingsOsList.size()) {
                    int objectsSize = pendingsList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        ProjectlistDataEach pendingsItem = pendingsList.get(i);
                        Long cacheItemIndexpendings = cache.get(pendingsItem);
                        if (cacheItemIndexpendings == null) {
                            cacheItemIndexpendings = com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.insertOrUpdate(realm, pendingsItem, cache);
                        }
                        pendingsOsList.setRow(i, cacheItemIndexpendings);
                    }
                } else {
                    pendingsOsList.removeAll();
                    if (pendingsList != null) {
                        for (ProjectlistDataEach pendingsItem : pendingsList) {
                            Long cacheItemIndexpendings = cache.get(pendingsItem);
                            if (cacheItemIndexpendings == null) {
                                cacheItemIndexpendings = com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.insertOrUpdate(realm, pendingsItem, cache);
                            }
                            pendingsOsList.addRow(cacheItemIndexpendings);
                        }
                    }
                }

                String realmGet$user_id = ((com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) object).realmGet$user_id();
                // A null user_id clears any stored value on the existing row.
                if (realmGet$user_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.user_idIndex, rowIndex, realmGet$user_id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.user_idIndex, rowIndex, false);
                }

                OsList usersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.usersIndex);
                RealmList<Users> usersList = ((com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) object).realmGet$users();
                // Users list rewritten by the same rule.
                if (usersList != null && usersList.size() == usersOsList.size()) {
                    int objectsSize = usersList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        Users usersItem = usersList.get(i);
                        Long cacheItemIndexusers = cache.get(usersItem);
                        if (cacheItemIndexusers == null) {
                            cacheItemIndexusers = com_dordalia_app_models_realm_objects_global_UsersRealmProxy.insertOrUpdate(realm, usersItem, cache);
                        }
                        usersOsList.setRow(i, cacheItemIndexusers);
                    }
                } else {
                    usersOsList.removeAll();
                    if (usersList != null) {
                        for (Users usersItem : usersList) {
                            Long cacheItemIndexusers = cache.get(usersItem);
                            if (cacheItemIndexusers == null) {
                                cacheItemIndexusers = com_dordalia_app_models_realm_objects_global_UsersRealmProxy.insertOrUpdate(realm, usersItem, cache);
                            }
                            usersOsList.addRow(cacheItemIndexusers);
                        }
                    }
                }

                OsList projectsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.projectsIndex);
                RealmList<ProjectlistDataEach> projectsList = ((com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) object).realmGet$projects();
                // Projects list rewritten by the same rule.
                if (projectsList != null && projectsList.size() == projectsOsList.size()) {
                    int objectsSize = projectsList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        ProjectlistDataEach projectsItem = projectsList.get(i);
                        Long cacheItemIndexprojects = cache.get(projectsItem);
                        if (cacheItemIndexprojects == null) {
                            cacheItemIndexprojects = com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.insertOrUpdate(realm, projectsItem, cache);
                        }
                        projectsOsList.setRow(i, cacheItemIndexprojects);
                    }
                } else {
                    projectsOsList.removeAll();
                    if (projectsList != null) {
                        for (ProjectlistDataEach projectsItem : projectsList) {
                            Long cacheItemIndexprojects = cache.get(projectsItem);
                            if (cacheItemIndexprojects == null) {
                                cacheItemIndexprojects = com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.insertOrUpdate(realm, projectsItem, cache);
                            }
                            projectsOsList.addRow(cacheItemIndexprojects);
                        }
                    }
                }

                OsList closed_projectsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.closed_projectsIndex);
                RealmList<ProjectlistDataEach> closed_projectsList = ((com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) object).realmGet$closed_projects();
                // Closed_projects list rewritten by the same rule.
                if (closed_projectsList != null && closed_projectsList.size() == closed_projectsOsList.size()) {
                    int objectsSize = closed_projectsList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        ProjectlistDataEach closed_projectsItem = closed_projectsList.get(i);
                        Long cacheItemIndexclosed_projects = cache.get(closed_projectsItem);
                        if (cacheItemIndexclosed_projects == null) {
                            cacheItemIndexclosed_projects = com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.insertOrUpdate(realm, closed_projectsItem, cache);
                        }
                        closed_projectsOsList.setRow(i, cacheItemIndexclosed_projects);
                    }
                } else {
                    closed_projectsOsList.removeAll();
                    if (closed_projectsList != null) {
                        for (ProjectlistDataEach closed_projectsItem : closed_projectsList) {
                            Long cacheItemIndexclosed_projects = cache.get(closed_projectsItem);
                            if (cacheItemIndexclosed_projects == null) {
                                cacheItemIndexclosed_projects = com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.insertOrUpdate(realm, closed_projectsItem, cache);
                            }
                            closed_projectsOsList.addRow(cacheItemIndexclosed_projects);
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds a copy that no Realm holds, down to maxDepth levels of links. A null input, or a
     * depth past maxDepth, gives null. At exactly maxDepth the four lists are set to null rather
     * than copied. The cache keeps, per source object, its copy and the smallest depth it was
     * reached at. A later visit at the same or greater depth reuses the copy. A visit at a smaller
     * depth refills the same copy so that it gets the deeper lists.
     */
    public static ProjectlistData createDetachedCopy(ProjectlistData realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        ProjectlistData unmanagedObject;
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new ProjectlistData();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (ProjectlistData) cachedObject.object;
            }
            unmanagedObject = (ProjectlistData) cachedObject.object;
            // Lowering minDepth makes later visits at depth 1 or more reuse this copy instead of
            // refilling it again.
            cachedObject.minDepth = currentDepth;
        }
        com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface unmanagedCopy = (com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) unmanagedObject;
        com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface realmSource = (com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) realmObject;
        // The key is copied onto the new object through the same setter the JSON stream path uses
        // on its plain instance.
        unmanagedCopy.realmSet$pid(realmSource.realmGet$pid());

        // Deep copy of pendings
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$pendings(null);
        } else {
            RealmList<ProjectlistDataEach> managedpendingsList = realmSource.realmGet$pendings();
            RealmList<ProjectlistDataEach> unmanagedpendingsList = new RealmList<ProjectlistDataEach>();
            // The new list is attached before it is filled, so a cycle that returns to this object
            // through the cache sees the list already in place.
            unmanagedCopy.realmSet$pendings(unmanagedpendingsList);
            // Children are copied one level deeper. Example: a root at depth 0 with maxDepth 1
            // copies its ProjectlistDataEach items at depth 1.
            int nextDepth = currentDepth + 1;
            int size = managedpendingsList.size();
            for (int i = 0; i < size; i++) {
                ProjectlistDataEach item = com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.createDetachedCopy(managedpendingsList.get(i), nextDepth, maxDepth, cache);
                unmanagedpendingsList.add(item);
            }
        }
        // user_id is a plain string, so it is copied whatever the depth.
        unmanagedCopy.realmSet$user_id(realmSource.realmGet$user_id());

        // Deep copy of users
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$users(null);
        } else {
            RealmList<Users> managedusersList = realmSource.realmGet$users();
            RealmList<Users> unmanagedusersList = new RealmList<Users>();
            unmanagedCopy.realmSet$users(unmanagedusersList);
            int nextDepth = currentDepth + 1;
            int size = managedusersList.size();
            for (int i = 0; i < size; i++) {
                Users item = com_dordalia_app_models_realm_objects_global_UsersRealmProxy.createDetachedCopy(managedusersList.get(i), nextDepth, maxDepth, cache);
                unmanagedusersList.add(item);
            }
        }

        // Deep copy of projects
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$projects(null);
        } else {
            RealmList<ProjectlistDataEach> managedprojectsList = realmSource.realmGet$projects();
            RealmList<ProjectlistDataEach> unmanagedprojectsList = new RealmList<ProjectlistDataEach>();
            unmanagedCopy.realmSet$projects(unmanagedprojectsList);
            int nextDepth = currentDepth + 1;
            int size = managedprojectsList.size();
            for (int i = 0; i < size; i++) {
                ProjectlistDataEach item = com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.createDetachedCopy(managedprojectsList.get(i), nextDepth, maxDepth, cache);
                unmanagedprojectsList.add(item);
            }
        }

        // Deep copy of closed_projects
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$closed_projects(null);
        } else {
            RealmList<ProjectlistDataEach> managedclosed_projectsList = realmSource.realmGet$closed_projects();
            RealmList<ProjectlistDataEach> unmanagedclosed_projectsList = new RealmList<ProjectlistDataEach>();
            unmanagedCopy.realmSet$closed_projects(unmanagedclosed_projectsList);
            int nextDepth = currentDepth + 1;
            int size = managedclosed_projectsList.size();
            for (int i = 0; i < size; i++) {
                ProjectlistDataEach item = com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.createDetachedCopy(managedclosed_projectsList.get(i), nextDepth, maxDepth, cache);
                unmanagedclosed_projectsList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Gathers every field of newObject into a builder and writes them all onto the existing row of
     * realmObject with updateExistingObject. Each source list item is taken from the cache or
     * copied through the child proxy's copyOrUpdate, always with update true, so children that
     * share a key also overwrite their stored rows. A null source list is stored as an empty list.
     */
    static ProjectlistData update(Realm realm, ProjectlistDataColumnInfo columnInfo, ProjectlistData realmObject, ProjectlistData newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface realmObjectTarget = (com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) realmObject;
        com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface realmObjectSource = (com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface) newObject;
        Table table = realm.getTable(ProjectlistData.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        // pid is passed as well. It equals the key that copyOrUpdate used to find this row.
        builder.addString(columnInfo.pidIndex, realmObjectSource.realmGet$pid());
        RealmList<ProjectlistDataEach> pendingsList = realmObjectSource.realmGet$pendings();
        if (pendingsList != null) {
            RealmList<ProjectlistDataEach> pendingsRealmList = new RealmList<ProjectlistDataEach>();
            for (int i = 0; i < pendingsList.size(); i++) {
                ProjectlistDataEach pendingsItem = pendingsList.get(i);
                ProjectlistDataEach cachependings = (ProjectlistDataEach) cache.get(pendingsItem);
                if (cachependings != null) {
                    pendingsRealmList.add(cachependings);
                } else {
                    pendingsRealmList.add(com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.copyOrUpdate(realm, (com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.ProjectlistDataEachColumnInfo) realm.getSchema().getColumnInfo(ProjectlistDataEach.class), pendingsItem, true, cache, flags));
            }
            }
            // Passing the whole list to the builder replaces the stored list when
            // updateExistingObject runs, instead of appending to it.
            builder.addObjectList(columnInfo.pendingsIndex, pendingsRealmList);
        } else {
            // A null list on the source object clears the stored pendings.
            builder.addObjectList(columnInfo.pendingsIndex, new RealmList<ProjectlistDataEach>());
        }
        builder.addString(columnInfo.user_idIndex, realmObjectSource.realmGet$user_id());
        RealmList<Users> usersList = realmObjectSource.realmGet$users();
        if (usersList != null) {
            RealmList<Users> usersRealmList = new RealmList<Users>();
            for (int i = 0; i < usersList.size(); i++) {
                Users usersItem = usersList.get(i);
                Users cacheusers = (Users) cache.get(usersItem);
                if (cacheusers != null) {
                    usersRealmList.add(cacheusers);
                } else {
                    usersRealmList.add(com_dordalia_app_models_realm_objects_global_UsersRealmProxy.copyOrUpdate(realm, (com_dordalia_app_models_realm_objects_global_UsersRealmProxy.UsersColumnInfo) realm.getSchema().getColumnInfo(Users.class), usersItem, true, cache, flags));
            }
            }
            builder.addObjectList(columnInfo.usersIndex, usersRealmList);
        } else {
            // A null users list on the source clears the stored users.
            builder.addObjectList(columnInfo.usersIndex, new RealmList<Users>());
        }
        RealmList<ProjectlistDataEach> projectsList = realmObjectSource.realmGet$projects();
        if (projectsList != null) {
            RealmList<ProjectlistDataEach> projectsRealmList = new RealmList<ProjectlistDataEach>();
            for (int i = 0; i < projectsList.size(); i++) {
                ProjectlistDataEach projectsItem = projectsList.get(i);
                ProjectlistDataEach cacheprojects = (ProjectlistDataEach) cache.get(projectsItem);
                if (cacheprojects != null) {
                    projectsRealmList.add(cacheprojects);
                } else {
                    projectsRealmList.add(com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.copyOrUpdate(realm, (com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.ProjectlistDataEachColumnInfo) realm.getSchema().getColumnInfo(ProjectlistDataEach.class), projectsItem, true, cache, flags));
            }
            }
            builder.addObjectList(columnInfo.projectsIndex, projectsRealmList);
        } else {
            // A null projects list on the source clears the stored projects.
            builder.addObjectList(columnInfo.projectsIndex, new RealmList<ProjectlistDataEach>());
        }
        RealmList<ProjectlistDataEach> closed_projectsList = realmObjectSource.realmGet$closed_projects();
        if (closed_projectsList != null) {
            RealmList<ProjectlistDataEach> closed_projectsRealmList = new RealmList<ProjectlistDataEach>();
            for (int i = 0; i < closed_projectsList.size(); i++) {
                ProjectlistDataEach closed_projectsItem = closed_projectsList.get(i);
                ProjectlistDataEach cacheclosed_projects = (ProjectlistDataEach) cache.get(closed_projectsItem);
                if (cacheclosed_projects != null) {
                    closed_projectsRealmList.add(cacheclosed_projects);
                } else {
                    closed_projectsRealmList.add(com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.copyOrUpdate(realm, (com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxy.ProjectlistDataEachColumnInfo) realm.getSchema().getColumnInfo(ProjectlistDataEach.class), closed_projectsItem, true, cache, flags));
            }
            }
            builder.addObjectList(columnInfo.closed_projectsIndex, closed_projectsRealmList);
        } else {
            // A null closed_projects list on the source clears the stored closed_projects.
            builder.addObjectList(columnInfo.closed_projectsIndex, new RealmList<ProjectlistDataEach>());
        }
        // All collected values are written in this one call. The builder has changed nothing
        // before this point.
        builder.updateExistingObject();
        // Returns the same proxy that copyOrUpdate cached before calling update, so the cache and
        // the result agree.
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted object, or one whose Realm is closed, prints this fixed text instead of
        // reading columns that would fail.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Scalars print their value or "null". Lists print only type and size, for example
        // "{pendings:RealmList<ProjectlistDataEach>[3]}", so the output never walks into linked
        // objects.
        StringBuilder stringBuilder = new StringBuilder("ProjectlistData = proxy[");
        stringBuilder.append("{pid:").append(realmGet$pid() != null ? realmGet$pid() : "null").append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pendings:");
        stringBuilder.append("RealmList<ProjectlistDataEach>[").append(realmGet$pendings().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user_id:").append(realmGet$user_id() != null ? realmGet$user_id() : "null").append("}");
        stringBuilder.append(",");
        stringBuilder.append("{users:");
        stringBuilder.append("RealmList<Users>[").append(realmGet$users().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{projects:");
        stringBuilder.append("RealmList<ProjectlistDataEach>[").append(realmGet$projects().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{closed_projects:");
        stringBuilder.append("RealmList<ProjectlistDataEach>[").append(realmGet$closed_projects().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes proxyState to the static helpers, which read it to find an object's Realm and row
     * index.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm file path, table name and row index, so two proxies for the same row hash
     * alike even if they are different Java objects. The 64-bit index is folded to 32 bits by XOR
     * of its high and low halves. Example: index 5 contributes 5.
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
     * Two proxies are equal when they are the same class and share the Realm path, table name and
     * row index. Example: two queries returning the row at index 7 in the same file give equal
     * proxies. A plain ProjectlistData is never equal to a proxy, because the classes differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxy aProjectlistData = (com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aProjectlistData.proxyState.getRealm$realm().getPath();
        // A null path equals only another null path. Otherwise the strings are compared with
        // equals.
        if (path != null ? !path.equals(otherPath) : otherPath != null) {
            return false;
        };

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aProjectlistData.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
            return false;
        };

        // The row-index comparison runs last, after the path and table name have matched.
        if (proxyState.getRow$realm().getIndex() != aProjectlistData.proxyState.getRow$realm().getIndex()) {
            return false;
        }

        return true;
    }

}
