/*
 * Shows a bottom sheet that asks the user to confirm quitting a test. The confirm button runs the
 * host-supplied onConfirmed callback and then dismisses the sheet, while cancel only dismisses it.
 * The view binding exists from onCreateView until onDestroyView. The sheet also dismisses itself
 * whenever it is paused.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tellefen.android.design.dialogs.EGBottomSheetDialogFragment
import databinding.PastYearQuestionDialogQuitTestBinding

class QuitTestDialog : EGBottomSheetDialogFragment() {

    private var binding: PastYearQuestionDialogQuitTestBinding? = null

    /**
     * Defaults to a no-op, so unless the host assigns it, confirming only closes the sheet.
     */
    var onConfirmed: () -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return PastYearQuestionDialogQuitTestBinding.inflate(
            inflater, container, false
        ).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            cancelButton.setOnClickListener {
                dismissAllowingStateLoss()
            }
            confirmButton.setOnClickListener {
                onConfirmed.invoke()
                dismissAllowingStateLoss()
            }
        }
    }
}
