package util

import com.tellefen.android.core.ui.UiState
import subscriptions.SubscriptionInfo

/**
 * Whether this subscription state holds an active pass.
 */
fun UiState<SubscriptionInfo, *>?.hasActiveSubscription() = this?.value?.isActive() == true
