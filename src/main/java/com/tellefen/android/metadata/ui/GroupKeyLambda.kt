/*
 * Builds a key by prefixing a pair's first value with "group-".
 */
package com.tellefen.android.metadata.ui

object GroupKeyLambda : (Pair<*, *>) -> String {
    override fun invoke(group: Pair<*, *>) = "group-${group.first}"
}
