/*
 * Shows a swipeable preview of past-year questions, one page per question, with a tab for each
 * question group that stays in step with the pager. A subclass supplies the question list, the
 * groups, the current language and a shared position flow. The base getters for these throw when
 * they are not overridden. onViewCreated builds the adapter and the tabs and picks a starting
 * index from the arguments. After layout it attaches the listeners and jumps to the stored
 * position. Each page is a QuestionFragment that renders its question into a WebView and rebuilds
 * it whenever the language flow emits.
 */
package com.tellefen.android.pastyearquestion.ui.analysis

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import store.BookmarkHelper
import com.tellefen.android.core.extensions.keepScreenOnWhileResumed
import com.tellefen.android.core.extensions.collectWhenStarted
import com.tellefen.android.core.extensions.resolveAttributeOr
import com.tellefen.android.design.html.QuestionHTMLBuilder
import com.tellefen.android.design.html.QuestionJSInterface
import com.tellefen.android.design.ThemeUtils
import com.tellefen.android.design.views.TemplateWebView
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import com.tellefen.android.pastyearquestion.ui.dialogs.AddQuestionToBookmarkGroupDialog
import com.tellefen.android.pastyearquestion.ui.dialogs.ChangeLanguageDialog
import com.tellefen.android.pastyearquestion.ui.dialogs.ReportQuestionDialog
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.neetcare.neetquestion.R
import databinding.PastYearQuestionFragmentQuestionBinding
import databinding.PastYearQuestionTestAnalysisQuestionsPreviewBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import pager.configurePager
import settings.PreviewSettings

/**
 * The lifecycle methods are final, so a subclass changes only the data getters and
 * isExplanationEnabled, not how the screen is wired.
 */
open class AnalysisPreviewFragment : Fragment(R.layout.past_year_question_test_analysis_questions_preview) {
    /**
     * Set in onViewCreated and cleared in onDestroyView, so it is null whenever no view exists.
     * Posted runnables and listeners that can run later read it through a safe call or return
     * early.
     */
    var binding: PastYearQuestionTestAnalysisQuestionsPreviewBinding? = null
        private set

