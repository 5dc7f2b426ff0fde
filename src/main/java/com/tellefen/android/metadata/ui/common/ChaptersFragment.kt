/*
 * Shows the chapters of one subject in a Compose grid inside a fragment, with a search bar and a
 * bottom-sheet sort picker. In onCreate the fragment reads its arguments, or the host activity's
 * extras, and asks ChaptersViewModel to load chapter groups from EGMetadata, either by a meta id
 * or by country, exam group, exam and subject. The view model keeps search, sort and selection
 * state in StateFlows. It reruns ChaptersFilterLambda whenever the query, the sort index or the
 * loaded chapters change. SortDialog reaches the same view model through its parent fragment, so a
 * pick there reaches the screen's flows and closes the sheet.
 */
package com.tellefen.android.metadata.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.RadioButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.mutableStateOf
import com.neetcare.neetquestion.R
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.design.compose.rememberNotices
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerCompose
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.tellefen.android.core.extensions.collectWhenStarted
import com.tellefen.android.core.ui.UiResource
import com.tellefen.android.design.dialogs.EGBottomSheetDialogFragment
import com.tellefen.android.metadata.EGMetadata
import app.exam.Chapter
import app.exam.ChapterGroup
import com.google.accompanist.themeadapter.material.MdcTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.prefs.UserPreferences
import com.tellefen.android.core.ui.isSuccess

/**
 * Open so that subclasses can change from, screenName and the empty composable hooks. onCreate and
 * onCreateView are final, so the loading start and the screen layout stay fixed.
 */
open class ChaptersFragment : Fragment() {
    /**
     * Holds all screen state as flows. It is scoped to the fragment, so SortDialog gets the same
     * instance through requireParentFragment, and a recreated fragment finds chapters that are
     * already loaded.
     */
    class ChaptersViewModel : ViewModel() {
        /**
         * A null group means EGMetadata returned no chapter groups; chapters then holds the whole
         * list for the request in this one Group.
         */
        data class Group(
            val group: ChapterGroup? = null,
            val chapters: List<Chapter> = listOf()
        )

        companion object {
            /**
             * The first value of each pair is the index stored in sortIndex; indexes 0 and 1 count
             * as weightage sorts in isWeightageSort.
             */
            val SORT_OPTIONS = listOf(
                0 to "Weightage: High -> Low",
                1 to "Weightage: Low -> High",
                2 to "Alphabetical Order: A -> Z",
                3 to "Alphabetical Order: Z -> A"
            )
        }

        /**
         * Turning search on or off clears searchQuery through the collector in init.
         */
        val searchActive = MutableStateFlow(false)
        val searchQuery = MutableStateFlow("")
        /**
         * -1 means no option has been picked yet, so SortDialog shows no radio button checked.
         */
        val sortIndex = MutableStateFlow(-1)
        /**
         * Example: sortIndex 1 maps to true, while 2 or -1 map to false.
         */
        val isWeightageSort = sortIndex.map { it == 0 || it == 1 }

        // Loads chapters either by meta id or by country / exam group / exam / subject,
        // grouped by chapter group when groups are available
        val chapters = UiResource(
            props = UiResource.Props(synchronous = true, activeCheck = true),
            loader = { bundle: Bundle ->
                when {
                    // The id branch wins, so a bundle that holds both id and country keys is
                    // loaded by id.
                    bundle.containsKey("id") -> {
                        // Both id and from must be present, or the !! throws inside the loader.
                        val id = bundle.getString("id")!!
                        val from = bundle.getString("from")!!
                        val groups = EGMetadata.getChapterGroups(id, from)
                        when {
                            // With no groups, one ungrouped entry is built. Otherwise each group's
                            // chapters are fetched by the group's own id, with one EGMetadata call
                            // per group.
                            groups.isEmpty() -> listOf(Group(null, EGMetadata.getChapters(id, from)))
                            else -> groups.map { Group(it, EGMetadata.getChapters(it.id, bundle.getString("from")!!)) }
                        }
                    }
                    else -> {
                        // All five keys must be in the bundle, or a !! throws; loadChapters
                        // supplies all five in this case.
                        val groups = EGMetadata.getChapterGroups(
                            bundle.getString("country")!!,
                            bundle.getString("examGroup")!!,
                            bundle.getString("exam")!!,
                            bundle.getString("subject")!!,
                            bundle.getString("from")!!
                        )
                        // This is the same fallback as the id branch, but the ungrouped list uses
                        // the five-argument getChapters, while grouped chapters are still fetched
                        // by group id and from.
                        when {
                            groups.isEmpty() -> listOf(Group(
                                null,
                                EGMetadata.getChapters(
                                    bundle.getString("country")!!,
                                    bundle.getString("examGroup")!!,
                                    bundle.getString("exam")!!,
                                    bundle.getString("subject")!!,
                                    bundle.getString("from")!!
                                )
                            ))
                            else -> groups.map { Group(it, EGMetadata.getChapters(it.id, bundle.getString("from")!!)) }
                        }
                    }
                }
            }
        )

