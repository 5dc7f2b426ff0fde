package com.tellefen.android.tools.ui.navigation

import com.tellefen.android.core.ui.UiResource
import com.tellefen.android.tools.Tasks
import lifecycle.getViewModelStoreOwner

internal suspend fun TaskGroupsFragment.CreateGroupCoroutine2(
    title: String,
    viewModel: TaskGroupsFragment.ViewModel
): Any? {
    // Creates the group first, then returns the groups resource bound to the view model's owner.
    Tasks.createGroup(title)
    return UiResource.asLiveData(
        viewModel.groups,
        viewModel.getViewModelStoreOwner()
    )
}
