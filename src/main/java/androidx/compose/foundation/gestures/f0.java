package androidx.compose.foundation.gestures;

import android.os.Looper;

import androidx.compose.runtime.DefaultChoreographerFrameClock;
import androidx.compose.runtime.FallbackFrameClock;

import coil3.disk.DiskCache;
import coil3.disk.UtilsKt;

import com.yahoo.mobile.client.android.abu.common.CommonModule;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.CharDirectionality;

import okio.FileSystem;

/**
 * Zero-argument callback with five branches chosen by a. Each branch returns an object of a
 * different type.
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
                // static read; the value is not used
                float ignored = DragGestureDetectorKt.a;
                return Unit.INSTANCE;
            }
            case 1:
                // Uses the Choreographer-backed clock when a main looper exists, and the fallback
                // clock when getMainLooper returns null.
                return Looper.getMainLooper() != null ? DefaultChoreographerFrameClock.a : FallbackFrameClock.a;
            case 2: {
                // static read; the value is not used
                Lazy ignored = UtilsKt.a;
                // Each call builds a new disk cache rooted at a "coil3_disk_cache" folder inside
                // the system temporary directory.
                return new DiskCache.Builder()
                        .directory(FileSystem.SYSTEM_TEMPORARY_DIRECTORY.resolve("coil3_disk_cache")).build();
            }
            case 3:
                return CommonModule.scheduleImageLoaderInit();
            default:
                return CharDirectionality.a();
        }
    }
}
