/*
 * Maps a grid index to that topic's tid, which serves as a lazy-grid item key.
 */
package com.tellefen.android.metadata.ui.common

import app.exam.Topic

class ItemKeyProvider(private val items: List<Topic>) : (Int) -> Any {
    private val key: (Topic) -> Any = { it.tid }
    override fun invoke(index: Int): Any = key(items[index])
}
