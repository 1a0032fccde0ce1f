package landaZo.core.utils.rx

import io.reactivex.rxjava3.functions.Predicate

/**
 * Passes only non-null items, so a following NonNullPassThrough never throws.
 */
internal object NonNullFilter: Predicate<Any?> {

    override fun test(nullable: Any?) = nullable!=null

}
