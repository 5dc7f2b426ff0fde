package com.tellefen.android.tools.ui.navigation.tracking

import android.widget.Toast
import com.tellefen.android.core.ServiceException
import com.neetcare.neetquestion.R

/**
 * Function1<ServiceException, Unit>
 * Shows a short toast once a sync completes: "Successful" when there is
 * no exception, otherwise the exception's message or a generic error text.
 */
internal class ShowResultToast(
    private val fragment: TrackingChapterFragment
) : Function1<ServiceException?, Unit> {

    override fun invoke(exception: ServiceException?) {
        // requireContext throws if the fragment is no longer attached when the result arrives.
        val ctx = fragment.requireContext()

        val message = if (exception == null) {
            "Successful"
        } else {
            // A null exception message falls back to the localized generic error text.
            exception.message ?: fragment.getString(R.string.http_unknown_error_description)
        }

        Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show()
    }
}
