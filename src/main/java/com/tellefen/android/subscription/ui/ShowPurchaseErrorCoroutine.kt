/*
 * Shows a long toast with the exception message, or a generic unknown-error string when the
 * message is null.
 */
package com.tellefen.android.subscription.ui

import android.widget.Toast
import app.core.AppConfig as EGApp
import com.tellefen.android.core.ServiceException
import com.neetcare.neetquestion.R

class ShowPurchaseErrorCoroutine(private val e: ServiceException) {
    fun run() {

        Toast.makeText(EGApp.context, e.message ?: EGApp.context
            .getString(R.string.http_unknown_error_description), Toast.LENGTH_LONG).show()
    }
}
