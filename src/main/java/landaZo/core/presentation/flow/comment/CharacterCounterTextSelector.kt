/*
 * Builds counter text as typed/max, e.g. five characters with max 100 gives "5/100"; a null max
 * yields null and null text counts as 0.
 */
package landaZo.core.presentation.flow.comment

internal object CharacterCounterTextSelector : Function2<Int?, String?, String?> {

    override fun invoke(maxChars: Int?, text: String?): String? {
        return maxChars?.let { chars ->
            val charactersTyped = text?.length ?: 0
            "$charactersTyped/$chars"
        }
    }
}
