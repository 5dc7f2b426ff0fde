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
 * Green button row whose tap launches SignOutSuspendLambda, labelled by signOutButton. It is
 * always the last item in the profile list.
 */
class RefreshUserItem : (LazyItemScope, Composer, Int) -> Unit {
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
            val colors = w_2.a(resolveColor(R.color.md_green_500, composer), contentColor, composer, 48, 12)
            val shape = buttonShape
            val modifier = x1_2.f(Modifier)
            // Shape and modifier match PasswordChangeItem; only the color, the action and the
            // label differ.
            y_2.a(LaunchInLifecycleScope(fragment), modifier, false, null, null, shape, null, colors, null,
                    ProfileActionLambdas.signOutButton, composer, 805306416, 348)
        }
    }
}
