/*
 * Replaces the exposed group list; buildGroups calls this on the Main dispatcher.
 */
package com.tellefen.android.tests.ui.navigation.test

internal fun NavigationViewModel.publishGroups(groups: List<NavigationViewModel.QuestionGroup>) {
    this.groups.value = groups
}
