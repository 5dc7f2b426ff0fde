/*
 * Root composable of the groups screen; it wraps the scaffold content in MdcTheme so Compose uses
 * the Material Components theme.
 */
package com.tellefen.android.tools.ui.navigation

import androidx.compose.runtime.Composable
import com.google.accompanist.themeadapter.material.MdcTheme

class ThemedGroupsContent(
    private val fragment: TaskGroupsFragment
) {
    @Composable
    operator fun invoke() {
        MdcTheme {
            GroupsScaffoldContent(fragment)()
        }
    }
}
