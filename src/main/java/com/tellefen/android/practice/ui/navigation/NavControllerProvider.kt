/*
 * Wraps the fragment's NavController lookup in a lambda, so it is resolved on each call rather
 * than at creation.
 */
package com.tellefen.android.practice.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

fun NavControllerProvider(fragment: SubjectsFragment): () -> NavController {
    val navController: () -> NavController = {
        fragment.findNavController()
    }
    return navController
}
