/*
 * Loads a chapter's questions from the "id" argument and shows them one at a time, each in a child
 * QuestionFragment placed in rootLayout. PracticeViewModel holds the load state, the current
 * index, the chosen language and the set of available language keys, and QuestionFragment reads
 * the same instance through its parent fragment. The load starts in onCreate, before any view
 * exists. onViewCreated then collects the load state to switch the progress bar and error panel.
 * It also observes currentIndex to enable the buttons and swap the shown question. The binding is
 * valid only between onCreateView and onDestroyView.
 */
package com.tellefen.android.practice.ui.navigation

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import com.tellefen.android.core.extensions.collectWhenStarted
import com.tellefen.android.core.ui.UiResource
import com.tellefen.android.core.ui.isError
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.design.html.QuestionHTMLBuilder
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerConfigNoOp
import com.tellefen.android.design.views.createErrorControllerLazy
import com.tellefen.android.practice.PracticeRepository
import com.tellefen.android.practice.ui.dialogs.ChooseLanguageDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.neetcare.neetquestion.R
import databinding.EmailVerificationBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.testanalysis.Question

class PracticeFragment : Fragment() {

    class PracticeViewModel : ViewModel() {
        val currentIndex = MutableLiveData(DEFAULT_INDEX)
        /**
         * The loader lambda gets the Bundle passed to load and needs a non-null "id" string; if
         * the key is missing, the !! throws.
         */
        val questions = UiResource<List<Question>>(null) { args ->
            val chapterId = args.getString("id")!!
            val questions = PracticeRepository.getChapterQuestions(chapterId)
            // postValue may be called from any thread, so the index reset does not depend on which
            // thread the loader runs on.
            currentIndex.postValue(DEFAULT_INDEX)
            // Clearing first keeps keys from an earlier chapter out. Because the target is a set,
            // questions that share languages collapse, so two questions offering en and hi give
            // {en, hi}.
            languageKeys.clear()

            // Collect every language the loaded questions are available in
            questions.forEach { question ->
                languageKeys.addAll(
                    question.getLanguages()
                )
            }
            questions
        }
        /**
         * The language starts as "en" whatever languageKeys later holds.
         */
        val language = MutableLiveData("en")
        val languageKeys = mutableSetOf<String>()
        fun loadQuestions(chapterId: String) {
            // A successful load is never repeated, so a fragment recreated around a surviving view
            // model does not fetch again; from an error or unloaded state it loads again.
            if (questions.stateFlow.value.isSuccess) return
            questions.load(viewModelScope, bundleOf("id" to chapterId))
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so code running outside that span must use
     * the safe calls seen below.
     */
    private var binding: EmailVerificationBinding? = null
    val viewModel: PracticeViewModel by viewModels()

    /**
     * The retry action reloads with the same argument id; the view lambda reads binding only when
     * called, so it needs the view to exist at that time.
     */
    private val errorController by createErrorControllerLazy(
        config = ErrorController.Config(
            actionTextResId = R.string.action_retry,
            actionListener = { viewModel.loadQuestions(requireArguments().getString("id")!!) }
        ),
        view = { binding!!.root }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starting here lets the load run before inflation; the stateFlow collector set up in
        // onViewCreated still receives the current state.
        viewModel.loadQuestions(requireArguments().getString("id")!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.practice_v1, container, false)
        // missingId tracks the lookup being tried, so the exception names the first absent view;
        // for example, if only progress is missing it holds R.id.progress.
        var missingId = R.id.nextButton
        val nextButton = ViewBindings.findChildViewById<MaterialButton>(root, R.id.nextButton)
        if (nextButton != null) {
            missingId = R.id.previousButton
            val previousButton = ViewBindings.findChildViewById<MaterialButton>(root, R.id.previousButton)
            if (previousButton != null) {
                missingId = R.id.progress
                val progress = ViewBindings.findChildViewById<ProgressBar>(root, R.id.progress)
                if (progress != null) {
                    missingId = R.id.rootLayout
                    val rootLayout = ViewBindings.findChildViewById<LinearLayout>(root, R.id.rootLayout)
                    if (rootLayout != null) {
                        // The cast needs practice_v1's root to be a CoordinatorLayout; any other
                        // root throws ClassCastException.
                        val coordinatorLayout = root as CoordinatorLayout
                        binding = EmailVerificationBinding(
                            coordinatorLayout,
                            nextButton,
                            previousButton,
                            progress,
                            rootLayout
                        )
                        return coordinatorLayout
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references while the fragment instance itself may live on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing viewLifecycleOwner removes the menu provider when this view is destroyed, so
        // recreated views do not stack providers.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) =
                menuInflater.inflate(R.menu.practice_menu_languages, menu)

            override fun onPrepareMenu(menu: Menu) = Unit

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
                if (menuItem.itemId == R.id.action_translate) {
                    // The dialog goes into childFragmentManager, so it belongs to this fragment
                    // rather than the activity.
                    ChooseLanguageDialog().show(childFragmentManager, "change_language")
                    true
                } else false

            override fun onMenuClosed(menu: Menu) = Unit
        }, viewLifecycleOwner)
        viewLifecycleOwner.collectWhenStarted {
            launch {
                // Each emission first hides the error panel, then shows the progress bar only
                // while loading; success draws the current question and error shows the panel with
                // the no-op config.
                viewModel.questions.stateFlow.collectLatest { response ->
                    errorController.hide()
                    binding?.progress?.isVisible = response.isLoading
                    when {
                        response.isSuccess -> showCurrentQuestion()
                        response.isError -> errorController.configure(ErrorControllerConfigNoOp)
                    }
                }
            }
        }
        // Acts only after a successful load. With 5 questions, index 4 disables next and index 0
        // disables previous.
        viewModel.currentIndex.observe(viewLifecycleOwner) { index ->
            if (viewModel.questions.stateFlow.value.isSuccess) {
                val questions = (viewModel.questions.stateFlow.value.value ?: listOf())
                val length = questions.size
                binding?.nextButton?.isEnabled = index < length - 1
                binding?.previousButton?.isEnabled = index > 0
                showCurrentQuestion()
            }
        }
        // Both buttons use StepClickListener on this fragment and differ only in the second
        // argument.
        binding?.nextButton?.setOnClickListener(StepClickListener(this, 0))
        binding?.previousButton?.setOnClickListener(StepClickListener(this, 1))
    }

    private fun showCurrentQuestion() {
        // An unloaded or empty list falls back to empty, and then nothing is shown.
        val questions = (viewModel.questions.stateFlow.value.value ?: listOf())
        if (questions.isNotEmpty()) {
            val currentIndex = viewModel.currentIndex.value ?: DEFAULT_INDEX
            val item = questions.getOrNull(currentIndex)
            // With 5 questions, an index of 7 gives null. Setting 0 re-triggers the currentIndex
            // observer, which calls this method again.
            if (item == null) {
                // Index out of range for the loaded list: restart from the first question
                viewModel.currentIndex.value = 0
                return
            }
            // Each call replaces the child with a new QuestionFragment and adds nothing to the
            // back stack, so back does not step through questions; the zero pop animations mean no
            // animation on pop.
            childFragmentManager.commit {
                setCustomAnimations(
                    R.anim.navigation_enter,
                    R.anim.navigation_exit,
                    0, 0
                )
                replace(
                    R.id.rootLayout, QuestionFragment().apply {
                        arguments = bundleOf(
                            "pos" to currentIndex
                        )
                    }
                )
            }
        }
    }

    class QuestionFragment : Fragment() {
        /**
         * The owner is the parent fragment, so this gets the same PracticeViewModel the parent
         * loaded, not a new one.
         */
        private val viewModel: PracticeViewModel by viewModels(
            ownerProducer = { requireParentFragment() }
        )

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            // A full-size container with a centered indeterminate spinner is all the view holds at
            // creation.
            val fragmentContainer = FrameLayout(requireContext()).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                )
                val progressBar = CircularProgressIndicator(requireContext(), null)
                progressBar.isIndeterminate = true
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.gravity = Gravity.CENTER
                addView(progressBar, layoutParams)
            }
            return fragmentContainer
        }

        @SuppressLint("JavascriptInterface")
        override fun onDestroyView() {
            super.onDestroyView()
            (requireView() as FrameLayout).children.forEach { child ->
                if (child is WebView) {
                    child.removeJavascriptInterface("Android")
                }
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // LiveData delivers its latest value to a new observer, so this runs once at start and
            // again on each language change, but only when a question resolved for this position.
            viewModel.language.observe(viewLifecycleOwner) { locale ->
                if (currentQuestion != null) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        QuestionViewCreatedCoroutine(
                            fragment = this@QuestionFragment,
                            text = locale
                        ).invoke(this)
                    }
                }
            }
        }

        /**
         * Resolved on first access and fixed after; it is null when the list is not loaded yet or
         * "pos" lies outside it.
         */
        val currentQuestion by lazy {
            val questions = viewModel.questions.stateFlow.value.value
            questions?.getOrNull(requireArguments().getInt("pos"))
        }

        companion object {
            const val DEFAULT_POSITION = 0
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Pairs a question with its id; template starts null and, being a var, can be set later.
     */
    class QuestionItem(
        val question: Question,
        val questionId: String
    ) {
        var template: QuestionHTMLBuilder? = null
    }
}
