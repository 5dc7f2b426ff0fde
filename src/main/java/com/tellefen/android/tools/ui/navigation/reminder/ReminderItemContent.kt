package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.foundation.layout.x1_2
import androidx.compose.material.b9_2
import androidx.compose.material.d9_2
import androidx.compose.material.e9_2
import androidx.compose.runtime.h_2
import androidx.compose.ui.platform.c3_2
import com.tellefen.android.tools.reminder.Reminder
import com.neetcare.neetquestion.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Renders one reminder as a column: the title and status row, the details, the next occurrence
 * (only when ACTIVE), then the end date (only when one is set).
 */
class ReminderItemContent(
    private val reminder: Reminder,
) : (h_2, Int) -> Unit {
    /**
     * Component layout content for each reminder item
     *
     * @param composer Jetpack compose composer
     */
    override fun invoke(composer: h_2, changed: Int) {
        // Only the bits in 0xb are checked. A result of exactly 2, together with composer.y()
        // returning true, calls composer.e() and nothing else. For example, changed = 3 gives 3,
        // so the item is always rendered.
        if ((changed and 0xb) == 2 && composer.y()) {
            composer.e()
        } else {
            val modifierCompanion = androidx.compose.ui.f.a_2.a
            val columnModifier = y8.a_2.v0(x1_2.f(modifierCompanion), 16f)
            // The same 8f goes to the column arrangement and to the row below, so both gaps change
            // together.
            val spacing = 8f
            val arrangement = androidx.compose.foundation.layout.e_2.g(spacing)
            val item = reminder

            // Column layout node
            composer.f(-483455358)
            val columnPolicy = androidx.compose.foundation.layout.r_2.a(
                arrangement,
                androidx.compose.ui.a_2.a_3.l,
                composer
            )
            composer.f(-1323940314)
            val localDensity = androidx.compose.ui.platform.h1_2.e_4
            val density = composer.J(localDensity) as v0.c_2
            val localLayoutDirection = androidx.compose.ui.platform.h1_2.k_3
            val layoutDirection = composer.J(localLayoutDirection) as v0.l_2
            val localViewConfiguration = androidx.compose.ui.platform.h1_2.p_4
            val viewConfiguration = composer.J(localViewConfiguration) as c3_2
            val nodeConstructor = androidx.compose.ui.node.g_2.a_2.b_4
            val columnContent = androidx.compose.ui.layout.s_2.a(columnModifier)
            if (composer.F() !is androidx.compose.runtime.d_2) {
                cf.s_2.m0()
            }
            composer.x()
            if (composer.o()) {
                composer.K(nodeConstructor)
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
            androidx.compose.material.b_2.H(
                0,
                columnContent,
                androidx.navigation.u_2.d(composer, viewConfiguration, setViewConfiguration, composer),
                composer,
                2058660585
            )

            // Row layout node holding the title and the status
            val rowPolicy = androidx.navigation.u_2.g(
                spacing, composer, 693286680,
                androidx.compose.ui.a_2.a_3.j, composer, -1323940314
            )
            // These are read again with the same three keys as the column. The row does not reuse
            // the column's values.
            val rowDensity = composer.J(localDensity) as v0.c_2
            val rowLayoutDirection = composer.J(localLayoutDirection) as v0.l_2
            val rowViewConfiguration = composer.J(localViewConfiguration) as c3_2
            val rowContent = androidx.compose.ui.layout.s_2.a(modifierCompanion)
            if (composer.F() !is androidx.compose.runtime.d_2) {
                cf.s_2.m0()
            }
            composer.x()
            if (composer.o()) {
                composer.K(nodeConstructor)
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

            // Title text
            val title = item.title
            val titleWeight = androidx.compose.ui.text.font.z_2.K
            val localTypography = e9_2.a_5
            val titleStyle = (composer.J(localTypography) as d9_2).i
            // Both sides are constants. The 1.0f here is the same weight passed to u_2.c below, so
            // change them together and keep it above zero.
            if (!(1.0f > 0.0)) {
                val message = a1.f.k("invalid weight ", 1.0f, "; must be greater than zero")
                throw IllegalArgumentException(message.toString())
            }
            b9_2.b(
                title, androidx.navigation.u_2.c(1.0f, true, modifierCompanion), 0L, 0L, null, titleWeight, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0, 65500
            )

            // Status content, green when active and red otherwise
            val localContentColor = androidx.compose.material.r0_2.a_5
            val status = item.status
            val active = Reminder.ReminderStatus.ACTIVE
            // Every status other than ACTIVE, including any new one, is shown in red.
            val statusColor = o0.b_2.a(
                if (status == active) R.color.md_green_500 else R.color.md_red_500,
                composer
            )
            // ReminderStatusContent gets only the reminder as an argument. The green or red color
            // reaches it only through localContentColor.
            androidx.compose.runtime.l0_2.a(
                arrayOf(localContentColor.b(androidx.compose.ui.graphics.v_2(statusColor))),
                androidx.compose.runtime.internal.b_2.b(composer, 134692899, ReminderStatusContent(item)),
                composer,
                56
            )
            composer.C()
            composer.D()
            composer.C()
            composer.C()

            androidx.compose.runtime.l0_2.a(
                arrayOf(androidx.compose.material.b_2.B(composer, 0, androidx.compose.material.q0_2.a_5)),
                androidx.compose.runtime.internal.b_2.b(composer, 1152257727, ReminderDetailsContent(item)),
                composer,
                56
            )

            // Next occurrence
            composer.f(-186584752)
            // The f and C calls around this block run whether or not the text is shown. Only the
            // text itself depends on the status.
            if (item.status == active) {
                // A new formatter is built on each call. It uses a 12-hour clock with an AM/PM
                // marker. Locale.US keeps day and month names in English whatever the device
                // locale is.
                val text = androidx.navigation.u_2.o(
                    "Next Occurrence ",
                    SimpleDateFormat("E, dd MMM yyyy 'at' hh:mm a", Locale.US).format(item.nextOccurrence)
                )
                val captionStyle = (composer.J(localTypography) as d9_2).l
                b9_2.b(
                    text, null, o0.b_2.a(R.color.md_green_500, composer), 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, captionStyle, composer, 0, 0, 65530
                )
            }
            composer.C()

            // End date
            composer.f(70729734)
            // This block does not check the status, so an inactive reminder still shows its end
            // date, also in green.
            if (item.schedule.endDate != null) {
                val text = androidx.navigation.u_2.o(
                    "End ",
                    SimpleDateFormat("E, dd MMM yyyy 'at' hh:mm a", Locale.US).format(item.schedule.endDate)
                )
                val captionStyle = (composer.J(localTypography) as d9_2).l
                b9_2.b(
                    text, null, o0.b_2.a(R.color.md_green_500, composer), 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, captionStyle, composer, 0, 0, 65530
                )
            }
            androidx.compose.material.b_2.L(composer)
        }
    }
}
