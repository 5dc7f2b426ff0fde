/*
 * Composes one card of the question type list for a given index. It looks up the QuestionTypeCount
 * and adds a theme-coloured border only when the view model's selected question types contain it.
 * A click runs ToggleQuestionTypeAction, and the card body is QuestionTypeCardContent. The changed
 * flags are folded into dirty before deciding whether to draw.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.tellefen.android.pastyearquestion.models.QuestionTypeCount

class QuestionTypeItemContent(
    private val questionTypes: List<QuestionTypeCount>,
    private val fragment: QuestionTypesFragment
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // Bits 0xe and 0x70 are filled in only when the caller left them at zero;
        // composer.H(scope) picks 4 or 2, and composer.j(index) picks 32 or 16.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.H(scope)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.j(index)) 32 else 16)
        }
        // Example: changed = 128 with both lookups false gives 2 or 128 = 130, then 130 or 16 =
        // 146; 146 and 0x2db = 146, so composer.y() is checked. With changed = 0 the result is 18,
        // which always draws.
        if ((dirty and 0x2db) == 146 && composer.y()) {
            composer.e()
        } else {
            // The index must lie within questionTypes, otherwise this lookup throws.
            val questionType = questionTypes[index]
            val modifier = androidx.compose.foundation.layout.x1_2.f(Modifier)
            // The same 2f serves as the card elevation and as the first argument to y8.a_2.e for
            // the border.
            val elevation = 2f
            composer.f(997901331)
            // Selected question types get a border in the theme colour.
            val border = if (fragment.viewModel.selectedQuestionTypes().contains(questionType))
                y8.a_2.e(elevation, (composer.J(androidx.compose.material.l0_2.a_5) as androidx.compose.material.k0_2).j())
            else null
            composer.C()
            // The border is null for unselected types, so only selected cards are outlined.
            androidx.compose.material.b0_2.b(
                ToggleQuestionTypeAction(fragment, questionType), modifier, null, 0L, border, elevation,
                androidx.compose.runtime.internal.b_2.b(composer, -864952529, QuestionTypeCardContent(questionType)),
                composer, 817889328, 316
            )
        }
    }
}
