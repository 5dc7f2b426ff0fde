package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.runtime.mutableStateOf

/**
 * Supplies a fresh nullable String mutable state whose initial value is null.
 */
object NullStringSupplierB : () -> Any {

    override fun invoke(): Any {
        return mutableStateOf<String?>(null)
    }
}
