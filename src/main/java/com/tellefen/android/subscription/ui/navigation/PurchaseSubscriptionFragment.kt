/*
 * Shows a subscription purchase screen built with Compose inside a fragment, and ties the screen's
 * side effects to the fragment's lifecycle. onCreateView passes the fragment and its ComposeView
 * to the composable content, and onResume asks the activity-scoped view model to load products.
 * onViewCreated turns restore-purchase states into a progress dialog and toasts, and adds a
 * support-email menu. The companion's composables draw FAQ cards, badges and one card per product.
 * Each product card reads the shared subscription result to decide whether that product is owned,
 * renewable or buyable, and the startPurchase overloads hand the chosen product to the
 * payment-or-login actions.
 */
package com.tellefen.android.subscription.ui.navigation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import analytics.AnalyticsProvider
import app.core.AppConfig
import model.GiftCardDetails
import com.tellefen.android.core.extensions.collectWhenStarted
import com.tellefen.android.core.services.subscription.EGSubscription
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import subscriptions.SubscriptionInfo
import com.tellefen.android.core.ui.loadEmpty
import com.tellefen.android.design.compose.GradientButton
import com.tellefen.android.design.fragments.ProgressDialogFragment
import com.tellefen.android.subscription.ui.PurchaseSubscriptionViewModel
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.themeadapter.material.MdcTheme
import com.neetcare.neetquestion.R
import com.razorpay.Checkout
import kotlinx.coroutines.flow.collectLatest
import util.hasActiveSubscription
import java.util.Locale
import kotlin.math.floor

class PurchaseSubscriptionFragment : Fragment() {
    /**
     * Set when a loading state shows the dialog. The next restore emission of any kind dismisses
     * it, so a success or error state removes the dialog opened by the loading state before it.
     */
    private var progressDialog: ProgressDialogFragment? = null

