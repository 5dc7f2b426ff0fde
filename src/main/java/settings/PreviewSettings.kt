package settings

/**
 * Settings of the questions preview screens.
 */
object PreviewSettings {
    /** Whether the preview's toolbar shows its menu even when the questions have one language. */
    fun isMenuEnabled(): Boolean = false
}
