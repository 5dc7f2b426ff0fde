/*
 * Builds the tests history screen as one lazy column of eight paged sections. Seven sections come
 * from the view model's getTests with a category key, and mock tests come from a Pager over
 * PagingSourceProvider. Each section has a force-hidden flag that starts false. A launched effect
 * sets a section's flag once its load ends with no items. TestSectionsContent receives every list
 * and flag and decides what each section renders.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.cachedIn
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.PagingConfig

@Composable
fun TestsHistoryContent(fragment: TestsHistoryFragment) {
    // remember keeps each paging flow from being requested again on recomposition;
    // collectAsLazyPagingItems then observes it. The string is the category key passed to
    // getTests.
    val chapterWiseTests = remember {
        fragment.viewModel.getTests("chapterWise")
    }.collectAsLazyPagingItems()
    val chapterPersonalizedTests = remember {
        fragment.viewModel.getTests("personalized")
    }.collectAsLazyPagingItems()
    val paperTests = remember {
        fragment.viewModel.getTests("paperWise")
    }.collectAsLazyPagingItems()
    val paperPersonalizedTests = remember {
        fragment.viewModel.getTests("paperWisePersonalized")
    }.collectAsLazyPagingItems()
    val subjectPersonalizedTest = remember {
        fragment.viewModel.getTests("subjectWisePersonalized")
    }.collectAsLazyPagingItems()
    val topicTest = remember {
        fragment.viewModel.getTests("topicWise")
    }.collectAsLazyPagingItems()
    val topicPersonalizedTest = remember {
        fragment.viewModel.getTests("topicWisePersonalized")
    }.collectAsLazyPagingItems()
    // Mock tests load 20 items per page. cachedIn ties the loaded pages to the view model's scope,
    // so they outlive this composition but not the view model.
    val mockTests = remember {
        Pager(
            PagingConfig(20),
            pagingSourceFactory = PagingSourceProvider
        ).flow.cachedIn(fragment.viewModel.viewModelScope)
    }.collectAsLazyPagingItems()

    // All flags start false, so every section is shown while its data is still loading and is
    // hidden only after the effect below decides it is empty.
    val forceHiddenMockTests = remember { mutableStateOf(false) }
    val forceHiddenChapter = remember { mutableStateOf(false) }
    val forceHiddenChapterPersonalized = remember { mutableStateOf(false) }
    val forceHiddenPaper = remember { mutableStateOf(false) }
    val forceHiddenPaperPersonalized = remember { mutableStateOf(false) }
    val forceHiddenSubjectPersonalized = remember { mutableStateOf(false) }
    val forceHiddenTopic = remember { mutableStateOf(false) }
    val forceHiddenTopicPersonalized = remember { mutableStateOf(false) }

    // TestSectionsContent takes its arguments by position, so each list must stay paired with its
    // own flag when sections are added or reordered.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            vertical = 8.dp
        ),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        content = TestSectionsContent(
            fragment,
            mockTests,
            chapterWiseTests,
            chapterPersonalizedTests,
            topicTest,
            topicPersonalizedTest,
            subjectPersonalizedTest,
            paperTests,
            paperPersonalizedTests,
            forceHiddenMockTests,
            forceHiddenChapter,
            forceHiddenChapterPersonalized,
            forceHiddenTopic,
            forceHiddenTopicPersonalized,
            forceHiddenSubjectPersonalized,
            forceHiddenPaper,
            forceHiddenPaperPersonalized
        )
    )
    // Hide a section once it has finished loading with no items
    LaunchedEffect(
        LocalLifecycleOwner.current,
        chapterWiseTests.loadState,
        chapterPersonalizedTests.loadState,
        paperTests.loadState,
        paperPersonalizedTests.loadState,
        subjectPersonalizedTest.loadState,
        mockTests.loadState,
        topicTest.loadState,
        topicPersonalizedTest.loadState
    ) {
        // Each flag needs all three conditions at once. For example, refresh is NotLoading, append
        // has reached its end and itemCount is 0, which gives true and hides the section. While
        // refresh is still Loading the flag stays false. An empty first page with more pages left
        // also stays false. The effect restarts whenever any key load state changes and recomputes
        // all eight flags together.
        forceHiddenChapter.value =
            chapterWiseTests.loadState.refresh is LoadState.NotLoading && chapterWiseTests.loadState.append.endOfPaginationReached && chapterWiseTests.itemCount < 1
        forceHiddenChapterPersonalized.value =
            chapterPersonalizedTests.loadState.refresh is LoadState.NotLoading && chapterPersonalizedTests.loadState.append.endOfPaginationReached && chapterPersonalizedTests.itemCount < 1
        forceHiddenPaper.value =
            paperTests.loadState.refresh is LoadState.NotLoading && paperTests.loadState.append.endOfPaginationReached && paperTests.itemCount < 1
        forceHiddenPaperPersonalized.value =
            paperPersonalizedTests.loadState.refresh is LoadState.NotLoading && paperPersonalizedTests.loadState.append.endOfPaginationReached && paperPersonalizedTests.itemCount < 1
        forceHiddenSubjectPersonalized.value =
            subjectPersonalizedTest.loadState.refresh is LoadState.NotLoading && subjectPersonalizedTest.loadState.append.endOfPaginationReached && subjectPersonalizedTest.itemCount < 1
        forceHiddenMockTests.value =
            mockTests.loadState.refresh is LoadState.NotLoading && mockTests.loadState.append.endOfPaginationReached && mockTests.itemCount < 1
        forceHiddenTopic.value =
            topicTest.loadState.refresh is LoadState.NotLoading && topicTest.loadState.append.endOfPaginationReached && topicTest.itemCount < 1
        forceHiddenTopicPersonalized.value =
            topicPersonalizedTest.loadState.refresh is LoadState.NotLoading && topicPersonalizedTest.loadState.append.endOfPaginationReached && topicPersonalizedTest.itemCount < 1
    }
}
