package com.tellefen.app.common

import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.services.app.EGAppService
import com.tellefen.android.core.services.subscription.EGSubscription
import com.tellefen.android.core.ui.UiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The start-up check: server health, then the app update, then the subscription.
 */
object ApiService {

    /**
     * One result: an AppUpdate when the server is down or under maintenance or an update is
     * required, otherwise Unit; a failure is an error carrying a ServiceException.
     */
    fun getAppUpdate(): Flow<UiState<Any, ServiceException>> = flow {
        emit(
            try {
                UiState.success(check())
            } catch (e: Exception) {
                UiState.error(e as? ServiceException ?: ServiceException.unknownError())
            }
        )
    }

    private suspend fun check(): Any {
        val health = EGAppService.checkSystemHealth("past-question-app")
        if (!health.isAvailable || health.restartRequired) {
            return MainActivity.AppUpdateViewModel.AppUpdate(
                isUnderMaintenance = !health.isAvailable,
                isServerDown = health.restartRequired,
                message = health.details
            )
        }
        val update = EGAppService.checkAppUpdate()
        if (update.updateRequired) {
            return MainActivity.AppUpdateViewModel.AppUpdate(
                message = update.details,
                isUpdateAvailable = true,
                newVersion = update.newerVersion
            )
        }
        EGSubscription.checkForSubscription(false)
        return Unit
    }
}
