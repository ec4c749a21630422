// Stand-in for Crashlytics' CrashlyticsCore (com.crashlytics.sdk.android): only the builder App uses; nothing is recorded or sent.
package com.crashlytics.android.core;

public class CrashlyticsCore {

    public static class Builder {
        /**
         * Ignored here; the real flag turns reporting off.
         */
        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
