/*
 * Shows two Compose pages for buying gift-card products and listing gift cards already held,
 * inside a fragment whose view is a ComposeView. Each page collects a StateFlow from the nested
 * ViewModel, whose UiResource objects load their data through EGSubscription and publish UiState
 * values. Products start loading as soon as the ViewModel is built, while gift cards load only
 * when GiftCardsPage enters composition. Both pages pair their list with an error view and a retry
 * action that reloads the same resource, and ProductCard turns each product into a priced card
 * with a Buy or Gift menu.
 */
package com.tellefen.android.subscription.ui.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.tellefen.android.core.services.subscription.EGSubscription
import com.tellefen.android.core.ui.UiResource
import com.tellefen.android.core.ui.UiState
import kotlinx.coroutines.flow.StateFlow
import com.tellefen.android.design.compose.MenuButton
import com.tellefen.android.design.views.ErrorControllerComposeWithBuilder
import com.tellefen.android.design.views.ErrorView
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.themeadapter.material.MdcTheme
import com.neetcare.neetquestion.R
import app.core.AppConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import giftcard.GiftCardItem
import model.GiftCardDetails
import java.util.Locale
import kotlin.math.floor

class PurchaseGiftCardsFragment : Fragment() {

	/**
	 * Scoped to this fragment by viewModels, so both resources and their loaded data live as long
	 * as the fragment's ViewModel store, not just one composition.
	 */
	val viewModel by viewModels<ViewModel>()

	@Composable
	fun GiftCardsPage(navController: NavController) {
		// collectAsState makes the page recompose each time the gift-card resource publishes a new
		// UiState.
		val giftCards by viewModel.giftCards.collectAsState()
		if (giftCards.isSuccess()) {
			LazyColumn(
				modifier = Modifier.fillMaxSize(),
				contentPadding = PaddingValues(8.dp),
				verticalArrangement = Arrangement.spacedBy(8.dp)
			) {
				val cards = giftCards.data ?: emptyList()
				items(cards, key = { it.id }) { giftCard ->
					Card(modifier = Modifier.fillMaxWidth()) {
						// The built content is invoked at once, and the fragment is passed along
						// with the nav controller.
						PurchaseGiftCardsContent(giftCard, navController, this@PurchaseGiftCardsFragment)()
					}
				}
				// With null or empty data no card items are emitted, so this fixed-key item
				// becomes the only row.
				if (giftCards.data.isNullOrEmpty()) {
					item(key = "error-not-found") {
						Text(text = "No gift cards found", modifier = Modifier.fillParentMaxWidth())
					}
				}
			}
		}
		// The builder gives the error controller a retry label and an action that reloads gift
		// cards in viewModelScope, so the reload is not tied to this composition.
		ErrorControllerComposeWithBuilder(Modifier.fillMaxSize(), giftCards) { it.run {
			textResId = R.string.action_retry
			actionListener = {
				viewModel.mGiftCards.load(viewModel.viewModelScope)
			}
		} }
		ErrorView(Modifier.fillMaxSize(), state = giftCards)
		// Keyed on Unit, the load runs once each time this page enters composition, not on every
		// recomposition.
		LaunchedEffect(Unit, block = {
			viewModel.mGiftCards.load(viewModel.viewModelScope)
		})
	}

