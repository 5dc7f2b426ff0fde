/*
 * Picks a subject's practice_description entry, then its description, then an empty string, which
 * PracticeItemContent treats as no description.
 */
package com.tellefen.android.practice.ui.navigation

import app.exam.Subject

fun PracticeDescriptionProvider(subject: Subject): () -> String {
    val description: () -> String = {
        subject.keyValuePairs?.get("practice_description")
            ?: subject.description
            ?: ""
    }
    return description
}
