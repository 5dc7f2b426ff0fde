/*
 * Handles clicks for several unrelated screens through one View.OnClickListener, with the branch
 * chosen by a once per instance and d and e cast to whatever that branch needs. The branches open
 * or close a payment section, open a dialog listing UPI apps, and start a UPI intent payment for a
 * chosen app. Others pick or upload a cropped profile picture, retry after an error, change
 * language, write a picked time into Compose state, or run a Snackbar action. Each branch uses
 * only the objects it captured, so no state is shared between them.
 */
package com.cashfree.pg.ui.hidden.checkout.subview.payment

import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import com.canhub.cropper.CropImageView
import com.cashfree.pg.core.api.base.CFPayment
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException
import com.cashfree.pg.core.api.persistence.CFPersistence
import com.cashfree.pg.core.api.state.PaymentMode
import com.cashfree.pg.core.api.ui.PaymentInitiationData
import com.cashfree.pg.core.api.upi.CFUPI
import com.cashfree.pg.core.api.upi.CFUPIPayment
import com.cashfree.pg.core.api.utils.CFUPIApp
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity
import com.cashfree.pg.ui.hidden.checkout.dialog.r_2
import com.cashfree.pg.ui.hidden.seamless.CFDropSeamlessActivity
import com.cashfree.pg.ui.hidden.viewModel.CFDropSeamlessViewModel
import com.tellefen.android.auth.ui.navigation.profile.UserProfileChangePictureFragment
import com.tellefen.android.auth.ui.navigation.profile.UserProfileChangePictureFragment.SubmitCroppedPictureCoroutine
import com.tellefen.android.core.extensions.padTwoDigits
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.pastyearquestion.ui.dialogs.ChangeLanguageDialog
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.timepicker.MaterialTimePicker
import kotlinx.coroutines.launch

// Shared click listener: [a] selects the handler, [d] and [e] are its captured values.
class s_2(
    @JvmField val d: Any?,
    @JvmField val a: Int,
    @JvmField val e: Any?,
) : View.OnClickListener {

    /**
     * Every branch casts d and e without checking, so pairing an a with the wrong objects throws
     * ClassCastException on click; any a other than 0 to 6 goes to the Snackbar branch.
     */
    override fun onClick(view: View?) {
        when (a) {
            0 -> {
                val paymentView = d as w_2
                val callback = e as w_2.b_2
                // Runs before K is read, so it happens on both opening and closing.
                paymentView.u("")
                val expanded = paymentView.K
                val arrow = paymentView.E
                val container = paymentView.e
                // Flips K either way: when true, the view from e is set GONE and the callback's
                // q() runs; when false, e is made VISIBLE and r(UPI_INTENT) goes to the activity
                // held in I.
                if (expanded) {
                    paymentView.K = false
                    container.visibility = View.GONE
                    arrow.a()
                    (callback as CashfreeNativeCheckoutActivity).q()
                } else {
                    paymentView.K = true
                    container.visibility = View.VISIBLE
                    (paymentView.I as CashfreeNativeCheckoutActivity).r(PaymentMode.UPI_INTENT)
                    arrow.b()
                }
            }

            1 -> {
                val paymentView = d as w_2
                val items = e as ArrayList<*>
                val details = paymentView.A
                val activity = paymentView.I as CashfreeNativeCheckoutActivity
                val dialog = activity.I
                // Closes any dialog still showing before the field is overwritten; otherwise the
                // old dialog would stay on screen with nothing left to dismiss it.
                if (dialog != null && dialog.isShowing) {
                    activity.I.dismiss()
                }
                activity.I = r_2(
                    activity, items, details, activity.H,
                    com.cashfree.pg.ui.hidden.checkout.a_2(activity, 3)
                )
                // Showing a window on an activity that is finishing or destroyed fails, so the
                // dialog is then only created and stored.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.I.show()
                }
            }

            2 -> {
                val appItem = d as t5.a_2.g_2
                val app = e as CFUPIApp
                val appId = app.getAppId()
                val base64Icon = app.getBase64Icon()
                val displayName = app.getDisplayName()
                val sheet = (appItem.v as v5.a_2).a
                val data = PaymentInitiationData(PaymentMode.UPI_INTENT)
                data.setName(displayName)
                data.setId(appId)
                data.setImageRawData(base64Icon)
                val viewModel: CFDropSeamlessViewModel = (sheet.d as CFDropSeamlessActivity).d
                val payment: CFPayment = viewModel.B
                // Stored before the builders run, so the initiation data is saved even if building
                // the payment throws.
                CFPersistence.getInstance().setPaymentInitiationData(data)
                try {
                    val cfupi = CFUPI.CFUPIBuilder().setMode(CFUPI.Mode.INTENT).setUPIID(data.getId()).build()
                    val upiPayment: CFPayment = CFUPIPayment.CFUPIPaymentBuilder().setSession(payment.getCfSession())
                        .setCfUPI(cfupi).build()
                    // Framework and flavour are copied from the view model's payment B, so the new
                    // UPI payment carries the same values as the session it reuses.
                    upiPayment.setCfsdkFramework(payment.getCfsdkFramework())
                    upiPayment.setCfSDKFlavour(payment.getCfSDKFlavour())
                    viewModel.A.onPaymentInitiate(upiPayment)
                } catch (exception: CFInvalidArgumentException) {
                    // An invalid argument is only logged, and no payment is passed to
                    // onPaymentInitiate.
                    c5.a_2.c().b("CFDropSeamlessViewModel", exception.message)
                }
                // Runs after both the success and the failure path, so the sheet always closes.
                sheet.dismiss()
            }

            3 -> {
                val fragment = d as UserProfileChangePictureFragment
                @Suppress("UNCHECKED_CAST")
                val getImage = e as ActivityResultLauncher<String>
                // A null binding also gives a null URI here, which sends the user to the image
                // picker.
                val imageUri = (fragment.binding?.cropImageView as CropImageView?)?.imageUri
                if (imageUri == null) {
                    // No picture yet: let the user pick one
                    getImage.launch("image/*")
                } else {
                    // lifecycleScope cancels this upload coroutine when the fragment's lifecycle
                    // is destroyed.
                    fragment.lifecycleScope.launch(block = SubmitCroppedPictureCoroutine(fragment, null))
                }
            }

            4 -> {
                val controller = d as ErrorController
                @Suppress("UNCHECKED_CAST")
                val retryAction = e as (ErrorController) -> Unit
                // Hiding first means that if the retry action shows the error again, it stays
                // visible.
                controller.hide()
                retryAction(controller)
            }

            5 -> {
                val adapter = d as ChangeLanguageDialog.LanguageAdapter
                val lang = e as String
                // Tapping the language that is already selected does nothing.
                if (adapter.selectedLanguage != lang) {
                    adapter.onLanguageSelected(lang)
                }
            }

            6 -> {
                val picker = d as MaterialTimePicker
                @Suppress("UNCHECKED_CAST")
                val time = e as MutableState<String>
                // The hour is taken modulo 24 before padding, e.g. s = 25 gives 25 % 24 = 1.
                time.value = padTwoDigits(picker.Q.s % 24) + ":" + padTwoDigits(picker.Q.A)
            }

            else -> {
                val bar: BaseTransientBottomBar<*> = d as Snackbar
                val listener = e as View.OnClickListener
                // The wrapped listener gets the same view and runs before b(1) is called on the
                // bar.
                listener.onClick(view)
                bar.b(1)
            }
        }
    }
}
