package com.tellefen.android.tests.ui.navigation

/**
 * Use for slots that need an action but should do nothing.
 */
val NoOpAction: () -> Unit = {
    // do nothing
}
