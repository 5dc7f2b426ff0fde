package validation

import android.util.Patterns
import rules.Rule

/**
 * The rules that a text field's value must pass; add them to rules.
 */
class Validator(private val text: String) {
    val rules = mutableListOf<Rule>()

    fun isValid() = rules.all { it.isValid(text) }
}

fun newValidator(text: String) = Validator(text)

fun String.validator() = Validator(this)

fun String.isEmail() = Patterns.EMAIL_ADDRESS.matcher(this).matches()
