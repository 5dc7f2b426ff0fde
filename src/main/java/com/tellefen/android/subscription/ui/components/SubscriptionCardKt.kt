/*
 * Renders the pass subscription status as a Material card driven by the shared subscription
 * LiveData. With no result or a loading state it shows a spinner. A failure other than the
 * "not-subscribed" error shows an error view whose retry calls launchActivateSubscription.
 * Otherwise it shows the pass title, expiry text, an optional manage label and the caller's
 * content. A successful trial subscription adds a green banner whose link opens an explanation
 * dialog; the open flag lives in saveable state and is set through ShowFreeTrialAction. A
 * DisposableEffect registers subscription lifecycle observation for each lifecycle owner.
 */
package com.tellefen.android.subscription.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tellefen.android.core.services.subscription.EGSubscription
import com.tellefen.android.core.ui.isError
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerCompose
import com.neetcare.neetquestion.R

/**
 * The opt-in is needed because the Card overload that takes onClick is experimental in this
 * Material version.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SubscriptionCard(
    modifier: Modifier = Modifier,
    cardElevation: Float = 1f,
    isClickAble: Boolean = true,
    onCardClicked: () -> Unit = EmptyAction,
    content: @Composable () -> Unit = {},
) {

    // The value is null when the LiveData holds nothing yet, which falls into the spinner branch
    // below.
    val result = EGSubscription.subscriptionResult.observeAsState().value
    // The scope is tied to this composition, so a retry launched from the error view is cancelled
    // when the card leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val fontFamily = FontFamily(Font(R.font.averia_sans_libre))

    // onCardClicked is passed whether or not isClickAble is true; that flag only decides if the
    // manage label is drawn.
    Card(
        onClick = onCardClicked,
        modifier = modifier.fillMaxWidth(),
        elevation = cardElevation.dp
    ) {
        // The branches are checked in order: missing or loading, then a failure to show, then
        // everything else. For example, an error state with code "not-subscribed" passes both
        // checks and lands in the last branch, with the trial banner hidden.
        if (result == null || isLoading(result.state)) {
            Column(
                modifier = Modifier.defaultMinSize(minHeight = 80.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CircularProgressIndicator()
            }
        } else if (!isSuccess(result.state) && !(isError(result.state) && result.error?.code == "not-subscribed")) {
            // The error view gets the whole result so it can render its state, and it replaces the
            // card body until a retry produces a new result.
            ErrorControllerCompose(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                state = result,
                config = ErrorController.ComposeConfig(
                    actionTextResId = R.string.action_retry,
                    actionListener = {
                        coroutineScope.launchActivateSubscription()
                    },
                )
            )
        } else {
            // Only a successful result whose subscriptionType is exactly "tellefen_pass_trial"
            // counts as a trial; any error or other type hides the banner.
            val isFreeTrial = result.state.isSuccess && result.data?.subscriptionType == "tellefen_pass_trial"

            // The header block and the caller's content stack vertically at full width; content is
            // only reached in this branch.
            Column(modifier = Modifier.fillMaxWidth()) {
                // The free trial banner sits flush with the top of the card
                Column(
                    modifier = Modifier.padding(top = if (isFreeTrial) 0.dp else 16.dp, bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // rememberSaveable keeps the open flag across recreation. Because it lives
                    // inside this branch, it is dropped if the card switches to the spinner or
                    // error view.
                    val freeTrialDialog = rememberSaveable { mutableStateOf(false) }

                    if (isFreeTrial) {
                        // The banner is tinted with the same green at 12% alpha behind the full
                        // width.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(
                                    colorResource(id = R.color.md_green_500).copy(alpha = 0.12f)
                                )
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // weight(1f) takes the leftover width so the link is pushed to the
                            // row's end.
                            Text(
                                text = "Free Trial",
                                color = colorResource(id = R.color.md_green_500),
                                fontWeight = FontWeight.Bold,
                                fontFamily = fontFamily,
                                style = MaterialTheme.typography.body2,
                                modifier = Modifier.weight(1f)
                            )
                            Text(
                                text = "What is Free Trial?",
                                modifier = Modifier.clickable(
                                    onClick = remember(freeTrialDialog) { ShowFreeTrialAction(freeTrialDialog) }
                                ),
                                color = colorResource(id = R.color.md_green_500),
                                fontFamily = fontFamily,
                                textDecoration = TextDecoration.Underline,
                                style = MaterialTheme.typography.caption
                            )
                            // The dialog stays up while the flag is true; dismissing it outside
                            // resets the flag. The buttons come from FreeTrialDialogContent, which
                            // is given the same state object.
                            if (freeTrialDialog.value) {
                                AlertDialog(
                                    onDismissRequest = { freeTrialDialog.value = false },
                                    buttons = { FreeTrialDialogContent(freeTrialDialog)() },
                                    title = SubscriptionStatusComposables.freeTrialTitleLambda,
                                    text = SubscriptionStatusComposables.freeTrialDescriptionLambda,
                                )
                            }
                        }
                    }
                    // This row holds the title and expiry on the left and the optional manage
                    // label on the right.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            Text(
                                text = stringResource(R.string.subscription_tellefen_pass),
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.body2,
                            )
                            // Medium content alpha dims only the expiry line under the title.
                            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                                // SubscriptionExpiryText is built from the current result and then
                                // invoked as a composable.
                                SubscriptionExpiryText(result, fontFamily)()
                            }
                        }
                        // The label is plain text without its own click handler, so taps reach the
                        // card's onClick.
                        if (isClickAble) {
                            Text(
                                text = stringResource(R.string.subscription_manage),
                                color = colorResource(id = R.color.md_green_600),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                textDecoration = TextDecoration.Underline,
                            )
                        }
                    }
                }
                // The caller's content comes after the status header, inside the same full-width
                // column.
                content()
            }
        }

        val lifecycleOwner = LocalLifecycleOwner.current
        // The effect sits outside the branches, so it runs whatever the result state is. It
        // restarts only when the lifecycle owner changes, and the previous registration is
        // disposed first.
        DisposableEffect(lifecycleOwner) {
            observeSubscriptionLifecycle(lifecycleOwner)
        }
    }
}
