/*
 * Stand-in for the android-util library (de.mrapp.android.util) that the tab switcher builds on,
 * which no registry serves: just the members the browser calls.
 */
package de.mrapp.android.util.multithreading;

import android.content.Context;

/**
 * Loads data for a key in the background and binds it to a view. D is the data, K the key, V the
 * view and P the parameters.
 */
public abstract class AbstractDataBinder<D, K, V, P> {
    private final Context context;

    public AbstractDataBinder(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    // No caller adds a listener, so there is none to remove.
    public final void removeListener(Listener<D, K, V, P> listener) {
    }

    protected abstract D doInBackground(K key, P... params);

    protected abstract void onPostExecute(V view, D data, long duration, P... params);

    public interface Listener<D, K, V, P> {
        boolean onLoadData(AbstractDataBinder<D, K, V, P> dataBinder, K key, P... params);

        void onFinished(AbstractDataBinder<D, K, V, P> dataBinder, K key, D data, V view, P... params);
    }
}