        /**
         * Starts empty; ChaptersScreen keys its scroll-to-top effect on this list.
         */
        val selection = MutableStateFlow<List<Group>>(emptyList())

        init {
            // The collectors are launched as children of one coroutine in viewModelScope, so all
            // of them stop when the view model is cleared.
            viewModelScope.launch {
                // Each StateFlow emits its current value when collected, so refresh runs once per
                // source at start and again on every new distinct value.
                searchQuery.onEach { refresh() }.launchIn(this)
                chapters.stateFlow.onEach { refresh() }.launchIn(this)
                sortIndex.onEach { refresh() }.launchIn(this)
                // This also fires once at start with false, which only rewrites the empty query.
                searchActive.onEach { searchQuery.value = "" }.launchIn(this)
            }
        }

        /**
         * Moves the refresh off the main thread onto Dispatchers.Default; callers suspend until it
         * finishes.
         */
        private suspend fun refresh() {
            withContext(Dispatchers.Default) {
                refreshChapters()
            }
        }

        private suspend fun refreshChapters() {
            // Hands this view model to ChaptersFilterLambda and waits for it to finish.
            ChaptersFilterLambda(this).invokeSuspend()
        }
    }

    /**
     * Filled once in the else branch of loadChapters. Reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var country: String
    lateinit var examGroup: String
    lateinit var exam: String
    lateinit var subject: String

    /**
     * Read only in the id branch of loadChapters. It is computed once, and the !! throws if extras
     * has no id.
     */
    val metaId: String by lazy { extras.getString("id")!! }

    /**
     * Scoped to this fragment, so it outlives view recreation and configuration changes.
     */
    val viewModel by viewModels<ChaptersViewModel>()

    // Fragment arguments, falling back to the host activity's intent extras
    val extras: Bundle
        get() {
            // Throws only when neither the arguments nor the activity's intent extras exist; the
            // arguments win when both are set.
            if (arguments == null && requireActivity().intent.extras == null) {
                throw IllegalStateException("Subjects Fragment couldn't find any extras data")
            }
            return arguments ?: requireActivity().intent.extras ?: Bundle(0)
        }

    /**
     * Sent as from in every load bundle; a subclass can override it to pick another source.
     */
    open val from: String
        get() = "pq"

    /**
     * Passed to rememberNotices in ChaptersScreen.
     */
    open val screenName: String
        get() = "exam-chapters-page"

    /**
     * A per-chapter cell hook that draws nothing unless a subclass overrides it.
     */
    @Composable
    open fun ChapterItem(
        modifier: Modifier,
        chapter: Chapter,
        isDarkTheme: Boolean,
        fm: FragmentManager,
        navController: NavController
    ) {
    }

    /**
     * Drawn last in the screen's Box, so it sits above the grid and the error view; empty by
     * default.
     */
    @Composable
    open fun BoxScope.FloatingActionButton() {
    }

    /**
     * Fills the actions slot of the normal toolbar; empty here.
     */
    @Composable
    open fun RowScope.ToolbarActions() {
    }

