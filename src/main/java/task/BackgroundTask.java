package task;

import android.os.AsyncTask;

/**
 * Base of the app's background tasks.
 */
public abstract class BackgroundTask extends AsyncTask {

    /** Runs the task on the shared thread pool, beside other tasks. */
    public AsyncTask executeTask(Object... params) {
        // Plain execute runs tasks one at a time on the serial executor; this lets them overlap.
        return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }
}
