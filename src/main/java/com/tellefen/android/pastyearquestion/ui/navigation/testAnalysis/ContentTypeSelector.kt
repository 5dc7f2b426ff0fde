/*
 * Picks a view type per entry: any String item gives 1, otherwise position 0 gives 2 and every
 * later position gives 3.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

object ContentTypeSelector : (Int, Any?) -> Int {

    private const val GROUP_TYPE_TITLE = 1
    private const val GROUP_TYPE_ITEM = 2
    private const val GROUP_TYPE_SUB = 3

    override fun invoke(position: Int, item: Any?): Int =
        if (item is String) GROUP_TYPE_TITLE else if (position == 0) GROUP_TYPE_ITEM else GROUP_TYPE_SUB
}
