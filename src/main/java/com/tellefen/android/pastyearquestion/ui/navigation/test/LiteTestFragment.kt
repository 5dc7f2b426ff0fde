/*
 * Runs a timed test or an untimed practice session inside a drawer screen, showing one question at
 * a time from the view model's question list. The view model supplies the session, questions, time
 * and submission state; the fragment observes them to set the toolbar, the menu and the finished
 * dialog. onViewCreated binds the view and registers for bus events, and onDestroyView undoes
 * both. onResume either ends an expired session or restarts the countdown or stopwatch and reloads
 * questions, while onPause stops timing and finishes the session. Every question change, from the
 * buttons, the bus or a load, goes through navigateToQuestion, which also stores the position in
 * the session.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding.ScreenLayoutBinding
import com.tellefen.android.core.extensions.dismissDialogFragments
import com.tellefen.android.core.extensions.finishActivityIfError
import com.tellefen.android.core.extensions.formatTimeAuto
import com.tellefen.android.core.extensions.keepScreenOnWhileResumed
import com.tellefen.android.core.mixed.StopWatch
import com.tellefen.android.core.ui.QuestionViewPagerEvent
import com.tellefen.android.core.ui.TestTimeUpdateEvent
import com.tellefen.android.pastyearquestion.EGPastQuestion
import com.tellefen.android.pastyearquestion.ui.dialogs.QuitTestDialog
import com.tellefen.android.pastyearquestion.ui.dialogs.SavePracticeSessionDialog
import com.tellefen.android.pastyearquestion.ui.dialogs.ShowStrictModeViolatedAction
import com.tellefen.android.pastyearquestion.ui.dialogs.TestFinishedDialog
import com.tellefen.android.pastyearquestion.ui.dialogs.TestStrictModeViolatedDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.neetcare.neetquestion.R
import app.core.AppConfig
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import com.tellefen.android.core.ui.isSuccess
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import storage.sharedPreferences
import store.TestSessionStore

class LiteTestFragment : Fragment(R.layout.past_year_question_fragment_lite_test) {

    /**
     * Scoped to this fragment, so the session, time and question state live as long as the
     * fragment and not just its view.
     */
    internal val viewModel: TestFragment.TestViewModel by viewModels()
    /**
     * Starts as the menu without translation; the observer in onViewCreated switches it once and
     * never switches it back.
     */
    private var menuResId = R.menu.past_year_question_test_menu_no_translate

    /**
     * Set in onViewCreated and cleared in onDestroyView, so view code reaches it through safe
     * calls and does nothing when there is no view.
     */
    var binding: ScreenLayoutBinding? = null

    private var timer: LiteTestTimer? = null

    private val drawerListener = object : DrawerLayout.DrawerListener {
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

        override fun onDrawerOpened(drawerView: View) = Unit

        override fun onDrawerClosed(drawerView: View) {
            // Drawer callbacks may still arrive after the fragment is detached, when
            // childFragmentManager can't be used.
            if (!isAdded) return

            (childFragmentManager.findFragmentById(R.id.navFragmentContainer) as? TestNavigationFragment)?.showEmptyState?.setValue(true)
        }

        override fun onDrawerStateChanged(newState: Int) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen on while the fragment is resumed.
        keepScreenOnWhileResumed()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this)

        binding = null

    }

    var stopWatch: StopWatch? = null


    override fun onPause() {
        // Stops both kinds of timing before the session is finished, so nothing ticks while the
        // fragment is not visible.
        if (stopWatch?.isRunning == true) {
            stopWatch?.cancelJob()
        }
        timer?.cancel()
        timer = null
        viewModel.finishSession()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Binding stays null when onViewCreated left early because there was no current session,
        // so there is nothing to resume.
        if (binding == null) return
        // An expired session is not resumed: open dialogs close, submission of the last test is
        // scheduled, a toast tells the user, and the screen navigates up.
        if (viewModel.isSessionExpired()) {

            dismissDialogFragments()
            EGPastQuestion.scheduleSubmitLastTest()
            Toast.makeText(
                requireContext(),
                "You have left the test for 10 seconds! Test will be automatically submitted",
                Toast.LENGTH_LONG
            ).show()
            findNavController().navigateUp()
            return
        }

        // A test counts down from the remaining time, a practice session runs a stopwatch
        if (viewModel.currentSession.isTest && viewModel.isSubmitted.value == false) {
            timer?.cancel()
            val timeLeft: Long = viewModel.timeLeft.value ?: 0
            var startingTime = viewModel.currentSession.maxTime

            // The timer is started with maxTime minus timeLeft, for example 3600 minus 600 gives
            // 3000.
            startingTime -= timeLeft

            timer = LiteTestTimer(this, startingTime).also { it.start() }
        } else if (!viewModel.currentSession.isTest) {

            if (stopWatch?.isRunning == true) {
                stopWatch?.cancelJob()
            }
            // Practice sessions get a new stopwatch reset on each resume, reporting to
            // timerListener.
            stopWatch = StopWatch().apply {
                listener = timerListener
                StopWatch.reset(this)
            }


        }
        // Reloading questions makes questionsResult fire again, which restores the last viewed
        // question.
        viewModel.loadQuestions()
    }

    private val timerListener = object : StopWatch.TextSink {
        override fun setContent(time: String) {
            // Only practice sessions post time update events to the bus.
            if (!viewModel.currentSession.isTest) {

                EventBus.getDefault().post(
                    TestTimeUpdateEvent(null)
                )
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a current session the screen leaves at once; runCatching keeps a failed
        // navigation from crashing.
        if (TestSessionStore.currentSession() == null) {
            runCatching {
                findNavController().navigateUp()
            }
            return
        }
        binding = ScreenLayoutBinding.bind(view)


        // Needed so onViewPagerMessage receives QuestionViewPagerEvent posts.
        EventBus.getDefault().register(this)

        (binding?.rootLayout as? DrawerLayout)?.removeDrawerListener(drawerListener)
        (binding?.rootLayout as? DrawerLayout)?.addDrawerListener(drawerListener)

        // On a successful load, a submitted session shows the finished dialog; otherwise the menu
        // is rebuilt, the drawer is locked closed and the stored position is shown.
        viewModel.questionsResult.observe(viewLifecycleOwner) {
            if (isSuccess(it.state)) {
                if (viewModel.isSubmitted.value == true) {
                    dismissDialogFragments()
                    TestFinishedDialog()


                        .show(childFragmentManager, "dialog2")
                } else {
                    val appConfig = AppConfig
                    // The full menu is used in debuggable builds or when there is more than one
                    // unique id.
                    if (appConfig.isDebuggable() || viewModel.uniqueIds.size > 1) {
                        menuResId = R.menu.past_year_question_test_menu
                    }
                    binding?.toolbar?.menu?.clear()
                    binding?.toolbar?.inflateMenu(menuResId)
                    (binding?.rootLayout as? DrawerLayout)?.setDrawerLockMode(
                        DrawerLayout.LOCK_MODE_LOCKED_CLOSED
                    )

                    navigateToQuestion(viewModel.currentSession.viewPagerPosition)
                }
            }
        }


        if (viewModel.currentSession.isTest) {
            viewModel.timeLeft.observe(viewLifecycleOwner) {


                // The title shows maxTime minus the observed value, formatted as a time.
                binding?.toolbar?.setTitle((viewModel.currentSession.maxTime - it).formatTimeAuto())

            }
        }
        // Submission can happen on a load or while the screen is open; both paths close other
        // dialogs and show the same finished dialog.
        viewModel.isSubmitted.observe(viewLifecycleOwner) {

            if (it) {
                binding?.toolbar?.setTitle("00:00")
                dismissDialogFragments()
                FirebaseAnalytics.getInstance(requireContext())
                    .logEvent("past_question_test_times_up", null)
                TestFinishedDialog().show(childFragmentManager, "dialog2")
            }
        }
        viewModel.title.observe(viewLifecycleOwner) {

            dismissDialogFragments()
        }

        binding?.toolbar?.setTitle(
            if (viewModel.currentSession.isTest) {
                "00:00:00"
            } else viewModel.currentSession.title
        )
        if (viewModel.currentSession.isTest) {
            binding?.toolbar?.setSubtitle(viewModel.currentSession.title)
        }

        // Practice sessions get a back arrow in the toolbar
        if (!viewModel.currentSession.isTest) {
            // Progress 1 draws the drawer icon as a back arrow, and tapping it finishes the whole
            // activity.
            binding?.toolbar?.setNavigationIcon(
                DrawerArrowDrawable(requireContext()).apply {
                    this@apply.setProgress(1F)
                    this@apply.color = Color.WHITE
                }
            )
            binding?.toolbar?.setNavigationOnClickListener {
                requireActivity().finish()

            }
        }
        binding?.toolbar?.setOnMenuItemClickListener {
            dismissDialogFragments()
            true
        }

        // Tied to the view lifecycle, so the callback is removed with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {


                    val drawer = (binding?.rootLayout as? DrawerLayout)
                    // Back first closes an open end drawer, and only then acts on the session.
                    if (drawer != null && drawer.isDrawerOpen(GravityCompat.END)) {
                        drawer.closeDrawer(GravityCompat.END)
                    } else if (viewModel.isSubmitted.value == true) {
                        // A submitted test ignores the back press
                    } else {
                        if (viewModel.currentSession.isTest) {
                            dismissDialogFragments()
                            QuitTestDialog().apply {
                                onConfirmed = {
                                    sharedPreferences("pq-mng-v1").edit {
                                        // Confirming quit clears the ls entry in the pq-mng-v1
                                        // preferences before finishing the activity.
                                        putString("ls", null)
                                    }
                                    this@apply.finishActivityIfError()
                                }
                            }.show(childFragmentManager, "quitDialog")
                        } else {

                            // Leaving practice asks whether to save the session instead of
                            // quitting at once.
                            SavePracticeSessionDialog()
                                .show(childFragmentManager, "save_state_dialog")
                        }
                    }
                }
            },
        )


        binding?.secondaryButton?.setOnClickListener {
            // Previous stops at the first question, and the next button stops at the last.
            if (viewModel.currentSession.viewPagerPosition > 0) {
                navigateToQuestion(viewModel.currentSession.viewPagerPosition - 1)
            }
        }


        binding?.primaryButton?.setOnClickListener {
            if (viewModel.currentSession.viewPagerPosition < viewModel.questionRefs.size - 1) {
                navigateToQuestion(viewModel.currentSession.viewPagerPosition + 1)
            }
        }
        // Strict sessions watch a validity LiveData and show the violation dialog through the
        // given action.
        if (TestSessionStore.currentSession()?.isStrict == true) {
            TestStrictModeViolatedDialog.ValidityLiveData().observe(
                viewLifecycleOwner,
                ShowStrictModeViolatedAction(
                    childFragmentManager
                )
            )
        }
    }

    /**
     * Delivered on the main thread, since it closes the drawer and changes fragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onViewPagerMessage(testViewPagerEvent: QuestionViewPagerEvent) {
        (binding?.rootLayout as? DrawerLayout)?.closeDrawer(GravityCompat.END)
        navigateToQuestion(testViewPagerEvent.position)
    }

    fun navigateToQuestion(position: Int) {
        // An out of range position falls back to the first question, and an empty list returns
        // without changes. With 5 questions and position 7, the first question is shown and
        // globalPosition is 0.
        val questionRef = viewModel.questionRefs.getOrNull(position)
            ?: viewModel.questionRefs.firstOrNull() ?: return

        // indexOf returns the first matching entry, which is the position stored and used for the
        // buttons.
        val globalPosition = viewModel.questionRefs.indexOf(questionRef)
        binding?.let {
            if (binding?.rootLayout != null)
                // Hides the keyboard before the question changes.
                binding?.rootLayout?.let { ViewCompat.getWindowInsetsController(it)?.hide(WindowInsetsCompat.Type.ime()) }
        }
        viewModel.currentSession.viewPagerPosition = globalPosition


        // Each call replaces the question with a new QuestionFragment, found by group id and
        // position; the pop animations are 0 because the transaction is not added to the back
        // stack.
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.navigation_enter,
                R.anim.navigation_exit,
                0,
                0
            )
            .replace(
                R.id.fragmentLayout,
                QuestionFragment().apply {
                    val bundle = bundleOf(
                        "group_id" to questionRef.groupId,
                        "position" to questionRef.position
                    )
                    arguments = bundle
                })
            .commit()


        // With a single question both buttons are disabled, since index 0 is both the first and
        // the last.
        binding?.secondaryButton?.isEnabled = globalPosition > 0
        binding?.primaryButton?.isEnabled = globalPosition != viewModel.questionRefs.size - 1

    }
}
