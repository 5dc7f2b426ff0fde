/*
 * Callback that accepts any string and takes no action with it.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

internal object StringItemValidator : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
