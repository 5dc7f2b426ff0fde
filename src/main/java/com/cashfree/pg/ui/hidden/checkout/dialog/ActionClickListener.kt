package com.cashfree.pg.ui.hidden.checkout.dialog

import android.view.View
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity
import com.cashfree.pg.ui.hidden.checkout.subview.payment.EmiPaymentView

/** Click listener of the checkout's sections that runs the click handling selected by [action] on [target]. */
class ActionClickListener(@JvmField val action: Int, @JvmField val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            3 -> {
                target as EmiPaymentView
                val paymentOptions = target.paymentOptions
                val orderDetails = target.orderDetails
                val emiDetails = target.emiDetails
                val listener = target.listener

                val activity = listener as CashfreeNativeCheckoutActivity

                // A visible sheet is dismissed before the field is reassigned, so no sheet stays
                // on screen without a reference to it. dismissAllowingStateLoss also works after
                // state has been saved.
                if (activity.emiInfoSheet?.isVisible == true)
                    activity.emiInfoSheet?.dismissAllowingStateLoss()

                activity.emiInfoSheet = EmiInfoBottomSheetDialog(
                    paymentOptions,
                    emiDetails,
                    orderDetails,
                    activity.theme,
                    activity
                )
                // The new sheet is only shown while the activity is neither finishing nor
                // destroyed. Otherwise it is created but never shown.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.emiInfoSheet?.show(
                        activity.supportFragmentManager,
                        EmiInfoBottomSheetDialog::class.java.simpleName
                    )
                }
            }
        }
    }
}
