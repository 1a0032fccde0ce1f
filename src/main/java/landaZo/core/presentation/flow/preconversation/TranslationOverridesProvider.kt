/*
 * Zero-argument function that returns the receiver's translation text overrides, a map from
 * TranslationTextOverrides to String, read again on each call. The result may be null, and a
 * receiver that is not a PreConversationVMOutputsContract fails the cast at invocation.
 */
package landaZo.core.presentation.flow.preconversation

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl
import landaZo.core.domain.model.TranslationTextOverrides

// Bound reference to PreConversationVMOutputsContract.getTranslationTextOverrides.
internal class TranslationOverridesProvider(
    receiver: Any?
) : FunctionReferenceImpl(
    0,
    receiver,
    PreConversationVMOutputsContract::class.java,
    "getTranslationTextOverrides",
    "getTranslationTextOverrides()Ljava/util/Map;",
    0
),
    Function0<Any?> {
  public override fun invoke(): Map<TranslationTextOverrides, String>? {
    return (this.receiver as PreConversationVMOutputsContract).translationTextOverrides
  }
}
