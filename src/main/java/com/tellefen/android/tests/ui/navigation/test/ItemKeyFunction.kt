/*
 * Builds a lazy-list key from the group title, a hyphen and the index: title "Bio" at 2 gives
 * "Bio-2".
 */
package com.tellefen.android.tests.ui.navigation.test

object ItemKeyFunction : (Int, NavigationViewModel.QuestionGroup) -> String {
    override fun invoke(index: Int, group: NavigationViewModel.QuestionGroup): String =
        "${group.title}-$index"
}
