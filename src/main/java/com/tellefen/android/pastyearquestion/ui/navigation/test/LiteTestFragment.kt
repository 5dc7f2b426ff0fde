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
import db.DbUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.PrefsUtil
import session.SessionHolder
import state.VerificationStateUtils

class LiteTestFragment : Fragment(R.layout.past_year_question_fragment_lite_test) {

    private val viewModel: TestFragment.TestViewModel by viewModels()
    private var menuResId = R.menu.past_year_question_test_menu_no_translate

    private var binding: ScreenLayoutBinding? = null

    private var timer: LiteTestTimer? = null

    private val drawerListener = object : DrawerLayout.DrawerListener {
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

        override fun onDrawerOpened(drawerView: View) = Unit

        override fun onDrawerClosed(drawerView: View) {
            // The drawer can finish closing after the fragment is detached, when
            // childFragmentManager is no longer usable.
            if (!isAdded) return

            (childFragmentManager.findFragmentById(R.id.navFragmentContainer) as? TestNavigationFragment)?.shouldRefresh?.k(true)
        }

        override fun onDrawerStateChanged(newState: Int) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keepScreenOnWhileResumed()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        EventBus.getDefault().k(this)

        binding = null

    }

    var stopWatch: StopWatch? = null


    override fun onPause() {
        if (stopWatch?.isRunning() == true) {
            stopWatch?.cancelJob()
        }
        // The countdown is dropped on every pause, so onResume always builds a new one from the
        // view model's timeLeft.
        timer?.cancel()
        timer = null
        viewModel.finishSession()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // An expired session schedules its own submission and closes the database. It then returns
        // before any timer is started or questions are loaded.
        if (viewModel.isSessionExpired) {

            dismissDialogFragments()
            EGPastQuestion.scheduleSubmitLastTest()
            Toast.makeText(
                requireContext(),
                "You have left the test for 10 seconds! Test will be automatically submitted",
                Toast.LENGTH_LONG
            ).show()
            DbUtil.from(this).close()
            return
        }

        // A test counts down from the remaining time, a practice session runs a stopwatch
        if (viewModel.session.isTest && viewModel.submittedState.value == false) {
            timer?.cancel()
            // A missing timeLeft counts as nothing elapsed, so the timer starts at 0.
            val timeLeft: Long = viewModel.timeLeft.value ?: 0
            var startingTime = viewModel.session.maxTime

            // The timer starts from the elapsed share of the limit, not the remaining time. For
            // example, maxTime 3600 with timeLeft 600 gives a starting value of 3000.
            startingTime -= timeLeft

            timer = LiteTestTimer(this, startingTime).also { it.start() }
        } else if (!viewModel.session.isTest) {

            // Any running stopwatch is stopped before it is replaced, so two never run at once.
            if (stopWatch?.isRunning() == true) {
                stopWatch?.cancelJob()
            }
            stopWatch = StopWatch().apply {
                listener = timerListener
                reset()
            }


        }
        viewModel.loadQuestions()
    }

