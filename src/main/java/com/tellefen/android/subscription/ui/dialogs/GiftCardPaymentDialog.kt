/*
 * Runs a gift card purchase from a bottom sheet: it creates a server order, then opens Razorpay
 * checkout for it. The nested ViewModel holds a UiResource whose loader reads the product, code
 * and quantity from a bundle and calls createGiftCardOrder with the "razorpay" provider. The
 * Compose view renders GiftCardPaymentContent for this dialog. onViewCreated observes the order
 * resource and maps each state to a progress dialog, a checkout launch or an error toast. Callers
 * must set orderDetails before the view is created, or the sheet closes itself.
 */
package com.tellefen.android.subscription.ui.dialogs

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.extensions.dismissDialogFragments
import com.tellefen.android.core.services.subscription.createGiftCardOrder
import com.tellefen.android.core.ui.UiResource
import com.tellefen.android.design.dialogs.EGBottomSheetDialogFragment
import com.tellefen.android.design.fragments.ProgressDialogFragment
import com.google.accompanist.themeadapter.material.MdcTheme
import com.neetcare.neetquestion.R
import com.razorpay.Checkout
import com.tellefen.android.core.ui.isError
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess
import app.core.AppConfig
import config.appConfig
import model.GiftCardDetails
import commerce.OrderResponse as OrderInfo
import org.json.JSONObject

class GiftCardPaymentDialog : EGBottomSheetDialogFragment() {

    class ViewModel : androidx.lifecycle.ViewModel() {
        /**
         * The "pid" and "c" keys must be present because the !! assertions throw otherwise; "mlt"
         * is the quantity passed to the order call.
         */
        val order =
            UiResource<OrderInfo>(null,
                loader = { arguments ->
                    val pid: String = arguments.getString("pid")!!
                    val c: String = arguments.getString("c")!!
                    val mlt: Int = arguments.getInt("mlt")

                    createGiftCardOrder(pid, c, mlt, "razorpay")
                }
            )
    }

    /**
     * Supplies the checkout description. A null value at view creation makes the dialog dismiss
     * itself.
     */
    var orderDetails: GiftCardDetails? = null

    /**
     * Fragment-scoped, so the same order resource is observed again after a configuration change.
     */
    val viewModel by viewModels<ViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // Ties disposal of the composition to the destroyed view lifecycle of the fragment
            // rather than to window detachment.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                MdcTheme {
                    GiftCardPaymentContent(this@GiftCardPaymentDialog)()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no order details there is nothing to pay for. Dismissal tolerates state loss, so it
        // works even after the state has been saved.
        if (orderDetails == null) {
            dismissAllowingStateLoss()
        }

        // handle payment actions
        viewModel.order.asLiveData().observe(viewLifecycleOwner) {
            // Runs on every emission, before any branch below, so each state change starts from a
            // sheet with no child dialogs.
            dismissDialogFragments()

            if (it.isLoading) {
                // The tag lets this progress dialog be found in the child fragment manager.
                ProgressDialogFragment
                    .newInstance()
                    .show(childFragmentManager, "loading_dialog")
            }

            if (it.isSuccess) {
                // A success that carries a null value does nothing.
                it.value?.let {
                    // open the Razorpay checkout for the created order
                    runCatching {
                        // Wrapped in runCatching, so a failure in the key, options or Checkout
                        // calls is reported and shown as a toast instead of crashing.
                        val checkout = Checkout()
                        checkout.setKeyID(
                            appConfig().razorpayKeyId
                        )
                        checkout.setImage(AppConfig.getContext().applicationInfo.icon)
                        val activity: Activity = requireActivity()

                        val options = JSONObject()

                        // The order_id ties checkout to the server order, and the amount is sent
                        // as the string form of the order's amount. For example, an amount of
                        // 49900 is sent as "49900".
                        options.put("name", AppConfig.appName)
                        options.put("description", orderDetails?.description ?: "")
                        options.put("order_id", it.orderId)
                        options.put("currency", it.currency)
                        options.put("amount", it.amount.toString())

                        // Email and phone are prefilled only when a stored user exists.
                        val user = EGAuth.getStoredUser()
                        if (user != null) {
                            options.put("prefill.email", user.email)
                            options.put("prefill.contact", user.phone)
                        }

                        checkout.open(activity, options)

                        // Reached only if open did not throw, so the sheet stays visible when
                        // launching fails.
                        dismissAllowingStateLoss()
                    }.onFailure {
                        AppConfig.ErrorReporter.reportError(it)

                        Toast.makeText(requireContext(), "Failed to start payment", Toast.LENGTH_LONG).show()
                    }
                }
            } else if (it.isError) {
                // Falls back to the generic HTTP error string when the error has no message.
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
