package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.core.ui.isLoading
import com.neetcare.neetquestion.R

/**
 * Submit button content shows a progress indicator while the state is pending and the submit label
 * otherwise. A null state is checked as state 0.
 */
@Composable
fun SubmitButtonContent(state: UiState<Any, ServiceException>?) {
    if (isLoading(state?.state ?: 0)) {
        // Progress indicator while the request is running
        CircularProgressIndicator()
    } else {
        val title = stringResource(R.string.action_submit)
        Text(title)
    }
}
