package androidx.navigation

/**
 * Collects destination properties and copies them onto the destination made by mNavigator each
 * time build is called.
 */
open class NavDestinationBuilder<D : NavDestination>(
    val mNavigator: Navigator<out D>,
    val route: String?
) {
    // -1 means that no destination id is assigned.
    val id: Int = -1
    var label: CharSequence? = null
    val deepLinks: MutableList<NavDeepLink> = ArrayList()
    /**
     * Both maps are LinkedHashMaps, so build applies actions and arguments in the order they were
     * added.
     */
    val actions: MutableMap<Int, NavAction> = LinkedHashMap()
    val arguments: MutableMap<String, NavArgument> = LinkedHashMap()

    /**
     * Builds the NavDest.
     *
     * @return constructed NavDest.
     */
    open fun build(): D =
        mNavigator.a().apply {
            if (this@NavDestinationBuilder.route != null) setRoute(this@NavDestinationBuilder.route)
            if (this@NavDestinationBuilder.id != -1) {
                D = this@NavDestinationBuilder.id
                e = null
            }
            label = this@NavDestinationBuilder.label
            for (entry in this@NavDestinationBuilder.arguments.entries) {
                C.put(entry.key, entry.value)
            }
            for (deepLink in this@NavDestinationBuilder.deepLinks) {
                addDeepLink(deepLink)
            }
            for (entry in this@NavDestinationBuilder.actions.entries) {
                putAction(entry.key, entry.value)
            }
        }

    /**
     * Add a [NavDeepLink] to the destination.
     *
     * @param uriPattern The uri pattern to add as a deep link.
     */
    fun addDeepLink(uriPattern: String) {
        // Only the URI pattern is given; the other two constructor arguments are null.
        deepLinks.add(NavDeepLink(uriPattern, null, null))
    }
}
