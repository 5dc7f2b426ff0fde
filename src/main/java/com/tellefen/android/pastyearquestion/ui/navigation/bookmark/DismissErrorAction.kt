/*
 * Error-view callback that reloads the fragment's bookmark groups with loadGroups(false) and
 * ignores the controller it receives.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import com.tellefen.android.design.views.ErrorController

internal inline class DismissErrorAction(private val fragment: BookmarkGroupsFragment) : (ErrorController) -> Unit {
    override fun invoke(controller: ErrorController) {
        fragment.viewModel.loadGroups(false)
    }
}
