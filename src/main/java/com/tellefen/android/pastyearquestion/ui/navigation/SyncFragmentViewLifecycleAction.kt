/*
 * A callback that launches a coroutine tied to the fragment's view lifecycle. It must be called
 * only while a view exists, because viewLifecycleOwner throws otherwise.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SyncFragmentViewLifecycleAction(
    private val fragment: SyncFragment
) : () -> Unit {

    override fun invoke() {

        fragment.viewLifecycleOwner.lifecycleScope.launch {
            com.tellefen.android.pastyearquestion.ui.navigation.CheckIfDataLeftCoroutine()
        }
    }
}
