package landaZo.core.domain.base

/**
 * Base use case object class
 */
internal abstract class BaseUseCase<in P, R> {
    /**
     * P is declared in, so a use case accepting a wider parameter type can be used where a
     * narrower one is expected.
     */
    abstract suspend fun execute(params: P): R
}
