// Stand-in for Compose foundation's character boundary search: -1 when there is none.
package textfield

import java.text.BreakIterator

object TextSearch {
    fun previousBoundary(offset: Int, text: String): Int = chars(text).preceding(offset)

    fun nextBoundary(offset: Int, text: String): Int = chars(text).following(offset)

    private fun chars(text: String) = BreakIterator.getCharacterInstance().apply { setText(text) }
}
