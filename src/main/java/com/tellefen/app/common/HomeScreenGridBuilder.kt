/*
 * Fills the home screen's lazy grid, appending items in a fixed order that becomes their on-screen
 * order. A notification-permission header, a subscription header and the notices come first. Then
 * come a sync header, an unfinished-test card, the action list and the pending-update list, each
 * only when its condition holds, and four fixed footer cards last. The conditions read current
 * state from the fragment, its view models, the actions State and the default shared preferences
 * at the moment of invocation.
 */
package com.tellefen.app.common

import home.HomeAction
import android.content.Context
import android.os.Build
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State
import androidx.navigation.NavController
import androidx.preference.PreferenceManager
import app.core.AppConfig
import com.tellefen.android.design.compose.addNoticesItem
import com.tellefen.android.pastyearquestion.models.PastYearQuestionSession
import com.tellefen.android.pastyearquestion.ui.components.SyncViewModel
import models.Notice

/**
 * Implements the grid content function type itself, so an instance can be handed straight to a
 * lazy grid as its content block.
 */
class HomeScreenGridBuilder(
    private val isNotificationEnabled: Boolean,
    private val notices: List<Notice>,
    private val fragment: HomeFragment,
    private val actions: State<List<HomeAction>?>,
    private val navController: NavController,
) : (LazyGridScope) -> Unit {
override fun invoke(scope: LazyGridScope) {
        val grid = scope
        // The runtime notification permission prompt only exists from Android 13 (API 33)
        if (!isNotificationEnabled && Build.VERSION.SDK_INT >= 33) {
            grid.item(key = "page-header-notification-permission", span = FullLineSpanFirst, content = { HomeFragmentItemContent(fragment)() })
        }
        grid.item(key = "page-header-sub", span = FullLineSpanSecond, content = { SubscriptionItemContent(navController) })
        grid.addNoticesItem("notice", notices)
        // Both casts throw ClassCastException if the view model is not a SyncViewModel or the flag
        // is not a Boolean.
        if ((fragment.componentsViewModel.value as SyncViewModel).syncEnabled.value as Boolean) {
            val context: Context = AppConfig.getContext()
            // Sync header is hidden while data is kept on the device only
            if (!(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("local_storage_mode_enabled", false))) {
                grid.item(key = "page-header-sync", span = SyncHeaderSpan, content = { NavigatingGridItem(fragment, navController) })
            }
        }
        // The card needs a non-null session that is a test and a non-empty data list; the session
        // is re-read and re-checked for null before use.
        if (fragment.updateViewModel.startTestEvent.value as PastYearQuestionSession? != null && !(fragment.updateViewModel.data.value as List<*>).isEmpty()) {
            val currentTest = fragment.updateViewModel.startTestEvent.value as PastYearQuestionSession?
            if (currentTest != null && currentTest.isTest) {
                val currentTest2 = fragment.updateViewModel.startTestEvent.value as PastYearQuestionSession?
                if (currentTest2 != null) {
                    grid.item(key = "page-header-test-unfinished-card", span = FullLineSpanFourth, content = { PastYearGridItem(navController, currentTest2, fragment) })
                }
            }
        }
        // The double-bang throws if the actions State still holds null, so a list must be present
        // before this runs.
        if (!actions.value!!.isEmpty()) {
            val actionsList = actions.value!!
            grid.items(
                actionsList.size,
                KeyedIndexedItem(actionsList),
                null,
                NullItemAt(actionsList)
            ) { index -> NavItemsContent(actionsList, index, fragment, navController) }
        }
        // The tools header is emitted only together with at least one pending update.
        if (!fragment.pendingUpdates.value.isEmpty()) {
            grid.item(key = "tools", span = FullLineSpanFifth, content = toolsItem)
            val updates = fragment.pendingUpdates.value
            grid.items(
                updates.size,
                KeyedIndexedItemAlt(updates),
                null,
                NullItemAtAlt(updates)
            ) { index -> NavItemsRenderer(updates, index, fragment, navController) }
        }
        // These footer items are appended unconditionally, after every state-dependent section.
        grid.item(key = "help-title", span = GridItemKey, content = helpOthersItem)
        grid.item(key = "website-link", span = GridItemKeyProvider, content = { WebVersionCardItem(fragment) })
        grid.item(key = "help-1", span = LongItemKey, content = { LocalStorageItem(navController) })
        grid.item(key = "telegram-help", span = LazyGridItemFactory.GRID_ITEM_FACTORY, content = { HomeGridItemContent(fragment) })
    }
}
