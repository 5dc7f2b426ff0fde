/*
 * Returns a callback that sets the refresh key to a new random UUID string, so each call produces
 * a different value.
 */
package com.tellefen.android.tools.ui.navigation

import androidx.compose.runtime.MutableState
import java.util.UUID

internal fun TaskGroupsFragment.RefreshKeyGenerator(
    refreshKey: MutableState<String>
): () -> Unit = { refreshKey.value = UUID.randomUUID().toString() }
