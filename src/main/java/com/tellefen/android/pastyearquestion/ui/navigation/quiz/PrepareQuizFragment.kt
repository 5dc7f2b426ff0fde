/*
 * A bottom-sheet dialog that renders its Compose content inside a themed ComposeView. Each time it
 * resumes, it launches a quiz load for its "id" argument on the view model's scope. The nested
 * view model keeps the quiz in a flow that starts as loading. Its lazy session observer reads the
 * paper's id, so it can only be used once that state carries a paper.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.design.dialogs.EGBottomSheetDialogFragment
import com.tellefen.android.pastyearquestion.database.PYQQuizSessionDatabase
import com.tellefen.android.pastyearquestion.models.QuizPaper
import com.google.accompanist.themeadapter.material.MdcTheme
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PrepareQuizFragment : EGBottomSheetDialogFragment() {

    val viewModel = viewModels<PrepareQuizViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, tying it
            // to the fragment view rather than to window attachment.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                MdcTheme {
                    PrepareQuizContent(this@PrepareQuizFragment)()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val model = viewModel.value
        // requireArguments throws when there are no arguments, and !! throws when the "id" string
        // is absent.
        val id = requireArguments().getString("id")!!
        // Runs on every resume, so returning to the sheet reloads the quiz; the coroutine belongs
        // to the view model, not to the fragment.
        model.viewModelScope.launch { model.loadQuiz(id) }
    }

    class PrepareQuizViewModel : ViewModel() {

        val uiStateFlow =
            MutableStateFlow<UiState<QuizPaper, ServiceException>>(UiState.loading())
        val visibleUiState = uiStateFlow

        /**
         * Accessing this before uiStateFlow holds a paper throws from !!, and the first access
         * fixes the observed session id for the model's lifetime.
         */
        val sessionLazy = lazy {
            uiStateFlow.value.value?.id!!.run {
                PYQQuizSessionDatabase.getInstance().getSessionDao().observeSession(this)
            }
        }
    }

}
