/*
 * Wraps a TextIterator spanning the whole given text, using the given locale, which may be null.
 */
package text

import java.util.Locale

class LocaleTextIterator(locale: Locale?, charSequence: CharSequence) {
    val iterator: TextIterator

    init {
        this.iterator = TextIterator(charSequence, charSequence.length, locale)
    }
}
