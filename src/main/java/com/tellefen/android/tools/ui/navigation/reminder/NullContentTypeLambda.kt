package com.tellefen.android.tools.ui.navigation.reminder

/**
 * Content type of every list item; always null.
 */
object NullContentTypeLambda : (Any?) -> Any? {
    /**
     * The item is ignored, so every list item shares one content type.
     */
    override fun invoke(item: Any?): Any? = null
}
