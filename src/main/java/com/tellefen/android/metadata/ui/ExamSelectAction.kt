/*
 * Click action that stores its exam as the view model's selected exam.
 */
package com.tellefen.android.metadata.ui

import app.exam.Exam

class ExamSelectAction(
    private val fragment: ChooseExamFragment,
    private val exam: Exam
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.selectedExam.value = exam
    }
}
