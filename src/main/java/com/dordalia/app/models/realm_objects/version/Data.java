/*
 * Payload of a VersionResponse, holding a version string and a nested Features object whose class
 * the annotation names; both fields stay null until set.
 */
package com.dordalia.app.models.realm_objects.version;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmObject;

public class Data extends RealmObject{

    @Realofit(Features.class)
    private Features features;
    private String version;

    public Features getFeatures() {
        return features;
    }

    public void setFeatures(Features features) {
        this.features = features;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
