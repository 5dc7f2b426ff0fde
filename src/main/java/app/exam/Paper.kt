/*
 * Paper holds one exam paper as Gson maps it from JSON, and moves it between Android components as
 * a Parcelable. writeToParcel writes each field in a fixed sequence, and
 * PaperCreator.createFromParcel reads them back in that same sequence to rebuild the object.
 * CREATOR exposes that creator to Android.
 */
package app.exam

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * metaId is also accepted from the JSON name "metadataId", and id is read from "key".
 */
data class Paper(
    @SerializedName(value = "metaId", alternate = ["metadataId"]) val metaId: String,
    @SerializedName("key") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("country") val country: String,
    @SerializedName("examGroup") val examGroup: String,
    @SerializedName("exam") val exam: String,
    @SerializedName("isOnline") val isOnline: Boolean,
    @SerializedName("year") val year: Long,
    @SerializedName("date") val date: Date?,
    @SerializedName("liveAt") val liveAt: Date?,
    @SerializedName("languages") val languages: List<String>?,
    @SerializedName("description") val description: String?,
    @SerializedName("keyValuePairs") val keyValuePairs: Map<String, String>?,
    @SerializedName("isMemoryBased") val isMemoryBased: Boolean,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** Write order must match the read order in createFromParcel. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(metaId)
        out.writeString(id)
        out.writeString(title)
        out.writeString(country)
        out.writeString(examGroup)
        out.writeString(exam)
        // Booleans are written as 1 or 0, and reading treats any nonzero int as true.
        out.writeInt(if (isOnline) 1 else 0)
        out.writeLong(year)
        // writeValue tags each value with its type, so a null date, list or map is read back as
        // null.
        out.writeValue(date)
        out.writeValue(liveAt)
        out.writeValue(languages)
        out.writeString(description)
        out.writeValue(keyValuePairs)
        out.writeInt(if (isMemoryBased) 1 else 0)
    }

    class PaperCreator : Parcelable.Creator<Paper> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Paper {
            // readValue uses this loader to resolve the classes of the tagged values.
            val loader = Paper::class.java.classLoader
            // The first six strings are non-null in the constructor, so !! throws if a parcel
            // holds null there.
            return Paper(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readValue(loader) as Date?,
                parcel.readValue(loader) as Date?,
                parcel.readValue(loader) as List<String>?,
                parcel.readString(),
                parcel.readValue(loader) as Map<String, String>?,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Paper?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Paper> = PaperCreator()
    }
}
