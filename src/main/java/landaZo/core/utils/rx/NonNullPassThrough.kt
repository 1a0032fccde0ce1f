package landaZo.core.utils.rx

import io.reactivex.rxjava3.functions.Function

/**
 * Casts to a non-null type; a null item throws NullPointerException.
 */
internal object NonNullPassThrough: Function<Any?, Any> {

    override fun apply(nullable: Any?) = nullable!!

}
