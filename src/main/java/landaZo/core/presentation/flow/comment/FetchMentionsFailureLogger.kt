/*
 * Warns that fetching mentions failed; the throwable is not passed to the logger.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.utils.logger.OWLogger

internal object FetchMentionsFailureLogger : Function1<Throwable, Unit> {
  override fun invoke(it: Throwable) {
    OWLogger.w("Fetch mentions: failed")
  }
}
