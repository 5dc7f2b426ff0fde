/*
 * Runs a timed test or an untimed practice run over the stored past-year questions as a swipeable
 * pager, one QuestionFragment per question, with section tabs, a toolbar clock and back-press
 * dialogs. The fragment owns the views and timers, while the nested TestViewModel loads the
 * session JSON from shared preferences "pq-mng-v1", builds pager references and section groups,
 * and writes progress back periodically and on pause. On each resume loadQuestions posts
 * questionsResult, and its observer rebuilds the adapter, tabs and pager position. onPause drops
 * the adapter and stamps the pause time, so a strict session left for 10 seconds or more is
 * submitted on return. Tab picks and QuestionViewPagerEvent posts move the ViewPager2, and page
 * changes store the position and keep the selected tab in step.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.edit
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.TabPagerBinding
import color.TabStrategy
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.extensions.dismissDialogFragments
import com.tellefen.android.core.extensions.finishActivityIfError
import com.tellefen.android.core.extensions.formatTimeAuto
import com.tellefen.android.core.extensions.keepScreenOnWhileResumed
import com.tellefen.android.core.mixed.StopWatch
import com.tellefen.android.core.ui.QuestionViewPagerEvent
import com.tellefen.android.core.ui.TestTimeUpdateEvent
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.EGPastQuestion
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import com.tellefen.android.pastyearquestion.impl.TestsImpl
import com.tellefen.android.core.ui.isIdle
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import com.tellefen.android.pastyearquestion.models.PastYearQuestionSession
import app.testanalysis.Question as QuestionModel
import com.tellefen.android.pastyearquestion.ui.analysis.MenuItemClickListener
import com.tellefen.android.pastyearquestion.ui.dialogs.QuitTestDialog
import com.tellefen.android.pastyearquestion.ui.dialogs.SavePracticeSessionDialog
import com.tellefen.android.pastyearquestion.ui.dialogs.ShowStrictModeViolatedAction
import com.tellefen.android.pastyearquestion.ui.dialogs.TestFinishedDialog
import com.tellefen.android.pastyearquestion.ui.dialogs.TestStrictModeViolatedDialog
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.neetcare.neetquestion.R
import app.core.AppConfig
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.navigation.fragment.findNavController
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pager.refreshPager
import storage.sharedPreferences
import store.BookmarkHelper
import sessions.PracticeSessionTypeToken
import store.TestSessionStore
import util.disableOverScroll
import extensions.toJson

/**
 * Expects a session in TestSessionStore before its view is created; without one it navigates up at
 * once.
 */
class TestFragment : Fragment(R.layout.past_year_question_fragment_test) {
    /**
     * Set by hand in onViewCreated and cleared in onDestroyView, so every use goes through safe
     * calls; onResume skips its work while it is null.
     */
    var binding: TabPagerBinding? = null

    private val viewModel by viewModels<TestViewModel>()

