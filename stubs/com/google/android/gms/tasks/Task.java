// Stand-in for Google Play services' task (not rebuilt): a task that has already completed.
package com.google.android.gms.tasks;

public class Task<TResult> {

    public boolean isSuccessful() {
        return true;
    }

    /**
     * Runs the listener at once on the calling thread, while Play services' Task dispatches it to
     * the main thread.
     */
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
