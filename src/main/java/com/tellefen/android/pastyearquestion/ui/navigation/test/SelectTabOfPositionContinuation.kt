/*
 * Selects the tab whose tag list contains a given position: the selection listener is removed
 * first, tabs are scanned on the default dispatcher, and the selection is posted back to the tab
 * layout's thread.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TestFragment.selectTabOfPosition(position: Int) {
  binding?.tabLayout?.removeOnTabSelectedListener(tabSelectedListener)
  withContext(Dispatchers.Default) {
    val tabCount = binding?.tabLayout?.tabCount ?: 0
    for (i in 0 until tabCount) {
      val tab = binding?.tabLayout?.getTabAt(i)
      // Each tab's tag holds the list of positions it covers
      if ((tab?.tag as List<*>?)?.contains(position) == true) {
        binding?.tabLayout?.post { tab?.select() }
        break
      }
    }
  }
  // This post is queued after the select post, so addTabSelectedListener runs only after the
  // selection is applied.
  binding?.tabLayout?.post { addTabSelectedListener() }
}
