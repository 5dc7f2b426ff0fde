package pager

import androidx.viewpager2.widget.ViewPager2

/**
 * Redraws the page shown, so that it reflects the latest state of its question.
 */
fun ViewPager2.refreshPager() {
    adapter?.notifyItemChanged(currentItem)
}
