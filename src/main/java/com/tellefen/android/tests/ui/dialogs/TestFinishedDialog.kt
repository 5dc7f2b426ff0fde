/*
 * Shown when a test ends, this dialog is drawn in Compose and shares the activity's test view
 * model. isProcessing and errorMessage are Compose state, so any composable reading them redraws
 * when they change. The outcome of submitting arrives through onTestSubmitted or onSubmitFailed.
 * While the view model reports the test as paused, the dialog cannot be cancelled.
 */
package com.tellefen.android.tests.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import com.neetcare.neetquestion.R
import com.tellefen.android.core.extensions.collectLatestIn
import com.tellefen.android.core.extensions.collectWhenStarted
import com.tellefen.android.core.extensions.resolveThemeAttribute
import com.tellefen.android.tests.ui.viewmodels.TestViewModel
import com.google.accompanist.themeadapter.material.MdcTheme

class TestFinishedDialog : AppCompatDialogFragment() {

    val viewModel: TestViewModel by activityViewModels()

    val isProcessing = mutableStateOf(false)

    val errorMessage = mutableStateOf<String?>(null)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setBackgroundColor(requireContext().resolveThemeAttribute(R.attr.colorSurface)!!)
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme { TestFinishedContent() }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.collectWhenStarted {
            // Each emitted pause value sets cancelability to its inverse, so paused means not
            // cancelable.
            viewModel.isPausedFlow.collectLatestIn(this) { isCancelable = !it }
        }
    }

    fun onTestSubmitted(analysisId: String) {
        navigateToAnalysis(analysisId)
    }

    fun onSubmitFailed(message: String) {
        isProcessing.value = false
        errorMessage.value = message
        // The pause flow's current value is read directly because no new emission may follow the
        // failure. For example, a test still paused keeps the dialog non-cancelable, so the user
        // sees the error.
        isCancelable = !viewModel.isPausedFlow.value
    }

}
