/*
 * Zero-argument function returning the receiver's disableOnlineDotIndicator flag, read fresh on
 * each call. The receiver is cast to PreConversationVMOutputsContract at invocation, so a wrong
 * receiver fails only then.
 */
package landaZo.core.presentation.flow.preconversation

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to PreConversationVMOutputsContract.getDisableOnlineDotIndicator.
internal class OnlineDotIndicatorProvider(
    receiver: Any?
) : FunctionReferenceImpl(
    0,
    receiver,
    PreConversationVMOutputsContract::class.java,
    "getDisableOnlineDotIndicator",
    "getDisableOnlineDotIndicator()Z",
    0
),
    Function0<Any?> {
  public override fun invoke(): Boolean {
    return (this.receiver as PreConversationVMOutputsContract).disableOnlineDotIndicator
  }
}
