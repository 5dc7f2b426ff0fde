/*
 * Shows a bottom sheet where the user picks how to pay for pendingOrder, then starts checkout for
 * it. The nested PaymentViewModel loads the gateway name once. While that load is running, or
 * while prepareOrder runs, Content shows only a spinner. Content tracks the chosen method, a
 * purchase quantity and whether the Google Play option is offered, and its buttons launch
 * prepareOrder in the fragment's lifecycleScope. prepareOrder either creates a payment link and
 * copies it, or creates an order and opens the "cashfree" or the default checkout, depending on
 * the gateway string. pendingOrder must be assigned before the view is created, otherwise
 * onViewCreated dismisses the sheet.
 */
package com.tellefen.android.subscription.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.core.AppConfig as AppContext
import com.cashfree.pg.api.CFPaymentGatewayService
import com.cashfree.pg.core.api.CFSession
import com.cashfree.pg.ui.api.CFDropCheckoutPayment
import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.extensions.copyToClipboard
import com.tellefen.android.core.extensions.resolveThemeAttribute
import com.tellefen.android.core.services.payment.EGPayment
import com.tellefen.android.core.services.subscription.EGSubscription
import com.tellefen.android.core.services.subscription.createOrder
import androidx.compose.runtime.livedata.observeAsState
import com.tellefen.android.core.ui.UiResource
import com.tellefen.android.design.dialogs.EGBottomSheetDialogFragment
import com.tellefen.android.subscription.ui.PurchaseSubscriptionViewModel
import com.google.accompanist.themeadapter.material.MdcTheme
import com.neetcare.neetquestion.R
import com.razorpay.Checkout
import config.appConfig
import images.rememberRemoteImagePainter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.GiftCardDetails as PaymentInfo
import org.json.JSONObject
import utils.expandBottomSheet
import utils.isLoading
import utils.isSuccess
import kotlin.coroutines.coroutineContext

class ChoosePaymentMethodDialog() : EGBottomSheetDialogFragment() {

    /**
     * Obtained through viewModels, so it is scoped to this fragment and survives configuration
     * changes. Its init starts the gateway load as soon as it is created, and the load runs in
     * viewModelScope. The loader lambda ignores its argument and only returns
     * EGPayment.getGateway().
     */
    class PaymentViewModel() : ViewModel() {
        val gateway = UiResource<String>(null) { _ ->
            EGPayment.getGateway()
        }

        init {
            gateway.load(viewModelScope)
        }

    }

    /**
     * Obtained through activityViewModels, so the instance belongs to the host activity rather
     * than to this dialog.
     */
    private val subscriptionViewModel by activityViewModels<PurchaseSubscriptionViewModel>()
    private val paymentViewModel by viewModels<PaymentViewModel>()
    /**
     * The plan being bought. While it is null, Content hides both action buttons and the quantity
     * card, and reports Google Play as unsupported.
     */
    var pendingOrder: PaymentInfo? = null
    /**
     * Held as Compose state, so when prepareOrder flips it, Content recomposes and swaps the
     * option list for the spinner and back.
     */
    private val processing = mutableStateOf<Boolean>(false)

