/*
 * Function object that sets a prebuilt Spanned description as the text of whichever
 * AppCompatTextView it receives.
 */
package com.tellefen.android.formula.ui.navigation

import android.text.Spanned
import androidx.appcompat.widget.AppCompatTextView

class SetSpannedTextAction(private val desc: Spanned) : Function1<AppCompatTextView, Unit> {

    override fun invoke(view: AppCompatTextView) {
        view.text = desc
    }

}
