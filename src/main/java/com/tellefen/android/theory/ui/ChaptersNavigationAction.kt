/*
 * Click handler that opens the chapters screen for one subject. It reads the exam group, exam and
 * currency preference from UserPreferences and builds a theory/chapters deep-link URI. That URI
 * carries those values plus the subject's id and title as query parameters. Navigation goes
 * through the fragment's NavController with the animations set by NavOptionsConfigurer2.
 */
package com.tellefen.android.theory.ui

import android.net.Uri
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.prefs.UserPreferences
import com.tellefen.android.theory.ui.SubjectsFragment
import com.tellefen.android.theory.ui.NavOptionsConfigurer2
import app.exam.Subject

class ChaptersNavigationAction(
    private val subject: Subject,
    private val fragment: SubjectsFragment
) : () -> Unit {

    override fun invoke() {
        val navController = fragment.findNavController()
        val country = UserPreferences.getCurrency()
        val examGroup = UserPreferences.getExamGroup()
        val exam = UserPreferences.getExam()
        val subjectId = subject.id
        val subjectTitle = subject.title
        
        // Uri.Builder percent-encodes each query value, so a title with spaces or ampersands
        // reaches the destination intact.
        val url = Uri.parse("studyapp://theory/chapters").buildUpon()
            .appendQueryParameter("country", country)
            .appendQueryParameter("examGroup", examGroup)
            .appendQueryParameter("exam", exam)
            .appendQueryParameter("subject", subjectId)
            .appendQueryParameter("title", subjectTitle)
            .build()
        
        navController.navigate(url, navOptions(NavOptionsConfigurer2))
    }
}
