/*
 * Carries a pager position as an event payload for question paging.
 */
package com.tellefen.android.core.ui

data class QuestionViewPagerEvent(
    val position: Int
)
