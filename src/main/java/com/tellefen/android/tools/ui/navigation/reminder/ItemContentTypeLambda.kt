/*
 * Gives the lazy list content type for the reminder at an index.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import com.tellefen.android.tools.reminder.Reminder

class ItemContentTypeLambda(private val items: List<Reminder>) : (Int) -> Any? {
    /**
     * An out-of-range index throws.
     */
    override fun invoke(index: Int): Any? =
        NullContentTypeLambda(items[index])
}
