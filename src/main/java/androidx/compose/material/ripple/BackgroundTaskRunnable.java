/*
 * Runnable whose run method dispatches on a kind code to one of five unrelated jobs, each casting
 * the stored target to the type it expects. Kind 0 passes a RippleHostView to RippleHostView.a;
 * kind 1 reports an empty window layout to a Consumer; kind 2 registers the delivery scheduling
 * service for network connectivity changes and notifies it of payload intake; kind 3 calls the
 * installer's b inside a named trace span; other kinds store a picture for an MRAID request after
 * a storage-permission check. A target of the wrong type throws ClassCastException.
 */
package androidx.compose.material.ripple;

import androidx.appcompat.widget.d;
import androidx.core.util.Consumer;
import androidx.window.layout.WindowLayoutInfo;

import io.embrace.android.embracesdk.EmbraceImpl;
import io.embrace.android.embracesdk.internal.delivery.scheduling.SchedulingService;
import io.embrace.android.embracesdk.internal.injection.ModuleInitBootstrapper;
import io.embrace.android.embracesdk.internal.ndk.NativeCrashHandlerInstallerImpl;
import io.embrace.android.embracesdk.internal.utils.EmbTrace;

import kotlin.Unit;
import kotlin.collections.CollectionsKt__CollectionsKt;

import org.prebid.mobile.rendering.mraid.methods.MraidStorePicture;
import org.prebid.mobile.rendering.sdk.ManagersResolver;
import org.prebid.mobile.rendering.sdk.deviceData.managers.DeviceInfoManager;
import org.prebid.mobile.rendering.views.webview.mraid.BaseJSInterface;

public final class BackgroundTaskRunnable implements Runnable {
    /**
     * Fixed at construction; values 0 to 3 have their own cases, and any other value takes the
     * picture-storing default.
     */
    public final int kind;
    public final Object target;

    public BackgroundTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                RippleHostView.a((RippleHostView) target);
                return;
            case 1:
                ((Consumer) target).accept(new WindowLayoutInfo(CollectionsKt__CollectionsKt.emptyList()));
                return;
            case 2:
                EmbraceImpl embraceImpl = (EmbraceImpl) target;
                ModuleInitBootstrapper moduleInitBootstrapper = embraceImpl.b_3;
                SchedulingService schedulingService = moduleInitBootstrapper.getDeliveryModule().getSchedulingService();
                // The scheduling service may be null, and then no connectivity listener is
                // registered.
                if (schedulingService != null) {
                    moduleInitBootstrapper.getEssentialServiceModule().getNetworkConnectivityService().addNetworkConnectivityListener(schedulingService);
                }
                // The service is looked up again instead of reusing the earlier local, and the
                // intake notification is skipped when it is null.
                SchedulingService schedulingService2 = embraceImpl.b_3.getDeliveryModule().getSchedulingService();
                if (schedulingService2 != null) {
                    schedulingService2.onPayloadIntake();
                    return;
                }
                return;
            case 3:
                NativeCrashHandlerInstallerImpl nativeCrashHandlerInstallerImpl = (NativeCrashHandlerInstallerImpl) target;
                EmbTrace embTrace = EmbTrace.INSTANCE;
                // The catch ends the trace span before rethrowing, and the normal path ends it
                // afterwards, so start and end stay paired whether or not the call throws.
                try {
                    embTrace.start("install-native-crash-signal-handlers");
                    nativeCrashHandlerInstallerImpl.b();
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable th) {
                    embTrace.end();
                    throw th;
                }
                embTrace.end();
                return;
            default:
                MraidStorePicture mraidStorePicture = (MraidStorePicture) target;
                BaseJSInterface baseJSInterface = mraidStorePicture.b;
                try {
                    DeviceInfoManager deviceManager = ManagersResolver.getInstance().getDeviceManager();
                    // Without write-storage permission, the JS interface receives an error and
                    // nothing is saved.
                    if (!deviceManager.isPermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        baseJSInterface.onError("store_picture", "storePicture");
                        return;
                    }
                    // Passes the request's c to the device manager to be saved.
                    deviceManager.storePicture(mraidStorePicture.c);
                    return;
                } catch (Exception e) {
                    baseJSInterface.onError("Failed to store picture", "storePicture");
                    d.j(e, new StringBuilder("Failed to store picture: "), "MraidStorePicture");
                    return;
                }
        }
    }
}
