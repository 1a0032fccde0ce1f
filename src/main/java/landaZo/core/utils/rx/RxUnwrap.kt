package landaZo.core.utils.rx

import io.reactivex.rxjava3.core.Observable

/** The values the wrappers hold; empty wrappers are dropped. */
internal inline fun <reified T : Any> Observable<Wrapper<T>>.unwrap(): Observable<T> =
    filter(WrapperValuePresentFilter).map(WrapperValueUnwrapper).cast(T::class.java)

/** The non-null items only. */
internal inline fun <reified T : Any> Observable<T?>.unwrapOptional(): Observable<T> =
    filter(NonNullFilter).map(NonNullPassThrough).cast(T::class.java)
