/*
 * Prepares a retake on the IO dispatcher and then navigates to the test screen. It saves the
 * current session as JSON, numbers the questions, and hands the groups to BookmarkHelper.
 * Navigation starts only after that block returns.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.core.content.edit
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import extensions.toJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.ui.configureAnimations
import store.BookmarkHelper
import storage.sharedPreferences
import sync.RetakeResult

suspend fun RetakeTestFragment.prepareTest(testData: RetakeResult) = coroutineScope {
    withContext(Dispatchers.IO) {
        val session = viewModel.currentTest
        sharedPreferences("pq-mng-v1").edit {
            // A null session writes null, which SharedPreferences treats as removing the key.
            putString("ls", session?.toJson())
        }
        val groups = testData.groups
        // Positions run across all groups, so with groups of 3 and 2 questions the second group's
        // questions get 3 and 4.
        groups.flatMap { it.questions }.forEachIndexed { i, q ->
            val yearInfo = q.userState
            yearInfo.position = i
        }
        BookmarkHelper.setQuestions(groups)
    }
    // Only navigate if the scope was not cancelled while preparing the test
    if (isActive) {
        findNavController().navigate("past-question-test", navOptions {
            configureAnimations()
            // This inclusive pop drops the current destination, so Back from the test skips it.
            // Each !! throws if there is no destination or no route.
            popUpTo(findNavController().currentDestination!!.route!!) {
                inclusive = true
            }
        })
    }
}
