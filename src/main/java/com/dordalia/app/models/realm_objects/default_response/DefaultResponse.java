/*
 * Realm row for the common reply shape. The @Realofit mark makes RealofitLib walk into
 * DefaultResponseData, which adds no list adapters because it has no list fields.
 */
package com.dordalia.app.models.realm_objects.default_response;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmObject;

/**
 * Reply of calls that return only the id (and title) of what they touched, e.g. an upload's
 * temporary file id.
 */
public class DefaultResponse extends RealmObject {

    private String ok;
    private String status;
    @Realofit(DefaultResponseData.class)
    private DefaultResponseData data;

    public DefaultResponseData getData() {
        return data;
    }
}
