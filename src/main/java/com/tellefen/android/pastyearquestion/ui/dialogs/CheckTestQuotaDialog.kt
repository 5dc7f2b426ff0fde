package com.tellefen.android.pastyearquestion.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.google.accompanist.themeadapter.material.MdcTheme
import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.design.dialogs.EGBottomSheetDialogFragment
import com.tellefen.android.pastyearquestion.EGPastQuestion
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import sync.SyncProgress

/**
 * Before a test: checks the account's test quota (`user/limit`). With room left it goes on to
 * prepare the test; with the quota used up it asks the user to delete a test in the tests history.
 */
class CheckTestQuotaDialog : EGBottomSheetDialogFragment() {

    val viewModel by viewModels<ViewModel>()

    class ViewModel : androidx.lifecycle.ViewModel() {
        /**
         * Success with a value: the quota is used up (the limit and the use to show); success
         * without one: the test may start.
         */
        val state = MutableStateFlow<UiState<SyncProgress, ServiceException>?>(null)

        init {
            retry()
        }

        fun retry() {
            state.value = UiState.loading()
            viewModelScope.launch {
                state.value = try {
                    // Tests kept only on the device count against no cloud quota.
                    if (!EGAuth.hasStoredUser()) UiState.success(null)
                    else {
                        val progress = EGPastQuestion.instance.checkUserLimit()
                        if ((progress.used?.count ?: 0) >= (progress.limit?.count ?: 0)) UiState.success(progress)
                        else UiState.success(null)
                    }
                } catch (e: ServiceException) {
                    UiState.error(e)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            MdcTheme {
                DialogContentComposable(this@CheckTestQuotaDialog)
            }
        }
    }
}

/**
 * Why the test can't start: the account's tests fill its quota.
 */
@Composable
fun CheckTestQuotaMessage(uiState: UiState<SyncProgress, ServiceException>) {
    val limit = uiState.value?.limit?.count ?: 0
    Text(
        "You can keep $limit tests in the cloud and your tests history holds " +
            "${uiState.value?.used?.count ?: 0}. Delete a test from your tests history to take a new one."
    )
}
