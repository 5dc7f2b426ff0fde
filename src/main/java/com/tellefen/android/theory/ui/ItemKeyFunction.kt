/*
 * Maps a list index to its subject's key from NoteIdSelector, throwing if that key is null.
 */
package com.tellefen.android.theory.ui

import app.exam.Subject

class ItemKeyFunction(
    private val items: List<Subject>
) : (Int) -> Any {
    private val itemKey = NoteIdSelector

    override fun invoke(index: Int) = itemKey(items[index])!!
}
