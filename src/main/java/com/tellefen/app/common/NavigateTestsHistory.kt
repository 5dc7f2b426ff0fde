/*
 * Navigates the given NavController to the tests-history deep link URI, with nav options built
 * from DefaultNavOptions by the navOptions DSL.
 */
package com.tellefen.app.common

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions

object NavigateTestsHistory : (NavController) -> Unit {
    override fun invoke(param: NavController) {
        val action =Uri.parse("studyapp://past-questions/tests-history")
        val navOptions = navOptions(DefaultNavOptions)
        param.navigate(action, navOptions)
    }
}
