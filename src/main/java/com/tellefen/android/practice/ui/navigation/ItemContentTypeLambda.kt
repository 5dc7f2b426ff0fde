/*
 * Maps each list index to its subject's content type for lazy lists.
 */
package com.tellefen.android.practice.ui.navigation

import app.exam.Subject

fun ItemContentTypeLambda(items: List<Subject>) = { index: Int ->
    NullContentType(items[index])
}
