/*
 * Shows one subject's chapters as a Compose screen hosted in a fragment. onCreate reads the
 * required "subject" argument and asks the nested view model to load chapters. The view model
 * publishes loading, then success or error, through a LiveData. onCreateView renders
 * ChaptersScreenContent with the fragment itself, so the screen reaches that state through the
 * fragment. Because loading starts in onCreate, it runs again each time the fragment is recreated,
 * even though the view model is kept.
 */
package com.tellefen.android.theory.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.exam.Chapter
import app.prefs.UserPreferences
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.metadata.EGMetadata
import com.google.accompanist.themeadapter.material.MdcTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChaptersFragment : Fragment() {

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var subject: String
    val viewModel: ChaptersViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(requireArguments()){
            // requireArguments throws if no bundle was set, and the !! throws NullPointerException
            // if "subject" is missing.
            subject = getString("subject")!!
        }
        viewModel.loadChapters(subject)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the lifecycle owner of the view tree is destroyed, so
            // it follows the fragment's view rather than the fragment.
            this.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                MdcTheme {
                    ChaptersScreenContent(
                        this@ChaptersFragment
                    )
                }
            }
        }
    }

    class ChaptersViewModel : ViewModel() {

        val state = MutableLiveData<UiState<List<Chapter>,ServiceException>>(UiState.idle())

        fun loadChapters(subject: String){
            // Posted before the coroutine starts, but postValue keeps only the latest pending
            // value, so observers can miss loading if the result arrives first.
            state.postValue(UiState.loading())
            // The coroutine is cancelled when the view model is cleared.
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    state.postValue(UiState.success(
                        EGMetadata.getChapters(
                            UserPreferences.getCurrency(),
                            UserPreferences.getExamGroup(),
                            UserPreferences.getExam(),
                            subject, "notes"
                        )
                    ))
                }catch (e: ServiceException){
                    // Only ServiceException becomes an error state; any other exception leaves
                    // state at loading.
                    state.postValue(UiState.error(e))
                }
            }
        }
    }
}
