package com.flurry.android.impl.ads;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.Nullable;

/**
 * The ads module's process-wide state: the application context it works in.
 */
public final class FlurryAdModuleInternal {
    private static volatile FlurryAdModuleInternal instance;

    private final Context applicationContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler backgroundHandler;

    private FlurryAdModuleInternal(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** Called by the ads module's start; later calls keep the first module. */
    public static synchronized FlurryAdModuleInternal init(Context context) {
        if (instance == null) {
            instance = new FlurryAdModuleInternal(context);
        }
        return instance;
    }

    /** Null until the ads module has started. */
    @Nullable
    public static FlurryAdModuleInternal getInstance() {
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void postOnMainHandler(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** Runs on the module's one background thread, in posting order. */
    public synchronized void postOnBackgroundHandler(Runnable runnable) {
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("FlurryAdModule");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        backgroundHandler.post(runnable);
    }
}
