/*
 * Sets the app's enter, exit and pop transition animations on a navigation options builder.
 */
package app.ui

import androidx.navigation.NavOptionsBuilder

import com.neetcare.neetquestion.R

fun NavOptionsBuilder.configureAnimations() {
    anim {
        enter = R.anim.navigation_enter
        exit = R.anim.navigation_exit
        popEnter = R.anim.navigation_pop_enter
        popExit = R.anim.navigation_pop_exit
    }
}
