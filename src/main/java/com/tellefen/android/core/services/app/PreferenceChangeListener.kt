/*
 * Implements one SharedPreferences listener type whose reaction depends on the kind number passed
 * to its constructor. The target is cast to the class that kind expects. Kind 0 refreshes an
 * EGManagerViewModel, and kind 1 reloads a SharedPreferenceLiveData when its own key changes. Kind
 * 2 points a SyncViewModel at WorkManager work info. Any other kind makes a HomeFragment's update
 * view model check for updates. A target of the wrong type throws ClassCastException when a change
 * arrives.
 */
package com.tellefen.android.core.services.app

import android.content.SharedPreferences
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import app.core.AppConfig
import com.tellefen.android.design.extensions.compose.SharedPreferenceLiveData
import com.tellefen.android.pastyearquestion.ui.components.SyncViewModel
import com.tellefen.app.common.HomeFragment
import kotlinx.coroutines.launch
import java.util.UUID

// Shared preference listener whose behaviour is selected by kind, acting on target.
class PreferenceChangeListener(
    private val kind: Int, private val target: Any
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        when (kind) {
            0 -> {
                val vm = target as EGManagerViewModel
                vm.refreshExamFeatures()
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val listener = target as SharedPreferenceLiveData<Any?>
                // Keys other than the live data's own, and a null key, are ignored.
                if (listener.key == key) {
                    val prefKey = listener.key
                    listener.updateValue(listener.getValueFromPreferences(listener.sharedPrefs, prefKey))
                }
            }

            2 -> {
                val vm = target as SyncViewModel
                if (key == "sync_local_id") {
                    // A missing value yields null, which clears syncWorkInfo. A stored string that
                    // is not a valid UUID makes UUID.fromString throw IllegalArgumentException.
                    val id = sharedPreferences.getString(key, null)?.let {
                        WorkManager.getInstance(AppConfig.context)
                            .getWorkInfoByIdLiveData(UUID.fromString(it))
                    }
                    vm.syncWorkInfo.value = id
                }
            }

            else -> {
                val frag = target as HomeFragment
                val viewModel = frag.updateViewModel
                // The callback cannot suspend, so the check runs in the view model's scope and is
                // cancelled along with that view model.
                viewModel.viewModelScope.launch {
                    viewModel.checkUpdateForExamTest()
                }
            }
        }
    }
}
