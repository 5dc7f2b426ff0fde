/*
 * Click action for a product. A signed-in user gets a payment-method dialog with the product set
 * as its pending order. Anyone else is sent to the login deep link, using the animation options
 * from NavOptionsConfigurer2.
 */
package com.tellefen.android.subscription.ui.navigation

import android.net.Uri
import androidx.compose.runtime.State
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.subscription.ui.dialogs.ChoosePaymentMethodDialog
import model.GiftCardDetails
import subscriptions.SubscriptionInfo

class ChoosePaymentOrLoginAction(
    private val navController: NavController,
    private val product: GiftCardDetails,
    private val fm: FragmentManager,
    private val mSubs: State<UiState<SubscriptionInfo, ServiceException>?>,
): () -> Unit {
    override fun invoke() {
        when {
            // hasStoredUser is checked on each invoke, so a login made after this object was built
            // takes effect on the next click.
            EGAuth.hasStoredUser() -> {
                ChoosePaymentMethodDialog().apply {
                    pendingOrder = product
                    // The current subscription is read but not handed to the dialog.
                    mSubs.value
                }.show(fm, "choose_payment_method")
            }
            else -> {
                // The login screen is reached by URI, so the nav graph must declare a matching
                // deep link.
                navController.navigate(Uri.parse("studyapp://auth/login"), navOptions(NavOptionsConfigurer2))
            }
        }
    }

}
