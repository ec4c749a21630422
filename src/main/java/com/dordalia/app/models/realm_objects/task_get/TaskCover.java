/*
 * Stores a task cover as a Realm object: a url string and a list of IntegerRealm values named
 * size, with a hashCode over both.
 */
package com.dordalia.app.models.realm_objects.task_get;

import com.dordalia.app.libraries.realofit.annotion.Realofit;
import com.dordalia.app.libraries.realofit.helper.IntegerRealm;

import io.realm.RealmList;
import io.realm.RealmObject;

public class TaskCover extends RealmObject {
    private String url;
    @Realofit(IntegerRealm.class)
    private RealmList<IntegerRealm> size ;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public RealmList<IntegerRealm> getSize() {
        return size;
    }

    public void setSize(RealmList<IntegerRealm> size) {
        this.size = size;
    }

    @Override
    public int hashCode() {
        int result = 17;

        // Both url and size are dereferenced, so each must be non-null. Starting at 17, this step
        // gives 629 plus the url hash before size is mixed in.
        result = 37 * result + url.hashCode();
        result = 37 * result + size.hashCode();

        return result;
    }


}
