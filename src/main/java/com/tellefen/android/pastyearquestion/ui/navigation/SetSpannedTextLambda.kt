/*
 * Callable that puts one fixed spanned description, which may be null, into any text view it is
 * given.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import android.text.Spanned
import androidx.appcompat.widget.AppCompatTextView

private class SetSpannedTextLambda(
    private val desc: Spanned?
) : Function1<AppCompatTextView, Unit> {
    override fun invoke(it: AppCompatTextView) {
        it.text = desc
    }
}
