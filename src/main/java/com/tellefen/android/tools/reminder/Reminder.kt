package com.tellefen.android.tools.reminder

import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Date

/**
 * A reminder as the server and the `reminders` table keep it. Its repeat rule says when it
 * occurs: hourly at the chosen hours, every N days, or every N weeks on the chosen week days, at
 * a time "H:mm", from start until end (or without end).
 */
data class Reminder(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("text") val text: String,
    @SerializedName("repeat") val repeat: Repeat,
    @SerializedName("status") val status: ReminderStatus,
    @SerializedName("nextOccurrence") val nextOccurrence: Date,
    @SerializedName("lastUpdateAt") val lastUpdateAt: Date,
    @SerializedName("createdAt") val createdAt: Date,
) {
    val isActive: Boolean get() = status == ReminderStatus.ACTIVE

    /**
     * The next occurrence from now on, or null when the repeat rule has ended.
     */
    fun computeNextOccurrence(): Date? {
        val now = Date()
        val from = if (repeat.start.time > now.time) Date(repeat.start.time - 1) else now
        val next = OccurrenceCalculator.nextOccurrence(from, repeat)
        val end = repeat.end
        return if (end != null && next.time > end.time) null else next
    }

    enum class ReminderStatus(val code: Int) {
        ACTIVE(0),
        COMPLETED(1),
    }

    data class Repeat(
        @SerializedName("start") val start: Date = Date(),
        @SerializedName("end") val end: Date? = null,
        @SerializedName("hourConfig") val hourConfig: HourConfig? = null,
        @SerializedName("dayConfig") val dayConfig: DayConfig? = null,
        @SerializedName("weekConfig") val weekConfig: WeekConfig? = null,
    )

    /** Hours of the day (0..23). */
    data class HourConfig(
        @SerializedName("hours") val hours: List<Int> = (0..23).toList(),
    )

    /** Every [every] days at [time], on the Calendar week days [days] (1 = Sunday). */
    data class DayConfig(
        @SerializedName("every") val every: Int,
        @SerializedName("time") val time: String,
        @SerializedName("days") val days: List<Int>,
    )

    /** Every [every] weeks at [time], on the Calendar week days [days] (1 = Sunday). */
    data class WeekConfig(
        @SerializedName("every") val every: Int,
        @SerializedName("time") val time: String,
        @SerializedName("days") val days: List<Int>,
    )

    object OccurrenceCalculator {
        /**
         * The first occurrence of [repeat] strictly after [date]. When the rule allows no day or
         * hour at all, the same moment a day later.
         */
        fun nextOccurrence(date: Date, repeat: Repeat): Date {
            val start = Calendar.getInstance().apply { time = repeat.start }
            val candidate = Calendar.getInstance().apply { time = date }
            repeat.hourConfig?.let { config ->
                candidate.set(Calendar.MINUTE, 0)
                candidate.set(Calendar.SECOND, 0)
                candidate.set(Calendar.MILLISECOND, 0)
                repeat(24 * 2) {
                    candidate.add(Calendar.HOUR_OF_DAY, 1)
                    if (candidate[Calendar.HOUR_OF_DAY] in config.hours) return candidate.time
                }
                return Date(date.time + 24 * 3600_000L)
            }
            val every: Int
            val time: String
            val days: List<Int>
            val period: Int
            val dayConfig = repeat.dayConfig
            val weekConfig = repeat.weekConfig
            if (dayConfig != null) {
                every = dayConfig.every; time = dayConfig.time; days = dayConfig.days; period = 1
            } else if (weekConfig != null) {
                every = weekConfig.every; time = weekConfig.time; days = weekConfig.days; period = 7
            } else {
                return Date(date.time + 24 * 3600_000L)
            }
            val parts = time.split(":")
            val hour = parts.getOrNull(0)?.toIntOrNull() ?: 0
            val minute = parts.getOrNull(1)?.toIntOrNull() ?: 0
            candidate.set(Calendar.HOUR_OF_DAY, hour)
            candidate.set(Calendar.MINUTE, minute)
            candidate.set(Calendar.SECOND, 0)
            candidate.set(Calendar.MILLISECOND, 0)
            val startDay = start.clone() as Calendar
            startDay.set(Calendar.HOUR_OF_DAY, 0)
            startDay.set(Calendar.MINUTE, 0)
            startDay.set(Calendar.SECOND, 0)
            startDay.set(Calendar.MILLISECOND, 0)
            // Up to two years of days are tried.
            repeat(2 * 366 * maxOf(1, every)) {
                if (candidate.time.time > date.time) {
                    val dayIndex = Math.floorDiv(candidate.timeInMillis - (hour * 3600_000L + minute * 60_000L) - startDay.timeInMillis + 12 * 3600_000L, 24 * 3600_000L)
                    val cycle = Math.floorDiv(dayIndex, period.toLong())
                    if (cycle % maxOf(1, every) == 0L && (days.isEmpty() && period == 1 || candidate[Calendar.DAY_OF_WEEK] in days)) {
                        return candidate.time
                    }
                }
                candidate.add(Calendar.DAY_OF_MONTH, 1)
            }
            return Date(date.time + 24 * 3600_000L)
        }
    }
}
