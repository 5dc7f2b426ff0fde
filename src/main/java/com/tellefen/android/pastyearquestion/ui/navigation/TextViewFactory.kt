/*
 * Creates a plain AppCompatTextView for a given Context, for use where a view factory function is
 * expected.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

class TextViewFactory : (Context) -> AppCompatTextView {

    override fun invoke(context: Context): AppCompatTextView {
        // A null attribute set means no XML attributes are applied, so the view takes the theme's
        // default text view style.
        return AppCompatTextView(context, null)
    }
}
