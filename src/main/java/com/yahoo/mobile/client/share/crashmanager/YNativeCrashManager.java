/*
 * Loads the native crash library and sets up Breakpad native crash capture, keeping the outcome in
 * a static status. init does the load and setup on its first call only and moves the status out of
 * UNINITIALIZED for good. Later calls only report whether capture is enabled. The testing helpers
 * load the library without any setup. cpuArch calls into native code only after a successful load.
 */
package com.yahoo.mobile.client.share.crashmanager;

import android.app.Application;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.yahoo.mobile.client.crashmanager.utils.Log;

import java.nio.Buffer;

class YNativeCrashManager
{
    private static final String[] DEFAULT_NATIVE_LIBRARIES = new String[] {
            "yahoo_crashmanager"
    };
    /**
     * loadLibrary loads only the first entry.
     */
    private static String[] sNativeLibraries = DEFAULT_NATIVE_LIBRARIES;
    /**
     * Leaves UNINITIALIZED on the first call to init or loadNativeForTesting and is never reset.
     */
    private static NativeStatus sNativeStatus = NativeStatus.UNINITIALIZED;

    @GuardedBy("YNativeCrashManager.class")
    private static boolean sIsNativeLoaded = false;

    public YNativeCrashManager() {}

    public enum NativeStatus
    {
        UNINITIALIZED,
        DISABLED,
        ENABLED,
    }

    private static boolean loadLibrary()
    {
        try
        {
            System.loadLibrary(sNativeLibraries[0]);
            return true;
        }
        catch (UnsatisfiedLinkError e)
        {
            Log.exception(e, "in YNativeCrashManager.loadLibrary");
            return false;
        }
    }

    @GuardedBy("YNativeCrashManager.class")
    private static boolean setUpBreakpad(@NonNull String reportDir,
                                         @NonNull Buffer host,
                                         @NonNull Buffer crash,
                                         boolean enableUnwind)
    {
        try
        {
            // Catching LinkageError also covers a native method that cannot be linked. In that
            // case capture stays disabled instead of init throwing.
            return nativeSetUpBreakpad(reportDir, host, crash, enableUnwind);
        }
        catch (LinkageError | RuntimeException e)
        {
            Log.exception(e, "in YNativeCrashManager.setUpBreakpad");
            return false;
        }
    }

    public static synchronized boolean init(final Application app,
                                            final YCrashManagerConfig.FrozenConfig config,
                                            Buffer host,
                                            Buffer crash)
    {
        // A failed load or setup is not retried: the status becomes DISABLED and every later call
        // returns false.
        if (sNativeStatus == NativeStatus.UNINITIALIZED)
        {
            sIsNativeLoaded = loadLibrary();
            if (sIsNativeLoaded &&
                    setUpBreakpad(config.reportDir.getAbsolutePath(), host, crash,
                            config.enableNativeUnwind))
            {
                sNativeStatus = NativeStatus.ENABLED;
            }
            else
            {
                sNativeStatus = NativeStatus.DISABLED;
            }
        }

        return (sNativeStatus == NativeStatus.ENABLED);
    }

    public static boolean isNativeEnabled()
    {
        return (sNativeStatus == NativeStatus.ENABLED);
    }

    private static native String nativeCpuArch();
    private static native void nativeInduceCrash();
    private static native boolean nativeSetUpBreakpad(@NonNull String minidumpPath,
                                                      @NonNull Buffer host,
                                                      @NonNull Buffer crash,
                                                      boolean enableUnwind);

    private static synchronized boolean loadNativeForTesting()
    {
        if (sNativeStatus == NativeStatus.UNINITIALIZED)
        {
            sIsNativeLoaded = loadLibrary();
            // Sets the status to DISABLED even after a successful load, so a later init will not
            // set up Breakpad.
            sNativeStatus = NativeStatus.DISABLED;
        }
        return sIsNativeLoaded;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void induceNativeCrashForTesting()
    {
        if (loadNativeForTesting())
            nativeInduceCrash();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Nullable
    public static String cpuArch()
    {
        // Returns null when the library was never loaded, because calling the native method then
        // could not link.
        return (sIsNativeLoaded ? nativeCpuArch() : null);
    }
}
