/*
 * Suspending callable that delegates to the dialog's loadLastQuestion and returns its nullable
 * question unchanged.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import com.tellefen.android.pastyearquestion.models.PastYearQuestion

class AddQuestionLoadCoroutine(
    private val dialog: AddQuestionToBookmarkGroupDialog
) {
    suspend operator fun invoke(): PastYearQuestion? = dialog.loadLastQuestion()
}
