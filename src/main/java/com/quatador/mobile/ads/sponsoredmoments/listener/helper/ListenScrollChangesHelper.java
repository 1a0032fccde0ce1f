package com.quatador.mobile.ads.sponsoredmoments.listener.helper;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells listeners when the window of their view scrolls (a list the ad sits in moves), with the
 * view's scroll offsets, on any API level. {@link #clear()} removes every listener it added.
 */
public final class ListenScrollChangesHelper {

    /** Told of a scroll in the window of the view it listens to. */
    public interface OnScrollChangeListenerCompat {
        void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private final List<Registration> registrations = new ArrayList<>();

    public void addViewToListen(View view, OnScrollChangeListenerCompat listener) {
        if (view == null || listener == null) {
            return;
        }
        Registration registration = new Registration(view, listener);
        view.getViewTreeObserver().addOnScrollChangedListener(registration);
        registrations.add(registration);
    }

    public void clear() {
        for (Registration registration : registrations) {
            ViewTreeObserver observer = registration.view.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnScrollChangedListener(registration);
            }
        }
        registrations.clear();
    }

    private static final class Registration implements ViewTreeObserver.OnScrollChangedListener {
        final View view;
        final OnScrollChangeListenerCompat listener;
        int lastScrollX;
        int lastScrollY;

        Registration(View view, OnScrollChangeListenerCompat listener) {
            this.view = view;
            this.listener = listener;
            this.lastScrollX = view.getScrollX();
            this.lastScrollY = view.getScrollY();
        }

        @Override
        public void onScrollChanged() {
            int oldScrollX = lastScrollX;
            int oldScrollY = lastScrollY;
            lastScrollX = view.getScrollX();
            lastScrollY = view.getScrollY();
            listener.onScrollChange(view, lastScrollX, lastScrollY, oldScrollX, oldScrollY);
        }
    }
}
