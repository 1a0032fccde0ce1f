package com.dratemex.mobile.client.android.player.ui.util;

import android.os.AsyncTask;

/**
 * Background work whose result or failure goes to a {@link Callback} on the main thread; an
 * exception in the work is caught and reported as the failure. A cancelled task reports nothing.
 */
public abstract class SafeAsyncTask extends AsyncTask<Void, Void, Object> {

    public interface Callback {
        void onResult(Object result);

        void onError(Throwable error);
    }

    private final Callback callback;
    private Throwable error;

    protected SafeAsyncTask(Callback callback) {
        this.callback = callback;
    }

    protected abstract Object safeDoInBackground() throws Exception;

    @Override
    protected final Object doInBackground(Void... voids) {
        try {
            return safeDoInBackground();
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (error != null) {
            callback.onError(error);
        } else {
            callback.onResult(result);
        }
    }
}
