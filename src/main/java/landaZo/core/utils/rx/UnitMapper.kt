/*
 * Maps any stream item to Unit, discarding the item's value.
 */
package landaZo.core.utils.rx

import io.reactivex.rxjava3.functions.Function

internal object UnitMapper: Function<Any, Any> {

    override fun apply(any: Any) = Unit

}
