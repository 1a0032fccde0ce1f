package androidx.compose.foundation.gestures;

import coil3.disk.DiskCache;

import com.yahoo.mobile.client.android.abu.common.CommonModule;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okio.FileSystem;

/**
 * Zero-argument callback with branches chosen by a. Each branch returns an object of a
 * different type. Compose's frame-clock pick and Kotlin's directionality table, once merged in
 * here, are left to those libraries (they read members private to them).
 */
public final class f0 implements Function0 {

    public final int a;

    public f0(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0: {
                return Unit.INSTANCE;
            }
            case 2: {
                // Each call builds a new disk cache rooted at a "coil3_disk_cache" folder inside
                // the system temporary directory.
                return new DiskCache.Builder()
                        .directory(FileSystem.SYSTEM_TEMPORARY_DIRECTORY.resolve("coil3_disk_cache")).build();
            }
            default:
                CommonModule.INSTANCE.initImageLoader();
                return Unit.INSTANCE;
        }
    }
}
