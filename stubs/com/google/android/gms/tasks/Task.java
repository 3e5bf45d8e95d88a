// Stand-in for Google Play services' Task, which can't be had here: the outcome of an
// asynchronous call. As with the real one, completion listeners run on the main thread.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {

    private final boolean successful;
    private final T result;

    /** A task that has completed, successfully with result or not. */
    public Task(boolean successful, T result) {
        this.successful = successful;
        this.result = result;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public T getResult() {
        return result;
    }

    /** The task continuation gives after this one succeeds, else a failed task. */
    public <R> Task<R> onSuccessTask(SuccessContinuation<T, R> continuation) {
        if (!successful) {
            return new Task<>(false, null);
        }
        try {
            // Runs here at once; Play services runs it on the main thread.
            return continuation.then(result);
        } catch (Exception e) {
            return new Task<>(false, null);
        }
    }

    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }
}
