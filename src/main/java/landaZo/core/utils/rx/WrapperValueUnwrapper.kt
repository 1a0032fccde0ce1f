/*
 * Unwraps a Wrapper's value; a null value throws NullPointerException, so present-filter first.
 */
package landaZo.core.utils.rx

import io.reactivex.rxjava3.functions.Function

internal object WrapperValueUnwrapper: Function<Any, Any> {

    override fun apply(wrapper: Any): Any {
        return (wrapper as Wrapper<*>).value!!
    }

}
