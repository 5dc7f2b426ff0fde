package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import common.Extensions
import modifiers.ModifierExtensions
import shapes.Shapes

/**
 * Field for the "every" count. It reads and writes the shared every state and uses configType and
 * configMaxValue through the change handler.
 */
class ReminderEveryInputContent(
    private val every: MutableState<String>,
    private val configMaxValue: State<Map<Int, Int>>,
    private val configType: MutableState<Int>,
    private val inputBackgroundColor: State<androidx.compose.ui.graphics.v_2>
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(visibilityState: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val everyText = getEveryText(every)
        val keyboardOptions = androidx.compose.foundation.text.u0_2(3, 11)
        val contentColor = androidx.compose.material.r0_2.a_5
        val contentAlpha = androidx.compose.material.q0_2.a_5
        val textColor = androidx.compose.ui.graphics.t0_2(
            androidx.compose.ui.graphics.v_2.b(composer.consume(contentColor).a, composer.consume(contentAlpha))
        )
        val textStyle = androidx.compose.ui.text.z_2.a(
            androidx.compose.ui.text.z_2.d,
            androidx.compose.ui.graphics.v_2.b(composer.consume(contentColor).a, composer.consume(contentAlpha)),
            0L,
            null,
            null,
            null,
            0L,
            4194302
        )
        // Modifiers apply in order: background, then a clip with the same 4f rounded corner, then
        // 8f padding inside the clipped box.
        val modifier = Extensions.padding(
            ModifierExtensions.clip(
                ModifierExtensions.background(Modifier, inputBackgroundColor.value.a, Shapes.roundedCorner(4f)),
                Shapes.roundedCorner(4f)
            ),
            8f
        )
        // The change handler is built again only when every, configMaxValue or configType changes.
        // Otherwise recomposition reuses the remembered instance.
        composer.startReplaceableGroup(1618982084)
        val inputsChanged = composer.changed(every) or composer.changed(configMaxValue) or composer.changed(configType)
        var onValueChange = composer.rememberedValue()
        // Composer.Empty means nothing is remembered yet, as on the first composition.
        if (inputsChanged || onValueChange === Composer.Empty) {
            onValueChange = TimeInputChangeHandler(
                selectedConfigType = configType,
                every = every,
                configMaxValues = configMaxValue
            )
            composer.updateRememberedValue(onValueChange)
        }
        composer.endReplaceableGroup()
        // The trailing numbers are the compose changed and default masks.
        androidx.compose.foundation.text.e_2.a(
            everyText,
            onValueChange as (String) -> Unit,
            modifier,
            false,
            false,
            textStyle,
            keyboardOptions,
            null,
            false,
            0,
            0,
            null,
            null,
            null,
            textColor,
            null,
            composer,
            1572864,
            0,
            49048
        )
    }
}
