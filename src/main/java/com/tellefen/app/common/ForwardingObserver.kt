/*
 * Copies every install-state update from the Play update listener into the owner's
 * installStateData, unfiltered, so observers see each state change.
 */
package com.tellefen.app.common

import com.tellefen.app.common.HomeFragment.UpdateViewModel
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

class ForwardingObserver(
    val owner: UpdateViewModel
) : InstallStateUpdatedListener {
    override fun onStateUpdate(
        state: InstallState
    ) {
        owner.installStateData.value = state
    }
}
