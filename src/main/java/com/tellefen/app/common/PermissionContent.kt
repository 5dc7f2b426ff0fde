package com.tellefen.app.common

import android.content.SharedPreferences
import androidx.compose.material.b9_2
import androidx.compose.runtime.h_2
import androidx.compose.ui.platform.c3_2
import com.google.accompanist.permissions.b
import com.google.accompanist.permissions.e_2
import com.neetcare.neetquestion.R

/** Notification permission card: an explanation text above a row with the skip and allow buttons. */
class PermissionContent(
    private val prefTime: Long,
    private val pref: SharedPreferences,
    private val fragment: HomeFragment,
    private val permissionState: e_2
) : (h_2, Int) -> Unit {
    override fun invoke(composer: h_2, changed: Int) {
        // Masking with 0xb (binary 1011) and comparing to 2 needs bit 1 set and bits 0 and 3
        // clear. Only then, and if composer.y() holds, does composer.e() replace the body.
        if ((changed and 0xb) == 2 && composer.y()) {
            composer.e()
        } else {
            val modifier = androidx.compose.ui.f.a_2.a
            val columnModifier = y8.a_2.z0(
                y8.a_2.x0(androidx.compose.foundation.layout.x1_2.f(modifier), 16f, 0f, 2),
                0f,
                16f,
                0f,
                8f,
                5
            )
            val verticalArrangement = androidx.compose.foundation.layout.e_2.g(8f)

            // Column holding the text and the button row
            composer.f(-483455358)
            val columnPolicy = androidx.compose.foundation.layout.r_2.a(
                verticalArrangement,
                androidx.compose.ui.a_2.a_3.l,
                composer
            )
            // The row below opens with the same key and follows the same sequence, so edits to one
            // should be mirrored in the other.
            composer.f(-1323940314)
            val density = composer.J(androidx.compose.ui.platform.h1_2.e_4) as v0.c_2
            val layoutDirection = composer.J(androidx.compose.ui.platform.h1_2.k_3) as v0.l_2
            val viewConfiguration = composer.J(androidx.compose.ui.platform.h1_2.p_4) as c3_2
            val nodeFactory = androidx.compose.ui.node.g_2.a_2.b_4
            val columnContent = androidx.compose.ui.layout.s_2.a(columnModifier)
            if (composer.F() !is androidx.compose.runtime.d_2) {
                cf.s_2.m0()
            }
            composer.x()
            // Exactly one of K(nodeFactory) or q() runs. Either way the path continues to the same
            // E and U0 calls.
            if (composer.o()) {
                composer.K(nodeFactory)
            } else {
                composer.q()
            }
            composer.E()
            val setMeasurePolicy = androidx.compose.ui.node.g_2.a_2.e_4
            cf.s_2.U0(composer, columnPolicy, setMeasurePolicy)
            val setDensity = androidx.compose.ui.node.g_2.a_2.d_4
            cf.s_2.U0(composer, density, setDensity)
            val setLayoutDirection = androidx.compose.ui.node.g_2.a_2.f
            cf.s_2.U0(composer, layoutDirection, setLayoutDirection)
            val setViewConfiguration = androidx.compose.ui.node.g_2.a_2.g
            // Unlike density and layout direction, the view configuration goes through u_2.d
            // rather than U0.
            columnContent.V(
                androidx.navigation.u_2.d(composer, viewConfiguration, setViewConfiguration, composer),
                composer,
                0
            )
            composer.f(2058660585)
            // Each branch opens its own key and closes it with C before leaving. The number of
            // open calls after the if is the same on both paths.
            if (permissionState.i().b()) {
                composer.f(52483123)
                b9_2.b(
                    "Notification permission is required for some features to work properly, Please allow us notification permission.",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 131070
                )
                composer.C()
            } else {
                composer.f(52483304)
                b9_2.b(
                    "Please enable notification for important reminders, notices, personalized suggestions etc...",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 131070
                )
                composer.C()
            }

            // Row with the skip and allow buttons
            val rowModifier = androidx.compose.foundation.layout.x1_2.f(modifier)
            val verticalAlignment = androidx.compose.ui.a_2.a_3.j
            val horizontalArrangement = androidx.compose.foundation.layout.e_2.g
            composer.f(693286680)
            // Same opening order as the column, but the policy and locals reach the row through
            // b_2.C instead of separate U0 calls.
            val rowPolicy = androidx.compose.foundation.layout.q1_2.a(
                horizontalArrangement,
                verticalAlignment,
                composer
            )
            composer.f(-1323940314)
            val rowDensity = composer.J(androidx.compose.ui.platform.h1_2.e_4) as v0.c_2
            val rowLayoutDirection = composer.J(androidx.compose.ui.platform.h1_2.k_3) as v0.l_2
            val rowViewConfiguration = composer.J(androidx.compose.ui.platform.h1_2.p_4) as c3_2
            val rowContent = androidx.compose.ui.layout.s_2.a(rowModifier)
            if (composer.F() !is androidx.compose.runtime.d_2) {
                cf.s_2.m0()
            }
            composer.x()
            if (composer.o()) {
                composer.K(nodeFactory)
            } else {
                composer.q()
            }
            rowContent.V(
                androidx.compose.material.b_2.C(
                    composer, composer, rowPolicy, setMeasurePolicy, composer, rowDensity, setDensity,
                    composer, rowLayoutDirection, setLayoutDirection, composer, rowViewConfiguration,
                    setViewConfiguration, composer
                ),
                composer,
                0
            )
            composer.f(2058660585)
            // Skip only records the current time under last_perm_time; it never calls
            // permissionState.
            androidx.compose.material.y_2.c(
                SavePermissionTimeAction(pref), null, false, null, null, null,
                ComposableSingletons.skipButton, composer, 805306368, 510
            )
            val contentPadding = androidx.compose.material.w_2.a
            val contentColor = androidx.compose.ui.graphics.v_2.c
            // Green from resources with v_2.c as content colour, for the allow button only.
            val buttonColors = androidx.compose.material.w_2.a(
                o0.b_2.a(R.color.md_green_500, composer),
                contentColor,
                composer,
                48,
                12
            )
            // Only the allow button gets this modifier; the skip button passes null.
            val buttonModifier = androidx.compose.foundation.layout.x1_2.c(modifier, 120f, 0f, 2)
            val shape = s.i_2.a
            // One button handles both cases: the system request, or a toast followed by app
            // settings.
            androidx.compose.material.y_2.a(
                NotificationPermissionClick(
                    prefTime,
                    pref,
                    fragment,
                    permissionState
                ),
                buttonModifier, false, null, null, shape, null, buttonColors, null,
                ComposableSingletons.imInButton, composer, 805306416, 348
            )
            // Closes innermost first: six C calls for the six f calls still open, and two D calls
            // for the two x calls. Dropping or reordering one leaves the sequence unbalanced.
            composer.C()
            composer.D()
            composer.C()
            composer.C()
            composer.C()
            composer.D()
            composer.C()
            composer.C()
        }
    }
}
