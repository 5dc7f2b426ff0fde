/*
 * Builds two lists of home-screen cards from the enabled feature keys and publishes them. The main
 * cards go to the view model's actions, and the tracker and reminder cards go to the fragment's
 * pendingUpdates. A gated card is added when its key is in the list or
 * AuthSession.hasAllFeatures() is true. Most descriptions are formatted with the exam title from
 * UserPreferences. Each card carries an image URL and a navigation handler object. Each call
 * replaces both lists with new ones.
 */
package com.tellefen.app.common

import androidx.compose.runtime.State
import com.tellefen.android.auth.AuthSession
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.design.navigation.EGHomeFragment
import com.neetcare.neetquestion.R
import app.prefs.UserPreferences
import home.HomeAction

/**
 * Reads features.value only once, so the lists reflect the feature data at the moment of the call.
 */
internal fun HomeFeaturesLambda(
    fragment: HomeFragment,
    features: State<UiState<List<String>, ServiceException>>
) {
    // With no data, config is empty and only the ungated cards appear, unless all features are
    // granted. For example, data ["quiz", "formula"] without all features yields quiz, formula, my
    // tests and bookmarks, in that order.
    val config = features.value.data ?: listOf()
    val viewModel = fragment.viewModel
    // The order of the add calls sets the order of the cards. A new ArrayList is assigned rather
    // than changing the current one.
    viewModel.actions.value = ArrayList<HomeAction>().apply {
        // Keys are matched with equals, so only an exact string such as "pyq" enables the card.
        if (config.contains("pyq") || AuthSession.hasAllFeatures()) add(
            HomeAction(
                fragment.getString(R.string.past_years_questions),
                String.format(
                    fragment.getString(R.string.past_year_question_home_description),
                    UserPreferences.getExamTitle()
                ),
                "https://app-assets.cdn.acmelearn.example/fly/@width/image/past_questions.png",
                PastQuestionsDeepLink
            )
        )
        // The operands are swapped relative to the other checks; with || this changes only
        // evaluation order, not the result.
        if (AuthSession.hasAllFeatures() || config.contains("quiz")) add(
            HomeAction(
                fragment.getString(R.string.past_year_question_quiz),
                String.format(
                    fragment.getString(R.string.past_year_question_quiz_home_description),
                    UserPreferences.getExamTitle()
                ),
                "https://app-assets.cdn.acmelearn.example/fly/@width/image/quiz.png",
                PastQuestionsQuizDeepLink
            )
        )
        if (config.contains("theory") || AuthSession.hasAllFeatures()) add(
            HomeAction(
                fragment.getString(R.string.theory),
                String.format(
                    fragment.getString(R.string.theory_home_notes_description),
                    UserPreferences.getExamTitle()
                ),
                "https://app-assets.cdn.acmelearn.example/fly/@width/image/notes.png",
                TheoryDeepLink
            )
        )
        if (config.contains("practice") || AuthSession.hasAllFeatures()) add(
            HomeAction(
                fragment.getString(R.string.practice_title),
                String.format(
                    fragment.getString(R.string.practice_home_description),
                    UserPreferences.getExamTitle()
                ),
                "https://app-assets.cdn.acmelearn.example/fly/@width/image/practice.png",
                PracticeDeepLinkRoute
            )
        )
        if (config.contains("test_series") || AuthSession.hasAllFeatures()) add(
            HomeAction(
                fragment.getString(R.string.test_series),
                String.format(
                    fragment.getString(R.string.test_series_home_description),
                    UserPreferences.getExamTitle()
                ),
                "https://app-assets.cdn.acmelearn.example/fly/@width/image/online-test.png",
                TestsDeepLinkNavigator
            )
        )
        if (config.contains("formula") || AuthSession.hasAllFeatures()) add(
            HomeAction(
                fragment.getString(R.string.formula_home_title),
                String.format(
                    fragment.getString(R.string.formula_home_description),
                    UserPreferences.getExamTitle()
                ),
                "https://app-assets.cdn.acmelearn.example/fly/@width/image/formulas.png",
                FormulaDeepLinkNavigator
            )
        )
        if (config.contains("syllabus") || AuthSession.hasAllFeatures()) add(
            HomeAction(
                fragment.getString(R.string.syllabus_exam_syllabus),
                String.format(
                    fragment.getString(R.string.syllabus_home_exam_syllabus_description),
                    UserPreferences.getExamTitle()
                ),
                "https://app-assets.cdn.acmelearn.example/fly/@width/image/syllabus.png",
                SyllabusDeepLinkNavigator
            )
        )
        // My tests and bookmarks have no feature check, so actions always holds at least these two
        // cards.
        add(
            HomeAction(
                fragment.getString(R.string.past_year_question_my_tests),
                fragment.getString(R.string.past_year_question_home_my_tests_description),
                "https://app-assets.cdn.acmelearn.example/fly/@width/image/test.png",
                NavigateTestsHistory
            )
        )
        add(
            HomeAction(
                fragment.getString(R.string.past_year_question_bookmark_questions),
                fragment.getString(R.string.past_year_question_home_bookmark_questions_description),
                "https://app-assets.cdn.acmelearn.example/fly/@width/image/bookmark.png",
                NavigateBookmarkGroups
            )
        )
    }
    // This second list is stored on the fragment rather than the view model. It is empty when
    // neither key is present and all features are not granted.
    fragment.pendingUpdates.value = ArrayList<HomeAction>().apply {
        if (config.contains("preparation_tracker") || AuthSession.hasAllFeatures()) add(
            HomeAction(
                fragment.getString(R.string.tracker_home_title),
                String.format(
                    fragment.getString(R.string.tracker_home_description),
                    UserPreferences.getExamTitle()
                ),
                "https://app-assets.cdn.acmelearn.example/fly/@width/image/tracker.png",
                ToolsDeepLinkRegistrar
            )
        )
        // Unlike the tracker card, this description is not formatted with the exam title.
        if (config.contains("reminders") || AuthSession.hasAllFeatures()) add(
            HomeAction(
                fragment.getString(R.string.tracker_reminder_home_title),
                fragment.getString(
                    R.string.tracker_reminder_home_description
                ),
                "https://app-assets.cdn.acmelearn.example/fly/@width/image/reminder.png",
                ToolsReminderNavigation
            )
        )
    }
}
