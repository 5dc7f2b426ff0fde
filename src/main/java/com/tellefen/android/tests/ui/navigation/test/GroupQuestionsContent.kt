package com.tellefen.android.tests.ui.navigation.test

import androidx.compose.foundation.layout.q1_2
import androidx.compose.foundation.layout.x1_2
import androidx.compose.material.q0_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.l0_2
import androidx.compose.ui.platform.c3_2
import androidx.compose.ui.platform.h1_2

class GroupQuestionsContent(
    private val group: NavigationViewModel.QuestionGroup,
    private val isGridMode: Boolean
) : (androidx.compose.animation.v_2, h_2, Int) -> Unit {
    override fun invoke(scope: androidx.compose.animation.v_2, composer: h_2, changed: Int) {
        val modifier = androidx.compose.ui.f.a_2.a
        // Grid mode lays the questions out in a flow; list mode gives each question its own clickable row
        if (isGridMode) {
            composer.f(1887470154)
            // The 4f gap is passed in both spacing slots of the flow layout.
            val gridModifier = y8.a_2.w0(modifier, 16f, 8f)
            val gridSpacing = 4f
            com.google.accompanist.flowlayout.b_2.b(
                gridModifier,
                null,
                null,
                gridSpacing,
                null,
                gridSpacing,
                null,
                androidx.compose.runtime.internal.b_2.b(composer, -1028477067, QuestionItemsContent(group)),
                composer,
                12782598,
                86
            )
            composer.C()
        } else {
            // The closes after the loop must match every open here: f(1887470557), f(-483455358),
            // f(-1323940314), x() and the group opened by a1.f.x. Adding or removing one on either
            // side unbalances the composer.
            composer.f(1887470557)
            val columnModifier = x1_2.f(modifier)
            val currentGroup = group
            composer.f(-483455358)
            val columnMeasurePolicy = androidx.compose.foundation.layout.r_2.a(
                androidx.compose.foundation.layout.e_2.c,
                androidx.compose.ui.a_2.a_3.l,
                composer
            )
            composer.f(-1323940314)
            val density = composer.J(h1_2.e_4) as v0.c_2
            val layoutDirection = composer.J(h1_2.k_3) as v0.l_2
            val viewConfiguration = composer.J(h1_2.p_4) as c3_2
            val nodeFactory = androidx.compose.ui.node.g_2.a_2.b_4
            val columnSkippableUpdate = androidx.compose.ui.layout.s_2.a(columnModifier)
            if (composer.F() !is androidx.compose.runtime.d_2) {
                cf.s_2.m0()
                throw NullPointerException()
            }
            composer.x()
            if (composer.o()) {
                composer.K(nodeFactory)
            } else {
                composer.q()
            }
            composer.E()
            cf.s_2.U0(composer, columnMeasurePolicy, androidx.compose.ui.node.g_2.a_2.e_4)
            cf.s_2.U0(composer, density, androidx.compose.ui.node.g_2.a_2.d_4)
            cf.s_2.U0(composer, layoutDirection, androidx.compose.ui.node.g_2.a_2.f)
            a1.f.x(
                0,
                columnSkippableUpdate,
                androidx.navigation.u_2.d(composer, viewConfiguration, androidx.compose.ui.node.g_2.a_2.g, composer),
                composer,
                2058660585,
                1887470648
            )
            // Each item is bracketed by v(-764848104, ...) and the B() at the end of the
            // iteration. The key combines item.question.id and item.state, in the reverse order
            // used in grid mode.
            for (item in currentGroup.questions.value) {
                composer.v(-764848104, composer.I(item.question.id, item.state))
                // Tapping anywhere on the full-width row runs OpenQuestionAction for that item.
                val clickableModifier = androidx.compose.foundation.v_2.d(x1_2.f(modifier), OpenQuestionAction(item))
                // 8f is both the second argument to w0 next to 16f and the gap between the state
                // badge and the excerpt.
                val itemSpacing = 8f
                val rowModifier = y8.a_2.w0(clickableModifier, 16f, itemSpacing)
                val rowArrangement = androidx.compose.foundation.layout.e_2.g(itemSpacing)
                composer.f(693286680)
                val rowMeasurePolicy = q1_2.a(rowArrangement, androidx.compose.ui.a_2.a_3.i, composer)
                composer.f(-1323940314)
                val rowDensity = composer.J(h1_2.e_4) as v0.c_2
                val rowLayoutDirection = composer.J(h1_2.k_3) as v0.l_2
                val rowViewConfiguration = composer.J(h1_2.p_4) as c3_2
                val rowNodeFactory = androidx.compose.ui.node.g_2.a_2.b_4
                val rowSkippableUpdate = androidx.compose.ui.layout.s_2.a(rowModifier)
                if (composer.F() !is androidx.compose.runtime.d_2) {
                    cf.s_2.m0()
                    throw NullPointerException()
                }
                composer.x()
                if (composer.o()) {
                    composer.K(rowNodeFactory)
                } else {
                    composer.q()
                }
                composer.E()
                cf.s_2.U0(composer, rowMeasurePolicy, androidx.compose.ui.node.g_2.a_2.e_4)
                cf.s_2.U0(composer, rowDensity, androidx.compose.ui.node.g_2.a_2.d_4)
                cf.s_2.U0(composer, rowLayoutDirection, androidx.compose.ui.node.g_2.a_2.f)
                androidx.compose.material.b_2.H(
                    0,
                    rowSkippableUpdate,
                    androidx.navigation.u_2.d(
                        composer,
                        rowViewConfiguration,
                        androidx.compose.ui.node.g_2.a_2.g,
                        composer
                    ),
                    composer,
                    2058660585
                )
                QuestionStateItem(item, composer, 8)
                // The excerpt is drawn inside l0_2.a, with the value from b_2.B(composer, 0,
                // q0_2.a_5) supplied to it.
                l0_2.a(
                    arrayOf(androidx.compose.material.b_2.B(composer, 0, q0_2.a_5)),
                    androidx.compose.runtime.internal.b_2.b(composer, 783676395, QuestionExcerptText(item)),
                    composer,
                    56
                )
                // These five calls close, innermost first, what this row opened. They must mirror
                // the opens above exactly.
                composer.C()
                composer.D()
                composer.C()
                composer.C()
                composer.B()
            }
            composer.C()
            composer.C()
            composer.D()
            composer.C()
            composer.C()
            composer.C()
        }
    }

}
