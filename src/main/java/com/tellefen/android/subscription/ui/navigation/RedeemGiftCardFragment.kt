package com.tellefen.android.subscription.ui.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.core.os.bundleOf
import com.google.accompanist.themeadapter.material.MdcTheme
import com.neetcare.neetquestion.R
import com.tellefen.android.core.extensions.collectWhenStarted
import com.tellefen.android.core.services.subscription.EGSubscription
import com.tellefen.android.core.services.subscription.GiftCardRedeemBody
import com.tellefen.android.core.ui.UiResource
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import model.GiftCardVerification

/**
 * Redeems a gift card: its code and PIN are verified as they are typed, and Redeem applies the card
 * to the signed-in account. Reached from the drawer and `studyapp://subscription/gift-card/redeem`.
 */
class RedeemGiftCardFragment : Fragment() {

    class RedeemGiftCardViewModel : ViewModel() {
        val verifyGiftCard = UiResource<GiftCardVerification> { bundle ->
            EGSubscription.giftCardRedeem(
                GiftCardRedeemBody(bundle.getString("code").orEmpty(), bundle.getString("pin").orEmpty(), false)
            )
        }

        val redeemGiftCard = UiResource<GiftCardVerification> { bundle ->
            EGSubscription.giftCardRedeem(
                GiftCardRedeemBody(bundle.getString("code").orEmpty(), bundle.getString("pin").orEmpty(), true)
            ).also { EGSubscription.checkForSubscription(true) }
        }

        val redeemState get() = verifyGiftCard

        val errorState get() = redeemGiftCard
    }

    val viewModel by viewModels<RedeemGiftCardViewModel>()

    /** Shows the code in groups of four, joined by dashes. */
    val codeVisualTransformation = VisualTransformation { text ->
        val grouped = text.text.chunked(4).joinToString("-")
        TransformedText(AnnotatedString(grouped), object : OffsetMapping {
            override fun originalToTransformed(offset: Int) = offset + (if (offset > 0) (offset - 1) / 4 else 0)
            override fun transformedToOriginal(offset: Int) = (offset - offset / 5).coerceIn(0, text.length)
        })
    }

    suspend fun verify(code: String, pin: String) = coroutineScope {
        RedeemGiftCardSubmitCoroutine(mutableStateOf(pin), mutableStateOf(code), this@RedeemGiftCardFragment)(this)
    }

    fun onRedeem(code: String, pin: String) {
        viewModel.redeemGiftCard.load(viewModel.viewModelScope, bundleOf("code" to code, "pin" to pin))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme {
                    RedeemGiftCardContent(this@RedeemGiftCardFragment)()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch { redeemGiftCardSuspendLambda() }
        viewLifecycleOwner.collectWhenStarted {
            viewModel.redeemGiftCard.state.collect {
                if (it.isSuccess()) {
                    Toast.makeText(requireContext(), it.data?.message ?: "Gift card redeemed", Toast.LENGTH_LONG).show()
                } else if (it.isError()) {
                    Toast.makeText(
                        requireContext(),
                        it.error?.message ?: getString(R.string.http_unknown_error_description),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
