package com.tellefen.android.tools.ui

internal object DeepLinks {
    /**
     * Each link string is built on first read and reused afterwards.
     */
    val tasksLink by lazy {
        "sampleapp://tools/tasks"
    }

    val trackingLink by lazy {
        "sampleapp://tools/tracking"
    }

    val reminderLink by lazy {
        "sampleapp://tools/reminder"
    }
}
