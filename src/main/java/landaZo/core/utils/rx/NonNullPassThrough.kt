package landaZo.core.utils.rx

import io.reactivex.rxjava3.functions.Function
import java.util.Optional

/**
 * The optional's value; an empty optional throws NoSuchElementException.
 */
internal object NonNullPassThrough: Function<Optional<*>, Any> {

    override fun apply(nullable: Optional<*>): Any = nullable.get()

}
