package color

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Names each tab of a question pager by its question's number (1, 2, 3 ...); [visibleTabs] is how
 * many tabs the strip is meant to show at once.
 */
class TabStrategy(private val visibleTabs: Int) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = (position + 1).toString()
    }
}
