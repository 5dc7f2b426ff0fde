package rules

/**
 * One check of a text field's value.
 */
fun interface Rule {
    fun isValid(text: String): Boolean
}

/**
 * A class of characters that the text must have or avoid: 3, not empty; 2, no digits; 1, letters
 * and digits only.
 */
class CharClassRule(private val kind: Int) : Rule {
    override fun isValid(text: String) = when (kind) {
        3 -> text.isNotEmpty()
        2 -> text.none { it.isDigit() }
        else -> text.all { it.isLetterOrDigit() }
    }
}

/**
 * A bound on the text's length: with bound 1, at least length characters; with 0, at most.
 */
class RangeRule(private val length: Int, private val bound: Int) : Rule {
    override fun isValid(text: String) = if (bound == 1) text.length >= length else text.length <= length
}
