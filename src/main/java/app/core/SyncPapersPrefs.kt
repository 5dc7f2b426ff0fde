/*
 * Reads and writes sync settings in the "pq.work" preferences; dates are kept as ISO text and read
 * back with LocalDate.parse.
 */
package app.core

import androidx.core.content.edit
import storage.sharedPreferences
import java.time.LocalDate

/**
 * When the sync screen last queued the sync of local data ("pq.work").
 */
object SyncPapersPrefs {
    private val prefs get() = sharedPreferences("pq.work")

    /**
     * A missing key reads as -1, so any negative stored value also comes back as null.
     */
    val syncPaperInterval: Int?
        get() = prefs.getInt("sync_paper_interval", -1).takeIf { it >= 0 }

    /**
     * LocalDate.parse throws DateTimeParseException if the stored text is not an ISO date.
     */
    val lastSyncDate: LocalDate?
        get() = prefs.getString("last_sync_date", null)?.let { LocalDate.parse(it) }

    val fromDateSyncPapers: LocalDate?
        get() = prefs.getString("from_date_sync_papers", null)?.let { LocalDate.parse(it) }

    fun saveFromDateSyncPapers(date: LocalDate) {
        prefs.edit { putString("from_date_sync_papers", date.toString()) }
    }
}
