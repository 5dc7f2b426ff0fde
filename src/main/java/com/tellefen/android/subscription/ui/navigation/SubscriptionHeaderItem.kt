/*
 * Draws a horizontally centred restore button as a lazy-list item. A click checks EGAuth for a
 * stored user. If one exists, the view model's restoreState is reloaded in viewModelScope;
 * otherwise the nav controller found from the hosting ComposeView opens the login deep link with
 * animated nav options.
 */
package com.tellefen.android.subscription.ui.navigation

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.navigation.navOptions
import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.ui.reload

class SubscriptionHeaderItem(
    private val fragment: PurchaseSubscriptionFragment,
    private val composeView: ComposeView
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            Button(
                onClick = {
                    // Signed-in users reload the state; everyone else is sent to login
                    if (EGAuth.hasStoredUser()) {
                        val viewModel = fragment.viewModel
                        val scope = viewModel.viewModelScope
                        viewModel.restoreState.reload(scope)
                    } else {
                        // findNavController searches the view hierarchy at click time, so the
                        // ComposeView must be attached inside a navigation host, or the call
                        // throws.
                        val navController = composeView.findNavController()
                        val uri = Uri.parse("studyapp://auth/login")
                        // Navigation goes by deep link URI, so the graph must have a destination
                        // registered for that URI, or navigate throws.
                        navController.navigate(uri, navOptions(LoginNavOptions))
                    }
                },
                content = NavigationComposables.restoreSubscriptionButton
            )
        }
    }
}
