/*
 * Carries the profile fields for an update; every field defaults to null, so a caller can set only
 * the fields it is changing.
 */
package account.request

import com.google.gson.annotations.SerializedName

data class UpdateProfileRequest(
    @SerializedName("firstName")
    private val firstName: String? = null,

    @SerializedName("lastName")
    private val lastName: String? = null,

    @SerializedName("middleName")
    private val middleName: String? = null,

    @SerializedName("gender")
    private val gender: String? = null,

    @SerializedName("dateOfBirth")
    private val dateOfBirth: String? = null
)
