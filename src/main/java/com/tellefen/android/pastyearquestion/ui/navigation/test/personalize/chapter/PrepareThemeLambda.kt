/*
 * Wraps the prepare screen in MdcTheme, so the Compose Material colours and type come from the
 * host's view-system theme.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.runtime.Composable
import com.google.accompanist.themeadapter.material.MdcTheme

class PrepareThemeLambda(val fragment: PrepareFragment): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        MdcTheme { PrepareScreenLambda(fragment)() }
    }
}
