/*
 * Shows a bottom sheet that loads a practice session for the id passed in its arguments and offers
 * to resume it or start over. onResume asks the nested ViewModel to load that id, and
 * onViewCreated binds the views by hand and observes resultState. Each state toggles the spinner
 * and the content. A success with no data closes the sheet after a short pause, while a success
 * with a session wires both cards to DialogButtonClickListener. navigateToPrepare turns loadId and
 * the whole argument bundle into a prepare deep link for a non-test run.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.viewbinding.ViewBindings
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.extensions.addBundleAsQueryParams
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.design.dialogs.EGBottomSheetDialogFragment
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerConfigNoOp
import com.tellefen.android.design.views.createErrorController
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession
import com.tellefen.android.core.ui.isError
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess
import com.google.android.material.card.MaterialCardView
import com.neetcare.neetquestion.R
import databinding.DialogLayoutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Bottom sheet dialog for resuming/start over the activity
 *
 */
class PracticeResumeOrStartOverDialog : EGBottomSheetDialogFragment() {
    /**
     * Inside this class the nested ViewModel declared below takes priority over the imported
     * androidx type, so this is that nested class, scoped to the fragment.
     */
    internal val viewModel by viewModels<ViewModel>()
    val loadId: String
        get() {
            // Prefers "id" and falls back to "metaId". If neither is present, the !! throws a
            // NullPointerException; if there is no arguments bundle at all, requireArguments
            // throws.
            return requireArguments().getString("id") ?: requireArguments().getString("metaId")!!
        }
    /**
     * Set in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var title: String

    /**
     * The retry action reloads the same loadId, so it repeats exactly the request that onResume
     * makes.
     */
    private val errorController by createErrorController(
        config = ErrorController.Config(
            actionTextResId = R.string.action_retry,
            actionListener = {
                viewModel.load(loadId)
            }
        )
    )

    /**
     * Non-null only between onViewCreated and onDestroyView, which is why the observer reaches
     * views through safe calls.
     */
    internal var binding: DialogLayoutBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "title" argument makes this throw when the fragment is created.
        title = requireArguments().getString("title")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.past_year_question_dialog_practice_resume_or_start_over,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the sheet reloads the session; each call
        // launches a new coroutine.
        viewModel.load(id = loadId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var id = R.id.layout
        val layout = ViewBindings.findChildViewById<LinearLayout>(view, id)
        if (layout != null) {
            id = R.id.progress_circular
            val progressCircular = ViewBindings.findChildViewById<ProgressBar>(view, id)
            if (progressCircular != null) {
                id = R.id.resumeCard
                val resumeCard = ViewBindings.findChildViewById<MaterialCardView>(view, id)
                if (resumeCard != null) {
                    id = R.id.startOverCard
                    val startOverCard = ViewBindings.findChildViewById<MaterialCardView>(view, id)
                    if (startOverCard != null) {
                        id = R.id.titleText
                        val titleText: TextView? = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                        if (titleText != null) {
                            // The cast requires the inflated layout's root to be a FrameLayout,
                            // otherwise a ClassCastException is thrown.
                            binding = DialogLayoutBinding(
                                view as FrameLayout,
                                layout,
                                progressCircular,
                                resumeCard,
                                startOverCard,
                                titleText
                            )
                            titleText.text = title

                            // Bound to viewLifecycleOwner, so emissions stop once the view is
                            // destroyed and binding is null.
                            viewModel.resultState.observe(viewLifecycleOwner) { result ->
                                errorController.hide()
                                binding?.progressCircular?.isVisible = result.isLoading()
                                // The content shows only for a success that carries a session; a
                                // success with null data leaves it hidden.
                                binding?.layout?.isVisible =
                                    result.state.isSuccess && result.data != null

                                if (result.state.isSuccess) {
                                    val data = result.data
                                    if (data == null) {
                                        viewLifecycleOwner.lifecycleScope.launch {
                                            // The pause runs in the view's lifecycle scope, so the
                                            // pop is cancelled if the view goes away first.
                                            delay(400)
                                            findNavController().popBackStack()
                                        }
                                    } else {
                                        // Both listeners get this dialog and the loaded session;
                                        // they differ only in the index, 0 for the resume card and
                                        // 1 for the start-over card.
                                        binding?.resumeCard?.setOnClickListener(DialogButtonClickListener(this, data, 0))
                                        binding?.startOverCard?.setOnClickListener(DialogButtonClickListener(this, data, 1))
                                    }
                                } else if (result.state.isError()) {
                                    errorController.configure(ErrorControllerConfigNoOp)
                                }
                            }
                            return
                        }
                    }
                }
            }
        }
        // Here id still holds the first child that was not found, for example R.id.resumeCard if
        // both earlier views were present.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    class ViewModel : androidx.lifecycle.ViewModel() {
        val resultState: MutableLiveData<UiState<PastYearQuestionPracticeSession, ServiceException>> =
            MutableLiveData(UiState.idle())
        var loadJob: Job? = null

        fun load(id: String) {
            viewModelScope.launch {
                // The ViewModel itself is handed to loadRecentSessionInto together with the
                // requested id.
                loadRecentSessionInto(this@ViewModel, id)
            }
        }
    }
}

/**
 * Called with no argument, it uses the receiver as the dialog.
 */
internal fun PracticeResumeOrStartOverDialog.navigateToPrepare(dialog: PracticeResumeOrStartOverDialog = this) {
    // With loadId "abc", the path becomes ".../prepare/abc", followed by the argument bundle as
    // query parameters and then isTest=false. An empty navOptions block gives default navigation
    // options.
    dialog.findNavController().navigate(
        "studyapp://past-questions/test-or-practice/prepare".toUri().buildUpon()
            .appendPath(dialog.loadId).addBundleAsQueryParams(dialog.requireArguments())
            .appendQueryParameter("isTest", "false")
            .build(),
        navOptions { }
    )
}
