/*
 * Five operation names that have no logic of their own here.
 */
package landaZo.core.data.dataenum

enum class Operations {
    PLUS, ADD, INCREASE, SUB, DECREASE,
}
