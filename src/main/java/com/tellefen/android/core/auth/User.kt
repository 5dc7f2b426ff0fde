package com.tellefen.android.core.auth

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import ke.b_2

data class User(
    @b_2("userId")
    val userId: String,
    @b_2("displayName")
    val displayName: String,
    @b_2("firstName")
    val firstName: String?,
    @b_2("middleName")
    val middleName: String?,
    @b_2("lastName")
    val lastName: String?,
    @b_2("email")
    val email: String,
    @b_2("gender")
    val gender: String?,
    @b_2("emailVerified")
    val isEmailVerified: Boolean,
    @b_2("phone")
    val phone: String,
    @b_2("phoneVerified")
    val isPhoneVerified: Boolean,
    @b_2("dateOfBirth")
    val dateOfBirth: Date?,
    @b_2("picture")
    val picture: String,
    @b_2("providers")
    val providers: List<String>,
    @b_2("status")
    private val status: String,
    @b_2("createdAt")
    private val createdAt: Long,
) : Parcelable {

    /**
     * Field order here must match createFromParcel exactly. A Parcel has no field names, so any
     * added or moved field must change in both places.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeString(displayName)
        out.writeString(firstName)
        out.writeString(middleName)
        out.writeString(lastName)
        out.writeString(email)
        out.writeString(gender)
        // Booleans go out as 1 or 0 and read back as true for any non-zero value.
        out.writeInt(if (isEmailVerified) 1 else 0)
        out.writeString(phone)
        out.writeInt(if (isPhoneVerified) 1 else 0)
        // Written as Serializable, so a null dateOfBirth reads back as null.
        out.writeSerializable(dateOfBirth)
        out.writeString(picture)
        out.writeStringList(providers)
        out.writeString(status)
        out.writeLong(createdAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR, because Android looks it up by that name.
     */
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            // Non-null fields use !!, so a null in one of those slots throws NullPointerException
            // instead of building a partial User.
            return User(
                userId = parcel.readString()!!,
                displayName = parcel.readString()!!,
                firstName = parcel.readString(),
                middleName = parcel.readString(),
                lastName = parcel.readString(),
                email = parcel.readString()!!,
                gender = parcel.readString(),
                isEmailVerified = parcel.readInt() != 0,
                phone = parcel.readString()!!,
                isPhoneVerified = parcel.readInt() != 0,
                dateOfBirth = parcel.readSerializable() as Date?,
                picture = parcel.readString()!!,
                providers = parcel.createStringArrayList()!!,
                status = parcel.readString()!!,
                createdAt = parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