    /**
     * Remembers the language dialog opened from the menu, so a second tap does not stack another
     * copy and a language change can dismiss it.
     */
    var languageDialog: ChangeLanguageDialog? = null
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keepScreenOnWhileResumed()
    }

    /**
     * Defines page positions: page i shows allQuestions[i], and the tab tags, the position flow
     * and every pager index all refer to this list.
     */
    open val allQuestions: List<PastYearQuestion>
        get() = throw IllegalStateException("allQuestions fun is not implemented")

    open val currentLang: StateFlow<String>
        get() = throw IllegalStateException("currentLang fun is not implemented")

    open fun isExplanationEnabled(): Boolean {
        return false
    }

    /**
     * Each entry becomes one tab, with the key as its text and the value list as its tag, added in
     * map iteration order.
     */
    open val questionsByGroup: Map<String, List<PastYearQuestion>>
        get() = throw IllegalStateException("Questions fun is not implemented")

    open val excludedGroups: Set<String>
        get() = emptySet()

    /**
     * Holds the selected page across view recreation. It is written by onPageSelected and by the
     * argument lookup, and read once the pager is laid out.
     */
    open val pagerPositionFlow: MutableStateFlow<Int>
        get() = throw IllegalStateException("viewPagerPosition fun is not implemented")

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bindingLocal = PastYearQuestionTestAnalysisQuestionsPreviewBinding.bind(view)
        binding = bindingLocal
        // Keeps one neighbouring page on each side created, so adjacent QuestionFragments already
        // exist before they are swiped in.
        bindingLocal.viewPager.offscreenPageLimit = 1
        bindingLocal.viewPager.configurePager()
        bindingLocal.toolbar.apply {
            // A progress of 1.0 draws the drawer icon in its arrow state.
            navigationIcon = DrawerArrowDrawable(requireContext()).apply {
                progress = 1.0f
                color = Color.WHITE
            }
        }
        bindingLocal.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        viewLifecycleOwner.collectWhenStarted {
            launch {
                // Every language emission rebinds all pages and closes the language dialog once
                // the new choice has taken effect.
                currentLang.collectLatest {
                    binding?.viewPager?.adapter?.notifyDataSetChanged()
                    if (languageDialog?.isVisible == true) languageDialog?.dismiss()
                }
            }
        }
        // With no groups there is nothing to page through, so the fragment pops itself, and the
        // adapter, tabs and listeners are never set up.
        if (questionsByGroup.isEmpty()) {
            findNavController().popBackStack()
        } else {
            // Clearing first stops inflateMenu from adding a second copy of the items to whatever
            // the toolbar already holds.
            bindingLocal.toolbar.menu.clear()
            // The menu appears when the settings enable it or when more than one group is
            // excluded. The click listener returns true for every item, including ids it does not
            // handle.
            if (PreviewSettings.isMenuEnabled() || excludedGroups.size > 1) {
                bindingLocal.toolbar.inflateMenu(R.menu.past_year_question_preview_menu)
                bindingLocal.toolbar.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        // A null dialog counts as not visible, so the first tap always opens one.
                        R.id.action_translate -> if (languageDialog?.isVisible != true) {
                            ChangeLanguageDialog().apply {
                                this@AnalysisPreviewFragment.languageDialog = this
                                show(
                                    this@AnalysisPreviewFragment.childFragmentManager,
                                    "analysis-preview-change-lang"
                                )
                            }
                        }
                    }
                    true
                }
            }
            // The page count is fixed when the adapter is created; later changes to allQuestions
            // do not resize the pager.
            bindingLocal.viewPager.adapter = QuestionPagerAdapter(this, allQuestions.size)
            bindingLocal.tabLayout.apply {
                questionsByGroup.forEach {
                    val tab = this.newTab()
                    tab.tag = it.value
                    tab.text = it.key
                    // Only the first tab is added as selected. The tab listener is attached later,
                    // so this initial selection does not move the pager.
                    this.addTab(tab, this.tabCount == 0)
                }
            }
            // This runs only on first creation, because after a restore pagerPositionFlow already
            // holds the page. "questionId" takes precedence over "lastQuestion". For example, if
            // the id matches allQuestions[3] the position becomes 3, and if no question matches,
            // -1 is coerced to 0. When neither argument is present the flow is left as it was.
            if (savedInstanceState == null) {
                val qid = (arguments?.getString("questionId")
                    ?: arguments?.getString("lastQuestion"))
                if (qid != null) {
                    var index = -1
                    for ((i, question) in allQuestions.withIndex()) {
                        if (question.questionId == qid) {
                            index = i;break
                        }
                    }
                    pagerPositionFlow.value = index.coerceAtLeast(0)
                }
            }
            // Once the pager is laid out, hook up the listeners and restore the saved position.
            bindingLocal.viewPager.post {
                // The view may have been destroyed before the runnable ran. The jump uses no
                // animation, and the resulting onPageSelected then selects the matching tab.
                val binding = binding ?: return@post
                binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
                binding.viewPager.registerOnPageChangeCallback(pageChangeListener)
                binding.viewPager.setCurrentItem(pagerPositionFlow.value, false)
            }
            // The progress view is hidden only in this branch; the empty case leaves the screen by
            // popping instead.
            bindingLocal.progress.visibility = View.GONE
        }
    }

    final override fun onDestroyView() {
        // Clears the keep-screen-on window flag before the view is torn down; the binding is
        // dropped only after super has run.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super@AnalysisPreviewFragment.onDestroyView()
        binding = null
    }

    val pageChangeListener: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        // Stores the position, then selects the first tab whose group list contains the question,
        // using equals. For example, with group A holding q0 to q4 and group B holding q5 to q9,
        // swiping to page 6 selects tab B.
        override fun onPageSelected(position: Int) {
            pagerPositionFlow.value = position
            viewLifecycleOwner.lifecycleScope.launch {
                val question = allQuestions.getOrNull(position) ?: return@launch
                val tabLayout = binding?.tabLayout ?: return@launch
                for (index in 0 until tabLayout.tabCount) {
                    val tab = tabLayout.getTabAt(index) ?: continue
                    if ((tab.tag as? List<*>)?.contains(question) == true) {
                        if (!tab.isSelected) {
                            // Select the group's tab without jumping to its first question.
                            tabLayout.removeOnTabSelectedListener(tabSelectedListener)
                            tab.select()
                            tabLayout.addOnTabSelectedListener(tabSelectedListener)
                        }
                        break
                    }
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }
    val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        // The tag is the group's question list. The pager moves to the index in allQuestions of
        // the group's first question. Tabs without a tag and empty groups are ignored, and
        // reselecting a tab does nothing.
        override fun onTabSelected(tab: TabLayout.Tab?) {
            if (tab?.tag == null) return
            val questions = tab.tag as List<*>
            if (questions.isNotEmpty()) {
                binding?.viewPager?.currentItem = allQuestions.indexOf(questions.first())
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}
    }

    /**
     * Renders one question. needsReload records that the language changed while the page was not
     * resumed, so the rebuild is deferred to onResume.
     */
    class QuestionFragment() : Fragment(R.layout.past_year_question_fragment_question) {
        var binding: PastYearQuestionFragmentQuestionBinding? = null
        var position = 0
        var needsReload = false

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            return PastYearQuestionFragmentQuestionBinding.inflate(inflater, container, false).also {
                binding = it
            }.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            viewLifecycleOwner.collectWhenStarted {
                launch {
                    (requireParentFragment() as AnalysisPreviewFragment).currentLang.collectLatest {
                        // A resumed page reloads at once with its old WebView cleared. A paused
                        // page only marks itself stale.
                        needsReload = !isResumed
                        if (isResumed) loadQuestion(true)
                        this@QuestionFragment.binding?.progressIndicator?.isGone = isResumed
                    }
                }
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The adapter always puts "pos" into the arguments. requireArguments throws when the
            // fragment has no arguments at all.
            position = requireArguments().getInt("pos", DEFAULT_POSITION)
        }

        override fun onDestroyView() {
            super.onDestroyView()
            // This must run before the binding is nulled, because clearWebViews reaches the
            // WebViews through it.
            clearWebViews()
            binding = null
        }

        override fun onResume() {
            super.onResume()
            // Without a pending reload, loadQuestion keeps any existing content, so returning to a
            // page already shown does not rebuild it.
            loadQuestion(needsReload)
        }

        /**
         * Walks the children backwards so removing one does not shift the index of a child not yet
         * visited. Children that are not WebViews stay in place. Each WebView loses the "Android"
         * interface added in loadQuestion before it is destroyed.
         */
        fun clearWebViews() {
            binding?.rootGroup?.apply {
                for (i in this.childCount - 1 downTo 0) {
                    val view = this.getChildAt(i)
                    if (view is WebView) {
                        removeView(view)
                        view.apply {
                            removeJavascriptInterface("Android")
                            this.destroy()
                        }
                    }
                }
            }
        }

        fun loadQuestion(withClear: Boolean) {
            if (!isAdded) return
            // Counts every child of rootGroup, not only WebViews.
            val childCount = binding?.rootGroup?.childCount ?: 0
            if (childCount > 0 && !withClear) return
            val parentFrag = parentFragment as AnalysisPreviewFragment? ?: return
            val currentQuestion = parentFrag.allQuestions.getOrNull(position) ?: return
            // Cleared before the asynchronous work, so a language change during the build marks
            // the page stale again.
            needsReload = false
            clearWebViews()
            binding?.progressIndicator?.isVisible = true
            // Runs in the view lifecycle scope. The isActive check below skips adding a WebView if
            // the job was cancelled, for example because the view was destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                val qBuilder = QuestionHTMLBuilder(
                    currentQuestion,
                    (requireParentFragment() as AnalysisPreviewFragment).currentLang.value
                ).apply {
                    // The paper title is shown as a type label only when the host enables
                    // explanations.
                    if (parentFrag.isExplanationEnabled())
                        typeLabel = currentQuestion.paperTitle
                    showMarkIcon = false
                    showSubmitButton = false
                }
                val html = qBuilder.build()
                if (isActive) {
                    binding?.rootGroup?.let { rootGroup ->
                        val webView = TemplateWebView.Factory.create(requireContext().applicationContext).apply {
                            val isDarkTheme = ThemeUtils.isDarkTheme(requireContext())
                            template.stylesheets.add("file:///android_asset/css/question.css")
                            template.scripts.add("file:///android_asset/js/question.js")
                            template.dark = isDarkTheme
                            template.backgroundColor = if (isDarkTheme)
                                context.resolveAttributeOr(
                                    R.attr.colorSurface,
                                    Color.parseColor("#121212")
                                ) else Color.parseColor("#f1f1f1")
                            // A colour int of 0 is fully transparent ARGB, so only the template
                            // background shows.
                            val transparent = 0
                            setBackgroundColor(transparent)
                            if (isDarkTheme) {
                                template.textColor = Color.WHITE
                            }
                            val currentLang = parentFrag.currentLang.value
                            // The first callback opens a report dialog for the question's id. The
                            // second records the question through BookmarkHelper, logs an
                            // analytics event and opens the bookmark-group dialog.
                            val jsIf = QuestionJSInterface(
                                this@QuestionFragment,
                                this,
                                currentQuestion,
                                currentLang,
                                null,
                                qBuilder,
                                { question ->
                                    val dialog = ReportQuestionDialog()
                                    dialog.arguments = bundleOf("id" to question.questionId)
                                    dialog.show(this@QuestionFragment.childFragmentManager, "report_dialog")
                                },
                                { question ->
                                    BookmarkHelper.saveLastQuestion(question as PastYearQuestion)
                                    Firebase.analytics.logEvent(
                                        "pq_question_add_bookmark_dialog",
                                        bundleOf("questionId" to question.questionId)
                                    )
                                    val dialog = AddQuestionToBookmarkGroupDialog()
                                    dialog.arguments = bundleOf("id" to question.questionId)
                                    dialog.show(this@QuestionFragment.childFragmentManager, "addDialog")
                                }
                            )
                            jsIf.preview = true
                            // Registered under the same name that clearWebViews removes.
                            addJavascriptInterface(jsIf, "Android")
                            // A null build result loads an empty body.
                            template.body = html ?: ""
                            this.loadTemplate()
                        }
                        // Inserting at index 0 draws the WebView beneath rootGroup's other
                        // children, so overlays such as the progress indicator stay on top.
                        rootGroup.addView(
                            webView,
                            0,
                            FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        )
                    }
                    // Also runs when rootGroup is null, so the indicator never stays up after an
                    // active build.
                    this@QuestionFragment.binding?.progressIndicator?.isGone = true
                }
            }
        }
    }

    /**
     * Each page gets only its position. QuestionFragment looks its question up in the parent's
     * allQuestions, so recreated pages find the same data again.
     */
    inner class QuestionPagerAdapter(
        fm: Fragment,
        val questionCount: Int
    ) : FragmentStateAdapter(fm) {
        override fun getItemCount(): Int = questionCount
        override fun createFragment(position: Int): Fragment {
            val fragment = QuestionFragment()
            fragment.arguments = bundleOf("pos" to position)
            return fragment
        }
    }

    companion object {
        /**
         * Used when "pos" is missing, which shows the first question.
         */
        const val DEFAULT_POSITION = 0
    }
}
