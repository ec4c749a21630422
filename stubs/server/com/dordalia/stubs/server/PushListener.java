// Stand-in for the app's backend (test source root): where the server replacement hands each push message it makes
// (the GCM data bundle: notification messages, timelog started/stopped, membership keys). Tests pass
// it on to the Play services stand-in, which delivers it to the app's GcmListenerService.
package com.dordalia.stubs.server;

import java.util.Map;

public interface PushListener {

    /** token: the device registration id the user registered (registerGCM, X-GCM-REGID); data: the push extras. */
    void onPush(String token, Map<String, String> data);
}
