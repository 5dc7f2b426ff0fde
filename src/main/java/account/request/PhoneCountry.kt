package account.request

import ke.b_2

/**
 * Every property is var, so instances can be changed after they are created.
 */
data class PhoneCountry(
    @b_2("id")
    var id: String,
    @b_2("name")
    var name: String,
    @b_2("phonePrefix")
    var phonePrefix: String,
    @b_2("flag")
    var flag: String
)
