/*
 * Plain holder of the first-login flag, which is false unless given.
 */
package account.request

data class SuccessfulLogin(
    val firstLogin: Boolean = false
)
