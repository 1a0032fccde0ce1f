package landaZo.core.utils.rx

import io.reactivex.rxjava3.functions.Predicate
import java.util.Optional

/**
 * Passes only present optionals, so a following NonNullPassThrough never throws.
 */
internal object NonNullFilter: Predicate<Optional<*>> {

    override fun test(nullable: Optional<*>) = nullable.isPresent

}
