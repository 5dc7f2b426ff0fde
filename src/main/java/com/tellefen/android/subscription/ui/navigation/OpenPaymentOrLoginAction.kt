/*
 * Click action for a product. A signed-in user gets the gift card payment dialog, with the product
 * set as its order details. Anyone else is sent to the login deep link.
 */
package com.tellefen.android.subscription.ui.navigation

import android.net.Uri
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.tellefen.android.auth.EGAuth
import com.tellefen.android.subscription.ui.dialogs.GiftCardPaymentDialog
import model.GiftCardDetails

class OpenPaymentOrLoginAction(
    private val navController: NavController,
    private val product: GiftCardDetails,
    private val fm: FragmentManager
): () -> Unit {
    override fun invoke() {
        when {
            EGAuth.hasStoredUser() -> {
                // The dialog is shown under the same fragment tag as the one used by the
                // choose-payment action.
                GiftCardPaymentDialog().apply {
                    orderDetails = product
                }.show(fm, "choose_payment_method")
            }
            else -> {
                navController.navigate(Uri.parse("studyapp://auth/login"), navOptions(NavOptionsConfigurer))
            }
        }
    }

}
