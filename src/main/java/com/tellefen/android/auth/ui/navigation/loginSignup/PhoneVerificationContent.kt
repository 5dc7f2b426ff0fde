/*
 * Draws the country-code screen for phone verification from the view model's countryCodesState
 * LiveData. A spinner shows while no value has arrived or the state is loading. On success, a
 * search field and a lazy list share one saved filter string, so typing narrows what
 * FilterSupportsContent emits. The caller owns showSupports, which decides whether back presses
 * are intercepted. An error panel offers a retry through LoadSupportsAction.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerCompose
import com.neetcare.neetquestion.R
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess

@Composable
fun AnimatedVisibilityScope.PhoneVerificationContent(
    fragment: PhoneVerificationFragment,
    showSupports: MutableState<Boolean>
) {
    val viewModel = fragment.phoneVerificationViewModel

    val countryCodes = viewModel.countryCodesState.observeAsState()
    // Held by rememberSaveable, so the filter text outlives recomposition and is restored with
    // saved instance state.
    val filterState = rememberSaveable(init = EmptyStringStateFactory)
    // The null check runs first, so the non-null assertion only sees an emitted value.
    if (countryCodes.value == null || isLoading(countryCodes.value!!.state)) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            CircularProgressIndicator()
        }
    }

    // A missing value passes 0 to isSuccess.
    if (isSuccess(countryCodes.value?.state ?: 0)) {
        Column(Modifier.fillMaxSize().padding(8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Surface(modifier = Modifier.fillMaxWidth()) {
                SearchFieldContent(filterState)
            }
            // weight(1f) gives the list all the height left below the search field.
            LazyColumn(
                Modifier.fillMaxWidth().weight(1f), verticalArrangement = Arrangement.spacedBy(
                    8.dp
                )
            ) {
                FilterSupportsContent(countryCodes.value, filterState, fragment, showSupports).invoke(this)
            }
        }
    }

    // Back is intercepted only while showSupports is true. Keying remember on showSupports keeps
    // one HideSupportsAction per state object.
    BackHandler(enabled = showSupports.value, onBack = remember(showSupports) { HideSupportsAction(showSupports) })
    ErrorControllerCompose(
        Modifier.fillMaxSize(), countryCodes.value, ErrorController.ComposeConfig(
            actionTextResId = R.string.action_retry,
            actionListener = LoadSupportsAction(fragment)
        )
    )

}
