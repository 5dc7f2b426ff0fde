/*
 * Holds the six account fields sent for validation and lets them move between Android components
 * as a Parcelable. writeToParcel writes the strings in declaration order, and
 * ValidateRequestCreator reads them back in that same order, so the two must always change
 * together.
 */
package account.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CreateAccountByEmailValidateRequest(
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("gender")
    val gender: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("dateOfBirth")
    val dateOfBirth: String
) : Parcelable {
    override fun describeContents() = 0
    /**
     * Every field is a non-null String, so each write stores a real value and the matching read
     * can assert non-null.
     */
    override fun writeToParcel(out: Parcel, i: Int) { out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(gender)
        out.writeString(email)
        out.writeString(password)
        out.writeString(dateOfBirth)
    }
    class ValidateRequestCreator : Parcelable.Creator<CreateAccountByEmailValidateRequest?> {
        /**
         * The reads must follow writeToParcel's order exactly; adding or moving a field on one
         * side only would shift every later value into the wrong property.
         */
        override fun createFromParcel(parcel: Parcel) = CreateAccountByEmailValidateRequest(
            firstName = parcel.readString()!!,
            lastName = parcel.readString()!!,
            gender = parcel.readString()!!,
            email = parcel.readString()!!,
            password = parcel.readString()!!,
            dateOfBirth = parcel.readString()!!
        )
        override fun newArray(i: Int): Array<CreateAccountByEmailValidateRequest?> {
            return arrayOfNulls(i)
        }

    }

    companion object {
        @JvmField val CREATOR = ValidateRequestCreator()
    }
}
