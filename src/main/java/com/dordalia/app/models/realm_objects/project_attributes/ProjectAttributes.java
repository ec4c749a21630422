/*
 * Wraps one ProjectAttributesData value in a plain holder class that, unlike the other models
 * here, does not extend RealmObject.
 */
package com.dordalia.app.models.realm_objects.project_attributes;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

public class ProjectAttributes {
    /**
     * The annotation names ProjectAttributesData, the same type as the field; the field stays null
     * until setData is called.
     */
    @Realofit(ProjectAttributesData.class)
    private ProjectAttributesData data;

    public ProjectAttributesData getData() {
        return data;
    }

    public void setData(ProjectAttributesData data) {
        this.data = data;
    }
}
