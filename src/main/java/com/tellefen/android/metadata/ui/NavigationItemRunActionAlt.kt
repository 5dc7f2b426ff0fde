/*
 * Adapts a drawer NavItem to a no-argument callback that runs the item's onClick handler.
 */
package com.tellefen.android.metadata.ui

import com.tellefen.android.design.navigation.NavDrawerActivity

class NavigationItemRunActionAlt(
    private val action: NavDrawerActivity.NavItem,
) : Function0<Unit> {
    override fun invoke() = action.onClick.run()
}