    /**
     * Counts up for practice sessions only; tests use sessionTimer instead.
     */
    private var timer: StopWatch? = null
    /**
     * Counts down the remaining test time; onPause cancels and nulls it, and onResume rebuilds it.
     */
    private var sessionTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keepScreenOnWhileResumed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this)
        binding = null
    }

    /**
     * Removing the adapter destroys the question pages; onResume brings them back through
     * loadQuestions, which re-posts questionsResult. finishSession stamps the pause time that
     * isSessionExpired checks on return, then saves progress.
     */
    override fun onPause() {
        binding?.tabLayoutHolder?.isVisible = true
        binding?.viewPager?.adapter = null
        timer?.cancelJob()
        sessionTimer?.cancel()
        sessionTimer = null
        viewModel.finishSession()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (binding == null) return
        // Expired means a strict session whose pause stamp is 10 seconds old or more; the last
        // test is then scheduled for submission through EGPastQuestion and the user leaves this
        // screen instead of resuming.
        if (viewModel.isSessionExpired()) {
            dismissDialogFragments()
            EGPastQuestion.scheduleSubmitLastTest()
            Toast.makeText(
                requireContext(),
                "You have left the test for 10 seconds! Test will be automatically submitted",
                Toast.LENGTH_LONG
            ).show()
            findNavController().navigateUp()
        } else {
            if (viewModel.currentSession.isTest && viewModel.isSubmitted.value == false) {
                sessionTimer?.cancel()
                // The countdown covers only what is left: with maxTime 3,600,000 ms and 600,000 ms
                // already spent it runs 3,000,000 ms, ticking once a second.
                sessionTimer = object : CountDownTimer(
                    viewModel.currentSession.maxTime - (viewModel.timeLeft.value ?: 0L),
                    TimeUnit.SECONDS.toMillis(1)
                ) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Each tick also counts a second on the shown question (QuestionFragment).
                        EventBus.getDefault().post(TestTimeUpdateEvent(millisUntilFinished))
                        // timeLeft holds elapsed time: a tick with 2,999,000 ms to go stores
                        // 601,000, which persistSession later saves as timeSpent.
                        viewModel.timeLeft.value = viewModel.currentSession.maxTime - millisUntilFinished
                    }

                    override fun onFinish() {
                        // Running out of time marks the test submitted; the isSubmitted observer
                        // then shows TestFinishedDialog.
                        viewModel.isSubmitted.value = true
                    }
                }.apply {
                    start()
                }
            } else {
                // A submitted test gets no timer at all; a practice session gets a fresh
                // stopwatch, with any running one cancelled first so two never feed timerListener.
                if (!viewModel.currentSession.isTest) {
                    if (timer?.isRunning == true) {
                        timer?.cancelJob()
                    }
                    timer = StopWatch().apply {
                        listener = timerListener
                        StopWatch.reset(this)
                    }
                }
            }
            // Called on every resume so the pager, which onPause emptied, is rebuilt from
            // questionsResult.
            viewModel.loadQuestions()
        }
    }

    private val drawerListener: DrawerLayout.DrawerListener =
        object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            // Resets the navigation pane inside the drawer to its empty state once the drawer
            // closes; the isAdded check skips callbacks that arrive after the fragment has left
            // its activity.
            override fun onDrawerClosed(drawerView: View) {
                if (!isAdded) return
                val childFragment = childFragmentManager.findFragmentById(R.id.navFragmentContainer)
                if (childFragment is TestNavigationFragment) {
                    childFragment.showEmptyState.value = true
                }
            }

            override fun onDrawerOpened(drawerView: View) {
            }
        }

    private val timerListener: StopWatch.TextSink = object : StopWatch.TextSink {
        override fun setContent(time: String) {
            // Tests show their clock through timeLeft and post time events from their countdown.
            if (viewModel.currentSession.isTest) return
            // Practice ticks carry no countdown value, hence null.
            EventBus.getDefault().post(TestTimeUpdateEvent(null))
        }
    }
    /**
     * Starts as the menu without the translate action; the questions observer swaps in the full
     * menu when more than one language exists or the build is debuggable.
     */
    private var menuResId: Int = R.menu.past_year_question_test_menu_no_translate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Leaving early also skips EventBus registration and every observer; runCatching swallows
        // a failed navigateUp so the fragment does not crash here.
        if (TestSessionStore.currentSession() == null) {
            runCatching {
                findNavController().navigateUp()
            }
            return
        }
        // Binds the layout; yields the id of the first missing view, if any
        val missingId: Int? = run bind@{
            // appbar, mainLayout and rootLayout are only checked for presence; only the other
            // views go into TabPagerBinding.
            ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appbar)
                ?: return@bind R.id.appbar
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.mainLayout)
                ?: return@bind R.id.mainLayout
            val navFragmentContainer =
                ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.navFragmentContainer)
                    ?: return@bind R.id.navFragmentContainer
            val overLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.overLayout)
                ?: return@bind R.id.overLayout
            ViewBindings.findChildViewById<FrameLayout>(view, R.id.rootLayout)
                ?: return@bind R.id.rootLayout
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabLayout)
                ?: return@bind R.id.tabLayout
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                ?: return@bind R.id.toolbar
            val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager)
                ?: return@bind R.id.viewPager
            binding = TabPagerBinding(
                view,
                navFragmentContainer,
                overLayout,
                tabLayout,
                toolbar,
                viewPager,
                0
            )
            null
        }
        // Fails fast with the resource name of the first view found missing, in the order of the
        // checks above.
        if (missingId != null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // Registered only once binding exists, as onViewPagerMessage drives its pager. The drawer
        // listener is removed before it is added so it is never attached twice.
        EventBus.getDefault().register(this)

        (binding?.rootView as? DrawerLayout)?.removeDrawerListener(drawerListener)
        (binding?.rootView as? DrawerLayout)?.addDrawerListener(drawerListener)

        viewModel.questionsResult.observe(viewLifecycleOwner) {
            // The tab strip holder is visible only while questions are idle or loading.
            binding?.tabLayoutHolder?.isVisible = it.isLoading || it.isIdle
            if (it.isSuccess) {
                // A test already submitted, by time-out or on an earlier visit, shows the finished
                // dialog instead of the pager.
                if (viewModel.isSubmitted.value == true) {
                    dismissDialogFragments()
                    TestFinishedDialog().show(childFragmentManager, "dialog2")
                    return@observe
                }

                if (AppConfig.isDebuggable() || viewModel.uniqueIds.size > 1) {
                    menuResId = R.menu.past_year_question_test_menu
                }
                // Clearing first stops repeated successes from stacking menu items.
                binding?.toolbar?.menu?.clear()
                binding?.toolbar?.inflateMenu(menuResId)

                // A new adapter each time, because onPause set the pager's adapter to null.
                val adapter = QuestionPagerAdapter(this)
                adapter.questions = viewModel.questionRefs
                adapter.notifyDataSetChanged()
                binding?.viewPager?.adapter = adapter

                // Paper-wise sessions and multi-section sets get one tab per section, each tagged
                // with the pager indices of its questions; otherwise TabLayoutMediator builds tabs
                // from the pager pages. Example: sections of 3 and 2 questions give tags [0, 1, 2]
                // and [3, 4].
                if (viewModel.currentSession.isPaperWise || viewModel.groups.size > 1) {
                    binding?.tabLayout?.removeAllTabs()
                    for (section in viewModel.groups) {
                        val tab = binding?.tabLayout?.newTab()?.apply {
                            text = section.title
                            tag = section.questionIds
                        }
                        binding?.tabLayout?.addTab(tab!!)
                    }
                    // Selected before the listener is added, so this selection does not move the
                    // pager.
                    binding?.tabLayout?.getTabAt(0)?.select()
                    binding?.tabLayout?.addOnTabSelectedListener(tabSelectedListener)
                } else {
                    // Detaching first lets the mediator re-attach to the new adapter on each
                    // success.
                    if (tabMediator.isAttached) tabMediator.detach()
                    tabMediator.attach()
                }

                binding?.viewPager?.registerOnPageChangeCallback(pageChangeListener)

                binding?.viewPager?.offscreenPageLimit = 1
                // Restores the saved position, which onPageSelected keeps current.
                binding?.viewPager?.setCurrentItem(
                    viewModel.currentSession.viewPagerPosition,
                    true
                )
                (binding?.rootView as? DrawerLayout)?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                // The drawer is locked closed so it can't be swiped open; the tab for the restored
                // page is then selected, with initialPosition used if the binding is gone.
                notifyPageChanged(binding?.viewPager?.currentItem ?: initialPosition)
            }
        }
        if (viewModel.currentSession.isTest) {
            // The toolbar shows what is left, maxTime minus elapsed timeLeft: 3,600,000 − 601,000
            // shows 2,999,000 ms.
            viewModel.timeLeft.observe(viewLifecycleOwner) { timeLeft ->
                binding?.toolbar?.title =
                    formatTimeAuto(viewModel.currentSession.maxTime - timeLeft)
            }
        }
        // Also fires for the seeded value from isTimesUp, so a session saved as timed out shows
        // the finished dialog at once, after logging the pq_test_times_up analytics event.
        viewModel.isSubmitted.observe(viewLifecycleOwner) { isSubmitted ->
            if (isSubmitted) {
                binding?.toolbar?.title = "00:00"
                dismissDialogFragments()
                FirebaseAnalytics.getInstance(requireContext())
                    .logEvent("pq_test_times_up", null)
                TestFinishedDialog().show(childFragmentManager, "dialog2")
            }
        }
        // Any value of the language preference, the seeded one included, dismisses open dialogs.
        viewModel.title.observe(viewLifecycleOwner) {
            dismissDialogFragments()
        }
        // Tests show "00:00:00" until the timeLeft observer runs and carry the session title as
        // subtitle; practice runs show the title itself.
        binding?.toolbar?.title =
            if (viewModel.currentSession.isTest) "00:00:00" else viewModel.currentSession.title
        if (!viewModel.currentSession.isTest) {
            // Progress 1 draws the arrow form of the drawable; tapping it finishes the activity
            // together with those below it that share its affinity.
            binding?.toolbar?.navigationIcon =
                DrawerArrowDrawable(requireContext()).apply {
                    progress = 1f
                    color = Color.WHITE
                }
            binding?.toolbar?.setNavigationOnClickListener {
                activity?.finishAffinity()
            }
        }
        if (viewModel.currentSession.isTest) {
            binding?.toolbar?.subtitle = viewModel.currentSession.title
        }
        binding?.viewPager?.disableOverScroll()

        binding?.toolbar?.setOnMenuItemClickListener(MenuItemClickListener(this, 3))

        // Tied to the view lifecycle so the callback goes away with the view. Order matters: an
        // open end drawer closes first, a submitted test ignores back, a test asks to quit,
        // practice offers to save.
        requireActivity().onBackPressedDispatcher.addCallback(
            this.viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (binding?.root is DrawerLayout) {
                        if ((binding?.root as DrawerLayout).isDrawerOpen(GravityCompat.END)) {
                            (binding?.root as? DrawerLayout)?.closeDrawer(GravityCompat.END)
                            return
                        }
                    }
                    if (viewModel.isSubmitted.value == true) {
                        return
                    }
                    if (viewModel.currentSession.isTest) {
                        dismissDialogFragments()
                        QuitTestDialog().apply {
                            // Confirming a quit deletes the stored session under "ls", so
                            // persistSession writes nothing further, then calls
                            // finishActivityIfError.
                            onConfirmed = {
                                sharedPreferences("pq-mng-v1").edit {
                                    putString("ls", null)
                                }
                                finishActivityIfError()
                            }
                        }.show(childFragmentManager, "quitDialog")
                    } else {
                        SavePracticeSessionDialog().show(
                            childFragmentManager,
                            "save_state_dialog"
                        )
                    }
                }
            })
        // Only strict sessions watch for violations; each ValidityLiveData value goes to
        // ShowStrictModeViolatedAction, which is handed the child fragment manager.
        if (TestSessionStore.currentSession()?.isStrict == true) {
            TestStrictModeViolatedDialog.ValidityLiveData()
                .observe(viewLifecycleOwner, ShowStrictModeViolatedAction(childFragmentManager))
        }
    }

    /**
     * Delivered on the main thread. Positions at or past the adapter's item count, and any event
     * while onPause has removed the adapter, are ignored; a valid jump also closes the end drawer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onViewPagerMessage(testViewPagerEvent: QuestionViewPagerEvent) {
        if (binding?.viewPager?.adapter != null) {
            if ((binding?.viewPager?.adapter?.itemCount ?: 0) > testViewPagerEvent.position) {
                binding?.viewPager?.setCurrentItem(testViewPagerEvent.position)
                (binding?.root as? DrawerLayout)?.closeDrawer(GravityCompat.END)
            }
        }
    }

    /**
     * Lazy so the tab layout and pager are read only when first needed, after binding exists;
     * TabStrategy(10) is the mediator's tab configuration strategy.
     */
    private val tabMediator by lazy {
        TabLayoutMediator(
            binding?.tabLayout!!,
            binding?.viewPager!!,
            TabStrategy(10)
        )
    }

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabUnselected(tab: TabLayout.Tab) = Unit
        override fun onTabReselected(tab: TabLayout.Tab) = Unit

        // Each tab's tag is the list of pager indices for its section; picking a tab jumps to the
        // first one, so the tab tagged [3, 4] opens page 3. Tabs with no tag or an empty list do
        // nothing.
        override fun onTabSelected(tab: TabLayout.Tab) {
            if (!viewModel.currentSession.isPaperWise && viewModel.groups.size <= 1) {
                return
            }
            val questionIds = (tab.tag ?: return) as List<*>
            if (questionIds.isEmpty()) return
            binding?.viewPager?.setCurrentItem(questionIds[0] as Int)
        }
    }


    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) = Unit

        override fun onPageScrollStateChanged(state: Int) = Unit
        // Stores the page in the session so persistSession saves it and the next rebuild restores
        // it, then refreshes the pager and moves the tab selection along.
        override fun onPageSelected(position: Int) {
            viewModel.currentSession.viewPagerPosition = position
            binding?.viewPager?.refreshPager()
            notifyPageChanged(position)
        }
    }

    /**
     * Selects the tab whose section holds position: with tags [0, 1, 2] and [3, 4], position 4
     * selects the second tab. Sessions using mediator tabs return early, since the mediator keeps
     * those tabs in step with the pager.
     */
    private fun notifyPageChanged(position: Int) {
        if (!viewModel.currentSession.isPaperWise && viewModel.groups.size <= 1) {
            return
        }
        // Runs on the fragment's lifecycle scope and stops at the first matching tab.
        lifecycleScope.launch {
            for (index in 0 until binding!!.tabLayout!!.tabCount) {
                val tab = binding!!.tabLayout!!.getTabAt(index)
                if (tab == null) continue
                val questionIds: List<Int> = tab.tag as? List<Int> ?: continue
                if (position in questionIds) {
                    // select tab
                    if (!isStateSaved && binding!!.tabLayout != null) {
                        // Without its listener, so the pager stays on the question shown and
                        // doesn't jump to the section's first one.
                        binding!!.tabLayout!!.removeOnTabSelectedListener(tabSelectedListener)
                        binding!!.tabLayout!!.selectTab(tab, true)
                        binding!!.tabLayout!!.addOnTabSelectedListener(tabSelectedListener)
                    }
                    return@launch
                }
            }
        }
    }

    /**
     * Holds the session and loaded questions across configuration changes; the three LiveData
     * values are seeded lazily from currentSession, so reading any of them loads the stored
     * session.
     */
    class TestViewModel : ViewModel() {
        /**
         * The language preference; persistSession writes it back, defaulting to "en" when unset.
         */
        private val titleLiveData by lazy {
            MutableLiveData(currentSession.languagePreference)
        }
        val title
            get() = titleLiveData
        private val submittedLiveData by lazy {
            // Seeded from the saved time-out flag, so a reopened timed-out session counts as
            // submitted.
            MutableLiveData(currentSession.isTimesUp)
        }
        val isSubmitted
            get() = submittedLiveData

        private val timeLeftLiveData by lazy {
            // Holds elapsed milliseconds, seeded from the saved timeSpent.
            MutableLiveData(currentSession.timeSpent)
        }
        val timeLeft
            get() = timeLeftLiveData

        /**
         * Language codes seen across the loaded questions; more than one enables the full menu.
         */
        val uniqueIds: MutableSet<String> = mutableSetOf()

        /**
         * Sections in load order, each with the pager indices of its questions.
         */
        val groups = arrayListOf<QuestionGroup>()
        /**
         * One entry per pager page: the question's index inside its section and the section's
         * index.
         */
        val questionRefs = arrayListOf<Question>()

        private lateinit var session: PastYearQuestionSession

        // Loads the stored session on first access
        val currentSession: PastYearQuestionSession
            get() {
                // The JSON under "ls" must exist: with nothing stored, the !! throws on first
                // access.
                if (!::session.isInitialized) {
                    val string = sharedPreferences("pq-mng-v1").getString("ls", null)
                    val storedSession: PastYearQuestionSession? = if (string != null) {
                        AppConfig.gson.fromJson(string, TestSessionStore.SessionTypeToken().type)
                    } else {
                        null
                    }
                    session = storedSession!!
                }
                return session
            }
        /**
         * Per-question answers for practice runs, read once from "lps" and merged back by
         * persistSession.
         */
        var practiceSession: PastYearQuestionPracticeSession? = null
        /**
         * Flat list in the same order as questionRefs, so an index here is also a pager index.
         */
        var latestQuestions: List<PastYearQuestion> = listOf()

        /**
         * Starts idle; success carries the section list from BookmarkHelper.
         */
        val questionsResult =
            MutableLiveData<UiState<List<PastYearQuestionGroup>, ServiceException>>(UiState.idle())

        private var loadJob: Job? = null
        private var saveJob: Job? = null
        var isSaving: Boolean = false

        val isLoadingLiveData = MutableLiveData<Boolean>(true)

        val navGrid = MutableLiveData(true)

        /**
         * Resets isSaving so autosaves resume after a save that set it. After a success it just
         * re-posts the cached list so the observer rebuilds the pager; otherwise it loads on the
         * IO dispatcher, each load waiting for the one before it.
         */
        fun loadQuestions() {
            isSaving = false
            val uiState = questionsResult.value
            if (uiState?.isSuccess == true) {
                questionsResult.postValue(UiState.success(uiState.value ?: listOf()))
                return
            }
            viewModelScope.launch(Dispatchers.IO) {
                loadJob?.join()
                loadJob = launch {
                    val groups = BookmarkHelper.questions().toMutableList()
                    latestQuestions = groups.flatMap { it.questions }
                    // Tests never read a practice session; practice reads "lps" only while none is
                    // held.
                    if (!currentSession.isTest && practiceSession == null) {
                        val string = sharedPreferences("pq-mng-v1").getString("lps", null)
                        practiceSession = if (string != null) {
                            AppConfig.gson.fromJson(string, PracticeSessionTypeToken().type)
                        } else {
                            null
                        }
                    }
                    // Restores saved answers onto questions matched by id; questions without a
                    // saved state keep what BookmarkHelper returned.
                    practiceSession?.apply {
                        for (question in latestQuestions) {
                            val questionState =
                                state?.userState?.get(question.questionId)
                            if (questionState != null) {
                                question.userState.apply {
                                    marks = questionState.marks
                                    negativeMarks = questionState.negativeMarks
                                    selectedIndex = questionState.selectedIndex.toMutableList()
                                    input = questionState.input
                                    state = questionState.state
                                    timeSpent = questionState.timeSpent
                                    isRight = questionState.isRight
                                }
                            }
                        }
                    }
                    questionRefs.clear()
                    this@TestViewModel.groups.clear()
                    // Sections of 3 and 2 questions give questionRefs (0,0), (1,0), (2,0), (0,1),
                    // (1,1) and groups with [0, 1, 2] and [3, 4].
                    for ((groupId, entry) in groups.withIndex()) {
                        val questionIds: MutableList<Int> = mutableListOf()
                        for ((position, question) in entry.questions.withIndex()) {
                            questionRefs += Question(position, groupId)
                            questionIds += questionRefs.lastIndex
                            for (languageCode in question.getLanguages()) {
                                uniqueIds.add(languageCode)
                            }
                        }
                        this@TestViewModel.groups += QuestionGroup(entry.title, questionIds)
                    }

                    // With no saved page, the pager opens on the question matching lastQuestionId;
                    // indexOfFirst gives -1 when no question matches.
                    if (currentSession.viewPagerPosition <= 0) {
                        session.viewPagerPosition =
                            latestQuestions.indexOfFirst { it.questionId == practiceSession?.state?.lastQuestionId }
                    }
                    // Skips posting if the load was cancelled.
                    if (isActive) {
                        questionsResult.postValue(UiState.success(groups))
                    }
                }
            }
        }

        class QuestionGroup(val title: String, val questionIds: List<Int>)

        data class Question(val position: Int, val groupId: Int)

        /**
         * True only when the session was paused, at least 10 seconds ago, and is strict: paused 12
         * s ago gives true if strict and false if not. Any false result clears lastPaused; a true
         * one leaves it set. Reads session directly, so currentSession must have been read first.
         */
        fun isSessionExpired(): Boolean {
            val res = session.run {
                lastPaused
                    ?.let { System.currentTimeMillis() - it.time >= TimeUnit.SECONDS.toMillis(10) }
                    ?.takeIf { it }
                    ?.let { isStrict }
            }
            if (res != true) {
                session = session.copy(lastPaused = null)
            }
            return res == true
        }

        /**
         * Returns before any session is loaded; otherwise stamps the pause time that
         * isSessionExpired measures, then saves.
         */
        fun finishSession() {
            if (!::session.isInitialized) return
            session = session.copy(lastPaused = Date())
            saveStateToDisk(null, false) {}
        }

        /**
         * Autosaves every 5 seconds for the ViewModel's life while AppConfig.isAppStarted holds;
         * saveStateToDisk itself skips until questions have loaded.
         */
        init {
            viewModelScope.launch {
                while (isActive) {
                    delay(5000)
                    if (AppConfig.isAppStarted) {
                        saveStateToDisk(null, false) {}
                    }
                }
            }
        }

        /**
         * Does nothing before the session and questions are loaded. While isSaving is set, block
         * runs at once and nothing is written; firstLunch true sets it, so later autosaves skip
         * until loadQuestions clears it. Saves run one at a time on the given scope or the process
         * lifecycle scope, which outlives the ViewModel; block runs only after a save not
         * cancelled.
         */
        fun saveStateToDisk(scope: CoroutineScope?, firstLunch: Boolean, block: () -> Unit) {
            if (!::session.isInitialized || questionsResult.value?.isSuccess != true) {
                return
            }
            if (isSaving) {
                block()
                return
            }
            isSaving = firstLunch
            (scope ?: ProcessLifecycleOwner.get().lifecycleScope).launch {
                saveJob?.join()
                saveJob = launch {
                    persistSession()
                    if (isActive) {
                        block()
                    }
                }
            }
        }

        /**
         * Saves progress, builds the test entity from the stored questions and session and syncs
         * it; only after syncTest returns is "ls" deleted, so a throwing sync leaves it in place.
         */
        suspend fun submitTest(): TestEntity {
            persistSession()
            val questions = BookmarkHelper.questions()
            val entity = TestEntity
                .buildTest(
                    questions,
                    session
                )
            val testResultEntity = TestsImpl.syncTest(entity, false)
            sharedPreferences("pq-mng-v1").edit {
                putString("ls", null)
            }
            return testResultEntity
        }

        /**
         * Writes only while a session is still stored under "ls", so after submitTest or a
         * confirmed quit it returns at once. It folds the LiveData values into session, then
         * writes practice answers, the session and the question groups on the IO dispatcher.
         */
        suspend fun persistSession() {
            val string = sharedPreferences("pq-mng-v1").getString("ls", null)
            val storedSession: PastYearQuestionSession? = if (string != null) {
                AppConfig.gson.fromJson(string, TestSessionStore.SessionTypeToken().type)
            } else {
                null
            }
            if (storedSession == null) {
                return
            }
            // timeLeft holds elapsed time, so it is what timeSpent stores.
            val updatedSession =
                session.copy(
                    timeSpent = timeLeft.value ?: 0L,
                    languagePreference = title.value ?: "en",
                    viewPagerPosition = session.viewPagerPosition,
                    isTimesUp = isSubmitted.value ?: false
                )
            session = updatedSession
            val newPracticeSession: PastYearQuestionPracticeSession? =
                practiceSession?.let {
                    // Answers for every question past NOT_SEEN overwrite the saved map by id,
                    // other saved entries stay, and the result is sorted by id; lastAttempted is
                    // set to now.
                    it.copy(
                        state = it.state.copy(userState = (it.state.userState + latestQuestions.filter { q -> q.userState.state != com.tellefen.android.core.models.QuestionState.NOT_SEEN }.associate { q -> q.questionId to QuestionModel.UserPracticeState(q.userState.isRight, q.userState.timeSpent, q.userState.state, q.userState.input, q.userState.selectedIndex, q.userState.marks, q.userState.negativeMarks) }).toSortedMap()),
                        lastAttempted = Date()
                    )
                }

            // Copied before switching threads so the write uses the list as it stood here.
            val updatedQuestions = (questionsResult.value?.value ?: listOf()).toList()
            withContext(Dispatchers.IO) {
                if (newPracticeSession != null) {
                    sharedPreferences("pq-mng-v1").edit {
                        putString("lps", newPracticeSession.toJson())
                    }
                }
                sharedPreferences("pq-mng-v1").edit {
                    putString("ls", updatedSession.toJson())
                }
                BookmarkHelper.setQuestions(updatedQuestions)
            }
        }
    }

    /**
     * Builds pages from questionRefs; each page gets its question's position within its section
     * and its section id as arguments.
     */
    class QuestionPagerAdapter(fm: TestFragment) :
        FragmentStateAdapter(fm) {
        var questions: List<TestViewModel.Question> = emptyList()

        override fun getItemCount(): Int {
            return questions.size
        }

        override fun createFragment(position: Int): Fragment {
            return QuestionFragment().apply {
                arguments = Bundle().apply {
                    val item = questions[position]
                    putInt("position", item.position)
                    putInt("group_id", item.groupId)
                }
            }
        }
    }

    companion object {
        /**
         * Fallback page for tab sync when the pager can't be read.
         */
        const val initialPosition = 0
    }
}
