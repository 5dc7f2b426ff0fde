/*
 * Sets up an ErrorController compose configuration with a retry action that reloads the chapter
 * statistics for the fragment's "id" argument through LoadStatsCoroutine.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.lifecycle.viewModelScope
import com.tellefen.android.design.views.ErrorController
import com.neetcare.neetquestion.R
import kotlinx.coroutines.launch

class ErrorConfigBuilder(private val fragment: ChapterPYQStatsFragment) :
    (ErrorController.ComposeConfig) -> Unit {

    override fun invoke(config: ErrorController.ComposeConfig) {
        config.actionTextResId = R.string.action_retry
        // The view model and the id are read when the button is tapped, not when the config is
        // built. The !! throws if the "id" argument is absent. Running in viewModelScope ties the
        // reload to the view model's lifetime.
        config.actionListener = {
            val viewModel = fragment.viewModel
            val id = fragment.requireArguments().getString("id")!!
            viewModel.viewModelScope.launch(
                block = LoadStatsCoroutine(
                    viewModel,
                    id
                )
            )
        }
    }
}