    /**
     * Scoped to the host activity, so this fragment shares the view model instance and its states
     * with other fragments of that activity, and they survive this fragment being recreated.
     */
    val viewModel: PurchaseSubscriptionViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed rather than
            // when the view is detached from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // MdcTheme maps the activity's Material view theme onto the Compose MaterialTheme,
                // so the colors and typography used below follow the XML theme.
                MdcTheme {
                    // SubscriptionPlansContent is constructed with the fragment and this
                    // ComposeView, then invoked as a composable inside the theme.
                    SubscriptionPlansContent(
                        fragment = this@PurchaseSubscriptionFragment,
                        composeView = this
                    )()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // runCatching captures and discards any exception thrown while clearing the checkout user
        // data, so onDestroy still completes.
        runCatching {
            Checkout.clearUserData(AppConfig.context)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, including a return from an activity this fragment started, such as
        // the email client, so product state is requested again at that point.
        viewModel.productsState.loadEmpty(viewModel.viewModelScope)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The collector is started through viewLifecycleOwner, which ties it to the view rather
        // than to the fragment instance whose child fragment manager shows the dialog.
        viewLifecycleOwner.collectWhenStarted {
            viewModel.restoreState.state.collectLatest {
                // Dismissal happens before the branches below, so each new restore state first
                // clears the dialog the previous loading state opened. dismissAllowingStateLoss
                // avoids an exception if the fragment state was already saved.
                progressDialog?.dismissAllowingStateLoss()
                when {
                    it.isSuccess() -> {
                        Toast.makeText(
                            requireContext(),
                            "Purchase restored successfully",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                when {
                    it.isLoading() -> {
                        // Creates a fresh dialog instance for each loading state and keeps it in
                        // progressDialog so the next emission can dismiss it.
                        val dialogFragment = ProgressDialogFragment.newInstance()
                        dialogFragment.show(childFragmentManager, "loading_dialog")
                        progressDialog = dialogFragment
                    }

                    // Shows the error's message when there is one. If the error or its message is
                    // null, it falls back to the generic unknown-error string.
                    it.isError() -> {
                        Toast.makeText(
                            requireContext(),
                            it.error?.message
                                ?: getString(R.string.http_unknown_error_description),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }

        // Registered with viewLifecycleOwner and RESUMED, so the menu item appears only while the
        // view is resumed, and the provider is removed when the view is destroyed.
        requireActivity().addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.subscription_ui_purchase_menu, menu)
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    return when (menuItem.itemId) {
                        R.id.chat_us -> {
                            // The chat item logs an analytics event before it tries to open an
                            // email client.
                            AnalyticsProvider.get().logEvent(
                                "send_support_email",
                                bundleOf("screen" to "Purchase Subscriptions")
                            )
                            try {
                                // An ACTION_VIEW intent with a mailto URI lets any installed email
                                // app handle the request. The subject carries the app name from
                                // AppConfig.
                                val intent = Intent(Intent.ACTION_VIEW).apply {
                                    data = "mailto:support@company.example?subject=Support - ${AppConfig.appName}"
                                        .toUri()
                                }
                                // startActivity throws ActivityNotFoundException when no app can
                                // handle mailto, and the catch turns that into a short toast.
                                startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                Toast.makeText(requireContext(), "No email clients found.", Toast.LENGTH_SHORT).show()
                            }
                            // Returns true whether or not an email client was found, marking the
                            // item as handled. Any other item returns false so other providers can
                            // handle it.
                            true
                        }

                        else -> false
                    }
                }
            },
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }

    companion object {

        /**
         * Draws a centered heading followed by three collapsible question cards built with
         * renderFaqItem, spaced 8dp apart.
         */
        @Composable
        fun renderFaqSection() {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    text = "Frequently Asked Questions",
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6
                )
                Spacer(modifier = Modifier.height(4.dp))
                renderFaqItem(title = "How many mock tests can i give?") {
                    Text(text = "mockTests")
                }
                renderFaqItem(title = "How many devices can i access?") {
                    Text(text = "deviceLimit")
                }
                renderFaqItem(title = "What if i don't renew my extra subscription?") {
                    Text(text = "dataLimit")
                }
            }
        }

        @Composable
        fun renderFaqItem(
            title: String,
            content: @Composable () -> Unit
        ) {
            // Expansion state is remembered per call site. Each FAQ card keeps its own open flag
            // across recompositions, but the flag resets when the card leaves the composition.
            var isExpanded by remember { mutableStateOf(false) }
            Card(modifier = Modifier.fillMaxWidth()) {
                Column {
                    // Tapping the row and tapping the arrow button flip the same flag, so either
                    // one toggles the card.
                    Row(
                        modifier = Modifier.clickable { isExpanded = !isExpanded },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = title,
                            modifier = Modifier
                                .weight(1f)
                                .padding(8.dp)
                        )
                        IconButton(onClick = { isExpanded = !isExpanded }) {
                            Icon(
                                imageVector = if (isExpanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                                contentDescription = null
                            )
                        }
                    }
                    // The answer appears and disappears with an animation. When collapsed, it is
                    // removed from the composition once the exit animation ends.
                    AnimatedVisibility(visible = isExpanded) {
                        content()
                    }
                }
            }
        }

        /**
         * Draws one product card, deciding its state from the observed subscription result.
         * isRenewAble means the product is the current subscription. isDescend means the product
         * is not owned: either a subscription other than the current one, or a non-subscription
         * product absent from the result's items. isBoughtAble compares list positions. Owned
         * products get a primary-colored border, the price column is hidden for the current
         * subscription, and a Buy or Renew button appears only when the condition on the button
         * block holds.
         */
        @Composable
        fun renderProductItem(
            products: List<GiftCardDetails>,
            product: GiftCardDetails,
            fm: FragmentManager,
            navController: NavController,
            isBadgeEnabled: Boolean
        ) {
            // observeAsState yields null until the LiveData has a value. The checks below read it
            // through safe calls, so a missing result owns nothing.
            val mSubs by EGSubscription.subscriptionResult.observeAsState()
            // Recomputed only when the product or the result's data changes. With no data, the
            // product id is compared against null.
            val isRenewAble by remember(product, mSubs?.data) {
                derivedStateOf { product.id == mSubs?.data?.productId }
            }
            val isDescend by remember(product, mSubs?.data) {
                derivedStateOf {
                    (product.isSubscription() && product.id != mSubs?.data?.productId) ||
                        (!product.isSubscription() && mSubs?.data?.items?.find { it.productId == product.id } == null)
                }
            }
            // True when an owned product comes before this one in the list
            val isBoughtAble by remember(product, mSubs?.data) {
                derivedStateOf {
                    // Example: with products [A, B, C] and B owned, indexOfFirst is 1, so C (index
                    // 2) is buyable while A and B are not. With nothing owned, indexOfFirst
                    // returns -1, which is below every index, so each listed product counts as
                    // buyable. A product missing from the list has indexOf -1 and is not buyable.
                    products.indexOfFirst { item ->
                        if (item.isSubscription()) {
                            item.id == mSubs?.data?.productId
                        } else {
                            mSubs?.data?.items?.find { it.productId == item.id } != null
                        }
                    } < products.indexOf(product)
                }
            }
            // The border marks owned products: it is drawn only when isDescend is false.
            Card(
                modifier = Modifier.fillMaxWidth(),
                border = if (!isDescend) BorderStroke(2.dp, MaterialTheme.colors.primary) else null
            ) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Badges show when either the app config flag or the caller's
                            // isBadgeEnabled is set. Most popular takes precedence over best value
                            // if a product reports both.
                            if (AppConfig.isNewApp || isBadgeEnabled) {
                                if (product.isMostPopular()) {
                                    renderBadge("MOST POPULAR", colorResource(R.color.md_green_500))
                                } else if (product.isBestValue()) {
                                    renderBadge("BEST VALUE", colorResource(R.color.md_deep_orange_500))
                                }
                            }
                            Text(
                                text = product.title,
                                modifier = Modifier.fillMaxWidth(),
                                fontWeight = FontWeight.SemiBold,
                                style = MaterialTheme.typography.body1
                            )
                            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                                Text(text = product.description, style = MaterialTheme.typography.body2)
                            }
                        }
                        // Skipped for the product that is the current subscription, which leaves
                        // that card without a price.
                        if (product.id != mSubs?.data?.productId) {
                            // Example: 1,200,000,000 micros over 365 validity days gives 365 / 30
                            // = 12 whole months. Under Long division, 1,200,000,000 / 1,000,000 /
                            // 12 = 100, so the text is the currency code followed by 100.0. The
                            // validityDays > 30 check keeps the month divisor at 1 or more.
                            val priceMicros = product.skuDetails?.oneTimePurchaseOfferDetails?.priceAmountMicros
                            // Monthly equivalent price for plans longer than a month
                            val pricePerMonth = if (priceMicros != null && product.validityDays > 30L) {
                                "${product.skuDetails?.oneTimePurchaseOfferDetails?.priceCurrencyCode} " +
                                    "${floor((priceMicros / 1000000 / (product.validityDays / 30)).toDouble())}"
                            } else {
                                null
                            }
                            Column(
                                verticalArrangement = Arrangement.spacedBy(4.dp),
                                horizontalAlignment = Alignment.End
                            ) {
                                // The billing library's formatted price is used first. The
                                // fallback below applies when skuDetails or its one-time offer
                                // details are absent.
                                Text(
                                    text = product.skuDetails?.oneTimePurchaseOfferDetails?.formattedPrice ?: run {
                                        // Fallback to the product's own price
                                        val price = product.price
                                        var currency = price.currency
                                        // Currency codes are compared case-insensitively by
                                        // uppercasing with Locale.ROOT. INR and USD become their
                                        // symbols, and any other code is shown as it is. The
                                        // amount is divided by 100, so an amount of 49900 prints
                                        // as 499.0 after the currency.
                                        when (currency.uppercase(Locale.ROOT)) {
                                            "INR" -> currency = "\u20b9"
                                            "USD" -> currency = "\$"
                                        }
                                        "$currency ${price.amount.toFloat() / 100}"
                                    },
                                    color = MaterialTheme.colors.secondary,
                                    fontWeight = FontWeight.SemiBold,
                                    textAlign = TextAlign.End,
                                    style = MaterialTheme.typography.h5
                                )
                                if (pricePerMonth != null) {
                                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                                        Text(text = "$pricePerMonth/month", style = MaterialTheme.typography.caption)
                                    }
                                }
                            }
                        }
                    }
                    // Limits and features each render only when the product's benefits list exists
                    // and is non-empty. Each entry is shown using its toString.
                    if (!product.benefits?.limits.isNullOrEmpty()) {
                        Text(
                            text = stringResource(R.string.subscription_ui_limits),
                            style = MaterialTheme.typography.body2
                        )
                        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                            Column {
                                product.benefits?.limits?.forEach { limit ->
                                    Text(text = limit.toString(), style = MaterialTheme.typography.body2)
                                }
                            }
                        }
                    }
                    if (!product.benefits?.features.isNullOrEmpty()) {
                        Text(
                            text = stringResource(R.string.subscription_ui_features),
                            style = MaterialTheme.typography.body2
                        )
                        // FlowRow wraps features onto new lines when they exceed the card width,
                        // with 4dp between items on both axes.
                        FlowRow(
                            modifier = Modifier.fillMaxWidth(),
                            mainAxisSpacing = 4.dp,
                            crossAxisSpacing = 4.dp
                        ) {
                            product.benefits?.features?.forEach { feature ->
                                Text(text = feature.toString(), style = MaterialTheme.typography.caption)
                            }
                        }
                    }
                    // && binds tighter than ||, so the first group reads isRenewAble || (isDescend
                    // && isBoughtAble). A subscription product qualifies on that group alone,
                    // while a non-subscription product also needs hasActiveSubscription on the
                    // result. Example: an unowned subscription listed after the owned one shows
                    // Buy Now, while an unowned one listed before it shows no button.
                    if ((isRenewAble || isDescend && isBoughtAble) &&
                        (product.isSubscription() || !product.isSubscription() && mSubs.hasActiveSubscription())
                    ) {
                        // Renewal uses one gradient pair and buying uses another, chosen by
                        // isRenewAble.
                        val gradient by remember(isRenewAble) {
                            derivedStateOf {
                                if (isRenewAble) {
                                    listOf(Color(0xFF43A047), Color(0xFF66BB6A))
                                } else {
                                    listOf(Color(0xFF1E88E5), Color(0xFF42A5F5))
                                }
                            }
                        }
                        val buttonText by remember(product, mSubs?.data) {
                            derivedStateOf {
                                // Uses the same id test as isRenewAble, so the renewal gradient
                                // always pairs with the Renew label.
                                if (product.id == mSubs?.data?.productId) "Renew" else "Buy Now"
                            }
                        }
                        // The click passes the subscription state read in this composition to
                        // startPurchase, along with the caller's navigation controller and
                        // fragment manager.
                        GradientButton(
                            { startPurchase(navController, product, fm, mSubs) },
                            Modifier.fillMaxWidth(),
                            gradient,
                            CircleShape
                        ) {
                            Text(text = buttonText, color = Color.White)
                        }
                    }
                }
            }
        }

        /**
         * Buy or Renew: a signed-in user chooses how to pay for the product, anyone else signs in
         * first.
         */
        fun startPurchase(
            navController: NavController,
            product: GiftCardDetails,
            fm: FragmentManager,
            mSubs: UiState<SubscriptionInfo, ServiceException>?
        ) {
            // The current result is wrapped in a new mutable state for the action. Later emissions
            // of the subscription LiveData are not pushed into that state.
            ChoosePaymentOrLoginAction(navController, product, fm, mutableStateOf(mSubs))()
        }

        /** The gift-card menu: Buy pays for the product itself, Gift buys gift cards of it. */
        fun startPurchase(fm: FragmentManager, navController: NavController, product: GiftCardDetails, option: String) {
            // Only the exact string Gift opens the gift path. Any other option goes through the
            // Buy or Renew overload with a null subscription state.
            if (option == "Gift") OpenPaymentOrLoginAction(navController, product, fm)()
            else startPurchase(navController, product, fm, null)
        }

        /**
         * Draws a small elevated label on a horizontal gradient of the given color, fading to 70%
         * alpha at both ends, with white bold caption text. The default color is resolved from
         * resources during composition.
         */
        @Composable
        fun renderBadge(text: String, color: Color = colorResource(R.color.md_green_500)) {
            Surface(
                shape = RoundedCornerShape(2.dp),
                elevation = 2.dp
            ) {
                Text(
                    text = text,
                    modifier = Modifier
                        .background(
                            Brush.horizontalGradient(
                                listOf(color.copy(alpha = 0.7f), color, color.copy(alpha = 0.7f))
                            ),
                            RoundedCornerShape(2.dp)
                        )
                        .padding(horizontal = 6.dp, vertical = 2.5.dp),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.caption
                )
            }
        }
    }
}
