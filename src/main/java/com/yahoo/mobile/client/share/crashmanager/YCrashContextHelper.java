/*
 * Gathers device and app context for crash reports and pushes each change to one Callback. The
 * constructor starts a HandlerThread that registers the connectivity receiver, the telephony
 * listener and the configuration callbacks. Activity lifecycle callbacks register on the
 * constructing thread, and a single-threaded scheduler polls memory, VM status and disk usage. The
 * connectivity, operator and configuration starters send the current value at once and then listen
 * for changes. Each send method logs and swallows exceptions thrown by the consumer, so one
 * failing update does not stop later ones.
 */
package com.yahoo.mobile.client.share.crashmanager;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import com.yahoo.mobile.client.crashmanager.collectors.ProcFileCollector;
import com.yahoo.mobile.client.crashmanager.collectors.UsageCollector;
import com.yahoo.mobile.client.crashmanager.utils.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class YCrashContextHelper {
    public final Application application;
    public final Callback callback;
    /**
     * With a single thread, periodic ticks never overlap, and tickCount is read and written only
     * from that thread.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Counts periodic ticks and decides which ticks also report disk usage.
     */
    public int tickCount = 0;

    public YCrashContextHelper(Application application, Callback callback, boolean readPhoneState) {
        this.application = application;
        this.callback = callback;

        // The starters run in onLooperPrepared, so the receiver's new Handler() binds to this
        // thread's looper rather than the caller's. Each starter has its own try, so one failure,
        // including NoSuchMethodError from a missing platform method, does not skip the rest.
        new HandlerThread(TAG + "Thread") {
            @Override
            public void onLooperPrepared() {
                try {
                    startConnectivityUpdates();
                } catch (RuntimeException | NoSuchMethodError first) {
                    Log.exception(first, "in " + TAG + ".startConnectivityUpdates");
                }

                // Telephony listening runs only when the caller allows reading phone state.
                if (readPhoneState) {
                    try {
                        startTelephonyUpdates();
                    } catch (RuntimeException | NoSuchMethodError first) {
                        Log.exception(first, "in " + TAG + ".startTelephonyUpdates");
                    }
                }

                try {
                    startConfigurationUpdates();
                } catch (RuntimeException | NoSuchMethodError first) {
                    Log.exception(first, "in " + TAG + ".startConfigurationUpdates");
                }
            }
        }.start();

        // Unlike the starters above, this registers on the constructing thread, not the
        // HandlerThread.
        try {
            startActivityLifecycleUpdates();
        } catch (RuntimeException first) {
            Log.exception(first, "in " + TAG + ".startActivityLifecycleUpdates");
        }

        try {
            startPeriodicUpdates();
        } catch (RuntimeException first) {
            Log.exception(first, "in " + TAG + ".startPeriodicUpdates");
        }
    }

    /**
     * Seconds between periodic ticks; the first tick runs with no delay.
     */
    private static final int MEMORY_USAGE_UPDATE_FREQUENCY_S = 10;

    /**
     * Disk usage goes out on every third tick: ticks 0, 3 and 6 fall at 0, 30 and 60 seconds.
     */
    private static final int DISK_USAGE_INTERVAL = 3;
    private static final String TAG = "YCrashContextHelper";

    public interface Callback {
        void connectivityUpdated(NetworkInfo networkInfo);

        void operatorNameUpdated(String operatorName);

        void configurationUpdated(Configuration configuration);

        void vmStatusUpdated(ProcFileCollector.VmStatus vmStatus);

        void activityLifecycleUpdated(LifecycleEvent event);

        void memoryUsageUpdated(long bytesUsed, long bytesTotal);

        void diskUsageUpdated(long diskBytesFree, long diskBytesTotal);
    }

    public enum LifecycleEvent {
        STARTED,
        RESUMED,
        PAUSED,
        STOPPED,
    }

    /**
     * Maps the value of each static final TYPE_ constant on ConnectivityManager to the constant's
     * name without the prefix, so TYPE_WIFI is stored under its int value as WIFI. The map is
     * built once, when the class is first used.
     */
    public static class NetworkTypesHolder {
        public static final SparseArray<String> networkTypes = new SparseArray<>();

        static {
            for (final Field field : ConnectivityManager.class.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) && Modifier.isFinal(field.getModifiers())) {
                    String fieldName = field.getName();

                    try {
                        // A TYPE_ field that is not an int makes getInt throw
                        // IllegalArgumentException and is skipped; constants that share a value
                        // keep the name put last.
                        if (fieldName.startsWith("TYPE_")) {
                            networkTypes.put(
                                    field.getInt(null),
                                    fieldName.substring("TYPE_".length())
                            );
                        }
                    } catch (IllegalArgumentException | IllegalAccessException ignored) {
                        // unreadable field, skip it
                    }
                }
            }
        }
    }

    private void startConnectivityUpdates() {
        final ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);

        // If the permission is missing, this returns before registering the receiver, so no later
        // connectivity updates are tried.
        try {
            sendConnectivityUpdate(manager.getActiveNetworkInfo());
        } catch (SecurityException first) {
            Log.debug("Missing permission (getActiveNetworkInfo): %s", first);
            return;
        }

        // The Handler makes onReceive run on the HandlerThread, and the action check ignores any
        // other intent.
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    try {
                        sendConnectivityUpdate(manager.getActiveNetworkInfo());
                    } catch (RuntimeException first) {
                        Log.exception(first, "in " + TAG + ".onReceive");
                    }
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), null, new Handler());
    }

    private void startTelephonyUpdates() {
        final TelephonyManager manager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);

        // If the permission is missing, this returns before the listener is added.
        try {
            sendOperatorNameUpdate(manager.getNetworkOperatorName());
        } catch (SecurityException first) {
            Log.debug("Missing permission (getNetworkOperatorName): %s", first);
            return;
        }

        // On every service state change it reads the operator name again from the manager and does
        // not use the ServiceState it is passed.
        manager.listen(new PhoneStateListener() {
            @Override
            public void onServiceStateChanged(final ServiceState serviceState) {
                try {
                    sendOperatorNameUpdate(manager.getNetworkOperatorName());
                } catch (RuntimeException first) {
                    Log.exception(first, "in " + TAG + ".onServiceStateChanged");
                }
            }
        }, PhoneStateListener.LISTEN_SERVICE_STATE);
    }

    private void startConfigurationUpdates() {
        // Registering before reading the current configuration means a change in between is still
        // reported, though the same value may be sent twice.
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration configuration) {
                sendConfigurationUpdate(configuration);
            }

            // ComponentCallbacks requires this method; low memory is not reported.
            @Override
            public void onLowMemory() {
            }
        });
        final Configuration config = application.getResources().getConfiguration();
        sendConfigurationUpdate(config);
    }

    private void startActivityLifecycleUpdates() {
        // Only start, resume, pause and stop are forwarded; create, destroy and save-state are
        // ignored.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityStarted(Activity activity) {
                sendActivityLifecycleUpdate(LifecycleEvent.STARTED);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sendActivityLifecycleUpdate(LifecycleEvent.RESUMED);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                sendActivityLifecycleUpdate(LifecycleEvent.PAUSED);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                sendActivityLifecycleUpdate(LifecycleEvent.STOPPED);
            }
        });
    }

    private void startPeriodicUpdates() {
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                sendMemoryUsageUpdate();
                sendVmStatusUpdate();

                if (tickCount % DISK_USAGE_INTERVAL == 0) {
                    sendDiskUsageUpdate();
                }

                // After int overflow the count wraps to a negative value, so it is reset to 0 and
                // the modulus above never sees a negative count.
                if (++tickCount < 0) {
                    tickCount = 0;
                }
            }
        }, 0, MEMORY_USAGE_UPDATE_FREQUENCY_S, TimeUnit.SECONDS);
    }

    /**
     * Each send method wraps the callback, so an exception from the consumer is logged instead of
     * reaching the broadcast, telephony, configuration or lifecycle dispatch that called it.
     */
    private void sendConnectivityUpdate(NetworkInfo networkInfo) {
        try {
            callback.connectivityUpdated(networkInfo);
        } catch (RuntimeException first) {
            Log.exception(first, "in " + TAG + ".sendConnectivityUpdate");
        }
    }

    private void sendOperatorNameUpdate(String networkOperatorName) {
        try {
            callback.operatorNameUpdated(networkOperatorName);
        } catch (RuntimeException first) {
            Log.exception(first, "in " + TAG + ".sendOperatorNameUpdate");
        }
    }

    private void sendConfigurationUpdate(Configuration configuration) {
        try {
            callback.configurationUpdated(configuration);
        } catch (RuntimeException first) {
            Log.exception(first, "in " + TAG + ".sendConfigurationUpdate");
        }
    }

    /**
     * The catch keeps the scheduled task alive, because scheduleAtFixedRate stops all later runs
     * once a run throws.
     */
    private void sendMemoryUsageUpdate() {
        try {
            final long bytesUsed = UsageCollector.getMemoryBytesUsed();
            final long bytesTotal = UsageCollector.getMemoryBytesTotal();
            callback.memoryUsageUpdated(bytesUsed, bytesTotal);
        } catch (RuntimeException first) {
            Log.exception(first, "in " + TAG + ".sendMemoryUsageUpdate");
        }
    }

    /**
     * Collected on every tick, together with memory usage.
     */
    private void sendVmStatusUpdate() {
        try {
            ProcFileCollector.VmStatus vmStatus = ProcFileCollector.collectVmStatus();
            callback.vmStatusUpdated(vmStatus);
        } catch (RuntimeException first) {
            Log.exception(first, "in " + TAG + ".sendVmStatusUpdate");
        }
    }

    /**
     * Called only on ticks where tickCount is a multiple of DISK_USAGE_INTERVAL.
     */
    private void sendDiskUsageUpdate() {
        try {
            final long bytesFree = UsageCollector.getDiskBytesFree();
            final long bytesTotal = UsageCollector.getDiskBytesTotal();
            callback.diskUsageUpdated(bytesFree, bytesTotal);
        } catch (RuntimeException first) {
            Log.exception(first, "in " + TAG + ".sendDiskUsageUpdate");
        }

    }

    /**
     * Runs on the thread that dispatches activity lifecycle callbacks, which is the main thread.
     */
    private void sendActivityLifecycleUpdate(LifecycleEvent event) {
        try {
            callback.activityLifecycleUpdated(event);
        } catch (RuntimeException first) {
            Log.exception(first, "in " + TAG + ".sendActivityLifecycleUpdate");
        }
    }
}
