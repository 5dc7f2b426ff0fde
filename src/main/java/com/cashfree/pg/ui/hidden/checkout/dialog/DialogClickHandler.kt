/*
 * Runs one of many unrelated click actions chosen by an integer code, first casting the stored
 * target to the type that code expects. Codes 0 to 2 and 4 start or cancel payments from checkout
 * sheets and views. Codes 5 to 7 cover feedback, a password-reset link and email sign-up. Codes 8
 * to 19 handle image picking, bookmarks, dialogs and back or up navigation, and 21 and 22 drive
 * text input controllers. Any other code, including 3 and 20, falls to the password visibility
 * toggle. Each branch casts the target, and in some the view tag, without checking, so a code
 * paired with the wrong target type throws ClassCastException.
 */
package com.cashfree.pg.ui.hidden.checkout.dialog

import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.cashfree.pg.core.api.state.PaymentMode
import com.cashfree.pg.core.api.ui.PaymentInitiationData
import com.cashfree.pg.core.hidden.utils.ValidationUtil
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity
import com.cashfree.pg.ui.hidden.checkout.CheckoutCallbacks
import com.cashfree.pg.ui.hidden.checkout.subview.payment.EmiPaymentView
import com.cashfree.pg.ui.hidden.checkout.subview.payment.NetBankingPaymentView
import com.cashfree.pg.ui.hidden.checkout.subview.payment.UpiPaymentView
import com.tellefen.android.auth.ui.navigation.loginSignup.ForgotPasswordFragment
import com.tellefen.android.auth.ui.navigation.loginSignup.SignUpEmailFragment
import com.tellefen.android.core.extensions.addBundleAsQueryParams
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup
import com.tellefen.android.pastyearquestion.ui.analysis.AnalysisPreviewFragment
import com.tellefen.android.pastyearquestion.ui.dialogs.AddQuestionToBookmarkGroupDialog
import com.tellefen.android.pastyearquestion.ui.dialogs.ChangeLanguageDialog
import com.tellefen.android.pastyearquestion.ui.dialogs.NewBookmarkGroupDialog
import com.tellefen.android.pastyearquestion.ui.navigation.SubjectsAndPapersFragment
import com.tellefen.android.pastyearquestion.ui.navigation.bookmark.BookmarkGroupsFragment
import com.tellefen.android.pastyearquestion.ui.navigation.quiz.EmptyUnitAction
import com.tellefen.android.pastyearquestion.ui.navigation.quiz.QuizFragment
import com.tellefen.android.pastyearquestion.ui.navigation.test.TestFragment
import com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis.TestAnalysisGroupFragment
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.NavOptionsDefaults
import com.google.android.material.textfield.TextInputEditText
import com.neetcare.neetquestion.R
import account.request.CreateAccountByEmailValidateRequest
import feedback.FeedbackScreen.FeedbackPresenter
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import textinput.PasswordController
import textinput.PasswordToggleController
import textinput.SearchFieldController
import util.DbUtil
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Click listener that runs the click handling selected by [action] on [target]. */
class DialogClickHandler(@JvmField val action: Int, @JvmField val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                target as NetBankingBottomSheet
                // The clicked view's tag must be a NetBankingAppTag; its name, id and icon URL
                // become the bank name, code and image of the payment data.
                val netBankingAppTag = view.tag as NetBankingPaymentView.NetBankingAppTag
                val paymentInitiationData = PaymentInitiationData(PaymentMode.NET_BANKING)
                paymentInitiationData.name = netBankingAppTag.name
                paymentInitiationData.code = netBankingAppTag.id
                paymentInitiationData.imageURL = netBankingAppTag.iconUrl

                (target.activity as CashfreeNativeCheckoutActivity).presenter.startNetBankingPayment(paymentInitiationData)
                // The sheet closes only after the payment start call returns, so its activity is
                // read while the sheet is still showing.
                target.dismiss()
            }

            1 -> {
                target as PVPaymentBottomSheet
                // The listener learns of the cancellation before the sheet is dismissed.
                target.listener.onPVCancelled()
                target.dismiss()
            }

            2 -> {
                target as DialogDefaults
                // Unlike code 0, the presenter is reached through the dialog's callbacks, which
                // must be CheckoutCallbacks, and the mode is always UPI_INTENT.
                val upiIntentTag = view.tag as UpiPaymentView.UpiOptionTag

                val paymentInitiationData = PaymentInitiationData(PaymentMode.UPI_INTENT)
                paymentInitiationData.name = upiIntentTag.name
                paymentInitiationData.setId(upiIntentTag.id)
                paymentInitiationData.imageRawData = upiIntentTag.imageRawData
                (target.callbacks as CheckoutCallbacks).activity.presenter.startPayment(paymentInitiationData)
                target.dismiss()
            }

            4 -> {
                target as UpiPaymentView
                val userOptionTag = view.tag as UpiPaymentView.UpiOptionTag
                val paymentMode = userOptionTag.paymentMode
                val id = userOptionTag.id
                // Only UPI_COLLECT ids are validated: an empty id or one failing the VPA check
                // stops here, while any other mode passes its id through unchecked.
                if (paymentMode == PaymentMode.UPI_COLLECT && (DbUtil.isEmpty(id) || !ValidationUtil.isUpiVpaValid(
                        id
                    ))
                ) {
                    // On failure the view stays as it is, shows the message on its error layout
                    // and starts no payment.
                    target.errorLayout.error = "Please enter a valid upi id."
                    target.errorLayout.isErrorEnabled = true

                } else {
                    val initiationData = PaymentInitiationData(userOptionTag.paymentMode)
                    initiationData.setId(id)
                    initiationData.imageRawData = userOptionTag.imageRawData
                    initiationData.name = userOptionTag.name
                    // The view's save-method choice travels with the payment data; unlike codes 0
                    // to 2, nothing is dismissed after starting.
                    initiationData.setSaveMethod(target.saveMethod)
                    (target.activity as CashfreeNativeCheckoutActivity).presenter.startPayment(
                        initiationData
                    )
                }
            }

            5 -> {
                target as FeedbackPresenter
                target.feedbackEvent.emit(true)
            }

            6 -> {
                target as ForgotPasswordFragment
                val navController = target.findNavController()
                val builder = Uri.parse("studyapp://auth/email-verification").buildUpon()
                    .appendQueryParameter("title", "Verify email address")
                builder.addBundleAsQueryParams(target.requireArguments())
                navController.navigate(builder.build(), navOptions(ForgotPasswordFragment.EmailVerificationNavOptions))
            }

            7 -> {
                target as SignUpEmailFragment
                // A date that cannot be parsed only clears this flag, so the field validators
                // below are skipped and just the toast is shown.
                var isDateOfBirthValid = true
                try {
                    val day = target.binding?.dayLayout?.editText?.text ?: ""
                    val month = target.binding?.monthLayout?.editText?.text ?: ""
                    val year = target.binding?.yearLayout?.editText?.text ?: ""
                    // The calendar starts at the current moment, so only the date parts are
                    // replaced and the time of day stays as it is now.
                    val calendar = Calendar.getInstance()
                    // An empty or non-numeric field makes toInt throw NumberFormatException, which
                    // the catch turns into the toast.
                    calendar.set(Calendar.DAY_OF_MONTH, day.toString().toInt())
                    // The user types months from 1, while Calendar months start at 0, so an entry
                    // of 3 becomes 2, which is March.
                    calendar.set(Calendar.MONTH, month.toString().toInt() - 1)
                    calendar.set(Calendar.YEAR, year.toString().toInt())
                    target.dateOfBirth = calendar.time
                } catch (e: Exception) {
                    Toast.makeText(target.requireContext(), "Please enter valid date of birth", Toast.LENGTH_SHORT).show()
                    isDateOfBirthValid = false
                }
                // The checks short-circuit left to right, so only the first failing validator runs
                // and later fields are not checked.
                if (isDateOfBirthValid && target.validateFirstName() && target.validateLastName() &&
                    target.validateEmail() && target.validatePhone() && target.validateGender()
                ) {
                    val firstName = target.binding?.firstNameLayout?.editText?.text?.toString() ?: ""
                    val lastName = target.binding?.lastNameLayout?.editText?.text?.toString() ?: ""
                    val email = target.binding?.emailLayout?.editText?.text?.toString() ?: ""
                    // The checked chip's id picks the label; when neither the male nor the female
                    // chip is checked, the other label is used.
                    val gender = when {
                        target.binding?.maleChip?.id == target.binding?.genderChipGroup?.checkedChipId ->
                            target.getString(R.string.auth_male)
                        target.binding?.femaleChip?.id == target.binding?.genderChipGroup?.checkedChipId ->
                            target.getString(R.string.auth_female)
                        else -> target.getString(R.string.auth_other)
                    }
                    val phone = target.binding?.phoneLayout?.editText?.text?.toString() ?: ""
                    // The quoted Z is literal text, not a zone offset: 5 March 2001 with a current
                    // time of 14:30 formats as 2001-03-05T14:30Z in the device's default zone.
                    val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.US)
                    // A missing date or a formatting failure leaves an empty string rather than
                    // aborting the request.
                    val formattedDateOfBirth = try {
                        target.dateOfBirth?.let { dateFormat.format(it) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    } ?: ""
                    // Gender is lowercased with the root locale and all spaces are stripped from
                    // the phone, so "98765 43210" is sent as "9876543210".
                    val request = CreateAccountByEmailValidateRequest(
                        firstName,
                        lastName,
                        gender.lowercase(Locale.ROOT),
                        email,
                        phone.replace(" ", ""),
                        formattedDateOfBirth
                    )
                    val viewModel = target.viewModel
                    // The loading state is set before the coroutine starts, so the screen shows
                    // progress at once, before the account call runs.
                    viewModel.signUpState.value = UiState.loading(UiState.EMPTY)
                    viewModel.viewModelScope.launch {
                        viewModel.createAccountWithEmail(request)
                    }
                }
            }

            8 -> {
                @Suppress("UNCHECKED_CAST")
                target as ActivityResultLauncher<String>
                target.launch("image/*")
            }

            9 -> {
                target as AnalysisPreviewFragment
                target.requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            10 -> {
                target as PastYearQuestionBookmarkGroup
                // The bookmark dialog is not called directly; the group's id is posted on the
                // default EventBus to whichever subscriber handles the event.
                EventBus.getDefault().post(AddQuestionToBookmarkGroupDialog.BookmarkQuestionEvent(target.groupId))
            }

            11 -> {
                target as ChangeLanguageDialog
                // Allowing state loss lets the dialog close even after the host's state has been
                // saved.
                target.dismissAllowingStateLoss()
            }

            12 -> {
                target as NewBookmarkGroupDialog
                // A null binding or a view that is not a TextInputEditText yields null here, and
                // the click does nothing.
                if ((target.binding?.secondView as TextInputEditText?)?.text != null) {
                    val groupName = (target.binding?.secondView as TextInputEditText?)!!.text.toString()
                    // Blank group names are ignored
                    if (groupName.trim { it <= ' ' }.isEmpty()) {
                        return
                    }
                    // The name is not passed on; addNewBookmarkGroup runs in the view lifecycle
                    // scope, so it is cancelled if the view is destroyed first.
                    target.viewLifecycleOwner.lifecycleScope.launch {
                        target.addNewBookmarkGroup()
                    }
                }
            }

            13 -> {
                target as SubjectsAndPapersFragment
                target.findNavController().navigateUp()
            }

            14 -> {
                target as BookmarkGroupsFragment
                // When there is no destination to go up to, the whole activity is finished
                // instead.
                if (!target.findNavController().navigateUp()) {
                    target.requireActivity().finish()
                }
            }

            15 -> {
                target as QuizFragment
                // The quiz state is submitted before leaving, with null, false and
                // EmptyUnitAction, and back handling then follows.
                target.viewModel.submitState(null, false, EmptyUnitAction)
                target.requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            16 -> {
                target as TestFragment
                target.requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            17 -> {
                target as TestAnalysisGroupFragment
                target.findNavController().navigateUp()
            }

            18 -> {
                // This TestFragment comes from the tests package and is a different class from the
                // past-year one handled by code 16.
                target as com.tellefen.android.tests.ui.navigation.TestFragment
                target.requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            19 -> {
                target as HomeActivity
                // The profile screen is opened by deep link through the activity's own nav
                // controller.
                target.navController.navigate(Uri.parse("studyapp://auth/profile"), navOptions(NavOptionsDefaults))
            }

            21 -> {
                target as SearchFieldController
                if (target.searchField != null) {
                    // The field's text is cleared before clearSearch runs, and a null search field
                    // makes the click do nothing.
                    target.searchField.text?.clear()
                    target.clearSearch()
                }
            }

            22 -> {
                target as PasswordController
                target.refresh()
            }

            else -> {
                // Toggles password visibility while keeping the cursor position
                target as PasswordToggleController
                if (target.passwordField != null) {
                    // Swapping the transformation method can move the cursor, so its end offset is
                    // saved first; with the cursor after "abc" it is 3.
                    val selection = target.passwordField?.selectionEnd

                    if (target.passwordField?.transformationMethod is PasswordTransformationMethod) {
                        target.passwordField?.transformationMethod = null
                    } else {
                        target.passwordField?.transformationMethod = PasswordTransformationMethod.getInstance()
                    }

                    // A negative offset, meaning no selection, is not restored.
                    if (selection != null && selection >= 0) {
                        target.passwordField.setSelection(selection)
                    }
                    // updateVisibility runs after the swap, so it sees the new transformation
                    // method.
                    target.updateVisibility()
                }
            }
        }
    }
}
