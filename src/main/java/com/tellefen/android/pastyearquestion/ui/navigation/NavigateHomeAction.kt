/*
 * Callback that enqueues a sync of the view model's selected groups and tests flow, then navigates
 * the fragment to the home route.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import common.Extensions
import utils.DbUtil

class NavigateHomeAction(
    private val fragment: SyncFragment
) : () -> Unit {

    override fun invoke() {
        SyncFragment.WorkEnqueuer.enqueueSync(fragment.syncViewModel.selectedBgs, fragment.syncViewModel.testsFlow)

        DbUtil.findNavController(fragment).navigate("home", Extensions.navOptions(HomeNavOptionsLambda))
    }
}
