package com.tellefen.app.common

import com.tellefen.app.common.HomeFragment.UpdateViewModel
import install.InstallProgress
import listener.StateUpdateListener

class ForwardingObserver(
    val owner: UpdateViewModel
) : StateUpdateListener {
    override fun onStateChanged(
        state: InstallProgress
    ) {
        // Each progress update overwrites the stored value; earlier states are not kept.
        owner.installStateData.value = state
    }
}
