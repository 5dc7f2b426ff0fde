/*
 * Hosts a Compose screen and reacts to the loading state of questions held in the activity-scoped
 * ChapterViewModel. The UI comes from PrepareThemeLambda, and the fragment exposes startTime and
 * an observable inputText as public fields. Once the view exists it observes
 * viewModel.questionsState: loading shows a progress dialog, success starts
 * PrepareChaptersCollector in a coroutine tied to the view, and an error shows a long toast.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.isError
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.design.fragments.ProgressDialogFragment
import com.neetcare.neetquestion.R
import kotlinx.coroutines.launch

class PrepareFragment : Fragment() {

    // Required to reference the methods in the Activity
    val viewModel: ChapterViewModel by activityViewModels()

    var startTime: Long = 0L
    /**
     * Compose state, so composables reading inputText.value recompose when it is assigned; it
     * lives on the fragment, so it outlives each ComposeView but not the fragment.
     */
    val inputText: MutableState<String> = mutableStateOf("")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PrepareThemeLambda(this@PrepareFragment)()
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed and avoids
        // stacking observers when the view is recreated; the new view then receives the latest
        // state again.
        viewModel.questionsState.observe(viewLifecycleOwner, { networkState ->
            val fragment =
                childFragmentManager.findFragmentByTag("pg") as DialogFragment?
            fragment?.dismissAllowingStateLoss()
            // Any dialog under tag pg is dismissed first on every emission, so at most one such
            // dialog is shown and it closes as soon as the state leaves loading;
            // dismissAllowingStateLoss avoids an exception after state was saved.
            if (networkState.isLoading()) {
                ProgressDialogFragment.newInstance(
                    "Please wait! questions are getting ready"
                ).show(childFragmentManager, "pg")
            }

            when {
                networkState.isSuccess() -> {
                    // The view lifecycle scope cancels this collection when the view is destroyed;
                    // each new success emission launches another collection.
                    viewLifecycleOwner.lifecycleScope.launch {
                        PrepareChaptersCollector(this@PrepareFragment, networkState).collect(this)
                    }
                }
                networkState.state.isError() -> {
                    // Falls back to the generic unknown-error string when there is no error or it
                    // carries no message.
                    val errorMessage = (networkState.error as ServiceException?)?.message
                        ?: getString(R.string.http_unknown_error_description)

                    Toast.makeText(
                        requireContext(),
                        errorMessage,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        })
    }
}
