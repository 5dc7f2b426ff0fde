/*
 * Loads a test-series catalogue for one country, exam group and exam, and shows it as two or three
 * swipeable tabs. On creation the fragment asks its ViewModel to sync any stored session and then
 * fetch the sections plus series info for each test. The ViewModel posts idle, loading, success or
 * error UiState to LiveData. The fragment binds its views by hand and observes that state,
 * toggling progress and tabs and rebuilding the pager when the page count changes. Pages come from
 * SectionsPagerAdapter and share the parent's arguments, and MockTestsFragment reads the same
 * ViewModel through its parent fragment to draw each test as a Compose card.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.extensions.languageName
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerConfigNoOp
import com.tellefen.android.design.views.createErrorControllerLazy
import com.tellefen.android.tests.models.TestInfo
import com.tellefen.android.tests.models.TestSeriesInfo
import com.tellefen.android.tests.models.TestSeriesSection
import com.tellefen.android.tests.ui.viewmodels.TestViewModel
import com.google.accompanist.themeadapter.material.MdcTheme
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.neetcare.neetquestion.R
import app.binding.PagerLayoutBinding
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable as ArrowDrawable
import com.tellefen.android.core.ui.isError
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.prefs.UserPreferences
import repository.TestRepository
import androidx.navigation.fragment.findNavController

class SubjectsAndPapersFragment : Fragment(R.layout.past_year_question_fragment_subject_and_papers) {

    /**
     * Scoped to this fragment; MockTestsFragment reaches this same instance by naming its parent
     * fragment as owner, so both observe one state.
     */
    private val viewModel: ViewModel by viewModels()
    private val testViewModel: TestViewModel by activityViewModels()
    /**
     * Retry reruns the same load with the already resolved arguments. The error view is placed in
     * mainLayout through binding!!, so it can only be reached while the view exists, between
     * onViewCreated and onDestroyView.
     */
    private val errorController by createErrorControllerLazy(
        ErrorController.Config(
            actionTextResId = R.string.action_retry,
            actionListener = { _: ErrorController ->
                viewModel.getMockTests(
                    testViewModel,
                    country,
                    examGroup,
                    exam
                )
            }
        )
    ) { binding!!.mainLayout }
    /**
     * Each key falls back to a stored preference when there are no arguments or the key is absent;
     * lazy fixes the value for the fragment's lifetime after the first read.
     */
    private val country: String by lazy {
        arguments?.getString("country") ?: UserPreferences.getCurrency()
    }
    private val examGroup: String by lazy {
        arguments?.getString("examGroup") ?: UserPreferences.getExamGroup()
    }
    private val exam: String by lazy {
        arguments?.getString("exam") ?: UserPreferences.getExam()
    }

    /**
     * Non-null only between onViewCreated and onDestroyView, which is why the observer reaches
     * views through safe calls.
     */
    private var binding: PagerLayoutBinding? = null

    /**
     * Kept so the previous mediator can be detached before a new one is attached to the same
     * TabLayout and ViewPager2.
     */
    private var tabMediator: TabLayoutMediator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, so a view recreated from the back stack reuses the
        // state already held by the ViewModel instead of fetching again.
        viewModel.getMockTests(
            testViewModel,
            country, examGroup, exam)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // id always holds the last id looked up, so when any lookup returns null the exception at
        // the end names exactly that missing view.
        var id = R.id.mainLayout
        val mainLayout: FrameLayout? = ViewBindings.findChildViewById(view, id)
        if (mainLayout != null) {
            id = R.id.progress
            val progress: CircularProgressIndicator? = ViewBindings.findChildViewById(view, id)
            if (progress != null) {
                id = R.id.tabLayout
                val tabLayout: TabLayout? = ViewBindings.findChildViewById(view, id)
                if (tabLayout != null) {
                    id = R.id.toolbar
                    val toolbar: MaterialToolbar? = ViewBindings.findChildViewById(view, id)
                    if (toolbar != null) {
                        id = R.id.viewPager
                        val viewPager: ViewPager2? = ViewBindings.findChildViewById(view, id)
                        if (viewPager != null) {
                            // The cast requires the layout root to be a LinearLayout and throws
                            // ClassCastException otherwise.
                            binding = PagerLayoutBinding(
                                view as LinearLayout,
                                mainLayout,
                                progress,
                                tabLayout,
                                toolbar,
                                viewPager
                            )
                            // Progress 1.0 draws the drawer-arrow drawable fully as an arrow,
                            // giving a white back arrow.
                            toolbar.navigationIcon = ArrowDrawable(requireContext()).apply {
                                setProgress(1.0f)
                                setColor(Color.WHITE)
                            }
                            toolbar.setNavigationOnClickListener {
                                requireActivity().onBackPressedDispatcher.onBackPressed()
                            }

                            // LiveData replays its current value to a new observer, so a recreated
                            // view at once reflects loading, success or error.
                            viewModel.state.observe(viewLifecycleOwner) { state ->
                                errorController.hide()
                                binding?.progress?.isVisible = state.isLoading
                                binding?.tabLayout?.isVisible = state.isSuccess

                                if (state.isSuccess) {
                                    // The mock tests page is only shown when there are sections for it
                                    val count = if (state.value?.sections.isNullOrEmpty()) 2 else 3
                                    // The adapter is replaced only when the page count changes,
                                    // e.g. from 2 to 3 after a reload finds sections; a repeated
                                    // success with the same count keeps the existing pages. A new
                                    // mediator is made with it because a mediator follows the
                                    // adapter it saw when attached.
                                    if (binding?.viewPager?.adapter?.itemCount != count) {
                                        binding?.viewPager?.adapter = SectionsPagerAdapter(this, count)
                                        binding?.let {
                                            tabMediator?.detach()
                                            tabMediator = TabLayoutMediator(
                                                it.tabLayout,
                                                it.viewPager
                                            ) { tab, position ->
                                                tab.text = when (position) {
                                                    // Labels follow the same position order as
                                                    // createFragment, so position 2 is always the mock
                                                    // tests page.
                                                    0 -> "Subjects"
                                                    1 -> "Papers"
                                                    else -> "Mock Tests"
                                                }
                                            }.also { mediator -> mediator.attach() }
                                        }
                                    }
                                }

                                if (state.isError) {
                                    errorController.configure(ErrorControllerConfigNoOp)
                                }
                            }
                            // Reached only when all five views were found; returning here skips
                            // the throw below.
                            return
                        }
                    }
                }
            }
        }
        // getResourceName gives the id in package:type/name form for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment may outlive its view on the back stack, so mediator and adapter are
        // released here. A new view starts with no adapter, so its first success state sees
        // itemCount as null and builds a fresh adapter and mediator.
        tabMediator?.detach()
        tabMediator = null
        binding?.viewPager?.adapter = null
        binding = null
    }

    /**
     * pageCount is 2 or 3 as chosen by the observer; ViewPager2 asks for each page by position as
     * it is needed.
     */
    class SectionsPagerAdapter(
        fm: SubjectsAndPapersFragment,
        private val pageCount: Int
    ) : FragmentStateAdapter(fm) {

        /**
         * Kept only to copy its arguments into each page.
         */
        private val host: Fragment = fm

        override fun getItemCount(): Int = pageCount

        /**
         * Any position above 1 gives the mock tests page; each page receives the parent's
         * arguments, so all pages see the same country, exam group and exam keys.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> SubjectsFragment()
                1 -> PapersFragment()
                else -> MockTestsFragment()
            }.apply {
                arguments = this@SectionsPagerAdapter.host.arguments
            }
        }
    }

    /**
     * Draws the parent's loaded sections as one flat list of test cards and syncs the stored
     * session each time the page resumes.
     */
    class MockTestsFragment : Fragment() {
        companion object

        /**
         * requireParentFragment succeeds because FragmentStateAdapter built from a fragment adds
         * pages to that fragment's child FragmentManager.
         */
        private val viewModel: ViewModel by viewModels(ownerProducer = { requireParentFragment() })
        private val testViewModel: TestViewModel by activityViewModels()
        private val isResumed = mutableStateOf(false)

        /**
         * Builds one card with the test title, its id in medium alpha, a tag for each language and
         * a full-width button whose label and route depend on the series info for this test's id.
         */
        @Composable
        fun renderSeries(modifier: Modifier, it: TestInfo, seriesInfo: Map<String, TestSeriesInfo>?) {
            Card(modifier = modifier, elevation = 1.dp) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text(text = it.title)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                            Text(text = it.testId, style = MaterialTheme.typography.caption)
                        }
                        if (it.languages.isNotEmpty()) {
                            // Index 0 gives (0 + 1) % 2 = 1, so the first, third and further
                            // odd-numbered tags are green and the rest are red.
                            it.languages.forEachIndexed { index, language ->
                                // Tags alternate between green and red
                                val colorRes = if ((index + 1) % 2 != 0) R.color.md_green_500 else R.color.md_red_500
                                Text(
                                    text = language.languageName(),
                                    modifier = Modifier
                                        .background(
                                            colorResource(colorRes).copy(alpha = 0.12f),
                                            RoundedCornerShape(2.dp)
                                        )
                                        .padding(horizontal = 6.dp, vertical = 2.dp),
                                    color = colorResource(colorRes),
                                    fontWeight = FontWeight.Medium,
                                    style = MaterialTheme.typography.caption.copy(
                                        fontSize = MaterialTheme.typography.caption.fontSize * 0.8
                                    )
                                )
                            }
                        }
                    }
                    // Keyed on the map and the test, so a new map from a reload redoes the lookup;
                    // the result is null when the map is null or lacks this testId, which makes
                    // the button read "Start" and pass resume=false.
                    val info = remember(seriesInfo, it) {
                        derivedStateOf { seriesInfo?.get(it.testId) }
                    }
                    // The test's status dialog, as the series list opens it; resumed when a session is open.
                    Button(
                        onClick = { findNavController().navigate("test/${it.testId}?resume=${info.value?.session == true}") },
                        modifier = Modifier.fillMaxWidth(),
                        shape = CircleShape
                    ) {
                        // A test with an open session in the series info is offered as "Resume",
                        // and any other test as "Start".
                        Text(text = if (info.value?.session == true) "Resume" else "Start")
                    }
                }
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
        ): View {
            // The composition is disposed when the view tree's lifecycle is destroyed, so it
            // follows the page's view lifecycle rather than window detach.
            return ComposeView(requireContext()).apply {
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                setContent {
                    MdcTheme {
                        // observeAsState yields null until LiveData delivers, and nothing is drawn
                        // while state or its data is null.
                        val state by viewModel.state.observeAsState()
                        val data = state?.value
                        if (data != null) {
                            LazyColumn(
                                contentPadding = PaddingValues(16.dp),
                                verticalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                // Sections and groups are flattened in order and every test
                                // becomes one lazy item, so a test listed in two groups appears
                                // twice.
                                data.sections.forEach { section ->
                                    section.groups.forEach { group ->
                                        items(group.tests) { test ->
                                            renderSeries(Modifier.fillMaxWidth(), test, data.seriesInfo)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Each resume syncs the stored session on a background dispatcher in the parent's
         * ViewModel scope, so the work outlives this page but is cancelled when that ViewModel is
         * cleared.
         */
        override fun onResume() {
            super.onResume()
            isResumed.value = true
            viewModel.viewModelScope.launch(Dispatchers.Default) {
                try {
                    TestViewModel.SessionStorage.loadSession()?.let {
                        TestRepository.syncSession(it)
                    }
                } catch (e: ServiceException) {
                    // the list keeps its last loaded state
                }
            }
        }
    }

    class ViewModel : androidx.lifecycle.ViewModel() {

        /**
         * Starts idle and is written only from background coroutines, hence postValue rather than
         * setValue.
         */
        val state = MutableLiveData<UiState<Data, ServiceException>>(UiState.idle())

        data class Data(
            val sections: List<TestSeriesSection>,
            val seriesInfo: Map<String, TestSeriesInfo>,
        )

        /**
         * Posts loading, syncs any stored session, fetches the sections, gathers their test ids,
         * fetches series info for them and posts success; a ServiceException at any of these steps
         * posts error instead.
         */
        fun getMockTests(
            testViewModel: TestViewModel,
            country: String,
            examGroup: String,
            exam: String
        ) {
            viewModelScope.launch(Dispatchers.Default) {
                state.postValue(UiState.loading())
                try {
                    TestViewModel.SessionStorage.loadSession()?.let {
                        TestRepository.syncSession(it)
                    }
                    // For example, country "IN", examGroup "medical" and exam "neet" give
                    // "pyq-IN-medical-neet".
                    val sectionId = listOf(
                        "pyq",
                        country,
                        examGroup,
                        exam,
                    ).joinToString("-")
                    val sections: List<TestSeriesSection> = TestRepository.getTestSeriesById(sectionId)

                    // With no sections the info request is skipped and the map is empty; the
                    // observer then shows only two tabs.
                    val seriesInfo: Map<String, TestSeriesInfo> = if (sections.isNotEmpty()) {
                        // LinkedHashSet drops ids repeated across groups while keeping first-seen
                        // order, e.g. A, B, A becomes [A, B].
                        val testIds: MutableSet<String> = LinkedHashSet()
                        for (section in sections) {
                            for (group in section.groups) {
                                for (testId in group.tests) {
                                    testIds.add(testId.testId)
                                }
                            }
                        }
                        TestRepository.getTestSeriesInfo(testIds.toList())
                    } else emptyMap()
                    // postValue delivers only the latest value when several are posted before the
                    // main thread runs, so observers may never see the loading state of a fast
                    // load.
                    state.postValue(UiState.success(Data(sections, seriesInfo)))
                } catch (e: ServiceException) {
                    state.postValue(UiState.error(e))
                }
            }
        }
    }

    companion object
}
