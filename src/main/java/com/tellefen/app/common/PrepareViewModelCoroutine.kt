/*
 * Runs the app's startup check through the view model. The outer block cancels and waits for any
 * previous loadJob, then launches PrepareViewModelFetch in the same scope and stores it, so a new
 * request replaces a running one. The fetch posts loading, then checks system health, then whether
 * an update is required, then refreshes the subscription. It stops at the first check that reports
 * a problem. Each outcome goes to appUpdateState: an AppUpdate describing downtime or a new
 * version, success with null when nothing blocks, or an error.
 */
package com.tellefen.app.common

import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.services.app.EGAppService
import com.tellefen.android.core.services.subscription.EGSubscription
import com.tellefen.android.core.ui.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import models.ServiceResult
import models.SubscriptionStatus

class PrepareViewModelCoroutine(
    private val viewModel: MainActivity.AppUpdateViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A running load is cancelled before the next one starts
        viewModel.loadJob?.cancelAndJoin()
        // Storing the job is what lets the next invocation find and cancel it.
        viewModel.loadJob = scope.launch(
            block = PrepareViewModelFetch(viewModel)
        )
    }

    class PrepareViewModelFetch(
        private val viewModel: MainActivity.AppUpdateViewModel
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(
            scope: CoroutineScope
        ) {
            // postValue is used because the fetch runs off the main thread, for example on the IO
            // dispatcher when relaunched from the dialog.
            viewModel.appUpdateState.postValue(UiState.loading())
            try {
                val systemHealth: ServiceResult =
                    EGAppService.checkSystemHealth("past-question-app")
                // Example: isAvailable false and restartRequired false give isUnderMaintenance
                // true and isServerDown false. Returning here skips the update and subscription
                // checks.
                if (!systemHealth.isAvailable || systemHealth.restartRequired) {
                    viewModel.appUpdateState.postValue(
                        UiState.success(
                            MainActivity.AppUpdateViewModel
                                .AppUpdate(
                                isServerDown = systemHealth.restartRequired,
                                isUnderMaintenance = !systemHealth.isAvailable,
                                message = systemHealth.details
                            )
                        ))
                    return
                }
                val appUpdate: SubscriptionStatus =
                    EGAppService.checkAppUpdate()
                // A required update posts the newer version and its details and returns before the
                // subscription refresh.
                if (appUpdate.updateRequired) {
                    viewModel.appUpdateState.postValue(
                        UiState.success(
                            MainActivity.AppUpdateViewModel.AppUpdate(
                                newVersion = appUpdate.newerVersion,
                                message = appUpdate.details
                            )
                        ))
                    return
                }
                // The subscription is refreshed only after both checks pass; success with null
                // then carries no AppUpdate.
                EGSubscription.checkForSubscription(false)
                viewModel.appUpdateState.postValue(
                    UiState
                    .success(null))
            } catch (ex: Exception) {
                // Any other exception, such as an IOException, becomes unknownError, so the error
                // state always holds a ServiceException.
                val exceptionToServiceException =
                    (ex.takeIf { it is ServiceException } as ServiceException?) ?: ServiceException
                    .unknownError()
                viewModel.appUpdateState.postValue(
                    UiState
                    .error(
                    exceptionToServiceException
                ))
            }
        }
    }
}
