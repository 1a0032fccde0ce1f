/*
 * Splits failures into network errors and everything else.
 */
package landaZo.core.sample.usecase

enum class ErrorType {
    NETWORK_ERROR, ANOTHER_ERROR,
}
