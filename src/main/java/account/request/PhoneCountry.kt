/*
 * Describes a country by id, name, phonePrefix and flag, and every field stays mutable.
 */
package account.request

import com.google.gson.annotations.SerializedName

data class PhoneCountry(
    @SerializedName("id")
    var id: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("phonePrefix")
    var phonePrefix: String,
    @SerializedName("flag")
    var flag: String
)
