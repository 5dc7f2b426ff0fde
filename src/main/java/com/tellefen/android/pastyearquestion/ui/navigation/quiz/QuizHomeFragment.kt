/*
 * Renders a quiz home screen in Compose inside a fragment: live and upcoming quiz lists, plus a
 * paged list of the account's submitted quiz results. The nested ViewModel keeps private-style
 * mutable flows and exposes them as read-only StateFlows, which the composable members collect
 * through the fragment's viewModel property. Control runs from selectedPeriod: the collector in
 * onViewCreated calls fetchQuizzes, which resets both list states to loading and calls
 * refreshPage. Results come from a Pager whose pages are cached in viewModelScope and can be
 * reloaded by pull-to-refresh.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import androidx.paging.map
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.extensions.collectWhenStarted
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.core.ui.isError
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.design.extensions.compose.loadStateItems
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerComposeWithBuilder
import com.tellefen.android.pastyearquestion.database.PYQQuizSessionDatabase
import com.tellefen.android.pastyearquestion.models.QuizMetadata
import com.google.accompanist.themeadapter.material.MdcTheme
import com.neetcare.neetquestion.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.Date

class QuizHomeFragment : Fragment() {

    /**
     * viewModels() scopes the ViewModel to this fragment, so its flows and cached result pages
     * outlive configuration changes; every composable below reaches data only through this
     * property.
     */
    val viewModel: QuizHomeViewModel by viewModels()

    class QuizHomeViewModel : ViewModel() {
        // The order matters: tabs[0] supplies the default period, so "daily" is selected until
        // something writes another value.
        val tabs = listOf("daily", "weekly")
        // Each value, the initial one included, triggers a fetch through the collector in
        // onViewCreated; writing the same string again emits nothing, because a StateFlow skips
        // values equal to its current one.
        val selectedPeriod: MutableStateFlow<String> =
            MutableStateFlow(tabs[0]) // default daily
        // Keyed by quiz id; QuizItem looks up each live quiz's id here and shows the value only
        // when the key is present.
        val quizList: MutableStateFlow<Map<String, Date>> = MutableStateFlow(emptyMap())
        // Both list states start as loading, so the first frame shows progress bars rather than
        // empty sections.
        val liveState: MutableStateFlow<UiState<List<QuizMetadata>, ServiceException>> =
            MutableStateFlow(UiState.loading())
        val upcomingState: MutableStateFlow<UiState<List<QuizMetadata>, ServiceException>> =
            MutableStateFlow(UiState.loading())

        // These are the same flow objects typed as StateFlow, so composables can collect but not
        // write them.
        val live: StateFlow<UiState<List<QuizMetadata>, ServiceException>> = liveState
        val upcoming: StateFlow<UiState<List<QuizMetadata>, ServiceException>> = upcomingState
        val allQuizzes: StateFlow<Map<String, Date>> = quizList

        // The account's submitted quizzes (`GET user/quiz`), a date header before each new day
        val results: Flow<PagingData<Any>> by lazy {
            // cachedIn keeps the loaded pages in viewModelScope, so a new collector after
            // recreation reuses them instead of restarting the pager.
            MappedResultsFlow(Pager(PagingConfig(pageSize = 20), pagingSourceFactory = QuizPagingFactory).flow)
                .cachedIn(viewModelScope)
                .flowOn(Dispatchers.Default)
        }

        // The resets run before refreshPage, so each call first puts the screen back into its
        // loading form, which also replaces the error screen with the list. The coroutine belongs
        // to viewModelScope, not to the caller, so cancelling the calling collector does not stop
        // a fetch already started.
        fun fetchQuizzes() {
            viewModelScope.launch {
                liveState.value = UiState.loading()
                upcomingState.value = UiState.loading()
                refreshPage()
            }
        }

    }

    /**
     * One quiz card: a pulsing badge when live, the title, a scrollable status row and, for live
     * quizzes only, the value from allQuizzes, the local session and the action buttons.
     * isFinished outranks isLive when choosing the status text.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun QuizItem(quizMetadata: QuizMetadata, isLive: Boolean = false, isFinished: Boolean = false) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                if (isLive) {
                    // The transition repeats forever while this card is composed, fading between
                    // two reds over 1000 ms and reversing each cycle.
                    val infiniteTransition = rememberInfiniteTransition()
                    val liveColor by infiniteTransition.animateColor(
                        initialValue = colorResource(R.color.md_red_500),
                        targetValue = colorResource(R.color.md_red_700),
                        animationSpec = infiniteRepeatable(
                            animation = tween(1000, easing = LinearEasing),
                            repeatMode = RepeatMode.Reverse
                        )
                    )
                    // The background is painted with the same rounded shape as the clip, so the
                    // colour and the clipped padding area keep matching corners.
                    Row(
                        modifier = Modifier
                            .background(liveColor, RoundedCornerShape(4.dp))
                            .clip(RoundedCornerShape(4.dp))
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // White text and content colour here apply to whatever the badge label
                        // composable draws, since it takes no parameters.
                        CompositionLocalProvider(
                            LocalTextStyle provides MaterialTheme.typography.caption.copy(
                                color = Color.White,
                                fontWeight = FontWeight.Bold
                            ),
                            LocalContentColor provides Color.White
                        ) {
                            QuizComposableSingletons.liveBadgeLabel()
                        }
                    }
                }
                Text(
                    text = "${quizMetadata.title} - Quiz",
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.body1
                )
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        // Example: isLive = true and isFinished = true gives "Finished", because
                        // the first matching branch wins.
                        Text(
                            text = when {
                                isFinished -> "Finished"
                                isLive -> "Live now"
                                else -> "Upcoming"
                            },
                            style = MaterialTheme.typography.caption
                        )
                    }
                    QuizStatusLabel(isLive, quizMetadata, isFinished)
                }
                if (isLive) {
                    // Collected only inside the live branch, so upcoming and finished cards do not
                    // subscribe to the map.
                    val quizListState = viewModel.allQuizzes.collectAsState()
                    val quizList by quizListState
                    // Keyed on the map as well as the id, so a new map rebuilds the derived
                    // lookup; a missing id yields null and no text.
                    val attemptCount = remember(quizList, quizMetadata.id) {
                        derivedStateOf { quizList[quizMetadata.id] }
                    }
                    // Keyed on the id, so observeSession is called once per quiz, not on every
                    // recomposition; observeAsState gives null until the LiveData delivers.
                    val session = remember(quizMetadata.id) {
                        PYQQuizSessionDatabase.getInstance().getSessionDao().observeSession(quizMetadata.id)
                    }.observeAsState()
                    CompositionLocalProvider(
                        LocalContentColor provides MaterialTheme.colors.primary,
                        LocalRippleConfiguration provides RippleConfiguration(),
                        LocalTextStyle provides MaterialTheme.typography.button
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Shows nothing while the id is absent from the map.
                            attemptCount.value?.let { Text(text = "$it attempted") }
                            // Keyed only on the id, so the derived state object survives map
                            // updates; it is handed the collected State itself rather than its
                            // current value.
                            val isAttempted = remember(quizMetadata.id) { derivedStateOf(QuizAttemptedCheck(quizMetadata, quizListState)) }
                            // The explicit this@Column receiver is required because the implicit
                            // receiver inside Row is the row's scope, not the column's.
                            this@Column.QuizActionButtonsComposable(this@QuizHomeFragment, quizMetadata, isAttempted, session)
                        }
                    }
                }
            }
        }
    }

    /**
     * When the live state reports an error, the whole list is swapped for an error view whose
     * retry calls fetchQuizzes; otherwise both sections render, each with a loading bar while
     * loading.
     */
    @Composable
    fun QuizListContent() {
        val live by viewModel.live.collectAsState()
        val upcoming by viewModel.upcoming.collectAsState()
        if (live.state.isError()) {
            ErrorControllerComposeWithBuilder(modifier = Modifier.fillMaxSize()) {
                it.actionListener = { viewModel.fetchQuizzes() }
                it.actionTextResId = R.string.action_retry
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Fixed string keys keep the headers and loading bars stable in the LazyColumn as
                // quiz rows appear or vanish; every key in one LazyColumn must be unique.
                item(key = "live-title") {
                    Text(text = "Live Quizzes", style = MaterialTheme.typography.h6)
                }
                if (live.isLoading()) {
                    item(key = "live-loading") {
                        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                    }
                }
                // A null data value yields an empty list, so the section shows only its header
                // and, if loading, its progress bar.
                val liveQuizzes = live.data ?: emptyList()
                items(liveQuizzes.size, key = ItemKeyFunction(liveQuizzes), contentType = ItemContentTypeFunction(liveQuizzes), itemContent = QuizItemsContent(liveQuizzes, this@QuizHomeFragment))
                item(key = "upcoming-title") {
                    Text(text = "Upcoming Quizzes", style = MaterialTheme.typography.h6)
                }
                if (upcoming.isLoading()) {
                    item(key = "upcoming-loading") {
                        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                    }
                }
                val upcomingQuizzes = upcoming.data ?: emptyList()
                items(upcomingQuizzes.size, key = ItemKeyFunction(upcomingQuizzes), contentType = ItemContentMapper(upcomingQuizzes)) { QuizItemContent(upcomingQuizzes, this@QuizHomeFragment)(this, it) }
            }
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun ResultsContent() {
        // The collector keeps the paged items in step with the cached flow; reading results[index]
        // below is also what asks the pager for further pages.
        val results = viewModel.results.collectAsLazyPagingItems()
        // The indicator spins while the refresh load state is Loading; onRefresh reloads the
        // paging source from the first page.
        val pullRefreshState = rememberPullRefreshState(
            refreshing = results.loadState.refresh is LoadState.Loading,
            onRefresh = { results.refresh() }
        )
        Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The header appears only once at least one item has loaded, so an empty account
                // shows just the load-state empty view.
                if (results.itemCount > 0) {
                    item {
                        Text(text = "Your Results", style = MaterialTheme.typography.h6)
                    }
                }
                // An entry can be null before its page arrives; such slots render nothing.
                items(results.itemCount, key = results.itemKey(ToStringOrNameMapper)) { index ->
                    results[index]?.let { QuizHomeItem(it) }
                }
                // Appends rows for the loading, error and empty states of the paged list; the
                // config supplies the empty-state text and no action button.
                loadStateItems(
                    results,
                    ErrorController.Config(
                        text = "No Results Available",
                        subText = "You have not attempted a single quiz yet!",
                        actionText = null,
                        imageUrl = "https://assets.cdn.example/fly/@width/image/test.png"
                    ),
                    { CircularProgressIndicator() },
                    { LinearProgressIndicator(modifier = Modifier.fillMaxWidth()) },
                    false
                )
            }
            // Drawn after the LazyColumn inside the Box, so it sits on top of the list at the top
            // centre.
            PullRefreshIndicator(
                refreshing = results.loadState.refresh is LoadState.Loading,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed, such as on the back stack, and rebuilt with the next view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // MdcTheme builds the Compose Material theme from the context's view-based theme,
                // so both UIs share colours and type.
                MdcTheme {
                    QuizHomePagerContent()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A StateFlow hands its current value to each new collector, so every time collection
        // begins a fetch runs for the current period. collectLatest cancels the previous block on
        // a new value, but fetchQuizzes returns as soon as it has launched its work.
        viewLifecycleOwner.collectWhenStarted {
            viewModel.selectedPeriod.collectLatest {
                viewModel.fetchQuizzes()
            }
        }
    }

}
