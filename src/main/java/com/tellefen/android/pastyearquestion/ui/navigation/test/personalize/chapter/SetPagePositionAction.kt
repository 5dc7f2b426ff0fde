/*
 * A click action that sets the shared page position to this fixed index, so tab 1 selects page 1.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.runtime.MutableState

class SetPagePositionAction (val index: Int, val pagePosition: MutableState<Int>): () -> Unit {
    override fun invoke() {
        pagePosition.value = index
    }

}
