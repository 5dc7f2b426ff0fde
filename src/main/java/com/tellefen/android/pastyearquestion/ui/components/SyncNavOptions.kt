/*
 * Supplies navigation options for the sync deep link by applying configureAnimations to the given
 * builder.
 */
package com.tellefen.android.pastyearquestion.ui.components

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

public object SyncNavOptions : (NavOptionsBuilder) -> Unit {
    public override fun invoke(builder: NavOptionsBuilder) {
        builder.configureAnimations()
    }
}
