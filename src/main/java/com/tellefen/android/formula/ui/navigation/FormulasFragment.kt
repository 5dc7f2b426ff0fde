/*
 * Loads one chapter's formulas through a ViewModel and reacts to its UiState LiveData. onCreate
 * starts a load unless the kept state is already a success, so a recreated fragment reuses loaded
 * data. The ViewModel launches GetFormulasCoroutine; the view's observer shows the progress bar
 * while loading, hands a successful list to PrepareFormulasCoroutine, or shows the error, whose
 * retry action loads the same id again. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.tellefen.android.formula.ui.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.neetcare.neetquestion.R
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.core.ui.isError
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerConfigNoOp
import com.tellefen.android.design.views.createErrorControllerLazy
import formula.FormulaData
import kotlinx.coroutines.launch

/**
 * The formulas of one chapter (argument "id"), shown as one page in a web view.
 */
class FormulasFragment : Fragment() {

    class Binding(val root: View, val container: FrameLayout, val loading: ProgressBar)

    class ViewModel : androidx.lifecycle.ViewModel() {
        /**
         * Starts idle, so the first onCreate's success check fails and a load begins.
         */
        val uiState = MutableLiveData(UiState.idle<List<FormulaData>, ServiceException>())
        val languageLazy = lazy { MutableLiveData("en") }

        fun load(id: String) {
            uiState.value = UiState.loading()
            // Run in viewModelScope, so the work outlives a rebuilt view but is cancelled when the
            // ViewModel is cleared.
            viewModelScope.launch { GetFormulasCoroutine(this@ViewModel, id).invoke(this) }
        }
    }

    var binding: Binding? = null
    val viewModel: ViewModel by viewModels()

    /**
     * Built lazily; its root supplier dereferences binding, so it works only while the view
     * exists.
     */
    private val errorController by createErrorControllerLazy(
        ErrorController.Config(
            actionTextResId = R.string.action_retry,
            actionListener = { viewModel.load(requireArguments().getString("id")!!) },
        )
    ) { binding!!.root }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isSuccess(viewModel.uiState.value!!.state)) {
            viewModel.load(requireArguments().getString("id")!!)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.formula_fragment_formulas, container, false)
        binding = Binding(root, root.findViewById(R.id.container), root.findViewById(R.id.loading))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner: the observer is removed with the view, and a new view gets
        // the current state at once.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            errorController.hide()
            binding?.loading?.isVisible = isLoading(state.state)
            when {
                // A null value becomes an empty list; the launch is cancelled if the view is
                // destroyed first.
                isSuccess(state.state) -> viewLifecycleOwner.lifecycleScope.launch {
                    PrepareFormulasCoroutine(state.value ?: emptyList(), this@FormulasFragment).invoke(this)
                }
                isError(state.state) -> errorController.configure(ErrorControllerConfigNoOp)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
