/*
 * Wraps a NavController as a no-argument function that pops its back stack when invoked.
 */
package com.tellefen.android.metadata.ui.common

import androidx.navigation.NavController

class PopBackStackAction(private val navController: NavController) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
