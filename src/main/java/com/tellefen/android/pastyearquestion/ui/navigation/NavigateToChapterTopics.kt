/*
 * A callable that opens a chapter's topics screen through a deep link whenever it is invoked.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import android.net.Uri
import androidx.navigation.NavController
import com.tellefen.android.design.navigateToParsedUri
import app.exam.Chapter

class NavigateToChapterTopics(
    private val navController: NavController,
    private val chapter: Chapter,
) : () -> Unit {

    override fun invoke() {
        // Uri.encode keeps spaces in the title from breaking the query, so a title of Algebra
        // becomes title=Algebra%20Topics.
        navController.navigateToParsedUri(
            "studyapp://past-questions/chapter/topics/${chapter.id}?title=${Uri.encode(chapter.title + " Topics")}"
        )
    }
}
