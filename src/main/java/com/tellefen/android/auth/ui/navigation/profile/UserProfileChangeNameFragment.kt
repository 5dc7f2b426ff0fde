/*
 * Fragment screen for changing the user's name, drawn as Compose content inside a ComposeView and
 * backed by the fragment-scoped ChangeNameViewModel. ChangeNameContent receives the fragment
 * itself. onViewCreated observes result: success shows a toast and pops the back stack, and error
 * shows a toast with the error message. Idle and any other state are ignored.
 */
package com.tellefen.android.auth.ui.navigation.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.core.ui.isError
import com.tellefen.android.core.ui.isSuccess
import com.google.accompanist.themeadapter.material.MdcTheme
import com.neetcare.neetquestion.R

class UserProfileChangeNameFragment : Fragment() {

    /**
     * Created lazily by viewModels(), so the instance is tied to this fragment and survives
     * configuration changes.
     */
    val viewModel : ChangeNameViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext())
        // Disposes the composition when the view tree's lifecycle is destroyed, following the
        // fragment's view lifecycle rather than the fragment's own.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        view.setContent {
            MdcTheme {
                ChangeNameContent(fragment = this)
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel
            .result
            .observe(viewLifecycleOwner) { state ->
                when {
                    isSuccess(state.state) -> {
                        Toast.makeText(requireContext(), "Successful", Toast.LENGTH_LONG).show()
                        findNavController().popBackStack()
                    }
                    isError(state.state) -> {
                        // Falls back to the localized generic error text when the error or its
                        // message is null.
                        Toast.makeText(
                            requireContext(),
                            state.error
                                ?.message
                                ?: getString(R.string.http_unknown_error_description),
                            Toast.LENGTH_LONG).show()
                    }
                }
            }
    }

    class ChangeNameViewModel : ViewModel() {
        /**
         * Starts idle, so the first value delivered to the observer matches neither branch.
         */
        val result : MutableLiveData<UiState<Any, ServiceException>> =
            MutableLiveData(UiState.idle())
    }
}
