/*
 * Composable wrapper that renders PapersScreenContent for the fragment inside MdcTheme, so it
 * takes Material colors and typography from the host's theme.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.runtime.Composable
import com.google.accompanist.themeadapter.material.MdcTheme

class PapersScreenContent2(
    private val fragment: PapersFragment
) {

    @Composable
    operator fun invoke() {
        MdcTheme {
            PapersScreenContent(fragment)
        }
    }
}
