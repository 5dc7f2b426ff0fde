/*
 * Factory function that creates a plain AppCompatTextView for a Context, passing no attribute set.
 */
package com.tellefen.android.formula.ui.navigation

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

object TextViewFactory : (Context) -> AppCompatTextView {
    override fun invoke(p1: Context): AppCompatTextView = AppCompatTextView(p1, null)
}
