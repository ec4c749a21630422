/*
 * Handles uncaught exceptions by reporting them to Crashlytics, relaunching the splash screen in a
 * fresh task and then ending the process.
 */
package com.dordalia.app.libraries.exception_handler;

import android.content.Context;
import android.content.Intent;

import com.crashlytics.android.Crashlytics;
import com.dordalia.app.activities.splash_screen.SplashScreen;

public class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler
	{
		Context context = null;
		
	    public DefaultExceptionHandler(Context context) {
	        this.context = context;
	    }
	 
	    public void uncaughtException(Thread t, Throwable e) {
			Crashlytics.logException(e);

			final Intent intent = new Intent();
            // NEW_TASK lets the activity start from a non-activity context such as the
            // application, and CLEAR_TOP removes activities above an existing splash screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(context, SplashScreen.class);
            context.startActivity(intent);
            // The process exits right after the start request, and this handler passes the
            // exception on to no other handler.
            System.exit(0);
	    }
	}
