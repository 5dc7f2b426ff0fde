/*
 * Fragment helpers that close child dialogs, leave the current screen, and keep the screen awake
 * only while the fragment is resumed.
 */
package com.tellefen.android.core.extensions

import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.NavHostFragment

fun Fragment.dismissDialogFragments() {
    for (fragment in childFragmentManager.fragments) {
        // Allowing state loss lets this run even after the fragment state has been saved.
        if (fragment is DialogFragment) fragment.dismissAllowingStateLoss()
    }
}

fun Fragment.finishActivityIfError() {
    // findNavController throws when the fragment is not inside a navigation host, and the activity
    // is then finished instead.
    runCatching { NavHostFragment.findNavController(this).navigateUp() }.onFailure {
        requireActivity().finish()
    }
}

fun Fragment.keepScreenOnWhileResumed() {
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_RESUME) {
                activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                // Removing the observer on destroy keeps it from outliving the fragment.
                lifecycle.removeObserver(this)
            }
        }
    })
}
