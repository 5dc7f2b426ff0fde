package util

import android.content.Context

/**
 * True on tablets and other screens whose smallest width is at least 600dp.
 */
fun isLargeScreen(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
