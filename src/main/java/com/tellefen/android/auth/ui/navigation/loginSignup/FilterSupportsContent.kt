/*
 * Builds the country picker list by filtering the loaded phone countries against the search query
 * and emitting one lazy item per match. A country matches when its name contains the trimmed
 * query, ignoring case. Each row is drawn by SupportItemContent, which receives the fragment and
 * the visibility flag so that a click can select the country and close the list.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import account.request.PhoneCountry

class FilterSupportsContent(
    private val supports: UiState<List<PhoneCountry>, ServiceException>?,
    private val searchQuery: MutableState<String>,
    private val fragment: PhoneVerificationFragment,
    private val showSupports: MutableState<Boolean>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        val items = when (val allSupports = supports?.value) {
            // While no country list has been loaded, no rows are emitted.
            null -> emptyList()
            else -> {
                // A blank query keeps every country; for example, " in " trims to "in", which
                // keeps both "India" and "Indonesia".
                val query = searchQuery.value.trim()
                allSupports.filter {
                    query.isEmpty() || it.name.indexOf(
                        query,
                        ignoreCase = true
                    ) >= 0
                }
            }
        }
        lazyListScope.items(
            count = items.size,
            key = ItemKeyLambda(items),
            contentType = ContentTypeLambda(items),
            itemContent = { index ->
                SupportItemContent(items, fragment, showSupports, index)
            }
        )
    }
}
