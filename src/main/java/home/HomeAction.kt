package home

import androidx.navigation.NavController

/**
 * One card of the home grid: its title, description, image and the navigation a tap runs.
 */
data class HomeAction(
    val title: String,
    val description: String,
    val imageUrl: String,
    val destination: (NavController) -> Unit
) {
    /**
     * Base of the card's grid key (the grid adds the card's index), taken from the title so the
     * cards of the feature list and the tools list never share a key.
     */
    val count: Int get() = title.hashCode()
}
