package account.request

import android.os.Parcel
import android.os.Parcelable
import ke.b_2

data class CreateAccountByEmailValidateRequest(
    @b_2("firstName")
    val firstName: String,
    @b_2("lastName")
    val lastName: String,
    @b_2("gender")
    val gender: String,
    @b_2("email")
    val email: String,
    @b_2("password")
    val password: String,
    @b_2("dateOfBirth")
    val dateOfBirth: String
) : Parcelable {
    override fun describeContents() = 0
    /**
     * The write order must match the read order in createFromParcel. Reordering either side
     * silently swaps fields.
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
         * Every read uses !!, so a null string in the parcel throws NullPointerException instead
         * of building a request.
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
