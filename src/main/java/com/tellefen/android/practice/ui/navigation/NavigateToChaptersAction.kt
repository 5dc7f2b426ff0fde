/*
 * Builds a click handler that opens a subject's chapters route with URL-encoded id and title and
 * the shared animations; for example, metaId m1 and title Math give practice/chapters/m1/Math.
 */
package com.tellefen.android.practice.ui.navigation

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions
import app.exam.Subject

fun NavigateToChaptersAction(
    navControllerState: androidx.compose.runtime.State<NavController>,
    subject: Subject
) = {
    navControllerState.value.navigate(
        "practice/chapters/{id}/{title}".replace("{title}", Uri.encode(subject.title)).replace(
            "{id}",
            Uri.encode(subject.metaId)
        ), navOptions(NavOptionsConfigurator)
    )
}
