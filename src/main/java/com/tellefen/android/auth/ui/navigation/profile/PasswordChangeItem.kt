package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.foundation.layout.x1_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.w_2
import androidx.compose.material.y_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.v_2
import colors.resolveColor
import com.neetcare.neetquestion.R
import shapes.buttonShape

/**
 * Teal button row that starts a password reset when tapped. It is added only when password change
 * is supported.
 */
class PasswordChangeItem : (LazyItemScope, Composer, Int) -> Unit {
    private val fragment: UserProfileFragment

    constructor(fragment: UserProfileFragment) {
        this.fragment = fragment
    }

    override fun invoke(p: LazyItemScope, p2: Composer, p3: Int) {
        val composer = p2
        // Skip recomposition when the inputs are unchanged
        if ((p3 and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val contentColor = v_2.c
            // Shape and modifier match RefreshUserItem; only the color, the click action and the
            // label differ.
            val colors = w_2.a(resolveColor(R.color.md_teal_500, composer), contentColor, composer, 48, 12)
            val shape = buttonShape
            val modifier = x1_2.f(Modifier)
            y_2.a(PasswordChangeClick(fragment), modifier, false, null, null, shape, null, colors, null,
                    ProfileActionLambdas.changePasswordButton, composer, 805306416, 348)
        }
    }
}
