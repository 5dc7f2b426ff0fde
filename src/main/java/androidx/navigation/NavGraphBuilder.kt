package androidx.navigation

import destinations.DestinationBuilder

/**
 * The graph's own navigator is taken from provider by the NavGraphNavigator class, and the graph
 * itself has no route.
 */
class NavGraphBuilder(
    provider: NavigatorProvider
) : NavDestinationBuilder<NavGraph>(
    provider.b(NavigatorProvider.a_2.a(NavGraphNavigator::class.java)),
    null
) {
    val mNodes: MutableList<NavDestination?> = ArrayList()

    val mNavigatorProvider: NavigatorProvider = provider

    /**
     * Fixed to "home"; buildGraph passes it to s only after every node has been added.
     */
    val mStartDestinationRoute: String? = "home"

    /**
     * Creates a [NavGraph] containing the added destinations.
     *
     * @return The newly constructed graph
     * @throws IllegalStateException if no start destination is set.
     */
    fun buildGraph(): NavGraph {
        val graph: NavGraph = super.build()
        for (destination in mNodes) {
            // Null entries in mNodes are skipped, never passed to o.
            if (destination != null) {
                graph.o(destination)
            }
        }
        if (mStartDestinationRoute != null) {
            graph.s(mStartDestinationRoute)
        } else if (route != null) {
            throw IllegalStateException("You must set a start destination route")
        } else {
            throw IllegalStateException("You must set a start destination id")
        }
        return graph
    }

    /**
     * Adds the specified destination to the navigation graph.
     *
     * @param destination The destination (node) to add to the graph
     */
    fun addDestination(destination: DestinationBuilder) {
        mNodes.add(destination.build())
    }
}
