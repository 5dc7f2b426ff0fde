/*
 * Returns a MutableState<Int> built by createState from 0, the first tab index.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz.analysis

import androidx.compose.runtime.MutableState
import extensions.createState

object DefaultTabIndex: () -> MutableState<Int> {

    override fun invoke(): MutableState<Int> {
        return createState(0)
    }

}
