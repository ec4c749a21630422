// Stand-in for Fabric's AsyncTask (io.fabric.sdk.android.services.concurrency), Fabric's copy of Android's AsyncTask:
// delegates to android.os.AsyncTask, so doInBackground runs on a background thread and onPostExecute on the main looper.
package io.fabric.sdk.android.services.concurrency;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
