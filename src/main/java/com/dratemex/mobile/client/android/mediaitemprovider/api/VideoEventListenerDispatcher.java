package com.dratemex.mobile.client.android.mediaitemprovider.api;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the listeners of one kind that a dispatcher forwards each event to, in registration order
 * (or first, for {@link #registerListenerFirst}). A listener is held once.
 */
public class VideoEventListenerDispatcher<T> {
    protected final CopyOnWriteArrayList<T> mListeners = new CopyOnWriteArrayList<>();

    public void registerListener(T listener) {
        if (listener != null) {
            mListeners.addIfAbsent(listener);
        }
    }

    public void registerListenerFirst(T listener) {
        if (listener != null) {
            mListeners.remove(listener);
            mListeners.add(0, listener);
        }
    }

    public void unregisterListener(T listener) {
        mListeners.remove(listener);
    }

    /**
     * Drops every registered listener; called when the owner is released.
     */
    public void destroy() {
        mListeners.clear();
    }
}
