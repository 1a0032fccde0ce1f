/*
 * Wraps a callback on initialization args; invoking it forwards the args unchanged.
 */
package landaZo.core.presentation.base

internal class AfterInitializationCompletedAction(private val func: (BaseInitializationArgs) -> Unit) :
    (BaseInitializationArgs) -> Unit {
    override fun invoke(args: BaseInitializationArgs) {
        func(args)
    }
}
