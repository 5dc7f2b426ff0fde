/*
 * Shows the language choice as a bottom sheet whose body is drawn in Compose. The view model
 * belongs to the host activity, so any change made here is visible to the activity's other
 * screens. The dialog passes itself to the content, and the dismiss and language-select actions
 * take this same dialog type.
 */
package com.tellefen.android.tests.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import com.cashfree.pg.core.R
import com.tellefen.android.core.extensions.resolveThemeAttribute
import com.tellefen.android.design.dialogs.EGBottomSheetDialogFragment
import com.tellefen.android.tests.ui.viewmodels.TestViewModel
import com.google.accompanist.themeadapter.material.MdcTheme

class ChangeLanguageDialog : EGBottomSheetDialogFragment() {

    val viewModel: TestViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The background uses the theme's surface colour, and the non-null assertion throws if
            // the theme does not define that attribute.
            setBackgroundColor(requireContext().resolveThemeAttribute(R.attr.colorSurface)!!)
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme { ChangeLanguageContent(this@ChangeLanguageDialog) }
            }
        }
    }

}
