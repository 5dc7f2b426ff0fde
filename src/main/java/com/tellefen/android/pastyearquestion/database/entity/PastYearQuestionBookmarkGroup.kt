/*
 * Describes a bookmark group with Gson JSON names and Android Parcel support, so it can be passed
 * between components. writeToParcel and BookmarkGroupCreator.createFromParcel must handle the same
 * three fields in the same order. Because count is left out of the parcel, an unparcelled copy
 * always has count 0.
 */
package com.tellefen.android.pastyearquestion.database.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class PastYearQuestionBookmarkGroup(
    @SerializedName("groupId") val groupId: String,
    @SerializedName("title") val title: String,
    @SerializedName("createdAt") val createdAt: Date
) : Parcelable {

    // Not part of equality and not written to the parcel.
    @SerializedName("count")
    var count: Int = 0

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(groupId)
        out.writeString(title)
        // The Date is written as a Serializable, so createFromParcel must read it back with
        // readSerializable at this same position.
        out.writeSerializable(createdAt)
    }

    class BookmarkGroupCreator : Parcelable.Creator<PastYearQuestionBookmarkGroup> {

        /**
         * readString()!! throws a NullPointerException if the parcel holds a null string at that
         * position.
         */
        override fun createFromParcel(parcel: Parcel): PastYearQuestionBookmarkGroup {
            return PastYearQuestionBookmarkGroup(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Date
            )
        }

        override fun newArray(size: Int): Array<PastYearQuestionBookmarkGroup?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PastYearQuestionBookmarkGroup> = BookmarkGroupCreator()
    }
}
