package data

import androidx.room.TypeConverter
import java.util.Date

/**
 * Stores dates as epoch milliseconds; a null date is stored as NULL.
 */
class Converters {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun toTimestamp(date: Date?): Long? = date?.time
}