    private val timerListener = object : StopWatch.TextSink {
        override fun setContent(time: String) {
            // Only practice sessions post time updates. Tests show their time through timeLeft
            // instead.
            if (!viewModel.session.isTest) {

                EventBus.getDefault().e(
                    TestTimeUpdateEvent(null)
                )
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a current session the database is closed and setup stops here. Binding stays
        // null, so every later binding?. call does nothing.
        if (SessionHolder.getCurrentSession() == null) {
            runCatching {
                DbUtil.from(this@LiteTestFragment).close()
            }
            return
        }
        binding = ScreenLayoutBinding.bind(view)


        EventBus.getDefault().i(this)

        (binding?.rootLayout as? DrawerLayout)?.removeDrawerListener(drawerListener)
        (binding?.rootLayout as? DrawerLayout)?.addDrawerListener(drawerListener)

        viewModel.questionsResult.observe(viewLifecycleOwner) {
            if (VerificationStateUtils.isSuccess(it.state)) {
                if (viewModel.submittedState.value == true) {
                    dismissDialogFragments()
                    TestFinishedDialog()


                        .show(childFragmentManager, "dialog2")
                } else {
                    val appConfig = AppConfig
                    // The full menu is used in debuggable builds or when there is more than one
                    // unique id. Otherwise the no-translate menu stays.
                    if (appConfig.isDebuggable || viewModel.uniqueIds.size > 1) {
                        menuResId = R.menu.past_year_question_test_menu
                    }
                    binding?.toolbar?.menu?.clear()
                    binding?.toolbar?.k(menuResId)
                    (binding?.rootLayout as? DrawerLayout)?.setDrawerLockMode(
                        DrawerLayout.LOCK_MODE_LOCKED_CLOSED
                    )

                    // Opens the question saved in the session, so a reload returns to where the
                    // user was.
                    navigateToQuestion(viewModel.session.viewPagerPosition)
                }
            }
        }


        if (viewModel.session.isTest) {
            viewModel.timeLeft.observe(viewLifecycleOwner) {


                binding?.toolbar?.setTitle((viewModel.session.maxTime - it).formatTimeAuto())

            }
        }
        viewModel.submittedState.observe(viewLifecycleOwner) {

            if (it) {
                // Once submitted, the title is pinned to "00:00" whatever timeLeft last showed.
                binding?.toolbar?.setTitle("00:00")
                dismissDialogFragments()
                FirebaseAnalytics.getInstance(requireContext())
                    .a(null, "past_question_test_times_up")
                TestFinishedDialog().show(childFragmentManager, "dialog2")
            }
        }
        viewModel.title.observe(viewLifecycleOwner) {

            dismissDialogFragments()
        }

        // A test shows "00:00:00" until timeLeft first emits.
        binding?.toolbar?.setTitle(
            if (viewModel.session.isTest) {
                "00:00:00"
            } else viewModel.session.title
        )
        if (viewModel.session.isTest) {
            binding?.toolbar?.setSubtitle(viewModel.session.title)
        }

        // Practice sessions get a back arrow in the toolbar
        if (!viewModel.session.isTest) {
            binding?.toolbar?.setNavigationIcon(
                DrawerArrowDrawable(requireContext()).apply {
                    this@apply.setProgress(1F)
                    this@apply.a(Color.WHITE)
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

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {


                    val drawer = (binding?.rootLayout as? DrawerLayout)
                    // Back press order: an open end drawer closes first. A submitted test then
                    // ignores the press. Otherwise a test asks to quit and a practice session
                    // offers to save.
                    if (drawer != null && drawer.n(GravityCompat.END)) {
                        drawer.c(GravityCompat.END)
                    } else if (viewModel.submittedState.value == true) {
                        // A submitted test ignores the back press
                    } else {
                        if (viewModel.session.isTest) {
                            dismissDialogFragments()
                            QuitTestDialog().apply {
                                onQuitConfirmed = {
                                    PrefsUtil.getPreferences("pq-mng-v1").edit {
                                        // The "ls" entry is cleared before the activity is
                                        // finished on quit.
                                        putString("ls", null)
                                    }
                                    this@apply.finishActivityIfError()
                                }
                            }.show(childFragmentManager, "quitDialog")
                        } else {

                            SavePracticeSessionDialog()
                                .show(childFragmentManager, "save_state_dialog")
                        }
                    }
                }
            },
        )


        binding?.secondaryButton?.setOnClickListener {
            // Stops at the first question. There is no wrap-around.
            if (viewModel.session.viewPagerPosition > 0) {
                navigateToQuestion(viewModel.session.viewPagerPosition - 1)
            }
        }


        binding?.primaryButton?.setOnClickListener {
            // Stops at the last question. There is no wrap-around.
            if (viewModel.session.viewPagerPosition < viewModel.questionRefs.size - 1) {
                navigateToQuestion(viewModel.session.viewPagerPosition + 1)
            }
        }
        // The strict-mode observer is attached only for strict sessions.
        if (SessionHolder.getCurrentSession()?.isStrict == true) {
            TestStrictModeViolatedDialog.ValidityLiveData().observe(
                viewLifecycleOwner,
                ShowStrictModeViolatedAction(
                    childFragmentManager
                )
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onViewPagerMessage(testViewPagerEvent: QuestionViewPagerEvent) {
        (binding?.rootLayout as? DrawerLayout)?.c(GravityCompat.END)
        navigateToQuestion(testViewPagerEvent.position)
    }

    /**
     * A position outside questionRefs falls back to the first question. An empty list returns
     * before anything changes.
     */
    fun navigateToQuestion(position: Int) {
        val questionRef = viewModel.questionRefs.getOrNull(position)
            ?: viewModel.questionRefs.firstOrNull() ?: return

        // The index is recomputed from the chosen ref, so a fallback stores 0 rather than the
        // requested position. indexOf returns the first equal entry.
        val globalPosition = viewModel.questionRefs.indexOf(questionRef)
        binding?.let {
            if (binding?.rootLayout != null)
                binding?.rootLayout?.let { VerificationStateUtils.hideKeyboard(it) }
        }
        // The position is stored before the transaction so that a later reload restores the same
        // question.
        viewModel.session.viewPagerPosition = globalPosition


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


        // With a single question both buttons end up disabled.
        binding?.secondaryButton?.isEnabled = globalPosition > 0
        binding?.primaryButton?.isEnabled = globalPosition != viewModel.questionRefs.size - 1

    }
}
