/*
 * Base for takeover launchers: it holds the ad object and the context that subclasses use in
 * launchTakeover, and it exposes the ad's space name through its controller's ad unit.
 */
package com.flurry.android.impl.ads.views;

import android.content.Context;

import com.flurry.android.impl.ads.adobject.IAdObject;

import java.lang.ref.WeakReference;

public abstract class TakeoverAdLauncher {
    /**
     * The context is held weakly, so getContext returns null once the context has been collected.
     */
    public final WeakReference<Context> contextRef;
    public final IAdObject adObject;

    public TakeoverAdLauncher(Context context, IAdObject adObject) {
        this.contextRef = new WeakReference<>(context);
        this.adObject = adObject;
    }

    public IAdObject getAdObject() {
        return this.adObject;
    }

    public String getAdSpace() {
        return this.adObject.getAdController().getAdUnit().adSpace;
    }

    public Context getContext() {
        return this.contextRef.get();
    }

    public abstract void launchTakeover();
}
