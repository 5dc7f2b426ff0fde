/*
 * Builds the list of other apps, grouped into titled sections, and shows them in a LazyColumn with
 * one item per section. Each section is a Pair of a title and its apps. OurAppsLazyColumnContent
 * turns each pair into a column item. OurAppsSectionItemContent then draws each item as a heading
 * above a horizontal row of that section's apps.
 */
package com.tellefen.android.metadata.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core.AppConfig
import com.tellefen.android.metadata.ui.OurAppsFragment

@Composable
fun OurAppsContent(
    fragment: OurAppsFragment,
) {
    // The remember block has no keys, so the list is built and filtered once while this composable
    // stays in composition. For example, if AppConfig.applicationId equals the NEET entry's id,
    // Medical loses its only app and is dropped, leaving only the three-app engineering section.
    val apps = remember {
        mutableListOf(
            "Joint Entrance Examination" to mutableListOf(
                OurAppsFragment.OurApp(
                    icon = "https://app-assets.cdn.example/fly/@width/image/app-icons/jee-main-questions.png",
                    title = "JEE Main Questions",
                    id = "com.tellefen.jeemainpreparation.app",
                ),
                OurAppsFragment.OurApp(
                    icon = "https://app-assets.cdn.example/fly/@width/image/app-icons/jee-advanced-questions.png",
                    title = "JEE Advanced Questions",
                    id = "com.tellefen.jeeadvancedpreparation.app",
                ),
                OurAppsFragment.OurApp(
                    icon = "https://app-assets.cdn.example/fly/@width/image/app-icons/wb-jee-questions.png",
                    title = "WB JEE Questions",
                    id = "com.tellefen.wbjeepreparation.app",
                ),
            ),
            "Medical" to mutableListOf(
                OurAppsFragment.OurApp(
                    icon = "https://app-assets.cdn.example/fly/@width/image/app-icons/neet-questions.png",
                    title = "NEET Questions",
                    id = "com.neetcare.neetquestion",
                ),
            ),
        )
            // The running app is not listed; sections left empty are dropped.
            .map { (type, apps) ->
                type to apps.filterNot { it.id == AppConfig.applicationId }
            }
            .filter { (_, apps) -> apps.isNotEmpty() }
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Here `this` is the LazyColumn's LazyListScope, so the helper adds its items directly to
        // this column.
        OurAppsLazyColumnContent(apps, fragment).invoke(this)
    }
}
