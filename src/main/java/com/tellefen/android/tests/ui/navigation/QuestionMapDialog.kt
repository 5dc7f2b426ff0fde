/*
 * Shows the question map as a bottom sheet whose body is drawn in Compose inside an MdcTheme. It
 * reads the activity-scoped TestAnalysisViewModel, so it sees the same analysis state as the other
 * screens of the activity. In dark theme the host view's background is set to the theme's
 * colorBackground before the content is composed.
 */
package com.tellefen.android.tests.ui.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import com.tellefen.android.core.extensions.resolveThemeAttribute
import com.tellefen.android.design.ThemeUtils
import com.tellefen.android.design.dialogs.EGBottomSheetDialogFragment
import com.tellefen.android.tests.ui.viewmodels.TestAnalysisViewModel
import com.google.accompanist.themeadapter.material.MdcTheme

class QuestionMapDialog : EGBottomSheetDialogFragment() {

    val viewModel: TestAnalysisViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Only in dark theme is the background set here. The !! throws if the attribute cannot
            // be resolved from the theme.
            if (ThemeUtils.isDarkTheme(requireContext())) {
                setBackgroundColor(
                    requireContext().resolveThemeAttribute(
                        android.R.attr.colorBackground
                    )!!
                )
            }
            setContent {
                MdcTheme {
                    // Draws the dialog body.
                    QuestionMapDialogContent()
                }
            }
        }
    }

}
