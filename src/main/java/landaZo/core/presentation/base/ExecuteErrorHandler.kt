/*
 * Throwable handler that ignores its argument and returns Unit.
 */
package landaZo.core.presentation.base

internal object ExecuteErrorHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = Unit
}
