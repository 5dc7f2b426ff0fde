/*
 * Callable that dismisses the quota dialog while allowing state loss.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

class CheckTestQuotaDismissAction(
    private val dialog: CheckTestQuotaDialog
) : () -> Unit {

    override fun invoke() {
        dialog.dismissAllowingStateLoss()
    }
}
