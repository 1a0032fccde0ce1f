/*
 * Passes Wrapper items whose value is non-null; non-Wrapper items throw ClassCastException.
 */
package landaZo.core.utils.rx

import io.reactivex.rxjava3.functions.Predicate

internal object WrapperValuePresentFilter: Predicate<Any> {

    override fun test(wrapper: Any): Boolean {
        return (wrapper as Wrapper<*>).value != null
    }

}
