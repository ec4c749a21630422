/*
 * Hands out a cached DateTime, rebuilding it with the calendar type saved in the session on the
 * first call and whenever it is asked with a different context than last time.
 */
package com.dordalia.app.libraries.datetime;

import android.content.Context;

import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;

public class DateTimeHelper {

	private static Context mContext;
	private static DateTime instance;
	String TAG = "DateTimeHelper";


	/*
	* use this class for generate datetime
	* */

	public static DateTime getInstanse(Context context) {

		// The session is read on every call but only used when a new instance is built, so a
		// changed calendar setting takes effect only after a call with another context.
		Session session = SessionHelper.getInstance(context);

		// Contexts are compared by hashCode; a differing hash creates a new DateTime, which also
		// resets the reference time and calendar type shared by all DateTime instances.
		if (mContext != null && mContext.hashCode() != context.hashCode()) {
			mContext = context;
			instance = new DateTime(context, session.getCalander());
		}else if(mContext == null){
			mContext = context;
			instance = new DateTime(context, session.getCalander());
		}

		return instance;
	}

}
