/*
 * Holds three fixed deep-link URIs as Lazy values; callers read .value, building each string once.
 */
package com.tellefen.android.tools.ui

internal object DeepLinks {
    val tasksLink = lazy {
        "sampleapp://tools/tasks"
    }

    val trackingLink = lazy {
        "sampleapp://tools/tracking"
    }

    val reminderLink = lazy {
        "sampleapp://tools/reminder"
    }
}
