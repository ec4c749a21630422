/*
 * Lazily creates one shared Session on the first call and returns it afterwards; context arguments
 * on later calls are ignored.
 */
package com.dordalia.app.models.shared_preference;

import android.content.Context;

public class SessionHelper {


    static Session session_object;
    static Context context;

    public static Session getInstance(Context context){
        if(session_object == null){
            session_object = new Session(context);
        }
        return session_object;
    }
}
