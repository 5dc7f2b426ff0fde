package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.navOptions
import com.neetcare.neetquestion.R
import com.tellefen.app.common.HomeActivity

/**
 * Opens the graph's destination of the fragment's class with the fragment's arguments. The graph
 * creates the screen's own instance from them.
 */
fun HomeActivity.navigateToFragment(fragment: Fragment) {
    val navController = findNavController(R.id.nav_host_fragment)
    val destination = navController.graph.first { destination ->
        (destination as? FragmentNavigator.Destination)?.className == fragment.javaClass.name
    }
    navController.navigate(destination.id, fragment.arguments, navOptions(NavOptionsInitializer))
}
