/*
 * Stateless singleton Function0<Unit> whose invoke does nothing, for places where a callback is
 * required.
 */
package landaZo.core.presentation.flow.preconversation

// No-op callback.
internal object AddListFinishedNoOpAction : Function0<Unit> {
  public override fun invoke() {
  }
}
