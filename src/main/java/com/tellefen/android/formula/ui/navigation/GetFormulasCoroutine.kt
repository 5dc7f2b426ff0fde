/*
 * Loads the formulas for one chapter id and publishes the result into the fragment view model's
 * uiState. It is written as a suspend function object, so it can be launched in a scope. A
 * ServiceException becomes an error state. Any other exception type propagates to the launching
 * scope.
 */
package com.tellefen.android.formula.ui.navigation

import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.formula.FormulaService
import kotlinx.coroutines.CoroutineScope

class GetFormulasCoroutine(
    private val viewModel: FormulasFragment.ViewModel,
    private val id: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val formulas = FormulaService.getFormulasByChapterId(id)
            viewModel.uiState.value = UiState.success(formulas)
        } catch (e: ServiceException) {
            viewModel.uiState.value = UiState.error(e)
        }
    }
}
