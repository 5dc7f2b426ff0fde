/*
 * When the reply omits isFirstLogin, the flag stays false.
 */
package account.request

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("isFirstLogin")
    val isFirstLogin: Boolean = false
)
