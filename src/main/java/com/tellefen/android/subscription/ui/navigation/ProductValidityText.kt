/*
 * Composable that shows how long a product lasts. It looks up an expiry time in the current
 * subscription state and shows it as a formatted date. If no expiry is found, it falls back to the
 * product's validity in days.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.neetcare.neetquestion.R
import model.GiftCardDetails
import subscriptions.SubscriptionInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ProductValidityText (
    private val product: GiftCardDetails,
    private val mSubs: State<UiState<SubscriptionInfo, ServiceException>>
) {

    @Composable
    operator fun invoke() {
        val isPurchased = product.isPurchased
        val activeProductId = PurchaseSubscriptionFragment.SubscriptionComposables.getSubsState( mSubs )?.value?.productId()
        // A purchased product that is also the active subscription takes the subscription's own
        // expiry. Any other product takes the expiry of the first offer with the same product id.
        // A missing state or no matching offer gives null.
        val expiresAt = when {
            isPurchased && activeProductId == product.productId -> PurchaseSubscriptionFragment.SubscriptionComposables.getSubsState( mSubs )?.value?.expiresAt()
            else -> PurchaseSubscriptionFragment.SubscriptionComposables.getSubsState( mSubs )?.value?.offers()?.firstOrNull { it.productId() == product.productId }?.expiresAt()
        }
        Text(
            text = when {
                expiresAt != null -> {
                    // Date treats expiresAt as epoch milliseconds. The formatter uses the device's
                    // default time zone but always uses US month names and the AM/PM marker.
                    val expiryDate = Date( expiresAt )
                    val formatter = SimpleDateFormat( "dd MMMM yyyy 'at' hh:mm a", Locale.US )
                    val formattedDate = formatter.format( expiryDate )
                    stringResource(R.string.subscription_ui_expires_on).format(formattedDate)
                }

                else -> stringResource(R.string.subscription_ui_validity, product.validityDays.toString())
            },
            style = MaterialTheme.typography.body1)
        }
}
