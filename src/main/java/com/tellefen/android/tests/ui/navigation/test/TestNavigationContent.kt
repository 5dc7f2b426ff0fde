package com.tellefen.android.tests.ui.navigation.test

import androidx.compose.foundation.layout.d1_2
import androidx.compose.foundation.layout.x1_2
import androidx.compose.material.b0_2
import androidx.compose.material.y_2
import androidx.compose.runtime.h_2
import androidx.compose.ui.graphics.l0_2
import androidx.compose.ui.platform.c3_2
import androidx.compose.ui.platform.g1_2
import androidx.compose.ui.platform.h1_2

/**
 * Draws the navigation panel as one column: a header scaffold, a question list that takes the
 * remaining height, and a submit button. Nothing is drawn while fragment.isConnected is false.
 */
class TestNavigationContent(
    private val fragment: TestNavigationFragment,
    private val scaffoldState: g1_2
) : (h_2, Int) -> Unit {
    override fun invoke(composer: h_2, changed: Int) {
        // The early branch runs only when the changed bits masked with 0xb equal 2 and
        // composer.y() is true. In that case nothing new is emitted.
        if ((changed and 0xb) == 2 && composer.y()) {
            composer.e()
        } else if (fragment.isConnected.value) {
            // testStarted is read once here and handed to both the header content and the list
            // builder, so the two always see the same value.
            val testStarted = cf.s_2.E(fragment.testViewModel.isTestActive, composer)
            val modifier = androidx.compose.ui.f.a_2.a
            val columnModifier = x1_2.e(modifier)
            // Inline layout node stacking the header, the question list and the submit button vertically
            composer.f(-483455358)
            val measurePolicy = androidx.compose.foundation.layout.r_2.a(
                androidx.compose.foundation.layout.e_2.c,
                androidx.compose.ui.a_2.a_3.l,
                composer
            )
            composer.f(-1323940314)
            val density = composer.J(h1_2.e_4) as v0.c_2
            val layoutDirection = composer.J(h1_2.k_3) as v0.l_2
            val viewConfiguration = composer.J(h1_2.p_4) as c3_2
            val nodeFactory = androidx.compose.ui.node.g_2.a_2.b_4
            val skippableUpdate = androidx.compose.ui.layout.s_2.a(columnModifier)
            // cf.s_2.m0() is called and the throw aborts composition before any node work,
            // whenever composer.F() is not a d_2.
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
            // The measure policy, density and layout direction are each written with their own
            // g_2.a_2 key. Keep each value paired with its key.
            cf.s_2.U0(composer, measurePolicy, androidx.compose.ui.node.g_2.a_2.e_4)
            cf.s_2.U0(composer, density, androidx.compose.ui.node.g_2.a_2.d_4)
            cf.s_2.U0(composer, layoutDirection, androidx.compose.ui.node.g_2.a_2.f)
            androidx.compose.material.b_2.H(
                0,
                skippableUpdate,
                androidx.navigation.u_2.d(composer, viewConfiguration, androidx.compose.ui.node.g_2.a_2.g, composer),
                composer,
                2058660585
            )
            b0_2.a(
                x1_2.f(modifier),
                l0_2.a,
                0L,
                null,
                2.5f,
                androidx.compose.runtime.internal.b_2.b(
                    composer,
                    2031207159,
                    NavigationScaffoldContent(testStarted, fragment)
                ),
                composer,
                1769526,
                28
            )
            val contentListModifier = x1_2.f(modifier)
            // The message names this value a weight. The check always passes for the constant 1.0,
            // and it must stay above zero if that constant changes.
            require(1.0f > 0.0) { "invalid weight 1.0; must be greater than zero" }
            val weightedListModifier = contentListModifier.N(d1_2(1.0f, true))
            // The same 8f is used for the list's padding argument, the gap between list items and
            // the button's offset, so the three stay in step.
            val spacing = 8f
            androidx.compose.foundation.lazy.f.a(
                weightedListModifier,
                null,
                y8.a_2.m(0.0f, spacing, 1),
                false,
                androidx.compose.foundation.layout.e_2.g(spacing),
                null,
                null,
                false,
                NavigationLazyListBuilder(testStarted, fragment),
                composer,
                24960,
                234
            )
            val cornerSize = s.c_2.a(50)
            // The same cornerSize is passed for all four corners.
            val buttonShape = s.h_2(cornerSize, cornerSize, cornerSize, cornerSize)
            val buttonModifier = y8.a_2.v0(x1_2.f(modifier), spacing)
            y_2.b(
                SubmitTestDialogAction(fragment),
                buttonModifier,
                false,
                buttonShape,
                null,
                androidx.compose.runtime.internal.b_2.b(composer, -761228600, SubmitButtonLabel(scaffoldState)),
                composer,
                805306416,
                476
            )
            // This closes the column started by composer.f(-483455358). Every f() above must stay
            // paired with this close.
            androidx.compose.material.b_2.J(composer)
        }
    }

}
