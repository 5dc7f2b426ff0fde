/*
 * Runs a timed quiz. Once the view model's state becomes successful, it fills a pager with one
 * page per question, ticks elapsed time every second, and shows a non-cancellable submit dialog
 * when time runs out. Elapsed milliseconds live in remainingTime, which counts up from
 * session.timeSpent; the toolbar countdown, the time-up dialog and the back-press block all read
 * it. The view model loads the paper only until a load succeeds, and saves on pause and every five
 * seconds. Drawer navigation arrives as EventBus events, received only between onResume and
 * onPause.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.core.AppConfig
import app.binding.TabPagerBinding
import com.tellefen.android.core.extensions.collectWhenStarted
import com.tellefen.android.core.extensions.dismissDialogFragments
import com.tellefen.android.core.extensions.formatMillisHms
import com.tellefen.android.core.ui.QuestionViewPagerEvent
import com.tellefen.android.core.ui.TestTimeUpdateEvent
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.design.dialogs.EGBottomSheetDialogFragment
import com.tellefen.android.pastyearquestion.models.QuizPaper
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import com.tellefen.android.pastyearquestion.ui.analysis.MenuItemClickListener
import com.google.accompanist.themeadapter.material.MdcTheme
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.neetcare.neetquestion.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sessions.QuizSession
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.isSuccess
import kotlin.math.max
import kotlin.math.min

class QuizFragment : Fragment(R.layout.past_year_question_quiz_fragment) {

  /**
   * Scoped to this fragment; SubmitQuizDialog reaches the same instance by naming its parent
   * fragment as owner.
   */
  val viewModel by viewModels<QuizViewModel>()
  /**
   * Set only in onCreateView once every required view is found, and cleared in onDestroyView, so
   * all later uses go through safe calls.
   */
  var binding: TabPagerBinding? = null

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.past_year_question_quiz_fragment, container, false)
    // Each required view is looked up in turn; the first one missing is reported
    var missingId = R.id.appbar
    // missingId is moved forward before each lookup, so on failure it names the first absent view;
    // for example, a layout lacking the toolbar reports R.id.toolbar.
    if (ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appbar) != null) {
      missingId = R.id.mainLayout
      if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.mainLayout) != null) {
        missingId = R.id.navFragmentContainer
        val navFragmentContainer =
          ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.navFragmentContainer)
        if (navFragmentContainer != null) {
          missingId = R.id.overLayout
          val overLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.overLayout)
          if (overLayout != null) {
            missingId = R.id.rootLayout
            if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.rootLayout) != null) {
              missingId = R.id.tabLayout
              val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabLayout)
              if (tabLayout != null) {
                missingId = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                if (toolbar != null) {
                  missingId = R.id.viewPager
                  val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager)
                  if (viewPager != null) {
                    binding = TabPagerBinding(view, navFragmentContainer, overLayout, tabLayout, toolbar, viewPager, 1)
                    return view
                  }
                }
              }
            }
          }
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    // Inflation fails loudly here rather than leaving binding null for the rest of the fragment's
    // life.
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding stops the fragment holding destroyed views between onDestroyView and
    // the next onCreateView.
    binding = null
  }

  /**
   * The adapter and page callback are dropped on stop. The state collector sets them again when
   * started, and the holder stays visible until that happens.
   */
  override fun onStop() {
    binding?.viewPager?.unregisterOnPageChangeCallback(pageChangeListener)
    binding?.viewPager?.adapter = null
    binding?.tabLayoutHolder?.visibility = View.VISIBLE
    super.onStop()
  }

  override fun onPause() {
    // The save runs before EventBus is unregistered; with an empty block, nothing waits on it.
    viewModel.saveStateToDisk(block = {})
    super.onPause()
    // Paired with the register in onResume, so pager events are handled only while the fragment is
    // resumed.
    EventBus.getDefault().unregister(this)
  }

  override fun onResume() {
    super.onResume()
    EventBus.getDefault().register(this)
    // The "id" argument must be present or !! throws; start returns at once after a successful
    // load, so later resumes do not reload.
    viewModel.start(requireArguments().getString("id")!!)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    (binding?.rootView as? DrawerLayout)?.addDrawerListener(drawerListener)

    viewLifecycleOwner.collectWhenStarted {
      viewModel.state.collectLatest {
        // The whole pager setup runs for each successful state the collector receives, which
        // includes each return after onStop cleared the adapter.
        if (it.isSuccess()) {
          // inflateMenu adds items, and this runs again on each return: the menu is cleared first.
          binding?.toolbar?.menu?.clear()
          binding?.toolbar?.inflateMenu(R.menu.test_with_single_language)
          binding?.toolbar?.setOnMenuItemClickListener(MenuItemClickListener(this@QuizFragment, 1))
          binding?.toolbar?.setNavigationOnClickListener { requireActivity().onBackPressed() }

          // An absent paper title gives an empty subtitle.
          binding?.toolbar?.subtitle = viewModel.state.value.data?.title ?: ""

          // Load up all data now
          binding?.viewPager?.registerOnPageChangeCallback(pageChangeListener)
          binding?.viewPager?.adapter = QuestionPagerAdapter(this@QuizFragment, viewModel)
          // indexOfFirst gives -1 when no question has the session's lastQuestionId.
          binding?.viewPager?.setCurrentItem(
            viewModel.questions.indexOfFirst { q -> q.questionId == viewModel.session.lastQuestionId }
          )

          // Tabs are labelled from 1: position 0 shows "1".
          binding?.let { currentBinding ->
            TabLayoutMediator(currentBinding.tabLayout, currentBinding.viewPager) { tab, position ->
              tab.text = (position + 1).toString()
            }.attach()
          }
          // The holder is hidden only after adapter, page and tabs are in place.
          binding?.tabLayoutHolder?.visibility = View.GONE

          // Advance the elapsed time every second until the time limit is reached
          launch {
            // Stops once elapsed time reaches maxTime. Each tick adds 1000 ms, capped at the paper
            // duration (0 if data is null): with duration 60000 and elapsed 59500, the value
            // becomes 60000.
            while (isActive) {
              if (viewModel.session.maxTime <= viewModel.remainingTime.value) {
                return@launch
              }
              if (viewModel.state.value.isSuccess()) {
                // A TestTimeUpdateEvent with null is posted on each tick, before the elapsed value
                // changes.
                EventBus.getDefault().post(TestTimeUpdateEvent(null))
                viewModel.remainingTime.value =
                  min(viewModel.remainingTime.value + 1000, viewModel.state.value.data?.duration ?: 0L)
              }
              delay(1000)
            }
          }

          launch {
            viewModel.remainingTime.collectLatest {
              // The title shows time left, floored at zero: maxTime 3600000 with 3599000 elapsed
              // formats 1000 ms.
              binding?.toolbar?.title = max(0L, viewModel.session.maxTime - it).formatMillisHms()
            }
          }

          // Test Time finished dialog
          launch {
            // distinctUntilChanged turns per-tick values into one change from false to true, so
            // the dialog is shown once instead of every second.
            viewModel.remainingTime.map { it >= viewModel.session.maxTime }.distinctUntilChanged()
              .collectLatest {
                if (it) {
                  // Other open dialogs are dismissed first, so the time-up sheet is the only one
                  // showing.
                  this@QuizFragment.dismissDialogFragments()
                  SubmitQuizDialog().apply {
                    this.isCancelable = false
                  }.show(
                    childFragmentManager, "time_finished_dialog"
                  )
                }
              }
          }

        }
      }
    }

    // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        // An open end drawer is closed first, and that back press goes no further.
        if (binding?.root is DrawerLayout) {
          if ((binding?.root as DrawerLayout).isDrawerOpen(GravityCompat.END)) {
            (binding?.root as? DrawerLayout)?.closeDrawer(GravityCompat.END)
            return
          }
        }

        // Block back navigation once the time is up
        if (viewModel.state.value.isSuccess() && viewModel.remainingTime.value >= viewModel.session.maxTime) return

        // Disabling itself before re-dispatching hands this press to the next callback or the
        // activity default; it stays disabled afterwards.
        this.isEnabled = false
        requireActivity().onBackPressedDispatcher.onBackPressed()
      }
    })

  }

  class QuizViewModel : ViewModel() {

    /**
     * title and remainingTime are lazy because they read session; touching either before session
     * is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var session: QuizSession
    val title by lazy { MutableStateFlow(session.language) }
    val remainingTime by lazy { MutableStateFlow(session.timeSpent) }
    var questions: List<PastYearQuestion> = emptyList()
    var currentQuestion: PastYearQuestion? = null

    /**
     * Starts as loading; start and saveStateToDisk both check it for success.
     */
    val _state = MutableStateFlow<UiState<QuizPaper, ServiceException>>(UiState.loading())
    val state: StateFlow<UiState<QuizPaper, ServiceException>> = _state

    /**
     * Holds the latest save so the next one can wait for it to finish.
     */
    private var saveJob: Job? = null

    fun start(paperId: String) {
      // don't reload again
      if (state.value.isSuccess()) return

      viewModelScope.launch { loadQuizData(paperId) }
    }

    companion object {

      fun saveStateOnce(viewModel: QuizViewModel) {
        viewModel.saveStateToDisk(block = {})
      }
    }

    /**
     * Becomes true after a forced save; from then on every call skips saving and only runs its
     * block.
     */
    private var saveRequested = false

    fun saveStateToDisk(scope: CoroutineScope? = null, force: Boolean = false, block: () -> Unit) {
      // With no session, a forced save already requested, or state not successful, the block still
      // runs, synchronously, and nothing is saved.
      if (!::session.isInitialized || saveRequested || !state.value.isSuccess()) return block()

      saveRequested = force

      // Each save joins the previous job, so writes happen in the order they were requested.
      val previousJob = saveJob
      // Without a scope, the process lifecycle scope is used; it outlives this view model, so a
      // save started in onPause can finish after the fragment is gone.
      saveJob = (scope ?: ProcessLifecycleOwner.get().lifecycleScope).launch {
        previousJob?.join()

        // Runs on Dispatchers.Default, off the main thread.
        withContext(Dispatchers.Default) { saveSessionState() }

        // The block is skipped if the save job was cancelled while saving.
        if (isActive) {
          block()
        }
      }

    }


    init {
      // Every five seconds, while viewModelScope is active and AppConfig.isAppStarted is true, one
      // autosave is started.
      viewModelScope.launch {
        while (isActive) {
          delay(5000L)
          if (AppConfig.isAppStarted) {
            saveStateOnce(this@QuizViewModel)
          }
        }
      }
    }


  }

  private val pageChangeListener = object: ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
      // Indexes questions directly; the pager's item count is questions.size, so selected
      // positions fall inside it.
      viewModel.currentQuestion = viewModel.questions[position]
    }
  }
  private val drawerListener = object : DrawerLayout.DrawerListener {
    override fun onDrawerStateChanged(newState: Int) {
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }

    override fun onDrawerOpened(drawerView: View) {
      // childFragmentManager needs the fragment to be attached, hence the isAdded check.
      if (!isAdded) return
      (childFragmentManager.findFragmentById(R.id.navFragmentContainer) as? NavigationFragment)?.let {
        it.navigationVisible.value = true
      }
    }

    override fun onDrawerClosed(drawerView: View) {
    }
  }

  /**
   * Delivered on the main thread. Positions at or beyond itemCount are ignored, as are events
   * while the adapter is null between onStop and the next successful state.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onViewPagerMessage(testViewPagerEvent: QuestionViewPagerEvent) {
    if (binding?.viewPager?.adapter != null &&
      (binding?.viewPager?.adapter?.itemCount ?: 0) > testViewPagerEvent.position
    ) {
      binding?.viewPager?.setCurrentItem(testViewPagerEvent.position)
      (binding?.root as? DrawerLayout)?.closeDrawer(GravityCompat.END)
    }
  }

  class QuestionPagerAdapter(
    fragment: QuizFragment, private val viewModel: QuizViewModel
  ) : FragmentStateAdapter(fragment) {
    /**
     * The count is read from the view model on each call rather than fixed at construction.
     */
    override fun getItemCount(): Int = viewModel.questions.size
    override fun createFragment(position: Int): Fragment {
      return QuestionFragment().apply {
          // Each page receives only its position in its arguments.
          arguments = bundleOf("position" to position)
      }
    }

  }

  class SubmitQuizDialog : EGBottomSheetDialogFragment() {

    /**
     * Uses the parent QuizFragment as owner, so it shares that fragment's QuizViewModel instead of
     * creating its own.
     */
    val quizViewModel by viewModels<QuizViewModel>(ownerProducer = { requireParentFragment() })


    override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

      return ComposeView(requireContext()).apply {
        // The composition is disposed when the view tree's lifecycle is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
          MdcTheme {

            SubmitQuizContent(
              dialog = this@SubmitQuizDialog
            )

          }
        }
      }
    }


  }


}
