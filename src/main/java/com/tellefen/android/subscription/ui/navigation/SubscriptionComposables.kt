/*
 * Holds fixed pieces of subscription UI as shared values. Each is built by passing an integer key
 * and a lambda to b_2.c. Most lambdas emit one text: headings, list items, a button label, a
 * no-results message and a buy-gift-card label. The remaining one shows a share icon. Every lambda
 * first tests its change bits and jumps to the group end when the composer is skipping. The share
 * lambda builds its vector once and keeps it in ShareIconCache for all later runs.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.b9_2
import androidx.compose.material.e9_2
import androidx.compose.material.g3_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.b_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.text.font.z_2
import androidx.compose.ui.text.style.h_2
import androidx.compose.ui.unit.dp
import common.SharedFunctions
import icons.ShareIconCache
import modifiers.PaddingFunctions

object SubscriptionComposables {
    val plansTitleLambda = b_2.c(730595996, { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            b9_2.b("PLANS", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 6, 0, 131070)
        }
    }, false)
    /**
     * Uses the same skip test and call as plansTitleLambda with only the text changed, so edits to
     * the shared arguments belong in both.
     */
    val myGiftCardsTitleLambda = b_2.c(612371141, { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            b9_2.b("MY GIFT CARDS", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 6, 0, 131070)
        }
    }, false)
    val telleFenPassItemLambda = b_2.c(813562380, {
        _: LazyItemScope,
        composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            b9_2.b("Prepwise Pass", null, 0L, 0L, null, z_2.L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                composer.consume(e9_2.a_5).i, composer, 196614, 0, 65502)
        }
    }, false)
    /**
     * Identical to telleFenPassItemLambda apart from the text.
     */
    val extraItemLambda = b_2.c(1545976949, {
        _: LazyItemScope,
        composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            b9_2.b("Extra", null, 0L, 0L, null, z_2.L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                composer.consume(e9_2.a_5).i, composer, 196614, 0, 65502)
        }
    }, false)
    /**
     * Takes a RowScope where the item lambdas take a LazyItemScope, but applies the same 0x51 test
     * and ignores the scope.
     */
    val redeemButtonLambda = b_2.c(-1969523175, {
        _: RowScope,
        composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            b9_2.b("Redeem", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 6, 0, 131070)
        }
    }, false)
    val shareIconLambda = b_2.c(1118102213, {
        composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The share icon is built once and cached
            var shareIcon = ShareIconCache.cachedIcon
            // Only a run that finds the cache empty builds the vector. Later runs reuse the stored
            // ImageVector, so path edits show only once the cache is empty.
            if (shareIcon == null) {
                // The 24 by 24 viewport matches the 24dp default size, so one path unit maps to
                // one dp.
                val builder = ImageVector.Builder(
                    name = "Filled.Share",
                    defaultWidth = 24.dp,
                    defaultHeight = 24.dp,
                    viewportWidth = 24.0F,
                    viewportHeight = 24.0F,
                )
                val solidColor = SolidColor(Color.b)
                val path = PathBuilder()
                path.moveTo(18.0F, 16.08F)
                // Relative commands are offsets from the current point, so removing or reordering
                // one shifts every later segment.
                path.curveToRelative(-0.76F, 0.0F, -1.44F, 0.3F, -1.96F, 0.77F)
                path.lineTo(8.91F, 12.7F)
                path.curveToRelative(0.05F, -0.23F, 0.09F, -0.46F, 0.09F, -0.7F)
                // A reflective curve mirrors the previous curve's second control point, so it has
                // to follow a curve command to keep that joint smooth.
                path.reflectiveCurveToRelative(-0.04F, -0.47F, -0.09F, -0.7F)
                path.lineToRelative(7.05F, -4.11F)
                path.curveToRelative(0.54F, 0.5F, 1.25F, 0.81F, 2.04F, 0.81F)
                path.curveToRelative(1.66F, 0.0F, 3.0F, -1.34F, 3.0F, -3.0F)
                path.reflectiveCurveToRelative(-1.34F, -3.0F, -3.0F, -3.0F)
                path.reflectiveCurveToRelative(-3.0F, 1.34F, -3.0F, 3.0F)
                path.curveToRelative(0.0F, 0.24F, 0.04F, 0.47F, 0.09F, 0.7F)
                path.lineTo(8.04F, 9.81F)
                path.curveTo(7.5F, 9.31F, 6.79F, 9.0F, 6.0F, 9.0F)
                path.curveToRelative(-1.66F, 0.0F, -3.0F, 1.34F, -3.0F, 3.0F)
                path.reflectiveCurveToRelative(1.34F, 3.0F, 3.0F, 3.0F)
                path.curveToRelative(0.79F, 0.0F, 1.5F, -0.31F, 2.04F, -0.81F)
                path.lineToRelative(7.12F, 4.16F)
                path.curveToRelative(-0.05F, 0.21F, -0.08F, 0.43F, -0.08F, 0.65F)
                path.curveToRelative(0.0F, 1.61F, 1.31F, 2.92F, 2.92F, 2.92F)
                path.curveToRelative(1.61F, 0.0F, 2.92F, -1.31F, 2.92F, -2.92F)
                path.reflectiveCurveToRelative(-1.31F, -2.92F, -2.92F, -2.92F)
                path.close()
                ImageVector.Builder.c(builder, path.nodes, solidColor)
                shareIcon = builder.build()
                // Storing the built vector makes the null check fail on every later run.
                ShareIconCache.cachedIcon = shareIcon
            }
            g3_2.a(shareIcon, "Share", null, 0L, composer, 48, 12)
        }
    }, false)
    val noGiftCardFoundLambda = b_2.c(-1391590712, {
        _: LazyItemScope,
        composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Unlike the other text lambdas, this one passes a Modifier from
            // PaddingFunctions.padding and h_2(3), with its own flag values 54 and 130556.
            b9_2.b("No Gift Card Found", PaddingFunctions.padding(Modifier, 0.0F, 8, 1), 0L, 0L, null, null, null,
                0L, null, h_2(3), 0L, 0, false, 0, 0, null, null, composer, 54, 0, 130556)
        }
    }, false)
    val buyGiftCardTextLambda = b_2.c(-902529709, {
        composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The label comes from a string resource fetched with the composer on each run rather
            // than a literal. It also uses Color.c and a value read from e9_2.a_5.
            b9_2.b(
                SharedFunctions.stringFromResource(com.neetcare.neetquestion.R.string.subscription_ui_action_buy_gift_card, composer),
                null, Color.c, 0L, null, null, null, 0L, null, h_2(3), 0L, 0, false, 0, 0, null,
                composer.consume(e9_2.a_5).k, composer, 384, 0, 65018
            )
        }
    }, false)
}
