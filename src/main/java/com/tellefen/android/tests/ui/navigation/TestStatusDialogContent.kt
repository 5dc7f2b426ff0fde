package com.tellefen.android.tests.ui.navigation

import androidx.compose.material.b9_2
import androidx.compose.material.d9_2
import androidx.compose.material.e9_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.tests.models.TestAnalysis
import com.tellefen.android.tests.models.TestInfo
import com.neetcare.neetquestion.R

/**
 * Dialog body that lists the earlier analyses of a test. For each one it draws a View link and,
 * when allowed, a Delete link with a confirmation dialog.
 */
class TestStatusDialogContent(
    testDelegate: MutableState<UiState<Pair<TestInfo, List<TestAnalysis>>, ServiceException>>,
    private val dialog: CheckTestStatusDialog,
    private val isAnalysisDeletableDelegate: State<Boolean>,
) : (androidx.compose.runtime.h_2, Int) -> Unit {
    /**
     * Kept as read-only State here; this body only reads testDelegate and never writes it.
     */
    private val testDelegate: State<UiState<Pair<TestInfo, List<TestAnalysis>>, ServiceException>> = testDelegate

    override fun invoke(composer: androidx.compose.runtime.h_2, changed: Int) {
        // Only when the low bits of changed equal 2 and composer.y() holds does this take the
        // short path instead of rebuilding the content.
        if ((changed and 0xb) == 2 && composer.y()) {
            composer.e()
        } else {
            val modifier = androidx.compose.ui.f.a_2.a
            val columnModifier = sb.b_2.H(androidx.compose.foundation.layout.x1_2.f(modifier), sb.b_2.y(composer))
            // One 8f value is reused as the column gap, the header's extra offset, the row gap and
            // the rows' vertical padding. Changing it moves all of them together.
            val spacing = 8f
            val arrangement = androidx.compose.foundation.layout.e_2.g(spacing)

            // Outer scrollable column
            composer.f(-483455358)
            val horizontalAlignment = androidx.compose.ui.a_2.a_3.l
            val columnPolicy = androidx.compose.foundation.layout.r_2.a(arrangement, horizontalAlignment, composer)
            composer.f(-1323940314)
            val density = composer.J(androidx.compose.ui.platform.h1_2.e_4) as v0.c_2
            val layoutDirection = composer.J(androidx.compose.ui.platform.h1_2.k_3) as v0.l_2
            val viewConfiguration =
                composer.J(androidx.compose.ui.platform.h1_2.p_4) as androidx.compose.ui.platform.c3_2
            val constructor = androidx.compose.ui.node.g_2.a_2.b_4
            val columnContent = androidx.compose.ui.layout.s_2.a(columnModifier)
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
            cf.s_2.U0(composer, columnPolicy, androidx.compose.ui.node.g_2.a_2.e_4)
            cf.s_2.U0(composer, density, androidx.compose.ui.node.g_2.a_2.d_4)
            cf.s_2.U0(composer, layoutDirection, androidx.compose.ui.node.g_2.a_2.f)
            androidx.compose.material.b_2.H(
                0,
                columnContent,
                androidx.navigation.u_2.d(composer, viewConfiguration, androidx.compose.ui.node.g_2.a_2.g, composer),
                composer,
                2058660585,
            )

            val fontWeight = androidx.compose.ui.text.font.z_2.L
            val titleStyle = (composer.J(e9_2.a_5) as d9_2).i
            val headerModifier = androidx.compose.foundation.layout.x1_2.f(modifier)
            val horizontalPadding = 16f
            val verticalPadding = 4f
            b9_2.b(
                "Previous Analysis",
                y8.a_2.z0(y8.a_2.w0(headerModifier, horizontalPadding, verticalPadding), 0f, spacing, 0f, 0f, 13),
                0L, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
                composer, 196662, 0, 65500,
            )
            androidx.compose.material.i1_2.a(null, 0L, 0f, 0f, composer, 0, 15)

            // With no data yet, pair is null and so list is null. The value read from the
            // remembered state then decides whether any rows are drawn.
            val pair = getTestState(testDelegate).data as Pair<*, *>?
            val list = pair?.second as List<*>?
            composer.f(1157296644)
            val listChanged = composer.H(list)
            var rememberedAnalyses = composer.g()
            val empty = androidx.compose.runtime.h_2.a_2.a
            // A new state from NullStateLambda is built and stored only when list differs from the
            // last composition or nothing is stored yet. Otherwise the stored one is reused.
            if (listChanged || rememberedAnalyses === empty) {
                rememberedAnalyses = cf.s_2.N(NullStateLambda(testDelegate))
                composer.w(rememberedAnalyses)
            }
            composer.C()
            @Suppress("UNCHECKED_CAST")
            val analyses = (rememberedAnalyses as State<*>).value as List<TestAnalysis>?
            composer.f(-2035878800)
            // A null list draws only the header and divider. An empty list also draws no rows.
            if (analyses != null) {
                analyses.forEachIndexed { index, analysis ->
                    val number = index + 1
                    composer.v(-832757882, analysis.analysisId)

                    // Row holding one analysis entry
                    val rowModifier = y8.a_2.w0(androidx.compose.foundation.layout.x1_2.f(modifier), horizontalPadding, spacing)
                    val rowPolicy = androidx.navigation.u_2.i(
                        composer, 693286680,
                        androidx.compose.foundation.layout.e_2.g(spacing), androidx.compose.ui.a_2.a_3.j, composer,
                        -1323940314,
                    )
                    val densityLocal = androidx.compose.ui.platform.h1_2.e_4
                    val rowDensity = composer.J(densityLocal) as v0.c_2
                    val layoutDirectionLocal = androidx.compose.ui.platform.h1_2.k_3
                    val rowLayoutDirection = composer.J(layoutDirectionLocal) as v0.l_2
                    val viewConfigurationLocal = androidx.compose.ui.platform.h1_2.p_4
                    val rowViewConfiguration = composer.J(viewConfigurationLocal) as androidx.compose.ui.platform.c3_2
                    val rowConstructor = androidx.compose.ui.node.g_2.a_2.b_4
                    val rowContent = androidx.compose.ui.layout.s_2.a(rowModifier)
                    if (composer.F() !is androidx.compose.runtime.d_2) {
                        cf.s_2.m0()
                    }
                    composer.x()
                    if (composer.o()) {
                        composer.K(rowConstructor)
                    } else {
                        composer.q()
                    }
                    composer.E()
                    val setMeasurePolicy = androidx.compose.ui.node.g_2.a_2.e_4
                    cf.s_2.U0(composer, rowPolicy, setMeasurePolicy)
                    val setDensity = androidx.compose.ui.node.g_2.a_2.d_4
                    cf.s_2.U0(composer, rowDensity, setDensity)
                    val setLayoutDirection = androidx.compose.ui.node.g_2.a_2.f
                    cf.s_2.U0(composer, rowLayoutDirection, setLayoutDirection)
                    val setViewConfiguration = androidx.compose.ui.node.g_2.a_2.g
                    androidx.compose.material.b_2.H(
                        0,
                        rowContent,
                        androidx.navigation.u_2.d(composer, rowViewConfiguration, setViewConfiguration, composer),
                        composer,
                        2058660585,
                    )

                    val weight = 1.0f
                    // With weight fixed at 1.0 this check always passes. A weight of 0 or below
                    // would throw IllegalArgumentException.
                    if (!(weight > 0.0)) {
                        throw IllegalArgumentException("invalid weight $weight; must be greater than zero")
                    }
                    // The weighted column takes the width the View and Delete links leave in the
                    // row.
                    val weightModifier = androidx.navigation.u_2.c(weight, true, modifier)

                    // Weighted column with the title and the time
                    val innerColumnPolicy = androidx.navigation.u_2.f(
                        verticalPadding, composer, -483455358, horizontalAlignment, composer, -1323940314,
                    )
                    val columnDensity = composer.J(densityLocal) as v0.c_2
                    val columnLayoutDirection = composer.J(layoutDirectionLocal) as v0.l_2
                    val columnViewConfiguration = composer.J(viewConfigurationLocal) as androidx.compose.ui.platform.c3_2
                    val innerColumnContent = androidx.compose.ui.layout.s_2.a(weightModifier)
                    if (composer.F() !is androidx.compose.runtime.d_2) {
                        cf.s_2.m0()
                    }
                    composer.x()
                    if (composer.o()) {
                        composer.K(rowConstructor)
                    } else {
                        composer.q()
                    }
                    innerColumnContent.V(
                        androidx.compose.material.b_2.C(
                            composer, composer, innerColumnPolicy, setMeasurePolicy, composer, columnDensity,
                            setDensity, composer, columnLayoutDirection, setLayoutDirection, composer,
                            columnViewConfiguration, setViewConfiguration, composer,
                        ),
                        composer,
                        0,
                    )
                    composer.f(2058660585)
                    b9_2.b(
                        "Analysis $number",
                        androidx.compose.foundation.layout.x1_2.f(modifier),
                        0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 48, 0, 131068,
                    )
                    androidx.compose.runtime.l0_2.a(
                        arrayOf(androidx.compose.material.b_2.B(composer, 0, androidx.compose.material.q0_2.a_5)),
                        androidx.compose.runtime.internal.b_2.b(composer, -603222386, AnalysisTimeContent(analysis)),
                        composer,
                        56,
                    )
                    composer.C()
                    composer.D()
                    composer.C()
                    composer.C()

                    val textDecoration = androidx.compose.ui.text.style.i_2.c
                    val viewModifier = androidx.compose.foundation.v_2.d(modifier, ViewAnalysisAction(dialog, analysis))
                    val viewColor = o0.b_2.a(R.color.md_green_500, composer)
                    val typographyLocal = e9_2.a_5
                    b9_2.b(
                        "View", viewModifier, viewColor, 0L, null, null, null, 0L, textDecoration, null, 0L, 0,
                        false, 0, 0, null, (composer.J(typographyLocal) as d9_2).l, composer, 100663302, 0, 65272,
                    )
                    // The Delete link, its flag and its dialog are composed only while
                    // isAnalysisDeletableDelegate is true.
                    if (isAnalysisDeletableDelegate.value) {
                        composer.f(-492369756)
                        var rememberedState = composer.g()
                        if (rememberedState === empty) {
                            // The flag starts false, so no delete dialog shows until
                            // ShowDeleteDialogAction changes it. It is created only when nothing
                            // is stored yet.
                            rememberedState = cf.s_2.A0(false)
                            composer.w(rememberedState)
                        }
                        composer.C()
                        @Suppress("UNCHECKED_CAST")
                        val showDeleteDialog = rememberedState as MutableState<Boolean>
                        composer.f(1157296644)
                        val stateChanged = composer.H(showDeleteDialog)
                        var onDelete = composer.g()
                        // The click handler is rebuilt only when showDeleteDialog differs from
                        // last time or nothing is stored, so the same handler is reused across
                        // recompositions.
                        if (stateChanged || onDelete === empty) {
                            onDelete = ShowDeleteDialogAction(showDeleteDialog)
                            composer.w(onDelete)
                        }
                        composer.C()
                        @Suppress("UNCHECKED_CAST")
                        b9_2.b(
                            "Delete",
                            androidx.compose.foundation.v_2.d(modifier, onDelete as () -> Unit),
                            (composer.J(androidx.compose.material.l0_2.a_5) as androidx.compose.material.k0_2).c(),
                            0L, null, null, null, 0L, textDecoration, null, 0L, 0, false, 0, 0, null,
                            (composer.J(typographyLocal) as d9_2).l, composer, 100663302, 0, 65272,
                        )
                        // The confirmation dialog exists only while the flag is true. Its dismiss
                        // handler is built through the same stored-value check as onDelete.
                        if (showDeleteDialog.value) {
                            composer.f(1157296644)
                            val dialogStateChanged = composer.H(showDeleteDialog)
                            var onDismiss = composer.g()
                            if (dialogStateChanged || onDismiss === empty) {
                                onDismiss = HideDeleteDialogAction(showDeleteDialog)
                                composer.w(onDismiss)
                            }
                            composer.C()
                            val confirmButton = androidx.compose.runtime.internal.b_2.b(
                                composer, -1721022186, CheckTestStatusContent(dialog, analysis),
                            )
                            val dismissButton = androidx.compose.runtime.internal.b_2.b(
                                composer, -6460264, DeleteDialogDismissButton(showDeleteDialog),
                            )
                            @Suppress("UNCHECKED_CAST")
                            androidx.compose.material.i_2.a(
                                onDismiss as () -> Unit,
                                confirmButton,
                                null,
                                dismissButton,
                                CheckTestStatusDialogSingletons.deleteTitle,
                                CheckTestStatusDialogSingletons.deleteText,
                                null, 0L, 0L, null, composer, 224304, 964,
                            )
                        }
                    }
                    // These closing calls run for every entry, whether or not the Delete branch
                    // ran.
                    composer.C()
                    composer.D()
                    composer.C()
                    composer.C()
                    composer.B()
                }
            }
            androidx.compose.material.b_2.L(composer)
        }
    }
}
