// Stand-in for Fabric (io.fabric.sdk.android): with(Context, Kit...) as App calls it; nothing is started or sent.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * A new object on each call, where Fabric returns its one shared instance.
     */
    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