	@Composable
	fun ProductCard(
		product: GiftCardDetails,
		fm: FragmentManager,
		navController: NavController,
		isBadgeEnabled: Boolean) {
		Card(modifier = Modifier.fillMaxWidth()) {
			Column(
				modifier = Modifier.padding(16.dp),
				verticalArrangement = Arrangement.spacedBy(16.dp)
			) {
				Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
					Column(
						modifier = Modifier.weight(1f),
						verticalArrangement = Arrangement.spacedBy(8.dp)
					) {
						// Badges show when either the app flag or the remote-config flag is set,
						// and MOST POPULAR takes precedence over BEST VALUE.
						if (AppConfig.isNewApp || isBadgeEnabled) {
							if (product.isMostPopular()) {
								PurchaseSubscriptionFragment.renderBadge("MOST POPULAR", colorResource(R.color.md_green_500))
							} else if (product.isBestValue()) {
								PurchaseSubscriptionFragment.renderBadge("BEST VALUE", colorResource(R.color.md_deep_orange_500))
							}
						}
						Text(
							text = product.title,
							modifier = Modifier.fillMaxWidth(),
							fontWeight = FontWeight.Bold,
							style = MaterialTheme.typography.body1
						)
						CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
							Text(text = product.description, style = MaterialTheme.typography.body2)
						}
					}
					// Monthly price, only for products that last longer than a month
					val priceMicros = product.skuDetails?.oneTimePurchaseOfferDetails?.priceAmountMicros
					// Uses whole-number division on both steps: 1,199,000,000 micros over 365 days
					// gives 1199 / (365 / 30 = 12) = 99, shown as "INR 99.0". Because validityDays
					// must exceed 30, the divisor is at least 1, and 45 days divides by 1, showing
					// the full price.
					val pricePerMonth = if (priceMicros != null && product.validityDays > 30L) {
						product.skuDetails?.oneTimePurchaseOfferDetails?.priceCurrencyCode + " " +
							floor((priceMicros / 1000000 / (product.validityDays / 30)).toDouble())
					} else {
						null
					}
					Column(
						horizontalAlignment = Alignment.End,
						verticalArrangement = Arrangement.spacedBy(4.dp)
					) {
						// Without a store price, show the product's own price with a currency symbol
						val price = product.skuDetails?.oneTimePurchaseOfferDetails?.formattedPrice ?: run {
							val productPrice = product.price
							var currency = productPrice.currency
							val currencyCode = currency.uppercase(Locale.ROOT)
							// Compares an upper-cased copy, so "inr" and "usd" also map to a
							// symbol, while any other currency keeps its raw text.
							if (currencyCode == "INR") {
								currency = "\u20b9"
							} else if (currencyCode == "USD") {
								currency = "\$"
							}
							// The amount is treated as hundredths, so 49900 in INR shows as "₹
							// 499.0".
							currency + " " + productPrice.amount.toFloat() / 100
						}
						Text(
							text = price,
							color = MaterialTheme.colors.primary,
							fontWeight = FontWeight.Bold,
							textAlign = TextAlign.End,
							style = MaterialTheme.typography.h5
						)
						// Only products longer than 30 days with a store price get this caption.
						pricePerMonth?.let {
							CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
								Text(text = it, style = MaterialTheme.typography.caption)
							}
						}
					}
				}
				// The header and list appear only when benefits and its limits are both non-null
				// and the limits are not empty.
				if (!product.benefits?.limits.isNullOrEmpty()) {
					Text(text = stringResource(R.string.subscription_ui_limits), style = MaterialTheme.typography.body2)
					CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
						Column {
							product.benefits?.limits?.forEach { limit ->
								Text(text = limit.toString())
							}
						}
					}
				}
				// Features wrap across lines in a FlowRow, with 4dp spacing on both axes.
				if (!product.benefits?.features.isNullOrEmpty()) {
					Text(text = stringResource(R.string.subscription_ui_features), style = MaterialTheme.typography.body2)
					FlowRow(
						modifier = Modifier.fillMaxWidth(),
						mainAxisSpacing = 4.dp,
						crossAxisSpacing = 4.dp
					) {
						product.benefits?.features?.forEach { feature ->
							Text(text = feature.toString())
						}
					}
				}
				// Both labels go to MenuButton, and the chosen label is passed unchanged to
				// startPurchase as the purchase option.
				val purchaseOptions by remember { derivedStateOf { listOf("Buy", "Gift") } }
				MenuButton(
					{ option -> PurchaseSubscriptionFragment.startPurchase(fm, navController, product, option) },
					Modifier.fillMaxWidth(),
					purchaseOptions,
					CircleShape
				) {
					Text(text = "Buy")
				}
			}
		}
	}

	@Composable
	fun PlansPage(navController: NavController) {
		val products by viewModel.products.collectAsState()
		// derivedStateOf here reads no Compose state, so the flag is read once and kept for as
		// long as this page stays in composition.
		val isSubsBadgeEnabled by remember {
			derivedStateOf { FirebaseRemoteConfig.getInstance().getBoolean("subs_badge_enabled") }
		}
		if (products.isSuccess()) {
			// Products are split by isPass into plans and extras, and the filtering reruns only
			// when a new UiState object arrives.
			val plans = remember(products) { products.data?.filter { it.isPass } ?: emptyList() }
			val extras = remember(products) { products.data?.filter { !it.isPass } ?: emptyList() }
			LazyColumn(
				modifier = Modifier.fillMaxSize(),
				contentPadding = PaddingValues(8.dp),
				verticalArrangement = Arrangement.spacedBy(8.dp)
			) {
				// Both section headers are emitted even when their lists are empty.
				item(key = "header-plans") {
					Text(text = "Plans", style = MaterialTheme.typography.h6)
				}
				items(plans, key = { it.id }) { product ->
					ProductCard(product, childFragmentManager, navController, isSubsBadgeEnabled)
				}
				item(key = "header-extra") {
					Text(text = "Extras", style = MaterialTheme.typography.h6)
				}
				items(extras, key = { it.id }) { product ->
					ProductCard(product, childFragmentManager, navController, isSubsBadgeEnabled)
				}
			}
		}
		ErrorControllerComposeWithBuilder(Modifier.fillMaxSize(), products) { it.run {
			textResId = R.string.action_retry
			actionListener = {
				viewModel.mProducts.load(viewModel.viewModelScope)
			}
		} }
		ErrorView(Modifier.fillMaxSize(), state = products)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = ComposeView(requireContext())
		// Ties the composition to the view-tree lifecycle, so it is disposed with the fragment's
		// view rather than when the ComposeView detaches.
		view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
		view.setContent {
			MdcTheme {
				// Passes the ComposeView and this fragment, then invokes the returned composable
				// content.
				PurchaseGiftCardsScreen(view, this)()
			}
		}
		return view
	}

	class ViewModel : androidx.lifecycle.ViewModel() {

		/**
		 * The loader ignores its argument and returns EGSubscription's product list, which is
		 * published as UiState through mProducts.state.
		 */
		val mProducts = UiResource<List<GiftCardDetails>>(props = UiResource.Props(true, true), loader = { _ ->
			EGSubscription.getProducts()
		})
		val mGiftCards = UiResource<List<GiftCardItem>>(props = UiResource.Props(true, true), loader = { _ ->
			EGSubscription.giftCards()
		})
		val products: StateFlow<UiState<List<GiftCardDetails>, Exception>> = mProducts.state
		val giftCards: StateFlow<UiState<List<GiftCardItem>, Exception>> = mGiftCards.state

		init {
			// Only products load here, while gift cards wait for GiftCardsPage's LaunchedEffect.
			mProducts.load(viewModelScope)
		}
	}

	companion object {

		const val INITIAL_PAGE = 0
	}
}
