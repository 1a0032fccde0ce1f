/*
 * Zero-argument function whose result depends on a type code fixed at construction. Code 0 returns
 * the coroutines IO dispatcher, and any other code returns the serial descriptor of the JSON
 * object serializer.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.Dispatchers;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonObjectSerializer;

public final class DispatcherOrDescriptorSupplier implements Function0 {
    public final int type;

    public DispatcherOrDescriptorSupplier(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        // Only 0 has its own case, so every other value, negative ones included, takes the default
        // branch.
        switch (type) {
            case 0:
                {
                    ProvidableCompositionLocal<CoroutineContext> compositionLocal = PlatformSelectionBehaviors_androidKt.a;
                    return Dispatchers.getIO();
                }
            default:
                {
                    JsonElementSerializer serializer = JsonElementSerializer.INSTANCE;
                    return JsonObjectSerializer.INSTANCE.getDescriptor();
                }
        }
    }
}
