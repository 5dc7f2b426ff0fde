/*
 * Confirms the exam picked in the chooser. With nothing picked it shows a toast. Otherwise it
 * unsubscribes from the push topics of the previously stored exam, saves the new exam's fields,
 * syncs user attributes and pops the chooser screen.
 */
package com.tellefen.android.metadata.ui

import android.widget.Toast
import com.google.firebase.messaging.FirebaseMessaging
import androidx.navigation.fragment.findNavController
import app.prefs.UserPreferences

class ConfirmExamSelectionAction(
    private val fragment: ChooseExamFragment
) : (() -> Unit) {

    override fun invoke() {
        val selectedExam = fragment.viewModel.selectedExam.value
        if (selectedExam == null) {
            Toast.makeText(fragment.requireContext(), "Please choose a exam", Toast.LENGTH_LONG)
                .show()
        } else {
            // Topics of the exam stored so far, read before the new choice is saved
            val suffix = listOf(
                UserPreferences.getCurrency(),
                UserPreferences.getExamGroup(),
                UserPreferences.getExam()
            ).joinToString("-")

            // Each topic is the type plus "-" plus the suffix; with stored values "X", "G", "E"
            // this yields e.g. "daily-quiz-X-G-E".
            val topicTypes = listOf("user-exam", "daily-quiz", "weekly-quiz", "monthly-quiz")
            topicTypes.forEach { topicType ->
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topicType + "-" + suffix)
            }

            // Each field is set through its UserPreferences setter and also written with commit(),
            // which writes synchronously before the next field is handled.
            val currency = selectedExam.country
            UserPreferences.setCurrency(currency)
            UserPreferences.getSharedPreferences().edit()
                .putString("user.currency", currency)
                .commit()
            val examGroup = selectedExam.examGroup
            UserPreferences.setExamGroup(examGroup)
            UserPreferences.getSharedPreferences().edit()
                .putString("user.examGroup", examGroup).commit()
            val exam = selectedExam.id
            UserPreferences.setExam(exam)
            UserPreferences.getSharedPreferences().edit().putString("user.exam", exam)
                .commit()
            val examTitle = selectedExam.title
            UserPreferences.setExamTitle(examTitle)
            UserPreferences.getSharedPreferences().edit()
                .putString("user.examTitle", examTitle)
                .commit()
            // Runs only after all four fields are stored, so the sync sees the new exam.
            UserPreferences.syncUserAttributes()

            // Navigation is skipped when the fragment is detached; inclusive true also removes the
            // "metadata-choose-exam" entry itself.
            if (fragment.isAdded) {
                fragment.findNavController().popBackStack(
                    "metadata-choose-exam", true
                )
            }
        }
    }
}
