package com.tellefen.app.common

import action.HomeAction
import android.content.Context
import android.os.Build
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.a3_2
import androidx.compose.runtime.internal.b_2
import androidx.navigation.i_2
import androidx.preference.c_2
import app.core.AppConfig
import com.tellefen.android.design.compose.addNoticesItem
import com.tellefen.android.pastyearquestion.models.PastYearQuestionSession
import com.tellefen.android.pastyearquestion.ui.components.SyncViewModel
import notice.Notice

/**
 * Adds the home grid items as a LazyGridScope lambda. Items appear in the order they are added, so
 * the order of calls here is the on-screen order. Every key must be unique across the whole grid.
 */
class HomeScreenGridBuilder(
    private val isNotificationEnabled: Boolean,
    private val notices: List<Notice>,
    private val fragment: HomeFragment,
    private val actions: a3_2<List<HomeAction>?>,
    private val navController: i_2,
) : (LazyGridScope) -> Unit {
override fun invoke(scope: LazyGridScope) {
        val grid = scope
        // The runtime notification permission prompt only exists from Android 13 (API 33)
        if (!isNotificationEnabled && Build.VERSION.SDK_INT >= 33) {
            grid.item(key = "page-header-notification-permission", span = NotificationPermissionHeaderSpan, content = b_2.c(-794836475, HomeFragmentItemContent(fragment), true))
        }
        grid.item(key = "page-header-sub", span = SubscriptionHeaderSpan, content = b_2.c(-221135296, SubscriptionItemContent(navController), true))
        grid.addNoticesItem("notice", notices)
        if ((fragment.componentsViewModel.value as SyncViewModel).syncEnabled.value as Boolean) {
            // A missing preference reads as false, so the sync header shows until local storage
            // mode is turned on.
            val context: Context = AppConfig.getContext()
            // Sync header is hidden while data is kept on the device only
            if (!(context.getSharedPreferences(c_2.b(context), 0).getBoolean("local_storage_mode_enabled", false))) {
                grid.item(key = "page-header-sync", span = SyncHeaderSpan, content = b_2.c(697066286, NavigatingGridItem(fragment, navController), true))
            }
        }
        // The unfinished-test card needs a current session that is a test and at least one entry
        // in unfinishedTests. Each check reads the session again.
        if (fragment.updateViewModel.currentTest.value as PastYearQuestionSession? != null && !(fragment.updateViewModel.unfinishedTests.value as List<*>).isEmpty()) {
            val currentTest = fragment.updateViewModel.currentTest.value as PastYearQuestionSession?
            if (currentTest != null && currentTest.isTest()) {
                val currentTest2 = fragment.updateViewModel.currentTest.value as PastYearQuestionSession?
                if (currentTest2 != null) {
                    grid.item(key = "page-header-test-unfinished-card", span = UnfinishedTestHeaderSpan, content = b_2.c(-1580288751, UnfinishedTestItem(navController, currentTest2, fragment), true))
                }
            }
        }
        // actions must hold a list by this point, because a null value throws here.
        if (!actions.value!!.isEmpty()) {
            val actionsList = actions.value!!
            grid.items(
                actionsList.size,
                KeyedIndexedItem(actionsList),
                null,
                NullItemAt(actionsList),
                b_2.c(1229287273, NavItemsContent(actionsList, fragment, navController), true)
            )
        }
        // The "tools" title is only added together with at least one pending update, so an empty
        // list shows no header.
        if (!fragment.pendingUpdates.value.isEmpty()) {
            grid.item(key = "tools", span = ToolsTitleSpan, content = CommonComposables.getToolsItem())
            val updates = fragment.pendingUpdates.value
            grid.items(
                updates.size,
                KeyedIndexedItemAlt(updates),
                null,
                NullItemAtAlt(updates),
                b_2.c(1229287273, NavItemsRenderer(updates, fragment, navController), true)
            )
        }
        // The help section is always added last, whatever was added above it.
        grid.item(key = "help-title", span = HelpTitleSpan, content = CommonComposables.getHelpOthersItem())
        grid.item(key = "website-link", span = WebsiteLinkSpan, content = b_2.c(1083010248, WebVersionCardItem(fragment), true))
        grid.item(key = "help-1", span = LongItemKey, content = b_2.c(-102064921, LocalStorageItem(navController), true))
        grid.item(key = "telegram-help", span = LazyGridItemFactory.GRID_ITEM_FACTORY, content = b_2.c(-1287140090, HomeGridItemContent(fragment), true))
    }
}
