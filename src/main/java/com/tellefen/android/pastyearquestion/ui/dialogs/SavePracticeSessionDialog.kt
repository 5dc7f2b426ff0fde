/*
 * A non-cancelable bottom sheet that saves the running test and then uploads the pending practice
 * session. On resume it asks the parent's TestViewModel to save state to disk, and the session
 * load is started from that call's callback. The load reads a JSON session from the "pq-mng-v1"
 * preferences, submits it and clears it. A collector started in onViewCreated watches the result
 * and dismisses the dialog on success or on error.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.edit
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.core.AppConfig
import com.tellefen.android.core.extensions.collectWhenStarted
import com.tellefen.android.core.extensions.finishActivityIfError
import com.tellefen.android.core.ui.UiResource
import com.tellefen.android.design.dialogs.EGBottomSheetDialogFragment
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession
import com.tellefen.android.pastyearquestion.impl.PracticeSessionImpl
import com.tellefen.android.pastyearquestion.ui.navigation.test.TestFragment
import com.google.gson.reflect.TypeToken
import com.neetcare.neetquestion.R
import kotlinx.coroutines.flow.collectLatest
import storage.sharedPreferences
import com.tellefen.android.core.ui.isError
import com.tellefen.android.core.ui.isSuccess

class SavePracticeSessionDialog : EGBottomSheetDialogFragment() {

    /**
     * Owned by the parent fragment, so this is the same TestViewModel the hosting test screen
     * uses, including its isSaving flag.
     */
    private val testViewModel: TestFragment.TestViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
    )

    private val sessionViewModel: SavePracticeSessionViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close the sheet, so it closes only from the state
        // collector below.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent(SavingStateComposables.savingStateThemedPreview)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, and the session load is started only from inside the callback
        // passed to saveStateToDisk.
        testViewModel.saveStateToDisk(viewLifecycleOwner.lifecycleScope, true) {
            sessionViewModel.sessionState.load(sessionViewModel.viewModelScope)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.collectWhenStarted {
            sessionViewModel.sessionState.stateFlow.collectLatest { state ->
                if (state.isSuccess) {
                    // On success the "ls" entry in the same preferences file is cleared too,
                    // alongside the "lps" entry the view model already removed.
                    sharedPreferences("pq-mng-v1").edit { putString("ls", null) }
                    dismissAllowingStateLoss()
                    finishActivityIfError()
                } else if (state.isError) {
                    // Clears the parent's saving flag. When the error carries no message, a
                    // generic string is shown instead.
                    testViewModel.isSaving = false
                    Toast.makeText(
                        requireContext(),
                        state.error?.message
                            ?: getString(R.string.http_unknown_error_description),
                        Toast.LENGTH_SHORT
                    ).show()
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    class SavePracticeSessionViewModel() : ViewModel() {

        // Submits the pending practice session stored in preferences, then clears it
        val sessionState = UiResource<Unit> { _ ->
            val session = sharedPreferences("pq-mng-v1").getString("lps", null)?.let {
                AppConfig.gson.fromJson<PastYearQuestionPracticeSession>(
                    it,
                    object : TypeToken<PastYearQuestionPracticeSession>() {}.type
                )
            }
            // With no "lps" entry this block is skipped and the resource still completes with
            // Unit. The entry is cleared only after submit returns, so a throwing submit leaves it
            // stored.
            session?.let { it ->
                PracticeSessionImpl.submit(it)
                sharedPreferences("pq-mng-v1").edit { putString("lps", null) }
            }
        }
    }
}
