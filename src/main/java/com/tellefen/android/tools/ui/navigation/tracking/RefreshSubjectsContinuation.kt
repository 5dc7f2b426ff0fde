/*
 * Suspending extension that just calls loadSubjects on the view model.
 */
package com.tellefen.android.tools.ui.navigation.tracking

suspend fun TrackingHomeFragment.TrackingViewModel.refreshSubjects() {
    loadSubjects()
}
