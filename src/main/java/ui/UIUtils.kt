package ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object UIUtils {
    /**
     * Hides the soft keyboard shown for the window of this view, if any.
     */
    fun hideKeyboard2(view: View) {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
