/*
 * Warns of a network error during mention fetching, without logging the throwable.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.utils.logger.OWLogger

internal object FetchMentionsNetworkErrorLogger : Function1<Throwable, Unit> {
  override fun invoke(it: Throwable) {
    OWLogger.w("Fetch mentions: network error")
  }
}
