/*
 * Runs a timed test screen: a pager of question pages, a toolbar showing the time left, an
 * end-side drawer for navigation, and section tabs when the test has several sections. Each
 * emission of the view model's question state, or of its language value, rebuilds the menu, pager
 * adapter, tabs and countdown, then jumps to the last saved question. The countdown writes elapsed
 * time into the shared session on every tick, and onResume restarts it from that saved time. With
 * several sections, the tab listener is removed while a page change selects the matching tab, so
 * that selection does not move the pager back.
 */
package com.tellefen.android.tests.ui.navigation

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.tellefen.android.core.extensions.collectLatestIn
import com.tellefen.android.core.extensions.collectWhenStarted
import com.tellefen.android.core.extensions.dismissDialogFragments
import com.tellefen.android.core.extensions.finishActivityIfError
import com.tellefen.android.core.extensions.formatMillisHms
import com.tellefen.android.core.extensions.keepScreenOnWhileResumed
import com.tellefen.android.core.ui.QuestionViewPagerEvent
import com.tellefen.android.tests.models.TestWithSections
import com.tellefen.android.tests.models.TestWithSections.TestSection
import com.tellefen.android.tests.ui.dialogs.QuitTestDialog
import com.tellefen.android.tests.ui.dialogs.TestFinishedDialog
import com.tellefen.android.tests.ui.navigation.test.QuestionFragment
import com.tellefen.android.tests.ui.navigation.test.TestNavigationFragment
import com.tellefen.android.tests.ui.viewmodels.TestViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.neetcare.neetquestion.R
import config.FeatureFlags
import databinding.TestFragmentBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import util.disableOverScroll

