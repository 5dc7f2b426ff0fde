/*
 * Opens one bookmarked question through the fragment's navigation controller, with
 * NavOptionsConfig's animations.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import android.net.Uri
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked

internal class NavigateToQuestionAction(
    private val fragment: BookmarkGroupsFragment.SingleGroupFragment,
    private val question: PastYearQuestionBookmarked
) : () -> Unit {
    /**
     * Each id is URI-encoded before substitution so it stays inside its own path segment; a group
     * id of a/b becomes a%2Fb.
     */
    override fun invoke() = fragment.findNavController().navigate(
        "past-question-bookmark-questions/{groupId}/{questionId}"
            .replace("{groupId}", Uri.encode(question.groupId))
            .replace("{questionId}", Uri.encode(question.questionId)),
        navOptions(NavOptionsConfig)
    )
}
