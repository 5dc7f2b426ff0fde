/*
 * Builds the subjects screen inside a Scaffold whose floating button comes from TestButtonLambda.
 * The subjects state flow from the fragment's view model is collected as Compose state, and a
 * centred spinner is shown while it is loading. On success, subjects are laid out in a lazy grid
 * with top and bottom notice slots, using one column on phones and two on large screens. Once
 * loading ends, ErrorControllerCompose receives the same state, and its action reloads the
 * subjects for the fragment's country, exam group, exam and page code.
 */
package com.tellefen.android.metadata.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import com.tellefen.android.design.compose.addNoticesItem
import com.tellefen.android.design.compose.rememberNotices
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerCompose
import com.neetcare.neetquestion.R
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess
import models.NoticeRequest.TopicInfo
import util.isLargeScreen

class SubjectsScaffoldContent(private val fragment: SubjectsFragment) {
    @Composable
    fun Content() {
        Scaffold(
            floatingActionButton = { TestButtonLambda(fragment)() },
            content = { paddingValues ->
                val navController = remember { fragment.findNavController() }
                val dataState by fragment.viewModel.subjects.stateFlow.collectAsState()
                val isLoading = isLoading(dataState.state)
                
                if (isLoading) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        CircularProgressIndicator()
                    }
                } else {
                    if (isSuccess(dataState.state)) {
                        // remember without keys runs the screen-size check once while this branch
                        // stays in composition, not on every recomposition.
                        val isTablet = remember {
                            val context = fragment.requireContext()
                            isLargeScreen(context)
                        }

                        // Notices are targeted at the first subject of the list
                        val noticeTopic = remember {
                            // Without keys, the topic is fixed from the list seen when this branch
                            // first composes, and it is not recomputed if the list later changes.
                            // A null or empty list gives a null topic.
                            val subjectsList = dataState.value
                            val firstSubject = subjectsList?.firstOrNull()
                            firstSubject?.let {
                                TopicInfo(it.country, it.examGroup, it.exam)
                            }
                        }
                        val topTopics = rememberNotices(
                            fragment.getPageCode(),
                            exam = noticeTopic
                        )
                        // The bottom slot uses the page code plus the suffix "-bottom", so the
                        // same topic is asked for under a second page code.
                        val bottomTopics = rememberNotices(
                            fragment.getPageCode() + "-bottom",
                            exam = noticeTopic
                        )

                        // For example, isTablet true gives GridCells.Fixed(2).
                        val columns = if (!isTablet) 1 else 2
                        val padding = 8.dp
                        val space = 12.dp
                        
                        // The 60dp bottom content padding leaves space under the last row, so it
                        // can scroll out from under the floating button.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(columns),
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(paddingValues),
                            contentPadding = PaddingValues(
                                start = padding,
                                top = padding,
                                end = padding,
                                bottom = 60.dp
                            ),
                            verticalArrangement = Arrangement.spacedBy(space),
                            horizontalArrangement = Arrangement.spacedBy(padding)
                        ) {
                            // The top notices come first in the grid, ahead of every subject row.
                            addNoticesItem("notice", topTopics)
                            // A null value shows no subject rows and leaves only the two notice
                            // slots.
                            val subjects = dataState.value ?: emptyList()
                            // Rows are keyed by metaId so their state follows the subject when the
                            // list changes. LazyVerticalGrid requires these keys to be unique.
                            items(subjects, key = { it.metaId }) { subject ->
                                fragment.SubjectRow(Modifier.fillMaxWidth(), subject, navController)
                            }
                            addNoticesItem("notice-b", bottomTopics)
                        }
                    }
                    // This is composed in every non-loading state, success included, and it is
                    // placed after the grid in the same padded area.
                    ErrorControllerCompose(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues),
                        state = dataState,
                        config = ErrorController.ComposeConfig(null, null, R.string.action_retry, null, actionListener = {
                            fragment.viewModel.loadSubjects(
                                fragment.country,
                                fragment.examGroup,
                                fragment.exam,
                                fragment.getPageCode()
                            )
                        })
                    )
                }
            }
        )
    }
}
