/*
 * Describes a user account that Gson maps from JSON by the SerializedName keys, and that Android
 * passes between components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in exactly the same order and with matching types, because a parcel has no
 * field names.
 */
package com.tellefen.android.core.auth

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("userId")
    val userId: String,
    @SerializedName("displayName")
    val displayName: String,
    @SerializedName("firstName")
    val firstName: String?,
    @SerializedName("middleName")
    val middleName: String?,
    @SerializedName("lastName")
    val lastName: String?,
    @SerializedName("email")
    val email: String,
    @SerializedName("gender")
    val gender: String?,
    @SerializedName("emailVerified")
    val isEmailVerified: Boolean,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("phoneVerified")
    val isPhoneVerified: Boolean,
    @SerializedName("dateOfBirth")
    val dateOfBirth: Date?,
    @SerializedName("picture")
    val picture: String,
    @SerializedName("providers")
    val providers: List<String>,
    @SerializedName("status")
    private val status: String,
    @SerializedName("createdAt")
    private val createdAt: Long,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeString(displayName)
        out.writeString(firstName)
        out.writeString(middleName)
        out.writeString(lastName)
        out.writeString(email)
        out.writeString(gender)
        // Booleans are written as 1 or 0, and createFromParcel treats any nonzero int as true.
        out.writeInt(if (isEmailVerified) 1 else 0)
        out.writeString(phone)
        out.writeInt(if (isPhoneVerified) 1 else 0)
        // The date goes through Java serialization, so a null dateOfBirth comes back as null.
        out.writeSerializable(dateOfBirth)
        out.writeString(picture)
        out.writeStringList(providers)
        // The private status and createdAt fields are written too, so a rebuilt copy keeps them.
        out.writeString(status)
        out.writeLong(createdAt)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            // Reads the fields in write order; each !! throws if a non-null field reads back as
            // null.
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

        /**
         * Lets Parcel build typed arrays of users, and each entry starts as null.
         */
        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
