/*
 * Handles clicks for three screens chosen by kind, with owner, first and second cast to that
 * screen's types. Kind 0 builds an EMI card payment from the card form and starts it, kind 1
 * outlines the tapped UPI app card and enables and tags a view with that app, and any other kind
 * validates the reset-password form and submits it to the view model. Arguments of the wrong type
 * for a kind fail at the cast.
 */
package ui

import android.graphics.Color
import android.view.View
import android.widget.Toast
import com.cashfree.pg.core.api.emicard.CFEMICard
import com.cashfree.pg.core.api.emicard.CFEMICardPayment
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException
import com.cashfree.pg.core.api.state.PaymentMode
import com.cashfree.pg.core.api.ui.PaymentInitiationData
import com.cashfree.pg.core.api.utils.AnalyticsUtil
import com.cashfree.pg.core.api.utils.CFUPIApp
import com.cashfree.pg.core.hidden.analytics.UserEvents
import com.cashfree.pg.core.hidden.network.response.models.config.Scheme
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity
import com.cashfree.pg.ui.hidden.checkout.subview.payment.h_2
import com.cashfree.pg.ui.hidden.checkout.subview.payment.v_2
import com.cashfree.pg.ui.hidden.checkout.subview.payment.w_2
import com.cashfree.pg.ui.hidden.viewModel.d_2
import com.tellefen.android.auth.ui.navigation.loginSignup.ForgotPasswordFragment
import com.google.android.material.card.MaterialCardView
import utils.CardUtils

// The kind selects which of the bundled click handlers runs.
class ClickAction(
    val kind: Int,
    val owner: Any,
    val first: Any,
    val second: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
            val emiCardView = this.owner as EmiCardView
            val cardViews = this.first as EmiCardView.EmiCardViews
            val scheme = this.second as Scheme

            // The card view's listener must be a SyncViewModel, whose activity supplies the
            // checkout state.
            val syncViewModel = emiCardView.listener as SyncViewModel
            val months = scheme.months

            // Expects MM/YY text: '08/27' gives month '08' and year '27'.
            val expiry = cardViews.expiry.text.toString()
            val expiryMonth = expiry.split("/").toTypedArray()[0]
            val expiryYear = expiry.split("/").toTypedArray()[1]
            // Spaces in the typed card number are dropped before it is used.
            val cardNumber = CardUtils.removeSpaces(cardViews.cardNumber.text.toString())
            val holderName = cardViews.holderName.text.toString()
            val cvv = cardViews.cvv.text.toString()
            val nick = emiCardView.bank.nick

            val emiOption = h_2.a_2(holderName, cardNumber, expiryMonth, expiryYear, cvv, nick, months)

            val activity = syncViewModel.activity as CashfreeNativeCheckoutActivity
            // This dismissal happens before the card is built, so it occurs even if building later
            // fails.
            if (activity.K != null && activity.K!!.isVisible) {
                activity.K!!.dismissAllowingStateLoss()
            }

            val checkoutViewModel = activity.d_4

            // The same parameters are logged for both the pay event and the payment-started event.
            val paymentParams = d_2(checkoutViewModel, emiOption)
            AnalyticsUtil.addEvent(UserEvents.cfevent_payment_pay, paymentParams)

            // If building throws CFInvalidArgumentException, only the stack trace is printed: no
            // start event is logged and no payment call is made.
            try {
                val card: CFEMICard = CFEMICard.CFEMICardBuilder().setCardHolderName(holderName).setCardNumber(cardNumber).setCardExpiryMonth(expiryMonth)
                    .setCardExpiryYear(expiryYear).setCVV(cvv).setBankName(nick).setEMITenure(months).build()

                val cfemiCardPayment: CFEMICardPayment =
                    CFEMICardPayment.CFEMICardPaymentBuilder().setSession(checkoutViewModel.B).setCard(card).build()

                AnalyticsUtil.addEvent(UserEvents.cfevent_payment_started, paymentParams)

                // The start event is logged before this call, so it records an attempt, not a
                // success.
                checkoutViewModel.A.c(cfemiCardPayment, PaymentInitiationData(PaymentMode.EMI_CARD))
            } catch (e: CFInvalidArgumentException) {
                e.printStackTrace()
            }
            return
        }

            1 -> {
            val upiView = owner as w_2
            val app = first as CFUPIApp
            val cardView = second as MaterialCardView

            // The selection is logged before any view changes.
            AnalyticsUtil.addEvent(UserEvents.cfevent_payment_method_select, v_2(upiView, app))

            // The card outline takes a color string parsed by Color.parseColor, which expects a
            // form such as #RRGGBB.
            cardView.strokeColor = Color.parseColor(upiView.J.getNavigationBarBackgroundColor())

            upiView.u(app.appId)
            val selectedView = upiView.F
            selectedView.isEnabled = true
            // The tag carries the UPI intent mode plus the app's id, icon and display name.
            selectedView.tag = w_2.a_2(PaymentMode.UPI_INTENT, app.appId, app.base64Icon, app.displayName)

            return
        }

            else -> {
            val fragment = this.owner as ForgotPasswordFragment
            val email = first as String
            val token = second as String
            val initialValue = ForgotPasswordFragment.INITIAL_VALUE

            // A missing binding or field reads as empty text and so fails the OTP check; only the
            // OTP is trimmed, so ' 1234 ' becomes '1234' while spaces in passwords are kept.
            val otp = fragment.binding?.otpInputLayout?.editText?.text?.toString().orEmpty().trim()
            val password = fragment.binding?.passwordInputLayout?.editText?.text?.toString().orEmpty()
            val confirmPassword = fragment.binding?.confirmPasswordInputLayout?.editText?.text?.toString().orEmpty()

            // Checks run in order and only the first failure is shown: empty OTP, then empty
            // password, then a confirmation that differs.
            when {
                otp.isEmpty() -> {
                    Toast.makeText(fragment.requireContext(), "OTP Required", Toast.LENGTH_LONG).show()
                }
                password.isEmpty() -> {
                    Toast.makeText(fragment.requireContext(), "Password Required", Toast.LENGTH_LONG).show()
                }
                confirmPassword != password -> {
                    Toast.makeText(fragment.requireContext(), "Confirm password don't match", Toast.LENGTH_LONG).show()
                }
                else -> {
                    // Reached only when every check passes; the cast assumes the fragment's view
                    // model is a ForgotPasswordViewModel.
                    val viewModel = fragment.viewModel.value as ForgotPasswordFragment.ForgotPasswordViewModel
                    viewModel.submitOtp(email, otp, token, password)
                }
            }

            return
        }
        }
    }
}
