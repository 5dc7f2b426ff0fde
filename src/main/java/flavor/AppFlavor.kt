package flavor

/**
 * The build flavor of the app. This build is the full app, not its lite flavor.
 */
object AppFlavor {
    fun isLite(): Boolean = false
}
