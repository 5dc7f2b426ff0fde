/*
 * Text-change callback that ignores every string it receives.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

object EmptyStringCallback : (String) -> Unit {
    override fun invoke(value: String) = Unit
}
