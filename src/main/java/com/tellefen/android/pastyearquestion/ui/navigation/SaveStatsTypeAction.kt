/*
 * Stores "correct_wrong" as the chapter statistics type in the app's default shared preferences
 * when invoked.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.core.content.edit
import androidx.preference.PreferenceManager

class SaveStatsTypeAction(private val fragment: ChaptersFragment) : () -> Unit {

    override fun invoke() {
        // The core-ktx edit block applies the change asynchronously by default, so a read made
        // immediately afterwards in the same process already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(fragment.requireContext()).edit {
            putString("pyq_chapter_statistics_type", "correct_wrong")
        }
    }
}
