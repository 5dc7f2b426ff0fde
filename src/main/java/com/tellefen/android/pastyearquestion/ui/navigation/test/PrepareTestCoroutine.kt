package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.core.content.edit
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.tellefen.android.pastyearquestion.models.allQuestions
import extensions.toJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import model.TestData
import prefs.sharedPreferences
import storage.API_LEVEL
import transitions.configureAnimations

suspend fun RetakeTestFragment.prepareTest(testData: TestData) = coroutineScope {
    // Storage and serialization run on the IO dispatcher; navigation below resumes on the caller's
    // context once this block returns.
    withContext(Dispatchers.IO) {
        val session = viewModel.session
        sharedPreferences("pq-mng-v1").edit {
            putString("ls", session?.toJson())
        }
        val groups = testData.getGroups()
        // Each question's year info gets its position in the flattened list across all groups,
        // e.g. 3 questions per group across 2 groups gives indices 0 to 5.
        groups.allQuestions().forEachIndexed { i, q ->
            val yearInfo = q.getYearInfo()
            yearInfo.setIndex(i)
        }
        API_LEVEL.save(groups)
    }
    // Only navigate if the scope was not cancelled while preparing the test
    if (isActive) {
        findNavController().navigate("past-question-test", navOptions {
            configureAnimations()
            // Removes the current screen from the back stack, so Back skips it; throws if there is
            // no current destination or it has no route.
            popUpTo(findNavController().currentDestination!!.route!!) {
                inclusive = true
            }
        })
    }
}
