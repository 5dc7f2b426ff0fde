/*
 * Shows a preview of a test's questions grouped into tabs, with next and previous buttons, all
 * driven by an activity-scoped TestAnalysisViewModel. The shared state is `selectedIndex`. Tab
 * taps write it, and an observer here reads it to sync the selected tab and the button states. The
 * nested QuestionFragment observes it together with `language` and rebuilds a TemplateWebView for
 * the current question on each change. The binding must exist from onCreateView before
 * onViewCreated wires the views. ChangeLanguageDialog hosts Compose content against the same view
 * model.
 */
package com.tellefen.android.tests.ui.navigation.testAnalysis

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.tellefen.android.core.extensions.resolveAttributeOr
import com.tellefen.android.core.extensions.resolveThemeAttribute
import com.tellefen.android.design.ThemeUtils
import com.tellefen.android.design.dialogs.EGBottomSheetDialogFragment
import com.tellefen.android.design.views.TemplateWebView
import com.tellefen.android.pastyearquestion.ui.analysis.MenuItemClickListener
import com.tellefen.android.tests.models.TestQuestion
import com.tellefen.android.tests.ui.navigation.test.QuestionFragment.QuestionBridge
import com.tellefen.android.tests.ui.viewmodels.TestAnalysisViewModel
import com.google.accompanist.themeadapter.material.MdcTheme
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.neetcare.neetquestion.R
import app.core.AppConfig
import databinding.QuestionBinding
import databinding.TestAnalysisPreviewBinding
import kotlinx.coroutines.launch
import utils.isSuccess

class TestAnalysisPreviewFragment : Fragment() {

