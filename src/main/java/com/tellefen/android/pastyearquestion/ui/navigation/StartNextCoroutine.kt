/*
 * Starts a new past-question attempt from the prepare screen, then logs it and moves the user on.
 * Settings are read from the view model first, and newAttempt runs on the IO dispatcher. After it
 * returns, and only if the scope is still active and the fragment still added, the code logs an
 * analytics event. It then either shows the strict-mode dialog or navigates to the test or
 * personalization screen.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import android.os.Bundle
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions
import app.ui.configureAnimations
import com.tellefen.android.pastyearquestion.ui.dialogs.PrepareStrictModeDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import analytics.AnalyticsProvider
import androidx.core.os.bundleOf
import com.tellefen.android.pastyearquestion.ui.dialogs.PopUpToInclusive

class StartNextCoroutine(private val fragment: PrepareTestOrPracticeFragment) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        val prepare = fragment.viewModel
        val chapterOrder: String = prepare.sortOrder.value
        val isLoading = prepare.isLoading
        // Shuffling is requested only for chapter-based sets. Type "chapter" or "chapterTopic"
        // gives true, while any other type or missing metadata gives false.
        val shuffleChapter = prepare.metadata.value?.type == "chapter" ||
                prepare.metadata.value?.type == "chapterTopic"
        withContext(kotlinx.coroutines.Dispatchers.IO) {
            prepare.newAttempt(
                chapterOrder = chapterOrder,
                isLoading = isLoading,
                shuffleChapter = shuffleChapter
            )
        }
        // The fragment may be detached while the IO work runs. Returning here avoids touching its
        // view model, child fragment manager or nav controller after that.
        if (!scope.isActive || !fragment.isAdded) return
        val analytics = AnalyticsProvider.getAnalytics()
        val event = fragment.viewModel.getSessionOrThrow()
        // Example: a practice session with isLoading false logs "pq_practice" with layout "Lite".
        val sessionKey = if (event.isTest) "test" else "practice"
        val eventName = "pq_$sessionKey"
        val params = bundleOf("title" to prepare.getSessionOrThrow().title)
        params.putString(
            "layout",
            if (prepare.isLoading) "Default" else "Lite"
        )
        analytics.logEvent(eventName, params)
        val showDialog = prepare.isDialogShown.value

        // The dialog applies only to the first option. Other indexes go straight to
        // personalization even when isDialogShown is true.
        if (showDialog && prepare.selectedIndex == 0) {
            PrepareStrictModeDialog().show(
                fragment.childFragmentManager,
                "prepare_strict_mode_dialog"
            )
        } else {
            fragment.navController.navigate(
                if (prepare.selectedIndex == 0)
                    if (prepare.isLoading)
                        "past-question-test"
                    else
                        "past-question-lite-test"
                else
                    "past-question-personalize",
                navOptions(StartNextNavOptions)
            )
        }
    }

    /**
     * Options shared by both navigation targets: they set up transition animations and pop back to
     * the prepare destination. That destination is named by its route pattern with placeholders,
     * not by filled-in values.
     */
    object StartNextNavOptions : Function1<NavOptionsBuilder, Unit> {
        override fun invoke(builder: NavOptionsBuilder) {
            builder.configureAnimations()
            builder.popUpTo(
                "past-question-prepare?country={country}&examGroup={examGroup}&exam={exam}&subject={subject}&title={title}&chapterId={chapterId}&paperId={paperId}",
                PopUpToInclusive.POP_UP_TO_INCLUSIVE
            )
        }
    }
}
