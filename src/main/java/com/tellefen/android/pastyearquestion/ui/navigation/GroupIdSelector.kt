/*
 * Function object that maps a bookmark group to its groupId, returned as Any?.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup

object GroupIdSelector : (PastYearQuestionBookmarkGroup) -> Any? {
    override fun invoke(group: PastYearQuestionBookmarkGroup): Any? {
        return group.groupId
    }
}
