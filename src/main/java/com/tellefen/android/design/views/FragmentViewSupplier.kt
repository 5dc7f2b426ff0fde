/*
 * Returns the fragment's view on each call, throwing through requireView when there is none.
 */
package com.tellefen.android.design.views

import android.view.View
import androidx.fragment.app.Fragment

class FragmentViewSupplier(private val thisErrorController: Fragment) : () -> View {
    override fun invoke(): View = thisErrorController.requireView()
}
