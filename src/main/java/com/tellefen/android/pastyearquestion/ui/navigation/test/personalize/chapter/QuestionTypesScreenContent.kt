package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.design.views.StateViews
import com.tellefen.android.pastyearquestion.models.QuestionType2

class QuestionTypesScreenContent(private val fragment: QuestionTypesFragment) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.y()) {
            composer.e()
        } else {
            val questionTypesState: MutableState<UiState<List<QuestionType2>, ServiceException>?> =
                j0.c_2.W(fragment.viewModel.questionTypesState, composer)
            val state = questionTypesState.value
            val fullSize = androidx.compose.foundation.layout.x1_2.e(Modifier)
            // The state indicator is drawn for every state, including null. The list and button
            // are only added when the check below passes.
            StateViews.StateIndicator(fullSize, state, composer, 70, 0)
            if (cf.s_2.s0(questionTypesState.value)) {
                val list = questionTypesState.value?.value
                composer.f(1157296644)
                val listChanged = composer.H(list)
                var remembered = composer.g()
                // A new provider state is built only when listChanged is true or the slot is still
                // empty. Otherwise the stored one is reused across recompositions.
                if (listChanged || remembered === Composer.Empty) {
                    remembered = cf.s_2.N(QuestionTypesProvider(questionTypesState))
                    composer.w(remembered)
                }
                composer.C()
                @Suppress("UNCHECKED_CAST")
                val data = remembered as State<List<QuestionType2>>
                val columnModifier = androidx.compose.foundation.layout.x1_2.e(Modifier)

                // Column holding the question type list above the prepare button.
                composer.f(-483455358)
                val measurePolicy = androidx.compose.foundation.layout.r_2.a(
                    androidx.compose.foundation.layout.e_2.c, androidx.compose.ui.a_2.a_3.l, composer
                )
                composer.f(-1323940314)
                val density = composer.J(androidx.compose.ui.platform.h1_2.e_4) as v0.c_2
                val layoutDirection = composer.J(androidx.compose.ui.platform.h1_2.k_3) as v0.l_2
                val viewConfiguration =
                    composer.J(androidx.compose.ui.platform.h1_2.p_4) as androidx.compose.ui.platform.c3_2
                val constructor = androidx.compose.ui.node.g_2.a_2.b_4
                val materialized = androidx.compose.ui.layout.s_2.a(columnModifier)
                if (composer.F() !is androidx.compose.runtime.d_2<*>) {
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
                materialized.V(
                    androidx.navigation.u_2.d(composer, viewConfiguration, androidx.compose.ui.node.g_2.a_2.g, composer),
                    composer, 0
                )
                composer.f(2058660585)
                val listModifier = androidx.compose.foundation.layout.x1_2.f(Modifier)
                require(1.0f > 0.0) { "invalid weight 1.0; must be greater than zero" }
                // A weight of 1 with fill gives the list all column height not used by the button,
                // so the button stays below the list however long it grows.
                val weightedModifier = listModifier.then(androidx.compose.foundation.layout.d1_2(1.0f, true))
                // The same 8 is the list padding on every side, the gap between cards and the
                // button's second padding value.
                val spacing = 8f
                androidx.compose.foundation.lazy.f.a(
                    weightedModifier, null,
                    androidx.compose.foundation.layout.k1_2(spacing, spacing, spacing, spacing), false,
                    androidx.compose.foundation.layout.e_2.g(spacing), null, null, false,
                    QuestionTypeListContent(data, fragment), composer,
                    24960, 234
                )
                // The selection is read during composition. With no question type chosen, false is
                // passed to the button.
                val hasSelection = !fragment.viewModel.selectedQuestionTypes().isEmpty()
                val buttonModifier = y8.a_2.w0(androidx.compose.foundation.layout.x1_2.f(Modifier), 16f, spacing)
                val shape = s.i_2.a
                androidx.compose.material.y_2.b(
                    NavigateToPrepareAction(fragment), buttonModifier, hasSelection, shape, null,
                    QuestionTypesComposables.prepareTestLabel, composer, 805306416, 472
                )
                androidx.compose.material.b_2.J(composer)
            }
        }
    }
}
