package com.tellefen.android.tests.ui.navigation

import androidx.navigation.PopUpToBuilder

/**
 * Also pops the popUpTo destination itself, not just the entries above it.
 */
val PopUpToInclusive: PopUpToBuilder.() -> Unit = { inclusive = true }
