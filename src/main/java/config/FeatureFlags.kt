package config

/**
 * Switches of the app's optional parts.
 */
object FeatureFlags {
    /** Whether every test offers the language menu, even one with a single language. */
    fun isLanguageSwitchEnabled(): Boolean = false
}
