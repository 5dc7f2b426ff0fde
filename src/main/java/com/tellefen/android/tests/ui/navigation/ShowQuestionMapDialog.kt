/*
 * Click handler that shows a new QuestionMapDialog, passing position as its "pos" argument and
 * registering it with the fragment manager under the "q_map_dialog" tag.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

class ShowQuestionMapDialog : () -> Unit {
    private val fm: FragmentManager
    private val position: Int

    constructor(fm: FragmentManager, position:Int){
        this.fm = fm
        this.position = position
    }

    override fun invoke() {
        (QuestionMapDialog().apply {
            arguments = bundleOf("pos" to position)
        }).show(fm, "q_map_dialog")
    }
}
