/*
 * Handles a test's view-analysis click by logging an analytics event with the test title, then
 * navigating to a deep link built from the test id using the default navigation animations.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class ViewAnalysisClickAction(
  private val test: TestEntity,
  private val fragment: TestsHistoryFragment,
) : () -> Unit {
  override fun invoke() {
    Firebase.analytics.logEvent(
      "pq_tests_view_analysis_click",
      bundleOf("title" to test.title),
    )
    // Navigating by URI needs a graph destination that declares a matching deep link; testId 42
    // gives a path ending in tests-history/42.
    fragment.findNavController().navigate(
      "studyapp://past-questions/tests-history/${test.testId}".toUri(),
      navOptions {
        anim {
          enter = androidx.navigation.ui.R.animator.nav_default_enter_anim
          exit = androidx.navigation.ui.R.animator.nav_default_exit_anim
          popEnter = androidx.navigation.ui.R.animator.nav_default_pop_enter_anim
          popExit = androidx.navigation.ui.R.animator.nav_default_pop_exit_anim
        }
      },
    )
  }
}
