/*
 * Opens a test screen from the dialog, choosing the route from a session stored as JSON in shared
 * preferences and navigating with pop-up options built for this dialog.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.tellefen.android.pastyearquestion.models.PastYearQuestionSession
import com.google.gson.reflect.TypeToken
import app.core.AppConfig
import storage.sharedPreferences

class StartTestNavigation(
    private val dialog: PrepareStrictModeDialog
) : () -> Unit {

    override fun invoke() {
        val navController = dialog.findNavController()
        val preferences = sharedPreferences("pq-mng-v1")
        // A missing "ls" entry yields a null session, which routes to the lite test.
        val session = preferences.getString("ls", null)
            ?.let {
                // Malformed stored JSON makes Gson throw, which escapes invoke before any
                // navigation.
                AppConfig.gson.fromJson<PastYearQuestionSession>(
                    it,
                    object : TypeToken<PastYearQuestionSession>() {}.type
                )
            }
        // A stored session with layout 0 opens the full test screen, anything else the lite one
        val route = if (session != null && session.layout == 0) {
            "past-question-test"
        } else {
            "past-question-lite-test"
        }
        navController.navigate(route, navOptions(PopUpOptionsBuilder(dialog)))
    }
}
