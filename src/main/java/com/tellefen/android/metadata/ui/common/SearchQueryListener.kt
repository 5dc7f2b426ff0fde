/*
 * A one-argument function that writes each text it receives into the chapters view model's
 * searchQuery value.
 */
package com.tellefen.android.metadata.ui.common

class SearchQueryListener(private val fragment: ChaptersFragment) : Function1<String, Unit> {
    override fun invoke(it: String) {
        fragment.viewModel.searchQuery.value = it
    }
}
