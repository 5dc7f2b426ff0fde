package com.tellefen.android.metadata.ui

import android.widget.Toast
import androidx.navigation.i_2
import com.google.firebase.messaging.FirebaseMessaging
import nav.FragmentNavigation
import app.prefs.UserPreferences

class ConfirmExamSelectionAction(
    private val fragment: ChooseExamFragment
) : (() -> Unit) {

    override fun invoke() {
        val selectedExam = fragment.viewModel.selectedExam.value
        // With no exam chosen, only a toast is shown; nothing is saved or unsubscribed.
        if (selectedExam == null) {
            Toast.makeText(fragment.requireContext(), "Please choose a exam", Toast.LENGTH_LONG)
                .show()
        } else {
            // Topics of the exam stored so far, read before the new choice is saved
            val suffix = listOf(
                UserPreferences.currency,
                UserPreferences.examGroup,
                UserPreferences.exam
            ).joinToString("-")

            // Each topic is type + "-" + suffix. For example, currency c, group g and exam e give
            // "daily-quiz-c-g-e".
            val topicTypes = listOf("user-exam", "daily-quiz", "weekly-quiz", "monthly-quiz")
            topicTypes.forEach { topicType ->
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topicType + "-" + suffix)
            }

            val currency = selectedExam.currency
            // Each value is set in memory and committed synchronously before the next one is
            // saved.
            UserPreferences.currency = currency
            UserPreferences.sharedPreferences.edit()
                .putString("user.currency", currency)
                .commit()
            val examGroup = selectedExam.group
            UserPreferences.examGroup = examGroup
            UserPreferences.sharedPreferences.edit()
                .putString("user.examGroup", examGroup).commit()
            val exam = selectedExam.examId
            UserPreferences.exam = exam
            UserPreferences.sharedPreferences.edit().putString("user.exam", exam)
                .commit()
            val examTitle = selectedExam.title
            UserPreferences.examTitle = examTitle
            UserPreferences.sharedPreferences.edit()
                .putString("user.examTitle", examTitle)
                .commit()
            // Runs only after all four values are stored.
            UserPreferences.syncUserAttributes()

            // The preferences are saved even if the fragment has been detached. Navigation happens
            // only while it is still added.
            if (fragment.isAdded) {
                i_2.s(
                    FragmentNavigation.navControllerOf(fragment),
                    "metadata-choose-exam"
                )
            }
        }
    }
}