    /**
     * Activity scope lets this fragment, the nested QuestionFragment and ChangeLanguageDialog
     * share one instance, so an index written here is the one they render.
     */
    val viewModel by activityViewModels<TestAnalysisViewModel>()
    /**
     * Set in onCreateView and cleared in onDestroyView, so every `binding?.` call becomes a no-op
     * once the view is gone.
     */
    private var binding: TestAnalysisPreviewBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each required child is looked up in turn, and `missingId` is advanced just before each
        // lookup so the exception names the first view that failed; e.g. if appbar and
        // bottomLayout exist but fragment_container does not, the message names
        // fragment_container.
        val root = layoutInflater.inflate(R.layout.test_analysis_preview, container, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.appbar
        // The appbar and fragment_container are only checked for presence and are not stored in
        // the binding.
        if (ViewBindings.findChildViewById<AppBarLayout>(root, R.id.appbar) != null) {
            missingId = R.id.bottomLayout
            val bottomLayout =
                ViewBindings.findChildViewById<BottomNavigationView>(root, R.id.bottomLayout)
            if (bottomLayout != null) {
                missingId = R.id.fragment_container
                if (ViewBindings.findChildViewById<FragmentContainerView>(root, R.id.fragment_container) != null) {
                    missingId = R.id.nextButton
                    val nextButton = ViewBindings.findChildViewById<MaterialButton>(root, R.id.nextButton)
                    if (nextButton != null) {
                        missingId = R.id.previousButton
                        val previousButton =
                            ViewBindings.findChildViewById<MaterialButton>(root, R.id.previousButton)
                        if (previousButton != null) {
                            missingId = R.id.tabLayout
                            val tabLayout = ViewBindings.findChildViewById<TabLayout>(root, R.id.tabLayout)
                            if (tabLayout != null) {
                                missingId = R.id.toolbar
                                val toolbar =
                                    ViewBindings.findChildViewById<MaterialToolbar>(root, R.id.toolbar)
                                if (toolbar != null) {
                                    // The layout root has to be a ConstraintLayout, or this cast
                                    // throws ClassCastException.
                                    binding = TestAnalysisPreviewBinding(
                                        root as ConstraintLayout,
                                        bottomLayout,
                                        nextButton,
                                        previousButton,
                                        tabLayout,
                                        toolbar
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // With no question groups there is nothing to preview, so it leaves the screen;
        // runCatching swallows the IllegalStateException findNavController throws when no
        // NavController is found.
        if (viewModel.groupedQuestions.isEmpty()) {
            runCatching {
                findNavController().popBackStack()
            }
        }
    }

    companion object {
        /**
         * Used both as the initially selected tab and as QuestionFragment's fallback index when
         * `selectedIndex` holds no value.
         */
        private const val INITIAL_POSITION = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The language menu is shown always in debug builds, otherwise only for multi-language tests
        val showLanguageMenu = AppConfig.isDebuggable() || run {
            // A null attempt, test or language list counts as 0 languages, which hides the menu
            // outside debug builds.
            val attempt = viewModel.analysis.state.value.value
            val languageSize: Int = attempt?.test?.languages?.size ?: 0
            languageSize > 1
        }
        if (showLanguageMenu) {
            binding?.toolbar?.inflateMenu(
                R.menu.test_analysis_preview_with_multiple_language
            )
            binding?.toolbar?.setOnMenuItemClickListener(
                MenuItemClickListener(
                    this,
                    5
                )
            )
        }
        binding?.toolbar?.run {
            // A progress of 1 draws the drawable fully in its arrow form.
            navigationIcon = DrawerArrowDrawable(requireContext()).apply {
                setProgress(1F)
                setColor(-1)
            }
        }
        binding?.toolbar?.setNavigationOnClickListener(
            TestAnalysisClickListener(
                this,
                0
            )
        )
        binding?.toolbar?.run {
            setTitle("Questions Preview")
        }
        // Cleared first so the tabs mirror `groupedQuestions` one-to-one, in the map's iteration
        // order.
        binding?.tabLayout?.removeAllTabs()
        // Each group's key becomes the tab text, and its question list is stored as the tag that
        // tabChangeListener later reads; only the tab added at position 0 is added as selected.
        for (data: Map.Entry<String, List<TestQuestion>> in viewModel.groupedQuestions) {
            binding?.tabLayout?.run {
                val position = tabCount
                newTab().apply {
                    text = data.key
                    tag = data.value
                    addTab(this, position == 0)
                }
            }
        }
        // tabChangeListener is not attached yet, so this selection does not write `selectedIndex`.
        binding?.tabLayout?.getTabAt(INITIAL_POSITION)?.select()

        binding?.nextButton?.setOnClickListener(TestAnalysisClickListener(this, 1))
        binding?.previousButton?.setOnClickListener(TestAnalysisClickListener(this, 2))

        // The tab listener is detached while syncing, so selecting a tab from code does not write
        // `selectedIndex` back and jump to that group's first question. With 5 questions and pos
        // 4, next is disabled (4 > 4 is false) and previous is enabled; with one question or none,
        // the bottom bar is hidden.
        viewModel.selectedIndex.observe(viewLifecycleOwner) { pos ->
            binding?.tabLayout?.removeOnTabSelectedListener(tabChangeListener)
            binding?.bottomLayout?.visibility =
                if (viewModel.questions.size > 1) View.VISIBLE else View.GONE
            binding?.nextButton?.isEnabled = viewModel.questions.size - 1 > pos
            binding?.previousButton?.isEnabled = pos > 0
            val question = viewModel.questions.getOrNull(pos)
            question?.let {
                var position = 0
                // `position` tracks the tab index, which matches the group order the tabs were
                // built in; if no group contains the question, no tab is selected.
                for (data in viewModel.groupedQuestions) {
                    val tab = binding?.tabLayout?.getTabAt(position)
                    if (data.value.contains(question)) {
                        tab?.select()
                        break
                    }
                    position++
                }
            }
            binding?.tabLayout?.addOnTabSelectedListener(tabChangeListener)
        }
    }

    /**
     * A property initialized at construction, so it already exists when onViewCreated runs. It
     * maps a tab to the flat-list index of the first question in its group, and indexOf yields -1
     * if that question is absent.
     */
    private val tabChangeListener = object : TabLayout.OnTabSelectedListener {

        override fun onTabSelected(tab: TabLayout.Tab?) {
            viewModel.selectedIndex.value =
                viewModel.questions.indexOf((tab?.tag as List<*>).first())
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

        override fun onTabReselected(tab: TabLayout.Tab?) = Unit
    }

    /**
     * Draws a Compose UI that is disposed when the view tree's lifecycle is destroyed, and passes
     * the dialog itself to ChangeLanguageDialogContent.
     */
    class ChangeLanguageDialog : EGBottomSheetDialogFragment() {

        val viewModel by activityViewModels<TestAnalysisViewModel>()

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            return ComposeView(requireContext()).apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                // In dark theme, the theme's colorBackground is painted behind the Compose
                // content.
                if (ThemeUtils.isDarkTheme(requireContext())) {
                    val colorBackground =
                        requireContext().resolveThemeAttribute(android.R.attr.colorBackground)
                    setBackgroundColor(colorBackground!!)
                }
                setContent {
                    MdcTheme {
                        ChangeLanguageDialogContent(dialog = this@ChangeLanguageDialog)
                    }
                }
            }
        }
    }

    class QuestionFragment : Fragment() {

        val viewModel by activityViewModels<TestAnalysisViewModel>()

        /**
         * Replaced on every re-render and nulled by releaseWebView.
         */
        var webView: TemplateWebView? = null
        private var binding: QuestionBinding? = null
        /**
         * Held alongside the web view so both references are dropped together.
         */
        private var jsInterface: QuestionBridge? = null

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            binding = QuestionBinding.inflate(inflater, container)
            return binding?.root
        }

        override fun onDestroyView() {
            super.onDestroyView()
            releaseWebView()
            binding = null
        }

        /**
         * Iterates from the last child down because removing a view shifts the indexes of later
         * children. Only TemplateWebView children are removed, so the progress view stays. Each
         * removed one has its "Android" bridge removed before it is destroyed.
         */
        private fun releaseWebView() {
            binding?.container?.run {
                val count = this.childCount
                for (position in count - 1 downTo 0) {
                    val child = getChildAt(position)
                    if (child is TemplateWebView) {
                        removeView(child)
                        child.removeJavascriptInterface("Android")
                        child.destroy()
                    }
                }
            }
            jsInterface = null
            webView = null
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            binding?.progress?.visibility = View.VISIBLE
            // Merges `language` and `selectedIndex` so a change to either re-renders. The emitted
            // value is ignored, and current values are read from the view model instead.
            MediatorLiveData<Any>().apply {
                addSource(viewModel.language) {
                    this@apply.value = it
                }
                addSource(viewModel.selectedIndex) {
                    this@apply.value = it
                }
            }.observe(viewLifecycleOwner) {
                // Re-render is skipped when the view is gone, the activity is finishing, the
                // analysis is not loaded successfully, the test is missing or the index is out of
                // range.
                val binding: QuestionBinding = binding ?: return@observe
                val activity: Activity? = activity
                if (activity?.isFinishing == true) return@observe
                val attemptState = viewModel.analysis.state.value
                if (!attemptState.isSuccess() || viewModel.analysis.state.value.value == null) {
                    return@observe
                }
                val attempt = viewModel.analysis.state.value.value ?: return@observe
                val test = attempt.test ?: return@observe
                val question =
                    viewModel.questions.getOrNull(viewModel.selectedIndex.value ?: INITIAL_POSITION)
                        ?: return@observe
                // A question with no recorded state gets a fresh UserState.
                val userState =
                    (viewModel.analysis.state.value.value?.state?.get(question.questionId)
                        ?: TestQuestion.UserState())

                binding.progress.visibility = View.VISIBLE

                // The previous web view is torn down first, so the container holds only the one
                // for the current question.
                releaseWebView()
                val parent = requireParentFragment()
                // The bridge gets the parent fragment, the full state map (empty if absent) and
                // the current language, falling back to "en".
                jsInterface =
                    QuestionBridge(parent,
                        test,
                        viewModel.analysis.state.value.value?.state ?: emptyMap(),
                        userState,
                        question,
                        viewModel.language.value ?: "en",
                        true)

                val dark = ThemeUtils.isDarkTheme(requireActivity())
                // The view is created from the application context rather than the activity. In
                // dark theme its template background is the theme's colorSurface, with a fallback
                // color, while the view itself stays transparent.
                webView = TemplateWebView.create(
                    requireActivity().applicationContext
                ).apply {
                    template.stylesheets.add("file:///android_asset/css/question.css")
                    template.scripts.add("file:///android_asset/tests/test.js")
                    template.dark = dark
                    template.backgroundColor = if (dark) {
                        requireActivity().resolveAttributeOr(
                            com.google.android.material.R.attr.colorSurface,
                            Color.parseColor("#121212")
                        )
                    } else {
                        Color.parseColor("#f1f1f1")
                    }
                    setBackgroundColor(Color.TRANSPARENT)
                    if (dark) {
                        template.textColor = Color.WHITE
                    }
                    // Registered under the same "Android" name that releaseWebView removes;
                    // jsInterface was assigned just above.
                    addJavascriptInterface(jsInterface!!, "Android")
                }
                // Runs in the view lifecycle scope, so it is cancelled when this fragment's view
                // is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    QuestionPrepareCoroutine(this@QuestionFragment,
                        question,
                        userState,
                        binding)
                }
                // Inserted as the first child, ahead of the container's existing children such as
                // the progress view, and sized to fill the container.
                binding.container.addView(webView, 0,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            }
        }
    }
}
