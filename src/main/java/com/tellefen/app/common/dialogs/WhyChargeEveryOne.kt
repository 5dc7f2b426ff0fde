/*
 * Shows a bottom sheet whose body is WhyChargeContent, hosted in a ComposeView under MdcTheme so
 * the Compose content picks up the view-based Material theme. In a dark theme the view gets the
 * theme's colorBackground set explicitly. The composition is disposed when the view tree's
 * lifecycle is destroyed, so the content does not outlive the fragment's view.
 */
package com.tellefen.app.common.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.tellefen.android.core.extensions.resolveThemeAttribute
import com.tellefen.android.design.ThemeUtils
import com.tellefen.android.design.dialogs.EGBottomSheetDialogFragment
import com.google.accompanist.themeadapter.material.MdcTheme

class WhyChargeEveryOne : EGBottomSheetDialogFragment(){

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            if(ThemeUtils.isDarkTheme(requireContext())){
                setBackgroundColor(requireContext().resolveThemeAttribute(android.R.attr.colorBackground)!!)
            }
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                MdcTheme {
                    WhyChargeContent(dialog = this@WhyChargeEveryOne)
                }
            }
        }
    }
}
