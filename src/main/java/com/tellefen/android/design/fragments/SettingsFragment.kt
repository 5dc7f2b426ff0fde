/*
 * Builds the settings screen from R.xml.default_settings, then adjusts single preferences: the
 * local storage switch depends on whether a user is stored, and the theme and two question list
 * preferences show their chosen entry as summary.
 */
package com.tellefen.android.design.fragments

import android.graphics.Color
import android.os.Bundle
import androidx.core.graphics.drawable.DrawableCompat
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.tellefen.android.core.auth.CurrentUserHolder
import com.tellefen.android.core.auth.User
import com.tellefen.android.core.auth.UserAdapter
import com.tellefen.android.design.ThemeUtils
import com.neetcare.neetquestion.R
import app.core.AppConfig
import storage.sharedPreferences

class SettingsFragment:PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.default_settings, rootKey)

        val preference = findPreference<SwitchPreferenceCompat>("local_storage_mode_enabled")
        if (preference != null) {
            // Load the stored user once and cache it
            if (CurrentUserHolder.currentUser == null) {
                // The user is kept as JSON under "user.data" in the "core.auth" preferences and
                // parsed with the shared Gson instance; the result goes into CurrentUserHolder, so
                // later calls skip the parse while it is non-null.
                val string = sharedPreferences("core.auth").getString("user.data", null)
                CurrentUserHolder.currentUser = if (string != null) {
                    AppConfig.gson.fromJson(string, UserAdapter().type) as User?
                } else {
                    // With nothing stored the holder stays null, so the next opening of this
                    // screen reads the preferences again.
                    null
                }
            }
            // Enabled only while a user is stored
            preference.isEnabled = CurrentUserHolder.currentUser != null
        }

        run {
            val preference1 = findPreference<ListPreference>(resources.getString(R.string.theme_pref_key))
            if (preference1 != null) {
                val drawable = preference1.icon
                if (drawable != null) {
                    // The icon is tinted white on a dark theme and dark gray otherwise, so it
                    // stays visible on either background.
                    DrawableCompat.setTint(
                        drawable,
                        if (ThemeUtils.isDarkTheme(requireActivity())) Color.WHITE else Color.DKGRAY
                    )
                }
                // The summary shows the label of the selected value rather than the stored value.
                preference1.summaryProvider = Preference.SummaryProvider<ListPreference> {
                    it.entry
                }
                // Returning true accepts each change, so the new theme value is saved.
                preference1.onPreferenceChangeListener =
                    Preference.OnPreferenceChangeListener { _, _ ->
                        true
                    }
            }

            val pqChapterQuestionOrder = findPreference<ListPreference>("pq_chapter_question_order")
            if (pqChapterQuestionOrder != null) {
                pqChapterQuestionOrder.summaryProvider = Preference.SummaryProvider<ListPreference> {
                    it.entry
                }
            }

            val pqTestTimeFormat = findPreference<ListPreference>("pq_test_time_format")
            if (pqTestTimeFormat != null) {
                pqTestTimeFormat.summaryProvider = Preference.SummaryProvider<ListPreference> {
                    it.entry
                }
            }
        }
    }

}
