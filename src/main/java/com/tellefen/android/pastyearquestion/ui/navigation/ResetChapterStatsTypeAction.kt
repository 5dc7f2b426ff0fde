/*
 * Stores "default" as the chapter statistics type in the app's default shared preferences.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.core.content.edit
import androidx.preference.PreferenceManager

class ResetChapterStatsTypeAction(
    private val fragment: ChaptersFragment
) : () -> Unit{

    override fun invoke() = PreferenceManager.getDefaultSharedPreferences(
        fragment.requireContext()
    ).edit {
        // The edit extension applies the change without committing it synchronously.
        putString(
            "pyq_chapter_statistics_type",
            "default"
        )
    }
}
