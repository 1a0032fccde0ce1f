/*
 * Zero-argument function with two behaviours picked by kind. Kind 0 selects all text in the owning
 * text field selection manager and returns Unit. Any other kind returns the child serializers of
 * the owning generated descriptor.
 */
package androidx.compose.foundation.text.selection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

public final class SelectAllOrSerializersFunction implements Function0 {
    public final int kind;
    public final Object owner;

    /**
     * The owner's type must match kind: a TextFieldSelectionManager for 0 and a
     * PluginGeneratedSerialDescriptor otherwise, or invoke throws ClassCastException.
     */
    public SelectAllOrSerializersFunction(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ((TextFieldSelectionManager) this.owner).selectAll$foundation_release();
                return Unit.INSTANCE;
            default:
                GeneratedSerializer generatedSerializer = ((PluginGeneratedSerialDescriptor) owner).b;
                // When the descriptor holds no generated serializer, or its childSerializers
                // returns null, the shared empty array is returned instead, so callers never
                // receive null.
                KSerializer[] childSerializers = generatedSerializer != null ? generatedSerializer.childSerializers() : null;
                return childSerializers == null ? PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY : childSerializers;
        }
    }
}
