/*
 * Wraps the question types screen in com.google.accompanist.themeadapter.material.a_2.a, passing
 * QuestionTypesScreenContent as its content.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.runtime.Composer

class ThemedQuestionTypesContent(private val fragment: QuestionTypesFragment) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Uses the same 0xb mask as the other content lambdas: only changed values whose masked
        // bits equal 2 reach composer.y().
        if ((changed and 0xb) == 2 && composer.y()) {
            composer.e()
        } else {
            com.google.accompanist.themeadapter.material.a_2.a(
                null, false, false, false, false, false,
                androidx.compose.runtime.internal.b_2.b(composer, 2004012752, QuestionTypesScreenContent(fragment)),
                composer, 1572864, 63
            )
        }
    }
}
