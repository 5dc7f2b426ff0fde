/*
 * Asks whether to quit a test, with the body drawn in Compose. The host sets onQuit and may
 * replace onContinue before showing the sheet. By default, quitting does nothing and continuing
 * only dismisses the sheet.
 */
package com.tellefen.android.tests.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.tellefen.android.design.dialogs.EGBottomSheetDialogFragment
import com.google.accompanist.themeadapter.material.MdcTheme

class QuitTestDialog : EGBottomSheetDialogFragment() {

    var onQuit: () -> Unit = {}

    var onContinue: () -> Unit = { dismiss() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // QuitDialogContent is built from this dialog, and the value it returns is then
                // invoked as the composable body.
                MdcTheme { QuitDialogContent(this@QuitTestDialog)() }
            }
        }
    }

}
