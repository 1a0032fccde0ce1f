package landaZo.core.presentation.flow.comment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The comment screen's counter ("typed/limit") that CommentCreationVM posts while the config asks
 * for a counter: no limit means no counter, and an empty box counts as zero.
 */
class CharacterCounterTextSelectorTest {

    @Test
    fun countsTheTypedCharactersAgainstTheLimit() {
        assertEquals("12/500", CharacterCounterTextSelector(500, "Nice article"))
        assertEquals("0/300", CharacterCounterTextSelector(300, null))
    }

    @Test
    fun noLimitGivesNoCounter() {
        assertNull(CharacterCounterTextSelector(null, "Nice article"))
    }
}
