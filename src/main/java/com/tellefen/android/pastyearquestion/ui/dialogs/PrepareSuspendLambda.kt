/*
 * Runs the finished-test dialog's computeWork as a suspend block. The given coroutine scope is not
 * used.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import kotlinx.coroutines.CoroutineScope

class PrepareSuspendLambda(private val dialog: TestFinishedDialog) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        dialog.computeWork()
    }
}
