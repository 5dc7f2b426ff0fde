package account.request

import ke.b_2

/**
 * Every field defaults to null, so any subset can be given by name.
 */
internal data class UpdateProfileRequest(
    @b_2("firstName")
    private val firstName: String? = null,

    @b_2("lastName")
    private val lastName: String? = null,

    @b_2("middleName")
    private val middleName: String? = null,

    @b_2("gender")
    private val gender: String? = null,

    @b_2("dateOfBirth")
    private val dateOfBirth: String? = null
)
