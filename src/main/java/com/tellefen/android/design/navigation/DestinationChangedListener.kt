/*
 * Handles every navigation change. It closes the drawer, hides the keyboard, and locks the drawer
 * unless the start route is showing. It then picks the screen to report. For a dialog, that is the
 * nearest non-graph entry beneath it on the back stack. Fragment screens set toolbar visibility
 * and are logged as screen views by class name. Activity destinations are logged by the component
 * class of their intent.
 */
package com.tellefen.android.design.navigation

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import com.google.android.material.appbar.MaterialToolbar
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import ui.UIUtils

class DestinationChangedListener(
    private val activity: NavDrawerActivity,
    private val drawerLayout: DrawerLayout?,
    private val navController: NavController,
    private val toolbar: MaterialToolbar,
    private val topLevelDestinationIds: Set<String>
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        activity.closeDrawer()
        UIUtils.hideKeyboard2(activity.window.decorView)
        // This reads the controller's current destination rather than the argument. Only the
        // graph's start route can swipe the drawer open; any pushed screen gets
        // LOCK_MODE_LOCKED_CLOSED.
        drawerLayout?.setDrawerLockMode(
            if (navController.currentDestination?.route == navController.graph.startDestinationRoute)
                DrawerLayout.LOCK_MODE_UNLOCKED
            else
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED
        )

        // For a dialog, use the closest non-graph destination beneath it on the back stack
        val navDest: NavDestination = if (destination is DialogFragmentNavigator.Destination) {
            // After reversing, the first entry is the dialog itself, so it is skipped before
            // searching downward.
            val iterator = controller.currentBackStack.value.reversed().iterator()
            if (iterator.hasNext()) {
                iterator.next()
            }
            iterator.asSequence()
                .firstOrNull { it.destination !is NavGraph }?.destination ?: destination
        } else
            destination

        if (navDest is FragmentNavigator.Destination) {
            // Top-level routes hide the toolbar and other fragment screens show it.
            toolbar.isVisible = !topLevelDestinationIds.contains(navDest.route)
            val className = navDest.className
            Firebase.analytics.logEvent("screen_view") {
                param("screen_name", className)
            }
        }

        if (destination is ActivityNavigator.Destination) {
            // With no component class name the method returns early and logs nothing.
            val currentClass = destination.intent?.component?.className ?: return
            Firebase.analytics.logEvent("screen_view") {
                param("screen_name", currentClass)
            }
        }
    }
}
