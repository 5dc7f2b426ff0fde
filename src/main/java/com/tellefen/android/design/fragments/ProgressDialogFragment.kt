/*
 * Shows a bottom sheet hosting a Compose progress view. newInstance packs the message and a
 * cancelable flag into arguments, onCreate applies the flag, and onCreateView hosts
 * ProgressContent, which reads the message back from the same arguments.
 */
package com.tellefen.android.design.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import com.tellefen.android.design.dialogs.EGBottomSheetDialogFragment
import com.google.accompanist.themeadapter.material.MdcTheme

class ProgressDialogFragment : EGBottomSheetDialogFragment() {

    companion object Factory {

        fun newInstance(message: String? = null): ProgressDialogFragment {
            return ProgressDialogFragment().apply {
                // Cancelable is stored as false, so sheets built here cannot be dismissed by the
                // user.
                arguments = bundleOf(
                    "_message" to message,
                    "_is_cancelable" to false
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to true when the fragment was created without these arguments.
        val isCancelable = arguments?.getBoolean("_is_cancelable", true) ?: true
        this.isCancelable = isCancelable
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // detaching the view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                MdcTheme {
                    ProgressContent(this@ProgressDialogFragment)
                }
            }
        }
    }
}
