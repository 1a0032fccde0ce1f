/*
 * Builds the counter label: limit 500 with "hi" gives "2/500", and null text gives "0/500".
 */
package landaZo.core.presentation.flow.comment

internal object CounterTextCombiner : Function2<Int?, String?, String?> {
    override fun invoke(limit: Int?, text: String?): String? {
        // No limit means no counter.
        if (limit == null) return null
        return "${text?.length ?: 0}/$limit"
    }
}
