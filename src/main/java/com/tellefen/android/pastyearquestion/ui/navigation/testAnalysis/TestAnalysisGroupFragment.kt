/*
 * Shows a test analysis as a toolbar, tab strip and swipeable pager, where each tab is a page
 * listing grouped statistics. The outer fragment binds its views and launches GroupViewModel's
 * prepare with the activity-scoped TestAnalysisFragment.ViewModel and the section id taken from
 * its arguments. When GroupViewModel reports success, its FragmentData list feeds
 * GroupPagerAdapter and the tab labels, and each page becomes a SingleGroupFragment. Each page
 * repeats the same pattern with its own SingleGroupViewModel, filling a RecyclerView through
 * ItemAdapter and GroupStatsBinder. The activity-scoped model is shared by all of them, and a
 * failed state leaves the screen.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import adapter.ItemAdapter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.FlexibleRootBinding
import app.binding.ProgressWebBinding
import com.tellefen.android.core.extensions.finishActivityIfError
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.neetcare.neetquestion.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import status.isError
import status.isLoading
import status.isSuccess

@Suppress("ktlint:standard:max-line-length")
class TestAnalysisGroupFragment : Fragment(R.layout.past_year_question_fragment_test_analysis_group) {
    private val testAnalysisViewModel: TestAnalysisFragment.ViewModel by activityViewModels()
    private val groupViewModel: GroupViewModel by viewModels()
    /**
     * Cast by field later: labelView is read as the toolbar, primaryView as the tab layout and
     * secondaryView as the pager.
     */
    private var binding: FlexibleRootBinding? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the binding is dropped here and every later access
        // goes through a null-safe call.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Id of the first required view that could not be found
        var missingId = R.id.tabLayout
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabLayout)
        if (tabLayout != null) {
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
            if (toolbar != null) {
                missingId = R.id.viewPager
                val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager)
                if (viewPager != null) {
                    binding = FlexibleRootBinding(view as CoordinatorLayout, tabLayout, toolbar, viewPager, 3)
                    toolbar.navigationIcon =
                        DrawerArrowDrawable(requireContext())
                            .apply {
                                setColor(Color.WHITE)
                                // A progress of 1 draws the drawable as a back arrow rather than a
                                // hamburger.
                                progress = 1f
                            }

                    // Set titles and click listeners
                    (binding?.labelView as MaterialToolbar?)?.title = requireArguments().getString("title")

                    (binding?.labelView as MaterialToolbar?)?.setNavigationOnClickListener {
                        findNavController().navigateUp()
                    }

                    // Observe data
                    groupViewModel.resultLiveData.observe(viewLifecycleOwner) {
                        if (it.state.isSuccess) {
                            val items = it.value ?: emptyList()
                            (binding?.secondaryView as ViewPager2?)?.offscreenPageLimit = 1
                            (binding?.secondaryView as ViewPager2?)?.adapter = GroupPagerAdapter(this, items)
                            binding?.let { current ->
                                TabLayoutMediator(current.primaryView as TabLayout, current.secondaryView as ViewPager2) { tab, index ->
                                    tab.text = items[index].title
                                }.attach()
                            }
                        } else if (it.state.isError) {
                            // A failed preparation leaves this screen instead of showing an empty
                            // pager.
                            findNavController().navigateUp()
                        }
                    }

                    // Trigger data preparation if needed
                    val viewModel = groupViewModel
                    val testAnalysis = testAnalysisViewModel
                    // The type argument must be a numeric string; if it is missing or not a
                    // number, this line throws before anything is prepared.
                    val sectionId = requireArguments().getString("type")!!.toInt()
                    // The view model survives configuration changes, so a result that already
                    // succeeded is reused instead of being prepared again.
                    if (!viewModel.resultLiveData.value?.state.isSuccess) {
                        // Launched in viewModelScope, which runs on the main dispatcher by
                        // default, so the work is cancelled only when the view model is cleared
                        // and not when the view is.
                        viewModel.viewModelScope.launch {
                            viewModel.prepare(testAnalysis, sectionId)
                        }
                    }
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Builds one page per FragmentData entry, in list order.
     */
    class GroupPagerAdapter(
        fm: TestAnalysisGroupFragment,
        l: List<GroupViewModel.FragmentData>,
    ) : FragmentStateAdapter(fm) {
        private val items = l

        override fun getItemCount() = items.size

        override fun createFragment(position: Int): Fragment {
            // Each page is a new fragment that learns its group only from the arguments bundle;
            // SingleGroupFragment reads type with getInt and id with getString.
            val fragment = SingleGroupFragment()
            fragment.arguments =
                bundleOf(
                    "type" to items[position].type,
                    "id" to items[position].id,
                )
            return fragment
        }
    }

    /**
     * Displays one group's statistics, with a progress spinner shown while loading, inside a page
     * of the outer pager.
     */
    class SingleGroupFragment : Fragment(R.layout.past_year_question_fragment_test_analysis_group_single) {
        // Shared ViewModel for data
        val testAnalysisViewModel: TestAnalysisFragment.ViewModel by activityViewModels()

        // ViewModel scoped to this page
        private val groupViewModel: SingleGroupViewModel by viewModels()
        private var binding: ProgressWebBinding? = null

        override fun onDestroyView() {
            super.onDestroyView()
            binding = null
        }

        override fun onResume() {
            super.onResume()

            // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed.
            groupViewModel.resultLiveData.observe(viewLifecycleOwner) {
                (binding?.progressIndicator as CircularProgressIndicator?)?.visibility =
                    if (it.state.isLoading) View.VISIBLE else View.GONE
                if (it.state.isSuccess) {
                    val items = it.value ?: emptyList()
                    (binding?.constraintRoot as RecyclerView?)?.adapter = ItemAdapter(items, GroupStatsBinder(this))
                } else if (it.state.isError) {
                    finishActivityIfError()
                }
            }
        }

        override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?,
        ) {
            super.onViewCreated(view, savedInstanceState)

            // Id of the first required view that could not be found
            var missingId = com.razorpay.R.id.progress_circular
            val progressIndicator =
                ViewBindings.findChildViewById<CircularProgressIndicator>(view, com.razorpay.R.id.progress_circular)
            if (progressIndicator != null) {
                missingId = R.id.recyclerView
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                if (recyclerView != null) {
                    binding = ProgressWebBinding(view as ConstraintLayout, progressIndicator, recyclerView, 3)

                    val viewModel = groupViewModel
                    val testAnalysis = testAnalysisViewModel
                    // Bundle.getInt returns 0 when the key is absent, and titleForType maps 0 to
                    // "Sections".
                    val type = requireArguments().getInt("type")
                    val pageId = requireArguments().getString("id")

                    // Trigger the prepare work handled by the page-specific ViewModel only if we haven't already created the data
                    if (!viewModel.resultLiveData.value?.state.isSuccess) {
                        // Unlike the outer fragment, this page's prepare runs on the IO
                        // dispatcher, off the main thread.
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.prepare(testAnalysis, type, pageId)
                        }
                    }
                    return
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        companion object {
            const val DEFAULT_INDEX = 0
        }

        class SingleGroupViewModel : ViewModel() {
            var job: Job? = null

            /**
             * Starts in the loading state, so the spinner shows until prepare publishes a result.
             */
            val resultLiveData = MutableLiveData(UiState.loading<List<Any>, Exception>())

            val items = ArrayList<Any>()

            /**
             * Gives the group id for a question. For example, a "gate" question with subject
             * "general-aptitude" gets "general-aptitude", a "gate" question with any other subject
             * gets its exam, and a question from any other bank gets its subject.
             */
            val subjectIdResolver: (PastYearQuestion) -> String = { question ->
                if (question.bank == "gate") {
                    // For GATE: general aptitude questions form their own group, the rest are grouped by exam
                    if (question.subject == "general-aptitude") "general-aptitude" else question.exam
                } else {
                    // For other exams, use subject name
                    question.subject
                }
            }

            // Matcher for ID
            val subjectMatcher: (String, PastYearQuestion) -> Boolean = { id, question ->
                if (question.bank == "gate") {
                    // For GATE: if id is "general-aptitude", match by subject name, otherwise match by exam
                    if (id == "general-aptitude") {
                        question.subject == "general-aptitude"
                    } else {
                        question.exam == id
                    }
                } else {
                    // For other exams, match by subject name
                    id == question.subject
                }
            }

            /**
             * Heading for a page type. For example, 1 gives "Chapters" and 3 gives "Papers", while
             * 0, 2 or any other value fall through to "Sections".
             */
            fun titleForType(type: Int): String =
                when (type) {
                    1 -> "Chapters"
                    3 -> "Papers"
                    else -> "Sections"
                }
        }
    }

    /**
     * Holds the tab list for the outer pager, scoped to the outer fragment and kept across
     * configuration changes.
     */
    class GroupViewModel : ViewModel() {
        var job: Job? = null

        val resultLiveData = MutableLiveData(UiState.loading<List<FragmentData>, Exception>())

        /**
         * Describes one tab. title becomes the tab label, while type and id are passed unchanged
         * into the page's arguments.
         */
        data class FragmentData(
            val type: Int,
            val title: String,
            val id: String,
        )
    }
}