    /**
     * Switches between a search bar and the normal toolbar based on searchActive. Both use 2.5dp
     * elevation, and both back arrows navigate up.
     */
    @Composable
    fun ToolbarItem(navController: NavController) {
        val searchActive by viewModel.searchActive.collectAsState()
        if (searchActive) {
            // remember keeps one FocusRequester while search stays on; a new one is made each time
            // search mode is entered.
            val focusRequester = remember { FocusRequester() }
            val q by viewModel.searchQuery.collectAsState()
            TopAppBar(elevation = 2.5.dp) {
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                    IconButton(onClick = { navController.navigateUp() }) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                }
                Spacer(Modifier.width(8.dp))
                Box(Modifier.weight(1f, fill = true)) {
                    // Each keystroke writes searchQuery, which triggers a refresh in the view
                    // model.
                    BasicTextField(
                        value = q,
                        onValueChange = { viewModel.searchQuery.value = it },
                        modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                        textStyle = LocalTextStyle.current.copy(color = LocalContentColor.current),
                        cursorBrush = SolidColor(LocalContentColor.current)
                    )
                    // A placeholder drawn under the field only while the query is empty.
                    if (q.isEmpty()) {
                        Text("Search", color = LocalContentColor.current.copy(alpha = ContentAlpha.medium))
                    }
                }
                Spacer(Modifier.width(8.dp))
                // Turning search off also clears the query through the init collector, so the next
                // search starts empty.
                IconButton(onClick = { viewModel.searchActive.value = false }) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }
            // Runs after the text field has been composed with its focusRequester modifier, so the
            // focus request has a target. It reruns each time search mode is entered, because the
            // effect leaves composition when search closes.
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
            }
        } else {
            // The title is copied from the activity's support action bar. The cast throws if the
            // host is not an AppCompatActivity, and a missing bar gives an empty title.
            TopAppBar(
                title = {
                    Text((requireActivity() as AppCompatActivity).supportActionBar?.title?.toString() ?: "")
                },
                navigationIcon = {
                    IconButton(onClick = { navController.navigateUp() }) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                actions = { ToolbarActions() },
                elevation = 2.5.dp
            )
        }
    }

    /**
     * Layers the spinner or the grid, the error view and the optional floating button in one Box.
     */
    @Composable
    fun ChaptersScreen(navController: NavController) {
        val chaptersState by viewModel.chapters.stateFlow.collectAsState()
        // Kept as a State rather than delegated, because the grid content builder takes the State
        // itself and its value keys the scroll effect.
        val selection = viewModel.selection.collectAsState()
        val sort by viewModel.sortIndex.collectAsState()
        val notices = rememberNotices(screenName)
        val gridState = rememberLazyGridState()
        // A flag set by sort changes and handed to ScrollToTopEffect.
        val shouldScrollToTop = remember { mutableStateOf(false) }
        val isDarkTheme = isSystemInDarkTheme()
        Box(Modifier.fillMaxSize()) {
            // Shows a spinner while loading and the grid on success; any other state leaves this
            // part empty.
            if (isLoading(chaptersState.state)) {
                CircularProgressIndicator(Modifier.align(Alignment.Center))
            } else if (isSuccess(chaptersState.state)) {
                // Columns are adaptive, each at least 160dp wide. For example, a 360dp-wide screen
                // leaves 344dp after the 8dp padding on both sides, and (344 + 8) / (160 + 8)
                // gives two columns.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(160.dp),
                    state = gridState,
                    contentPadding = PaddingValues(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    content = ChaptersGridContent(notices, selection, this@ChaptersFragment, isDarkTheme, childFragmentManager, navController)
                )
            }
            // Gets the whole resource state and a retry action bound to this fragment through
            // ReloadAction.
            ErrorControllerCompose(
                modifier = Modifier.fillMaxSize(),
                state = chaptersState,
                config = ErrorController.ComposeConfig(actionTextResId = R.string.action_retry, actionListener = ReloadAction(this@ChaptersFragment))
            )
            FloatingActionButton()
        }
        // Runs on first composition and each time sortIndex changes, marking that the grid should
        // jump to the top.
        LaunchedEffect(sort) { shouldScrollToTop.value = true }
        // Restarts whenever the selection list changes, and passes the flag and the grid state to
        // ScrollToTopEffect.
        LaunchedEffect(selection.value) { ScrollToTopEffect(shouldScrollToTop, gridState) }
    }

    // Starts loading chapters unless they are already loaded
    fun loadChapters() {
        // A non-null id selects the metadata-id load; otherwise country, exam group, exam and
        // subject are used.
        if (extras.getString("id") != null) {
            val model = viewModel
            val id = metaId
            val source = from
            val resource = model.chapters
            // Skips the load once the resource holds a success, so onCreate after recreation keeps
            // the existing chapters. Any other state, including an error, loads again.
            if (!isSuccess(resource.stateFlow.value.state)) {
                resource.load(model.viewModelScope, bundleOf("id" to id, "from" to source))
            }
        } else {
            // country acts as the marker that all four fields are set. They are filled only once,
            // so later calls reuse them. Only subject is required, and the others fall back to
            // UserPreferences.
            if (!::country.isInitialized) {
                // Missing keys fall back to UserPreferences values. Subject has no fallback, so
                // the !! throws without it.
                country = extras.getString("country", UserPreferences.getCurrency())
                examGroup = extras.getString("examGroup", UserPreferences.getExamGroup())
                exam = extras.getString("exam", UserPreferences.getExam())
                subject = extras.getString("subject")!!
            }
            val model = viewModel
            val selectedCountry = country
            val selectedExamGroup = examGroup
            val selectedExam = exam
            val selectedSubject = subject
            val source = from
            val resource = model.chapters
            if (!isSuccess(resource.stateFlow.value.state)) {
                // The bundle keys match the ones read by the else branch of the view model's
                // loader.
                resource.load(
                    model.viewModelScope,
                    bundleOf(
                        "country" to selectedCountry,
                        "examGroup" to selectedExamGroup,
                        "exam" to selectedExam,
                        "subject" to selectedSubject,
                        "from" to source
                    )
                )
            }
        }
    }

    /**
     * A hook called from onViewCreated after the Compose view exists; empty here.
     */
    open fun onViewReady() {}

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts here, before any view is created, so data may already be ready at the
        // first composition.
        loadChapters()
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view lifecycle rather than the
            // fragment's, so it follows view recreation on back stack changes.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme {
                    // Looked up once and reused across recompositions.
                    val navController = remember { this@ChaptersFragment.findNavController() }
                    Scaffold(topBar = { ToolbarItem(navController) }) {
                        // The body content comes from ChaptersContentLambda, given this fragment
                        // and the nav controller.
                        ChaptersContentLambda(this@ChaptersFragment, navController).invoke()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subclass hook runs after the base setup.
        onViewReady()
    }

    class SortDialog : EGBottomSheetDialogFragment() {
        /**
         * Uses the parent fragment as the owner, so this sheet must be shown through a
         * ChaptersFragment's childFragmentManager to share its view model. requireParentFragment
         * throws when there is no parent fragment.
         */
        val viewModel by viewModels<ChaptersViewModel>({ requireParentFragment() })

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            return ComposeView(requireContext()).apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    MdcTheme {
                        val selected by viewModel.sortIndex.collectAsState()
                        Column {
                            // Both the row and the radio button set sortIndex to the option's
                            // index.
                            ChaptersViewModel.SORT_OPTIONS.forEach { (index, label) ->
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable { viewModel.sortIndex.value = index }
                                        .padding(16.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    RadioButton(
                                        selected = selected == index,
                                        onClick = { viewModel.sortIndex.value = index }
                                    )
                                    Text(label)
                                }
                            }
                        }
                    }
                }
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // Close the dialog as soon as another sort option is picked
            val lastItem = viewModel.sortIndex.value
            viewLifecycleOwner.collectWhenStarted {
                viewModel.sortIndex.collectLatest {
                    // Example: opened with index 2, the first emission is 2 and is ignored.
                    // Tapping 2 again emits nothing, since a StateFlow skips equal values. Tapping
                    // 0 emits 0 and dismisses the sheet.
                    if (it != lastItem) {
                        // Allows dismissal even after the state has been saved.
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }
}
