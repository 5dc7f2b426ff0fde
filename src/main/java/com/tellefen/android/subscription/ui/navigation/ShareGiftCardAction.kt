/*
 * Returns a callback that builds a share message from the item's grouped code and pin. It passes
 * the message to shareText along with the fragment's context.
 */
package com.tellefen.android.subscription.ui.navigation

import com.tellefen.android.core.extensions.shareText
import giftcard.GiftCardItem
import java.util.Locale

fun ShareGiftCardAction(item: GiftCardItem, this_: PurchaseGiftCardsFragment): () -> Unit {
    return {
        // Locale.ROOT gives the same uppercase result on every device locale. The grouping then
        // matches the code label, so 16 characters become four dash-separated groups.
        val code = item
            .code
            .uppercase(Locale.ROOT)
            .let {
                Regex("(?!^)(?=(?:.{4})+$)")
                    .split(
                        it,
                    )
                    .joinToString("-")
            }
        // trimIndent removes the shared leading whitespace and the blank first and last lines, so
        // the message starts at "Hey,".
        val codeContent = """
                                    Hey,
                                    Here is a SampleApp Gift Card
                                    
                                    Code: $code
                                    
                                    Pin: ${item.pin}
                                """
            .trimIndent()

        // requireContext throws if the fragment is not attached when the callback runs.
        shareText(this_.requireContext(), codeContent, "No app found to share. Text copied to clipboard")
    }
}