class TestFragment :
    Fragment(R.layout.test_default) {
    /**
     * Starts as the single-language menu and is switched to the multiple-language menu by a
     * qualifying emission; nothing here switches it back.
     */
    private var menuResId: Int = R.menu.test_with_single_language

    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through a safe call and
     * does nothing once the view is gone; the companion and nested classes also read it.
     */
    var binding: TestFragmentBinding? = null

    /**
     * Used only when the test has at most one section; it is detached before each rebuild and in
     * onDestroyView.
     */
    private var tabMediator: TabLayoutMediator? = null

    /**
     * Scoped to the activity, so the session and timing values outlive this fragment's view.
     */
    private val viewModel: TestViewModel by activityViewModels()

    /**
     * Both listeners are held in fields so the same instances can later be removed and added
     * again.
     */
    private val pageChangeListener = object : PagerPageCallback(this) {}
    private val tabSelectedListener = object : TabToPagerListener(this) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keepScreenOnWhileResumed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        TestFragmentBinding.inflate(inflater, container, false).also { binding = it }.root

    /**
     * Null until the first countdown starts; onPause cancels it but keeps the reference, which
     * tells onResume to restart it.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Counts down only the time still left. With 3,600,000 ms allotted and 600,000 ms already
     * spent, the timer runs for 3,000,000 ms and ticks every second. When 2,999,000 ms remain,
     * elapsed is 3,600,000 − 2,999,000 = 601,000, which is stored in the session and published as
     * elapsed time.
     */
    private fun startCountdown(
        test: TestWithSections,
    ) {
        // Without this, a new emission or a resume would leave an older timer still writing to
        // timeSpent.
        countDownTimer?.cancel()
        val remaining =
            test.timeAllotted - viewModel.session.timeSpent
        countDownTimer = object : CountDownTimer(
            remaining,
            1000L,
        ) {
            override fun onFinish() {
                // Marks the test paused once the countdown reaches zero.
                viewModel.isPaused.value = true
            }

            override fun onTick(
                millisUntilFinished: Long,
            ) {
                val elapsed =
                    test.timeAllotted - millisUntilFinished
                viewModel.session.timeSpent =
                    elapsed
                viewModel.elapsedTime.value = elapsed
            }
        }.start()
    }

    override fun onViewCreated(
        itemView: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(
            itemView,
            savedInstanceState,
        )
        // Each drawer call checks that the layout root really is a DrawerLayout, because only then
        // is there a drawer.
        binding?.viewPager?.disableOverScroll()
        binding?.let {
            val root = it.root
            if (root is DrawerLayout) {
                root.addDrawerListener(drawerListener)
            }
        }
        binding?.let {
            val root = it.root
            if (root is DrawerLayout) {
                // Locked closed, the drawer cannot be swiped open by the user but can still be
                // opened in code, as the toolbar button and menu items do.
                root.setDrawerLockMode(
                    DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                )
            }
        }

        binding?.toolbar?.let { toolbar ->
            val drawable =
                DrawerArrowDrawable(
                    requireContext(),
                )
            // Progress 1 draws the icon fully in its arrow form.
            drawable.setProgress(
                1f,
            )
            drawable.setColor(
                -1,
            )
            toolbar.navigationIcon =
                drawable
        }
        // Toggles the end drawer. If the root is not a DrawerLayout, the comparison with false
        // fails and the else branch's safe call does nothing.
        binding?.toolbar?.setNavigationOnClickListener {
            val drawerLayout = binding?.root as? DrawerLayout
            if (drawerLayout?.isDrawerOpen(
                    GravityCompat.END,
                ) == false
            ) {
                drawerLayout.openDrawer(
                    GravityCompat.END,
                )
            } else {
                drawerLayout?.closeDrawer(
                    GravityCompat.END,
                )
            }
        }

        viewLifecycleOwner.collectWhenStarted {
            // Shows the time left as allotted minus elapsed; for example 3,600,000 − 601,000 =
            // 2,999,000 ms, formatted as hours, minutes and seconds.
            viewModel.elapsedTimeFlow.collectLatestIn(
                this,
            ) { time ->
                binding?.toolbar?.title =
                    ((viewModel.questionPositionFlow.value.value?.timeAllotted ?: 0L) - time)
                        .formatMillisHms()
            }

            // Each true value pins the title at zero, closes open dialogs so only the finished
            // dialog remains, logs an analytics event and shows the finished dialog.
            viewModel.isPausedFlow.collectLatestIn(
                this,
            ) { finished ->
                if (finished) {
                    binding?.toolbar?.title = "00:00"

                    dismissDialogFragments()

                    FirebaseAnalytics.getInstance(requireContext()).logEvent(
                        "past_question_test_times_up",
                        null,
                    )

                    val dialog = TestFinishedDialog()
                    dialog.show(
                        childFragmentManager,
                        "test_time_finished_dialog",
                    )
                }
            }

            // A change in either flow reruns the whole setup below.
            combine(
                viewModel.questionPositionFlow,
                viewModel.languageFlow,
            ) { step, isHindi ->
                step to isHindi
            }.collectLatestIn(
                this,
            ) {
                dismissDialogFragments()
                val state = it.first
                // States other than success leave the screen as it is.
                if (!state.isSuccess()) return@collectLatestIn

                val test = state.value ?: return@collectLatestIn
                binding?.toolbar?.subtitle = test.title

                if (FeatureFlags.isLanguageSwitchEnabled() || test.languages.size > 1) {
                    menuResId = R.menu.test_with_multiple_language
                }

                // inflateMenu adds to the items already there, so the menu is cleared first to
                // avoid duplicate items after repeated emissions.
                binding?.toolbar?.menu?.clear()
                binding?.toolbar?.inflateMenu(
                    menuResId,
                )

                binding?.let {
                    val root = it.root
                    if (root is DrawerLayout) {
                        root.setDrawerLockMode(
                            DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                        )
                    }
                }
                // Keeps one page on each side of the current page alive.
                binding?.viewPager?.offscreenPageLimit =
                    1
                // A new adapter on each emission recreates the question pages.
                binding?.viewPager?.adapter = QuestionPagerAdapter(this@TestFragment, viewModel)

                val tabLayout = binding?.tabLayout
                val viewPager = binding?.viewPager

                if (tabLayout != null && viewPager != null) {
                    tabMediator?.detach()
                    tabMediator = null
                    // With several sections, each tab stands for a section rather than a page, so
                    // the two custom listeners map between them; otherwise the mediator makes one
                    // untitled tab per page.
                    if (test.sections.size > 1) {
                        // 1. Safety: Prevent double listeners
                        tabLayout.removeOnTabSelectedListener(tabSelectedListener)
                        viewPager.unregisterOnPageChangeCallback(pageChangeListener)

                        // 2. Add tabs, in place of those of an earlier emission
                        tabLayout.removeAllTabs()
                        test.sections.forEach { section ->
                            val tab = tabLayout.newTab()
                            tab.text = section.title
                            tab.tag = section
                            // Only the first tab added is selected.
                            tabLayout.addTab(tab, tabLayout.tabCount == 0)
                        }

                        // 3. Register our custom listeners
                        viewPager.registerOnPageChangeCallback(pageChangeListener)
                        tabLayout.addOnTabSelectedListener(tabSelectedListener)
                    } else {
                        tabMediator = TabLayoutMediator(tabLayout, viewPager) { _, _ -> }.also { it.attach() }
                    }
                }

                binding?.overLayout?.visibility = View.GONE
                startCountdown(test)

                // The saved id is looked up among the questions of every section in order, and its
                // index in that combined list is used as the pager position.
                viewModel.session.lastQuestionId?.let { lastPos ->
                    // The jump is made before the pager lays out the adapter set above, so no other
                    // page is shown (and saved as the last question) first. It runs without
                    // animation, and a saved id not in the test is ignored.
                    test.sections.flatMap { it.questions }.indexOfFirst { it.questionId == lastPos }.takeIf { it >= 0 }?.let { position ->
                        binding?.viewPager?.setCurrentItem(position, false)
                    }
                }
            }
        }
        // Item handling is delegated to onMenuItemClick.
        binding?.toolbar?.setOnMenuItemClickListener(this@TestFragment::onMenuItemClick)
        // Tied to the view's lifecycle, so the callback is removed with the view. An open drawer
        // is closed first; then the session may consume the press; only otherwise is the quit
        // dialog shown.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(
                true,
            ) {
                override fun handleOnBackPressed() {
                    if (binding?.root is DrawerLayout) {
                        val drawer = binding?.root as? DrawerLayout
                        if (drawer?.isDrawerOpen(GravityCompat.END) == true) {
                            binding?.root?.let {
                                if (it is DrawerLayout) {
                                    it.closeDrawer(GravityCompat.END)
                                }
                            }
                            return
                        }
                    }
                    // With no test loaded, the return exits the handler, so back does nothing
                    // while this callback is enabled.
                    if (viewModel.session.handleBackPress(
                            viewModel.questionPositionFlow.value.value
                                ?: return,
                        )
                    ) {
                        return
                    }

                    // Closes any other dialog so only the quit dialog is shown.
                    dismissDialogFragments()

                    val dialog = QuitTestDialog()
                    dialog.onQuit = {
                        viewModel.clearSession()

                        dialog.finishActivityIfError()
                    }
                    dialog.show(
                        childFragmentManager,
                        "quitDialog",
                    )
                }
            },
        )
    }

    /**
     * Initialised when the fragment is constructed, so it already exists when onViewCreated adds
     * it to the drawer.
     */
    private val drawerListener =
        object : DrawerLayout.DrawerListener {
            override fun onDrawerOpened(drawerView: View) {
            }

            override fun onDrawerClosed(drawerView: View) {
                // childFragmentManager throws if the fragment is not attached, so a late close
                // event is ignored.
                if (!isAdded) return
                (childFragmentManager.findFragmentById(R.id.navFragmentContainer) as? TestNavigationFragment)?.isConnected?.value =
                    true
            }

            override fun onDrawerSlide(
                drawerView: View,
                slideOffset: Float,
            ) {
            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        }

    /**
     * Registering here and unregistering in onPause means pager events arrive only while the
     * fragment is resumed. The countdown restarts only if one has already run for this view, and
     * it resumes from the session's saved time.
     */
    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this@TestFragment)
        countDownTimer?.let {
            viewModel.questionPositionFlow.value.value?.let { test ->
                startCountdown(
                    test,
                )
            }
        }
        viewModel.onResumeTest()
        viewModel.loadTest()
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this@TestFragment)
        // The reference stays set so onResume knows to restart the countdown.
        countDownTimer?.cancel()
        viewModel.onPauseTest()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Already cancelled in onPause; clearing it means a new view waits for the setup code to
        // start its own countdown.
        countDownTimer = null
        tabMediator?.detach()
        tabMediator = null
        binding = null
    }

    /**
     * Delivered on the main thread. A position that is not below the page count is ignored;
     * otherwise the pager moves there with animation and the drawer closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onViewPagerMessage(event: QuestionViewPagerEvent) {
        val viewPager = binding?.viewPager
        if (viewPager?.adapter != null) {
            if ((viewPager.adapter?.itemCount ?: 0) > event.position) {
                viewPager.setCurrentItem(event.position)
                (binding?.root as? DrawerLayout)?.closeDrawer(GravityCompat.END)
            }
        }
    }

    /**
     * Reads its page count and its questions from pendingSaves each time it is called; each page
     * gets the group and question positions as arguments.
     */
    class QuestionPagerAdapter(
        fragment: TestFragment,
        private val viewModel: TestViewModel,
    ) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = viewModel.pendingSaves.size

        override fun createFragment(position: Int): Fragment {
            val question = viewModel.pendingSaves[position]

            return QuestionFragment().apply {
                arguments =
                    bundleOf(
                        "g" to question.groupPosition,
                        "q" to question.position,
                    )
            }
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0

        /**
         * Removes the tab listener first, so selecting the tab in code does not jump the pager to
         * that section's first question. For sections holding positions 0–9 and 10–19, page 12
         * gives index 1 and selects the second tab; with no match, no tab changes. The listener is
         * added back afterwards.
         */
        fun pageSelection(
            fragment: TestFragment,
            position: Int,
        ) {
            fragment.binding?.tabLayout?.removeOnTabSelectedListener(
                fragment.tabSelectedListener,
            )
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                // Select the tab of the section holding this page, then listen for tab taps again
                val test = fragment.viewModel.questionPositionFlow.value.value
                val sectionIndex =
                    test?.sections?.indexOfFirst { section ->
                        section.questions?.any { it.position == position } == true
                    } ?: -1
                fragment.binding?.tabLayout?.let { tabLayout ->
                    if (sectionIndex >= 0) {
                        tabLayout.selectTab(tabLayout.getTabAt(sectionIndex))
                    }
                    tabLayout.addOnTabSelectedListener(fragment.tabSelectedListener)
                }
            }
        }
    }

    /**
     * On each page change, reapplies the overscroll setting and syncs the section tab.
     */
    private open class PagerPageCallback(
        private val fragment: TestFragment,
    ) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            fragment.binding?.viewPager?.disableOverScroll()

            pageSelection(fragment, position)
        }
    }

    /**
     * Reselecting the current tab does nothing, so tapping it does not move the pager.
     */
    private open class TabToPagerListener(
        private val fragment: TestFragment,
    ) : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            if (tab == null) return

            // Tags are the sections set when the tabs were built; a tab without one, or an empty
            // section, is ignored.
            val section = tab.tag as TestSection? ?: return
            val firstQuestion = section.questions?.firstOrNull() ?: return

            // Jump to the first question of the selected section
            fragment.binding?.viewPager?.currentItem =
                firstQuestion.position
        }
    }

    /**
     * Returns true only for the items it handles, so other items stay unconsumed. Info and action
     * open the drawer, and the speech and language items are passed to the view model by their id.
     */
    private fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuItem_question_info || item.itemId == R.id.action_menu) {
            (binding?.root as? DrawerLayout)?.openDrawer(GravityCompat.END)
        } else if (item.itemId == R.id.menuItem_tts || item.itemId == R.id.menuItem_english || item.itemId == R.id.menuItem_hindi) {
            TestViewModel.play(
                viewModel,
                item.itemId,
            )
        } else {
            return false
        }
        return true
    }
}
