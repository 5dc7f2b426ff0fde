package com.tellefen.android.tools.ui.navigation

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Adds three fixed header rows to a lazy list, in this order: today, tomorrow, then no due date.
 */
val LazyListContent: LazyListScope.() -> Unit = {
    item(content = NavigationComposables.todayHeaderLambda)
    item(content = NavigationComposables.tomorrowHeaderLambda)
    item(content = NavigationComposables.noDueDateHeaderLambda)
}
