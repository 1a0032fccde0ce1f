/*
 * Stateless singleton Function0<Unit> whose invoke returns immediately without side effects.
 */
package landaZo.core.presentation.flow.preconversation

// No-op callback.
internal object FullConversationAdClosedNoOpAction : Function0<Unit> {
  public override fun invoke() {
  }
}
