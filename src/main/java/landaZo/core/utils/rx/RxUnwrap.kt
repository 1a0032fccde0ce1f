package landaZo.core.utils.rx

import io.reactivex.rxjava3.core.Observable
import java.util.Optional

/** The values the wrappers hold; empty wrappers are dropped. */
internal inline fun <reified T : Any> Observable<Wrapper<T>>.unwrap(): Observable<T> =
    filter(WrapperValuePresentFilter).map(WrapperValueUnwrapper).cast(T::class.java)

/** The values of the present optionals only (RxJava streams carry no null items). */
internal inline fun <reified T : Any> Observable<Optional<T>>.unwrapOptional(): Observable<T> =
    filter(NonNullFilter).map(NonNullPassThrough).cast(T::class.java)
