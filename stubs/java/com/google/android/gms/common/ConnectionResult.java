// Stand-in for Play services' ConnectionResult (com.google.android.gms.common): only a parameter type in the app.
package com.google.android.gms.common;

public class ConnectionResult {
}
