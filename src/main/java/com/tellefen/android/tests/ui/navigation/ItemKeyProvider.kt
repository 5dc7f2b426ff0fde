/*
 * Maps a list index to a key by passing the TestInfo at that index to TestKeyMapper, so each key
 * is that test's testId.
 */
package com.tellefen.android.tests.ui.navigation

import com.tellefen.android.tests.models.TestInfo

class ItemKeyProvider(
    private val items: List<TestInfo>
) : (Int) -> Any {
    val key: (TestInfo) -> Any = TestKeyMapper

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
