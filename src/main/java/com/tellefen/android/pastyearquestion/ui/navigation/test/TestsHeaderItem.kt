package com.tellefen.android.pastyearquestion.ui.navigation.test

import android.content.res.Configuration
import androidx.compose.foundation.layout.x1_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.b9_2
import androidx.compose.material.d9_2
import androidx.compose.material.e9_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.c3_2
import androidx.paging.compose.LazyPagingItems
import com.tellefen.android.pastyearquestion.database.entity.TestEntity

internal class TestsHeaderItem(
    private val title: Int,
    private val flow: LazyPagingItems<TestEntity>,
    private val fragment: TestsHistoryFragment
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed

        // When the scope bits are unset, record whether the scope changed (4) or stayed equal (2).
        if ((changed and 14) == 0) {
            dirty = dirty or (if (composer.H(scope)) 4 else 2)
        }

        // Masked with 91, a value of 18 means no tracked input changed; only then, and if
        // composer.y() holds, is the body skipped.
        if ((dirty and 91) == 18 && composer.y()) {
            composer.e()
        } else {
            val config = composer.J(androidx.compose.ui.platform.n0_2.a_5) as Configuration
            val h = config.screenWidthDp.toFloat()
            // Narrow screens size the cards from the parent width, wider ones use a fixed width
            val colWidth = if ((h - 20) <= 360.0f) scope.b(0.7f) else x1_2.m(Modifier, 340f)
            val fillWidth = x1_2.f(Modifier)
            val spacing = 8f
            // The single spacing of 8 drives the column gaps, title padding, row padding and gaps
            // between cards.
            val arrangement = androidx.compose.foundation.layout.e_2.g(spacing)

            // Column layout
            composer.f(-483455358)
            val measurePolicy = androidx.compose.foundation.layout.r_2.a(
                arrangement,
                androidx.compose.ui.a_2.a_3.l,
                composer
            )
            composer.f(-1323940314)
            val density = composer.J(androidx.compose.ui.platform.h1_2.e_4) as v0.c_2
            val layoutDirection = composer.J(androidx.compose.ui.platform.h1_2.k_3) as v0.l_2
            val viewConfiguration = composer.J(androidx.compose.ui.platform.h1_2.p_4) as c3_2
            val constructor = androidx.compose.ui.node.g_2.a_2.b_4
            val skippableContent = androidx.compose.ui.layout.s_2.a(fillWidth)
            if (composer.F() !is androidx.compose.runtime.d_2) {
                cf.s_2.m0()
            }
            composer.x()
            if (composer.o()) {
                composer.K(constructor)
            } else {
                composer.q()
            }
            composer.E()
            cf.s_2.U0(composer, measurePolicy, androidx.compose.ui.node.g_2.a_2.e_4)
            cf.s_2.U0(composer, density, androidx.compose.ui.node.g_2.a_2.d_4)
            cf.s_2.U0(composer, layoutDirection, androidx.compose.ui.node.g_2.a_2.f)
            androidx.compose.material.b_2.H(
                0,
                skippableContent,
                androidx.navigation.u_2.d(composer, viewConfiguration, androidx.compose.ui.node.g_2.a_2.g, composer),
                composer,
                2058660585
            )

            // Section title
            b9_2.b(
                bb.d_2.R0(title, composer), y8.a_2.x0(Modifier, spacing, 0.0f, 2), 0L, 0L, null, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, (composer.J(e9_2.a_5) as d9_2).f, composer, 48, 0, 65532
            )

            // Row of tests
            androidx.compose.foundation.lazy.f.b(
                x1_2.f(Modifier), null, y8.a_2.m(spacing, 0.0f, 2), false,
                androidx.compose.foundation.layout.e_2.g(spacing), null, null, false,
                TestsRowContent(colWidth, flow, fragment), composer, 24966, 234
            )
            androidx.compose.material.b_2.J(composer)
        }
    }
}
