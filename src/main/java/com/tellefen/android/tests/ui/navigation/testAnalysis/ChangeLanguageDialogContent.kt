package com.tellefen.android.tests.ui.navigation.testAnalysis

import androidx.compose.foundation.layout.t1_2
import androidx.compose.foundation.layout.x1_2
import androidx.compose.material.b9_2
import androidx.compose.material.d9_2
import androidx.compose.material.e9_2
import androidx.compose.material.f3_2
import androidx.compose.material.g3_2
import androidx.compose.material.q0_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.c3_2
import androidx.compose.ui.platform.h1_2
import com.tellefen.android.core.extensions.toDisplayName
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.tests.models.TestAttempt
import com.tellefen.android.tests.ui.viewmodels.TestAnalysisViewModel

/**
 * Dialog body: a header with the title and close button, then one row per test language, then the
 * footer.
 */
class ChangeLanguageDialogContent(private val dialog: TestAnalysisPreviewFragment.ChangeLanguageDialog) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The same mask as elsewhere: when it gives 2, for example for changed 6, nothing is drawn
        // in this call.
        if ((changed and 0xb) == 2 && composer.y()) {
            composer.e()
            return
        }
        val analysisState = cf.s_2.E((dialog.viewModelLazy.value as TestAnalysisViewModel).analysis.state, composer)
        // When this check fails, nothing below is emitted, so the dialog body stays empty until
        // the analysis state passes it.
        if (!fb.g_2.a0((analysisState.value as UiState<*>).state)) {
            return
        }
        // A null value returns early, and a non-null value that is not a TestAttempt throws here.
        val attempt = (analysisState.value as UiState<*>).value as TestAttempt? ?: return

        val selectedLanguage = j0.c_2.W((dialog.viewModelLazy.value as TestAnalysisViewModel).language, composer)
        val modifier = androidx.compose.ui.f.a_2.a
        // The 8 is shared by the column modifier, the header row and every language row, so
        // changing it changes all three.
        val spacing = 8f
        val columnModifier = y8.a_2.z0(x1_2.f(modifier), 0.0f, 0.0f, 0.0f, spacing, 7)

        // Column
        composer.f(-483455358)
        // The column, the header and each language row repeat the same sequence of calls; keep
        // each sequence in this order and keep its closing calls matched to its openings.
        val columnMeasurePolicy = androidx.compose.foundation.layout.r_2.a(
            androidx.compose.foundation.layout.e_2.c,
            androidx.compose.ui.a_2.a_3.l,
            composer
        )
        composer.f(-1323940314)
        val localDensity = h1_2.e_4
        val density = composer.J(localDensity) as v0.c_2
        val localLayoutDirection = h1_2.k_3
        val layoutDirection = composer.J(localLayoutDirection) as v0.l_2
        val localViewConfiguration = h1_2.p_4
        val viewConfiguration = composer.J(localViewConfiguration) as c3_2
        val nodeFactory = androidx.compose.ui.node.g_2.a_2.b_4
        val columnContent = androidx.compose.ui.layout.s_2.a(columnModifier)
        if (composer.F() !is androidx.compose.runtime.d_2) {
            cf.s_2.m0()
        }
        composer.x()
        if (composer.o()) {
            composer.K(nodeFactory)
        } else {
            composer.q()
        }
        composer.E()
        val setMeasurePolicy = androidx.compose.ui.node.g_2.a_2.e_4
        cf.s_2.U0(composer, columnMeasurePolicy, setMeasurePolicy)
        val setDensity = androidx.compose.ui.node.g_2.a_2.d_4
        cf.s_2.U0(composer, density, setDensity)
        val setLayoutDirection = androidx.compose.ui.node.g_2.a_2.f
        cf.s_2.U0(composer, layoutDirection, setLayoutDirection)
        val setViewConfiguration = androidx.compose.ui.node.g_2.a_2.g
        val headerBackground = bb.d_2.z(
            androidx.navigation.u_2.e(
                0, columnContent,
                androidx.navigation.u_2.d(composer, viewConfiguration, setViewConfiguration, composer),
                composer, 2058660585, modifier
            ),
            androidx.compose.ui.graphics.v_2.b(
                o0.b_2.a(com.neetcare.neetquestion.R.color.md_green_500, composer),
                if (bb.d_2.s0(composer)) 0.12f else 1.0f
            )
        )
        // 16 pads both the header and every language row.
        val padding = 16f
        val headerModifier = y8.a_2.w0(headerBackground, padding, spacing)
        val centerVertically = androidx.compose.ui.a_2.a_3.j

        // Header row with the title and the close button
        val headerMeasurePolicy = androidx.navigation.u_2.g(
            spacing, composer, 693286680, centerVertically, composer, -1323940314
        )
        val headerDensity = composer.J(localDensity) as v0.c_2
        val headerLayoutDirection = composer.J(localLayoutDirection) as v0.l_2
        val headerViewConfiguration = composer.J(localViewConfiguration) as c3_2
        val headerContent = androidx.compose.ui.layout.s_2.a(headerModifier)
        if (composer.F() !is androidx.compose.runtime.d_2) {
            cf.s_2.m0()
        }
        composer.x()
        if (composer.o()) {
            composer.K(nodeFactory)
        } else {
            composer.q()
        }
        androidx.compose.material.b_2.H(
            0, headerContent,
            androidx.compose.material.b_2.C(
                composer, composer, headerMeasurePolicy, setMeasurePolicy, composer,
                headerDensity, setDensity, composer, headerLayoutDirection, setLayoutDirection, composer,
                headerViewConfiguration, setViewConfiguration, composer
            ),
            composer, 2058660585
        )
        val rowScope = t1_2.a
        val titleColor: Long
        // When the same check as the header background holds, the title is green; otherwise its
        // colour comes from the material value read here.
        if (bb.d_2.s0(composer)) {
            composer.f(1514247422)
            titleColor = o0.b_2.a(com.neetcare.neetquestion.R.color.md_green_500, composer)
        } else {
            composer.f(1514247489)
            titleColor = (composer.J(androidx.compose.material.l0_2.a_5) as androidx.compose.material.k0_2).l()
        }
        composer.C()
        // The title is a fixed English string and does not follow the selected language.
        b9_2.b(
            "Change Language", rowScope.b(modifier, 1.0f, true), titleColor, 0L, null, null, null, 0L, null, null,
            0L, 0, false, 0, 0, null, (composer.J(e9_2.a_5) as d9_2).f, composer, 6, 0, 65528
        )
        // Closes the dialog without changing the language.
        f3_2.a(
            DismissDialogLambda(dialog), null, false, null, ChangeLanguageDialogContentKt.closeIconLambda,
            composer, 24576, 14
        )
        composer.C()
        composer.D()
        composer.C()
        composer.C()

        // One row per available language, keyed by the language and whether it is selected
        composer.f(-1495931865)
        // Languages come from the attempt's test in list order; an empty list leaves only the
        // header and the footer.
        for (language in attempt.test.languages) {
            composer.v(-1495931789, composer.I(language, selectedLanguage.value as String?))
            // The row is given a SelectLanguageLambda, so a tap stores this language and closes
            // the dialog.
            val itemModifier = y8.a_2.v0(
                androidx.compose.foundation.v_2.d(x1_2.f(modifier), SelectLanguageLambda(dialog, language)),
                padding
            )
            val itemMeasurePolicy = androidx.navigation.u_2.g(
                spacing, composer, 693286680, centerVertically, composer, -1323940314
            )
            val itemDensity = composer.J(h1_2.e_4) as v0.c_2
            val itemLayoutDirection = composer.J(h1_2.k_3) as v0.l_2
            val itemViewConfiguration = composer.J(h1_2.p_4) as c3_2
            val itemNodeFactory = androidx.compose.ui.node.g_2.a_2.b_4
            val itemContent = androidx.compose.ui.layout.s_2.a(itemModifier)
            if (composer.F() !is androidx.compose.runtime.d_2) {
                cf.s_2.m0()
            }
            composer.x()
            if (composer.o()) {
                composer.K(itemNodeFactory)
            } else {
                composer.q()
            }
            composer.E()
            cf.s_2.U0(composer, itemMeasurePolicy, androidx.compose.ui.node.g_2.a_2.e_4)
            cf.s_2.U0(composer, itemDensity, androidx.compose.ui.node.g_2.a_2.d_4)
            cf.s_2.U0(composer, itemLayoutDirection, androidx.compose.ui.node.g_2.a_2.f)
            itemContent.V(
                androidx.navigation.u_2.d(composer, itemViewConfiguration, androidx.compose.ui.node.g_2.a_2.g, composer),
                composer, 0
            )
            composer.f(2058660585)
            // The value is 1.0 only when this row's language equals the selected one and 0.0
            // otherwise, so a null selection matches no row.
            g3_2.a(
                t.f.a(), "Selected",
                cf.s_2.q(modifier, if (selectedLanguage.value as String? == language) 1.0f else 0.0f), 0L,
                composer, 48, 8
            )
            // Only the display name is shown, while selection compares the raw language string.
            b9_2.b(
                language.toDisplayName(), rowScope.b(modifier, 1.0f, true), 0L, 0L, null, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131068
            )
            composer.C()
            composer.D()
            composer.C()
            composer.C()
            composer.B()
        }
        composer.C()
        // The footer is drawn after every language row, with the provided values applied to it.
        val providedValues = arrayOf(androidx.compose.material.b_2.B(composer, 0, q0_2.a_5))
        androidx.compose.runtime.l0_2.a(providedValues, ChangeLanguageDialogContentKt.footerLambda, composer, 56)
        composer.C()
        composer.D()
        composer.C()
        composer.C()
    }
}
