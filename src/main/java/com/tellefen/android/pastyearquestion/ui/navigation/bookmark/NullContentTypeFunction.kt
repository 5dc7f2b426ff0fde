/*
 * Returns null as the content type for any item.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

object NullContentTypeFunction : (Any?) -> Any?
{
    override fun invoke(item: Any?): Any? = null
}
