package com.tellefen.android.tools.ui.navigation

import com.tellefen.android.tools.Tasks

internal suspend fun TaskGroupsFragment.CreateGroupCoroutine2(
    title: String,
    viewModel: TaskGroupsFragment.TaskGroupsViewModel
): Any? {
    // Creates the group first, then returns the groups resource as live data.
    Tasks.createGroup(title)
    return viewModel.groups.asLiveData()
}
