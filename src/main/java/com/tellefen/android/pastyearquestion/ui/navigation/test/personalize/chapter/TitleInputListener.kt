/*
 * Stores title text of up to 200 characters in fragment.inputText; longer input is dropped,
 * leaving the previous value.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter


class TitleInputListener(private val fragment: PrepareFragment) : Function1<String, Unit> {
    override fun invoke(text: String) {
        if (text.length <= 200) {
            fragment.inputText.value = text
        }
    }
}