    @Composable
    fun Content() {
        // The value is null until the LiveData emits. A null result counts as "no items" for
        // showMultiply and as "not success" for the Google Play check.
        val currentSub by EGSubscription.subscriptionResult.observeAsState()
        // The !! throws if the theme cannot resolve colorBackground.
        val content = LocalContext.current.resolveThemeAttribute(android.R.attr.colorBackground)!!
        Column(modifier = Modifier.background(Color(content), RectangleShape)) {
            val gatewayState by paymentViewModel.gateway.state.collectAsState()
            // The spinner branch wins while either a payment is being prepared or the gateway is
            // still loading.
            if (!processing.value && !gatewayState.isLoading()) {
                // Keyed on gatewayState, so it is recomputed only when the load state changes. A
                // finished state with no data falls back to "razorpay".
                val gateway = remember(gatewayState) { gatewayState.data ?: "razorpay" }
                TopAppBar(
                    title = { Text(text = "Choose payment method") },
                    modifier = Modifier.fillMaxWidth(),
                    actions = { Icon(imageVector = Icons.Filled.Lock, contentDescription = null) }
                )
                // Saved across configuration changes. Null means no method is selected, which
                // hides every action button. The first selection is "default".
                var currentMethod by rememberSaveable { mutableStateOf<String?>("default") }
                // Reset the quantity whenever another payment method is picked
                var multiply by remember(currentMethod) { mutableStateOf(1) }
                Column(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Tapping this card while it is already selected clears the selection to null
                    // instead of keeping it. Tapping it from any other state selects "default".
                    PaymentOption(
                        image = "https://cdn.example/fly/@width/image/credit.png",
                        title = stringResource(R.string.subscription_ui_card_netbanking_upi_wallet),
                        isActive = currentMethod == "default",
                        onClick = {
                            currentMethod = if (currentMethod == "default") null else "default"
                        }
                    )
                    // Starts false, so the Google Play card stays hidden until the LaunchedEffect
                    // below finishes its check.
                    var isGooglePlaySupports by remember { mutableStateOf(false) }
                    AnimatedVisibility(visible = isGooglePlaySupports) {
                        PaymentOption(
                            image = "https://cdn.example/fly/@width/image/google-play.png",
                            title = stringResource(R.string.subscription_ui_google_play),
                            isActive = currentMethod == "google-play",
                            onClick = { currentMethod = "google-play" }
                        )
                    }
                    // The quantity picker appears only for the default method, for a
                    // non-subscription plan, and while the current subscription lists no items.
                    // Example: a one-time plan with a null or empty items list shows the picker; a
                    // subscription plan never does.
                    val showMultiply = currentMethod == "default" &&
                        pendingOrder.let { plan ->
                            plan != null && !plan.isSubscription() &&
                                currentSub?.data?.items.isNullOrEmpty()
                        }
                    AnimatedVisibility(visible = showMultiply) {
                        Card(modifier = Modifier.fillMaxWidth()) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // The guard keeps multiply at 1 or more. The + button has no upper
                                // limit.
                                TextButton(onClick = { if (multiply > 1) multiply-- }) {
                                    Text(text = "-")
                                }
                                Text(text = multiply.toString())
                                TextButton(onClick = { multiply++ }) {
                                    Text(text = "+")
                                }
                            }
                        }
                    }
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // Shown whenever any method is selected and an order exists. The click
                        // forwards the gateway string, not currentMethod, together with
                        // paymentLink set to false.
                        AnimatedVisibility(visible = currentMethod != null && pendingOrder != null) {
                            Button(
                                onClick = {
                                    pendingOrder?.let { plan ->
                                        lifecycleScope.launch { prepareOrder(plan, multiply, false, gateway) }
                                    }
                                },
                                modifier = Modifier.fillMaxWidth(),
                                shape = CircleShape,
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = colorResource(R.color.md_green_500),
                                    contentColor = colorResource(R.color.md_white_1000)
                                )
                            ) {
                                Text(text = "Continue")
                            }
                        }
                        // Offered only when the default method is selected and the gateway is
                        // "razorpay". The click runs the link branch of prepareOrder.
                        AnimatedVisibility(
                            visible = currentMethod != null && pendingOrder != null &&
                                currentMethod == "default" && gateway == "razorpay"
                        ) {
                            Button(
                                onClick = {
                                    pendingOrder?.let { plan ->
                                        lifecycleScope.launch { prepareOrder(plan, multiply, true, gateway) }
                                    }
                                },
                                modifier = Modifier.fillMaxWidth(),
                                shape = CircleShape,
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = colorResource(R.color.md_red_A400),
                                    contentColor = colorResource(R.color.md_white_1000)
                                )
                            ) {
                                Text(text = "Get payment link")
                            }
                        }
                    }
                    // Keyed on currentMethod, so the sheet is expanded again each time the
                    // selection changes and the shown content changes.
                    LaunchedEffect(currentMethod) {
                        expandBottomSheet()
                    }
                    // This effect sits inside the non-spinner branch, so it runs again each time
                    // that branch re-enters composition, for example after processing goes back to
                    // false. The decision runs on Dispatchers.Default. No product details gives
                    // false, and a subscription result that is not a success gives true. For a
                    // subscription plan, the result follows isFromGooglePlay, defaulting to true.
                    // For any other plan, it is true only when no owned item has the same
                    // productId.
                    LaunchedEffect(Unit) {
                        isGooglePlaySupports = withContext(Dispatchers.Default) {
                            if (pendingOrder?.productDetails == null) return@withContext false
                            if (!currentSub.isSuccess()) return@withContext true
                            if (pendingOrder?.isSubscription() == true) {
                                currentSub?.data?.isFromGooglePlay ?: true
                            } else {
                                currentSub?.data?.items
                                    ?.firstOrNull { it.productId == pendingOrder?.productId } == null
                            }
                        }
                    }
                }
            } else {
                // Centred by the parent Column. It takes the place of the whole option list.
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.CenterHorizontally).padding(16.dp)
                )
            }
        }
    }

    /**
     * Card is experimental in this Material API, which is why the opt-in is needed. A selected
     * option gets a 2dp green border and an unselected one gets none.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun PaymentOption(
        image: String, title: String, isActive: Boolean = false, onClick: () -> Unit ) {
        Card(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            border = if (isActive) BorderStroke(2.dp, colorResource(R.color.md_green_500)) else null
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The remote image is requested at 45dp to match the fixed 45dp box it is drawn
                // in.
                Image(
                    painter = rememberRemoteImagePainter(image, 45.dp),
                    contentDescription = null,
                    modifier = Modifier.width(45.dp).height(45.dp).padding(2.dp)
                )
                Text(
                    text = title,
                    fontWeight = FontWeight(600),
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }

    /**
     * Sets processing first so the UI locks while the network calls run. A ServiceException from
     * either request becomes a toast carrying its message, and processing is cleared after the try
     * block.
     */
    suspend fun prepareOrder(plan: PaymentInfo, multiply: Int, paymentLink: Boolean, gateway: String) {
        processing.value = true
        try {
            if (paymentLink) {
                val link = EGSubscription.createPaymentLink(multiply, plan.id, gateway)
                // lifecycleScope is cancelled when the fragment's lifecycle is destroyed. This
                // check skips dismissing the dialog and calling requireContext if that happened
                // during the request.
                if (coroutineContext.isActive) {
                    dismissAllowingStateLoss()
                    requireContext().copyToClipboard(link.url, "Payment link copied to clipboard")
                }
            } else {
                // The quantity goes to the server as multiply, so the server decides the amount.
                // The client uses the amount that the returned order carries.
                val order = createOrder(plan.id, plan.price.currency, multiply, gateway)
                if (coroutineContext.isActive) {
                    // Any exception thrown while building or opening the checkout is reported and
                    // shown as a generic toast. The dialog is dismissed only when the checkout
                    // opened without throwing.
                    runCatching {
                        if (gateway == "cashfree") {
                            val service = CFPaymentGatewayService.getInstance()
                            val context = requireContext()
                            // The !! throws if the order has no session id. runCatching then
                            // reports that error instead of letting it escape.
                            val session = CFSession.CFSessionBuilder()
                                .setEnvironment(CFSession.Environment.PRODUCTION)
                                .setPaymentSessionID(order.paymentSessionId!!)
                                .setOrderId(order.orderId)
                                .build()
                            service.doPayment(
                                context,
                                CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder().setSession(session).build()
                            )
                        } else {
                            // The key comes from appConfig, and the checkout header image is the
                            // app's icon resource id.
                            val checkout = Checkout()
                            checkout.setKeyID(appConfig().razorpayKeyId)
                            checkout.setImage(AppContext.context.applicationInfo.icon)
                            val activity = requireActivity()
                            val options = JSONObject()
                            options.put("name", AppContext.appName)
                            options.put("description", plan.productDetails?.description ?: plan.title)
                            options.put("order_id", order.orderId)
                            options.put("currency", order.currency)
                            // The amount is passed as text exactly as the order returned it, with
                            // no conversion here.
                            options.put("amount", order.amount.toString())
                            // The email and phone fields are prefilled only when a user is signed
                            // in. Otherwise the checkout opens without them.
                            EGAuth.currentUser?.let { user ->
                                options.put("prefill.email", user.email)
                                options.put("prefill.contact", user.phone)
                            }
                            checkout.open(activity, options)
                        }
                        dismissAllowingStateLoss()
                    }.onFailure { error ->
                        AppContext.errorReporter.report(error)
                        // Posting through view runs the toast on the main thread. If the view is
                        // already gone, the toast is silently skipped.
                        view?.post {
                            Toast.makeText(requireContext(), "Something went wrong", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        } catch (exception: ServiceException) {
            // This is the same view-guarded posting used for checkout failures, but here the
            // server's exception message is shown.
            view?.post {
                Toast.makeText(requireContext(), exception.message, Toast.LENGTH_SHORT).show()
            }
        }
        // Returns Content to the option list, so the user can choose again after an error or a
        // cancelled link request.
        processing.value = false
    }

    /**
     * The composition is tied to the fragment's view lifecycle, so it is disposed when the view is
     * destroyed rather than when the view detaches from the window. MdcTheme maps the view-based
     * Material theme into Compose so Content picks up the app's colours.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme {
                    this@ChoosePaymentMethodDialog.Content()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // let with an empty block returns Unit, which is not null, whenever pendingOrder is set.
        // The elvis branch therefore dismisses only when no order was assigned.
        pendingOrder?.let { } ?: dismissAllowingStateLoss()
    }

}
