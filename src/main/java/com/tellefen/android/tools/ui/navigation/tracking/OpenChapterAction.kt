/*
 * Navigates from the tracking home screen to a subject's chapters route, filling the route
 * template with the subject's metaId and encoded title.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import android.net.Uri
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.exam.Subject

class OpenChapterAction(
    private val fragment: TrackingHomeFragment,
    private val subject: Subject,
) : () -> Unit {
    override fun invoke() {
        // The title goes through Uri.encode, so spaces or slashes stay inside one path segment.
        fragment.findNavController().navigate(
            "tools/tracking/chapters/{id}/{title}"
                .replace("{id}", subject.metaId)
                .replace(
                    "{title}",
                    Uri.encode(subject.title),
                ),
            navOptions(NavOptionsInit),
        )
    }
}
