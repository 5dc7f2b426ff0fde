/*
 * Click handler object for a history item: invoking it collapses the item's expanded state, then
 * navigates with the fragment's NavController to the retake deep link that ends in the test id.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.tellefen.android.design.navigate
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import util.DbUtil

/**
 * Collapses the expanded item and navigates to the Retake flow for the given test.
 */
class RetakeNavigationAction2(private val fragment: TestsHistoryFragment, private val test: TestEntity, private val isExpanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isExpanded.value = false
        val navController: NavController = DbUtil.getNavController(fragment = fragment)
        val route = StringBuilder("studyapp://past-questions/test/retake/").append(test.id)
        navigate(navController = navController, route = route.toString())
    }
}
