/*
 * Turns column values into objects and back: Dates to epoch milliseconds and back, and JSON text
 * to maps of question states through the app's shared Gson.
 */
package app.database.converter

import app.core.AppConfig
import app.testanalysis.Question
import com.google.gson.reflect.TypeToken
import java.util.Date

/**
 * Column conversions of the past-year question tables: dates as epoch milliseconds, the practice
 * state's answers as JSON.
 */
class Converters {
    companion object {
        @JvmStatic
        fun toTimestamp(date: Date?): Long? = date?.time

        @JvmStatic
        fun toDate(value: Long?): Date? = value?.let { Date(it) }

        /**
         * A null column gives null, not an empty map. The TypeToken makes Gson build a
         * LinkedHashMap, so the keys keep their JSON order.
         */
        @JvmStatic
        fun toUserStateMap(json: String?): MutableMap<String, Question.UserPracticeState>? =
            json?.let { AppConfig.gson.fromJson(it, UserStateMapType().type) }

        /**
         * Gives exactly the same result as toUserStateMap.
         */
        @JvmStatic
        fun toLinkedMap(json: String?): MutableMap<String, Question.UserPracticeState>? = toUserStateMap(json)

        @JvmStatic
        fun toMap(json: String?): MutableMap<String, Question.UserState>? =
            json?.let { AppConfig.gson.fromJson(it, TestUserStateMapType().type) }
    }

    /**
     * Subclassing TypeToken keeps the generic map type, so Gson knows the value type of each
     * entry.
     */
    class TestUserStateMapType : TypeToken<LinkedHashMap<String, Question.UserState>>()

    class UserStateMapType : TypeToken<LinkedHashMap<String, Question.UserPracticeState>>()
}
